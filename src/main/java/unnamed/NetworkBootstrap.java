/*
 * A singleton whose init registers one ConnectivityManager callback, which logs each network
 * becoming available or being lost.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

/**
 * Watches the device's network from app start and logs when it comes and goes.
 */
public class NetworkBootstrap {

    public static NetworkBootstrap instance;

    public Context context;
    /**
     * Set only once the callback is registered, so repeated init calls register nothing more.
     */
    public boolean started;

    public static synchronized NetworkBootstrap getInstance() {
        if (instance == null) {
            instance = new NetworkBootstrap();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (started) {
            return;
        }
        // Keeps the application context, so the singleton holds no activity; the given context is
        // the fallback when there is none.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        ConnectivityManager manager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // started stays false here, so a later init call tries again.
        if (manager == null) {
            return;
        }
        manager.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                AppLogger.info("network", "available");
            }

            @Override
            public void onLost(Network network) {
                AppLogger.info("network", "lost");
            }
        });
        started = true;
    }
}
