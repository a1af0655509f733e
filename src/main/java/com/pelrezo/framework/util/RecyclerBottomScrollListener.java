package com.pelrezo.framework.util;

/**
 * The BottomScrollListener under the name these callers use.
 */
public abstract class RecyclerBottomScrollListener extends BottomScrollListener {
}
