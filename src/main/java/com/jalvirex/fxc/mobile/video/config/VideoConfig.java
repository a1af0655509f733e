package com.jalvirex.fxc.mobile.video.config;

/**
 * Plain mutable holder with no checks on ranges. Its field initializers match
 * ConfigFactory.createDefault, so new VideoConfig() and the factory produce the same values.
 * Callers change fields directly.
 */
public class VideoConfig {

    // SDK运行模式，为0时才设置下方视频参数
    public int sdkMode = 1;

    // ==================== 视频参数 (仅 sdkMode 为0时使用) ====================
    /** 视频宽度 (默认320) */
    public int videoWidth = 320;
    /** 视频高度 (默认240) */
    public int videoHeight = 240;
    /** 默认90000 */
    public int clockRate = 90000;
    /** 视频帧率 (默认15) */
    public int frameRate = 15;
    /** 视频质量等级 (默认3) */
    public int qualityLevel = 3;
    /** 默认3 */
    public int bitrateLevel = 3;

    // ==================== 网络与音频参数 ====================
    /** 路由模式 (默认1) */
    public int routeMode = 1;
    /** 音频播放模式 (默认0) */
    public int audioMode = 0;
    /** 回声消除模式 (默认3) */
    public int echoMode = 3;
    /** 噪音抑制 (默认0) */
    public int denoiseMode = 0;
    /** 关键帧模式 (默认0) */
    public int keyframeMode = 0;
    /** 缓存模式 (默认1) */
    public int cacheMode = 1;
    /** 数据流方向 (默认1) */
    public int streamMode = 1;
    public int reservedFlag = 0;
    /** 自动调整 (默认1) */
    public int autoAdjust = 1;

    // ==================== 推流 ====================
    /** 推流类型 (默认0) */
    public int pushMode = 0;

    // ==================== 连接与心跳 ====================
    /** 心跳间隔 (默认5) */
    public int heartbeatInterval = 5;
    /** 登录失败重试次数 (默认3) */
    public int retryCount = 3;
    /** 超时等级 (默认3) */
    public int timeoutLevel = 3;
}
