/*
 * Holds the title, body and click action of a push, which Gson writes under the names in
 * @SerializedName; FCMNotificationInput carries it as its notification field.
 */
package com.weldetra.data.repository.fcm.model;

import com.google.gson.annotations.SerializedName;

/** The "notification" part of a legacy FCM send request. */
public class FCMMessageModel {
    @SerializedName("title")
    private String title;
    @SerializedName("body")
    private String body;
    @SerializedName("click_action")
    private String clickAction;

    /**
     * Any argument may be null; with Gson's default settings null fields are left out of the JSON.
     */
    public FCMMessageModel(String title, String body, String clickAction) {
        this.title = title;
        this.body = body;
        this.clickAction = clickAction;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getClickAction() {
        return clickAction;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }
}
