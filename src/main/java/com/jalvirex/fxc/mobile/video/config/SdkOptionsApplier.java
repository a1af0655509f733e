/*
 * Writes a VideoConfig from ConfigFactory into the AnyChat core SDK as integer options, with one
 * SetSDKOptionInt call per field, each keyed by a numeric option id. The capture settings (size,
 * clock rate, frame rate, quality and bitrate) are written only when sdkMode is 0. The stream,
 * route, audio, connection and cache options are written on every call, and sdkMode itself is
 * written last. reservedFlag is never sent.
 */
package com.jalvirex.fxc.mobile.video.config;

import com.bairuitech.anychat.AnyChatCoreSDK;

public class SdkOptionsApplier {

    /**
     * 将 VideoConfig 中的配置应用到 AnyChatCoreSDK
     */
    public static void apply() {
        VideoConfig cfg = ConfigFactory.createDefault();
        if (cfg.sdkMode == 0) {
            // sdkMode 为0时设置视频采集参数
            AnyChatCoreSDK.SetSDKOptionInt(30, cfg.clockRate);
            AnyChatCoreSDK.SetSDKOptionInt(31, cfg.qualityLevel);
            AnyChatCoreSDK.SetSDKOptionInt(33, cfg.frameRate);
            // Option 32 gets twice the frame rate, so the default 15 gives 30.
            AnyChatCoreSDK.SetSDKOptionInt(32, cfg.frameRate * 2);
            AnyChatCoreSDK.SetSDKOptionInt(38, cfg.videoWidth);
            AnyChatCoreSDK.SetSDKOptionInt(39, cfg.videoHeight);
            AnyChatCoreSDK.SetSDKOptionInt(34, cfg.bitrateLevel);
        }

        AnyChatCoreSDK.SetSDKOptionInt(40, cfg.streamMode);
        AnyChatCoreSDK.SetSDKOptionInt(92, cfg.routeMode);
        AnyChatCoreSDK.SetSDKOptionInt(3, cfg.autoAdjust);
        AnyChatCoreSDK.SetSDKOptionInt(18, cfg.pushMode);
        AnyChatCoreSDK.SetSDKOptionInt(94, cfg.audioMode);
        AnyChatCoreSDK.SetSDKOptionInt(95, cfg.echoMode);
        AnyChatCoreSDK.SetSDKOptionInt(96, cfg.denoiseMode);
        AnyChatCoreSDK.SetSDKOptionInt(83, cfg.heartbeatInterval);
        AnyChatCoreSDK.SetSDKOptionInt(70, cfg.retryCount);
        AnyChatCoreSDK.SetSDKOptionInt(74, cfg.timeoutLevel);
        AnyChatCoreSDK.SetSDKOptionInt(84, cfg.keyframeMode);
        AnyChatCoreSDK.SetSDKOptionInt(98, cfg.cacheMode);
        AnyChatCoreSDK.SetSDKOptionInt(35, cfg.sdkMode);
    }
}
