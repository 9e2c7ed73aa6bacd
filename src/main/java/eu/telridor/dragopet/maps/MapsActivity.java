/*
 * Map screen that shows the user's position as a blue marker and clusters other players' dragons
 * loaded for the visible area. onCreate sets up audio, buttons, GPS and network helpers and the
 * user's dragon JSON, then requests the map. onMapReady wires the cluster manager and info window
 * and starts the first location fix and upload. A location comes from the last known GPS or
 * network fix plus a one-shot GPS update sent to locationListener. Each camera change hands a
 * viewport load to the debouncer, and the JSON it returns is merged into dragons, keyed by user
 * id.
 */
package eu.telridor.dragopet.maps;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.memory.UserMem;
import eu.telridor.dragopet.utilities.GpsService;
import eu.telridor.dragopet.utilities.NetService;
import eu.telridor.dutils.DUtils;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.Sfx;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener {

    /**
     * Content type of the JSON body that SendDragonDataTask posts.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private GoogleMap mMap;

    /**
     * Holds position, title and snippet even before the map exists; onMapReady builds userMarker
     * from it, and SendDragonDataTask reads the upload coordinates from it.
     */
    private final MarkerOptions userMarkerOptions = new MarkerOptions();

    /**
     * Null until onMapReady adds it; updateUserMarker touches it only once mMap is set, which
     * happens in the same callback.
     */
    private Marker userMarker;

    private GpsService gpsService;

    private NetService netService;

    /**
     * Receives every camera-change load; shut down in onDestroy.
     */
    private final Debouncer debouncer = new Debouncer();

    /**
     * The user's own dragon payload from MapsDragon.createJson, reused for the marker texts and
     * for each upload.
     */
    private JsonObject userJson;

    private ClusterManager<MapsDragon> mClusterManager;

    /**
     * Dragons already given to the cluster manager, keyed by user id, so a repeated viewport load
     * does not add the same user twice.
     */
    private Map<String, MapsDragon> dragons = new HashMap<>();

    /**
     * Set by the first fix that reaches updateUserMarker; until then updateUserData does nothing,
     * because the options still hold (0, 0).
     */
    private boolean hasUserLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.maps_main);

        DPResources.isSoundEnabled = DPSettUser.isSoundEnabled(this);
        DPResources.isMusicEnabled = DPSettUser.isMusicEnabled(this);

        AndroidAudio androidAudio = new AndroidAudio(this);
        // buttonFeedback is a shared static field, so the sound is loaded only if no earlier
        // screen has loaded it.
        if (DUtils.isNull(DPResources.buttonFeedback)) {
            DPResources.buttonFeedback  = Sfx.loadSound(this, androidAudio, "sounds/button_feedback.ogg");
        }

        initButtons();

        gpsService = new GpsService(this);
        netService = new NetService(this);

        userJson = MapsDragon.createJson(this);

        // Placeholder (0, 0) until a fix arrives; updateUserLocation falls back to it when no
        // location is known.
        userMarkerOptions.position(new LatLng(0, 0));
        userMarkerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));

        initMap();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without internet neither location nor upload is attempted; with internet but no GPS,
        // updateUserData still runs but returns early unless a fix was stored earlier.
        if (!netService.hasInternet()) {
            netService.displayMissingInternetDialog();
        } else {
            if (!gpsService.hasGPS()) {
                gpsService.displayMissingGPSDialog();
            } else {
                updateUserLocation();
            }

            updateUserData();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches the listener that requestSingleUpdate in updateUserLocation registered.
        gpsService.removeLocationListener(locationListener);
    }

    private void initButtons() {

        /* exit button */
        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                MapsActivity.this.finish();
            }
        });

        /* center button */
        View centerButton = findViewById(R.id.center_button);
        centerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                try {
                    // Refreshes the fix, then sets zoom 8; the camera is centred on the user only
                    // when a fix reaches updateUserMarker.
                    MapsActivity.this.updateUserLocation();
                    MapsActivity.this.mMap.moveCamera(CameraUpdateFactory.zoomTo(8));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void initMap() {

        // The map is loaded even if permission is missing; location calls then throw
        // SecurityException, which updateUserLocation catches.
        if (!MapsPermissions.checkPermissions(this)) {
            MapsPermissions.requestPermissions(this);
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady on this activity is called later, once the map is ready.
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            debouncer.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateUserMarker(double lat, double lng) {

        LatLng latLng = new LatLng(lat, lng);
        userMarkerOptions.position(latLng);
        hasUserLocation = true;
        if (mMap != null) {
            // userMarker is non-null here because onMapReady assigns mMap and adds the marker in
            // the same call.
            userMarker.setPosition(latLng);
            mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;


        mMap.getUiSettings().setMapToolbarEnabled(false);

        userMarker = mMap.addMarker(userMarkerOptions);

        mMap.moveCamera(CameraUpdateFactory.zoomTo(8));

        // This activity handles camera changes to load dragons, while camera idle, marker clicks
        // and info-window clicks go to the cluster manager.
        mMap.setOnCameraChangeListener(this);

        mClusterManager = new ClusterManager<>(this, googleMap);
        googleMap.setOnCameraIdleListener(mClusterManager);
        googleMap.setOnMarkerClickListener(mClusterManager);
        googleMap.setOnInfoWindowClickListener(mClusterManager);

        mClusterManager.cluster();

        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MapsDragon>() {
            @Override
            public boolean onClusterClick(Cluster<MapsDragon> cluster) {
                try {
                    Helper.playButtonFeedback();
                    // Zooms one level closer, rounded down, over 300 ms: zoom 8.4 becomes
                    // floor(9.4) = 9. Returning true consumes the click.
                    googleMap.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                    cluster.getPosition(),
                                    (float)Math.floor(
                                            googleMap.getCameraPosition().zoom + 1)
                            ),
                            300,
                            null
                    );
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });

        CustomInfoWindowGoogleMap customInfoWindow = new CustomInfoWindowGoogleMap(this);
        mMap.setInfoWindowAdapter(customInfoWindow);

        // Repeated here because the calls from onResume may have run before the map and userMarker
        // existed.
        updateUserLocation();
        updateUserData();
    }

    private void updateUserLocation() {

        Location location = null;

        LocationManager locationManager = gpsService.getLocationManager();
        if (locationManager == null) {
            return;
        }

        try {

            // GPS is tried first, then network; the one-shot GPS request below later sends a
            // fresher fix to locationListener, and the null looper means the calling thread's
            // looper.
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

            final String provider = LocationManager.GPS_PROVIDER;
            locationManager.requestSingleUpdate(provider, locationListener, null);

        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        if (location != null) {
            updateUserMarker(location.getLatitude(), location.getLongitude());
            MapsDragon mapsDragon = new MapsDragon(userJson, location.getLatitude(), location.getLongitude());
            userMarkerOptions.title(mapsDragon.getTitle());
            userMarkerOptions.snippet(mapsDragon.getSnippet());
        } else {
            // No fix: the stored position is reused, which is (0, 0) if none has arrived yet, so
            // title and snippet are still built from userJson.
            LatLng lastPosition = userMarkerOptions.getPosition();
            MapsDragon mapsDragon = new MapsDragon(userJson, lastPosition.latitude, lastPosition.longitude);
            userMarkerOptions.title(mapsDragon.getTitle());
            userMarkerOptions.snippet(mapsDragon.getSnippet());
        }
    }

    private void updateUserData() {

        // Uploads only with internet and a real fix, so the server is never sent the (0, 0)
        // placeholder.
        if (!netService.hasInternet() || !hasUserLocation) {
            return;
        }

        SendDragonDataTask sendDragonDataTask = new SendDragonDataTask(userJson, userMarkerOptions);
        sendDragonDataTask.execute();
    }

    private LatLngBounds getCurrentViewportBounds() {
        LatLngBounds latLngBounds = mMap.getProjection().getVisibleRegion().latLngBounds;
        return latLngBounds;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Bounds are read now, at the camera change, not when the delayed run fires.
        Runnable runnable = new DataLoaderRunnable(getCurrentViewportBounds());
        // Every camera change uses the same key, Void.class, with a 2000 ms delay.
        debouncer.debounce(Void.class, runnable, 2000L, TimeUnit.MILLISECONDS);
    }

    private JsonElement parseJson(String json) {
        try {
            JsonParser jsonParser = new JsonParser();
            return jsonParser.parse(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null tells addDragons the text could not be parsed.
        return null;
    }

    public void addDragons(String json) {
        try {

            if (json == null || json.isEmpty()) {
                return;
            }
            JsonElement asJsonArray = parseJson(json);
            if (asJsonArray == null) {
                return;
            }
            // Expects a top-level array of dragon objects; a non-array or a non-object element
            // throws, is caught below, and the rest of that batch is dropped without
            // re-clustering.
            Iterator<JsonElement> iterator = asJsonArray.getAsJsonArray().iterator();
            while (iterator.hasNext()) {
                JsonElement jsonElement = iterator.next();
                MapsDragon mapsDragon = new MapsDragon(jsonElement.getAsJsonObject());
                // Known user ids are skipped, so each user gets one item even when viewports
                // overlap.
                if (dragons.containsKey(mapsDragon.getUserId())) {
                    continue;
                }
                dragons.put(mapsDragon.getUserId(), mapsDragon);
                mClusterManager.addItem(mapsDragon);
            }
            // Re-clusters once after the whole batch so the new items appear.
            mClusterManager.cluster();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts userJson to the locations/dragon endpoint, with the marker's current latitude and
     * longitude as query parameters, off the main thread. The base URL comes from the system
     * property dragopet.rest.url, else DpDebug.REST_URL. Being static, it keeps no implicit
     * reference to the activity.
     */
    private static class SendDragonDataTask extends AsyncTask<Void, Void, String> {

        private MarkerOptions userMarkerOptions;
        private JsonObject jsonObject;

        private SendDragonDataTask(JsonObject jsonObject, MarkerOptions userMarkerOptions) {
            this.userMarkerOptions = userMarkerOptions;
            this.jsonObject = jsonObject;
        }

        @Override
        protected String doInBackground(Void... voids) {

            Gson gson = new Gson();
            OkHttpClient client = new OkHttpClient();
            RequestBody requestBody = RequestBody.create(MapsActivity.JSON, gson.toJson(jsonObject));
            Request request = new Request.Builder()
                    .post(requestBody)
                    .url(System.getProperty("dragopet.rest.url", DpDebug.REST_URL) + "locations/dragon?" +
                            "lat=" + userMarkerOptions.getPosition().latitude + "&" +
                            "lng=" + userMarkerOptions.getPosition().longitude)
                    .build();

            DpDebug.printError(userMarkerOptions.getPosition().latitude + ", " + userMarkerOptions.getPosition().longitude);
            try {
                Response response = client.newCall(request).execute();
                ResponseBody body = response.body();
                if (body == null) {
                    return null;
                }

                // Returns the raw body; null when there is no body or when I/O fails.
                return body.string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * Fetches dragons inside the bounds, with the southwest corner as lat1/lng1, the northeast
     * corner as lat2/lng2, and the user's id, then passes the JSON to addDragons. The weak
     * reference lets a closed activity be collected; if it is gone or finishing, the result is
     * dropped.
     */
    private static class LoadDragonsTask extends AsyncTask<Void, Void, String> {

        private WeakReference<MapsActivity> activityReference;
        private String userId;
        private LatLngBounds bounds;

        LoadDragonsTask(MapsActivity context, String userId, LatLngBounds bounds) {
            activityReference = new WeakReference<>(context);
            this.bounds = bounds;
            this.userId = userId;
        }

        @Override
        protected String doInBackground(Void... voids) {

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .get()
                    .url(System.getProperty("dragopet.rest.url", DpDebug.REST_URL) + "locations/dragons?" +
                            "userId=" + userId + "&" +
                            "lat1=" + bounds.southwest.latitude + "&" +
                            "lng1=" + bounds.southwest.longitude + "&" +
                            "lat2=" + bounds.northeast.latitude + "&" +
                            "lng2=" + bounds.northeast.longitude)
                    .build();
            String s = null;
            try {
                Response response = client.newCall(request).execute();
                ResponseBody body = response.body();
                if (body == null) {
                    return null;
                }
                s = body.string();
                DpDebug.printError("-------------> response <-------------");
                DpDebug.printError(s);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            MapsActivity activity = activityReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // The result may be null after a failure; addDragons returns early on null or empty
            // text.
            activity.addDragons(result);
        }

    }

    /**
     * Not static, so it can read this activity's netService. When run, it checks connectivity and
     * then starts a LoadDragonsTask for the bounds captured at the camera change.
     */
    private class DataLoaderRunnable implements Runnable {

        private LatLngBounds bounds;

        private DataLoaderRunnable(LatLngBounds bounds) {
            this.bounds = bounds;
        }

        @Override
        public void run() {
            DpDebug.printError("-----------------------------------------------------------> onCameraChange");
            DpDebug.printError("[" + bounds.northeast.toString() + "], [" + bounds.southwest.toString() + "]");

            MapsActivity activity = MapsActivity.this;
            if (!activity.netService.hasInternet()) {
                Toast.makeText(activity, "no internet connection", Toast.LENGTH_SHORT).show();
                return;
            }

            LoadDragonsTask loadDragonsTask = new LoadDragonsTask(
                    MapsActivity.this,
                    UserMem.getUserId(activity),
                    bounds
            );
            loadDragonsTask.execute();
        }
    }

    /**
     * Receives the one-shot updates requested in updateUserLocation and provider changes.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The upload on the first fix covers the case where onResume and onMapReady skipped it
            // for lack of a location; later fixes only move the marker and the camera.
            boolean firstFix = !hasUserLocation;
            updateUserMarker(location.getLatitude(), location.getLongitude());
            if (firstFix) {
                updateUserData();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            DpDebug.printError("onStatusChanged | " + provider);
        }

        @Override
        public void onProviderEnabled(String provider) {
            DpDebug.printError("onProviderEnabled | " + provider);
            // A newly enabled provider prompts a new attempt to get a fix.
            updateUserLocation();
        }

        @Override
        public void onProviderDisabled(String provider) {
            DpDebug.printError("onProviderDisabled | " + provider);
            gpsService.displayMissingGPSDialog();
        }
    };

}
