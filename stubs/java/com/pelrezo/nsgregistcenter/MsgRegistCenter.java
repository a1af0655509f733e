// Stand-in for the in-house message registry's MsgRegistCenter (com.pelrezo.nsgregistcenter, not in
// the tree). A receiver registers together with the driver that feeds it: the driver is started
// when its first receiver registers and stopped when its last one leaves. Each message a driver
// hands back is delivered, on the main thread, to every registered receiver's @MsgReceiver methods
// of the message's type, called as method(receiver, msg).
package com.pelrezo.nsgregistcenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelrezo.nsgregistcenter.annotation.MsgReceiver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MsgRegistCenter {
    private static final String TAG = "MsgRegistCenter";
    private static final MsgRegistCenter INSTANCE = new MsgRegistCenter();

    /** Each driver started here, with the receivers registered with it. */
    private final Map<DataDriver, Set<Object>> receiversByDriver = new LinkedHashMap<>();
    private Handler mainHandler;

    public static MsgRegistCenter getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized void register(Object receiver, DataDriver driver) {
        Set<Object> receivers = receiversByDriver.get(driver);
        if (receivers == null) {
            receivers = new LinkedHashSet<>();
            receiversByDriver.put(driver, receivers);
            receivers.add(receiver);
            driver.setDataCallBack(new DataDriver.DataCallBack<Msg>() {
                @Override
                public void callBack(Msg msg) {
                    post(msg);
                }
            });
            driver.start();
        } else {
            receivers.add(receiver);
        }
    }

    public synchronized void unRegister(Object receiver, DataDriver driver) {
        Set<Object> receivers = receiversByDriver.get(driver);
        if (receivers == null || !receivers.remove(receiver)) {
            return;
        }
        if (receivers.isEmpty()) {
            receiversByDriver.remove(driver);
            driver.stop();
        }
    }

    private void post(final Msg msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(msg);
            return;
        }
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(msg);
            }
        });
    }

    private void deliver(Msg msg) {
        List<Object> receivers = new ArrayList<>();
        synchronized (this) {
            Set<Object> seen = new LinkedHashSet<>();
            for (Set<Object> set : receiversByDriver.values()) {
                seen.addAll(set);
            }
            receivers.addAll(seen);
        }
        for (Object receiver : receivers) {
            for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    MsgReceiver annotation = method.getAnnotation(MsgReceiver.class);
                    if (annotation == null || annotation.type() != msg.type) {
                        continue;
                    }
                    Class<?>[] parameters = method.getParameterTypes();
                    if (parameters.length != 2 || !parameters[0].isInstance(receiver)
                            || !parameters[1].isInstance(msg)) {
                        continue;
                    }
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver, receiver, msg);
                    } catch (IllegalAccessException e) {
                        Log.w(TAG, "cannot call " + method, e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }
}
