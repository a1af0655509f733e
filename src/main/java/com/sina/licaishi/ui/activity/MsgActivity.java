package com.sina.licaishi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.sina.licaishi.ui.fragment.MsgFragment;
import com.sina.licaishi.util.LcsMsgEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The message centre: hosts MsgFragment, which sets up its own tool bar as the action bar. The unread
 * count the fragment reports goes to the main screen and the "me" tab (LcsMsgEvent).
 */
public class MsgActivity extends AppCompatActivity implements MsgFragment.OnMsgUpdateListener {

    /** Named as MainTabActivity names its tabs' fragments. */
    static final String MSG_FRAGMENT = "com.sina.licaishi.ui.fragment.MsgFragment";

    public static Intent newIntentInstance(Context context) {
        return new Intent(context, MsgActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), Fragment.instantiate(this, MSG_FRAGMENT))
                    .commit();
        }
    }

    @Override
    public void onUpdateMsgUnreadNum(int msgUnreadCount, boolean isPlanUnreadCount) {
        EventBus.getDefault().post(LcsMsgEvent.getHomePageMsg(msgUnreadCount));
    }
}
