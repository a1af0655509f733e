/*
 * Last page of a guide whose image leaves the guide on a tap or on a leftward swipe. Both paths
 * end the same way. When the "isSetting" argument is true, the hosting activity just finishes.
 * Otherwise LcsUtil.storeGuideTip is called and WelcomeActivity replaces the current activity.
 * onTouch records where a press starts, stops ancestors from intercepting once the finger moves
 * left, and consumes leftward events so a swipe never also fires onClick.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.WelcomeActivity;
import com.sina.licaishi.util.LcsUtil;

@NBSInstrumented
public class GuideFragment4 extends BaseFragment implements View.OnClickListener, View.OnTouchListener {
    private TextView btn_go;
    private ImageView iv_guide4;
    private float startX = 0;
    private boolean isSetting;
    private RelativeLayout rl_root;


    @Override
    public int getContentViewLayoutId() {
        return R.layout.guide_four;
    }

    @Override
    public void initData() {

        btn_go = (TextView) contentView.findViewById(R.id.btn_go);
        iv_guide4 = (ImageView) contentView.findViewById(R.id.iv_guide4);
        rl_root = (RelativeLayout) contentView.findViewById(R.id.lcs_guide4_root);
        iv_guide4.setOnClickListener(this);
        iv_guide4.setOnTouchListener(this);

        // Read once here; both exit paths branch on it.
        isSetting = getIsSetting();

    }

    /**
     * Returns false when the fragment has no arguments or the key is absent, since
     * Bundle.getBoolean defaults to false.
     */
    private boolean getIsSetting() {
        Bundle bundle = getArguments();
        if (bundle != null){
            return bundle.getBoolean("isSetting");
        }

        return false;
    }

    @Override
    public void reloadData() {

    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_guide4) {
            if (isSetting) {
                getActivity().finish();
            } else {
                LcsUtil.storeGuideTip(getActivity());
                turn2WelcomActivity();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down event always returns false below because x equals startX, so the image
                // still gets the press and can later report a click.
                startX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // a leftward swipe leaves the guide
                if (event.getX() < startX) {

                    if (isSetting) {
                        getActivity().finish();
                    } else {
                        LcsUtil.storeGuideTip(getActivity());
                        turn2WelcomActivity();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:

                float endX = event.getX();
                float duringX = endX - startX;


                // The threshold is 4 pixels. Pressing at x=200 and moving to 195 gives -5, which
                // stops enclosing views from intercepting; moving to 197 gives -3, which lets them
                // intercept again.
                if (duringX < -4){
                    rl_root.requestDisallowInterceptTouchEvent(true);
                } else {
                    rl_root.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }


        // a leftward move is taken here; anything else goes on to the image, so a tap clicks it
        return event.getX() < startX;
    }

    private void turn2WelcomActivity() {
        // Finishing after starting WelcomeActivity removes the guide's activity, so going back
        // does not return to it.
        Intent intent = new Intent(getActivity(), WelcomeActivity.class);
        startActivity(intent);
        getActivity().finish();
    }



}
