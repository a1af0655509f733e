/*
 * Holds where a floating window opens, how large it is and its window type, all as plain ints.
 * Each setter returns the same object, so calls can be chained, and matching getters read the
 * values back.
 */
package com.sina.lcs.playerlibrary.window;

/**
 * Where and how large a floating window opens, and its window type.
 */
public class FloatWindowParams {

    /**
     * Each field stays 0 until its setter runs; no setter checks range or sign, so a negative size
     * or offset is kept as given.
     */
    private int windowType;
    private int x;
    private int y;
    private int width;
    private int height;

    public FloatWindowParams setWindowType(int windowType) {
        this.windowType = windowType;
        return this;
    }

    public FloatWindowParams setX(int x) {
        this.x = x;
        return this;
    }

    public FloatWindowParams setY(int y) {
        this.y = y;
        return this;
    }

    public FloatWindowParams setWidth(int width) {
        this.width = width;
        return this;
    }

    public FloatWindowParams setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getWindowType() {
        return windowType;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
