/*
 * Holds what UpdateBuilder gathered and shows UpdateDialogFragment with it. show packs the update
 * model, the download directory and the storage flag into the bundle under the keys the fragment
 * reads, passes the install Uri, and shows the dialog with the tag "UpdateDialog".
 * handleReqPermResult forwards the activity's permission result to the fragment created by the
 * latest show, so show must come first.
 */
package karina.module.appupdate;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import java.io.File;

public class UpdateManager {

    private FragmentManager fragmentManager;
    private UpdateDialogFragment fragment;
    private UpdateModel updateObject;
    private Uri uri;
    private boolean isStorageMounted;

    UpdateManager(@NonNull FragmentManager fragmentManager, UpdateModel updateObject, Uri uri) {
        this.fragmentManager = fragmentManager;
        this.updateObject = updateObject;
        this.uri = uri;
    }

    /**
     * Leaves uri null, and the dialog opens the download URL in a browser instead of enqueueing
     * it.
     */
    UpdateManager(@NonNull FragmentManager fragmentManager, UpdateModel updateObject) {
        this.fragmentManager = fragmentManager;
        this.updateObject = updateObject;
        this.isStorageMounted = true;
    }

    UpdateManager(@NonNull FragmentManager fragmentManager, UpdateModel updateObject, File file) {
        this.fragmentManager = fragmentManager;
        this.updateObject = updateObject;
        this.uri = Uri.fromFile(file);
    }

    public void show(String downloadDirectory) {
        // Returns without showing anything and leaves fragment null.
        if (fragmentManager == null){
            return;
        }

        Bundle bundle = new Bundle();
        // putSerializable requires UpdateModel to be Serializable, and the fragment casts it back
        // under the same key.
        bundle.putSerializable("download-object", updateObject);
        bundle.putString("download-dir", downloadDirectory);
        bundle.putBoolean("storage_mount", isStorageMounted);

        fragment = UpdateDialogFragment.newInstance(bundle);
        if (uri != null) {
            fragment.setUri(uri);
        }
        fragment.show(fragmentManager, "UpdateDialog");
    }

    public void handleReqPermResult(int requestCode, String[] permissions, int[] grantResults) {
        // Throws NullPointerException if show has not created a fragment yet.
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
