/*
 * Base for models that open a share page; pageName selects the page.
 */
package com.sina.licaishi.lcs_share.model;

import java.io.Serializable;

public class ShareTurnNewPageModel implements Serializable {

    public String pageName = "";

}
