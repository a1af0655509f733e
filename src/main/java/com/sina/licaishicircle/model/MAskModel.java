package com.sina.licaishicircle.model;

/**
 * A planner's answered question that can be pushed into a circle (questionList): the question,
 * when it was answered, and the answer itself as answer_info.
 */
public class MAskModel extends MBaseModel {
    public String q_id;
    public String content;
    public String summary;
    public String answer_time;
    public MAskModel answer_info;
}
