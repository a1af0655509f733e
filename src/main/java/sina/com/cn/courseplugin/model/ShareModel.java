/*
 * Four public int fields filled from the share-left and share-success responses.
 */
package sina.com.cn.courseplugin.model;

import java.io.Serializable;

public class ShareModel implements Serializable {

    public int class_left;
    public int course_left;
    public int has_shared;
    public int can_share;

}
