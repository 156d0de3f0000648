/*
 * Single-method interface that receives a JSON response together with a ResultCallback.
 */
package app.outcome.api;

import app.push.ResultCallback;

import org.json.JSONObject;

public interface OutcomeCallback {
    void onResponse(JSONObject jsonObject, ResultCallback callback);
}
