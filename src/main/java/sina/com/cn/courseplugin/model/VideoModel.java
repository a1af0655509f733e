package sina.com.cn.courseplugin.model;

import java.io.Serializable;

/**
 * A lesson's video (/video.php): where it plays from.
 */
public class VideoModel implements Serializable {
}
