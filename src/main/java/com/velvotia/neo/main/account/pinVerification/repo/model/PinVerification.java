package com.velvotia.neo.main.account.pinVerification.repo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a successful code check: the user's token and whether the user is a subscriber.
 */
public class PinVerification {

    /**
     * Null if the body has no "data" key, since Gson leaves missing fields unset.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * False when the key is absent, because Gson keeps the primitive's default.
         */
        @SerializedName("is_subscriber")
        @Expose
        private boolean subscriber;
        /**
         * Expected non-null; an empty id means the server sent none.
         */
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("auth_code")
        @Expose
        private String authCode;

        public boolean isSubscriber() {
            return subscriber;
        }

        public String getUserId() {
            return userId;
        }

        public String getAuthCode() {
            return authCode;
        }
    }
}
