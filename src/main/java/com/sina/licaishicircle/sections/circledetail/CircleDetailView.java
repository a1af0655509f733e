/*
 * Header view for a circle that inflates its children once XML inflation finishes. show fills in
 * the planner's avatar and name and the circle summary. show also stores circle_id and p_uid,
 * which the click handler needs later. Tapping the intro opens circle settings for circle_id;
 * tapping the avatar asks the circle protocol to open the planner page for p_uid. Taps inside the
 * ViewUtil fast-click window are ignored.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.util.ViewUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.constants.Constants;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.model.MPlannerInfoModel;
import com.sina.licaishicircle.sections.circlesetting.CircleSettingActivity;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.CircleProtocol;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class CircleDetailView extends LinearLayout implements View.OnClickListener {
    /**
     * Uses the shared ImageLoader singleton, so image caching is common to the whole app.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Both stay null until show runs, and a tap before that passes null on to the settings intent
     * or the planner params.
     */
    private String p_uid, circle_id;
    private ImageView iv_avatar;
    private TextView tv_name, tv_intro, tv_description;

    public CircleDetailView(Context context) {
        super(context);
    }

    public CircleDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // attachToRoot true adds the layout's views directly as children of this LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.lcs_circle_detail_layout, this, true);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_description = ((TextView) findViewById(R.id.tv_description));
        tv_intro = (TextView) findViewById(R.id.tv_intro);

        // Only the intro and the avatar are clickable; the name and the description get no
        // listener.
        ViewUtil.setViewClickListener(this, tv_intro, iv_avatar);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The early return also calls the exit hook, so the enter and exit trace calls stay
        // paired.
        if (ViewUtil.isFastClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_intro) {
            this.getContext().startActivity(CircleSettingActivity.newIntentInstance(this.getContext(), circle_id));
        } else if (id == R.id.iv_avatar) {
            // The planner page gets its target through a single "p_uid" entry in the params map.
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("p_uid", p_uid);
            CircleProtocol circleProtocol = CircleUtils.getCircleProtocol(this.getContext());
            // If no circle protocol is available, an avatar tap does nothing.
            if (circleProtocol != null) {
                circleProtocol.turn2Activity(this.getContext(), CircleEnum.PLANNER, paramsMap);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void show(MBaseCircleListModel data, MPlannerInfoModel plannerInfoModel) {
        circle_id = data.circle_id;
        p_uid = plannerInfoModel.getP_uid();
        // The avatar loads asynchronously with the lcs_circle_options_0c0c0 display options from
        // Constants.
        mImageLoader.displayImage(plannerInfoModel.getImage(), iv_avatar, Constants.lcs_circle_options_0c0c0);
        tv_name.setText(plannerInfoModel.getName());
        tv_description.setText(data.summary);
        // The view becomes visible only once data has been bound to it.
        setVisibility(VISIBLE);
    }
}
