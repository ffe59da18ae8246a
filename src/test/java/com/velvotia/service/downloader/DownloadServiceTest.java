/*
 * Robolectric tests of the newspaper PDF download, run against the test server that ServerTest
 * provides. The setup logs in, redeems a gift code and opens the reading screen of post 127, then
 * waits for its PDF button. Each test presses the button, takes the link from the view intent that
 * Robolectric records, and passes it to DownloadUtils.startDownloadService. It then runs the
 * recorded service intent by hand through runService, because Robolectric only records started
 * services. One test checks the stored bytes against a fresh fetch of the same URL; the other
 * stops the server first and expects no file.
 */
package com.velvotia.service.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.velvotia.neo.ServerTest;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;
import com.velvotia.neo.main.singleNews.SingleNewsFragment;
import com.velvotia.service.EncDecUtils;
import com.velvotia.service.downloader.model.Purchasable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadServiceTest extends ServerTest {
    private SingleNewsActivity reading;
    private Button pdf;

    /** A subscriber (through a gift card) on the reading screen of newspaper 127, whose PDF is not on the device. */
    @Before
    public void subscriberReadsTheNewspaper() {
        // The permission is granted before the activity is built, so any check made during setup
        // or on the click already passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login("09121234567");
        // The code is redeemed after login, under the account that login opened.
        redeem("MONTHFREE");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleNewsActivity.class).putExtra("postID", 127);
        reading = Robolectric.buildActivity(SingleNewsActivity.class, intent).setup().get();
        SingleNewsFragment page = null;
        // If several SingleNewsFragments are attached, the last one is kept; if none is, page
        // stays null and page.getView() below throws.
        for (Fragment f : reading.getSupportFragmentManager().getFragments()) if (f instanceof SingleNewsFragment) page = (SingleNewsFragment) f;
        // The button id is looked up by name at runtime; getIdentifier gives 0 when no such id
        // exists.
        int id = reading.getResources().getIdentifier("btnDownloadPdf", "id", reading.getPackageName());
        View view = page.getView();
        // The tests read the button's text and press it, so they only start once it is visible.
        waitUntil(() -> view.findViewById(id).getVisibility() == View.VISIBLE);
        pdf = view.findViewById(id);
    }

    @Test
    public void downloadStoresTheNewspaperEncryptedWhereTheReaderLooks() throws Exception {
        // Before the download the label reads "Download PDF"; after it, the label switches to
        // "Open PDF", which is awaited below.
        assertEquals("دانلود PDF", pdf.getText().toString());
        String url = startDownload();
        waitUntil(() -> pdf.getText().toString().equals("باز کردن PDF"));

        File stored = FileManager.getInstance().getPdfFile("127", false);
        byte[] served = fetch(url);
        byte[] kept = Files.readAllBytes(stored.toPath());
        // The stored file must be exactly 16 bytes longer than the served one; for example, a
        // 1000-byte PDF is kept as 1016 bytes.
        assertEquals(served.length + 16, kept.length);
        // The file must not start with the plain PDF header, so an unencrypted copy fails here.
        assertFalse(new String(kept, 0, 4, "US-ASCII").equals("%PDF"));
        // Decrypting the stored file must give back the served bytes exactly.
        assertArrayEquals(served, Files.readAllBytes(EncDecUtils.decryptFileStream(stored, null).toPath()));
        // Only one regular file may remain in the folder, so nothing else is left beside the
        // stored copy.
        assertEquals(1, stored.getParentFile().listFiles(File::isFile).length);
    }

    @Test
    public void failedDownloadLeavesNoFile() {
        // The server is stopped before the click, so the service cannot fetch the link.
        server.stop();
        ServiceController<DownloadService> service = runService(startDownloadIntent());
        // The test waits until the service has called stopSelf, which marks the end of its failed
        // attempt.
        waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        File stored = FileManager.getInstance().getPdfFile("127", false);
        assertFalse(stored.exists());
        // The folder must hold no regular file at all, so a failed download leaves no partial
        // copy.
        assertEquals(0, stored.getParentFile().listFiles(File::isFile).length);
        assertEquals("دانلود PDF", pdf.getText().toString());
    }

    /** Presses the PDF button; on API 29+ the app opens the link, below it FileManager hands the item to DownloadUtils as here. */
    private Intent startDownloadIntent() {
        pdf.performClick();
        // Robolectric only records this intent and opens nothing; its data string is the download
        // link.
        Intent viewer = shadowOf(reading).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        Purchasable purchasable = new Purchasable();
        purchasable.setId(127);
        purchasable.setUrl(viewer.getDataString());
        purchasable.setTitle("روزنامه شنبه");
        DownloadUtils.startDownloadService(reading, purchasable);
        // The service is recorded but not yet run; callers hand this intent to runService.
        return shadowOf(reading).getNextStartedService();
    }

    private String startDownload() {
        Intent intent = startDownloadIntent();
        runService(intent);
        // The URL extra the service received is returned, so the test can fetch the same bytes
        // directly.
        return intent.getStringExtra(DownloadService.URL);
    }

    private static ServiceController<DownloadService> runService(Intent intent) {
        // The intent must target DownloadService, or the wrong component would be run.
        assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
        // create then startCommand (flags 0, start id 1) run onCreate and onStartCommand at once
        // on the test thread.
        return Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
    }

    private static byte[] fetch(String url) throws Exception {
        // A separate client fetches the URL; try-with-resources closes the response after its body
        // is read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(response.isSuccessful());
            return response.body().bytes();
        }
    }
}
