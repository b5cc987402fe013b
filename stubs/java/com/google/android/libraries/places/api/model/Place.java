// Plain stand-in for the Google Places SDK (not the real one): the stand-in client finds no places.
package com.google.android.libraries.places.api.model;

public abstract class Place {
    public enum Field {
        NAME, ADDRESS, LAT_LNG
    }

    public abstract String getName();
}
