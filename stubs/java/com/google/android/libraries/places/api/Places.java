// Plain stand-in for the Google Places SDK (not the real one): no place service is reachable here.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    /**
     * Works before initialize in this stub, unlike the SDK, which throws IllegalStateException
     * when Places is not initialized.
     */
    public static PlacesClient createClient(Context context) {
        return new PlacesClient();
    }
}
