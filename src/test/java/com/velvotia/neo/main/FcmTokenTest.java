/*
 * Checks that launching the app sends the messaging token to the news server once, retries after a
 * failed send, and reports the build state under the member's auth code. newServer swaps in a
 * server that has seen no request, so each phase can tell whether that launch sent the token.
 * launch goes from StartActivity to MainActivity through follow.
 */
package com.velvotia.neo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.velvotia.neo.R;
import com.velvotia.neo.ServerTest;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.general.utils.UserStatusUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import newsserver.NewsServer;

public class FcmTokenTest extends ServerTest {

    @Test
    public void deviceTokenIsSentOnceAndAgainAfterAFailedSend() throws Exception {
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        server.stop();
        launch();
        // With the server stopped the send cannot succeed, yet the token must still be saved in
        // preferences.
        waitUntil(() -> token.equals(GeneralConstants.getFcmToken(RuntimeEnvironment.getApplication())));

        newServer();
        launch();
        waitUntil(() -> server.hasFcmToken(token)
                && GeneralConstants.getBooleanPreference(RuntimeEnvironment.getApplication(), "PREF_FCM_TOKEN_FLAG"));

        newServer();
        MainActivity again = launch();
        waitUntil(() -> texts(again.findViewById(R.id.menu_container)).contains("سیاسی"));
        // The third launch is waited on until the menu has loaded, so by then a resend would have
        // arrived; the newest server must not have the token.
        assertFalse(server.hasFcmToken(token));
    }

    @Test
    public void buildStateIsReportedWithTheAuthCode() {
        login("09121112233");
        String authCode = UserStatusUtils.getAuthCode(RuntimeEnvironment.getApplication());
        launch();
        waitUntil(() -> server.buildState(authCode) != null);
        assertEquals("normal", server.buildState(authCode));
    }

    private MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return follow(Robolectric.buildActivity(StartActivity.class, launcher).setup().get(), MainActivity.class);
    }

    /** Replaces the server by a fresh one, which has seen no request yet. */
    private void newServer() throws Exception {
        server.stop();
        server = new NewsServer(new File("stubs/newsserver/data"));
        // Port 0 lets the server take any free port, and setApiUrl points the app at that address.
        server.start(0);
        UrlUtils.setApiUrl(server.url());
    }
}
