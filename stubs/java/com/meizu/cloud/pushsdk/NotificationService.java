// Stand-in for the Meizu push SDK's NotificationService. The app only names the class; no Meizu push
// client runs here, so the service offers no binding and does no work.
package com.meizu.cloud.pushsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NotificationService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
