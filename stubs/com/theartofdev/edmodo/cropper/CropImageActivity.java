// Stand-in for com.theartofdev.edmodo.cropper.CropImageActivity (Android-Image-Cropper): shows no
// crop window; it crops the centre of the image to the asked aspect ratio at once, scales it up to
// the asked minimum size, saves it in the cache folder and returns its uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            Uri result = crop(intent.getParcelableExtra(CropImage.EXTRA_SOURCE),
                    intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 0), intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0),
                    intent.getIntExtra(CropImage.EXTRA_MIN_WIDTH, 0), intent.getIntExtra(CropImage.EXTRA_MIN_HEIGHT, 0),
                    CropImageView.CropShape.OVAL.name().equals(intent.getStringExtra(CropImage.EXTRA_SHAPE)));
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, result));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        }
        finish();
    }

    private Uri crop(Uri source, int aspectX, int aspectY, int minWidth, int minHeight, boolean oval) throws IOException {
        if (source == null)
            throw new IOException("no image to crop");
        Bitmap image;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            image = BitmapFactory.decodeStream(in);
        }
        if (image == null)
            throw new IOException("not an image: " + source);

        // The largest centred rectangle of the asked ratio (the whole image when none was asked).
        int width = image.getWidth();
        int height = image.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX)
                width = Math.max(1, (int) ((long) height * aspectX / aspectY));
            else
                height = Math.max(1, (int) ((long) width * aspectY / aspectX));
        }
        Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);

        // The library's minimum result size only keeps the crop window from being dragged smaller
        // than that many pixels, while this stub enlarges a smaller crop instead: a 300×200 crop
        // with a minimum width of 600 and no minimum height gets scale max(1, 2, 0) = 2 and is
        // saved as 600×400.
        float scale = Math.max(1f, Math.max((float) minWidth / width, (float) minHeight / height));
        if (scale > 1f)
            cropped = Bitmap.createScaledBitmap(cropped, Math.round(width * scale), Math.round(height * scale), true);

        if (oval) {
            // Outside the oval becomes transparent, so this shape is saved as PNG.
            Bitmap masked = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(masked).drawOval(0, 0, masked.getWidth(), masked.getHeight(), paint);
            cropped = masked;
        }

        File file = new File(getCacheDir(), "cropped" + System.currentTimeMillis() + (oval ? ".png" : ".jpg"));
        try (OutputStream out = new FileOutputStream(file)) {
            if (!cropped.compress(oval ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out))
                throw new IOException("cannot write " + file);
        }
        return Uri.fromFile(file);
    }
}
