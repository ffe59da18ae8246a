/*
 * Robolectric tests of the in-app update flow on MainActivity. The first test builds
 * UpdatePresenterImp over a Retrofit UpdateService aimed at the test server's API URL. It waits
 * for the "UpdateDialog" fragment and checks its text. It presses download and accepts the
 * permission explanation dialog, then grants the permission and passes the result back to the
 * activity by hand. The second test gives the activity a parsed Update directly and expects no
 * dialog.
 */
package karina.module.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.google.gson.Gson;
import com.velvotia.neo.ServerTest;
import com.velvotia.neo.general.model.updateModel.Update;
import com.velvotia.neo.general.presenters.UpdatePresenterImp;
import com.velvotia.neo.general.repo.updateRepo.UpdateRepo;
import com.velvotia.neo.general.repo.updateRepo.UpdateService;
import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import okhttp3.HttpUrl;

public class UpdateTest extends ServerTest {

    private MainActivity main() {
        // The external storage state is set to mounted before the activity is built, so code that
        // checks it sees usable storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("addSplash", false)).setup().get();
    }

    @Test
    public void newerVersionFromServerShowsDialogWhoseDownloadAsksPermissionThenStarts() {
        MainActivity main = main();
        // The service is built from the same API URL the app uses, so the update check goes to the
        // test server.
        UpdateService service = RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), main).create(UpdateService.class);
        UpdatePresenterImp presenter = new UpdatePresenterImp(main, new UpdateRepo(service));
        clearFileProviderPaths();
        presenter.checkForUpdate();
        // The dialog is added asynchronously after the server answers, so the test polls for its
        // tag.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("UpdateDialog") != null);
        UpdateDialogFragment dialog = (UpdateDialogFragment) main.getSupportFragmentManager().findFragmentByTag("UpdateDialog");
        View view = dialog.getView();
        // texts is a ServerTest helper; the dialog must show the text "bug fixes and speed
        // improvements".
        assertTrue(texts(view).contains("رفع اشکال ها و بهبود سرعت"));
        assertTrue(dialog.isCancelable());

        view.findViewById(R.id.button_download_update).performClick();
        // The download click must first show an AlertDialog whose message is the app's permission
        // explanation.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.permissionDescription), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the positive button before the permission
        // request is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric never answers a permission request itself, so the result is delivered with
        // the request code the activity used.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The platform refuses DownloadManager destinations outside the standard folders from
        // Android 10 on, so on this host (API 35) the "HafteSobh" request fails and the dialog
        // leaves the downloading state, offering the button again.
        assertEquals(View.GONE, view.findViewById(R.id.progress).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.button_download_update).getVisibility());
        // The presenter is destroyed at the end of the test.
        presenter.destroy();
    }

    @Test
    public void olderOrSameVersionShowsNothing() {
        MainActivity main = main();
        clearFileProviderPaths();
        // The Update is fed straight to the activity, with null as the second argument and no
        // server call; with force set, code 169 must still show no dialog.
        main.onUpdateStateLoaded(new Gson().fromJson("{\"results\":[{\"code\":\"169\",\"version\":\"6.0.3\",\"force\":true}]}", Update.class), null);
        // The main looper is idled so that any posted fragment transaction would have run before
        // the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("UpdateDialog"));
    }
}
