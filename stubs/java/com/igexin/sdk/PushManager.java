// Stand-in for the Getui push SDK's PushManager. No Getui push client runs here: initialising
// starts nothing, so no client id is ever handed to the registered intent service.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** With no push client on the device, there is nothing to start. */
    public void initialize(Context context, Class<? extends Service> pushServiceClass) {
    }

    /** The service would receive client ids and messages; none arrive without Getui. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
    }
}
