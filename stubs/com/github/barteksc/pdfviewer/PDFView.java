// Stand-in for com.github.barteksc.pdfviewer.PDFView (AndroidPdfViewer): renders no pages; load()
// checks that the file is a PDF, keeps it and the default page, and sets up the scroll handle, or
// reports the failure to the error listener.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class PDFView extends RelativeLayout {
    private static final String TAG = "PDFView";

    private File loadedFile;
    private int defaultPage;
    private ScrollHandle scrollHandle;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * The file of the last successful load, or null.
     */
    public File getLoadedFile() {
        return loadedFile;
    }

    /**
     * The page shown first by the last successful load (0-based).
     */
    public int getDefaultPage() {
        return defaultPage;
    }

    private static boolean startsWithPdfHeader(File file) throws IOException {
        byte[] header = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < header.length) {
                int n = in.read(header, read, header.length - read);
                if (n < 0)
                    return false;
                read += n;
            }
        }
        return new String(header, StandardCharsets.US_ASCII).equals("%PDF");
    }

    /**
     * Only the scroll handle, error listener and default page take effect; nothing is rendered
     * here, so the swipe, snap, spacing, order and fit options are accepted and dropped.
     */
    public class Configurator {
        private final File file;
        private ScrollHandle scrollHandle;
        private OnErrorListener onErrorListener;
        private int defaultPage;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Configurator pageSnap(boolean pageSnap) {
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator loadReverse(boolean loadReverse) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            return this;
        }

        /**
         * The load runs at once on the calling thread, unlike AndroidPdfViewer, which decodes in a
         * background task and reports completion or errors later.
         */
        public void load() {
            Throwable error = null;
            try {
                if (file == null || !file.isFile())
                    error = new FileNotFoundException("no PDF file at " + file);
                else if (!startsWithPdfHeader(file))
                    error = new IOException("not a PDF file: " + file);
            } catch (IOException e) {
                error = e;
            }
            if (error != null) {
                if (onErrorListener != null)
                    onErrorListener.onError(error);
                else
                    Log.e(TAG, "load failed", error);
                return;
            }
            if (PDFView.this.scrollHandle != null)
                PDFView.this.scrollHandle.destroyLayout();
            loadedFile = file;
            PDFView.this.defaultPage = defaultPage;
            PDFView.this.scrollHandle = scrollHandle;
            if (scrollHandle != null) {
                scrollHandle.setupLayout(PDFView.this);
                scrollHandle.setPageNum(defaultPage + 1);
            }
        }
    }
}
