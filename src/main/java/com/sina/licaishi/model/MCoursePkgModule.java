package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * A planner's course package the user holds.
 */
public class MCoursePkgModule implements Serializable {

}
