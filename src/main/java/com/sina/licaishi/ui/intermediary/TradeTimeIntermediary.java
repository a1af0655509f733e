/*
 * Turns a mixed list of talk posts, rotating caodian entries and daily up/down vote items into
 * RecyclerView rows for a RecyclerViewHeaderFooterAdapter. getItemViewType picks the row kind from
 * each element's runtime class, and getViewHolder and onBindViewHolder use that kind to choose a
 * layout and a binder. setAdapter must be called before any refresh, add or delete, because each
 * of these notifies the adapter at the list index plus the adapter's header count. Reply and
 * up/down taps go to an OnTradeTimeItemClickListener, while card, link and profile taps start
 * detail activities directly. Praise and delete requests go through TalkApi, and their callbacks
 * update the shared list, the model objects and the tapped views.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.ViewUtil;
import com.android.uilib.widget.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.TalkApi;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishi.ui.activity.PkgDetailActivity;
import com.sina.licaishi.ui.activity.PlannerDetailActivity;
import com.sina.licaishi.ui.activity.TalkDetailActivity;
import com.sina.licaishi.ui.activity.TalkTopicDetailActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.FinanceSourceModel;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MGrageInfoModel;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.VMLCSLiveCaoDianBaseModel;
import com.sina.licaishilibrary.model.VMLCSLiveCaoDianModel;
import com.sina.licaishilibrary.model.VMLCSLiveUpDownModel;
import com.sina.licaishilibrary.ui.view.ExpandableTextView;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.sina.licaishilibrary.util.StockUtils;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.ExpsManager;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ToastUtils;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.TextFormatUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TradeTimeIntermediary implements IRecyclerViewIntermediary {

    /**
     * View type codes that getItemViewType returns and getViewHolder switches on; an element of
     * any other class gets type 0, and getViewHolder returns null for it.
     */
    public static final int ITEM_BALA = 1;
    public static final int ITEM_CAODIAN = 2;
    public static final int ITEM_UP_DOWN = 3;
    /**
     * 删除发布的谈资
     */
    public static final int DELETE_COMMENT = 1;
    /**
     * 屏蔽用户
     */
    public static final int BLOCK_COMMENT = 2;

    /**
     * Event codes passed as the first argument of onTradeTimeItemClick, so the listener can tell
     * which part of a row was tapped.
     */
    public static final int TYPE_CONTENT_HIT = 1;
    public static final int TYPE_REPLY_HIT = 2;
    public static final int TYPE_UP_HIT = 3;
    public static final int TYPE_DOWN_HIT = 4;
    private Context context;
    private RecyclerViewHeaderFooterAdapter adapter;
    /**
     * Backing rows, holding MTalkModel, VMLCSLiveCaoDianModel and VMLCSLiveUpDownModel instances
     * side by side; indices here leave out the adapter's headers, so adapter position = index +
     * getHeadersSize().
     */
    private List<Object> list;
    private ImageLoader imageLoader;
    /**
     * The action dialog currently open from showDeleteDialog; it is replaced on each call and set
     * to null once an option is tapped.
     */
    private MaterialDialog materialDialog;
    private LayoutInflater mInflater;
    /**
     * One map shared by every content row; each bind passes it to ExpandableTextView.setText
     * together with the row position.
     */
    private SparseBooleanArray mCollapsedStatus;//remember expand Views
    /**
     * Receives reply taps and up/down taps; set through setOnPlannerItemClickListener.
     */
    private OnTradeTimeItemClickListener tradeTimeItemClick;
    /**
     * List index of the caodian row as recorded at its last bind; refreshCaodianData uses it to
     * redraw only that row.
     */
    private int position_caodian;
    /**
     * Rotation counter for the caodian row. The entry shown is data.get(cur_caodian % size), so 5
     * with 3 entries shows entry 2.
     */
    private int cur_caodian = 0;

    /**
     * Starts with an empty list and no adapter, so setAdapter has to follow before the first data
     * call.
     */
    public TradeTimeIntermediary(Context context) {
        this.context = context;
        mCollapsedStatus = new SparseBooleanArray();
        list = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    public void setOnPlannerItemClickListener(OnTradeTimeItemClickListener listener) {
        this.tradeTimeItemClick = listener;
    }

    public void setAdapter(RecyclerViewHeaderFooterAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Replaces every row with the given elements and redraws all of them; a null argument leaves
     * the current rows and the adapter untouched. Only references are added, so the caller's list
     * object is not kept.
     */
    public void refreshData(List<Object> list) {
        if (list != null) {
            this.list.clear();
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Records a reply just posted under the talk at list index parentPosition. It raises that
     * talk's reply count by one and puts the reply first in its preview list, which stays at no
     * more than two entries. parentPosition must be a list index without headers and must hold an
     * MTalkModel; a null model changes nothing.
     */
    public void refreshChildData(MTalkModel model, int parentPosition) {
        if (model != null) {
            MTalkModel model_curr = (MTalkModel) list.get(parentPosition);
            int reply_num = model_curr.getReplay_num();
            int new_reply_num = reply_num + 1;
            ((MTalkModel) list.get(parentPosition)).setReplay_num(new_reply_num);
            //处理 呈现在列表界面上的子数据
            List<MTalkModel> cur_list_tmp = model_curr.getLast_replays();
            // Trace of the preview list: [] becomes [new], [A] becomes [new, A], and [A, B] drops
            // B and becomes [new, A], so the newest replies come first.
            if (cur_list_tmp != null) {
                if (cur_list_tmp.size() == 0) {
                    ((MTalkModel) list.get(parentPosition)).getLast_replays().add(model);
                } else if (cur_list_tmp.size() == 1) {
                    ((MTalkModel) list.get(parentPosition)).getLast_replays().add(0, model);
                } else if (cur_list_tmp.size() == 2) {
                    ((MTalkModel) list.get(parentPosition)).getLast_replays().remove(1);
                    ((MTalkModel) list.get(parentPosition)).getLast_replays().add(0, model);
                }
            } else {
                // The talk had no preview list yet, so a list holding just this reply is attached
                // to it.
                List<MTalkModel> tmp = new ArrayList<>();
                tmp.add(model);
                ((MTalkModel) list.get(parentPosition)).setLast_replays(tmp);
            }
            // notifyItemChanged expects an adapter position, hence the header offset; with one
            // header, list index 3 is adapter position 4.
            adapter.notifyItemChanged(parentPosition + adapter.getHeadersSize());
        }
    }

    /**
     * Stores the new rotation index and redraws the caodian row at the position remembered from
     * its last bind. That row then shows entry postion % count. With no rows nothing is notified.
     */
    public void refreshCaodianData(int postion) {
        this.cur_caodian = postion;
        if (list.size() > 0) {
            adapter.notifyItemChanged(position_caodian + adapter.getHeadersSize());
        }
    }

    /**
     * Inserts a talk at list index position, which must be between 0 and the current size; a null
     * model is ignored. The whole list is redrawn instead of signalling a single insert.
     */
    public void addData(MTalkModel model, int position) {
        if (model != null) {
            this.list.add(position, model);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Appends a further batch of rows after the existing ones, for example the next page; a null
     * list is ignored.
     */
    public void addData(List<Object> list) {
        if (list != null) {
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // An empty or null list counts as zero rows.
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there are no rows; otherwise position must be a valid list index.
        return list != null && !list.isEmpty() ? list.get(position) : null;
    }

    /**
     * Creates a holder whose class matches the view type; onBindViewHolder later casts to that
     * same class. An unknown type returns null.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM_BALA:
                View view_bala = mInflater.inflate(R.layout.item_bala_content, viewGroup, false);
                viewHolder = new TradeTimeViewHolder(view_bala);
                break;
            case ITEM_CAODIAN:
                View view_caodian = mInflater.inflate(R.layout.item_caodian_layout, viewGroup, false);
                viewHolder = new CaoDianViewHolder(view_caodian);
                break;
            case ITEM_UP_DOWN:
                View view_up_down = mInflater.inflate(R.layout.item_up_down_layout, viewGroup, false);
                viewHolder = new UpDownViewHolder(view_up_down);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The element class decides the row kind; rows matching none of the three classes get 0,
        // and no binder runs for them.
        Object obj_item = list.get(position);
        if (obj_item instanceof MTalkModel) {
            return ITEM_BALA;
        } else if (obj_item instanceof VMLCSLiveCaoDianModel) {
            return ITEM_CAODIAN;
        } else if (obj_item instanceof VMLCSLiveUpDownModel) {
            return ITEM_UP_DOWN;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is computed again from the list and the holder is cast to match. This works
        // because the holder was created for the type getItemViewType returned at the same
        // position, and position is used directly as a list index.
        int model_type = getItemViewType(position);
        if (model_type == ITEM_BALA) {
            setBalaData((TradeTimeViewHolder) holder, position, (MTalkModel) list.get(position));
        } else if (model_type == ITEM_UP_DOWN) {
            setUpDownData((UpDownViewHolder) holder, position, (VMLCSLiveUpDownModel) list.get(position));
        } else if (model_type == ITEM_CAODIAN) {
            setCaoDianData((CaoDianViewHolder) holder, position, (VMLCSLiveCaoDianModel) list.get(position));
        }
    }

    /**
     * Fills the daily up/down vote row. The weekday label and hint come from the app's system
     * time, and the two shares are shown as whole percentages. The vote itself is left to the
     * listener, which gets the row position and the model.
     */
    private void setUpDownData(UpDownViewHolder holder, final int position, final VMLCSLiveUpDownModel upDownModel) {
        if (upDownModel != null) {
            final int up = upDownModel.getUp();
            final int down = upDownModel.getDown();
            holder.tv_up_down_time.setText("吧啦" + DateUtils.getChineseWeekday(LCSApp.getInstance().getSys_time()));
            holder.tv_up_down_hint.setText(context.getString(R.string.tv_up_down_hint, DateUtils.formatChineseMonthDay(LCSApp.getInstance().getSys_time())));
            // With no votes at all, the division inside caculate_percentage would be by zero, so
            // both sides show 0% directly.
            if (up == 0 && down == 0) {
                holder.tv_up_rate.setText("(0%)");
                holder.tv_down_rate.setText("(0%)");
            } else {
                holder.tv_up_rate.setText("(" + caculate_percentage(up, down) + "%)");
                // The down share is 100 minus the rounded up share, so the two always add up to
                // 100; up 2 and down 1 give 66.67, shown as (67%) and (33%).
                holder.tv_down_rate.setText("(" + (100 - caculate_percentage(up, down).intValue()) + "%)");
            }
            holder.ll_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tradeTimeItemClick.onTradeTimeItemClick(TYPE_UP_HIT, position, upDownModel, null);
                }
            });

            holder.ll_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tradeTimeItemClick.onTradeTimeItemClick(TYPE_DOWN_HIT, position, upDownModel, null);
                }
            });
        }
    }

    /**
     * Computes up*100/(up+down) as a float and rounds it half-up to zero decimals; up 1 and down 7
     * give 12.5, which becomes 13. Callers must keep up + down above zero: a zero sum gives NaN,
     * and new BigDecimal rejects it with NumberFormatException.
     */
    private BigDecimal caculate_percentage(int up, int down) {
        return new BigDecimal(((up * 100.0f) / (up + down))).setScale(0, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Shows one entry of the caodian list, chosen by cur_caodian, and sets the arrow and the tap
     * target from that entry's type. When data is null or empty the method returns at once and
     * leaves the holder's views as they were.
     */
    private void setCaoDianData(CaoDianViewHolder holder, int position, VMLCSLiveCaoDianModel object) {
        if (object != null) {
            if (object.getData() == null || object.getData().size() <= 0) {
                return;
            }
            // Remembers where this row sits so that refreshCaodianData can redraw it after the
            // rotation index moves on.
            position_caodian = position;
            List<VMLCSLiveCaoDianBaseModel> base_model = object.getData();
            // Taking the index modulo the size keeps any non-negative counter in range, however
            // far it has run ahead of the list.
            VMLCSLiveCaoDianBaseModel tmp_model = base_model.get(cur_caodian % base_model.size());
            final String title = tmp_model.getTitle();
            String hot = tmp_model.getHot();
            final String type = tmp_model.getType();
            final String summary = tmp_model.getSummary();
            final String url = tmp_model.getUrl();
            final String relation_id = tmp_model.getRelation_id();
            // The arrow shows only when a tap can open something: a non-empty url for "link"
            // entries, or a non-empty relation_id for every other type. This matches the checks
            // made in the click handler below.
            if ("link".equals(type) && TextUtils.isEmpty(url)) {
                holder.iv_right_arrow.setVisibility(View.INVISIBLE);
            } else if (!"link".equals(type) && TextUtils.isEmpty(relation_id)) {
                holder.iv_right_arrow.setVisibility(View.INVISIBLE);
            } else {
                holder.iv_right_arrow.setVisibility(View.VISIBLE);
            }
            holder.tv_title.setText(title);
            holder.tv_hot.setText(context.getString(R.string.tv_hot, hot));
            // A new listener is built on every bind, so lastClickTime starts at 0 and the first
            // tap after a bind always goes through.
            holder.ll_caodian.setOnClickListener(new View.OnClickListener() {
                public static final int MIN_CLICK_DELAY_TIME = 2000;
                private long lastClickTime = 0;


                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();
                    // A tap is ignored if it comes within 2000 ms of the last accepted one. Taps
                    // at t=0, 1500 and 2500 ms: the first is accepted (lastClickTime is 0), the
                    // second dropped, the third accepted (2500 - 0 > 2000).
                    if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        lastClickTime = currentTime;
                        // view, plan and package open by relation_id, link opens by url; any other
                        // type string does nothing.
                        switch (type) {
                            case "view":
                                if (!TextUtils.isEmpty(relation_id)) {
                                    turn2ViewDetailActivity(relation_id, title);
                                }
                                break;
                            case "plan":
                                if (!TextUtils.isEmpty(relation_id)) {
                                    turn2PlanerDetailActivity(relation_id);
                                }
                                break;
                            case "package":
                                if (!TextUtils.isEmpty(relation_id)) {
                                    turn2PkgDetailActivity(relation_id);
                                }
                                break;
                            case "link":
                                if (!TextUtils.isEmpty(url)) {
                                    turn2LinkDetailActivity(url, title, summary);

                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Binds a talk post: author header and badges, the source line, an optional attached card, the
     * content with placeholder handling, the praise count, up to two reply previews, and every
     * click target. Values that the listeners read later are captured as finals here, so each tap
     * acts on the model and position of this bind.
     */
    private void setBalaData(final TradeTimeViewHolder holder, final int position, final MTalkModel model) {
        if (model != null) {
            final String cmn_id = model.getCmn_id();
            final String u_type = model.getU_type();
            final String u_id = model.getUid();
            final String cmn_type = model.getCmn_type();
            String avatar_url = model.getImage();
            String uName = model.getName();
            String uCompany = model.getCompany();
            String content = model.getContent();
            String relation_title = model.getRelation_title();
            String c_time = model.getC_time();
            String up_num = model.getPraise_num();
            int is_upvote = model.getIs_parise();
            int comment_num = model.getReplay_num();
            final int is_top = model.getIs_top();
            int is_good = model.getIs_good();
            int up_down_status = model.getUp_down();
            final List<MTalkModel> cmnTalkModel = model.getLast_replays();
            // Default placeholder text. It is compared, ignoring case, with the post content and
            // the reply contents below. Case "1" of the cmn_type switch swaps in the plan wording,
            // and mPermissionExceptSpan is the plain-text form shown in colour when a match is
            // found.
            String mPermission = "<span style=\"color:#9a7815\">本条说说仅限购买该观点包的用户可见~</span>";
            String mPermissionExceptSpan = "本条说说仅限购买该观点包的用户可见~";
            final String relation_id = model.getRelation_id();
            final String parent_relation_id = model.getParent_relation_id();

            final String relationTitle;
            final String info_title;
            final String info_summary;
            final String info_surl;
            // relation_info supplies both the source title for type 51 and the link opened when
            // the source line is tapped. When it is missing, all three strings are empty and a tap
            // on the source line does nothing.
            FinanceSourceModel info = model.getRelation_info();
            if (info != null) {
                relationTitle = info.getTitle();
            } else {
                relationTitle = "";
            }
            info_title = relationTitle;
            info_summary = info != null ? info.getSummary() : "";
            info_surl = info != null ? info.getS_url() : "";
            final MGrageInfoModel pGraderInfoModel = model.getP_grade_info();

            imageLoader.displayImage(avatar_url, holder.mAvatarImageView, AppConfig.radiu_90_options);
            holder.mTalkNameTextView.setText(uName);


            // u_type "2" shows the flag icon and the company; "1" and "3" hide both. A null or
            // other value leaves whatever a recycled holder showed before.
            if (u_type != null) {
                switch (u_type) {
                    case "1":
                    case "3":
                        holder.iv_lcs_flag.setVisibility(View.GONE);
                        holder.mCompanyTextView.setText("");
                        break;
                    case "2":
                        holder.iv_lcs_flag.setVisibility(View.VISIBLE);
                        holder.mCompanyTextView.setText(uCompany);
                        break;
                }
            }
            //专家等级挂牌
            LcsUtil.setLcsGrade(pGraderInfoModel, holder.iv_plan_grade, true);
            //观点包等级展示
            LcsUtil.setLcsGrade(pGraderInfoModel, holder.iv_view_grade, false);

            //置顶
            holder.tv_sticky.setVisibility((is_top == 1) ? View.VISIBLE : View.GONE);
            //加精
            holder.tv_extras.setVisibility(is_good == 1 ? View.VISIBLE : View.GONE);
            // The card is hidden first, so only type 51 with a non-zero discussion_type can show
            // it, and a recycled holder never keeps an old card.
            holder.mTalkCardLayout.setVisibility(View.GONE);
            // cmn_type picks the source-line string resource and the placeholder wording: "1"
            // plan, "2" package or viewpoint, "3" topic, "4" no source line, "51" the
            // relation_info title plus the card. Any other value leaves mFromViewTextView as it
            // was.
            if (cmn_type != null) {
                switch (cmn_type) {
                    case "1":
                        if (!StringUtils.isBlank(relation_title)) {
                            mPermission = "<span style=\"color:#9a7815\">本条说说仅限购买该计划的用户可见~</span>";
                            mPermissionExceptSpan = "本条说说仅限购买该计划的用户可见~";
                            holder.mFromViewTextView.setVisibility(View.VISIBLE);
                            holder.mFromViewTextView.setText(Html.fromHtml(context.getString(R.string.talk_from_plan, StringUtils.wrapWithColor("《" + relation_title + "》", "#586c95"))));
                        } else {
                            holder.mFromViewTextView.setVisibility(View.GONE);
                            mPermission = "<span style=\"color:#9a7815\">本条说说仅限购买该计划的用户可见~</span>";
                            mPermissionExceptSpan = "本条说说仅限购买该计划的用户可见~";
                        }
                        break;
                    case "2":
                        if (!StringUtils.isBlank(relation_title)) {
                            holder.mFromViewTextView.setVisibility(View.VISIBLE);
                            // relation_id "0" together with a parent_relation_id that is present
                            // and not "0" selects the package wording; every other combination
                            // selects the viewpoint wording. showAlertDialog applies the same
                            // test.
                            if (relation_id != null && relation_id.equals("0") && parent_relation_id != null && !parent_relation_id.equals("0")) {
                                holder.mFromViewTextView.setText(Html.fromHtml(context.getString(R.string.talk_from_package, StringUtils.wrapWithColor("《" + relation_title + "》", "#586c95"))));
                                mPermission = "<span style=\"color:#9a7815\">本条说说仅限购买该观点包的用户可见~</span>";
                                mPermissionExceptSpan = "本条说说仅限购买该观点包的用户可见~";
                            } else {
                                holder.mFromViewTextView.setText(Html.fromHtml(context.getString(R.string.talk_from_viewpoint, StringUtils.wrapWithColor("《" + relation_title + "》", "#586c95"))));
                                mPermission = "<span style=\"color:#9a7815\">本条说说仅限购买该观点包的用户可见~</span>";
                                mPermissionExceptSpan = "本条说说仅限购买该观点包的用户可见~";
                            }
                        } else {
                            holder.mFromViewTextView.setVisibility(View.GONE);
                            mPermission = "<span style=\"color:#9a7815\">本条说说仅限购买该观点包的用户可见~</span>";
                            mPermissionExceptSpan = "本条说说仅限购买该观点包的用户可见~";
                        }
                        break;

                    case "3":
                        if (!StringUtils.isBlank(relation_title)) {
                            holder.mFromViewTextView.setVisibility(View.VISIBLE);
                            holder.mFromViewTextView.setText(Html.fromHtml(context.getString(R.string.talk_from_topic, StringUtils.wrapWithColor("《" + relation_title + "》", "#586c95"))));
                        } else {
                            holder.mFromViewTextView.setVisibility(View.GONE);
                        }
                        break;
                    case "4":
                        holder.mFromViewTextView.setVisibility(View.GONE);
                        break;
                    case "51":
                        // discussion_type 0 means there is no card. For other values renderCard
                        // may still hide it if the nested model it needs is missing.
                        if (model.getDiscussion_type() != 0) {
                            holder.mTalkCardLayout.setVisibility(View.VISIBLE);
                            renderCard(model, holder);
                        } else {
                            holder.mTalkCardLayout.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(relationTitle)) {
                            holder.mFromViewTextView.setVisibility(View.VISIBLE);
                            holder.mFromViewTextView.setText(Html.fromHtml(context.getString(R.string.talk_from, StringUtils.wrapWithColor("《" + relationTitle + "》", "#586c95"))));
                        } else {
                            holder.mFromViewTextView.setVisibility(View.GONE);
                        }
                        break;
                }
            }
            holder.mTalkTimeTextView.setText(DateUtils.formatRelativeTime(context, c_time));

            // A null or "0" praise count shows the label 赞 instead of a number. toUpvote later
            // reads that label back to recognise a count of zero.
            if (up_num == null || up_num.equals("0")) {
                holder.mUpvoteTextView.setText("赞");
                holder.mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
            } else {
                // Integer.valueOf requires the count string to be plain digits; anything else
                // throws NumberFormatException during the bind.
                holder.mUpvoteTextView.setText(SinaLcsUtil.NumberFormat(Integer.valueOf(up_num)));
                if (is_upvote == 1) {
                    holder.mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_pressed, 0);
                } else {
                    holder.mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
                }
            }
            // Content equal to the placeholder is replaced by its plain-text notice in colour.
            // Other content is turned into a SpannableString by ExpsManager, after
            // StockUtils.formatUpDownText has been applied when up_down_status is non-zero. The
            // cast requires toSpannable to return a SpannableString.
            if (mPermission.equalsIgnoreCase(content)) {
                holder.mTalkContentTextView.setText(Html.fromHtml(StringUtils.wrapWithColor(mPermissionExceptSpan, "#ec940e")), mCollapsedStatus, position);
            } else {
                SpannableString tmp;
                if (up_down_status == 0) {
                    tmp = (SpannableString) ExpsManager.getInstance().toSpannable(context, content);
                } else {
                    tmp = (SpannableString) ExpsManager.getInstance().toSpannable(context, StockUtils.formatUpDownText(context, up_down_status, content));
                }
                holder.mTalkContentTextView.setText(tmp, mCollapsedStatus, position);
                // Link handling is attached only to real content, not to the placeholder notice.
                LcsUtil.setURLClickEvent(holder.mTalkContentTextView.mTv, holder.mGroupContentLayout);
            }
            // With no previews the whole reply area is hidden and the counter shows the label 评论
            // instead of a number.
            if (cmnTalkModel == null || cmnTalkModel.size() <= 0) {
                holder.mCommentLayout.setVisibility(View.GONE);
                holder.mCommentTextView.setText("评论");
            } else {
                int cmnTalkNum = cmnTalkModel.size();
                // The counter shows the total reply count from the model, not the number of
                // previews.
                holder.mCommentTextView.setText(comment_num + "");
                holder.mCommentLayout.setVisibility(View.VISIBLE);
                if (cmnTalkNum == 1) {
                    holder.mCommentOneLayout.setVisibility(View.VISIBLE);
                    holder.mCommentTwoLayout.setVisibility(View.GONE);
                    holder.mSeeMoreTextView.setVisibility(View.GONE);
                    String cmnName = cmnTalkModel.get(0).getName();
                    String commentContent = cmnTalkModel.get(0).getContent();
                    if (mPermission.equalsIgnoreCase(commentContent)) {
                        String name_cmn = StringUtils.wrapWithColor(cmnName + " : ", "#586c95");
                        String content_cmn = StringUtils.wrapWithColor(mPermissionExceptSpan, "#ec940e");
                        holder.mCommentOneTextView.setText(Html.fromHtml(name_cmn + content_cmn));
                    } else {
                        String name_cmn = StringUtils.wrapWithColor(cmnName + " : ", "#586c95");
                        // The coloured name and the raw reply content are parsed by Html.fromHtml
                        // together, so any markup inside the reply is interpreted before
                        // ExpsManager adds its spans.
                        Spanned content_cmn = Html.fromHtml(name_cmn + commentContent);
                        SpannableString url_cmn = (SpannableString) ExpsManager.getInstance().toSpannable(context, content_cmn);
                        holder.mCommentOneTextView.setText(url_cmn);
                        LcsUtil.setURLClickEvent(holder.mCommentOneTextView, holder.mCommentOneLayout);
                    }

                } else if (cmnTalkNum == 2) {
                    holder.mCommentOneLayout.setVisibility(View.VISIBLE);
                    holder.mCommentTwoLayout.setVisibility(View.VISIBLE);
                    holder.mSeeMoreTextView.setVisibility(View.GONE);
                    String cmnName = cmnTalkModel.get(0).getName();
                    String commentContent0 = cmnTalkModel.get(0).getContent();
                    String cmnName_2 = cmnTalkModel.get(1).getName();
                    String commentContent_2 = cmnTalkModel.get(1).getContent();
                    if (mPermission.equalsIgnoreCase(commentContent0)) {
                        String name_cmn = StringUtils.wrapWithColor(cmnName + " : ", "#586c95");
                        String content_cmn = StringUtils.wrapWithColor(mPermissionExceptSpan, "#ec940e");
                        holder.mCommentOneTextView.setText(Html.fromHtml(name_cmn + content_cmn));
                    } else {
                        String name_cmn = StringUtils.wrapWithColor(cmnName + " : ", "#586c95");
                        Spanned content_cmn = Html.fromHtml(name_cmn + commentContent0);
                        SpannableString url_cmn = (SpannableString) ExpsManager.getInstance().toSpannable(context, content_cmn);
                        holder.mCommentOneTextView.setText(url_cmn);
                        LcsUtil.setURLClickEvent(holder.mCommentOneTextView, holder.mCommentOneLayout);
                    }

                    if (mPermission.equalsIgnoreCase(commentContent_2)) {
                        String name_cmn_2 = StringUtils.wrapWithColor(cmnName_2 + " : ", "#586c95");
                        String content_cmn_2 = StringUtils.wrapWithColor(mPermissionExceptSpan, "#ec940e");
                        holder.mCommentTwoTextView.setText(Html.fromHtml(name_cmn_2 + content_cmn_2));
                    } else {
                        Spanned name_cmn_2 = Html.fromHtml(StringUtils.wrapWithColor(cmnName_2 + " : ", "#586c95") + commentContent_2);
                        SpannableString url_cmn_2 = (SpannableString) ExpsManager.getInstance().toSpannable(context, name_cmn_2);
                        holder.mCommentTwoTextView.setText(url_cmn_2);
                        LcsUtil.setURLClickEvent(holder.mCommentTwoTextView, holder.mCommentTwoLayout);
                    }
                }

                // "See more" shows how many replies are not previewed; a reply count of 7 with 2
                // previews shows 5. Counts of 2 or less hide it.
                if (comment_num <= 2) {
                    holder.mSeeMoreTextView.setVisibility(View.GONE);
                } else {
                    holder.mSeeMoreTextView.setVisibility(View.VISIBLE);
                    holder.mSeeMoreTextView.setText(context.getString(R.string.talk_see_more, String.valueOf(comment_num - cmnTalkNum)));
                }
            }


            // Only avatars of u_type "2" users respond, opening the personal home page with the
            // post author's uid.
            holder.mAvatarImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (u_type != null && u_type.equals("2")) {
                        turn2PlannerActivity(u_id);
                    }
                }
            });

            // A new listener on each bind, carrying this row's model and list index to the delete
            // dialog.
            holder.mReportLayout.setOnClickListener(new BtnDeleteClickListener(model, position));
            // Tapping the content or the reply counter reports a reply tap on the post itself,
            // with a null child.
            ViewUtil.setViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tradeTimeItemClick.onTradeTimeItemClick(TYPE_REPLY_HIT, position, model, null);

                }
            }, holder.mTalkContentTextView, holder.mCommentTextView);

            // The tapped preview is passed as the child. The second preview layout is visible only
            // when two previews exist, so get(1) is in range whenever it can be tapped.
            holder.mCommentOneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tradeTimeItemClick.onTradeTimeItemClick(TYPE_REPLY_HIT, position, model, cmnTalkModel.get(0));
                }
            });

            holder.mCommentTwoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tradeTimeItemClick.onTradeTimeItemClick(TYPE_REPLY_HIT, position, model, cmnTalkModel.get(1));
                }
            });

            holder.mSeeMoreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cmn_type must be a numeric string for Integer.valueOf; the detail page opens
                    // with click_type 1.
                    turn2TalkDetailActivity(relation_id, parent_relation_id, cmn_id, Integer.valueOf(cmn_type), 1);
                }
            });

            // The praise handler gets the text view itself, because toUpvote reads and rewrites
            // its label.
            holder.mUpvoteTextView.setOnClickListener(new BtnPraiseClickListener(model, holder.mUpvoteTextView));
            holder.mFromViewTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the relation_info link only when a url was present at bind time.
                    if (!TextUtils.isEmpty(info_surl)) {
                        turn2LinkDetailActivity(info_surl, info_title, info_summary);
                    }
                }
            });
        }
    }

    /**
     * Fills the attached card according to discussion_type: 1 plan, 2 viewpoint, 3 package, 4 ask.
     * Type 5, any other value, or a missing nested model hides the card. It then makes a tap on
     * the card open the matching detail page.
     */
    private void renderCard(final MTalkModel model, TradeTimeViewHolder holder) {
        switch (model.getDiscussion_type()) {
            case 1:
                MPlanerModel planerModel = model.getDiscussion_plan();
                if (planerModel != null) {
                    renderPlanCard(planerModel, holder);
                } else {
                    holder.mTalkCardLayout.setVisibility(View.GONE);
                }
                break;
            case 2:
                final MViewModel viewModel = model.getDiscussion_view();
                if (viewModel != null) {

                    renderViewpointCard(viewModel, holder);
                } else {
                    holder.mTalkCardLayout.setVisibility(View.GONE);
                }
                break;
            case 3:
                MPkgModel pkgModel = model.getDiscussion_package();
                if (pkgModel != null) {
                    renderPackageCard(pkgModel, holder);
                } else {
                    holder.mTalkCardLayout.setVisibility(View.GONE);
                }
                break;
            case 4:
                MAskModel askModel = model.getDiscussion_ask();
                if (askModel != null) {
                    renderAskCard(askModel, holder);
                } else {
                    holder.mTalkCardLayout.setVisibility(View.GONE);
                }
                break;
            case 5:
                holder.mTalkCardLayout.setVisibility(View.GONE);
                break;
            default:
                holder.mTalkCardLayout.setVisibility(View.GONE);
                break;
        }
        holder.mTalkCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // discussion_type is read again at tap time from the same model. Plan and package
                // open by discussion_id, the viewpoint by its nested id and title, and the ask
                // with its whole model; other types do nothing.
                switch (model.getDiscussion_type()) {
                    case 1:
                        if (model != null && !StringUtils.isBlank(model.getDiscussion_id())) {
                            turn2PlanerDetailActivity(model.getDiscussion_id());
                        }
                        break;
                    case 2:
                        if (model != null && model.getDiscussion_view() != null) {
                            MViewModel viewModel1 = model.getDiscussion_view();
                            String viDetailId = viewModel1.getId();
                            String viDetailTitle = viewModel1.getTitle();

                            turn2ViewDetailActivity(viDetailId, viDetailTitle);
                        }
                        break;
                    case 3:
                        if (model != null && !StringUtils.isBlank(model.getDiscussion_id())) {
                            turn2PkgDetailActivity(model.getDiscussion_id());

                        }
                        break;
                    case 4:
                        if (model != null && model.getDiscussion_ask() != null) {
                            turn2AskDetailActivity(model.getDiscussion_ask());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Shows a plan card. Rates arrive as fractions, are multiplied by 100 and formatted with two
     * decimals, so 0.1234 becomes 12.34%. Status 2 shows the target and yearly rate, 3 the current
     * return and hs_300, and 4 to 7 the final return and running days. Non-negative values use the
     * _red string and negative values the _green string. Other statuses leave the status and
     * position texts as they were.
     */
    private void renderPlanCard(MPlanerModel outDetail, TradeTimeViewHolder holder) {
        if (outDetail != null) {
            int status = outDetail.getStatus();
            String pln_name = outDetail.getName();
            float pln_target = outDetail.getTarget_ror();
            float pln_now = outDetail.getCurr_ror();
            float hs_300 = outDetail.getHs300();
            float avg_wei = outDetail.getAvg_weight();
            int pln_days = outDetail.getRun_days();
            float pln_yearly_rate = 0f;
            String pln_avatar_url = "";
            MUserModel plannerInfo = outDetail.getPlanner_info();
            if (plannerInfo != null) {
                pln_yearly_rate = plannerInfo.getPln_year_rate();
                pln_avatar_url = plannerInfo.getImage();
            }
            if (!TextUtils.isEmpty(pln_avatar_url)) {
                imageLoader.displayImage(pln_avatar_url, holder.mLcsAvatarImageView, AppConfig.radiu_90_options);
            } else {
                holder.mLcsAvatarImageView.setImageResource(R.drawable.default_share_image);
            }
            holder.mMarkingIconImageView.setImageResource(R.drawable.icon_plan_small);
            holder.mTitleTextView.setText(pln_name == null ? "" : pln_name);
            holder.mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Card fields are shared by all card types on the same holder, so each renderer resets
            // single-line mode, drawables and visibilities itself.
            holder.mTitleTextView.setSingleLine(true);
            holder.mStatusTextView.setVisibility(View.VISIBLE);
            holder.mCenterView.setVisibility(View.VISIBLE);
            holder.mPositionTwoTextView.setVisibility(View.VISIBLE);
            holder.mPositionThreeTextView.setVisibility(View.GONE);
            pln_yearly_rate *= 100;
            pln_target *= 100;
            pln_now *= 100;
            hs_300 *= 100;
            avg_wei *= 100;
            // "0.00" always prints two decimals: 5 becomes 5.00 and -0.5 becomes -0.50.
            DecimalFormat df = new DecimalFormat("0.00");
            switch (status) {
                case 2:
                    holder.mStatusTextView.setBackgroundResource(R.drawable.tag_yellow_ff9b2f_bg);
                    holder.mStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.color_lcs_yellow));
                    holder.mStatusTextView.setText(R.string.tv_plan_going_to_run);
                    if (pln_target >= 0) {
                        holder.mPositionOneTextView.setText(Html.fromHtml(context.getString(R.string.tv_target_red, df.format(pln_target) + "%")));
                    } else {
                        holder.mPositionOneTextView.setText(Html.fromHtml(context.getString(R.string.tv_target_green, df.format(pln_target) + "%")));
                    }

                    if (pln_yearly_rate >= 0) {
                        holder.mPositionTwoTextView.setText(Html.fromHtml(context.getString(R.string.tv_history_persent_red, df.format(pln_yearly_rate) + "%")));
                    } else {
                        holder.mPositionTwoTextView.setText(Html.fromHtml(context.getString(R.string.tv_history_persent_green, df.format(pln_yearly_rate) + "%")));
                    }
                    break;
                case 3:
                    holder.mStatusTextView.setBackgroundResource(R.drawable.tag_red_light_bg);
                    holder.mStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.lcs_red));
                    holder.mStatusTextView.setText(R.string.msg_plan_running);
                    if (pln_now >= 0) {
                        holder.mPositionOneTextView.setText(Html.fromHtml(context.getString(R.string.tv_current_red, df.format(pln_now) + "%")));
                    } else {
                        holder.mPositionOneTextView.setText(Html.fromHtml(context.getString(R.string.tv_current_green, df.format(pln_now) + "%")));
                    }

                    if (hs_300 >= 0) {
                        holder.mPositionTwoTextView.setText(Html.fromHtml(context.getString(R.string.tv_hs300_red, df.format(hs_300) + "%")));
                    } else {
                        holder.mPositionTwoTextView.setText(Html.fromHtml(context.getString(R.string.tv_hs300_green, df.format(hs_300) + "%")));
                    }
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    // Status 4 gets the finished label in blue; 5, 6 and 7 share the stopped label
                    // in grey.
                    if (status == 4) {
                        holder.mStatusTextView.setText(R.string.tv_plan_finished);
                        holder.mStatusTextView.setBackgroundResource(R.drawable.tag_blue_bg);
                        holder.mStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.color_lcs_blue));
                    } else {
                        holder.mStatusTextView.setText(R.string.tv_plan_stop);
                        holder.mStatusTextView.setBackgroundResource(R.drawable.tag_grey_bg);
                        holder.mStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.color_lcs_grey_light));
                    }
                    if (pln_now >= 0) {
                        holder.mPositionOneTextView.setText(Html.fromHtml(context.getString(R.string.tv_real_red, df.format(pln_now) + "%")));
                    } else {
                        holder.mPositionOneTextView.setText(Html.fromHtml(context.getString(R.string.tv_real_green, df.format(pln_now) + "%")));
                    }
                    holder.mPositionTwoTextView.setText(Html.fromHtml(context.getString(R.string.tv_plan_run_days, pln_days + "")));
                    break;
            }
        }
    }


    /**
     * Shows a package card. The people figure is collect_num + sub_num after format_number, so
     * "12" and "30" give 42 before NumberFormat formats it. Planner name, avatar and company fall
     * back to empty values when missing. The third line is filled but kept hidden.
     */
    private void renderPackageCard(MPkgModel pkgModel, TradeTimeViewHolder holder) {
        if (pkgModel != null) {
            String pkg_name = pkgModel.getTitle();
            // format_number turns null or empty counts into 0 before the two are added.
            String pkg_people = SinaLcsUtil.NumberFormat(format_number(pkgModel.getCollect_num()) + format_number(pkgModel.getSub_num()));
            String pkg_viewpoint_num = SinaLcsUtil.NumberFormat(format_number(pkgModel.getView_num()));
            String pkg_name_planner = "";
            String pkg_planner_avatar_url = "";
            String pkg_mechanism = "";
            MUserModel planner_info = pkgModel.getPlanner_info();
            if (planner_info != null) {
                if (!TextUtils.isEmpty(planner_info.getName())) {
                    pkg_name_planner = planner_info.getName();
                }
                if (!TextUtils.isEmpty(planner_info.getImage())) {
                    pkg_planner_avatar_url = planner_info.getImage();
                }
                if (!TextUtils.isEmpty(planner_info.getCompany_name())) {
                    pkg_mechanism = planner_info.getCompany_name();
                }
            }
            if (!TextUtils.isEmpty(pkg_planner_avatar_url)) {
                imageLoader.displayImage(pkg_planner_avatar_url, holder.mLcsAvatarImageView, AppConfig.radiu_90_options);
            } else {
                holder.mLcsAvatarImageView.setImageResource(R.drawable.default_share_image);
            }
            holder.mMarkingIconImageView.setImageResource(R.drawable.icon_pkg_small);
            holder.mTitleTextView.setText(pkg_name == null ? "" : pkg_name);
            holder.mTitleTextView.setSingleLine(true);
            holder.mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.mStatusTextView.setVisibility(View.GONE);
            holder.mCenterView.setVisibility(View.VISIBLE);
            holder.mPositionTwoTextView.setVisibility(View.VISIBLE);
            holder.mPositionThreeTextView.setVisibility(View.GONE);
            holder.mPositionOneTextView.setText(context.getString(R.string.tv_name_and_company, pkg_name_planner, pkg_mechanism));
            holder.mPositionTwoTextView.setText(context.getString(R.string.lcs_personal_order, pkg_people));
            holder.mPositionThreeTextView.setText(context.getString(R.string.pkg_viewpoint_num, pkg_viewpoint_num));
        }
    }

    /**
     * Shows a viewpoint card. Name and company go on the first line, and the formatted publish
     * time on the third. The read count is filled into the second line, which stays hidden; an
     * empty click value counts as 0.
     */
    private void renderViewpointCard(MViewModel viewModel, TradeTimeViewHolder holder) {
        if (viewModel != null) {
            String viewpointName = viewModel.getTitle();
            String viewpointCount = viewModel.getClick();
            String viewpointTime = viewModel.getP_time();
            String nameVi = "";
            String planerAvatar = "";
            String mechanismVi = "";
            MUserModel planer_info = viewModel.getPlanner_info();
            if (planer_info != null) {
                if (!TextUtils.isEmpty(planer_info.getName())) {
                    nameVi = planer_info.getName();
                }
                if (!TextUtils.isEmpty(planer_info.getImage())) {
                    planerAvatar = planer_info.getImage();
                }
                if (!TextUtils.isEmpty(planer_info.getCompany_name())) {
                    mechanismVi = planer_info.getCompany_name();
                }
            }
            if (!TextUtils.isEmpty(planerAvatar)) {
                imageLoader.displayImage(planerAvatar, holder.mLcsAvatarImageView, AppConfig.radiu_90_options);
            } else {
                holder.mLcsAvatarImageView.setImageResource(R.drawable.default_share_image);
            }
            holder.mMarkingIconImageView.setImageResource(R.drawable.icon_view_small);
            holder.mTitleTextView.setText(viewpointName == null ? "" : viewpointName);
            holder.mTitleTextView.setSingleLine(true);
            holder.mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.mStatusTextView.setVisibility(View.GONE);
            holder.mCenterView.setVisibility(View.VISIBLE);
            holder.mPositionTwoTextView.setVisibility(View.GONE);
            holder.mPositionThreeTextView.setVisibility(View.VISIBLE);
            holder.mPositionOneTextView.setText(context.getString(R.string.tv_name_and_company, nameVi, mechanismVi));
            holder.mPositionTwoTextView.setText(context.getString(R.string.read_count, TextFormatUtils.numberFormat(TextUtils.isEmpty(viewpointCount) ? 0 : Integer.valueOf(viewpointCount))));
            holder.mPositionThreeTextView.setText(LcsUtil.formatTime(viewpointTime));
        }
    }

    /**
     * Shows an ask card. The question text is the title, spread over up to two lines, and the
     * centre block with its stats is hidden. A missing avatar falls back to the default image.
     */
    private void renderAskCard(MAskModel askModel, TradeTimeViewHolder holder) {
        if (askModel != null) {
            String title = askModel.getContent();
            String avatar = "";
            MUserModel planner_info = askModel.getPlanner_info();
            if (planner_info != null) {
                avatar = planner_info.getImage();
            }
            if (!TextUtils.isEmpty(avatar)) {
                imageLoader.displayImage(avatar, holder.mLcsAvatarImageView, AppConfig.radiu_90_options);
            } else {
                holder.mLcsAvatarImageView.setImageResource(R.drawable.default_share_image);
            }
            holder.mMarkingIconImageView.setImageResource(R.drawable.icon_ask_small);
            holder.mTitleTextView.setText(title == null ? "" : title);
            // The other card renderers turn single-line mode on, so it is switched off here before
            // the two-line limit is set.
            holder.mTitleTextView.setSingleLine(false);
            holder.mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.mTitleTextView.setMaxLines(2);
            holder.mStatusTextView.setVisibility(View.GONE);
            holder.mCenterView.setVisibility(View.GONE);
        }
    }

    /**
     * Parses a count string; null or "" gives 0, and any other non-numeric text throws
     * NumberFormatException.
     */
    private int format_number(String strNumber) {
        return (strNumber == null || strNumber.equals("")) ? 0 : Integer.valueOf(strNumber);
    }

    /**
     * Keeps the model and the label view of one row, so a praise tap updates that row.
     */
    class BtnPraiseClickListener implements View.OnClickListener {
        private MTalkModel talkModel;
        private TextView tv_praise;

        public BtnPraiseClickListener(MTalkModel model, TextView textView) {
            this.talkModel = model;
            this.tv_praise = textView;
        }

        @Override
        public void onClick(View v) {
            dealPraise(talkModel, tv_praise);
        }
    }

    /**
     * Keeps the model and list index of one row; the owner level is worked out at tap time, so it
     * follows the current login state.
     */
    class BtnDeleteClickListener implements View.OnClickListener {

        private int position;
        private MTalkModel talkModel;

        public BtnDeleteClickListener(MTalkModel model, int position) {
            this.talkModel = model;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            showDeleteDialog(talkModel, isCommentOwner(talkModel), position);
        }
    }


    /**
     * Opens the talk detail page with the post id, the numeric type, the click type and
     * relation_id, and marks that it was opened from this list.
     */
    private void turn2TalkDetailActivity(String relation_id, String parent_id, String cmn_id, int cmn_type, int aboutCount) {
        Intent intent = new Intent(context, TalkDetailActivity.class);
        intent.putExtra("cmn_id", cmn_id);
        intent.putExtra("cmn_type", cmn_type);
        intent.putExtra("click_type", aboutCount);
        intent.putExtra("relation_id", relation_id);
        intent.putExtra("is_from_trade_time", true);
        context.startActivity(intent);
    }

    /**
     * 用户主页
     */
    private void turn2PlannerActivity(String uid) {
        Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
        intent.putExtra("p_uid", uid);
        context.startActivity(intent);
    }

    /**
     * 跳转计划详情页
     */
    private void turn2PlanerDetailActivity(String relation_id) {
        // Only the plan id is known here, so a bare MPlanerModel carrying that id is passed;
        // FromWhere 5 tells the page where it was opened from.
        Intent intent = new Intent(context, PlannerDetailActivity.class);
        MPlanerModel model = new MPlanerModel();
        model.setPln_id(relation_id);
        intent.putExtra("planerModel", model);
        intent.putExtra("FromWhere", 5);
        context.startActivity(intent);
    }

    /**
     * 跳转观点详情页
     */
    private void turn2ViewDetailActivity(String relation_id, String title) {
        // A failure while starting the page is printed and not passed on, so a bad tap cannot
        // crash the list.
        try {
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("v_id", relation_id);
            intent.putExtra("title", title);
            intent.putExtra("type", 1);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 跳转观点包详情页
     */
    private void turn2PkgDetailActivity(String relation_id) {
        Intent intent = new Intent(context, PkgDetailActivity.class);
        Bundle bundle = new Bundle();
        // The package id is passed as a Serializable String under point_data inside a Bundle.
        bundle.putSerializable("point_data", relation_id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转谈资专题
     */
    private void turn2TalkTopicDetailActivity(String relative_id, String relative_name) {
        // Opens a topic page by id and name, with its extra menu turned on.
        Intent intent = new Intent(context, TalkTopicDetailActivity.class);
        intent.putExtra("topic_id", relative_id);
        intent.putExtra("topic_name", relative_name);
        intent.putExtra("hasMoreMenu", true);
        context.startActivity(intent);
    }

    /**
     * 跳转询股详情页
     */
    private void turn2AskDetailActivity(MAskModel askModel) {
        // Uses the same DetailActivity as viewpoints, selected by type 2, and passes the whole ask
        // model.
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("isOwner", true);
        intent.putExtra("askModel", askModel);
        intent.putExtra("type", 2);
        intent.putExtra("UIType", 1);
        context.startActivity(intent);
    }

    /**
     * Tells the user that the post cannot be praised and offers to open its source. Plan type "1"
     * opens the plan. Type "2" opens the package by parent_relation_id when the package test
     * holds, and the viewpoint otherwise. For any other type, including "3", the second button
     * only closes the dialog. cmn_type must not be null.
     */
    public void showAlertDialog(final String cmn_type, final String relation_id, final String relation_title, final String parent_relation_id) {
        View contentView = mInflater.inflate(R.layout.dialog_unable_to_comment, null);
        TextView mTextView = (TextView) contentView.findViewById(R.id.tv_cry_hint);
        if (cmn_type.equals("1")) {
            mTextView.setText(R.string.plan_talk_unable_upvote);
        } else {
            if (relation_id != null && relation_id.equals("0") && parent_relation_id != null && !parent_relation_id.equals("0")) {
                mTextView.setText(R.string.pkg_talk_unable_upvote);
            } else {
                mTextView.setText(R.string.viewpoint_talk_unable_upvote);
            }
        }
        // A local dialog, separate from the materialDialog field, so it does not interfere with
        // the delete dialog.
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog.setView(contentView)
                .setCanceledOnTouchOutside(true)
                .show();

        contentView.findViewById(R.id.tv_think_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_to_see).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (cmn_type) {
                    case "1":
                        turn2PlanerDetailActivity(relation_id);
                        break;
                    case "2":
                        if (relation_id != null && relation_id.equals("0") && parent_relation_id != null && !parent_relation_id.equals("0")) {
                            turn2PkgDetailActivity(parent_relation_id);
                        } else {
                            turn2ViewDetailActivity(relation_id, relation_title);
                        }
                        break;
                }
                mMaterialDialog.dismiss();
            }
        });
    }

    /**
     * Builds the delete, block and report sheet. isOwner 1 shows delete and report, 2 shows all
     * three, and any other value shows report only. Block is hidden again for non-admins. Any
     * dialog already open is dismissed first, so only one is shown at a time. Report only closes
     * the sheet.
     */
    private void showDeleteDialog(final MTalkModel talkModel, int isOwner, final int position) {
        View view = mInflater.inflate(R.layout.stock_operation_lay, null);
        TextView tv_delete = (TextView) view.findViewById(R.id.tv_pay_operation_one);
        TextView tv_block = (TextView) view.findViewById(R.id.tv_operation_one);
        TextView tv_report = (TextView) view.findViewById(R.id.tv_operation_two);
        View view_line1 = view.findViewById(R.id.view_operation_one);
        View view_line2 = view.findViewById(R.id.view_operation_two);
        tv_delete.setText(R.string.tv_delete);
        tv_block.setText(R.string.tv_block);
        tv_report.setText(R.string.tv_tip_off);
        switch (isOwner) {
            case 1:     //自己
                tv_delete.setVisibility(View.VISIBLE);
                tv_block.setVisibility(View.GONE);
                view_line1.setVisibility(View.GONE);
                view_line2.setVisibility(View.VISIBLE);
                break;
            case 2:     //可删除可屏蔽
                tv_delete.setVisibility(View.VISIBLE);
                tv_block.setVisibility(View.VISIBLE);
                view_line1.setVisibility(View.VISIBLE);
                view_line2.setVisibility(View.VISIBLE);
                break;
            default:
                tv_delete.setVisibility(View.GONE);
                tv_block.setVisibility(View.GONE);
                view_line1.setVisibility(View.GONE);
                view_line2.setVisibility(View.GONE);
                break;
        }
        if (!UserUtil.isAdminUser(context)) {
            tv_block.setVisibility(View.GONE);
            view_line1.setVisibility(View.GONE);
        }
        if (null != materialDialog) {
            materialDialog.dismiss();
            materialDialog = null;
        }
        // Stored in the field so that the option listeners and the next call can dismiss it.
        materialDialog = new MaterialDialog(context).setContentView(view);
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete and block both go through deleteComment, which maps the flag to the value
                // sent to the server.
                deleteComment(talkModel, DELETE_COMMENT, position);
                materialDialog.dismiss();
                materialDialog = null;
            }
        });
        tv_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteComment(talkModel, BLOCK_COMMENT, position);
                materialDialog.dismiss();
                materialDialog = null;
            }
        });
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDialog.dismiss();
                materialDialog = null;
            }
        });
    }

    /**
     * Returns 2 for admins, which allows delete and block. For other users cmn_type picks which
     * current-user id is compared with the post author's uid. Types "1" and "2" use getUserId when
     * isLcs holds and getUId otherwise; "3", "4" and "51" use getUId; other types keep getWbId.
     * The result is 1 on a match and 0 otherwise. The values 0 to 4 set in the first switch only
     * choose the id source.
     */
    private int isCommentOwner(MTalkModel mTalkModel) {
        String cur_user_id = UserUtil.getWbId(context);
        String representative_id = mTalkModel.getUid();
        String cmn_type = mTalkModel.getCmn_type();
        int result = 2;
        if (!UserUtil.isAdminUser(context)) {
            switch (cmn_type) {
                case "1":
                    result = 0;
                    break;
                case "2":
                    result = 1;
                    break;
                case "3":
                    result = 2;
                    break;
                case "4":
                    result = 3;
                    break;
                case "51":
                    result = 4;
                    break;
                default:
                    result = -1;
                    break;
            }
            switch (result) {
                case 0:     //计划下的评论
                case 1:     //观点包下的评论
                    cur_user_id = UserUtil.isLcs(context) ? UserUtil.getUserId(context) : UserUtil.getUId(context);
                    break;
                case 2:     //话题下的评论
                case 3:     //询股下的评论
                case 4:     //相关资讯
                    cur_user_id = UserUtil.getUId(context);
                    break;
            }
            // A null author uid never matches, so the result is 0.
            if (representative_id != null && representative_id.equals(cur_user_id)) {
                result = 1;
            } else {
                result = 0;
            }
        }
        return result;
    }

    /**
     * Nothing happens while UserUtil.isToLogin returns true. Types "1" to "3" may be praised only
     * when able_parise is 1; otherwise the explanation dialog is shown. Types "4" and "51" are
     * always allowed, and any other type is ignored.
     */
    private void dealPraise(final MTalkModel mTalkModel, final TextView mPraiseTextView) {
        int able_parise_int = mTalkModel.getAble_parise();
        final String cmn_type = mTalkModel.getCmn_type();
        int is_parise = mTalkModel.getIs_parise();
        String relation_id = mTalkModel.getRelation_id();
        String relation_title = mTalkModel.getRelation_title();
        String parent_relation_id = mTalkModel.getParent_relation_id();
        if (!UserUtil.isToLogin(context)) {
            switch (cmn_type) {
                case "1":
                case "2":
                case "3":
                    if (able_parise_int == 1) {
                        toUpvote(is_parise, mTalkModel, mPraiseTextView);
                    } else {
                        showAlertDialog(cmn_type, relation_id, relation_title, parent_relation_id);
                    }
                    break;
                case "4":
                    toUpvote(is_parise, mTalkModel, mPraiseTextView);
                    break;
                case "51":
                    toUpvote(is_parise, mTalkModel, mPraiseTextView);
                    break;
            }
        }
    }

    /**
     * Sends a praise ("1") when the post is not yet praised and a withdrawal ("0") when it is. The
     * view is made non-clickable while the request is running and clickable again on both success
     * and failure, which stops repeated taps from sending overlapping requests.
     */
    private void toUpvote(final int is_upvoted, final MTalkModel talkModel, final TextView mPraiseTextView) {
        mPraiseTextView.setClickable(false);
        // The label shown before the request is the base for the new count, so the model and the
        // view stay in step even if the model's count was never set.
        final String up_talk = mPraiseTextView.getText().toString();
        String cmn_id = talkModel.getCmn_id();
        String cmn_type = talkModel.getCmn_type();
        String relation_id = talkModel.getRelation_id();
        final Animation rotate = AnimationUtils.loadAnimation(context, R.anim.praise_rotate);
        rotate.setFillAfter(true);
        // is_upvoted 0 means not yet praised, so "1" is sent; 1 sends "0".
        final String is_parised = (is_upvoted == 0) ? "1" : "0";
        TalkApi.praiseComment("TalkDetailActivity", cmn_type, relation_id, cmn_id, is_parised, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Withdrawal: "1" goes back to the 赞 label with a count of "0", any other number
                // drops by one, for example "5" becomes "4". The model's flag and count are
                // updated together with the view.
                if (is_upvoted == 1) {
                    talkModel.setIs_parise(0);
                    mPraiseTextView.startAnimation(rotate);
                    mPraiseTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
                    if (up_talk.equals("1")) {
                        mPraiseTextView.setText("赞");
                        talkModel.setPraise_num("0");
                    } else {
                        mPraiseTextView.setText(String.valueOf(Integer.valueOf(up_talk) - 1));
                        talkModel.setPraise_num(String.valueOf(Integer.valueOf(up_talk) - 1));
                    }
                } else {  //0标识点赞操作
                    talkModel.setIs_parise(1);
                    mPraiseTextView.startAnimation(rotate);
                    mPraiseTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_pressed, 0);
                    // Praise: the 赞 label becomes "1", any other number rises by one, for example
                    // "4" becomes "5".
                    if (up_talk.equals("赞")) {
                        mPraiseTextView.setText("1");
                        talkModel.setPraise_num("1");
                    } else {
                        mPraiseTextView.setText(String.valueOf(Integer.valueOf(up_talk) + 1));
                        talkModel.setPraise_num(String.valueOf(Integer.valueOf(up_talk) + 1));
                    }
                }

                mPraiseTextView.setClickable(true);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Error -2004 gets no snackbar; every other failure shows one. In both cases the
                // view becomes clickable again and the model is left unchanged.
                if (errorNo != -2004) {
                    Snackbar.make(mPraiseTextView, "点赞失败，请稍后重试！", Snackbar.LENGTH_SHORT).show();
                }
                mPraiseTextView.setClickable(true);

            }
        });
    }


    /**
     * 删除发布的谈资
     */
    private void deleteComment(final MTalkModel talkModel, int deleteFlag, final int position) {
        // The flag maps to the is_delete value sent: DELETE_COMMENT sends "3", BLOCK_COMMENT sends
        // "2", any other flag sends "".
        String cmn_id = talkModel.getCmn_id();
        String cmn_type = talkModel.getCmn_type();
        String relation_id = talkModel.getRelation_id();
        String is_delete = "";
        if (deleteFlag == DELETE_COMMENT) {
            is_delete = "3";
        } else if (deleteFlag == BLOCK_COMMENT) {
            is_delete = "2";
        }
        TalkApi.deleteComment(TradeTimeIntermediary.class.getSimpleName(), cmn_type, relation_id, cmn_id, is_delete, new RequestCallback<String>() {
            @Override
            public void onSuccess(String o) {
                // position is the list index captured when the row was bound; the notifications
                // add the header count to turn it into an adapter position.
                list.remove(position);
                adapter.notifyItemRemoved(position + adapter.getHeadersSize());
                // Rebinding every row from the removed one onward refreshes the list index
                // captured in their listeners, which has moved down by one.
                adapter.notifyItemRangeChanged(position + adapter.getHeadersSize(), list.size());
                ToastUtils.showToast(context, "删除操作成功");
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ToastUtils.showToast(context, "删除操作失败");
            }
        });
    }

    /**
     * Opens a link page with the url, title and summary as extras.
     */
    private void turn2LinkDetailActivity(String url, String title, String summary) {
        Intent intent = new Intent(context, LinkDetailActivity.class);
        intent.putExtra("base_url", url);
        intent.putExtra("title", title);
        intent.putExtra("summary", summary);
        context.startActivity(intent);
    }

    /**
     * Holds the views of a talk row, including the embedded card's views. The card fields are
     * private but still reachable from the enclosing class's render methods.
     */
    public static class TradeTimeViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mAllCommentLayout;
        public ImageView mAvatarImageView;
        public ImageView iv_lcs_flag;
        public TextView mTalkNameTextView;
        public TextView mCompanyTextView;
        public TextView tv_sticky;
        public TextView tv_extras;
        public ImageView mReportBoxImageView;
        public LinearLayout mReportLayout;
        public ExpandableTextView mTalkContentTextView;
        public ImageView mContentImageView;
        public TextView mFromViewTextView;
        public TextView mTalkTimeTextView;
        public TextView mUpvoteTextView;
        public TextView mCommentTextView;
        public TextView mCommentOneTextView;
        public TextView mCommentTwoTextView;
        public LinearLayout mCommentOneLayout;
        public LinearLayout mCommentTwoLayout;
        public TextView mSeeMoreTextView;
        public LinearLayout mUserInfoLayout;
        public LinearLayout mUpvoteCommentLayout;
        public RelativeLayout mCommentLayout;
        public RelativeLayout mGroupContentLayout;
        public View mTalkDivLine;
        private View mTalkCardLayout;
        private ImageView mLcsAvatarImageView;
        private ImageView mMarkingIconImageView;
        private TextView mTitleTextView;
        private TextView mStatusTextView;
        private View mCenterView;
        private TextView mPositionOneTextView;
        private TextView mPositionTwoTextView;
        private TextView mPositionThreeTextView;
        //计划等级
        public ImageView iv_plan_grade;
        //观点等级
        public ImageView iv_view_grade;

        TradeTimeViewHolder(View itemView) {
            super(itemView);
            mAvatarImageView = (ImageView) itemView.findViewById(R.id.iv_talk_avatar);
            iv_lcs_flag = (ImageView) itemView.findViewById(R.id.iv_lcs_flag);
            mTalkNameTextView = (TextView) itemView.findViewById(R.id.tv_talk_name);
            mCompanyTextView = (TextView) itemView.findViewById(R.id.iv_talk_organization);
            tv_sticky = (TextView) itemView.findViewById(R.id.tv_sticky);
            tv_extras = (TextView) itemView.findViewById(R.id.tv_extras);
            mReportBoxImageView = (ImageView) itemView.findViewById(R.id.iv_talk_report);
            mReportLayout = (LinearLayout) itemView.findViewById(R.id.ll_talk_report);
            mTalkContentTextView = (ExpandableTextView) itemView.findViewById(R.id.tv_talk_content);
            mContentImageView = (ImageView) itemView.findViewById(R.id.iv_talk_content_img);
            mFromViewTextView = (TextView) itemView.findViewById(R.id.tv_from_viewpoint);
            mTalkTimeTextView = (TextView) itemView.findViewById(R.id.tv_talk_time);
            mUpvoteTextView = (TextView) itemView.findViewById(R.id.tv_talk_upvote);
            mCommentTextView = (TextView) itemView.findViewById(R.id.tv_talk_comment);
            mCommentOneTextView = (TextView) itemView.findViewById(R.id.tv_comment_one);
            mCommentTwoTextView = (TextView) itemView.findViewById(R.id.tv_comment_two);
            mCommentOneLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_one);
            mCommentTwoLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_two);
            mSeeMoreTextView = (TextView) itemView.findViewById(R.id.tv_see_more);
            mUserInfoLayout = (LinearLayout) itemView.findViewById(R.id.ll_talk_userinfo);
            mUpvoteCommentLayout = (LinearLayout) itemView.findViewById(R.id.ll_upvote_comment);
            mCommentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_comment_content);
            mGroupContentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_group_content);
            mTalkDivLine = itemView.findViewById(R.id.view_bottom_line);
            mTalkCardLayout = itemView.findViewById(R.id.layout_card);
            mLcsAvatarImageView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            mMarkingIconImageView = (ImageView) itemView.findViewById(R.id.iv_marking_icon);
            mTitleTextView = (TextView) itemView.findViewById(R.id.tv_name);
            mStatusTextView = (TextView) itemView.findViewById(R.id.tv_plan_status);
            mCenterView = itemView.findViewById(R.id.ll_plan_view_center);
            mPositionOneTextView = (TextView) itemView.findViewById(R.id.tv_position_one);
            mPositionTwoTextView = (TextView) itemView.findViewById(R.id.tv_position_two);
            mPositionThreeTextView = (TextView) itemView.findViewById(R.id.tv_position_three);
            iv_plan_grade = (ImageView) itemView.findViewById(R.id.iv_plan_grade);
            iv_view_grade = (ImageView) itemView.findViewById(R.id.iv_view_grade);
        }
    }


    public static class CaoDianViewHolder extends RecyclerView.ViewHolder {
        public View ll_caodian;
        public ImageView iv_caodian;
        public TextView tv_title;
        public TextView tv_hot;
        public ImageView iv_right_arrow;

        public CaoDianViewHolder(View itemView) {
            super(itemView);
            ll_caodian = itemView.findViewById(R.id.ll_caodian);
            iv_caodian = (ImageView) itemView.findViewById(R.id.iv_caodian);
            // The title id comes from a different module's R class than the other views, so the
            // layout must contain a view with that id.
            tv_title = (TextView) itemView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
            tv_hot = (TextView) itemView.findViewById(R.id.tv_hot);
            iv_right_arrow = (ImageView) itemView.findViewById(R.id.iv_right_arrow);
        }
    }

    /**
     * Holds the views of the up/down vote row; ll_up and ll_down are the two tap areas.
     */
    public static class UpDownViewHolder extends RecyclerView.ViewHolder {
        public View ll_up;
        public View ll_down;
        public TextView tv_up_down_time;
        public TextView tv_up_down_hint;
        public TextView tv_up_rate;
        public TextView tv_down_rate;

        public UpDownViewHolder(View itemView) {
            super(itemView);
            ll_up = itemView.findViewById(R.id.ll_up);
            ll_down = itemView.findViewById(R.id.ll_down);
            tv_up_down_time = (TextView) itemView.findViewById(R.id.tv_up_down_time);
            tv_up_down_hint = (TextView) itemView.findViewById(R.id.tv_up_down_hint);
            tv_up_rate = (TextView) itemView.findViewById(R.id.tv_up_rate);
            tv_down_rate = (TextView) itemView.findViewById(R.id.tv_down_rate);
        }
    }

    /**
     * cur_object is the row's model (an MTalkModel or a VMLCSLiveUpDownModel). childModel is the
     * tapped reply preview, or null for taps on the post or on a vote.
     */
    public interface OnTradeTimeItemClickListener {

        void onTradeTimeItemClick(int TYPE, int position, Object cur_object, MTalkModel childModel);
    }
}
