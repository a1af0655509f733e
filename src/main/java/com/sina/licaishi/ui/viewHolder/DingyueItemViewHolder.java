/*
 * Binds a subscription card: the package title, a circular avatar, up to three article lines each
 * with a media-type icon, and a bottom divider. rendView hides all three article lines, then calls
 * show1, show2 and show3 in order for as many entries as the model's view list holds. Each of
 * those calls sets the visibility of all three lines, so the last call decides. Tapping the title,
 * avatar or look-more link opens the page for the first article's p_uid, and the look-more tap
 * also sends click_course_more. Tapping an article title logs it through EventTrack and opens its
 * detail page.
 */
package com.sina.licaishi.ui.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tortatec.EventTrack;
import com.tortatec.SensorStatisticEvent;
import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.model.CourseBaseModel;
import com.sina.licaishi.util.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

public class DingyueItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Context used to start activities from the click handlers.
     */
    private Context mcontext;

    private ImageView iv_use_photo;
    private TextView tv_title;
    private TextView tv_look_more;

    private ImageView iv_icon1;
    private ImageView iv_icon2;
    private ImageView iv_icon3;

    private TextView tv_art_title1;
    private TextView tv_art_title2;
    private TextView tv_art_title3;

    private View bootom_line;

    /**
     * Containers of the three article lines; only their visibility changes here, while show1–show3
     * fill the icons and titles inside.
     */
    private LinearLayout root_view1;
    private LinearLayout root_view2;
    private LinearLayout root_view3;


    public DingyueItemViewHolder(Context context, View view) {
        super(view);
        mcontext = context;
        iv_use_photo = (ImageView) view.findViewById(R.id.iv_use_photo);
        // This id comes from the richstore module's R class, not from this app's.
        tv_title = (TextView) view.findViewById(com.sina.lcs.richstore.R.id.tv_title);
        tv_look_more = (TextView) view.findViewById(R.id.tv_look_more);
        iv_icon1 = (ImageView) view.findViewById(R.id.iv_icon1);
        iv_icon2 = (ImageView) view.findViewById(R.id.iv_icon2);
        iv_icon3 = (ImageView) view.findViewById(R.id.iv_icon3);

        tv_art_title1 = (TextView) view.findViewById(R.id.tv_art_title1);
        tv_art_title2 = (TextView) view.findViewById(R.id.tv_art_title2);
        tv_art_title3 = (TextView) view.findViewById(R.id.tv_art_title3);

        bootom_line = view.findViewById(R.id.bootom_line);

        root_view1 = (LinearLayout) view.findViewById(R.id.root_view1);
        root_view2 = (LinearLayout) view.findViewById(R.id.root_view2);
        root_view3 = (LinearLayout) view.findViewById(R.id.root_view3);
    }

    /**
     * A null model skips all binding and leaves the recycled row's previous content, but the
     * divider is still set.
     */
    public void rendView(final CourseBaseModel.SubscribeBean model, boolean isShowBootomLine) {
        if (model != null) {
            // getPackageInfo() is used without a null check, so a non-null model must carry
            // package info.
            tv_title.setText(model.getPackageInfo().getTitle());
            LcsImageLoader.loadUserCircleImage(iv_use_photo, model.getPackageInfo().getImage());
            // All three lines start hidden so a recycled row with fewer articles shows no stale
            // ones.
            root_view1.setVisibility(View.GONE);
            root_view2.setVisibility(View.GONE);
            root_view3.setVisibility(View.GONE);
            // Only sizes 1, 2 and 3 match a branch; a list of four or more leaves all three lines
            // hidden.
            if (model.getView() != null && model.getView().size() > 0) {
                if (model.getView().size() == 1) {
                    show1(model.getView().get(0));
                } else if (model.getView().size() == 2) {
                    show1(model.getView().get(0));
                    show2(model.getView().get(1));
                } else if (model.getView().size() == 3) {
                    show1(model.getView().get(0));
                    show2(model.getView().get(1));
                    show3(model.getView().get(2));
                }
            }

            // These listeners read model.getView() when clicked and navigate only if the list is
            // non-empty; the target is always the first article's p_uid.
            tv_look_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    if (model.getView() != null && model.getView().size() > 0) {
                        Map<String, Object> map = new HashMap<>();
                        // relation_id is sent as a string, so 12 becomes "12".
                        map.put("p_id", model.getRelation_id() + "");
                        //-- 课程聚合页，更多 入口
                        SensorStatisticEvent.getInstance().action("click_course_more", map);
                        ActivityUtils.turn2LcsActivity(mcontext, model.getView().get(0).getP_uid());
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    if (model.getView() != null && model.getView().size() > 0) {
                        ActivityUtils.turn2LcsActivity(mcontext, model.getView().get(0).getP_uid());
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            iv_use_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    if (model.getView() != null && model.getView().size() > 0) {
                        ActivityUtils.turn2LcsActivity(mcontext, model.getView().get(0).getP_uid());
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        // Applied whether or not the model is null.
        if (isShowBootomLine) {
            bootom_line.setVisibility(View.VISIBLE);
        } else {
            bootom_line.setVisibility(View.GONE);
        }
    }

    /**
     * Shows line one, hides lines two and three, sets line one's icon from the media URLs and
     * wires its title to open the article.
     */
    private void show1(final CourseBaseModel.SubscribeBean.ViewBean viewBean) {
        root_view1.setVisibility(View.VISIBLE);
        root_view2.setVisibility(View.GONE);
        root_view3.setVisibility(View.GONE);
        String media_url = viewBean.getMedia_url();
        String media2_url = viewBean.getMedia2_url();
        // Icon rule: any media_url gives the video icon, otherwise a media2_url gives the music
        // icon, otherwise the article icon. A bean with only media2_url set shows icon_music.
        if (!TextUtils.isEmpty(media_url)) {
            iv_icon1.setImageResource(R.drawable.icon_video);
        } else if (!TextUtils.isEmpty(media_url) && !TextUtils.isEmpty(media2_url)) {
            iv_icon1.setImageResource(R.drawable.icon_video);
        } else if (!TextUtils.isEmpty(media2_url)) {
            iv_icon1.setImageResource(R.drawable.icon_music);
        } else {
            iv_icon1.setImageResource(R.drawable.icon_art);
        }
        tv_art_title1.setText(viewBean.getTitle());
        // The listener holds this viewBean, so a click logs and opens the article last bound to
        // this line.
        tv_art_title1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                EventTrack.getInstance()
                        .add("element_content", "课程聚合页-专栏条目")
                        .add("page_title", "课程聚合页")
                        .add("message_title", viewBean.getTitle())
                        .track();
                // Opens the article by its id after the element, page and title are logged.
                ActivityUtils.turn2ViewDetailActivity(mcontext, viewBean.getId());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Works like show1 for line two; it also makes line one visible and relies on show1 having
     * filled it.
     */
    private void show2(final CourseBaseModel.SubscribeBean.ViewBean viewBean) {
        root_view1.setVisibility(View.VISIBLE);
        root_view2.setVisibility(View.VISIBLE);
        root_view3.setVisibility(View.GONE);
        String media_url = viewBean.getMedia_url();
        String media2_url = viewBean.getMedia2_url();
        // Uses the same icon rule as show1.
        if (!TextUtils.isEmpty(media_url)) {
            iv_icon2.setImageResource(R.drawable.icon_video);
        } else if (!TextUtils.isEmpty(media_url) && !TextUtils.isEmpty(media2_url)) {
            iv_icon2.setImageResource(R.drawable.icon_video);
        } else if (!TextUtils.isEmpty(media2_url)) {
            iv_icon2.setImageResource(R.drawable.icon_music);
        } else {
            iv_icon2.setImageResource(R.drawable.icon_art);
        }
        tv_art_title2.setText(viewBean.getTitle());
        tv_art_title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                EventTrack.getInstance()
                        .add("element_content", "课程聚合页-专栏条目")
                        .add("page_title", "课程聚合页")
                        .add("message_title", viewBean.getTitle())
                        .track();
                ActivityUtils.turn2ViewDetailActivity(mcontext, viewBean.getId());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Works like show1 for line three; it makes all three lines visible and relies on show1 and
     * show2 having filled lines one and two.
     */
    private void show3(final CourseBaseModel.SubscribeBean.ViewBean viewBean) {
        root_view1.setVisibility(View.VISIBLE);
        root_view2.setVisibility(View.VISIBLE);
        root_view3.setVisibility(View.VISIBLE);
        String media_url = viewBean.getMedia_url();
        String media2_url = viewBean.getMedia2_url();
        // Uses the same icon rule as show1.
        if (!TextUtils.isEmpty(media_url)) {
            iv_icon3.setImageResource(R.drawable.icon_video);
        } else if (!TextUtils.isEmpty(media_url) && !TextUtils.isEmpty(media2_url)) {
            iv_icon3.setImageResource(R.drawable.icon_video);
        } else if (!TextUtils.isEmpty(media2_url)) {
            iv_icon3.setImageResource(R.drawable.icon_music);
        } else {
            iv_icon3.setImageResource(R.drawable.icon_art);
        }
        tv_art_title3.setText(viewBean.getTitle());
        // Logs this line's title through EventTrack and then opens the article by id, like the
        // other two lines.
        tv_art_title3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                EventTrack.getInstance()
                        .add("element_content", "课程聚合页-专栏条目")
                        .add("page_title", "课程聚合页")
                        .add("message_title", viewBean.getTitle())
                        .track();
                ActivityUtils.turn2ViewDetailActivity(mcontext, viewBean.getId());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

}
