/*
 * Fetches the current game version from the REST server in the background and, if the reply
 * parses, passes it to the main menu to show a newer-version dialog. The HTTP call runs in
 * doInBackground, off the main thread. onPostExecute then runs on the main thread, parses the JSON
 * and calls back into the activity only while it still exists and is not finishing.
 */
package eu.telridor.dragopet.utilities;

import android.os.AsyncTask;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.activity.MainMenuActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class NewerVersionAvailableService {

    public static class LoadAvailableVersion extends AsyncTask<Void, Void, String> {
        /**
         * The activity is held weakly so a pending request does not keep a closed main menu in
         * memory. The reference may be empty by the time the reply arrives.
         */
        private WeakReference<MainMenuActivity> activityReference;

        public LoadAvailableVersion(MainMenuActivity context) {
            activityReference = new WeakReference<>(context);
        }

        protected String doInBackground(Void... voids) {
            OkHttpClient client = new OkHttpClient();
            // The base URL comes from the system property dragopet.rest.url when it is set,
            // otherwise from DpDebug.REST_URL. "gameVersion" is appended as is, so the base must
            // end with its own path separator.
            Request request = new Request.Builder()
                    .get()
                    .url(System.getProperty("dragopet.rest.url", DpDebug.REST_URL) + "gameVersion")
                    .build();
            try {
                ResponseBody responseBody = client.newCall(request).execute().body();
                // A missing body or an IOException yields null, which onPostExecute treats as no
                // update.
                if (responseBody == null) {
                    return null;
                }
                String response = responseBody.string();
                DpDebug.printError("-------------> Game version response <-------------");
                DpDebug.printError(response);
                return response;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        protected void onPostExecute(String response) {
            final MainMenuActivity activity = activityReference.get();
            // Nothing is shown when the activity is gone or closing, or when the fetch produced no
            // text.
            if (activity == null || activity.isFinishing() || response == null || response.isEmpty()) {
                return;
            }
            JsonElement jsonElement = parseJson(response);
            if (jsonElement == null) {
                return;
            }
            // Expected shape: an array of objects with a string "versionName" and an int
            // "versionCode". Only the first element is read; any other reply is ignored.
            GameVersion gameVersion;
            try {
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                if (jsonArray.size() < 1) {
                    return;
                }
                JsonObject root = jsonArray.get(0).getAsJsonObject();
                String versionName = root.getAsJsonPrimitive("versionName").getAsString();
                int versionCode = root.getAsJsonPrimitive("versionCode").getAsInt();
                gameVersion = new GameVersion(versionName, versionCode);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            activity.openNewerGameVersionAvailableDialog(gameVersion);
        }

        /**
         * Malformed text returns null instead of throwing, so the caller needs only a null check.
         */
        private JsonElement parseJson(String response) {
            try {
                JsonParser jsonParser = new JsonParser();
                return jsonParser.parse(response);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
