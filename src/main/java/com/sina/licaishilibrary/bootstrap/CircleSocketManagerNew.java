/*
 * Holds one app-wide socket connection to a chat-room server that uses a 16-byte big-endian
 * header. startCircleSocket opens the connection. On connect, the listener sends an auth packet
 * (op 7) and runs a one-shot callback. Incoming packets are dispatched by the op code in header
 * bytes 8–11: 3 feeds the heartbeat, 8 starts the heartbeat, and 5 and 16 pass the body text to
 * the room listener. enterRoom and leaveRoom send JSON room packets with ops 15 and 17; if
 * enterRoom finds no connection, it reconnects and retries from the connect callback.
 */
package com.sina.licaishilibrary.bootstrap;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishilibrary.libsocket.sdk.ConnectionInfo;
import com.sina.licaishilibrary.libsocket.sdk.OkSocket;
import com.sina.licaishilibrary.libsocket.sdk.OkSocketOptions;
import com.sina.licaishilibrary.libsocket.sdk.SocketActionAdapter;
import com.sina.licaishilibrary.libsocket.sdk.bean.BruteForceCoding;
import com.sina.licaishilibrary.libsocket.sdk.bean.CircleRoomSendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.CircleSendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.OriginalData;
import com.sina.licaishilibrary.libsocket.sdk.connection.IConnectionManager;
import com.sina.licaishilibrary.libsocket.sdk.protocol.IHeaderProtocol;
import com.sina.licaishilibrary.model.MsgDataBean;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishi.util.AppEnvironment;

import java.io.IOException;
import java.nio.ByteOrder;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CircleSocketManagerNew
{
    /**
     * Keeps the Context from the first getInstance call; contexts passed on later calls are
     * ignored.
     */
    private static CircleSocketManagerNew mInstance;
    private ConnectionInfo mInfo;
    private OkSocketOptions mOkOptions;
    private IConnectionManager mManager;
    private Context context;
    private EnterRoomBackListener enterRoomBackListener;
    private String host;
    private int port;


    private ReConnectSuccess reConnectSuccess;

    /**
     * Counts failed reConnect attempts; nothing shown here resets it.
     */
    private int tryCount;

    private CircleSocketManagerNew(Context context)
    {
        this.context = context;
    }

    public static CircleSocketManagerNew getInstance(Context context)
    {
        if (mInstance == null)
        {
            synchronized (CircleSocketManagerNew.class)
            {
                if (mInstance == null)
                {
                    mInstance = new CircleSocketManagerNew(context);
                }
            }
        }
        return mInstance;
    }

    public void startCircleSocket(String host,int port,ReConnectSuccess reConnectSuccess)
    {
        // With an empty host or null context nothing happens, and mManager and the stored host and
        // port stay as they were.
        if(!TextUtils.isEmpty(host) && context != null) {
            this.reConnectSuccess = reConnectSuccess;
            this.port = port;
            this.host = host;
            mInfo = new ConnectionInfo(host, port);
            mOkOptions = new OkSocketOptions.Builder()
                    .setReconnectionManager(OkSocketOptions.getDefault().getReconnectionManager())
                    .setWritePackageBytes(1024)
                    .setPulseFrequency(50*1000)
                    .setHeaderProtocol(new IHeaderProtocol() {
                        @Override
                        public int getHeaderLength() {
                            // Fixed 16 bytes, matching the layout sendAuth writes.
                            return 16;
                        }

                        @Override
                        public int getBodyLength(byte[] header, ByteOrder byteOrder) {

                            // The first 4 bytes hold the whole packet length including the header.
                            // Example: a value of 48 means a 32-byte body.
                            return (int) BruteForceCoding.decodeIntBigEndian(header, 0, 4) -getHeaderLength();
                        }
                    })
                    .build();
            mManager = OkSocket.open(mInfo).option(mOkOptions);
            mManager.registerReceiver(adapter);//注册Socket行为监听器
            mManager.connect();
        }
    }
    private SocketActionAdapter adapter = new SocketActionAdapter() {
        @Override
        public void onSocketConnectionSuccess(Context context, ConnectionInfo info, String action) {
            super.onSocketConnectionSuccess(context, info, action);
            // Auth goes out on every successful connect before the callback runs, so a retried
            // enterRoom is sent after auth.
            sendAuth();
            mManager = OkSocket.open(info);
            if (reConnectSuccess != null) {
                try {
                    reConnectSuccess.onReConnectSuccess();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // One-shot: cleared so a later reconnect does not run it again.
            reConnectSuccess = null;
        }


        @Override
        public void onSocketReadResponse(Context context, ConnectionInfo info, String action, OriginalData originalData) {
            super.onSocketReadResponse(context, info, action, originalData);

            if(mManager != null && originalData !=null) {

                // Op code read from header bytes 8–11, the same slot sendAuth fills with 7.
                Long c = BruteForceCoding.decodeIntBigEndian(originalData.getHeadBytes(),8,4);

                if (c == 3) {
                    // Heartbeat reply; feeding marks the pulse as answered.
                    mManager.getPulseManager().feed();
                    Log.i("CircleSocketManagerNew", "心跳成功");
                } else if (c == 8) {
                    // Auth accepted: the heartbeat packet is set to CircleSendable and pulsing
                    // starts.
                    OkSocket.open(info).getPulseManager().setPulseSendable(new CircleSendable()).pulse();
                    Log.i("CircleSocketManagerNew", "认证成功");
                } else if (5==c){
                    // Without a listener, before enterRoom or after leaveRoom, room traffic is
                    // dropped.
                    if(enterRoomBackListener != null) {
                        Log.i("CircleSocketManagerNew", "下行消息");
                        enterRoomBackListener.onNewMessage(new String(originalData.getBodyBytes()).trim());
                    }
                } else if (16==c){
                    if(enterRoomBackListener != null) {
                        Log.i("CircleSocketManagerNew", "进入房间");
                        enterRoomBackListener.onEnterBack(new String(originalData.getBodyBytes()).trim());
                    }
                }

            }
        }
    };

    /**
     * 获取int类型的uid
     * @return 解析失败或为空时返回0
     */
    private int getUidInt() {
        String uid = ModuleProtocolUtils.getCommonModuleProtocol(context).getUID(context);
        int id = 0;
        if (!TextUtils.isEmpty(uid)) {
            try {
                id = Integer.parseInt(uid);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    /**
     * mManager is cleared even when it was not connected, so the next enterRoom takes the
     * reconnect branch using the stored host and port.
     */
    public void stopCircleSocket()
    {
        if (mManager != null)
        {
            if(mManager.isConnect()) {
                mManager.disconnect();
            }
        }
        mManager = null;

    }

    /**
     * The parameter is only checked for null; the stored field context is still what
     * startCircleSocket uses. The connection is restarted with no callback, and an exception leads
     * to a recursive retry guarded by tryCount.
     */
    public void reConnect(Context context)
    {
        if(!TextUtils.isEmpty(host) && context != null) {
            try {
                if (null != mManager) {
                    if (mManager.isConnect()) {
                        mManager.disconnect();
                        mManager = null;
                    }

                }
                startCircleSocket(host,port,null);
            } catch (Exception e) {
                e.printStackTrace();
                if (tryCount <= 10) {
                    reConnect(context);
                }
                tryCount++;
            }
        }

    }

    /**
     * 进入房间
     * @param roomId 房间id
     */
    public void enterRoom(String roomId,EnterRoomBackListener listener){
        // Connected: the room request is sent directly. Otherwise the connection is restarted with
        // a callback that calls enterRoom again once the connection succeeds.
        if(null != mManager && mManager.isConnect()){
            String token = ModuleProtocolUtils.getCommonModuleProtocol(context).getToken(context);
            if(TextUtils.isEmpty(token)){
                token="";
            }
            int uid = getUidInt();
            int rid=0;
            // An empty roomId becomes room 0; a non-numeric one makes Integer.valueOf throw
            // NumberFormatException.
            if(!TextUtils.isEmpty(roomId)){
                rid = Integer.valueOf(roomId);
            }
            JSONObject jsonObject = new JSONObject();
            String res ="";
            try {
                jsonObject.put("roomid",rid);
                jsonObject.put("uid",uid);
                jsonObject.put("token",token);
                res=jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Set before sending, so the op-16 reply finds this listener.
            enterRoomBackListener= listener;
            if(mManager != null && mManager.isConnect()) {
                mManager.send(new CircleRoomSendable(res,15));
            }
        } else {
            // If startCircleSocket never ran, host is empty, so this does nothing and the callback
            // is never stored.
            startCircleSocket(host, port, new ReConnectSuccess() {
                @Override
                public void onReConnectSuccess() throws IOException {
                    enterRoom(roomId,listener);
                }
            });
        }
    }

    /**
     * 离开房间
     * @param roomId 房间id
     */
    public void  leaveRoom(String roomId){
        // Drops a pending enterRoom retry so a connection still in progress does not re-enter the
        // room.
        reConnectSuccess =null;
        if(context != null) {
            String token = ModuleProtocolUtils.getCommonModuleProtocol(context).getToken(context);
            int uid = getUidInt();
            int rid=0;
            if(!TextUtils.isEmpty(roomId)){
                rid = Integer.valueOf(roomId);
            }
            JSONObject jsonObject = new JSONObject();
            String res ="";
            try {
                jsonObject.put("roomid",rid);
                jsonObject.put("uid",uid);
                jsonObject.put("token",token);
                res=jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Cleared even when nothing can be sent below, so later messages are ignored.
            enterRoomBackListener=null;
            if(mManager != null && mManager.isConnect()) {
                mManager.send(new CircleRoomSendable(res, 17));
            }
        }
    }

    /**
     * Builds the auth packet: a 16-byte header followed by a JSON body with roomid -1, uid, token,
     * source tag and app version. It relies on mManager being set, which holds when it runs from
     * the connect callback.
     */
    private void sendAuth(){
        JSONObject jsonObject = new JSONObject();
        String token;
        try {
            jsonObject.put("roomid",-1);
            jsonObject.put("uid",getUidInt());
            jsonObject.put("token",ModuleProtocolUtils.getCommonModuleProtocol(context).getToken(context));
            jsonObject.put("fr","lcs_client_caidao_tj_android");
            jsonObject.put("version", AppEnvironment.getAppVersion(context));

            token=jsonObject.toString();
        } catch (JSONException e) {
            // On JSON failure the body is empty and the packet is just the 16-byte header.
            token = "";
            e.printStackTrace();
        }
        byte[] options = new byte[16];
        byte[] jsonBody = token.getBytes();
        // Total length in bytes. Example: a 100-byte body gives 116, which getBodyLength turns
        // back into 100. Bytes 12–15 stay zero.
        int length = options.length + jsonBody.length;
        BruteForceCoding.encodeIntBigEndian(options, length, 0, 4); //1-4为长度
        BruteForceCoding.encodeIntBigEndian(options, 16, 4, 2);  /** 5-6 头长度 */
        BruteForceCoding.encodeIntBigEndian(options, 1, 6, 2);  /** 7-8 协议版本号 */
        BruteForceCoding.encodeIntBigEndian(options, 7, 8, 4);  /** 9-12 操作代码 */
        byte[] req = BruteForceCoding.add(options, jsonBody);
        mManager.send(new MsgDataBean(req));
    }

    /**
     * Runs once after the next successful connection, then is cleared.
     */
    public interface ReConnectSuccess {
        void onReConnectSuccess() throws IOException;
    }

    /**
     * onNewMessage receives op-5 bodies and onEnterBack receives op-16 bodies, both as trimmed
     * strings.
     */
    public interface EnterRoomBackListener{

        void onNewMessage(String message);

        void onEnterBack(String backResult);
    }

}
