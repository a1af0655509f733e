package sina.com.cn.courseplugin.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the course list (CourseIndex): the courses and the server time of the answer,
 * which CourseApi copies from the response wrapper.
 */
public class CourseModel implements Serializable {
    public List<CourseViewModel> list;
    public String sys_time;
}
