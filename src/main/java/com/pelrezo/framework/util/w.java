package com.pelrezo.framework.util;

/**
 * The BottomScrollListener under the name the obfuscated callers use.
 */
public abstract class w extends BottomScrollListener {
}
