package com.sina.licaishicircle.model;

/**
 * A row of the circle home list built on the client (CircleDataMakeUtil): the row type the
 * intermediary switches on, and the model the row shows.
 */
public class CommonListModel extends VMCircleHomeModel {

    public CommonListModel(String type, Object content) {
        this.type = type;
        this.content = content;
    }
}
