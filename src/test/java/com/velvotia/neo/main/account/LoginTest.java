/*
 * Exercises the sign-in screen, OtpActivity, against the test server from ServerTest: a phone
 * number or email is submitted, and the tests read the issued code back with server.lastCode to
 * finish signing in. A successful login is checked through the activity result, the saved token
 * and the saved phoneNumber preference. Other tests cover a malformed number, an empty or wrong
 * code followed by a resend, a code check that times out, the premium entry that locks a saved
 * number, and the premium checkbox that needs a phone number before it shows its rules dialog.
 */
package com.velvotia.neo.main.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velvotia.neo.R;
import com.velvotia.neo.ServerTest;
import com.velvotia.neo.general.repoProvider.ClientProvider;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.UserStatusUtils;
import com.velvotia.neo.main.MainActivity;
import com.velvotia.neo.main.StartActivity;
import com.velvotia.neo.main.account.premium.PremiumRulesDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class LoginTest extends ServerTest {

    @Test
    public void profileActionLogsInByPhoneAndNextTapOpensProfile() {
        // Starts from the launcher screen and follows it into MainActivity, so the account icon
        // behaves as on a cold start.
        MainActivity main = launch();
        main.findViewById(R.id.imgAccountCircle_container).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // peekNextStartedActivity leaves the intent queued for follow to consume; the intent is
        // kept so its result can be fed back to MainActivity later.
        Intent request = shadowOf(main).peekNextStartedActivity();
        OtpActivity otp = login(follow(main, OtpActivity.class), "09121234567");

        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        // 1 from the login, or 2 if the home's status check (a member without subscription) came later.
        assertNotEquals(-1, UserStatusUtils.getUserStatus());
        assertNotNull(GeneralConstants.getToken(main));
        // The number is typed with its leading zero but saved without it: "09121234567" is stored
        // as "9121234567".
        assertEquals("9121234567", GeneralConstants.getStringPreference(main, "phoneNumber"));
        // Hands RESULT_OK back to MainActivity for the request it started, as if the code screen
        // had closed normally; only then does the next tap see a logged-in user.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);

        // With a token now saved, the same icon must open ProfileActivity instead of the code
        // screen.
        main.findViewById(R.id.imgAccountCircle_container).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        follow(main, ProfileActivity.class);
    }

    @Test
    public void emailLoginVerifiesWithPasswordBox() {
        // setup() drives the activity through create, start and resume, so its views are laid out
        // and clickable.
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class).setup().get();
        ((EditText) otp.findViewById(R.id.edtPhoneNumber)).setText("reader@example.com");
        otp.findViewById(R.id.btnConfirm).performClick();
        // An input containing an email switches the second step to a password box instead of the
        // four pin boxes; the wait ends once that box exists.
        waitUntil(() -> otp.findViewById(R.id.edittext_password) != null);
        assertEquals(View.GONE, otp.findViewById(R.id.container_pins).getVisibility());
        assertEquals(View.VISIBLE, otp.findViewById(R.id.container_email_password).getVisibility());
        assertEquals("reader@example.com", ((TextView) otp.findViewById(R.id.txtPhoneNumber)).getText().toString());

        ((EditText) otp.findViewById(R.id.edittext_password)).setText(server.lastCode("reader@example.com"));
        otp.findViewById(R.id.btnConfirm).performClick();
        waitUntil(otp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        assertEquals("reader@example.com", GeneralConstants.getStringPreference(otp, "phoneNumber"));
        assertNotNull(GeneralConstants.getToken(otp));
    }

    @Test
    public void invalidNumberEmptyOrWrongCodeAndResend() {
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class).setup().get();
        EditText number = otp.findViewById(R.id.edtPhoneNumber);
        // Nine digits are one short of a mobile number, so the form must reject it on the field
        // itself.
        number.setText("912123456");
        otp.findViewById(R.id.btnConfirm).performClick();
        waitUntil(() -> true);
        assertEquals(otp.getString(R.string.please_enter_a_valid_phone_nubmer_or_email), number.getError().toString());
        // No code is recorded for the rejected input, which shows the request never reached the
        // server.
        assertNull(server.lastCode("912123456"));

        number.setText("09121234567");
        otp.findViewById(R.id.btnConfirm).performClick();
        waitUntil(() -> otp.findViewById(R.id.edtPin1) != null);
        // Confirming with all pin boxes empty sets an error on the first box instead of sending
        // anything.
        otp.findViewById(R.id.btnConfirm).performClick();
        assertNotNull(((EditText) otp.findViewById(R.id.edtPin1)).getError());

        String first = server.lastCode("09121234567");
        // Picks a four-digit code sure to differ from the real one: if the server issued "0000"
        // the test sends "1111", otherwise "0000".
        String wrong = first.equals("0000") ? "1111" : "0000";
        enterCode(otp, wrong);
        waitUntil(() -> "کد وارد شده صحیح نیست".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must leave the screen open so the user can retry.
        assertFalse(otp.isFinishing());

        // The resend link issues a new code; the link stays visible afterwards, and the newest
        // recorded code is the one that finally succeeds.
        otp.findViewById(R.id.txtWrongPhoneNumber).performClick();
        waitUntil(() -> "کد دوباره ارسال شد".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, otp.findViewById(R.id.txtWrongPhoneNumber).getVisibility());
        enterCode(otp, server.lastCode("09121234567"));
        waitUntil(otp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
    }

    @Test
    public void codeCheckTimingOutKeepsTheCodeScreenOpenAndLoggedOut() throws Exception {
        // Port 0 binds any free port; the operating system accepts connections on it, but nothing
        // reads or answers, so a request there waits until its read timeout.
        try (ServerSocket silent = new ServerSocket(0)) {
            // The code check goes to a server that takes the connection and never answers.
            Method provide = ClientProvider.class.getDeclaredMethod("provideOkHttpClient", Context.class);
            provide.setAccessible(true);
            OkHttpClient client = (OkHttpClient) provide.invoke(null, RuntimeEnvironment.getApplication());
            // Overwriting the static httpClient field makes the app's later calls use this client
            // instead.
            Field shared = ClientProvider.class.getDeclaredField("httpClient");
            shared.setAccessible(true);
            // A one-second read timeout makes the silent server fail fast; the interceptor
            // redirects only paths ending in /member/verify, so sending the code still reaches the
            // real test server.
            shared.set(null, client.newBuilder().readTimeout(1, TimeUnit.SECONDS).addInterceptor(chain -> {
                Request request = chain.request();
                if (request.url().encodedPath().endsWith("/member/verify")) {
                    request = request.newBuilder().url(request.url().newBuilder().port(silent.getLocalPort()).build()).build();
                }
                return chain.proceed(request);
            }).build());

            OtpActivity otp = Robolectric.buildActivity(OtpActivity.class).setup().get();
            ((EditText) otp.findViewById(R.id.edtPhoneNumber)).setText("09121234567");
            otp.findViewById(R.id.btnConfirm).performClick();
            // enterCode needs the issued code, so the wait also covers the server having recorded
            // it.
            waitUntil(() -> otp.findViewById(R.id.edtPin1) != null && server.lastCode("09121234567") != null);
            enterCode(otp, server.lastCode("09121234567"));
            // The timed-out check must surface as a toast, with the screen kept open and no token
            // saved.
            waitUntil(() -> "سرور پاسخ نمی‌دهد. لطفا دوباره تلاش کنید".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(otp.isFinishing());
            assertNull(GeneralConstants.getToken(otp));
        }
    }

    @Test
    public void premiumActivationLocksSavedNumberAndShowsSubscribeText() {
        // Logging in first leaves a saved number, which the premium entry then shows in the field.
        login("09121234567");
        // The POST_REQUEST_PERMISSION_NEED extra set to "special_members" opens the screen in its
        // premium mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtpActivity.class)
                .putExtra("POST_REQUEST_PERMISSION_NEED", "special_members");
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, intent).setup().get();
        EditText number = otp.findViewById(R.id.edtPhoneNumber);
        // The saved number is shown grouped four, three and four digits, and the field is disabled
        // so it cannot be changed.
        assertEquals("0912 123 4567", number.getText().toString());
        assertFalse(number.isEnabled());
        waitUntil(() -> shows(otp.getWindow().getDecorView(), "با خرید اشتراک همه مطالب ویژه را بخوانید."));

        otp.findViewById(R.id.btnConfirm).performClick();
        waitUntil(() -> otp.findViewById(R.id.edtPin1) != null);
        enterCode(otp, server.lastCode("09121234567"));
        waitUntil(otp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
    }

    @Test
    public void premiumBoxShowsRulesButNeedsPhoneNumber() {
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class).setup().get();
        CheckBox premium = otp.findViewById(R.id.checkbox_premium);
        ((EditText) otp.findViewById(R.id.edtPhoneNumber)).setText("reader@example.com");
        // Checking the premium box while an email is entered is undone at once, with a toast
        // explaining that a phone number is required.
        premium.setChecked(true);
        assertFalse(premium.isChecked());
        assertEquals("برای عضویت ویژه باید شماره خود را وارد کنید", ShadowToast.getTextOfLatestToast());

        ((EditText) otp.findViewById(R.id.edtPhoneNumber)).setText("09121234567");
        // With a phone number present, checking the box opens PremiumRulesDialog under the tag
        // "RulesFragment".
        premium.setChecked(true);
        waitUntil(() -> otp.getSupportFragmentManager().findFragmentByTag("RulesFragment") != null);
        DialogFragment rules = (DialogFragment) otp.getSupportFragmentManager().findFragmentByTag("RulesFragment");
        assertTrue(rules instanceof PremiumRulesDialog);
        waitUntil(() -> shows(rules.getDialog().getWindow().getDecorView(), "با ثبت نام می توانید مطالب اعضا را بخوانید و نظر بدهید."));
    }

    /**
     * True when any string that texts collects from the view tree equals the given text after
     * trimming surrounding whitespace.
     */
    private static boolean shows(View view, String text) {
        return texts(view).stream().anyMatch(t -> t.trim().equals(text));
    }

    /**
     * Puts one character of the code into each of the four pin boxes and confirms; the code must
     * have at least four characters or substring throws. For "4821" the boxes get "4", "8", "2"
     * and "1".
     */
    private void enterCode(OtpActivity otp, String code) {
        int[] pins = {R.id.edtPin1, R.id.edtPin2, R.id.edtPin3, R.id.edtPin4};
        for (int i = 0; i < 4; i++) ((EditText) otp.findViewById(pins[i])).setText(code.substring(i, i + 1));
        otp.findViewById(R.id.btnConfirm).performClick();
    }

    /**
     * Starts StartActivity with the launcher intent, as the home screen would, and returns the
     * MainActivity it goes on to open.
     */
    private MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        return follow(start, MainActivity.class);
    }
}
