package com.sina.fennenix_discover.model;

import java.io.Serializable;

/**
 * The advertising (and recommended stocks) answer of a section; its callers pass it on whole.
 */
public class UserAdvertisingModel implements Serializable {
}
