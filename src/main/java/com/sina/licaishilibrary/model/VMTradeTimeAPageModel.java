/*
 * A serializable type with no fields or methods of its own.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class VMTradeTimeAPageModel implements Serializable {
    private static final long serialVersionUID = 1L;

}
