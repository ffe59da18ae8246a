/*
 * Exercises the profile screen against the test server, both logged out and as a member. It covers
 * the member's details, gift-code redemption, editing names and the avatar, and logout. Member
 * tests log in through the inherited login, build ProfileActivity and wait for the phone number to
 * appear before they act. Results are checked on screen, through UserStatusUtils and
 * GeneralConstants, and on the server itself: get reads a JSON object and status reads an HTTP
 * response code from the server's URL. The two text helpers read a TextView from an activity or
 * from a dialog fragment's dialog.
 */
package com.velvotia.neo.main.account.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.velvotia.legacy.view.widget.AskDialog;
import com.velvotia.neo.R;
import com.velvotia.neo.ServerTest;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.UserStatusUtils;
import com.velvotia.neo.main.account.NeedActivationFragment;
import com.velvotia.neo.main.account.OtpActivity;
import com.velvotia.neo.main.account.ProfileActivity;
import com.velvotia.neo.main.account.profile.voucher.VoucherFragmentDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ProfileTest extends ServerTest {

    @Test
    public void profileShowsMemberOnlyWhenLoggedIn() {
        ProfileActivity loggedOut = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Without a login the member layout is not inflated, so profileRoot is absent.
        assertNull(loggedOut.findViewById(R.id.profileRoot));

        login("09121234567");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        waitUntil(() -> texts(profile.findViewById(R.id.profileRoot)).contains("09121234567"));
        View root = profile.findViewById(R.id.profileRoot);
        assertTrue(texts(root).contains(profile.getString(R.string.without_name)));
        assertEquals(profile.getString(R.string.subscribe), text(profile, R.id.btnCancelSM));
        // The credit line joins the credit label, zero in Persian digits and the rial label, with
        // single spaces.
        assertEquals(profile.getString(R.string.credit) + " ۰ " + profile.getString(R.string.rial), text(profile, R.id.btnCredit));
        // A member without a subscription has status 1; the gift test expects 0 after subscribing,
        // and the logout test expects -1.
        assertEquals(1, UserStatusUtils.getUserStatus());
    }

    @Test
    public void giftCodeAppliesOnceAndProfileReloadsSubscription() {
        login("09121234567");
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = controller.get();
        // Waiting for the not-subscribed label makes sure the member's status has loaded before
        // the gift dialog is opened.
        waitUntil(() -> profile.getString(R.string.subscribe).equals(text(profile, R.id.btnCancelSM)));

        DialogFragment voucher = openGiftDialog(profile);
        redeem(voucher, "MONTHFREE");
        waitUntil(() -> text(voucher, R.id.txt_error).startsWith("اشتراک شما تا "));
        // The ten characters after the message's fixed prefix are kept and compared with the
        // expiry date that the profile shows after it reloads.
        String until = text(voucher, R.id.txt_error).substring("اشتراک شما تا ".length(), "اشتراک شما تا ".length() + 10);
        waitUntil(() -> profile.getString(R.string.subscriber).equals(text(profile, R.id.btnCancelSM)));
        assertEquals(until, text(profile, R.id.txtExpirationDate));
        assertEquals(0, UserStatusUtils.getUserStatus());

        // The same code a second time must be refused as already used, and an unknown code as
        // invalid; the dialog stays open for each try.
        redeem(voucher, "MONTHFREE");
        waitUntil(() -> "این کارت هدیه قبلا استفاده شده است".equals(text(voucher, R.id.txt_error)));
        redeem(voucher, "NOSUCHCODE");
        waitUntil(() -> "کارت هدیه معتبر نیست".equals(text(voucher, R.id.txt_error)));

        redeem(voucher, "GIFT50");
        // GIFT50 adds credit instead of a subscription, and its message begins with the amount
        // 50000.
        waitUntil(() -> text(voucher, R.id.txt_error).startsWith("50000 "));
        // Pausing and resuming the activity makes the profile read the credit again; the new
        // balance shows in Persian digits with grouping.
        controller.pause().resume();
        waitUntil(() -> text(profile, R.id.btnCredit).contains("۵۰,۰۰۰"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editSendsChangedNamesAndCroppedGalleryAvatar() throws Exception {
        login("09121234567");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        waitUntil(() -> texts(profile.findViewById(R.id.profileRoot)).contains("09121234567"));
        profile.findViewById(R.id.btnEdit).performClick();
        waitUntil(() -> profile.findViewById(R.id.etFirstName) != null);
        ((EditText) profile.findViewById(R.id.etFirstName)).setText("سارا");
        ((EditText) profile.findViewById(R.id.etLastName)).setText("رضایی");
        ((EditText) profile.findViewById(R.id.etUsername)).setText("s!");
        // The username s! must be rejected with an error on its TextInputLayout; the test then
        // fixes it before saving.
        profile.findViewById(R.id.tick).performClick();
        assertEquals(profile.getString(R.string.username_is_not_valid),
                ((TextInputLayout) profile.findViewById(R.id.tilUsername)).getError().toString());
        ((EditText) profile.findViewById(R.id.etUsername)).setText("sara.r");

        // Granting storage permission lets the avatar flow go on without a permission request.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.btnChangeAvatar).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the chooser is taken as the gallery entry; the ACTION_PICK check below
        // confirms that choice.
        shadowOf(chooser).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Hands back an 800 by 600 picture as the picker's result, and the profile passes it on to
        // the cropper.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo(800, 600)));

        ShadowActivity.IntentForResult cropRequest = shadowOf(profile).getNextStartedActivityForResult();
        // Only create is run on the crop activity; it must finish at once, and its result code and
        // intent are then delivered to the profile.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest.intent).create().get();
        assertTrue(crop.isFinishing());
        shadowOf(profile).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        profile.findViewById(R.id.tick).performClick();
        waitUntil(() -> texts(profile.findViewById(R.id.profileRoot)).contains("سارا رضایی"));

        // Reads the member straight from the server to check the stored username and the avatar
        // URL.
        JsonObject stored = get("v3/user?auth_code=" + GeneralConstants.getToken(profile));
        assertEquals("sara.r", stored.get("username").getAsString());
        try (InputStream in = new URL(stored.get("avatar").getAsString()).openStream()) {
            Bitmap avatar = BitmapFactory.decodeStream(in);
            // The stored avatar is 512 by 512 although the picked picture was 800 by 600, so it
            // was cropped and scaled before the upload.
            assertEquals(512, avatar.getWidth());
            assertEquals(512, avatar.getHeight());
        }
    }

    @Test
    public void logoutClearsUserAndOpensLoginWithLogoutText() throws Exception {
        login("09121234567");
        String token = GeneralConstants.getToken(RuntimeEnvironment.getApplication());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        waitUntil(() -> texts(profile.findViewById(R.id.profileRoot)).contains("09121234567"));
        profile.findViewById(R.id.txtLogout).performClick();
        waitUntil(() -> profile.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        AskDialog ask = (AskDialog) profile.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(profile.getString(R.string.msg_exit), text(ask, R.id.text));
        ask.getDialog().findViewById(R.id.yes).performClick();
        // Confirming the logout dialog must finish the profile screen.
        waitUntil(profile::isFinishing);

        assertNull(GeneralConstants.getToken(profile));
        assertEquals(-1, UserStatusUtils.getUserStatus());
        // The server answers 401 for the old token, so the logout also reached the server, not
        // only local storage.
        assertEquals(401, status("v3/user?auth_code=" + token));
        Intent next = shadowOf(profile).peekNextStartedActivity();
        // The login intent carries the flag that makes the login screen show its after-logout
        // text.
        assertTrue(next.getBooleanExtra(NeedActivationFragment.NEED_ACTIVATION_FROM_LOGOUT_KEY, false));
        OtpActivity otp = follow(profile, OtpActivity.class);
        waitUntil(() -> texts(otp.getWindow().getDecorView()).contains("برای ادامه دوباره وارد شوید."));
    }

    private static DialogFragment openGiftDialog(ProfileActivity profile) {
        profile.findViewById(R.id.btnGiftCode).performClick();
        // The voucher dialog belongs to the fragment tagged PROFILE, so it is looked up in that
        // fragment's child fragment manager.
        FragmentManager manager = profile.getSupportFragmentManager().findFragmentByTag("PROFILE").getChildFragmentManager();
        waitUntil(() -> manager.findFragmentByTag(VoucherFragmentDialog.class.getName()) != null);
        return (DialogFragment) manager.findFragmentByTag(VoucherFragmentDialog.class.getName());
    }

    private static void redeem(DialogFragment voucher, String code) {
        ((EditText) voucher.getDialog().findViewById(R.id.et_voucher)).setText(code);
        // rl_payment is the control that submits the typed code.
        voucher.getDialog().findViewById(R.id.rl_payment).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    /** A picture in the gallery, as a content the picker would hand back. */
    private static Uri photo(int width, int height) throws Exception {
        // Writes a solid-colour PNG of the given size to the app's files folder and returns its
        // file URI.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private JsonObject get(String path) throws Exception {
        try (InputStream in = new URL(server.url() + path).openStream()) {
            // Reads the whole body as UTF-8 and parses it as one JSON object.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private int status(String path) throws Exception {
        // Only the response code is read; the body is left unread.
        return ((java.net.HttpURLConnection) new URL(server.url() + path).openConnection()).getResponseCode();
    }
}
