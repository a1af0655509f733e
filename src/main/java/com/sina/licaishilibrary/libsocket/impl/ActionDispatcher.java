/*
 * Turns socket events carried as broadcasts into calls on socket listeners. sendBroadcast puts an
 * action name and an optional Serializable payload into an Intent and posts it through
 * SocketBroadcastManager. registerReceiver(listener) wraps the listener in a BroadcastReceiver
 * subscribed to ten socket action names. That receiver hands each intent to
 * dispatchActionToListener, which casts the payload and calls the matching listener method with
 * the ConnectionInfo given at construction. The listener-to-receiver map links registration to
 * removal, and a listener already in it is not wrapped again.
 */
package com.sina.licaishilibrary.libsocket.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sina.licaishilibrary.libsocket.sdk.ConnectionInfo;
import com.sina.licaishilibrary.libsocket.sdk.bean.IPulseSendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.ISendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.OriginalData;
import com.sina.licaishilibrary.libsocket.sdk.connection.abilities.IRegister;
import com.sina.licaishilibrary.libsocket.sdk.connection.abilities.IStateSender;
import com.sina.licaishilibrary.libsocket.sdk.connection.interfacies.ISocketActionListener;
import com.sina.licaishilibrary.libsocket.utils.SocketBroadcastManager;

import java.io.Serializable;
import java.util.HashMap;

public class ActionDispatcher implements IRegister, IStateSender {
    private Context mContext;
    private ConnectionInfo mConnectionInfo;
    /**
     * Maps each registered listener to the receiver that wraps it, so that same receiver can be
     * found and detached later.
     */
    private HashMap<ISocketActionListener, BroadcastReceiver> mResponseHandlerMap = new HashMap<>();
    private SocketBroadcastManager mSocketBroadcastManager;

    public ActionDispatcher(Context context, ConnectionInfo mConnectionInfo) {
        // Keeps the application context rather than the one passed in, so the dispatcher and its
        // manager do not hold a shorter-lived context such as an Activity.
        mContext = context.getApplicationContext();
        this.mConnectionInfo = mConnectionInfo;
        mSocketBroadcastManager = new SocketBroadcastManager(mContext);
    }

    @Override
    public void registerReceiver(BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        if (actions != null) {
            for (int i = 0; i < actions.length; i++) {
                filter.addAction(actions[i]);
            }
        }
        mSocketBroadcastManager.registerReceiver(receiver, filter);
    }

    @Override
    public void registerReceiver(final ISocketActionListener socketResponseHandler) {
        // A null listener, or one already registered, is ignored; a second wrapper would otherwise
        // deliver every event to it twice.
        if (socketResponseHandler == null || mResponseHandlerMap.containsKey(socketResponseHandler)) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dispatchActionToListener(context, intent, socketResponseHandler);
            }
        };
        // Subscribes to all ten action names handled in dispatchActionToListener; an action added
        // there must also be listed here or it never arrives.
        registerReceiver(receiver,
                "action_connection_failed",
                "action_connection_success",
                "action_disconnection",
                "action_read_complete",
                "action_read_thread_shutdown",
                "action_read_thread_start",
                "action_write_complete",
                "action_write_thread_shutdown",
                "action_write_thread_start",
                "action_pulse_request");
        synchronized (mResponseHandlerMap) {
            mResponseHandlerMap.put(socketResponseHandler, receiver);
        }
    }

    @Override
    public void unRegisterReceiver(BroadcastReceiver receiver) {
        mSocketBroadcastManager.unregisterReceiver(receiver);
    }

    @Override
    public void unRegisterReceiver(ISocketActionListener socketResponseHandler) {
        synchronized (mResponseHandlerMap) {
            // Looks up the receiver created at registration and drops the map entry before
            // detaching it, so the map no longer references the listener.
            BroadcastReceiver receiver = mResponseHandlerMap.get(socketResponseHandler);
            mResponseHandlerMap.remove(socketResponseHandler);
            unRegisterReceiver(receiver);
        }
    }

    /**
     * Routes by action name; each callback runs in its own try/catch, so an exception from the
     * listener or a failed payload cast is printed and does not escape onReceive. Actions not
     * listed produce no callback.
     */
    private void dispatchActionToListener(Context context, Intent intent, ISocketActionListener listener) {
        String action = intent.getAction();
        switch (action) {
            case "action_connection_success":
                try {
                    listener.onSocketConnectionSuccess(context, mConnectionInfo, action);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "action_connection_failed":
                try {
                    // The payload is optional: sendBroadcast("action_connection_failed") stores
                    // null under action_data, getSerializableExtra returns null, the cast of null
                    // succeeds, and the listener receives a null exception.
                    Exception e = (Exception) intent.getSerializableExtra("action_data");
                    listener.onSocketConnectionFailed(context, mConnectionInfo, action, e);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "action_disconnection":
                try {
                    Exception e = (Exception) intent.getSerializableExtra("action_data");
                    listener.onSocketDisconnection(context, mConnectionInfo, action, e);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Read and write thread starts share one callback; the action string passed along
            // tells them apart.
            case "action_read_thread_start":
            case "action_write_thread_start":
                try {
                    listener.onSocketIOThreadStart(context, action);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "action_write_thread_shutdown":
            case "action_read_thread_shutdown":
                try {
                    Exception e = (Exception) intent.getSerializableExtra("action_data");
                    listener.onSocketIOThreadShutdown(context, action, e);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "action_pulse_request":
                try {
                    // The pulse payload is passed with the stored ConnectionInfo; a payload of
                    // another type fails the cast and is only printed.
                    IPulseSendable sendText = (IPulseSendable) intent.getSerializableExtra("action_data");
                    listener.onPulseSend(context, mConnectionInfo, sendText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "action_read_complete":
                try {
                    OriginalData data = (OriginalData) intent.getSerializableExtra("action_data");
                    listener.onSocketReadResponse(context, mConnectionInfo, action, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "action_write_complete":
                try {
                    ISendable data = (ISendable) intent.getSerializableExtra("action_data");
                    listener.onSocketWriteResponse(context, mConnectionInfo, action, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void sendBroadcast(String action, Serializable serializable) {
        Intent intent = new Intent(action);
        // Stores the payload under action_data, the key that every payload-reading case in
        // dispatchActionToListener uses.
        intent.putExtra("action_data", serializable);
        mSocketBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void sendBroadcast(String action) {
        // No payload, so any listener callback that takes one receives null.
        sendBroadcast(action, null);
    }
}
