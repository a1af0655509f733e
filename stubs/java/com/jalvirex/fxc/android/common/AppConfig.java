// Stand-in for the broker account-opening SDK (Thinkive FXC, not served by any registry): com.jalvirex.fxc.android.common.AppConfig, written from its callers.
package com.jalvirex.fxc.android.common;

/**
 * Intent extra names of the SDK's screens: the request (IntentTransformer) they are started with.
 */
public class AppConfig {
    public static final String TRANSFORMER_EXTRA = "transformer";
    public static final String INTENT_TRANSFORMER_KEY = "intent_transformer";
}
