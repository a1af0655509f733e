// Stand-in for the broker account-opening SDK (Thinkive FXC, not served by any registry): com.jalvirex.fxc.mobile.account.base.OpenDelegateHolder, written from its callers.
package com.jalvirex.fxc.mobile.account.base;

import android.content.Context;

import org.json.JSONObject;

/**
 * Where the host app hands the SDK the delegate that handles the page's "open" messages; none is
 * set unless the host sets one.
 */
public class OpenDelegateHolder {

    public static OpenDelegate delegate;

    public interface OpenDelegate {
        void handle(Context context, JSONObject content);
    }
}
