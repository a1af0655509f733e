package com.sina.licaishicircle.model;

import java.util.List;

/**
 * A page of a circle's message history (circleCommentList).
 */
public class VMCircleTalkModel extends MBaseModel {
    public CommentPage comment_page;

    public static class CommentPage extends MBaseModel {
        public List<MCircleMSGModel> data;
    }
}
