/*
 * Exposes a bound AIDL interface through which a client can read the shared request parameters,
 * the device ID, the visitor and phone-binding state, a stored token, the user ID and the phone
 * number, and can trigger the phone-verification dialog or a logout. onBind hands every client the
 * same Stub instance. Each stub method passes the call straight on to ApiUtil, UserUtil, LcsUtil,
 * DeviceId or DBManager, using the application context where one is needed.
 */
package com.sina.licaishi.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.com.galvevio.licaishi.client.IMyAidlInterface;

import com.sina.deviceidjnisdk.DeviceId;
import com.sina.licaishi.api.ApiUtil;
import com.sina.licaishi.db.DBManager;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;

import java.util.Map;

public class CommonService extends Service{
    /**
     * One stub per service instance. Calls from another process arrive on binder threads, so the
     * helpers below can be reached off the main thread.
     */
    private final IMyAidlInterface.Stub myAidlInterface = new IMyAidlInterface.Stub() {
        // Required by the interface, but it ignores all of its arguments and does nothing.
        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString)
                throws RemoteException {

        }

        @Override
        public Map getCommonParams() throws RemoteException {
            return ApiUtil.getCommenParams();
        }

        @Override
        public String getDeviceId() throws RemoteException {
            return DeviceId.getDeviceId(getApplicationContext());
        }

        @Override
        public boolean isVisitor() throws RemoteException {
            return UserUtil.isVisitor();
        }

        @Override
        public boolean isToBindPhone() throws RemoteException {
            return UserUtil.isToBindPhone(getApplicationContext());
        }

        @Override
        public boolean isBoundPhone() throws RemoteException {
            return UserUtil.isBoundPhone(getApplicationContext());
        }

        @Override
        public void showVerifyPhoneDialog() throws RemoteException {
            LcsUtil.showVerifyPhoneDialog(getApplicationContext());
        }

        // Returns whatever DBManager's common-data store holds under key 23, so the token is only
        // as current as the last write to that key.
        @Override
        public String getCourseTocken() throws RemoteException {
            return DBManager.getInstance().getCommonData(23);
        }

        @Override
        public void logout() throws RemoteException {
            UserUtil.logout(getApplicationContext());
        }

        @Override
        public String getUserId() throws RemoteException {

            return UserUtil.getUId(getApplicationContext());
        }

        @Override
        public String getPhone() throws RemoteException {
            return UserUtil.getUserPhone(getApplicationContext());
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("aidl","aidlService--------------onBind="+myAidlInterface);
        // The Intent is not inspected, so every binding receives this same stub.
        return myAidlInterface;
    }

    @Override
    public void onCreate() {
        Log.d("aidl","aidlService--------------onCreate");
    }
}
