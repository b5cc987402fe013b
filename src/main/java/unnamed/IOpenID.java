/*
 * Client side of a Binder interface that requests an identifier string from a service.
 * Stub.asInterface turns an IBinder into an IOpenID. Its Proxy writes the getOpenId arguments into
 * a Parcel, makes a synchronous transaction with code 1 and reads back one string.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenID extends IInterface {

    abstract class Stub extends Binder implements IOpenID {

        /**
         * Returns null for a null binder. If the binder is local to this process and implements
         * IOpenID, that object itself is returned. Otherwise a Proxy forwards calls across
         * processes.
         */
        public static IOpenID asInterface(IBinder binder) {
            if (binder == null) return null;

            IInterface iface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
            if (iface != null && iface instanceof IOpenID) {
                return (IOpenID) iface;
            }
            return new Proxy(binder);
        }

        public static class Proxy implements IOpenID {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Arguments follow the interface token in the order packageName, sns, key, and the
             * receiver must read them in that order. Flag 0 makes transact block until the reply
             * arrives. readException rethrows any exception the service sent back before the
             * string is read. The finally block recycles both parcels on every path.
             */
            public String getOpenId(String packageName, String sns, String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(packageName);
                    data.writeString(sns);
                    data.writeString(key);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
