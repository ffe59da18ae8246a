package com.velvotia.neo.main.monetize.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One way to pay: type "bank" opens url in the browser, any other type pays from the wallet by
 * calling url. Parcelable because CartResult carries a list of them.
 */
public class Gateway implements Parcelable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * Compared with "bank" to choose between opening url in the browser and paying from the
     * wallet.
     */
    @SerializedName("type")
    @Expose
    private String type;

    public Gateway() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Gateway(Parcel in) {
        // The reads must match writeToParcel exactly. A new field goes in at the same place in
        // both, or every later field is read shifted.
        title = in.readString();
        logo = in.readString();
        url = in.readString();
        type = in.readString();
    }

    public static final Creator<Gateway> CREATOR = new Creator<Gateway>() {
        @Override
        public Gateway createFromParcel(Parcel in) {
            return new Gateway(in);
        }

        @Override
        public Gateway[] newArray(int size) {
            return new Gateway[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep in step with the Parcel constructor, which reads the fields back in this order.
        dest.writeString(title);
        dest.writeString(logo);
        dest.writeString(url);
        dest.writeString(type);
    }
}
