/*
 * Groups four public String values in one serializable record, with no accessors or checks.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MPropMatchModel implements Serializable {
    public String efficientDay;
    public String price;
    public String propId;
    public String serviceTime;
}
