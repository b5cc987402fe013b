/*
 * Abstract base for map search screens that ties a Google map, device location and Google
 * geocoding together. Location from the platform LocationManager (last known fix, otherwise
 * continuous updates from one provider) is written into shared coordinate fields and reported to
 * locationCallback as a coded bean, after a background reverse-geocode when it goes through
 * onLocationFound; the fused-client path only recentres the camera. Geocoding web requests turn an
 * address into place coordinates and then those coordinates into a country code for
 * onCountryResolved. Camera, marker and circle helpers draw on googleMap, and the update listener
 * is unregistered in onDestroy.
 */
package com.xs.cross.telsato.ui.activity.home.search.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.third.google.GoogleCountrySNameBean;
import com.xs.cross.telsato.ui.activity.home.search.BaseSearchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CommonUtils;
import unnamed.ToastUtils;
import unnamed.ViewUtils;
import androidx.annotation.NonNull;

public abstract class BaseMapActivity extends BaseSearchActivity {
    public static final String PLACE_TEXT_SEARCH_URL = "https://maps.googleapis.com/maps/api/place/textsearch/json";
    public static final String PLACE_NEARBY_SEARCH_URL = "https://maps.googleapis.com/maps/api/place/nearbysearch/json";
    public static final String PLACE_DETAILS_URL = "https://maps.googleapis.com/maps/api/place/details/json";
    public static final String GEOCODE_URL = "https://maps.googleapis.com/maps/api/geocode/json";
    /**
     * Null until assigned outside this class; drawSearchCircle returns early when it is null, but
     * the marker and camera helpers dereference it directly, so they must run only once the map is
     * set.
     */
    public GoogleMap googleMap;
    public boolean isSearching = false;
    public boolean isLocating = false;
    /**
     * Receives MyTypeBean results: -1 when neither network nor GPS is enabled, -2 when no fix is
     * available, 1 for coordinates without a resolved address, and 2 once reverse geocoding ran
     * without throwing. Every call site checks it for null.
     */
    public Callbacks.ObjectCallback locationCallback;
    /**
     * Device coordinates, written by fetchMyLocation and onLocationFound; they stay 0.0 until a
     * fix arrives, so a circle or marker drawn earlier sits at latitude 0, longitude 0.
     */
    public double myLatitude;
    public double myLongitude;
    public double searchLatitude, searchLongitude;
    public double placeLatitude, placeLongitude;
    /**
     * Last reverse-geocoded address, written on the background thread in onLocationFound; an empty
     * geocoder result leaves the previous value in place.
     */
    public Address address;

    /**
     * Hook called from the reverse-geocode branch of requestGeocode with the first country
     * component's short name; the base version ignores it.
     */
    public void onCountryResolved(String countryCode) { /* no-op */ }

    /**
     * Radius in metres, used both for the drawn circle and as the offset for the camera bounds in
     * drawSearchCircle.
     */
    public int searchRadius = 5000;
    public Circle searchCircle;
    public BitmapDescriptor pinIcon;
    public int defaultZoom = 14;
    public String keyword2;
    /**
     * Listener currently registered with LocationManager, or null; requestLocationUpdates removes
     * the old one before replacing it, so at most one is active.
     */
    private LocationListener locationUpdateListener;

    /**
     * Logs the Places result and stores nothing: on success each candidate place with its
     * likelihood, on failure a status code only when the error is an ApiException.
     */
    public static void printCurrentPlaces(Task<FindCurrentPlaceResponse> task) {
        logMessage("谷歌地图SDK定位结束："+ task.isSuccessful());
        if (task.isSuccessful()) {
            FindCurrentPlaceResponse response = task.getResult();
            for (PlaceLikelihood placeLikelihood : response.getPlaceLikelihoods()) {
                logMessage(String.format("Place '%s' has likelihood: %f",
                        placeLikelihood.getPlace().getName(),
                        placeLikelihood.getLikelihood()));
            }
        } else {
            Exception exception = task.getException();
            if (exception instanceof ApiException) {
                ApiException apiException = (ApiException) exception;
                logMessage("定位失败:Place not found: " + apiException.getStatusCode());
            }
        }
    }

    public void drawSearchCircle(double lat, double lng) {
        // The previous circle is removed before the map null check, so even a call that returns
        // early clears it from the map.
        if (searchCircle != null) searchCircle.remove();
        GoogleMap map = googleMap;
        if (map == null) return;

        LatLng center = new LatLng(lat, lng);
        searchCircle = map.addCircle(new CircleOptions()
                .center(center)
                .radius(searchRadius)
                .fillColor(CommonUtils.getColor2(R.color.color_Circle2))
                .strokeColor(CommonUtils.getColor2(R.color.color_Circle1))
                .strokeWidth(5f));
        // Bounds come from four points one radius from the centre in each direction, so the whole
        // circle fits. With the default 5000 m, the north and south points sit about 0.045 degrees
        // of latitude away.
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        boundsBuilder.include(offsetLatLng(center, searchRadius, 0));
        boundsBuilder.include(offsetLatLng(center, searchRadius, 90));
        boundsBuilder.include(offsetLatLng(center, searchRadius, 180));
        boundsBuilder.include(offsetLatLng(center, searchRadius, 270));
        LatLngBounds searchBounds = boundsBuilder.build();
        // Padding of 20 dp keeps the circle edge off the screen border; this is the one helper
        // here that animates the camera.
        int padding = ViewUtils.dpToPx(20f);
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(searchBounds, padding));
    }

    /**
     * The returned Marker is not kept, so this class has no handle to remove it later.
     */
    public void addMarker(LatLng point) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(point).icon(getPinIcon());
        googleMap.addMarker(markerOptions);
    }

    public void addMyLocationMarker() {
        LatLng myLatLng = new LatLng(myLatitude, myLongitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(myLatLng).icon(bitmapDescriptorFromResource(R.mipmap.ic_map_my_location));
        googleMap.addMarker(markerOptions);
    }

    /**
     * Calls the Geocoding web service in one of two modes. With latLng it reverse-geocodes and
     * reports the country code; with only an address it forward-geocodes, stores the first result
     * in placeLatitude and placeLongitude, then issues a reverse request for that point and either
     * moves the camera there or redraws the search circle.
     */
    public void requestGeocode(String address, LatLng latLng, boolean move){
        HttpGetBean bean = new HttpGetBean(GEOCODE_URL);

        // latLng takes precedence: when both arguments are given, the address is not sent. The
        // flag picks the parsing path inside the callback.
        boolean useLatLng = latLng != null;
        if (latLng != null) {
            bean.put("latlng", latLng.latitude + "," + latLng.longitude);
        } else {
            bean.put("address", address);
        }

        bean.put("key", MyApp.getInstance().getMapsApiKey());

        bean.setShowDialog(true).setShowMsg(true).setGet();

        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                // Responses that are not OK skip all parsing and show the HTTP error toast.
                if(httpReturnBean.isDataOk()){
                    String result = httpReturnBean.getText();

                    try {
                        if (!useLatLng) {
                            // 解析JSON获取经纬度
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray results = jsonObject.getJSONArray("results");
                            // Zero results end the callback silently: no coordinates change and no
                            // camera move or circle follows.
                            if (results.length() > 0) {
                                JSONObject firstResult = results.getJSONObject(0);
                                JSONObject geometry = firstResult.getJSONObject("geometry");
                                JSONObject location = geometry.getJSONObject("location");

                                placeLatitude = location.getDouble("lat");
                                placeLongitude = location.getDouble("lng");

                                // The chained reverse request resolves the country of the found
                                // point; it is sent before the camera work below and handled by
                                // its own callback.
                                requestGeocode(null, new LatLng(placeLatitude, placeLongitude), move);
                                if (move) {
                                    moveCameraTo(placeLatitude, placeLongitude, 14);
                                } else {
                                    // With move false the circle is centred on the device
                                    // coordinates, not on the geocoded place.
                                    drawSearchCircle(myLatitude, myLongitude);
                                }
                            }
                            // Returning here keeps forward responses away from the country parsing
                            // below, which serves reverse lookups only.
                            return;
                        }
                    }catch (Exception e){
                        ToastUtils.showResId(R.string.error);
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray results = jsonObject.getJSONArray("results");
                        if (results.length() > 0) {
                            JSONObject firstResult = results.getJSONObject(0);
                            String str = firstResult.getString("address_components");
                            // 解析JSON字符串
                            List<GoogleCountrySNameBean> addressComponents = new Gson().fromJson(str, new TypeToken<List<GoogleCountrySNameBean>>() {}.getType());

                            // 获取国家代码
                            if(addressComponents != null){
                                // Only the first component flagged as a country is reported; with
                                // none, onCountryResolved is not called.
                                for (GoogleCountrySNameBean component : addressComponents) {
                                    if (component.isCountry()) {
                                        String countryCode = component.getShort_name(); // 获取国家代码
                                        onCountryResolved(countryCode);
                                        logMessage("short_name:"+countryCode);
                                        break;
                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtils.showResId(R.string.error);
                    }
                }else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }

    /**
     * Moves a point by a distance in metres along an angle counted counter-clockwise from east: 0
     * shifts east, 90 north, 180 west, 270 south. Metres become degrees by dividing by the metres
     * per degree of a sphere with the equatorial radius, with longitude scaled by cos(latitude).
     */
    public LatLng offsetLatLng(LatLng center, int distanceInMeters, int bearingAngle) {
        double distance = distanceInMeters;
        double bearing = bearingAngle * (Math.PI / 180);
        double x = distance * Math.cos(bearing);
        double y = distance * Math.sin(bearing);

        final double earthRadius = 6378137; // 地球半径，单位：米
        // Example: 5000 m east at latitude 60 gives 5000 / (0.5 × 111319.5) ≈ 0.0898 degrees;
        // towards ±90 latitude the cosine approaches zero and the delta grows without bound.
        double deltaLongitude = x / (Math.cos(center.latitude * Math.PI / 180) * earthRadius * Math.PI / 180);
        // Latitude needs no cosine factor: 5000 m north is 5000 / 111319.5 ≈ 0.0449 degrees at any
        // latitude.
        double deltaLatitude = y / (earthRadius * Math.PI / 180);

        double newLongitude = center.longitude + deltaLongitude;
        double newLatitude = center.latitude + deltaLatitude;

        return new LatLng(newLatitude, newLongitude);
    }

    public BitmapDescriptor getPinIcon() {
        if (pinIcon == null) {
            pinIcon = bitmapDescriptorFromResource(R.mipmap.ic_map_pin);
        }
        return pinIcon;
    }

    /**
     * Asks the Places SDK for likely places around the device and only logs them; a new
     * PlacesClient is created on each call.
     */
    public final void findCurrentPlaces(){
        PlacesClient placesClient = Places.createClient(getContext());

        List<Place.Field> placeFields = new ArrayList<>();
        placeFields.add(Place.Field.NAME);
        placeFields.add(Place.Field.ADDRESS);
        placeFields.add(Place.Field.LAT_LNG);

        FindCurrentPlaceRequest request = FindCurrentPlaceRequest.newInstance(placeFields);
        // Without fine location permission the request is not sent and nothing is reported; coarse
        // permission alone is not enough here.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Task<FindCurrentPlaceResponse> placeResponse = placesClient.findCurrentPlace(request);
            placeResponse.addOnCompleteListener(task -> printCurrentPlaces(task));
        }
    }

    /**
     * Gets the device position from LocationManager: the chosen provider's last known fix if it
     * has one, otherwise registered updates; either way the fix goes through onLocationFound.
     */
    public void locateByLocationManager() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);  // 低功耗
        criteria.setAccuracy(Criteria.ACCURACY_MEDIUM);
        // Only enabled providers are listed; network is preferred, GPS is the fallback, and with
        // neither the callback gets -1 before any permission check.
        List<String> providers = locationManager.getProviders(true);
        String provider = LocationManager.NETWORK_PROVIDER;// 使用网络提供器
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;  // 使用网络定位
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;  // 降级到 GPS
        } else {
            if (locationCallback != null) {
                locationCallback.accept(new MyTypeBean(-1, "权限不足"));
            }
            return;
        }
        // Either fine or coarse permission is enough; with neither, a toast is shown and
        // locationCallback receives nothing.
        if ((ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED)) {
            ToastUtils.showResId(R.string.Please_authorize_the_positioning_permission_first);
        } else {
            @SuppressLint("MissingPermission") Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                requestLocationUpdates(provider);
            } else {
                onLocationFound(location);
            }
        }
    }
    /**
     * Same provider choice and permission check as locateByLocationManager, but it uses only the
     * last known fix: it stores the coordinates and reports 1, or reports -2 when there is none,
     * without registering updates or reverse geocoding.
     */
    public void fetchMyLocation() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);  // 低功耗
        criteria.setAccuracy(Criteria.ACCURACY_MEDIUM);
        List<String> providers = locationManager.getProviders(true);
        String provider = LocationManager.NETWORK_PROVIDER;// 使用网络提供器
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;  // 使用网络定位
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;  // 降级到 GPS
        } else {
            if (locationCallback != null) {
                locationCallback.accept(new MyTypeBean(-1, "权限不足"));
            }
            return;
        }
        if ((ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED)) {
            // 权限未授权，无法获取位置，请先授权定位权限
            ToastUtils.showShort("权限未授权，请先授权定位权限");
        } else {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                myLongitude = location.getLongitude();
                myLatitude = location.getLatitude();
                logMessage("定位坐标lonMy:" + myLongitude);
                logMessage("定位坐标latMy:" + myLatitude);
                if (locationCallback != null) {
                    locationCallback.accept(new MyTypeBean(1, "获取坐标成功"));
                }
            } else {
                // 处理无法获取位置的情况
                if (locationCallback != null) {
                    locationCallback.accept(new MyTypeBean(-2, "定位失败"));
                }
            }
        }
    }

    /**
     * Recentres the camera on the fused client's last location at the current zoom. The
     * coordinates are not stored, locationCallback is not notified, and a failed task or null
     * location leaves the camera as it is.
     */
    @SuppressLint("MissingPermission")
    public void locateWithFusedClient() {
        FusedLocationProviderClient fusedLocationProviderClient = new FusedLocationProviderClient(getContext());
        fusedLocationProviderClient.getLastLocation()
                .addOnCompleteListener(new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {
                        if (task.isSuccessful()) {
                            Location location = task.getResult();
                            if (location != null) {
                                double lat = location.getLatitude();
                                double lng = location.getLongitude();

                                moveCameraWithoutZoom(lat, lng);
                            }
                        }
                    }
                });
    }

    /**
     * Stores the fix, then runs the blocking Geocoder lookup on a new thread so it stays off the
     * main thread; the outcome reaches locationCallback through a Handler on the main looper. A
     * null location reports -2 at once.
     */
    public final void onLocationFound(Location location) {
        if (location != null) {
            myLongitude = location.getLongitude();
            myLatitude = location.getLatitude();

            logMessage("定位坐标lonMy:" + myLongitude);
            logMessage("定位坐标latMy:" + myLatitude);

            // 在后台线程中反向地理编码，结果回到主线程通知
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    try{
                        Geocoder geoCoder = new Geocoder(getContext(), Locale.getDefault());
                        List<Address> result = geoCoder.getFromLocation(myLatitude, myLongitude, 1);
                        // A null or empty result still leads to code 2, with address unchanged.
                        if(result != null && !result.isEmpty()) {
                            address = result.get(0);
                        }
                        logMessage("result:" + result);
                        new Handler(getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (locationCallback != null) {
                                    locationCallback.accept(new MyTypeBean(2, "定位成功"));
                                }
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                        new Handler(getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (locationCallback != null) {
                                    locationCallback.accept(new MyTypeBean(1, "获取坐标成功，地理编码失败"));
                                }
                            }
                        });
                    }
                }
            }.start();
        } else {
            if (locationCallback != null) {
                locationCallback.accept(new MyTypeBean(-2, "定位失败"));
            }
        }
    }

    public void moveCameraTo(double lat, double lng, int zoom) {
        animateToPosition(new LatLng(lat, lng), zoom);
    }

    /**
     * Both steps use moveCamera, so the change is immediate, not animated: the first recentres at
     * the current zoom, the second repeats the move with the given zoom when it is positive, or
     * without one otherwise.
     */
    public void animateToPosition(LatLng position, int zoom) {
        centerMap(position);
        if (zoom > 0) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoom));
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(position));
        }
    }

    /**
     * A disabled provider registers nothing and reports nothing, so locationCallback stays silent
     * in that case.
     */
    @SuppressLint("MissingPermission")
    public final void requestLocationUpdates(String provider) {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Updates come from the provider locateByLocationManager picked, network first and GPS as
        // the fallback. They arrive at most every 2000 ms and only after 10 m of movement.
        if (locationManager.isProviderEnabled(provider)) {
            // Removing the old listener first keeps repeated calls from stacking registrations.
            if (locationUpdateListener != null) {
                locationManager.removeUpdates(locationUpdateListener);
            }
            // Every fix is passed to onLocationFound, which stores it, starts a geocoding thread
            // and notifies locationCallback; the listener stays registered until the next call
            // here or onDestroy.
            locationUpdateListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    handleLocationUpdate(BaseMapActivity.this, location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {}

                @Override
                public void onProviderEnabled(String provider) {}

                @Override
                public void onProviderDisabled(String provider) {}
            };
            locationManager.requestLocationUpdates(provider, 2000, 10, locationUpdateListener);
        }
    }

    public static void handleLocationUpdate(BaseMapActivity BaseMapActivity, Location location) {
        BaseMapActivity.onLocationFound(location);
    }

    /**
     * Unregisters the update listener before the parent teardown, so LocationManager stops
     * delivering fixes to this activity.
     */
    @Override
    public void onDestroy() {
        if (locationUpdateListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationUpdateListener);
            locationUpdateListener = null;
        }
        super.onDestroy();
    }

    /**
     * Uses the application context's resources, so no activity instance is needed; each call
     * decodes a fresh bitmap.
     */
    public static BitmapDescriptor bitmapDescriptorFromResource(int resourceId) {
        Resources resources = MyApp.getAppContext().getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    public void moveCameraWithoutZoom(double lat, double lng) {
        moveCameraTo(lat, lng, 0); // 0 表示不带zoom变化
    }

    public void centerMap(LatLng position) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(position));
    }
}
