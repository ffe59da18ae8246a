package com.velvotia.neo.general.model.userStatusModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Membership status of the user: a message for the payment dialog, and under "data" the action
 * code (the user status the app keeps) and the label of the dialog's button. The same keys are
 * read by hand from error bodies in AccountActivator.
 */
public class UserStatus {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply has no data object, so check getData before reading the action code.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * A missing action_code gives 0, which cannot be told apart from a sent 0.
         */
        @SerializedName("action_code")
        @Expose
        private int action;
        @SerializedName("button_label")
        @Expose
        private String buttonLabel;

        public int getAction() {
            return action;
        }

        public String getButtonLabel() {
            return buttonLabel;
        }
    }
}
