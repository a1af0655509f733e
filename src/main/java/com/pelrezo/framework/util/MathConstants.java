package com.pelrezo.framework.util;

/**
 * Bounds for comparing prices held as floating point: values closer to zero than EPSILON count
 * as zero.
 */
public class MathConstants {
    public static final double EPSILON = 1e-6;
}
