/*
 * Customizes the PDF viewer's page-number scroll handle. Both constructors apply the app fonts to
 * its label, most overrides just call the superclass, and touch handling also goes through
 * performClick.
 */
package com.velvotia.neo.reader.pdf;

import android.content.Context;
import android.view.MotionEvent;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.velvotia.neo.general.utils.TextUtil;

class ScrollHandler extends DefaultScrollHandle {

    /**
     * textView is created by the DefaultScrollHandle constructor, so the fonts can be set only
     * after super runs.
     */
    public ScrollHandler(Context context) {
        super(context);
        TextUtil.setFonts(this.textView);
    }

    public ScrollHandler(Context context, boolean inverted) {
        super(context, inverted);
        TextUtil.setFonts(this.textView);
    }

    @Override
    public void setupLayout(PDFView pdfView) {
        super.setupLayout(pdfView);
    }

    @Override
    public void destroyLayout() {
        super.destroyLayout();
    }

    @Override
    public void setScroll(float position) {
        super.setScroll(position);
    }

    @Override
    public void hideDelayed() {
        super.hideDelayed();
    }

    @Override
    public void setPageNum(int pageNum) {
        super.setPageNum(pageNum);
    }

    @Override
    public boolean shown() {
        return super.shown();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    @Override
    public void setTextSize(int size_dp) {
        super.setTextSize(size_dp);
    }

    /**
     * Calls performClick on each touch event, as expected of views that override onTouchEvent. The
     * default handling still decides the return value.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        performClick();
        return super.onTouchEvent(event);
    }

    /**
     * Reports the click as handled whatever the superclass returns.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

}
