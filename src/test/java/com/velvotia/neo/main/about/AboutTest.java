/*
 * Checks the about screen against the test server: its description, version line, call and email
 * buttons, and the terms dialog. It then checks that a server error hides the button group and
 * that an empty email hides only the email button. open builds the activity and waits until the
 * progress view is gone, which marks the end of loading. serveAbout starts a server on a temporary
 * copy of the stub data, with about.json replaced.
 */
package com.velvotia.neo.main.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velvotia.neo.R;
import com.velvotia.neo.ServerTest;
import com.velvotia.neo.general.utils.UrlUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import newsserver.NewsServer;

public class AboutTest extends ServerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void showsAboutTermsVersionAndContactButtons() {
        AboutActivity about = open();
        assertTrue(texts(about.findViewById(R.id.rootview)).contains("نسخه 6.0.3"));
        assertEquals("خبرخوان، برنامه خواندن خبر. این برنامه تازه ترین خبرها را نشان می دهد.",
                ((TextView) about.findViewById(R.id.description)).getText().toString().trim());

        about.findViewById(R.id.call_button).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02100000000", dial.getDataString());

        TextView email = about.findViewById(R.id.email_button);
        assertEquals("support@newsapp.example", email.getText().toString());
        email.performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mailto URI carries the app's name as its subject.
        assertEquals("mailto:support@newsapp.example?subject=" + about.getString(R.string.app_name), mail.getDataString());

        about.findViewById(R.id.conditions).performClick();
        waitUntil(() -> about.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment terms = (DialogFragment) about.getSupportFragmentManager().findFragmentByTag("dialog");
        // The fragment and then its dialog appear asynchronously, so the test waits for the dialog
        // to be showing before it reads the terms text.
        waitUntil(() -> terms.getDialog() != null && terms.getDialog().isShowing());
        assertTrue(texts(terms.getDialog().getWindow().getDecorView()).toString().contains("استفاده از مطالب با ذکر منبع آزاد است."));
    }

    @Test
    public void serverErrorHidesTheButtonsAndAnEmptyEmailHidesItsButton() throws Exception {
        server.stop();
        AboutActivity offline = open();
        // With the server stopped, holder2, which holds the contact buttons, must be gone.
        assertEquals(View.GONE, offline.findViewById(R.id.holder2).getVisibility());

        // term and email are empty while phone is set, so each field is checked to hide only its
        // own button.
        serveAbout("{\"about\":\"<p>درباره</p>\",\"term\":\"\",\"email\":\"\",\"phone\":\"02100000000\"}");
        AboutActivity about = open();
        assertEquals(View.VISIBLE, about.findViewById(R.id.holder2).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.email_button).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.call_button).getVisibility());
    }

    private AboutActivity open() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        waitUntil(() -> about.findViewById(R.id.progress_container).getVisibility() == View.GONE);
        return about;
    }

    /** Runs this test's server on a copy of the data whose about.json is the given one. */
    private void serveAbout(String json) throws Exception {
        File dir = temp.newFolder("data");
        // listFiles is not recursive and the isFile check skips folders, so only top-level files
        // are copied before about.json is overwritten.
        for (File f : new File("stubs/newsserver/data").listFiles()) {
            if (f.isFile()) Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
        }
        Files.write(new File(dir, "about.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        // The old server was stopped at the start of the test; the inherited server field now
        // points at this one.
        server = new NewsServer(dir);
        server.start(0);
        UrlUtils.setApiUrl(server.url());
    }
}
