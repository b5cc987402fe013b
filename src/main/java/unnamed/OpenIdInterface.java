/*
 * Turns an Android IBinder into an OpenIdInterface. The stub's factory returns null for a null
 * binder and reuses an in-process implementation when one is registered under the descriptor.
 * Otherwise it wraps the binder in a proxy that only hands it back through asBinder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface OpenIdInterface extends IInterface {
    abstract class OpenIdStub extends Binder implements OpenIdInterface {


        public static OpenIdInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // Non-null only when the binder's implementation lives in this process; the instanceof
            // check rejects a local object of an unrelated type.
            IInterface local=iBinder.queryLocalInterface("com.heytap.openid.IOpenID");

            if (local != null && (local instanceof OpenIdInterface)) {
                return (OpenIdInterface) local;
            }
            return new OpenIdProxy(iBinder);
        }

        public static class OpenIdProxy implements OpenIdInterface {

            public IBinder remote;

            public OpenIdProxy(IBinder binder) {
                this.remote = binder;
            }
            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
