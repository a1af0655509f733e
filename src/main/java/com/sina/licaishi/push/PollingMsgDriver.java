/*
 * Polls the message index on a fixed interval and passes each result to the registered
 * DataCallBack, tagged as MSG_TYPE. start() creates a Timer whose background task, after 2 s and
 * then every 30 s, posts a message to pollingHandler. Each request is therefore issued on the
 * thread whose Looper the handler is bound to. stop() cancels that timer. setDataCallBack must be
 * called before the first successful response arrives.
 */
package com.sina.licaishi.push;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sina.licaishi.api.MsgApi;
import com.sina.licaishi.model.VMMsgModel;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.nsgregistcenter.DataDriver;
import com.pelrezo.nsgregistcenter.Msg;
import com.pelrezo.nsgregistcenter.UnReaderType;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PollingMsgDriver implements DataDriver<Msg<List<VMMsgModel>>> {

    private DataDriver.DataCallBack<Msg<List<VMMsgModel>>> dataCallBack;
    private Context context;
    private Timer timer;
    private TimerTask task;
    /**
     * Interval in milliseconds: 30 * 1000 = 30000, one poll every 30 seconds after the first.
     */
    private long polling_time = 30 * 1000;


    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that constructs this driver; msg.what is not checked.
     */
    public Handler pollingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Uses the context field set in the constructor.
            driver(context);
        }
    };

    public PollingMsgDriver(Context context) {
        this.context = context;
    }

    @Override
    public void driver(Context context) {
        MsgApi.getMsgIndex(PollingMsgDriver.class.getSimpleName(), true, context, new RequestCallback<List<VMMsgModel>>(){
            @Override
            public void onSuccess(List<VMMsgModel> data) {
                Msg<List<VMMsgModel>> msg = new Msg<>();
                msg.data = data;
                msg.type = UnReaderType.MSG_TYPE;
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
            // Clearing the field lets a later start() build a fresh Timer, since a cancelled Timer
            // cannot schedule new tasks.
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
        // The first run comes 2000 ms after start, then runs repeat with a fixed delay of
        // polling_time.
        timer.schedule(task, 2000, polling_time);
    }

    @Override
    public void setDataCallBack(DataCallBack<Msg<List<VMMsgModel>>> dataCallBack) {
        this.dataCallBack = dataCallBack;
    }
}
