/*
 * AsyncTask with string inputs; its background step returns null and its result handler is empty.
 */
package eu.telridor.dragopet.maps;

import android.os.AsyncTask;

public class SendDataToServer extends AsyncTask<String, String, String> {

    @Override
    protected void onPostExecute(String result) {
    }


    @Override
    protected String doInBackground(String... params) {
        return null;
    }
}
