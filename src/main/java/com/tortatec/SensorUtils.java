/*
 * Declares an empty class with no fields or methods.
 */
package com.tortatec;

public class SensorUtils {
}
