// Plain stand-in for the Google Places SDK (not the real one): no place service is reachable here,
// so every lookup answers with no place likelihoods.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.PlaceLikelihood;

import java.util.Collections;

public class PlacesClient {
    public Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request) {
        // Ignores the request; the task is already complete when returned, unlike the SDK's
        // network lookup.
        return Tasks.forResult(new FindCurrentPlaceResponse(Collections.<PlaceLikelihood>emptyList()));
    }
}
