/*
 * Runs an in-process game server and points the app at it through a system property for the length
 * of each test. Each test grants fine location, saves a dragon named Wawel, and seeds two dragons
 * from other users: "other" inside the Warsaw query box and "far" well outside it. The tests then
 * open the map activity with GPS on. nearby() asks the server for the box as a third user, so its
 * size shows whether the app's own upload has arrived. The first test starts with a known fix and
 * checks the upload, the markers, the info window and a moved marker. The second starts without a
 * fix and expects no upload until one arrives.
 */
package eu.telridor.dragopet.maps;

import static eu.telridor.dragopet.activity.pet.PetScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.PetScreen;
import eu.telridor.dragopet.memory.DPSettGame;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.GameServer;

/** The dragon map: your dragon where you are, uploaded to the game server, and the dragons it holds near you. */
@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Its shadow is used to enable GPS and to supply last-known and new locations.
     */
    private final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    /**
     * Used only by the test helpers to talk to the server directly.
     */
    private final OkHttpClient http = new OkHttpClient();
    private GameServer server;
    /**
     * The property's earlier value, put back in tearDown.
     */
    private String baseUrl;
    private MapsActivity mapsActivity;

    @Before
    public void setUp() throws IOException {
        server = new GameServer("1.9.9.8", 1998);
        baseUrl = System.getProperty(GameServer.BASE_URL_PROPERTY);
        // Set before any activity opens, so the app's requests go to this test's server.
        System.setProperty(GameServer.BASE_URL_PROPERTY, server.getBaseUrl());
        // Granted up front, so the activity can read the location without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PetScreen.saveDragon(context);
        DPSettGame.saveDragonName(context, "Wawel");
        upload("other", 52.26, 21.04, "{\"dragonName\": \"Smok\", \"dragonElement\": \"FIRE\", \"level\": 7,"
                + " \"stadium\": \"TEEN\", \"dna\": 1.5, \"ageTimestamp\": " + System.currentTimeMillis() + "}");
        // At -33.9, 18.4 this dragon lies outside the box of latitude 52 to 52.5 and longitude
        // 20.5 to 21.5, so neither nearby() nor the map should ever return it.
        upload("far", -33.9, 18.4, "{\"dragonName\": \"Faraway\"}");
    }

    @After
    public void tearDown() {
        System.setProperty(GameServer.BASE_URL_PROPERTY, baseUrl);
        server.stop();
    }

    @Test
    public void showsYourDragonWhereYouAreAndTheServersDragonsNearYou() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A last-known fix at 52.23, 21.01 is ready before the activity opens, so the app can
        // upload straight away.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(52.23, 21.01));
        GoogleMap map = open();

        // your upload reached the server, from where you are
        waitFor(() -> nearby("someone else").size() == 2);
        // Asked as "other", the test takes the first dragon returned to be the app's own upload.
        JsonObject mine = nearby("other").get(0).getAsJsonObject();
        assertEquals("Wawel", mine.getAsJsonObject("dragonDescription").get("dragonName").getAsString());
        // The server stores latitude under "y": 52.23.
        assertEquals(52.23, mine.getAsJsonObject("location").get("y").getAsDouble(), 1e-9);

        // after the camera rests, the dragons in view are asked for: the near one shows, the far one doesn't
        waitFor(() -> map.getMarkers().size() == 2);
        Marker own = map.getMarkers().get(0);
        assertEquals(52.23, own.getPosition().latitude, 1e-9);
        assertEquals("Wawel", own.getTitle());
        Marker other = map.getMarkers().get(1);
        assertEquals("Smok", other.getTitle());

        // Builds the info window straight from the adapter for Smok's marker. Level 7 comes from
        // the seeded description.
        View window = new CustomInfoWindowGoogleMap(mapsActivity).getInfoWindow(other);
        assertEquals("Smok", ((TextView) window.findViewById(R.id.dragonName)).getText().toString());
        assertEquals("7", ((TextView) window.findViewById(R.id.dragonLevel)).getText().toString());

        // a new fix moves your marker
        shadowOf(locationManager).simulateLocation(location(52.30, 21.10));
        PetScreen.idle();
        assertEquals(52.30, own.getPosition().latitude, 1e-9);
    }

    @Test
    public void withoutAFixNothingIsUploadedUntilTheFirstFix() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        open();
        // With no fix, only the seeded Smok is in the box, so nothing has been uploaded yet.
        assertEquals(1, nearby("someone else").size());

        shadowOf(locationManager).simulateLocation(location(52.23, 21.01));
        waitFor(() -> nearby("someone else").size() == 2);
        assertEquals(52.23, nearby("other").get(0).getAsJsonObject().getAsJsonObject("location").get("y").getAsDouble(), 1e-9);
    }

    private GoogleMap open() {
        mapsActivity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // A one-element array, because the lambda cannot assign a local variable.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) mapsActivity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
        PetScreen.idle();
        // the camera comes to rest; the dragons in view are asked for 2 s later
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        return map[0];
    }

    private static Location location(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Stamped with the current time, as a live fix would be.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private void upload(String userId, double lat, double lng, String dragon) throws IOException {
        // The dragon JSON is spliced in unescaped, so callers must pass a valid JSON object.
        String body = "{\"userId\": \"" + userId + "\", \"timestamp\": 0, \"dragonDescription\": " + dragon + "}";
        // Runs synchronously, then closes the response to release the connection.
        http.newCall(new Request.Builder().url(server.getBaseUrl() + "locations/dragon?lat=" + lat + "&lng=" + lng)
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().close();
    }

    /** The dragons the server holds around Warsaw, as another user sees them. */
    private JsonArray nearby(String userId) {
        // IOException is wrapped so nearby() can be called inside the waitFor lambdas.
        try {
            String url = server.getBaseUrl() + "locations/dragons?userId=" + userId + "&lat1=52&lng1=20.5&lat2=52.5&lng2=21.5";
            return JsonParser.parseString(http.newCall(new Request.Builder().url(url).build()).execute().body().string()).getAsJsonArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
