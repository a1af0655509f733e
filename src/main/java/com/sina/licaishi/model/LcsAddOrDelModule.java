/*
 * Holds one boolean, delOrAdd, which is false until setDelOrAdd is called.
 */
package com.sina.licaishi.model;

public class LcsAddOrDelModule {
    private boolean delOrAdd;

    public boolean isDelOrAdd() {
        return delOrAdd;
    }

    public void setDelOrAdd(boolean delOrAdd) {
        this.delOrAdd = delOrAdd;
    }
}
