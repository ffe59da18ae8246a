package com.velvotia.neo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.core.content.FileProvider;

import com.velvotia.neo.general.repoProvider.ClientProvider;

import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.main.account.OtpActivity;
import com.velvotia.neo.main.account.ProfileActivity;
import com.velvotia.neo.main.account.profile.voucher.VoucherFragmentDialog;
import com.velvotia.service.downloader.FileManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import newsserver.NewsServer;

/** Runs each test against a fresh stubs/ news API server on this machine, as the app's API URL setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = new NewsServer(new File("stubs/newsserver/data"));
        // url() is read after start, so the API URL is whatever address the server ended up on.
        server.start(0);
        // Set before any activity is built, so every request in the test goes to this server.
        UrlUtils.setApiUrl(server.url());
        // The app builds one OkHttp client per process, bound to the first Application (whose stored
        // token it sends): each test has its own Application, so it gets its own client.
        for (String name : new String[]{"httpClient", "cache"}) {
            Field field = ClientProvider.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // FileManager keeps the storage folder of the test that first used it; each test gets its own.
        Field files = FileManager.class.getDeclaredField("fileManager");
        files.setAccessible(true);
        files.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * FileProvider keeps its roots for the process, and under Robolectric they can still name an
     * earlier test's storage folders: call this once the activity is up, before the app asks for a URI.
     */
    public static void clearFileProviderPaths() {
        try {
            // sCache is a private field of FileProvider. If it cannot be found, the test fails
            // rather than running with stale roots.
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app's main looper, its timers and its background calls run until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        // Gives up after 30 s of wall time instead of hanging the run.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Each round moves the fake clock 50 ms so delayed main-thread work fires, then sleeps
            // 10 ms of real time so IO threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Logs in through the app's own flow on the given OtpActivity (the one a screen started, or a new
     * one): the phone number, then the code the server's SMS stand-in sent. Waits until it finishes.
     */
    public OtpActivity login(OtpActivity otp, String phone) {
        ((EditText) otp.findViewById(R.id.edtPhoneNumber)).setText(phone);
        otp.findViewById(R.id.btnConfirm).performClick();
        // Both are needed: the PIN fields belong to the second step, and the server must already
        // have issued a code.
        waitUntil(() -> otp.findViewById(R.id.edtPin1) != null && server.lastCode(phone) != null);
        String code = server.lastCode(phone);
        int[] pins = {R.id.edtPin1, R.id.edtPin2, R.id.edtPin3, R.id.edtPin4};
        // One character of the code goes into each PIN field, so the code must have at least four
        // characters.
        for (int i = 0; i < 4; i++) ((EditText) otp.findViewById(pins[i])).setText(code.substring(i, i + 1));
        otp.findViewById(R.id.btnConfirm).performClick();
        // Login counts as done once OtpActivity finishes itself.
        waitUntil(otp::isFinishing);
        return otp;
    }

    public OtpActivity login(String phone) {
        return login(Robolectric.buildActivity(OtpActivity.class).setup().get(), phone);
    }

    /**
     * Redeems a gift card through the logged-in member's profile (its gift code dialog), as the member
     * would; returns the dialog's answer.
     */
    public static String redeem(String code) {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // "PROFILE" is the tag of the profile fragment. The gift dialog is its child fragment,
        // tagged with the dialog's class name.
        Fragment fragment = profile.getSupportFragmentManager().findFragmentByTag("PROFILE");
        fragment.getView().findViewById(R.id.btnGiftCode).performClick();
        // Runs the pending transaction so the dialog fragment is attached before its view is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = fragment.getChildFragmentManager().findFragmentByTag(VoucherFragmentDialog.class.getName()).getView();
        ((EditText) dialog.findViewById(R.id.et_voucher)).setText(code);
        dialog.findViewById(R.id.rl_payment).performClick();
        TextView answer = dialog.findViewById(R.id.txt_error);
        // Waits until the spinner hides and an answer appears. Success and error both show in
        // txt_error.
        waitUntil(() -> dialog.findViewById(R.id.progress_voucher).getVisibility() != View.VISIBLE && answer.length() > 0);
        // Finishing the profile lets later steps start their own screens on a clean stack.
        profile.finish();
        return answer.getText().toString();
    }

    /** Installs a web browser, so the app's links to outside pages (bank gateways) find one to open them. */
    public static void addBrowser() {
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // addActivityIfNotPresent keeps a second call in the same test from adding a duplicate
        // browser.
        pm.addActivityIfNotPresent(browser);
        pm.addIntentFilterForActivity(browser, filter);
    }

    /** Starts the activity the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent, so each call consumes one start. A different
        // target fails the test with the intent it actually got.
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The first view under the view, depth first, that matches; null when none does. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T first(View view, Predicate<View> match) {
        // Pre-order: the view itself is tested before its children, so an outer match wins.
        if (match.test(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of every visible TextView under the view (a closed drawer's too). */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only the view's own visibility flag is checked, not whether it is on screen. A hidden
        // parent skips its whole subtree, but a closed drawer's text is still listed.
        if (view.getVisibility() != View.VISIBLE) return out;
        // TextViews with empty text are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
