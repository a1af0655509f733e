/*
 * Pairs an untyped content value with a string type tag.
 */
package com.sina.licaishi.ui.fragment.kotlin;

import java.io.Serializable;

public class ContentModel implements Serializable {

    public Object content;
    public String type;

}
