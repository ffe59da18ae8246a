package karina.module.appupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Hands a downloaded APK to the system package installer.
 */
public class InstallPackage {

    public static void installPackage(Context context, Uri apkUri) {
        // From Android 7 the APK is shared as a content URI, which the install action accepts.
        Intent intent = new Intent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Intent.ACTION_INSTALL_PACKAGE : Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // The read grant lets the installer open a content URI. NEW_TASK is needed because context
        // may not be an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
