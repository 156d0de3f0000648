package com.weldetra.data.repository.fcm.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The reply of a legacy FCM send: counts of delivered and failed messages, one result each. */
public class FCMResultModel {
    @SerializedName("multicast_id")
    private long multicastId;
    @SerializedName("success")
    private int success;
    @SerializedName("failure")
    private int failure;
    @SerializedName("canonical_ids")
    private int canonicalIds;
    @SerializedName("results")
    private List<Result> results;

    public FCMResultModel() {
    }

    public long getMulticastId() {
        return multicastId;
    }

    public int getSuccess() {
        return success;
    }

    public int getFailure() {
        return failure;
    }

    public int getCanonicalIds() {
        return canonicalIds;
    }

    public List<Result> getResults() {
        return results;
    }

    /** One entry per target: a message id on success, an error name otherwise. */
    public static class Result {
        @SerializedName("message_id")
        private String messageId;
        @SerializedName("registration_id")
        private String registrationId;
        @SerializedName("error")
        private String error;

        public String getMessageId() {
            return messageId;
        }

        public String getRegistrationId() {
            return registrationId;
        }

        public String getError() {
            return error;
        }
    }
}
