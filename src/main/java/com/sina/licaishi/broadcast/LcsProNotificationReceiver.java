/*
 * Handles a push-notification broadcast. It reads the serialized message model and the title from
 * the intent and records a tracking event with the title and the model's uid. It then opens the
 * main tab activity with the same model attached.
 */
package com.sina.licaishi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tortatec.EventTrack;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.ui.activity.MainTabActivity;

public class LcsProNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String title;
        MsgModel msgModel = (MsgModel) intent.getSerializableExtra("msgmodel");
        title = intent.getStringExtra("title");


        EventTrack.getInstance().add("element_content", "\u63a8\u9001\u6761\u76ee").
                add("message_title", title).add("lcs_name", msgModel.getUid()).track();

        Intent intent1 = new Intent(context, MainTabActivity.class);
        intent1.setAction("android.intent.action.oppopush");
        intent1.putExtra("msgmodel", msgModel);
        // The receiver's context is not an activity, so Android requires NEW_TASK to start an
        // activity from it.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
    }

}
