package com.android.uilib.androids.animation;

/**
 * The values one property of an ObjectAnimator's target runs through.
 */
public class PropertyValuesHolder {

    final android.animation.PropertyValuesHolder platform;

    private PropertyValuesHolder(android.animation.PropertyValuesHolder platform) {
        this.platform = platform;
    }

    public static PropertyValuesHolder ofFloat(String propertyName, float... values) {
        return new PropertyValuesHolder(android.animation.PropertyValuesHolder.ofFloat(propertyName, values));
    }
}
