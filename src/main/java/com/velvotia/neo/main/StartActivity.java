/*
 * Entry activity that reads a deep link from the launch intent's data, or from a "content" extra
 * when the data is absent, and forwards to a screen before finishing. App-scheme links are routed
 * by host: post opens the single news screen, while menu and text open MainActivity with an id or
 * a title extra. Other links whose path is content/<slug> open MainActivity with the slug. When no
 * branch launches anything, MainActivity starts with the link and a showSplash flag.
 */
package com.velvotia.neo.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.util.CollectionUtils;
import com.velvotia.legacy.view.activity.BaseActivity;
import com.velvotia.neo.R;
import com.velvotia.neo.main.account.ProfileActivity;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;

import java.util.Objects;

@SuppressWarnings("SameParameterValue")
public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // splashOnShow stays true only for an app-scheme link with host post or menu and no path
        // segments; every other path clears it. started records that a branch already launched a
        // screen, so the fallback launch below is skipped.
        boolean splashOnShow = true;
        boolean started = false;
        Uri data = getIntent().getData();
        if (data == null) {
            // Missing extras or a missing "content" value throw here, are swallowed, and leave
            // data null, which leads to the plain MainActivity launch.
            try {
                Object _data = Objects.requireNonNull(getIntent().getExtras()).get("content");
                data = Uri.parse(Objects.requireNonNull(_data).toString());
            } catch (Exception ignored) {

            }
        }

        if (data != null && data.getScheme() != null) {
            if (data.getScheme().matches(getString(R.string.applink_scheme))) {
                if (data.getHost() != null) {
                    if (data.getHost().matches("post")) {
                        if (data.getPathSegments().size() > 0) {
                            // showPost launches the news screen itself and returns the link
                            // rebuilt onto the site URL, which replaces data.
                            data = showPost(data);
                            splashOnShow = false;
                            started = true;
                        }
                    } else if (data.getHost().matches("menu")) {
                        if (data.getPathSegments().size() > 0) {
                            showCategory(intent, data);
                            splashOnShow = false;
                            started = true;
                        }
                    } else if (data.getHost().matches("text")) {
                        if (data.getPathSegments().size() > 0) {
                            showText(intent, data);
                            started = true;
                        }
                        // For host text the splash is cleared even without segments, unlike post
                        // and menu.
                        splashOnShow = false;
                    } else {
                        splashOnShow = false;
                    }
                } else {
                    splashOnShow = false;
                }
            } else {
                if (!CollectionUtils.isEmpty(data.getPathSegments())) {
                    // Example: a web link with path /content/my-slug gives segments [content,
                    // my-slug], so "my-slug" is sent as postSlug.
                    if (data.getPathSegments().size() > 1 && data.getPathSegments().get(0).equals("content")) {
                        intent.putExtra("postSlug", data.getPathSegments().get(1));
                        startActivity(intent);
                        finish();
                        started = true;
                    }
                }
                splashOnShow = false;
            }
        } else {
            splashOnShow = false;
        }

        // The transition is zeroed both before and after finish so the hand-off shows no
        // animation.
        overridePendingTransition(0, 0);
        // When no branch started an activity, MainActivity starts with these extras and data.
        intent.putExtra("showSplash", splashOnShow);
        intent.setData(data);
        if (!started) {
            startActivity(intent);
        }
        finish();
        overridePendingTransition(0, 0);

    }

    private void showLoginActivity() {
        Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
        intent.putExtra("ROUTE_TO_PROFILE", 45);
        startActivity(intent);
    }

    private Uri showPost(Uri data) {
        // postID is parsed from the first path segment of this rebuilt URL, not from the incoming
        // link.
        data = Uri.parse((String.format("%s/%s", getString(R.string.site_url), data.getPathSegments().get(0))));
        Intent intent = new Intent(this, SingleNewsActivity.class);
        intent.putExtra("postID", firstSegmentId(data));
        startActivity(intent);
        finish();
        return data;
    }

    private void showCategory(Intent intent, Uri data) {
        intent.putExtra("menuId", firstSegmentId(data));
        startActivity(intent);
    }

    /**
     * Example: a first segment of "42" gives 42; "abc" or a missing segment gives -1.
     */
    private static int firstSegmentId(Uri data) {
        try {
            return Integer.parseInt(data.getPathSegments().get(0));
        } catch (Exception ignored) {
            return -1;
        }
    }

    /**
     * The first path segment is passed as the notification text; Uri.getPathSegments returns
     * decoded segments.
     */
    private void showText(Intent intent, Uri data) {
        String title = data.getPathSegments().get(0);
        intent.putExtra("argNotificationText", title);
        startActivity(intent);
    }
}
