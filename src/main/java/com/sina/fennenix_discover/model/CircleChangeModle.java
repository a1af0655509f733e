/*
 * Mutable holder for a single boolean flag, set in the constructor and readable or replaceable
 * afterwards.
 */
package com.sina.fennenix_discover.model;

public class CircleChangeModle {
    private boolean circleChange;

    public CircleChangeModle(boolean circleChange) {
        this.circleChange = circleChange;
    }

    public boolean isCircleChange() {
        return circleChange;
    }

    public void setCircleChange(boolean circleChange) {
        this.circleChange = circleChange;
    }
}
