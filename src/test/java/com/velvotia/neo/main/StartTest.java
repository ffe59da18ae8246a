/*
 * Covers a cold launch: StartActivity must finish and hand over to MainActivity, which shows a
 * splash and then the menu and the latest news. The first launch starts the SplashResolver
 * service, which the test runs by hand so that it saves the splash assets. A second launch then
 * shows that splash. The RxJava computation scheduler is replaced by a TestScheduler, so the
 * splash timer moves only when the test advances it, and RxJavaHooks.reset restores the default
 * before the test waits for later work.
 */
package com.velvotia.neo.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;

import com.velvotia.neo.R;
import com.velvotia.neo.ServerTest;
import com.velvotia.splash.SplashResolver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

public class StartTest extends ServerTest {

    @Test
    public void plainLaunchShowsServerSplashThenHomeWithMenuAndLatestNews() {
        MainActivity first = launch();
        Intent service = shadowOf(first).getNextStartedService();
        assertEquals(SplashResolver.class.getName(), service.getComponent().getClassName());
        // startCommand calls the service's onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(SplashResolver.class, service).create().startCommand(0, 1);
        // The saved logo file is the sign that the resolver has finished storing the splash
        // assets.
        waitUntil(() -> new File(first.getFilesDir(), "ir.velvotia.haftesobh/logo.png").exists());

        // The splash timer runs on this clock, so a slow start can't end the splash before it is seen.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        MainActivity main = launch();
        View splash = main.findViewById(R.id.background);
        assertArrayEquals(new int[]{Color.parseColor("#C62828"), Color.parseColor("#B71C1C"), Color.parseColor("#7F0000")},
                ((GradientDrawable) splash.getBackground()).getColors());
        // Advancing the test clock by 1700 ms fires the splash timer; the splash view is then
        // expected to be removed from the layout.
        clock.advanceTimeBy(1700, TimeUnit.MILLISECONDS);
        RxJavaHooks.reset();
        waitUntil(() -> main.findViewById(R.id.background) == null);
        waitUntil(() -> texts(main.findViewById(R.id.menu_container)).contains("سیاسی")
                && texts(main.findViewById(R.id.content_container)).contains("نشست مجلس درباره بودجه سال آینده"));
    }

    @Test
    public void leavingDuringTheSplashStartsHomeOnReturn() {
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        // Stopping home before the timer fires, then firing it while home is stopped, checks that
        // the hand-over to home still happens after a restart.
        main.pause().stop();
        clock.advanceTimeBy(1700, TimeUnit.MILLISECONDS);
        RxJavaHooks.reset();
        // Idling the main looper runs the work the timer posted while the activity was stopped,
        // before the restart.
        shadowOf(Looper.getMainLooper()).idle();
        main.restart().resume();
        waitUntil(() -> main.get().findViewById(R.id.background) == null
                && texts(main.get().findViewById(R.id.content_container)).contains("نشست مجلس درباره بودجه سال آینده"));
    }

    private MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        assertTrue(start.isFinishing());
        return follow(start, MainActivity.class);
    }
}
