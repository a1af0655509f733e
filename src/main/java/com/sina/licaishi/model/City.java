package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * A city of a province (p_id), for the address forms.
 */
public class City implements Serializable {
}
