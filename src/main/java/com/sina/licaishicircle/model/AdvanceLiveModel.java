/*
 * Adds no fields to HotLiveModel; CircleListTopModel's advance list holds this type.
 */
package com.sina.licaishicircle.model;

public class AdvanceLiveModel extends HotLiveModel{
}
