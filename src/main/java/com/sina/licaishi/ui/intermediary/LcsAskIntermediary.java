/*
 * Binds a list of question models to RecyclerView rows. Each row shows the question, the answering
 * planner's photo, name, tag, company and position, an answer or status message, the response time
 * and the price. The list passed to the constructor is kept and read on every count, item and bind
 * call. Tapping the planner area opens LcsPersonalHomePageActivity with that planner's data.
 * Tapping the lower part of the row forwards the bound position to the listener set through
 * setLcsAskRecycleViewItemClickListener, if one is set.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.IndType;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConfig;

import java.util.List;

public class LcsAskIntermediary implements IRecyclerViewIntermediary {
    private Context context;
    private List<MAskModel> list;
    private LayoutInflater mInflater;
    /**
     * Optional; while it is null, taps on a row's lower area do nothing beyond tracing.
     */
    private LcsAskRecycleViewItemClickListener lcsAskRecycleViewItemClickListener;
    /**
     * The shared ImageLoader instance, fetched once here and used for every row's photo.
     */
    private ImageLoader imageLoader;

    public void setLcsAskRecycleViewItemClickListener(LcsAskRecycleViewItemClickListener lcsAskRecycleViewItemClickListener) {
        this.lcsAskRecycleViewItemClickListener = lcsAskRecycleViewItemClickListener;
    }

    public interface LcsAskRecycleViewItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The caller's list is kept by reference, so later changes to it appear on the next count or
     * bind once the RecyclerView is notified; the inflater is built once from this context.
     */
    public LcsAskIntermediary(Context context, List<MAskModel> list) {
        this.context = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(this.context);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows, so the RecyclerView asks for no binds.
        return null == list || list.isEmpty() ? 0 : list.size();
    }

    @Override
    public MAskModel getItem(int position) {
        // Returns null for a null or empty list; otherwise position must lie inside the list or
        // List.get throws.
        return null == list || list.isEmpty() ? null : list.get(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the item's XML layout parameters and
        // leaves attaching the view to the RecyclerView.
        return new AskViewHolder(mInflater.inflate(R.layout.lcs_ask_list_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type is reported.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The entry is read with list.get directly, so position must be valid; rows are filled
        // only for a non-null entry. The industry id is turned into an Integer for
        // IndType.getName, and the price is cast to int, which drops any fractional part.
        final MAskModel model = this.list.get(position);
        Resources res = this.context.getResources();
        final AskViewHolder askHolder = (AskViewHolder) holder;

        if (null != model) {
            //问题
            askHolder.tv_ask_question.setText(model.getContent());
            //时间
            askHolder.tv_ask_c_time.setText(LcsUtil.formatTimeline(model.getAnswer_time()));
            //logo
            imageLoader.displayImage(model.getP_image(), askHolder.iv_logo, AppConfig.radius_10_options);
            //标签
            askHolder.tv_ind.setText(IndType.getName(Integer.valueOf(model.getInd_id())));
            //Name
            askHolder.tv_name.setText(model.getP_name());
            //公司+职位
            askHolder.tv_position.setText(model.getP_company_name() + "  " + model.getP_position_name());
            //回复
            setAnswerContent(model, askHolder.tv_ask_answer);
            //响应时间
            String w = LcsUtil.getResponseTime(model.getC_time(), model.getA_c_time());
            // w comes from LcsUtil.getResponseTime on c_time and a_c_time and is inserted into the
            // lcs_response_time format string.
            askHolder.tv_ask_response_time.setText(res.getString(R.string.lcs_response_time, w));
            //金额
            askHolder.tv_ask_price.setText(res.getString(R.string.lcs_ask_price, (int) model.getPrice()));

            //点击理财师头像
            askHolder.lay_user_top.setOnClickListener(new UserClickListener(model));
            //点击整个item
            askHolder.lay_bottom.setOnClickListener(new ItemClickListener(position));
        }
    }

    /**
     * Copies the planner fields of a question (uid, name, image, company, position) into a new
     * MUserModel, which UserClickListener sends as the "userModel" extra; putExtra accepting it
     * means MUserModel is Serializable or Parcelable.
     */
    private MUserModel constructUserModel(MAskModel model) {
        MUserModel userModel = new MUserModel();

        userModel.setP_uid(model.getP_uid());
        userModel.setName(model.getP_name());
        userModel.setImage(model.getP_image());
        userModel.setCompany_name(model.getP_company_name());
        userModel.setPosition_name(model.getP_position_name());

        return userModel;
    }


    /**
     * Statuses not listed here (for example 0 or -1) match no case and clear the view's text.
     */
    private void setAnswerContent(final MAskModel model, TextView view) {
        Resources res = this.context.getResources();
        // Status 1 chooses between two waiting texts by LcsUtil.isAskLongTime on end_time; 2, -2,
        // -3 and -4 get fixed texts; 3 to 5 show the answer summary or an unlock countdown.
        switch (model.getStatus()) {
            case 1:
                if (LcsUtil.isAskLongTime(model.getEnd_time()))
                    view.setText("理财师好像很长时间还没回答您！");
                else
                    view.setText("当理财师回答您后，将第一时间通知您哦！");
                break;
            case 2:
                view.setText("理财师好像不太擅长此类问题哦！");
                break;
            case -2:
                view.setText("该条提问被关闭");
                break;
            case -3:
                view.setText("该条提问还没有进行付款，请尽快完成付款!");
                break;
            case -4:
                view.setText("该条提问未回答退款");
                break;
            case 3:
            case 4:
            case 5:
                //有摘要时显示摘要，否则显示解锁倒计时时间
                if (!TextUtils.isEmpty(model.getA_summary())) {
                    view.setText(model.getA_summary());
                } else {
                    // Without a summary, LcsUtil.getUnlockTime builds the countdown from sys_time
                    // and a_c_time, and the result fills the lcs_ask_unlockTimeText format string.
                    String unlockTime = LcsUtil.getUnlockTime(model.getSys_time(), model.getA_c_time());
                    SpannableString spannableString = new SpannableString(res.getString(R.string.lcs_ask_unlockTimeText, unlockTime));
                    ForegroundColorSpan span = new ForegroundColorSpan(res.getColor(R.color.lcs_red));
                    // The red span runs from index 8 to 17 characters before the end. For a
                    // 30-character result it colours indices 8 to 12, and a result shorter than 25
                    // characters makes setSpan reject the range.
                    spannableString.setSpan(span, 8, spannableString.length() - 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    view.setText(spannableString);
                }
                break;
            default:
                view.setText("");
                break;
        }
    }

    /**
     * Looks up each child view once, when the row is created, so binding only sets content;
     * lay_user_top and lay_bottom are the two tap targets.
     */
    public static class AskViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_logo;
        public TextView tv_name;
        public TextView tv_ind;
        public TextView tv_position;
        public TextView tv_ask_answer;
        public TextView tv_ask_question;
        public TextView tv_ask_response_time;
        public TextView tv_ask_c_time;
        public TextView tv_ask_price;
        public View lay_user_top;
        public View lay_bottom;

        AskViewHolder(View view) {
            super(view);
            iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_position = (TextView) view.findViewById(R.id.tv_position);
            tv_ind = (TextView) view.findViewById(R.id.tv_ind);
            tv_ask_answer = (TextView) view.findViewById(R.id.tv_ask_answer);
            tv_ask_question = (TextView) view.findViewById(R.id.tv_ask_question);
            tv_ask_response_time = (TextView) view.findViewById(R.id.tv_ask_response_time);
            tv_ask_c_time = (TextView) view.findViewById(R.id.tv_ask_c_time);
            tv_ask_price = (TextView) view.findViewById(R.id.tv_ask_price);
            lay_user_top = view.findViewById(R.id.lay_user_top);
            lay_bottom = view.findViewById(R.id.lay_bottom);
        }
    }

    // 点击理财师区域 跳到该理财师主页
    @NBSInstrumented
    class UserClickListener implements View.OnClickListener {
        /**
         * Captured at bind time, so a tap opens the planner of the question the row showed when it
         * was last bound.
         */
        private MAskModel model;

        public UserClickListener(MAskModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            // The tracing enter and exit calls bracket the handler, and the exit also runs when
            // model is null.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (null != model) {
                // The intent sets no FLAG_ACTIVITY_NEW_TASK, and startActivity from a non-Activity
                // context requires that flag, so the context given to the constructor should be an
                // Activity.
                Intent intent = new Intent(LcsAskIntermediary.this.context, LcsPersonalHomePageActivity.class);
                intent.putExtra("p_uid", model.getP_uid());
                intent.putExtra("userModel", constructUserModel(model));
                LcsAskIntermediary.this.context.startActivity(intent);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    // 点击item 通知外部监听
    @NBSInstrumented
    class ItemClickListener implements View.OnClickListener {
        /**
         * This is the position passed to onBindViewHolder, fixed when the row was bound and not
         * looked up again at tap time.
         */
        private int position;

        ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // With no listener set, the tap is only traced.
            if (null != lcsAskRecycleViewItemClickListener) {
                lcsAskRecycleViewItemClickListener.onItemClick(position);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
