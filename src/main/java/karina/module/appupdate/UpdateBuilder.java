/*
 * A fluent builder that collects what UpdateManager needs and picks one of its three constructors
 * in build. The storage-mounted flag takes priority and needs neither a file nor a Uri. Otherwise
 * a File is required on API 23 and below, and a Uri on newer versions. No setter checks its
 * argument; the checks happen only in build.
 */
package karina.module.appupdate;

import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.FragmentManager;

import java.io.File;

public class UpdateBuilder {

    private FragmentManager fragmentManager;
    private UpdateModel updateObject;
    private Uri uri;
    private boolean isStorageMounted;
    private File file;

    public UpdateBuilder setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public UpdateBuilder setUpdateObject(UpdateModel updateObject) {
        this.updateObject = updateObject;
        return this;
    }

    public UpdateBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public UpdateBuilder setStorageMounted(boolean isStorageMounted) {
        this.isStorageMounted = isStorageMounted;
        return this;
    }

    /**
     * this is needed for versions lower than API 24 (android 7.0.0)
     */
    public UpdateBuilder setFile(File file) {
        this.file = file;
        return this;
    }


    /**
     * Example: on API 23 with storage not mounted and no file set, build throws "file should be
     * set"; on API 26 with a Uri set, the Uri constructor is used. The fragment manager is not
     * checked here.
     */
    public UpdateManager build() {
        if (isStorageMounted)
            return new UpdateManager(fragmentManager, updateObject);
        else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            if (file == null)
                throw new NullPointerException("file should be set");
            return new UpdateManager(fragmentManager, updateObject, file);
        } else {
            if (uri == null)
                throw new NullPointerException("uri should be set");
            return new UpdateManager(fragmentManager, updateObject, uri);
        }
    }

}
