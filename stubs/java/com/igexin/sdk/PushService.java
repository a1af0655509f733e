// Stand-in for the Getui push SDK's PushService, the service the SDK's push client runs in. No Getui
// client exists here, so the service offers no binding and does no work.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
