/*
 * A banner that invites the user to join a circle and hides itself once they do. After inflation
 * it builds its child views, and show() stores the circle id, loads the planner's avatar, fills
 * the hint text and makes the banner visible. Tapping the join button sends a join request. On
 * success it shows a toast, posts a MessageEvent with code 9008 and the circle id on the default
 * EventBus, and hides the banner. The close button hides it without sending a request.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.util.ViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.MPlannerInfoModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class EnterCircleView extends FrameLayout implements View.OnClickListener{

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageView iv_avatar;
    private TextView tv_join_hint;
    private TextView tv_join_circle;
    private ImageView iv_close;
    /**
     * Set only by show(); it stays null until then and is passed as is to both the join request
     * and the posted event.
     */
    private String circle_id;

    public EnterCircleView(Context context) {
        super(context);
    }

    public EnterCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnterCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();//必须是onFinishInflate后初始化的view才不会为null
    }

    private void initView() {
        // Inflating with attach set to true makes the layout's views children of this FrameLayout,
        // so the findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.lcs_circle_enter_circle_layout,this,true);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        tv_join_hint = (TextView) findViewById(R.id.tv_content);
        tv_join_circle = (TextView)findViewById(R.id.tv_join_circle);
        // The label depends on the app source from the common module protocol: value 3 gets one
        // label, and any other value gets the other.
        if (ModuleProtocolUtils.getCommonModuleProtocol(getContext()).getAppSource() == 3) {
            tv_join_circle.setText("关注");
        } else {
            tv_join_circle.setText("加入");
        }

        iv_close = (ImageView)findViewById(R.id.iv_close);
        ViewUtil.setViewClickListener(this, tv_join_circle, iv_close);
    }

    @Override
    public void onClick(View v) {
        // Taps that ViewUtil.isFastClick reports as too quick are dropped before dispatch.
        if (ViewUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_join_circle) {
            enterCircle();
        } else if (id == R.id.iv_close) {
            this.setVisibility(View.GONE);
        }
    }

    private void enterCircle() {
        // When the login check says the user must log in, nothing is sent and the banner stays
        // visible.
        if (CircleUtils.isToLogin(getContext())) {
            return;
        }
        // The context is cast to Activity, so this view must be created with an Activity as its
        // context or the cast throws.
        CircleApis.joinCircle("CircleActivity",(Activity) getContext(), circle_id, new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                ToastUtils.showToast(getContext(),R.string.lcs_circle_join_success);
                EventBus.getDefault().post(new MessageEvent(9008,circle_id));
                EnterCircleView.this.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure only the server message is shown; the banner stays visible so the
                // join can be tried again.
                ToastUtils.showToast(getContext(),msg);
            }
        });
    }

    public void show(String circle_id,MPlannerInfoModel planner_info) {
        this.circle_id = circle_id;
        // planner_info must not be null; its image and name are both read here.
        mImageLoader.displayImage(planner_info.getImage(), iv_avatar, AppConfig.radiu_90_options_border_red);
        tv_join_hint.setText(getContext().getString(R.string.lcs_circle_join_hint, planner_info.getName()));
        this.setVisibility(View.VISIBLE);
    }
}
