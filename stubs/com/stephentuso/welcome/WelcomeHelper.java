// Stand-in for com.stephentuso.welcome.WelcomeHelper (welcome library): starts a welcome screen
// activity.
package com.stephentuso.welcome;

import android.app.Activity;
import android.content.Intent;

public class WelcomeHelper {
    /**
     * The request code the welcome screen is started with; its result comes back with it.
     */
    public static final int DEFAULT_WELCOME_SCREEN_REQUEST = 1;

    private final Activity activity;
    private final Class<?> activityClass;

    public WelcomeHelper(Activity activity, Class<?> activityClass) {
        this.activity = activity;
        this.activityClass = activityClass;
    }

    /**
     * Shows the welcome screen now, every time it is called.
     */
    public void forceShow() {
        activity.startActivityForResult(new Intent(activity, activityClass), DEFAULT_WELCOME_SCREEN_REQUEST);
    }
}
