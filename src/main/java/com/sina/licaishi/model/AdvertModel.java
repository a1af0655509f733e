package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * The splash advertisement.
 */
public class AdvertModel implements Serializable {
}
