// Stand-in for com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle (AndroidPdfViewer): a label
// with the page number that sits on the edge of the PDFView and follows the scroll position.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

public class DefaultScrollHandle extends RelativeLayout implements ScrollHandle {
    private static final int HIDE_DELAY_MILLIS = 1000;

    protected TextView textView;
    private final boolean inverted;
    private PDFView pdfView;
    private final Runnable hideRunnable = this::hide;

    public DefaultScrollHandle(Context context) {
        this(context, false);
    }

    /**
     * inverted puts the handle on the top edge instead of the bottom one.
     */
    public DefaultScrollHandle(Context context, boolean inverted) {
        super(context);
        this.inverted = inverted;
        textView = new TextView(context);
        setVisibility(INVISIBLE);
        setTextColor(0xff000000);
        setTextSize(16);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setupLayout(PDFView pdfView) {
        this.pdfView = pdfView;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(inverted ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM);
        pdfView.addView(this, params);
    }

    @Override
    public void destroyLayout() {
        if (pdfView != null)
            pdfView.removeView(this);
        pdfView = null;
    }

    /**
     * position runs from 0 (first page) to 1 (last page) along the view's width.
     */
    @Override
    public void setScroll(float position) {
        if (!shown())
            show();
        else
            removeCallbacks(hideRunnable);
        // The handle moves along the width only, unlike AndroidPdfViewer, which follows the height
        // when the document scrolls vertically.
        if (pdfView != null)
            setTranslationX((pdfView.getWidth() - getWidth()) * position);
    }

    @Override
    public void hideDelayed() {
        postDelayed(hideRunnable, HIDE_DELAY_MILLIS);
    }

    @Override
    public void setPageNum(int pageNum) {
        textView.setText(String.valueOf(pageNum));
    }

    @Override
    public boolean shown() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSize(int size_dp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size_dp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dragging does nothing here, unlike AndroidPdfViewer, whose handle scrolls the document
        // when dragged.
        return super.onTouchEvent(event);
    }
}
