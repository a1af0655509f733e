package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * One page of the user's account records of a month.
 */
public class VMRecordModel implements Serializable {
}
