package com.velvotia.neo.main.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velvotia.neo.R;
import com.velvotia.neo.ServerTest;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.UserStatusUtils;
import com.velvotia.neo.main.MainActivity;
import com.velvotia.neo.main.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTest {

    @Test
    public void profileActionLogsInByPhone() {
        MainActivity main = launch();
        main.findViewById(R.id.imgAccountCircle_container).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).peekNextStartedActivity();
        OtpActivity otp = follow(main, OtpActivity.class);
        login(otp, "09121234567");
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        assertEquals(1, UserStatusUtils.getUserStatus());
        System.out.println("TOKEN " + GeneralConstants.getToken(main) + " toast " + ShadowToast.getTextOfLatestToast());
    }

    private MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        return follow(start, MainActivity.class);
    }
}
