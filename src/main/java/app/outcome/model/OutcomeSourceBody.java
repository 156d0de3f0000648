/*
 * Carries two JSON arrays of ids, one for notifications and one for in-app messages, and writes
 * them under snake_case keys for an outcome source. Either array may be null.
 */
package app.outcome.model;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutcomeSourceBody {

    public @Nullable JSONArray notificationIds;
    public @Nullable JSONArray inAppMessageIds;

    /**
     * The no-argument form starts with two empty arrays, so both keys appear in the JSON as empty
     * lists.
     */
    public OutcomeSourceBody() {
        this(new JSONArray(), new JSONArray());
    }

    public OutcomeSourceBody(@Nullable JSONArray notificationIds, @Nullable JSONArray inAppMessageIds) {
        this.notificationIds = notificationIds;
        this.inAppMessageIds = inAppMessageIds;
    }

    public @Nullable
    JSONArray getInAppMessageIds() {
        return inAppMessageIds;
    }

    public @Nullable
    JSONArray getNotificationIds() {
        return notificationIds;
    }

    public void setInAppMessageIds(@Nullable JSONArray inAppMessagesIds) {
        this.inAppMessageIds = inAppMessagesIds;
    }

    public void setNotificationIds(@Nullable JSONArray notificationIds) {
        this.notificationIds = notificationIds;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        // org.json's put removes the key when the value is null, so a null array leaves its key
        // out instead of writing a JSON null.
        json.put("notification_ids", notificationIds);
        json.put("in_app_message_ids", inAppMessageIds);
        return json;
    }

    @Override
    public String toString() {
        return "OSOutcomeSourceBody{" +
                "notificationIds=" + notificationIds +
                ", inAppMessagesIds=" + inAppMessageIds +
                '}';
    }
}
