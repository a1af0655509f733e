/*
 * Holds two gift entries, one for a left slot and one for a right slot.
 */
package com.sina.lcs.richstore.model;

import java.io.Serializable;

public class LeftAndRightModel implements Serializable {
    public MallModel.DataEntity leftModel;
    public MallModel.DataEntity rightModdel;

}
