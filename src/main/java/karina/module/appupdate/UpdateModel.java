package karina.module.appupdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the update file: version code (a number as text), version name, APK address,
 * whether the update is forced, and the change log. Serializable so UpdateManager can hand it to
 * UpdateDialogFragment in the arguments bundle.
 */
public class UpdateModel implements Serializable {

    /**
     * This is text. Compare it as a parsed number, because as strings "10" sorts before "9".
     */
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("version")
    @Expose
    private String version;
    @SerializedName("download")
    @Expose
    private String download;
    /**
     * Gson leaves false when the key is absent, so an entry without it is never forced.
     */
    @SerializedName("force")
    @Expose
    private boolean force;
    @SerializedName("changelog")
    @Expose
    private String changelog;

    public String getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }

    public String getDownload() {
        return download;
    }

    public boolean getForce() {
        return force;
    }

    public String getChangelog() {
        return changelog;
    }
}
