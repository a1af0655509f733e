/*
 * Keeps request listeners sorted by descending priority and passes each lifecycle event of a
 * request to all of them in that order. The two boolean notifications report whether any listener
 * returned true, but every listener is still called. The other notifications return nothing. The
 * type parameter fixes the request type handed to listeners, while added listeners may be of any
 * type.
 */
package com.pelrezo.framework.network.net.listener;

import java.util.ArrayList;

public class ListenerList<T> {

    private ArrayList<RequestListener> listeners = new ArrayList<RequestListener>();

    /**
     * 根据优先级添加到列表中
     */
    public <L> void addByPriority(RequestListener<L> listener) {
        if (listeners == null) {
            listeners = new ArrayList<RequestListener>();
        }

        if (listeners.size() == 0) {
            listeners.add(listener);
            return;
        }

        // The new listener goes right before the first one whose priority is lower than its
        // own, or at the end if there is none; priorities [5, 1] plus a 5 give [5, 5, 1].
        int index = listeners.size() - 1;
        for (int i = 0; i < listeners.size(); i++) {
            RequestListener curListener = listeners.get(i);
            if (curListener.getPriority() < listener.getPriority()) {
                // index is the slot before the insertion point, so the listener lands at position
                // i; for i = 0 this gives -1, and index + 1 puts it first.
                index = i - 1;
                break;
            }
        }

        // An index at the last slot means append.
        if (index == (listeners.size() - 1)) {
            listeners.add(listener);
        } else {
            listeners.add(index + 1, listener);
        }
    }

    /**
     * 通知请求开始
     */
    public boolean notifyRequestStart(T request) {
        boolean isConsumed = false;
        // There is no short-circuit: a true from one listener does not stop later listeners from
        // seeing the start.
        for (RequestListener listener : listeners) {
            boolean curValue = listener.onRequestStart(request);
            if (curValue) {
                isConsumed = true;
            }
        }
        return isConsumed;
    }

    /**
     * 通知请求结束，无论成功还是失败
     */
    public void notifyRequestFinish(T request) {
        // Called in priority order; listeners give no result back for this event.
        for (RequestListener listener : listeners) {
            listener.onRequestFinish(request);
        }
    }

    /**
     * 通知请求成功
     */
    public boolean notifyRequestResponse(T request) {
        boolean isConsumed = false;
        // As with the start event, every listener sees the response even after one of them has
        // returned true.
        for (RequestListener listener : listeners) {
            boolean curValue = listener.onRequestResponse(request);
            if (curValue) {
                isConsumed = true;
            }
        }
        return isConsumed;
    }

    /**
     * 通知请求回调处理完毕
     */
    public void notifyResponseHandledFinished(T request) {
        for (RequestListener listener : listeners) {
            listener.onRequestResponseHandledFinished(request);
        }
    }

    /**
     * 请求被取消
     */
    public void notifyRequestCancelled(T request) {
        for (RequestListener listener : listeners) {
            listener.onRequestCancelled(request);
        }
    }

    /**
     * 请求失败
     */
    public void notifyRequestFailed(T request) {
        for (RequestListener listener : listeners) {
            listener.onRequestFailed(request);
        }
    }
}
