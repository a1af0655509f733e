/*
 * Shows a talk's comments in a ListView, one item_talk_detail row per MTalkModel, with rows reused
 * through a TalkDetailHolder tag. Each row gets an avatar, a display name, a company and flag
 * chosen by user type, and a time. It also gets content that is either a colored visibility tip or
 * emoji/URL-aware text. Plan and view grade icons come last. The visibility-tip text is chosen
 * from cmn_type before the content is compared with it.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.model.MGrageInfoModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.ExpsManager;
import com.pelrezo.framework.util.StringUtils;

import java.util.List;

public class TalkDetailAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is held by reference, so the caller changes it and then must call
     * notifyDataSetChanged.
     */
    private List<MTalkModel> mList;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;

    public TalkDetailAdapter(Context context, List<MTalkModel> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Both branches return the same element, so a null entry simply yields null.
        return mList.get(position) == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TalkDetailHolder holder;
        if (convertView == null) {
            holder = new TalkDetailHolder();
            convertView = mInflater.inflate(R.layout.item_talk_detail,
                    null);
            holder.mAvatarImageView = (ImageView) convertView
                    .findViewById(R.id.iv_comment_avatar);
            holder.iv_lcs_flag = (ImageView) convertView
                    .findViewById(R.id.iv_lcs_flag);
            holder.mNameTextView = (TextView) convertView
                    .findViewById(R.id.tv_comment_name);
            holder.mCompanyTextView = (TextView) convertView
                    .findViewById(R.id.tv_comment_organization);
            holder.mFloorTextView = (TextView) convertView
                    .findViewById(R.id.tv_comment_floor);
            holder.mTimeTextView = (TextView) convertView
                    .findViewById(R.id.tv_comment_time);
            holder.mCommentTextView = (TextView) convertView
                    .findViewById(R.id.tv_comment_content);
            holder.iv_plan_grade = (ImageView) convertView.findViewById(R.id.iv_plan_grade);
            holder.iv_view_grade = (ImageView) convertView.findViewById(R.id.iv_view_grade);
            convertView.setTag(holder);
        } else {
            holder = (TalkDetailHolder) convertView.getTag();
        }

        MTalkModel model = (MTalkModel) getItem(position);
        if (model != null) {
            String cmn_type = model.getCmn_type();
            // The tip defaults to the plan wording. cmn_type "2" switches it to the view-package
            // wording, and null or any other value keeps the default.
            String tipHtml = "<span style=\"color:#9a7815\">本条说说仅限购买该计划的用户可见~</span>";
            String tipStr = "本条说说仅限购买该计划的用户可见~";
            if (cmn_type != null) {
                switch (cmn_type) {
                    case "1":
                        tipHtml = "<span style=\"color:#9a7815\">本条说说仅限购买该计划的用户可见~</span>";
                        tipStr = "本条说说仅限购买该计划的用户可见~";
                        break;
                    case "2":
                        tipHtml = "<span style=\"color:#9a7815\">本条说说仅限购买该观点包的用户可见~</span>";
                        tipStr = "本条说说仅限购买该观点包的用户可见~";
                        break;
                }
            }
            // The avatar is loaded by ImageLoader using AppConfig.radiu_90_options.
            imageLoader.displayImage(model.getImage(),
                    holder.mAvatarImageView, AppConfig.radiu_90_options);
            // The name is passed through subtwo, which drops everything up to the first
            // underscore.
            holder.mNameTextView.setText(subtwo(model.getName()));
            // U_type "2" shows the flag and the company. "1" and "3" hide the flag and empty the
            // company text. Null or other values leave both views untouched.
            if (model.getU_type() != null) {
                switch (model.getU_type()) {
                    case "1":
                        holder.iv_lcs_flag.setVisibility(View.GONE);
                        holder.mCompanyTextView.setText(
                                ""
                        );
                        break;
                    case "2":
                        holder.iv_lcs_flag.setVisibility(View.VISIBLE);
                        holder.mCompanyTextView.setText(model.getCompany());
                        break;
                    case "3":
                        holder.iv_lcs_flag.setVisibility(View.GONE);
                        holder.mCompanyTextView.setText(
                                ""
                        );
                        break;
                }
            }
            // The floor view is hidden for every non-null model.
            holder.mFloorTextView.setVisibility(View.GONE);
            holder.mTimeTextView.setText(model.getC_time_fmt());
            // The comparison ignores case and uses the HTML tip chosen from cmn_type. A plan tip
            // in a type-"2" row therefore does not match and is shown as ordinary content.
            if (tipHtml.equalsIgnoreCase(model.getContent())) { // 内容为可见范围提示语时改用提示色显示
                holder.mCommentTextView.setText(Html.fromHtml(StringUtils.wrapWithColor(tipStr, "#ec940e")));
            } else {
                // 设置聊天内容，将其设置为超链接
                SpannableString spannableString = (SpannableString) ExpsManager
                        .getInstance().toSpannable(mContext, model.getContent());
                // The cast above requires ExpsManager.toSpannable to return a SpannableString, or
                // it throws ClassCastException.
                holder.mCommentTextView.setText(spannableString);
                // The row view is passed along with the text view so URL clicks can be wired
                // within this row.
                LcsUtil.setURLClickEvent(holder.mCommentTextView, convertView);
            }
        }
        // The grade icons are always updated, even for a null model, which passes a null grade.
        // The boolean chooses the plan or the view grade.
        MGrageInfoModel gradeInfo = model == null ? null : model.getP_grade_info();
        LcsUtil.setLcsGrade(gradeInfo, holder.iv_plan_grade, true);
        LcsUtil.setLcsGrade(gradeInfo, holder.iv_view_grade, false);
        return convertView;
    }

    public String subtwo(String str) {
        // The segment before the first underscore is dropped, and the rest are joined without
        // underscores. "ab_cd_ef" gives "cdef", and "ab_" gives "". Null, empty, or
        // underscore-free input is returned unchanged.
        if(!TextUtils.isEmpty(str) && str.contains("_")){
            String[] split = str.split("_");
            String string = "";
            for(int i = 1 ; i < split.length ; i++){
                string += split[i];
            }
            str = string;
        }
        return str;
    }

    // 部分控件选择引用
    private class TalkDetailHolder {
        public ImageView mAvatarImageView;
        public ImageView iv_lcs_flag;
        public TextView mNameTextView;
        public TextView mCompanyTextView;
        public TextView mFloorTextView;
        public TextView mTimeTextView;
        public TextView mCommentTextView;
        public ImageView iv_plan_grade;
        public ImageView iv_view_grade;

    }

}
