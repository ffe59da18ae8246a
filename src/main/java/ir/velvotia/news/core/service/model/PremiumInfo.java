package ir.velvotia.news.core.service.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Premium membership info read from application/v1/about (the same reply as AboutResultHolder);
 * the price is shown as text as it comes.
 */
public class PremiumInfo {

    /**
     * null when the key is missing. The value is shown without parsing, so its formatting comes
     * from the server.
     */
    @SerializedName("price")
    @Expose
    private String price;

    public String getPrice() {
        return price;
    }
}
