/*
 * Binds a list of course entries into rows of one layout, each showing a title, an expiry line and
 * either a status icon or a summary text. setItems fills the list and refreshes, and each bind
 * first checks whether the item has an end time: items without one show a tier icon and open a
 * page for lcsName, while the rest are styled and wired by their jump_type. Click listeners read
 * the list at click time by the row position captured at bind time, then navigate through the
 * CoursePlugin callback and optionally record a tracking event.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortatec.EventTrack;
import com.pelrezo.framework.util.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sina.com.cn.courseplugin.CoursePlugin;
import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.Lcs_MyCoursePkg;
import sina.com.cn.courseplugin.tools.EventTracker;
import sina.com.cn.courseplugin.ui.activity.PlayerCourseActivity;
import sina.com.cn.courseplugin.ui.baseCommon.BaseCommonConfig;

/**
 * Description:课程聚合页的adapter
 */
public class CourseListAdapter2 extends RecyclerView.Adapter {
    private Context context;
    /**
     * Read once in the constructor; in circle clicks it chooses EventTrack over the map-based
     * EventTracker.
     */
    private boolean tjappEnabled;
    /**
     * The first non-null list passed to setItems is adopted as is; later calls clear it and copy
     * the new contents in.
     */
    private List<Lcs_MyCoursePkg.CourseItem> items;
    /**
     * When true, circle rows open tab 0 of the lcs tab instead of the circle screen.
     */
    private boolean fromLcsTab;
    /**
     * Overwritten on every bind, so it only describes the row bound most recently; click handlers
     * use items.get(position) instead.
     */
    private Lcs_MyCoursePkg.CourseItem currentItem;
    /**
     * Sent with tracking events and appended as the puid query value of the no-permission page.
     */
    private String lcsName;

    /**
     * The isTjapp flag is sampled here only, so a later change in the callback does not reach this
     * adapter.
     */
    public CourseListAdapter2(Context context, String lcsName,boolean fromLcsTab) {
        this.context = context;
        this.lcsName = lcsName;
        this.fromLcsTab = fromLcsTab;
        tjappEnabled = CoursePlugin.getInstance().getCallback().isTjapp();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only source of holders.
        bindItemView((CourseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    /**
     * A null list is ignored and triggers no refresh.
     */
    public void setItems(List<Lcs_MyCoursePkg.CourseItem> items) {
        if (items != null) {
            if (this.items != null) {
                this.items.clear();
                this.items.addAll(items);
            } else {
                this.items = items;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The view type is ignored; every row inflates the same layout.
     */
    public CourseViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        View itemview = LayoutInflater.from(context).inflate(R.layout.lcs_course_lcs_line_item, viewGroup, false);
        return new CourseViewHolder(itemview);
    }

    /**
     * Views are recycled, so each branch sets the visibility it needs; a recycled row keeps
     * whatever a branch leaves untouched.
     */
    public void bindItemView(CourseViewHolder viewHolder, final int position) {
        // The row position is stored on the view as its tag.
        viewHolder.itemView.setTag(position);
        currentItem = items.get(position);
        if (currentItem == null) {
            return;
        }
        //标题赋值
        viewHolder.tv_title.setText(items.get(position).getTitle());
        // A present end time marks the item as accessible: it shows the normalized expiry date and
        // falls through to the jump_type switch.
        if (items.get(position).getEnd_time() != null) {
            //有权限才显示结束时间
            viewHolder.tv_time.setText("有效期至" + DateUtils.normalizeDate(currentItem.getEnd_time()));
        }else {
            // An item without an end time gets a fixed status text, the icon in place of the
            // summary, and a click that ignores jump_type.
            viewHolder.tv_time.setText("暂无权限");
            //没权限的状态 先获取ver 然后显示权限图片
            String ver  = currentItem.getVer();
            viewHolder.iv_live_icon.setVisibility(View.VISIBLE);
            viewHolder.tv_go_look.setVisibility(View.GONE);
            // ver "1" to "4" each pick one drawable; any other value leaves the icon's current
            // image in place.
            if ("1".equals(ver)){
                //普通版
                viewHolder.iv_live_icon.setImageResource(R.drawable.lcs_course_icon_normal);
            }else if ("2".equals(ver)){
                viewHolder.iv_live_icon.setImageResource(R.drawable.lcs_course_icon_jingying);
            }else if ("3".equals(ver)){
                //至尊版
                viewHolder.iv_live_icon.setImageResource(R.drawable.lcs_course_icon_zhizun);
            }else if ("4".equals(ver)){
                viewHolder.iv_live_icon.setImageResource(R.drawable.lcs_course_icon_dranger);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到拦截页 这边需要拼接参数
                    String url = "http://planner.example/wap/weixinPlannerAd?puid="+lcsName;
                    CoursePlugin.getInstance().getCallback().turnToLinkDetailActivity(context,url,false,false);
                }
            });
            // Repeated here because the return below skips the shared divider logic at the end of
            // the method.
            if (position == items.size() - 1) {
                viewHolder.bottom_line.setVisibility(View.GONE);
            } else {
                viewHolder.bottom_line.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Only the five cases below set a click listener and visibilities; any other jump_type
        // leaves them as the recycled row had them.
        String jumpType = items.get(position).jump_type;
        switch (jumpType) {

            case "link":
                // Type "1" shows the live icon when ext status is "1" and the summary otherwise; a
                // type "1" item with no ext changes neither view.
                if ("1".equals(items.get(position).getType())) {
                    if (currentItem.getExt() != null) {
                        if (currentItem.getExt().getStatus().equals("1")) {
                            viewHolder.iv_live_icon.setVisibility(View.VISIBLE);
                            viewHolder.iv_live_icon.setImageResource(R.drawable.lcs_course_icon_live);
                            viewHolder.tv_go_look.setVisibility(View.GONE);
                        } else {
                            viewHolder.iv_live_icon.setVisibility(View.GONE);
                            viewHolder.tv_go_look.setVisibility(View.VISIBLE);
                            viewHolder.tv_go_look.setText(items.get(position).summary);

                        }
                    }

                } else {
                    viewHolder.iv_live_icon.setVisibility(View.GONE);
                    viewHolder.tv_go_look.setVisibility(View.VISIBLE);
                    viewHolder.tv_go_look.setText(items.get(position).summary);


                }
                //点击事件
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty url skips navigation, but the type "8" tracking below still
                        // runs.
                        String url = items.get(position).url;
                        if (!TextUtils.isEmpty(url)) {
                            CoursePlugin.getInstance().getCallback().turnToLinkDetailActivity(context, url, false, false);
                        }
                        if ("8".equals(items.get(position).getType())) {
                            // The event is sent only when sensorsTrackEnabled is on; the title and
                            // id are concatenated into message_title.
                            if (BaseCommonConfig.sensorsTrackEnabled) {
                                EventTrack.getInstance().add("element_content", "课程条目").add("lcs_name", lcsName).add("message_title", items.get(position).getTitle()+items.get(position).getId()).add("position", "" + position).add("page_title", "课程聚合页").track();
                            }

                        }
                    }
                });

                break;

            case "course_play":
                viewHolder.tv_go_look.setVisibility(View.VISIBLE);
                viewHolder.iv_live_icon.setVisibility(View.GONE);
                viewHolder.tv_go_look.setText(items.get(position).summary);
                //点击事件
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The player screen receives the course id and the item's bz value as its
                        // type extra.
                        Intent intent = new Intent();
                        intent.putExtra("course_id", items.get(position).getId());
                        intent.putExtra("type", items.get(position).getBz());
                        intent.setClass(context, PlayerCourseActivity.class);
                        context.startActivity(intent);
                        // Tracking here fires only when sensorsTrackEnabled is off, the reverse of
                        // the link case.
                        if (!BaseCommonConfig.sensorsTrackEnabled) {
                            Map<String,Object> map=new HashMap<>();
                            map.put("lcs_id",lcsName);
                            map.put("title",items.get(position).getTitle());

                            EventTracker.trackEvent(EventTracker.courseItemEvent,map);
                        }
                    }
                });

                break;
            case "circle":
                // Circle rows use the same live-icon rule as link rows, but fall back to a fixed
                // prompt text instead of the summary.
                if (currentItem.getExt() != null) {
                    if (currentItem.getExt().getStatus().equals("1")) {
                        viewHolder.iv_live_icon.setVisibility(View.VISIBLE);
                        viewHolder.iv_live_icon.setImageResource(R.drawable.lcs_course_icon_live);
                        viewHolder.tv_go_look.setVisibility(View.GONE);
                    } else {
                        viewHolder.tv_go_look.setVisibility(View.VISIBLE);
                        viewHolder.tv_go_look.setText("点击进入");
                        viewHolder.iv_live_icon.setVisibility(View.GONE);

                    }
                } else {
                    viewHolder.tv_go_look.setVisibility(View.VISIBLE);
                    viewHolder.iv_live_icon.setVisibility(View.GONE);
                    viewHolder.tv_go_look.setText("点击进入");
                }
                //点击事件
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tab route passes no item id, so every circle row opens the same tab.
                        if (fromLcsTab) {
                            CoursePlugin.getInstance().getCallback().toLcsTab(context, 0);
                        } else {
                            CoursePlugin.getInstance().getCallback().turnToCircleActivity(context, items.get(position).getId());

                        }
                        // Navigation has already run, so a failure while tracking only prints a
                        // stack trace and leaves the screen change in place.
                        try {
                            if (tjappEnabled) {
                                EventTrack.getInstance().add("lcs_name", lcsName).add("element_content", items.get(position).getTitle()).add("message_title", items.get(position).getTitle() + items.get(position).getId()).add("position", "" + position).add("page_title", "课程聚合页").track();
                            } else {
                                Map<String, Object> map = new HashMap<>();
                                map.put("lcs_name", lcsName);
                                map.put("message_title", items.get(position).getTitle() + items.get(position).getId());
                                map.put("position", "" + position);
                                map.put("page_title", "课程聚合页");
                                EventTracker.trackEvent(EventTracker.courseItemEvent, map);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                break;
            case "audio_detail":
                viewHolder.tv_go_look.setVisibility(View.VISIBLE);
                viewHolder.iv_live_icon.setVisibility(View.GONE);
                viewHolder.tv_go_look.setText(items.get(position).summary);
                //点击事件
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens audio detail with the item's id and title.
                        CoursePlugin.getInstance().getCallback().turnToAudioDetailActivity(context, items.get(position).getId(), items.get(position).getTitle());
                    }
                });

                break;
            case "package":
                viewHolder.tv_go_look.setVisibility(View.VISIBLE);
                viewHolder.iv_live_icon.setVisibility(View.GONE);
                viewHolder.tv_go_look.setText(items.get(position).summary);
                //点击事件
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens package detail with the item's id.
                        CoursePlugin.getInstance().getCallback().turnToPkgDetailActivity(context, items.get(position).getId());
                    }
                });

                break;
        }

        // Only the last row hides its divider; with 5 items, position 4 hides it and positions 0
        // to 3 show it.
        if (position == items.size() - 1) {
            viewHolder.bottom_line.setVisibility(View.GONE);
        } else {
            viewHolder.bottom_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as 0 rows.
        return items == null || items.size() <= 0 ? 0 : items.size();
    }

    /**
     * Looks up the five row views once per inflated layout so binds can reuse them.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_go_look;
        private ImageView iv_live_icon;
        private View bottom_line;

        public CourseViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_go_look = (TextView) itemView.findViewById(R.id.tv_go_look);
            iv_live_icon = (ImageView) itemView.findViewById(R.id.iv_live_icon);
            bottom_line = itemView.findViewById(R.id.bottom_line);
        }
    }
}
