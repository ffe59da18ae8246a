/*
 * Tests the newspaper PDF flow on item 127 for a logged-in account holding the redeemed code. It
 * covers downloading the file through DownloadService, opening it in PdfActivity from a plain copy
 * that is deleted with the viewer, and the viewer's behaviour on a damaged or missing file. The
 * stored field is the on-disk path the app uses for that newspaper; setup fixes it before each
 * test, and viewer checks that the viewer intent carries exactly that path. pdfButton waits for
 * the download or open button on the news page, and its label tells whether the app counts the
 * file as present.
 */
package com.velvotia.neo.reader.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.velvotia.neo.R;
import com.velvotia.neo.ServerTest;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;
import com.velvotia.neo.main.singleNews.SingleNewsFragment;
import com.velvotia.service.downloader.DownloadService;
import com.velvotia.service.downloader.DownloadUtils;
import com.velvotia.service.downloader.FileManager;
import com.velvotia.service.downloader.model.Purchasable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

public class PdfActivityTest extends ServerTest {
    private File stored;

    /** A subscriber (through a gift card) whose device holds no copy of newspaper 127 yet. */
    @Before
    public void subscriber() {
        // The write permission is granted up front so the app can write the PDF file without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        stored = FileManager.getInstance().getPdfFile("127", false);
        login("09121234567");
        redeem("MONTHFREE");
    }

    @Test
    public void downloadedNewspaperOpensDecryptedAndTheDecryptedCopyGoesWithTheViewer() throws Exception {
        SingleNewsActivity reading = openReading();
        Button pdf = pdfButton(reading);
        // With no file yet, the first tap starts an activity whose data is the download URL; the
        // test takes that URL and starts the download service itself.
        pdf.performClick();
        Purchasable purchasable = new Purchasable();
        purchasable.setId(127);
        purchasable.setUrl(shadowOf(reading).getNextStartedActivity().getDataString());
        purchasable.setTitle("روزنامه شنبه");
        DownloadUtils.startDownloadService(reading, purchasable);
        // The service is built from the intent startDownloadService queued and run with one start
        // command, so the download happens inside the test.
        Robolectric.buildService(DownloadService.class, shadowOf(reading).getNextStartedService()).create().startCommand(0, 1);
        // The label switching to the open text shows the file is now stored.
        waitUntil(() -> pdf.getText().toString().equals("باز کردن PDF"));

        pdf.performClick();
        ActivityController<PdfActivity> viewer = viewer(reading);
        File shown = ((PDFView) viewer.get().findViewById(R.id.pdfView)).getLoadedFile();
        byte[] plain = Files.readAllBytes(shown.toPath());
        assertEquals("%PDF", new String(plain, 0, 4, "US-ASCII"));
        // The plain copy must start with the %PDF header and be exactly 16 bytes shorter than the
        // stored file, for example 100,016 bytes stored gives 100,000 bytes shown.
        assertEquals(stored.length() - 16, plain.length);

        // Destroying the viewer must remove the plain copy but keep the stored file for later
        // opens.
        viewer.pause().stop().destroy();
        assertFalse(shown.exists());
        assertTrue(stored.exists());
    }

    @Test
    public void damagedOrMissingFileEndsInTheViewersErrorPath() throws Exception {
        byte[] junk = new byte[120 * 1024];
        // A fixed seed makes the random bytes the same on every run.
        new Random(1).nextBytes(junk);
        // A truncated 10 KiB file still counts as not downloaded, so the label stays on download.
        Files.write(stored.toPath(), java.util.Arrays.copyOf(junk, 10 * 1024));
        assertEquals("دانلود PDF", pdfButton(openReading()).getText().toString());

        // The full 120 KiB of random bytes counts as present, so the label offers to open it,
        // though it is not a valid PDF.
        Files.write(stored.toPath(), junk);
        SingleNewsActivity reading = openReading();
        Button pdf = pdfButton(reading);
        assertEquals("باز کردن PDF", pdf.getText().toString());
        pdf.performClick();
        ActivityController<PdfActivity> damaged = viewer(reading);
        // The viewer loads nothing yet stays open rather than finishing.
        assertNull(((PDFView) damaged.get().findViewById(R.id.pdfView)).getLoadedFile());
        assertFalse(damaged.get().isFinishing());
        damaged.pause().stop().destroy();

        // The tap comes while the file still exists, so the open intent is started; the file is
        // deleted before the viewer is built, covering a file that vanishes between the two.
        pdf.performClick();
        stored.delete();
        ActivityController<PdfActivity> missing = viewer(reading);
        assertNull(((PDFView) missing.get().findViewById(R.id.pdfView)).getLoadedFile());
        assertFalse(missing.get().isFinishing());
    }

    private static SingleNewsActivity openReading() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleNewsActivity.class).putExtra("postID", 127);
        return Robolectric.buildActivity(SingleNewsActivity.class, intent).setup().get();
    }

    private static Button pdfButton(SingleNewsActivity reading) {
        SingleNewsFragment page = null;
        // The last SingleNewsFragment among the activity's fragments is used.
        for (Fragment f : reading.getSupportFragmentManager().getFragments()) if (f instanceof SingleNewsFragment) page = (SingleNewsFragment) f;
        View view = page.getView();
        // The button id is looked up by its name at run time.
        int id = reading.getResources().getIdentifier("btnDownloadPdf", "id", reading.getPackageName());
        waitUntil(() -> view.findViewById(id).getVisibility() == View.VISIBLE);
        return view.findViewById(id);
    }

    /** The viewer the PDF button started, with the stored file's path. */
    private ActivityController<PdfActivity> viewer(SingleNewsActivity reading) {
        Intent next = shadowOf(reading).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(stored.getAbsolutePath(), next.getStringExtra(PdfActivity.PDF_PATH));
        // Returns the controller after setup so tests can drive the viewer's lifecycle and end it
        // themselves.
        return Robolectric.buildActivity(PdfActivity.class, next).setup();
    }
}
