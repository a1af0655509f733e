package com.sina.lcs.aquote.widgets;

/**
 * One tile of the tree map: its weight (area share), the value text, the fill colour ("#RRGGBB"), the
 * label and the model a tap hands back.
 */
public class TreeMapItem {

    private final double size;
    private final String title;
    private final String color;
    private final String label;
    private final Object model;

    public TreeMapItem(double size, String title, String color, String label, Object model) {
        this.size = size;
        this.title = title;
        this.color = color;
        this.label = label;
        this.model = model;
    }

    public double getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }

    public String getLabel() {
        return label;
    }

    public Object getModel() {
        return model;
    }
}
