package com.sina.licaishicircle.sections.circlelist.driver;

import android.app.Activity;
import android.content.Context;

import com.sina.licaishi.push.PollingMsgDriver;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.model.MCircleUnReadModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.nsgregistcenter.DataDriver;
import com.pelrezo.nsgregistcenter.Msg;
import com.pelrezo.nsgregistcenter.UnReaderType;

import java.util.List;

/**
 * Polls the unread counts of the user's circles (circleUnread) on PollingMsgDriver's timer (first
 * after 2 s, then every 30 s) and delivers each answer as UnReaderType.CIRCLE_TYPE.
 */
public class PollingDriver implements DataDriver<Msg<List<MCircleUnReadModel>>> {

    private DataDriver.DataCallBack<Msg<List<MCircleUnReadModel>>> dataCallBack;
    private final PollingMsgDriver timer;

    public PollingDriver(Context context) {
        timer = new PollingMsgDriver(context) {
            @Override
            public void driver(Context context) {
                PollingDriver.this.driver(context);
            }
        };
    }

    /**
     * The unread request needs the screen's activity: the context given here is the one the
     * fragment passed, its activity.
     */
    @Override
    public void driver(Context context) {
        CircleApis.getUnReader(PollingDriver.class.getSimpleName(), (Activity) context, new UIDataListener<List<MCircleUnReadModel>>() {
            @Override
            public void onSuccess(List<MCircleUnReadModel> data) {
                Msg<List<MCircleUnReadModel>> msg = new Msg<>();
                msg.data = data;
                msg.type = UnReaderType.CIRCLE_TYPE;
                dataCallBack.callBack(msg);
            }

            @Override
            public void onFailure(int code, String mesg) {

            }
        });
    }

    @Override
    public void stop() {
        timer.stop();
    }

    @Override
    public void start() {
        timer.start();
    }

    @Override
    public void setDataCallBack(DataCallBack<Msg<List<MCircleUnReadModel>>> dataCallBack) {
        this.dataCallBack = dataCallBack;
    }
}
