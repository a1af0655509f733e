package com.sina.licaishicircle.sections.circlelist.driver;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.model.MCircleUnReadModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.nsgregistcenter.DataDriver;
import com.pelrezo.nsgregistcenter.Msg;
import com.pelrezo.nsgregistcenter.UnReaderType;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Polls the unread counts of the user's circles (circleUnread) every 30 s and delivers each answer
 * as UnReaderType.CIRCLE_TYPE.
 */
public class PollingDriver implements DataDriver<Msg<List<MCircleUnReadModel>>> {

    private DataDriver.DataCallBack<Msg<List<MCircleUnReadModel>>> dataCallBack;
    private Context context;
    private Timer timer;
    private TimerTask task;
    private long polling_time = 30 * 1000;

    /**
     * Bound to the looper of the thread that creates this driver, so the timer thread hands each
     * tick over to that thread.
     */
    public Handler pollingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            driver(context);
        }
    };

    public PollingDriver(Context context) {
        this.context = context;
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
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    public void start() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                pollingHandler.sendMessage(message);
            }
        };
        // The first poll runs after 2 s, then every polling_time.
        timer.schedule(task, 2000, polling_time);
    }

    @Override
    public void setDataCallBack(DataCallBack<Msg<List<MCircleUnReadModel>>> dataCallBack) {
        this.dataCallBack = dataCallBack;
    }
}
