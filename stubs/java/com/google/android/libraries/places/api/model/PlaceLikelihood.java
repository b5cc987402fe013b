// Plain stand-in for the Google Places SDK (not the real one): the stand-in client finds no places.
package com.google.android.libraries.places.api.model;

public abstract class PlaceLikelihood {
    public abstract Place getPlace();

    public abstract double getLikelihood();
}
