/*
 * Supplies a device identifier by binding to a system service. The superclass receives the service
 * package name, the intent names that package's service class explicitly, and the caller turns the
 * bound IBinder into the service interface and reads the ID from it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

public final class SamsungDeviceIdSupplier extends ServiceIdSupplier<SamsungIdService> {
    public SamsungDeviceIdSupplier() {
        super("com.samsung.android.deviceidservice");
    }

    @Override
    public Intent createServiceIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        return intent;
    }

    @Override
    public ServiceCalls.Caller<SamsungIdService, String> createCaller() {
        return new ServiceCalls.Caller() {
            @Override
            public Object asService(IBinder iBinder) {
                return SamsungIdService.Stub.asInterface(iBinder);
            }

            @Override
            public Object call(Object t) throws RemoteException {
                // The object from asService is cast to the proxy type and getId runs over the
                // binder; a RemoteException goes up to the caller.
                return ((SamsungIdService.Stub.Proxy) t).getId();
            }
        };
    }

    @Override
    public String getName() {
        return "Samsung";
    }
}
