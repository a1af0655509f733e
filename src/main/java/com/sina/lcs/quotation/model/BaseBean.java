/*
 * Empty class that declares no fields or methods of its own.
 */
package com.sina.lcs.quotation.model;

public class BaseBean {
}
