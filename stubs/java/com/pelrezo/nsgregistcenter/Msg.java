// Stand-in for the in-house message registry's Msg (com.pelrezo.nsgregistcenter, not in the tree):
// a message of a given UnReaderType carrying its data.
package com.pelrezo.nsgregistcenter;

public class Msg<T> {
    public int type;
    public T data;
}
