package sina.com.cn.courseplugin.ui.baseCommon;

/**
 * Tracking switches of the course plugin: the EventTracker events are sent while trackingDisabled
 * is false, the sensors events (EventTrack) while sensorsTrackEnabled is true.
 */
public class BaseCommonConfig {

    public static boolean trackingDisabled = false;

    public static boolean sensorsTrackEnabled = true;
}
