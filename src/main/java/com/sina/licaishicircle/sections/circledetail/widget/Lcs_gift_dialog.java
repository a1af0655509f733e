/*
 * Dialog that lets the user pick one gift from the list held on the FrameworkApp application
 * object, then send it or cancel. onCreate finds the views, builds one tile per gift into a
 * horizontal row through initgiftview, and wires both buttons to this class. The `model` field
 * holds the current choice. It starts at the first tile and is replaced when a tile is tapped, and
 * each tap repaints every tile. onClick dismisses the dialog and then reports send, with that
 * choice, or cancel to the registered listener. setWindowAlpa is separate: it fades the host
 * activity's window.
 */
package com.sina.licaishicircle.sections.circledetail.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.model.MGiftModel;
import com.pelrezo.framework.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class Lcs_gift_dialog extends Dialog implements android.view.View.OnClickListener{

    private TextView btn_cancel_gift, btn_send_gift;
    private Context context;
    private List<MGiftModel> gifts;
    private LinearLayout linear_gift;
    /**
     * The selected gift. It is set to the first tile when tiles are built, replaced on each tile
     * tap, and handed to send(). It stays null when the application has no gift list.
     */
    private MGiftModel model;
    /**
     * Tiles in build order, each tagged with its MGiftModel. The tap handler walks this list to
     * repaint the selection.
     */
    private List<View> giftviews;
    private HorizontalScrollView scroll_view_gift;

    /**
     * The context must be an Activity, because initgiftview and setWindowAlpa cast it to one to
     * reach the application and the window.
     */
    public Lcs_gift_dialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.lcs_circle_gift_dialog);
        setCanceledOnTouchOutside(true);
        btn_cancel_gift = (TextView) findViewById(R.id.btn_cancel_gift);
        btn_send_gift = (TextView) findViewById(R.id.btn_send_gift);
        linear_gift = (LinearLayout) findViewById(R.id.linear_gift);
        scroll_view_gift = (HorizontalScrollView) findViewById(R.id.scroll_view_gift);
        // This runs after the findViewById calls, because tiles are only added when linear_gift
        // has been found.
        initgiftview();
        btn_send_gift.setOnClickListener(this);
        btn_cancel_gift.setOnClickListener(this);
    }

    /**
     * Builds tiles for indices 0 to 2 of the application's gift list, so a non-null list must hold
     * at least three entries or get(i) throws. A null list leaves the row empty.
     */
    private void initgiftview() {
        //得到所有的礼物
        gifts = ((FrameworkApp) ((Activity) context).getApplication()).mGiftModels;
        if (null != gifts) {
            for (int i = 0; i < 3; i++) {
                final MGiftModel giftModel = gifts.get(i);
                final View giftview = LayoutInflater.from(context).inflate(R.layout.lcs_circle_newgiftview, null);
                if (null == giftviews) {
                    giftviews = new ArrayList<>();
                }
                /* 将model和view绑定在一起*/
                giftview.setTag(giftModel);
                giftviews.add(giftview);
                System.out.println("image_url  " + giftModel.getImage());
                ImageView view = (ImageView) giftview.findViewById(R.id.iv_gift_icon);
                // The first tile starts with the red background and visible tick mark, matching
                // its use as the default choice.
                if (i == 0) {
                    giftview.findViewById(R.id.giftview_item_bg).setBackgroundResource((R.drawable.lcs_circle_shape_red_rectangle));
                    giftview.findViewById(R.id.right_tag).setVisibility(View.VISIBLE);
                    model = giftModel;
                }
                ImageLoader.getInstance().displayImage(giftModel.getImage(), view, AppConfig.no_radius_options);
                TextView tv_gift_title = (TextView) giftview.findViewById(R.id.tv_gift_name);
                tv_gift_title.setText(giftModel.getTitle());
                TextView tv_gift_price = (TextView) giftview.findViewById(R.id.tv_gift_price);
                tv_gift_price.setText(giftModel.getPrice() + "牛币");
                if (linear_gift != null) {
                    // Each tile is sized 85 by 115 dp, converted to pixels for the current screen
                    // density.
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(DensityUtil.dp2px(context, 85f), DensityUtil.dp2px(context, 115f));
                    giftview.setLayoutParams(param);
                    linear_gift.addView(giftview);
                    giftview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Selection compares gift ids. Tiles with a different id turn gray and
                            // hide the tick mark, and the matching branch repaints the tapped tile
                            // red with the tick shown.
                            model = (MGiftModel) view.getTag();
                            for (View iview : giftviews) {
                                MGiftModel amodel = (MGiftModel) iview.getTag();//类似强制类型转换。由于有setTag方法可以把model.
                                if (amodel.getId() != model.getId()) {
                                    iview.findViewById(R.id.giftview_item_bg).setBackgroundResource((R.drawable.lcs_circle_shape_gray_rectangle));
                                    iview.findViewById(R.id.right_tag).setVisibility(View.GONE);
                                } else {
                                    view.findViewById(R.id.giftview_item_bg).setBackgroundResource((R.drawable.lcs_circle_shape_red_rectangle));
                                    view.findViewById(R.id.right_tag).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * From API 11 up, this sets FLAG_DIM_BEHIND on the host activity's window and animates its
     * alpha over 400 ms. true fades from 1 to 0.5; false fades from 0.5 back to 1. Each frame
     * writes the same LayoutParams object back with setAttributes so the new alpha takes effect.
     * On older versions nothing happens.
     */
    public void setWindowAlpa(final boolean alpa){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            final Window window = ((Activity) context).getWindow();
            final WindowManager.LayoutParams lp = window.getAttributes();
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ValueAnimator va ;
            if (alpa){
                va =ValueAnimator.ofFloat(1f, 0.5f);
            }else {
                va = ValueAnimator.ofFloat(0.5f, 1f);
            }
            va.setDuration(400);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    lp.alpha = value;
                    window.setAttributes(lp);
                }
            });
            va.start();
        }
    }

    /**
     * Receives the send and cancel results. It must be set before either button is tapped, because
     * onClick calls it without a null check.
     */
    private OnGiftDialogClickListener listener;

    public void setOnGiftDialogClickListener(OnGiftDialogClickListener listener) {
        this.listener = listener;
    }


    public interface OnGiftDialogClickListener {
        void send(Lcs_gift_dialog dialog, MGiftModel giftModel);

        void cancel(Lcs_gift_dialog dialog);
    }

    @Override
    public void onClick(View v) {

        // The dialog closes before the callback runs, on both buttons. On send, the model passed
        // is null if no gift list was loaded.
        dismiss();
        if (v == btn_send_gift) {

           listener.send(this, model);
        } else if (v == btn_cancel_gift) {
            listener.cancel(this);
        }
    }

}
