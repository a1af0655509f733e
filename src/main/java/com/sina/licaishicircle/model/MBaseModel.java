package com.sina.licaishicircle.model;

import java.io.Serializable;

/**
 * Common parent of the circle models, so that they can travel in Intent extras and Bundles.
 */
public class MBaseModel implements Serializable {
}
