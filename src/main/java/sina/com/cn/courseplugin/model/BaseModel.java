package sina.com.cn.courseplugin.model;

import java.io.Serializable;

/**
 * Base of the course models: makes a model Serializable, so it can travel in an Intent.
 */
public class BaseModel implements Serializable {
}
