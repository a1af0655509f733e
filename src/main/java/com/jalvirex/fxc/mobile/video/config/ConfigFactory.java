/*
 * Builds a VideoConfig with fixed values: 320x240 video at 15 frames per second, a clock rate of
 * 90000, and the mode, heartbeat, retry and timeout settings that SdkOptionsApplier hands to the
 * SDK.
 */
package com.jalvirex.fxc.mobile.video.config;

public class ConfigFactory {

    public static VideoConfig createDefault() {
        VideoConfig cfg = new VideoConfig();
        cfg.sdkMode = 1;
        cfg.videoWidth = 320;
        cfg.videoHeight = 240;
        cfg.clockRate = 90000;
        cfg.frameRate = 15;
        cfg.qualityLevel = 3;
        cfg.bitrateLevel = 3;
        cfg.routeMode = 1;
        cfg.audioMode = 0;
        cfg.echoMode = 3;
        cfg.denoiseMode = 0;
        cfg.keyframeMode = 0;
        cfg.cacheMode = 1;
        cfg.streamMode = 1;
        cfg.reservedFlag = 0;
        cfg.autoAdjust = 1;
        cfg.pushMode = 0;
        cfg.heartbeatInterval = 5;
        cfg.retryCount = 3;
        cfg.timeoutLevel = 3;
        return cfg;
    }
}
