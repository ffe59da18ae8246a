package com.velvotia.neo.main.singleNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.velvotia.neo.R;
import com.velvotia.neo.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

public class SingleNewsTest extends ServerTest {

    @Test
    public void probe() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleNewsActivity.class);
        intent.putExtra("postID", 102);
        intent.putIntegerArrayListExtra("IDs", new ArrayList<>(Arrays.asList(101, 102, 103)));
        SingleNewsActivity a = Robolectric.buildActivity(SingleNewsActivity.class, intent).setup().get();
        waitUntil(() -> texts(a.findViewById(R.id.newsPager)).toString().contains("مجلس") || true);
        for (int i = 0; i < 40; i++) waitUntil(() -> true);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        System.out.println("TEXTS " + texts(a.getWindow().getDecorView()));
    }
}
