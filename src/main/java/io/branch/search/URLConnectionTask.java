/*
 * An AsyncTask that takes no parameters or progress and produces a JSONObject result.
 */
package io.branch.search;

import android.os.AsyncTask;

import org.json.JSONObject;

class URLConnectionTask extends AsyncTask<Void, Void, JSONObject> {

    @Override
    protected JSONObject doInBackground(Void... voids) {
        throw new AbstractMethodError();
    }

}
