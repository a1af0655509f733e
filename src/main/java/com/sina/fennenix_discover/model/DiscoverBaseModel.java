/*
 * Empty Serializable parent, so any subclass model can be passed wherever Serializable is
 * expected.
 */
package com.sina.fennenix_discover.model;

import java.io.Serializable;

public class DiscoverBaseModel implements Serializable{

}
