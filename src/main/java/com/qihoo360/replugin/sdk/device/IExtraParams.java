/*
 * Declares a Binder interface with a single call that returns a Bundle, usable in or across
 * processes. Stub is the serving side: it registers itself under DESCRIPTOR and, in onTransact,
 * answers the call by writing a presence flag followed by the Bundle. asInterface returns the
 * local object when one is registered in this process and otherwise wraps the binder in Proxy,
 * which writes the interface token, transacts, and reads back the same flag-then-Bundle layout.
 * Both ends must agree on the descriptor, the transaction code and this layout.
 */
package com.qihoo360.replugin.sdk.device;

import android.annotation.SuppressLint;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IExtraParams extends IInterface {

    Bundle getExtraParamInfos() throws RemoteException;

    abstract class Stub extends Binder implements IExtraParams {
        /**
         * Written as the interface token by Proxy and checked by enforceInterface in onTransact,
         * so both ends must use the identical string.
         */
        private static final String DESCRIPTOR = "com.qihoo360.replugin.sdk.device.IExtraParams";
        /**
         * Equals IBinder.FIRST_CALL_TRANSACTION; changing it on only one side makes calls fall
         * through to super.onTransact.
         */
        static final int TRANSACTION_getExtraParamInfos = 1;

        public Stub() {
            // Registering here is what lets queryLocalInterface in asInterface return this object
            // directly, avoiding parcel marshalling within one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IExtraParams asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // A local object that does not implement IExtraParams is not used; a Proxy is built
            // around the binder instead.
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            return (iInterface != null && iInterface instanceof IExtraParams)
                    ? (IExtraParams) iInterface : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @SuppressLint("WrongConstant")
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers descriptor queries from the framework without requiring an interface
                    // token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getExtraParamInfos: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle b = this.getExtraParamInfos();
                    // Must precede the payload because Proxy calls readException before reading
                    // the flag.
                    reply.writeNoException();

                    if (null != b) {
                        // The flag 1 or 0 tells the reader whether a Bundle follows, since a null
                        // Bundle cannot be written itself; the write flag 1 is
                        // PARCELABLE_WRITE_RETURN_VALUE.
                        reply.writeInt(1);
                        b.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
            }

            // Unknown codes are delegated so that standard Binder transactions still work.
            return super.onTransact(code, data, reply, flag);
        }

        private static class Proxy implements IExtraParams {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public Bundle getExtraParamInfos() throws RemoteException {
                // Parcels come from a shared pool and are recycled in the finally block even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Bundle b;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getExtraParamInfos, data, reply, 0);
                    // Rethrows on this side any exception that the serving side wrote into the
                    // reply.
                    reply.readException();
                    if (reply.readInt() != 0) {
                        b = Bundle.CREATOR.createFromParcel(reply);
                    } else {
                        b = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return b;
            }
        }
    }
}
