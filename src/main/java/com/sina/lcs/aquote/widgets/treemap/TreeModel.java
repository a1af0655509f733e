package com.sina.lcs.aquote.widgets.treemap;

import com.sina.lcs.aquote.widgets.TreeMapItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the tree map: the root holds the tiles as children, each child one TreeMapItem.
 */
public class TreeModel {

    private TreeMapItem item;
    private final List<TreeModel> children = new ArrayList<>();
    /** of the root: the largest value of its tiles and the smallest (negative) one */
    private double[] boundary;

    public TreeModel() {
    }

    public TreeModel(TreeMapItem item) {
        this.item = item;
    }

    public void addChild(TreeModel child) {
        children.add(child);
    }

    public TreeMapItem getItem() {
        return item;
    }

    public List<TreeModel> getChildren() {
        return children;
    }

    public double[] getBoundary() {
        return boundary;
    }

    public void setBoundary(double[] boundary) {
        this.boundary = boundary;
    }
}
