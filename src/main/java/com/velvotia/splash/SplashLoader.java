/*
 * Applies a cached splash screen: loadSplash reads data.json, logo.png and pattern.png from one
 * app-files directory, parses the JSON into a SplashResponse with Gson, then loads the logo with
 * Glide, tiles the pattern and sets the background color. The target views and Context come in
 * through the constructor.
 */
package com.velvotia.splash;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velvotia.splash.model.SplashResponse;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SplashLoader {

    private final Context context;
    private View background;
    private View pattern;
    private ImageView imgLogo;
    private int version;
    private BitmapDrawable patternDrawable;

    public SplashLoader(Context context, View background, View pattern, ImageView imgLogo, int version) {
        this.setBackground(background);
        this.setPattern(pattern);
        this.setImgLogo(imgLogo);
        this.setVersion(version);
        this.context = context;
    }

    /**
     * Returns the parsed response after styling the views, or null when any of the three files is
     * missing or reading fails.
     */
    SplashResponse loadSplash() {
        File dir = new File(getContext().getFilesDir(), "ir.velvotia.haftesobh");
        File file = new File(dir, "data.json");
        File logo = new File(dir, "logo.png");
        File pattern = new File(dir, "pattern.png");
        // All three files must exist; otherwise no view is touched and null is returned.
        if (file.exists() && logo.exists() && pattern.exists()) {
            int size = (int) file.length();
            try {
                byte[] bytes = getDataJsonFromFile(file, size);
                // UnsupportedEncodingException from the charset name is an IOException, so the
                // catch below also covers this line.
                String jsonString = new String(bytes, "UTF-8");

                // parse splash data
                Gson gson = new Gson();
                SplashResponse response = gson.fromJson(jsonString, SplashResponse.class);

                // get pattern drawable
                initPatternDrawable(dir);


                // load splash
                Glide.with(getContext()).load(logo).into(getImgLogo());
                // Uses the tiled drawable that initPatternDrawable just assigned, so that call
                // must come first.
                getPattern().setBackground(patternDrawable);
                // The JSON color string must be a format Color.parseColor accepts, such as
                // "#RRGGBB" or "#AARRGGBB".
                getBackground().setBackgroundColor(Color.parseColor(response.getColor()));
                return response;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds the drawable from the path dir/pattern.png and tiles it in both directions so it
     * repeats across the pattern view.
     */
    private void initPatternDrawable(File dir) {
        this.patternDrawable = new BitmapDrawable(getContext().getResources(), dir + "/pattern.png");
        this.patternDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    /**
     * Fills a size-length array with one read call on a buffered stream over the file.
     */
    private byte[] getDataJsonFromFile(File file, int size) throws IOException {
        byte[] bytes = new byte[size];
        FileInputStream fileInputStream = new FileInputStream(file);
        BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
        bufferedInputStream.read(bytes, 0, bytes.length);
        return bytes;
    }

    public Context getContext() {
        return context;
    }

    public int getVersion() {
        return version;
    }

    public View getBackground() {
        return background;
    }

    public void setBackground(View background) {
        this.background = background;
    }

    public View getPattern() {
        return pattern;
    }

    public void setPattern(View pattern) {
        this.pattern = pattern;
    }

    public ImageView getImgLogo() {
        return imgLogo;
    }

    public void setImgLogo(ImageView imgLogo) {
        this.imgLogo = imgLogo;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
