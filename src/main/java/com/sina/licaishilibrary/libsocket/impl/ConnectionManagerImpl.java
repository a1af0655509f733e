/*
 * Keeps at most one socket at a time in mSocket, set under the object's lock by the connect thread
 * and cleared by disconnect. Each reader and writer holds the socket it was started with and
 * compares it with mSocket when it ends, so a loop from an old connection never disconnects or
 * reports errors for a newer one. send only queues while connected; the writer drains the queue in
 * order, and the queue is emptied on every connect and disconnect. Options can be swapped at any
 * time, and each loop reads them afresh per package.
 */
package com.sina.licaishilibrary.libsocket.impl;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.sina.licaishilibrary.libsocket.sdk.AbsReconnectionManager;
import com.sina.licaishilibrary.libsocket.sdk.ConnectionInfo;
import com.sina.licaishilibrary.libsocket.sdk.OkSocketOptions;
import com.sina.licaishilibrary.libsocket.sdk.bean.IPulseSendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.ISendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.OriginalData;
import com.sina.licaishilibrary.libsocket.sdk.connection.IConnectionManager;
import com.sina.licaishilibrary.libsocket.sdk.connection.PulseManager;
import com.sina.licaishilibrary.libsocket.sdk.connection.interfacies.ISocketActionListener;
import com.sina.licaishilibrary.libsocket.sdk.protocol.IHeaderProtocol;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A TCP connection to one server. Connecting runs on its own thread; once connected, a read thread
 * reads package after package (a header of the header protocol's length, then the body it names)
 * and a write thread writes what is queued by send(). Every step is told to the listeners through
 * the action dispatcher.
 */
public class ConnectionManagerImpl implements IConnectionManager {
    private final ConnectionInfo mInfo;
    private final ActionDispatcher mDispatcher;
    private final PulseManager mPulseManager;
    /**
     * Swapped by option(); volatile so the loop threads see the new options on their next package.
     */
    private volatile OkSocketOptions mOptions = OkSocketOptions.getDefault();
    private final LinkedBlockingQueue<ISendable> mQueue = new LinkedBlockingQueue<>();

    private volatile Socket mSocket;
    /**
     * True from a connect() call until its thread has a socket or has failed; stops a second
     * connect meanwhile.
     */
    private volatile boolean mConnecting;
    private volatile Thread mReader;
    private volatile Thread mWriter;

    public ConnectionManagerImpl(Context context, ConnectionInfo info) {
        mInfo = info;
        mDispatcher = new ActionDispatcher(context, info);
        mPulseManager = new PulseManager(this);
        // The default options' reconnection manager, if any, is attached at once; option() moves
        // it to the new options' manager.
        attachReconnection();
    }

    @Override
    public IConnectionManager option(OkSocketOptions okOptions) {
        if (okOptions != null && okOptions != mOptions) {
            AbsReconnectionManager old = mOptions.getReconnectionManager();
            mOptions = okOptions;
            // The old manager is detached only when the new options bring a different one; the new
            // options' manager is then attached, even when it is the same one.
            if (old != null && old != okOptions.getReconnectionManager()) {
                old.detach();
            }
            attachReconnection();
        }
        return this;
    }

    private void attachReconnection() {
        AbsReconnectionManager reconnection = mOptions.getReconnectionManager();
        if (reconnection != null) {
            reconnection.attach(this);
        }
    }

    @Override
    public OkSocketOptions getOption() {
        return mOptions;
    }

    @Override
    public ConnectionInfo getConnectionInfo() {
        return mInfo;
    }

    @Override
    public synchronized void connect() {
        if (mConnecting || isConnect()) {
            return;
        }
        mConnecting = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(mInfo.getIp(), mInfo.getPort()),
                            mOptions.getConnectTimeoutSecond() * 1000);
                    // Turns off Nagle's algorithm so small packages such as pulses leave at once
                    // instead of waiting to be batched.
                    socket.setTcpNoDelay(true);
                } catch (Exception e) {
                    closeQuietly(socket);
                    // Cleared so a later connect() can try again; the failure goes to listeners
                    // with its exception.
                    mConnecting = false;
                    mDispatcher.sendBroadcast("action_connection_failed", e);
                    return;
                }
                // Under the same lock as disconnect, so disconnect never sees the new socket
                // without its threads.
                synchronized (ConnectionManagerImpl.this) {
                    mSocket = socket;
                    mConnecting = false;
                    mQueue.clear();
                    mReader = new Thread(new ReadLoop(socket), "circle socket reader " + mInfo);
                    mWriter = new Thread(new WriteLoop(socket), "circle socket writer " + mInfo);
                    mReader.start();
                    mWriter.start();
                }
                mDispatcher.sendBroadcast("action_connection_success");
            }
        }, "circle socket connect " + mInfo).start();
    }

    @Override
    public boolean isConnect() {
        Socket socket = mSocket;
        // Read once into a local so all three checks see the same socket even if disconnect clears
        // the field meanwhile.
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    @Override
    public void disconnect() {
        disconnect(null);
    }

    /**
     * Closes the connection; e is the error that ended it, null when the app asked for it.
     */
    @Override
    public void disconnect(Exception e) {
        Socket socket;
        synchronized (this) {
            socket = mSocket;
            // Already disconnected: a second or concurrent call returns here, so the disconnection
            // is reported once per socket.
            if (socket == null) {
                return;
            }
            mSocket = null;
            mPulseManager.dead();
            if (mReader != null) mReader.interrupt();
            // Interrupting wakes the writer blocked on take(); a reader blocked in a socket read
            // is not woken by it and ends when the socket is closed below.
            if (mWriter != null) mWriter.interrupt();
            mReader = null;
            mWriter = null;
            mQueue.clear();
        }
        // Closed after the lock is released; the reader then fails out of its read and, seeing the
        // socket is no longer current, does not disconnect again.
        closeQuietly(socket);
        mDispatcher.sendBroadcast("action_disconnection", e);
    }

    @Override
    public IConnectionManager send(ISendable sendable) {
        if (sendable != null && isConnect()) {
            // Anything offered when not connected, or null, is dropped without notice.
            mQueue.offer(sendable);
        }
        return this;
    }

    @Override
    public PulseManager getPulseManager() {
        return mPulseManager;
    }

    @Override
    public void registerReceiver(BroadcastReceiver receiver, String... actions) {
        mDispatcher.registerReceiver(receiver, actions);
    }

    @Override
    public void registerReceiver(ISocketActionListener socketResponseHandler) {
        mDispatcher.registerReceiver(socketResponseHandler);
    }

    @Override
    public void unRegisterReceiver(BroadcastReceiver receiver) {
        mDispatcher.unRegisterReceiver(receiver);
    }

    @Override
    public void unRegisterReceiver(ISocketActionListener socketResponseHandler) {
        mDispatcher.unRegisterReceiver(socketResponseHandler);
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Reads one package: the header, then a body as long as the header protocol says.
     */
    static OriginalData readPackage(DataInputStream in, IHeaderProtocol protocol, OkSocketOptions options) throws IOException {
        byte[] head = new byte[protocol.getHeaderLength()];
        in.readFully(head);
        int bodyLength = protocol.getBodyLength(head, options.getReadByteOrder());
        // Bounds the body by the option's megabytes, e.g. 2 MB allows at most 2097152 bytes; a
        // negative or larger length ends the read loop with this exception.
        if (bodyLength < 0 || bodyLength > options.getMaxReadDataMB() * 1024 * 1024) {
            throw new IOException("bad package body length " + bodyLength);
        }
        byte[] body = new byte[bodyLength];
        // readFully blocks until the whole body arrives and throws EOFException if the stream ends
        // first; a zero length reads nothing.
        in.readFully(body);
        OriginalData data = new OriginalData();
        data.setHeadBytes(head);
        data.setBodyBytes(body);
        return data;
    }

    private class ReadLoop implements Runnable {
        private final Socket mReadSocket;

        ReadLoop(Socket socket) {
            mReadSocket = socket;
        }

        @Override
        public void run() {
            mDispatcher.sendBroadcast("action_read_thread_start");
            Exception error = null;
            try {
                DataInputStream in = new DataInputStream(mReadSocket.getInputStream());
                while (!Thread.currentThread().isInterrupted()) {
                    // Header protocol and options are fetched for every package, so a change made
                    // by option() applies from the next package on.
                    OriginalData data = readPackage(in, mOptions.getHeaderProtocol(), mOptions);
                    mDispatcher.sendBroadcast("action_read_complete", data);
                }
            } catch (Exception e) {
                error = e;
            }
            // a socket closed by disconnect() is no error of the connection
            boolean mine = mSocket == mReadSocket;
            // Errors are only reported for the current socket; a stale loop reports its shutdown
            // with null.
            mDispatcher.sendBroadcast("action_read_thread_shutdown", mine ? error : null);
            if (mine) {
                // A reader that stops while still current always disconnects, with an IOException
                // of its own if none was caught.
                disconnect(error != null ? error : new IOException("read thread stopped"));
            }
        }
    }

    private class WriteLoop implements Runnable {
        private final Socket mWriteSocket;

        WriteLoop(Socket socket) {
            mWriteSocket = socket;
        }

        @Override
        public void run() {
            mDispatcher.sendBroadcast("action_write_thread_start");
            Exception error = null;
            try {
                OutputStream out = mWriteSocket.getOutputStream();
                while (!Thread.currentThread().isInterrupted()) {
                    // Blocks until something is queued; an interrupt from disconnect ends it with
                    // InterruptedException.
                    ISendable sendable = mQueue.take();
                    byte[] bytes = sendable.parse();
                    // Writes in chunks of the option's size, at least 1 byte: 10 bytes with a size
                    // of 4 go out as 4, 4 and 2.
                    int step = Math.max(1, mOptions.getWritePackageBytes());
                    for (int offset = 0; offset < bytes.length; offset += step) {
                        out.write(bytes, offset, Math.min(step, bytes.length - offset));
                    }
                    out.flush();
                    if (sendable instanceof IPulseSendable) {
                        // Pulses get their own action so listeners can tell them from ordinary
                        // writes.
                        mDispatcher.sendBroadcast("action_pulse_request", sendable);
                    } else {
                        mDispatcher.sendBroadcast("action_write_complete", sendable);
                    }
                }
            } catch (InterruptedException e) {
                // stopped by disconnect()
            } catch (Exception e) {
                error = e;
            }
            boolean mine = mSocket == mWriteSocket;
            mDispatcher.sendBroadcast("action_write_thread_shutdown", mine ? error : null);
            // Unlike the reader, the writer disconnects only on a real error; a stop caused by an
            // interrupt leaves the connection to whoever interrupted it.
            if (mine && error != null) {
                disconnect(error);
            }
        }
    }
}
