package com.velvotia.neo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.velvotia.neo.main.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): the app's host. Starts StartActivity as Android would, with the launcher
 * intent or a VIEW intent on -Dlaunch.uri, starts what the app starts, lets its timers and network calls
 * run against the stubs/ server, then writes a screenshot (-Dlaunch.png) and prints the visible text.
 * Not part of the test run (its name matches no test pattern): mvn test -Dtest=Launch.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends ServerTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // An empty or unset launch.uri means a launcher start.
        String uri = System.getProperty("launch.uri", "");
        Intent intent = uri.isEmpty() ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        Activity top = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        // launch.seconds defaults to 8. Each round advances the main looper by 100 ms and sleeps
        // 100 ms of real time so background calls can finish.
        long end = System.currentTimeMillis() + Long.getLong("launch.seconds", 8) * 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Robolectric does not run started services itself. Here each one is created and given
            // one start command, with flags 0 and start id 1.
            Intent service = shadowOf(top).getNextStartedService();
            if (service != null) {
                Robolectric.buildService((Class<? extends Service>) Class.forName(service.getComponent().getClassName()), service).create().startCommand(0, 1);
            }
            Intent next = shadowOf(top).getNextStartedActivity();
            // The intent is taken off the queue either way. One without a component, such as a
            // browser VIEW, is printed nowhere and not followed.
            if (next != null && next.getComponent() != null) {
                System.out.println("started " + next.getComponent().getShortClassName() + " " + next.getExtras());
                // The new activity becomes top and the previous one stays alive, as it would on
                // the back stack.
                top = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            }
            Thread.sleep(100);
        }
        View screen = top.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so the window must have been laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        String png = System.getProperty("launch.png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + top.getClass().getSimpleName() + ", screenshot " + png);
        System.out.println("text: " + texts(screen));
        // A dialog draws in its own window, so its text is not inside screen and is printed on its
        // own.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
    }
}
