package com.sina.fennenix_library.stock.db;

/**
 * A cached binary entry of a blob table and when it was stored (milliseconds; 0 when unknown).
 */
public class BlobItem {

    private byte[] blob;
    private long stamp;

    public byte[] getBlob() {
        return blob;
    }

    public void setBlob(byte[] blob) {
        this.blob = blob;
    }

    public long getStamp() {
        return stamp;
    }

    public void setStamp(long stamp) {
        this.stamp = stamp;
    }
}
