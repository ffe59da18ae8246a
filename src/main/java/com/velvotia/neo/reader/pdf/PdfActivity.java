/*
 * Shows an encrypted PDF. onCreate decrypts the file named by the PDF_PATH extra into a temporary
 * file, openFile loads that copy into the PDFView, and onDestroy deletes it.
 */
package com.velvotia.neo.reader.pdf;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.velvotia.neo.R;
import com.velvotia.service.EncDecUtils;

import java.io.File;
import java.io.IOException;

public class PdfActivity extends AppCompatActivity {
    public static final String PDF_PATH = "PDF_PATH";
    public static final String PDF_ID = "ID";
    private PDFView pdfView;
    private File decryptedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        View decorView = getWindow().getDecorView();
        // Immersive sticky full screen hides the navigation bar while reading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        pdfView = findViewById(R.id.pdfView);
        String p = getIntent().getStringExtra(PDF_PATH);
        decryptedFile = getDecryptedFile(new File(p));
        openFile(0);
    }

    @Override
    protected void onDestroy() {
        // Deletes the plaintext copy so it is not left in the temp directory after the reader
        // closes.
        if (decryptedFile != null)
            decryptedFile.delete();
        super.onDestroy();
    }

    /**
     * The temp file has the prefix dec and the encrypted file's name as its suffix. Whatever
     * decryptFileStream returns is the file the activity loads and later deletes.
     */
    private File getDecryptedFile(File encryptedFile) {
        File decryptedFile = null;
        try {
            decryptedFile = File.createTempFile("dec", encryptedFile.getName());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return EncDecUtils.decryptFileStream(encryptedFile, decryptedFile);
    }

    public void openFile(final int page) {
        // Pages swipe horizontally and snap one at a time, and each is fitted to the view height.
        // Load errors are only printed.
        PDFView.Configurator configurator = pdfView.fromFile(decryptedFile).swipeHorizontal(true).scrollHandle(new ScrollHandler(this)).pageSnap(true).autoSpacing(false).enableSwipe(true).onError(Throwable::printStackTrace).loadReverse(true).defaultPage(page).pageFitPolicy(FitPolicy.HEIGHT);

        configurator.load();

    }

}
