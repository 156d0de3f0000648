package com.weldetra.data.repository.fcm.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * A legacy FCM send request: {"to": token, "notification": {...}, "data": {...}}. The payload map
 * is filled by the caller (e.g. user_id, action).
 */
public class FCMNotificationInput {
    @SerializedName("to")
    private String token;
    @SerializedName("notification")
    private final FCMMessageModel message;
    @SerializedName("data")
    private final Map<String, Object> payload = new HashMap<>();

    public FCMNotificationInput(String token, FCMMessageModel message) {
        this.token = token;
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public FCMMessageModel getMessage() {
        return message;
    }

    public Map<String, Object> getPayload() {
        return payload;
    }
}
