package com.sina.lcs.lcs_quote_service;

/**
 * Moves packages between a connection and its socket: writes them, and hears of what was read and
 * of failed reads and writes.
 */
public abstract class IOManager<T> {

    /**
     * Queues a package for writing; false when it could not be queued.
     */
    public abstract boolean socketWrite(T t);

    public abstract void socketRead(T t);

    public abstract void readException(T t, Exception e);

    public abstract void writeException(T t, Exception e);
}
