/*
 * Coordinates package traffic on one connection. The constructor builds a writer, a reader, a
 * timeout handler and a resend handler, and all of them call back into this manager. start
 * launches the writer and reader, plus the heartbeat if one is set. Each outgoing package has its
 * timeout started before it is handed to the writer. Write errors, push failures and send errors
 * stop that timeout, and push failures and send errors then pass the package to the resend
 * handler. Read and write exceptions reach the message callback with the unwrapped package.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.ConnectionConfig;
import com.sina.lcs.lcs_quote_service.IOManager;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.inter.IOMessageCallback;
import com.sina.lcs.lcs_quote_service.inter.IOTransport;

import java.util.ArrayList;

public class FdIOManager extends IOManager<WrapperIOPackage> {

    private IOTransport ioTransport;
    private ConnectionConfig config;
    private IOMessageCallback messageCallback;
    private HeartBeatHandler heartBeatHandler;

    public void setHeartBeatHandler(HeartBeatHandler heartBeatHandler) {
        this.heartBeatHandler = heartBeatHandler;
    }

    public void setIoTransport(IOTransport ioTransport) {
        this.ioTransport = ioTransport;
    }

    public void setMessageCallback(IOMessageCallback messageCallback) {
        this.messageCallback = messageCallback;
    }

    public IOTransport getIoTransport() {
        return ioTransport;
    }

    private FdPackageWriter writer;
    private FdPackageReader reader;
    private TimeoutHandler timeoutHandler;
    private ResendHandler resendHandler;

    public FdIOManager(IOTransport ioTransport, ConnectionConfig config, IOMessageCallback messageCallback) {
        this.ioTransport = ioTransport;
        this.config = config;
        this.messageCallback = messageCallback;

        writer = new FdPackageWriter(this);
        reader = new FdPackageReader(this);
        timeoutHandler = new TimeoutHandler(this);
        resendHandler = new ResendHandler(this);
    }

    public void start() {
        if (writer == null) {
            writer = new FdPackageWriter(this);
        }

        if (reader == null) {
            reader = new FdPackageReader(this);
        }

        // The heartbeat runs only when a handler has been injected and the config enables it; it
        // is bound to this manager before it starts.
        if (heartBeatHandler != null && config.isHasHeartBeatHandler()) {
            heartBeatHandler.setFdIOManager(this);
            heartBeatHandler.startHandler();
        }

        writer.start();
        reader.start();
    }

    /**
     * Timeouts are not touched here; clear is what stops those.
     */
    public void stop() {
        if (writer != null) {
            writer.stop();
        }

        if (reader != null) {
            reader.stop();
        }

        if (heartBeatHandler != null) {
            heartBeatHandler.stopHandler();
        }
    }

    /**
     * Stops the timeout for each package in a batch being discarded; a null or empty list does
     * nothing.
     */
    void handleClear(ArrayList<WrapperIOPackage> wiopList) {
        if (wiopList != null && !wiopList.isEmpty()) {
            for (WrapperIOPackage wiop : wiopList) {
                Logger.i("clearup IOPackage: " + wiop.getPrimaryKey());
                timeoutHandler.stopHandler(wiop);
            }
        }
    }

    public void clear() {
        Logger.i("-----clear");
        writer.clear();
        timeoutHandler.clear();
    }

    public ConnectionConfig getConfig() {
        // With no config, every call builds a new default config, because the default is never
        // stored.
        return config != null ? config : new ConnectionConfig.Build().build();
    }

    @Override
    public boolean socketWrite(WrapperIOPackage wiop) {
        boolean result = false;
        if (wiop != null && writer != null) {
            timeoutHandler.startHandle(wiop);
            result = writer.send(wiop);
        }
        return result;
    }

    @Override
    public void socketRead(WrapperIOPackage o) {

    }

    @Override
    public void readException(WrapperIOPackage o, Exception e) {
        // The package is null when the error comes from the reader loop, so the callback then
        // receives null.
        if (messageCallback != null) {
            messageCallback.handleFailedIOPackage(o != null ? o.getIoPackage() : null, e);
        }
    }

    @Override
    public void writeException(WrapperIOPackage wiop, Exception e) {
        timeoutHandler.stopHandler(wiop);
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            Logger.e(e.getMessage());
        }
        if (messageCallback != null) {
            messageCallback.handleFailedIOPackage(wiop != null ? wiop.getIoPackage() : null, e);
        }
    }

    /**
     * Both failure paths stop the package's timeout first, so it is not left running while the
     * resend handler deals with the package.
     */
    void handlePushFailed(WrapperIOPackage wiop) {
        timeoutHandler.stopHandler(wiop);
        resendHandler.handle(wiop);
    }

    void handleSendError(WrapperIOPackage wiop) {
        timeoutHandler.stopHandler(wiop);
        resendHandler.handle(wiop);
    }

}
