/*
 * Declares no fields, so an instance carries only its type when serialized.
 */
package com.sina.fennenix.model;

import java.io.Serializable;

public class VMHomeModel implements Serializable {
}
