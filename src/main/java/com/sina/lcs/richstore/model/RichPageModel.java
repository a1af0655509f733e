/*
 * Carries the share task and comment task data that RichPageHolder renders.
 */
package com.sina.lcs.richstore.model;

public class RichPageModel extends BaseModel {
    public MallModel.ShareModel shareInfo;
    public MallModel.CommentModel commentInfo;
}
