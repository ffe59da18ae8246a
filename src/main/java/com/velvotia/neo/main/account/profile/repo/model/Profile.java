/*
 * Read-only holder that Gson fills from the profile JSON, each field bound to the key named in its
 * @SerializedName; there are no setters, so values change only by parsing a new object.
 */
package com.velvotia.neo.main.account.profile.repo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velvotia.neo.main.monetize.subscription.model.Subscription;

/**
 * The signed-in user's profile. Names should be "" rather than null (they are shown joined);
 * balance is a whole number of rials as a string.
 */
public class Profile {

    @SerializedName("avatar")
    @Expose
    private String avatar;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    /**
     * The JSON key is phone but the field and getter say phoneNumber, so search by the key when
     * matching server replies.
     */
    @SerializedName("phone")
    @Expose
    private String phoneNumber;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * A missing is_subscriber key leaves false, because Gson keeps a primitive at its default when
     * the key is absent; has_payment behaves the same way.
     */
    @SerializedName("is_subscriber")
    @Expose
    private boolean subscriber;
    @SerializedName("subscription")
    @Expose
    private Subscription subscription;
    @SerializedName("has_payment")
    @Expose
    private boolean hasPayment;
    /**
     * Kept as a string, so any arithmetic needs parsing by the caller; a missing key gives null.
     */
    @SerializedName("balance")
    @Expose
    private String balance;

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public boolean isSubscriber() {
        return subscriber;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    public boolean hasPayment() {
        return hasPayment;
    }

    public String getBalance() {
        return balance;
    }
}
