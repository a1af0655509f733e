package com.sina.licaishicircle.model;

/**
 * The answer to a sent circle comment: the comment as the server stored it.
 */
public class MCircleReplyModel extends MBaseModel {
    public MCircleMSGModel cmn_info;
}
