package com.sina.lcs.quotation.widget;

/**
 * One share of RiseFallView: its bar colour, its count, its text, the text colour and where the text sits
 * (3 left, 5 right, as Gravity.LEFT / Gravity.RIGHT).
 */
public class ColorItem {

    private int color;
    private float number;
    private String text;
    private int textColor;
    private int textGravity;

    public ColorItem(int color, float number, String text, int textColor, int textGravity) {
        this.color = color;
        this.number = number;
        this.text = text;
        this.textColor = textColor;
        this.textGravity = textGravity;
    }

    public int getColor() {
        return color;
    }

    public float getNumber() {
        return number;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextGravity() {
        return textGravity;
    }
}
