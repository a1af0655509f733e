// Stand-in for the in-house message registry's DataDriver (com.pelrezo.nsgregistcenter, not in the
// tree): a source of messages that the registry starts and stops, and that hands each message it
// fetches to the callback the registry sets.
package com.pelrezo.nsgregistcenter;

import android.content.Context;

public interface DataDriver<T> {
    void driver(Context context);

    void start();

    void stop();

    void setDataCallBack(DataCallBack<T> dataCallBack);

    interface DataCallBack<T> {
        void callBack(T data);
    }
}
