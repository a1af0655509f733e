/*
 * Socket connection that frames protobuf BaseMsg messages with a 4-byte length prefix and matches
 * replies to requests by request ID. Outgoing packages go from send through
 * FdIOManager.socketWrite as wrappers. This class is also the IOTransport whose sendMessage writes
 * the frame, and it passes itself twice to the FdIOManager it builds. readMessage reads one frame
 * and looks up the stored request with the same ID. It then builds a package from the reply plus
 * that request's parts and passes it to handleSuccessIOPackage. start needs an open socketClient,
 * since it wraps the socket's streams.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.util.SparseArray;

import com.sina.lcs.lcs_quote_service.ConnectionConfig;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.SocketConnection;
import com.sina.lcs.lcs_quote_service.inter.IOMessageCallback;
import com.sina.lcs.lcs_quote_service.inter.IOTransport;
import com.sina.lcs.lcs_quote_service.listener.MessageListener;
import com.sina.lcs.lcs_quote_service.proto.BaseProto;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.SocketException;

class FdSocketConnection extends SocketConnection<IOPackage> implements IOMessageCallback<IOPackage>, IOTransport<IOPackage> {
    private static final String TAG = "FdSocket";

    private FdIOManager fdIOManager;

    private DataInputStream inputStream;

    private DataOutputStream outputStream;

    /**
     * Maps request ID to the package sent, so a reply can be rebuilt with the original head, body
     * and stock. takeRequest removes an entry once answered, unless the entry is a push.
     */
    private SparseArray<FdzqPackage> requests = new SparseArray<FdzqPackage>();
    /**
     * Callbacks by request ID. takeCallback removes an entry on first use, so each callback gets
     * at most one message from this listener.
     */
    private SparseArray<SocketCallback> callbackSparseArray = new SparseArray<>();

    private MessageListener messageListener = new MessageListener<FdzqPackage>() {
        @Override
        public boolean shouldProcess(FdzqPackage package1) {
            return false;
        }

        @Override
        public void onReceiveMessage(FdzqPackage o) {
            if (o != null) {
                // The header's request ID is narrowed to int with the same cast as in add and
                // readMessage, so all three agree on the SparseArray key.
                int reqId = (int) o.getBaseMsg().getHead().getReqID();
                try {
                    // The callback is removed here, so later pushes under the same ID find no
                    // callback.
                    SocketCallback socketCallback = takeCallback(reqId);
                    if (socketCallback != null) {
                        socketCallback.onReceiveMessage(o);
                    }
                } catch (Exception e) {
                    Logger.p(e);
                }
            }
        }

        @Override
        public void onErrorMessage(FdzqPackage o) {
            if (o != null) {
                BaseProto.BaseMsg baseMsg = o.getBaseMsg();
                if (baseMsg != null) {
                    int reqId = (int) baseMsg.getHead().getReqID();
                    try {
                        SocketCallback socketCallback = takeCallback(reqId);
                        if (socketCallback != null) {
                            socketCallback.onErrorMessage(o);
                        }
                    } catch (Exception e) {
                        Logger.p(e);
                    }
                }
            }
        }
    };

    public FdSocketConnection(String host, int port, ConnectionConfig config) {
        super(host, port, config);
        fdIOManager = new FdIOManager(this, config, this);
        addMessageListener(messageListener);
    }

    @Override
    public void subscribe() {
    }

    /**
     * Only FdzqPackage instances are registered and sent; anything else returns false.
     * Registration comes before sending, so a fast reply already finds its entry.
     */
    @Override
    public boolean send(IOPackage iopackage, MessageListener listener) throws Exception {
        if (iopackage instanceof FdzqPackage) {
            FdzqPackage fp = (FdzqPackage) iopackage;
            if (iopackage != null) {
                add(fp, listener);
                sendPackage(fp);
                return true;
            }
        }
        return false;
    }

    /**
     * Queues the package without registering it, so no reply is matched to it. Any non-null
     * package returns true, even when sendPackage only logs because the connection is closed.
     */
    @Override
    public boolean send(IOPackage iopackage) {
        boolean result = false;
        if (iopackage != null) {
            sendPackage(iopackage);
            result = true;
        }
        return result;
    }

    /**
     * When not connected the package is dropped with a log line, not queued for later.
     */
    private void sendPackage(IOPackage iopackage) {
        if (isConnected()) {
            fdIOManager.socketWrite(WrapperIOPackage.build(iopackage));
        } else {
            Logger.i(TAG, "state = " + state);
            Logger.i(TAG, "send message connection closed...");
        }
    }

    private synchronized void add(FdzqPackage fp, MessageListener listener) {
        if (fp != null) {
            // A second package with the same request ID replaces the first, along with its
            // callback if it has one.
            int reqId = (int) fp.getBaseMsg().getHead().getReqID();
            requests.put(reqId, fp);
            // Only SocketCallback listeners are kept; each is told its request ID before being
            // stored.
            if (listener != null && listener instanceof SocketCallback) {
                SocketCallback socketCallback = (SocketCallback) listener;
                socketCallback.setReqId(reqId);
                callbackSparseArray.put(reqId, socketCallback);
            }
        }
    }

    private synchronized FdzqPackage takeRequest(int reqId) {
        FdzqPackage fp = requests.get(reqId);
        // A subscription stays, since its pushes come back under the same request ID.
        if (fp != null && !fp.isPush()) {
            requests.remove(reqId);
        }
        return fp;
    }

    /**
     * Returns null when no callback is stored for the ID.
     */
    private synchronized SocketCallback takeCallback(int reqId) {
        SocketCallback callback = callbackSparseArray.get(reqId);
        callbackSparseArray.remove(reqId);
        return callback;
    }

    @Override
    public void start() {
        // Both streams come from socketClient, so the socket must be connected before start runs.
        inputStream = new DataInputStream(socketClient.getInputStream());
        outputStream = new DataOutputStream(socketClient.getOutputStream());
        fdIOManager.start();
    }

    protected DataInputStream getInputStream() {
        return inputStream;
    }

    protected DataOutputStream getOutputStream() {
        return outputStream;
    }

    @Override
    public void stop() {
        fdIOManager.stop();
    }

    /**
     * Writes a frame: a 4-byte big-endian length from writeInt, then the serialized message. For
     * example, a 42-byte message goes out as 46 bytes. A non-Fdzq package, a null message or a
     * closed connection writes nothing and throws nothing.
     */
    @Override
    public void sendMessage(IOPackage iopackage) throws Exception {
        if (iopackage != null) {
            if (iopackage instanceof FdzqPackage) {
                if (isConnected()) {
                    BaseProto.BaseMsg baseMsg = ((FdzqPackage) iopackage).getBaseMsg();
                    if (baseMsg != null) {
                        try {
                            Logger.i(TAG, "fdSendPackage = " + baseMsg.toString());
                            getOutputStream().writeInt(baseMsg.getSerializedSize());
                            baseMsg.writeTo(getOutputStream());
                        } catch (Exception e) {
                            Logger.p(e);
                            // Socket and end-of-stream errors disconnect first. Every error is
                            // then rethrown, so the writer passes the package to handleSendError.
                            if ((e instanceof SocketException) || e instanceof EOFException) {
                                synchronized (this) {
                                    disconnect(false);
                                }
                            }
                            throw e;
                        }
                    }
                }
            }
        }
    }

    /**
     * Replies whose ID has no stored request are read and discarded.
     */
    @Override
    public void readMessage() throws Exception {
        if (getInputStream() != null) {
            BaseProto.BaseMsg msg = readResponse(getInputStream());
            if (msg != null) {
                FdzqPackage fp = takeRequest((int) msg.getHead().getReqID());
                if (fp != null) {
                    handleSuccessIOPackage(
                            new FdzqPackage(msg,
                                    fp.getHead(),
                                    fp.getBody(),
                                    fp.getStock()));
                }
            }
        }
    }

    /**
     * A negative length is rejected with an IOException. An OutOfMemoryError is logged and gives
     * null, which readMessage ignores.
     */
    private BaseProto.BaseMsg readResponse(DataInputStream stream) throws IOException, OutOfMemoryError {
        BaseProto.BaseMsg msg = null;
        try {
            int msgLength = stream.readInt();
            if (msgLength < 0) {
                throw new IOException("invalid message length: " + msgLength);
            }
            byte[] bytes = readBytes(stream, msgLength);
            msg = BaseProto.BaseMsg.parseFrom(bytes);
        } catch (OutOfMemoryError error) {
            Logger.p(error);
        }
        return msg;
    }

    /**
     * Loops because read may return fewer bytes than asked, using a buffer of at most 8192 bytes.
     * For example, a length of 20000 takes reads of up to 8192, 8192 and 3616. A stream that ends
     * early throws EOFException, and a length of 0 gives an empty array.
     */
    private static byte[] readBytes(DataInputStream stream, int length) throws IOException {
        int chunk = Math.min(length, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk);
        byte[] buffer = new byte[chunk];
        int remaining = length;
        while (remaining > 0) {
            int n = stream.read(buffer, 0, Math.min(remaining, buffer.length));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(buffer, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
}
