package com.sina.licaishicircle.model;

/**
 * One entry of a circle's ranking list ("ranking"). No screen reads its fields yet.
 */
public class rankModel extends MBaseModel {
}
