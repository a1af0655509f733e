/*
 * Empty Serializable base class that the rich-store models extend.
 */
package com.sina.lcs.richstore.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
