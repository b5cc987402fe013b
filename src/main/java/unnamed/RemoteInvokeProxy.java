/*
 * Client-side Binder proxy for a push invoker: each call writes the interface token, a presence
 * flag and the DataBuffer into a Parcel, then transacts with the remote binder. If transact
 * returns false and PushInvokerStub has a default implementation, the call is forwarded to that
 * implementation instead.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

public final class RemoteInvokeProxy implements PushInvoker {
  public IBinder remote;

  public RemoteInvokeProxy(IBinder remote) {
    this.remote = remote;
  }

  @Override
  public final IBinder asBinder() {
    return this.remote;
  }

  @Override
  public final void send(DataBuffer data) throws RemoteException {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try {
      _data.writeInterfaceToken("cn.asus.push.IAIDLInvoke");
      if ((data != null)) {
        // A flag of 1 tells the receiver that a DataBuffer follows; 0 means null was sent.
        _data.writeInt(1);
        data.writeToParcel(_data, 0);
      } else {
        _data.writeInt(0);
      }
      // Transaction code 1 with flags 0 is a synchronous call that waits for the reply Parcel.
      boolean _status = remote.transact(1, _data, _reply, 0);
      if (!_status && PushInvokerStub.getDefaultImpl() != null) {
        PushInvokerStub.getDefaultImpl().send(data);
        return;
      }
      // Rethrows an exception that the remote side wrote into the reply.
      _reply.readException();
    } finally {
      // Both Parcels go back to the pool on every path, including exceptions.
      _reply.recycle();
      _data.recycle();
    }
  }

  @Override
  public final void sendWithCallback(DataBuffer data, PushCallback callback) throws RemoteException {
    Parcel _data = Parcel.obtain();
    try {
      _data.writeInterfaceToken("cn.asus.push.IAIDLInvoke");
      if ((data != null)) {
        _data.writeInt(1);
        data.writeToParcel(_data, 0);
      } else {
        _data.writeInt(0);
      }
      _data.writeStrongBinder((callback != null) ? (callback.asBinder()) : (null));
      // FLAG_ONEWAY returns without waiting and no reply Parcel is used, so remote exceptions are
      // not seen here.
      boolean _status = remote.transact(2, _data, null, IBinder.FLAG_ONEWAY);
      if (!_status && PushInvokerStub.getDefaultImpl() != null) {
        PushInvokerStub.getDefaultImpl().sendWithCallback(data, callback);
        return;
      }
    } finally {
      _data.recycle();
    }
  }

  public static PushInvoker sDefaultImpl;
}
