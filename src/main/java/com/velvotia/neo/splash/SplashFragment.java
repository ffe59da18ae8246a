/*
 * Builds the splash screen from files cached in app storage. onCreateView inflates the layout,
 * applies fonts, calls loadSplash and logs an app-open analytics event. loadSplash reads data.json
 * into a SplashResponse, shows logo.png and tiles pattern.png. It paints the background from the
 * response's gradient or single color and stores the response version in preferences. If any of
 * the three files is missing, the default layout stays and the Danestani panel is shown on that
 * build.
 */
package com.velvotia.neo.splash;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.splash.model.SplashResponse;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SplashFragment extends Fragment {

    private View pattern, background;
    private RelativeLayout rlDanestaniSplash;
    private ImageView imgLogo;
    private int version;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_splash, container, false);
        pattern = v.findViewById(R.id.pattern);
        background = v.findViewById(R.id.background);
        imgLogo = v.findViewById(R.id.imgLogo);
        rlDanestaniSplash = v.findViewById(R.id.rl_danestani_splash);
        TextUtil.setFonts(v);
        loadSplash();
        // The event parameters are fixed strings, and the event is skipped when the fragment has
        // no context.
        Bundle bundle = new Bundle();
        bundle.putString("value", "hafteSobh");
        bundle.putString("market", "googleplay");
        if (getContext() != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, bundle);
        }
        return v;
    }

    public void loadSplash() {
        // Exceptions not caught inside end up in the outer catch and are dropped, leaving whatever
        // was already applied. Examples are an IllegalArgumentException from Color.parseColor or a
        // JsonSyntaxException from Gson.
        try {
            File root = new File(getContext().getFilesDir(), "ir.velvotia.haftesobh");
            File fileData = new File(root, "data.json");
            File fileLogo = new File(root, "logo.png");
            File filePattern = new File(root, "pattern.png");

            // All three files must exist; if any one is missing, the default splash is kept.
            if (fileData.exists() && fileLogo.exists() && filePattern.exists()) {


                // The whole file is read with one read call into a buffer sized from its length.
                // An empty file skips all styling.
                int len = (int) fileData.length();
                byte[] bytes = new byte[len];
                try {
                    FileInputStream fileInputStream = new FileInputStream(fileData);
                    BufferedInputStream bis = new BufferedInputStream(fileInputStream);
                    bis.read(bytes, 0, bytes.length);
                    if (len > 0) {
                        String content = new String(bytes, "UTF-8");
                        SplashResponse sp = new Gson().fromJson(content, SplashResponse.class);
                        setVersion(sp);
                        Glide.with(this).load(fileLogo).into(imgLogo);

                        final Resources res = getResources();
                        // The pattern is loaded from its path and repeated in both directions
                        // rather than stretched.
                        final BitmapDrawable bg = new BitmapDrawable(res, root + "/pattern.png");
                        bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        pattern.setBackground(bg);

                        SplashResponse.Gradient gradient = sp.getGradient();
                        if (gradient != null) {
                            // The gradient runs top to bottom through the start, center and end
                            // colors, and is used only when all three strings are non-empty.
                            // Otherwise the single color field is parsed instead, for example
                            // "#3366FF".
                            if (!gradient.getStartColor().isEmpty() && !gradient.getCenterColor().isEmpty() && !gradient.getEndColor().isEmpty()) {
                                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor(gradient.getStartColor()), Color.parseColor(gradient.getCenterColor()), Color.parseColor(gradient.getEndColor())});
                                gd.setCornerRadius(0f);
                                // setBackground needs API 16, so older devices use
                                // setBackgroundDrawable.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                                    background.setBackgroundDrawable(gd);
                                else background.setBackground(gd);
                            } else
                                background.setBackgroundColor(Color.parseColor(sp.getColor()));
                        } else
                            background.setBackgroundColor(Color.parseColor(sp.getColor()));
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                if (AppUtils.isDanestani())
                    rlDanestaniSplash.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * version is not assigned in this class, so it stays 0 and any positive version is stored. For
     * example, a data.json version of 3 writes 3 to SPLASH_VERSION.
     */
    private void setVersion(SplashResponse sp) {
        if (version < sp.getVersion())
            GeneralConstants.putIntPreference(getContext(), GeneralConstants.SPLASH_VERSION, sp.getVersion());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
