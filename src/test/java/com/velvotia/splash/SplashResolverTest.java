/*
 * Checks that SplashResolver does not fetch the splash again once that version has been handled. A
 * first MainActivity run fills the app's folder, and the test waits until data.json is complete. A
 * second run starts after every file in the folder is deleted. It must log "up to date" and must
 * not write logo.png again.
 */
package com.velvotia.splash;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velvotia.neo.ServerTest;
import com.velvotia.neo.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

public class SplashResolverTest extends ServerTest {

    @Test
    public void theSplashVersionAlreadyShownIsNotDownloadedAgain() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        File dir = new File(first.getFilesDir(), "ir.velvotia.haftesobh");
        refresh(first);
        // The JSON is taken as complete once it ends with a closing brace; read gives "" while the
        // file is missing or unreadable.
        waitUntil(() -> read(new File(dir, "data.json")).endsWith("}"));

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Because every file is cleared, a logo.png found later could only come from a second
        // download.
        for (File f : dir.listFiles()) f.delete();
        refresh(next);
        waitUntil(() -> ShadowLog.getLogsForTag(SplashResolver.TAG).stream().anyMatch(l -> l.msg.contains("up to date")));
        assertFalse(new File(dir, "logo.png").exists());
    }

    /** Runs the refresh service the activity started, as Android would. */
    private static void refresh(MainActivity main) {
        Intent service = shadowOf(main).getNextStartedService();
        // create then startCommand run the service at once, because Robolectric only records
        // started services.
        Robolectric.buildService(SplashResolver.class, service).create().startCommand(0, 1);
    }

    private static String read(File f) {
        try {
            // trim drops trailing whitespace, so a final newline does not hide the closing brace.
            return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8").trim() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
