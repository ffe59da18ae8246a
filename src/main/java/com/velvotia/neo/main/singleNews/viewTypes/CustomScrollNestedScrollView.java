/*
 * A NestedScrollView subclass whose position changes only through explicit scrollToPos calls,
 * while nested-scroll callbacks still pass through to the parent implementation unchanged.
 */
package com.velvotia.neo.main.singleNews.viewTypes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class CustomScrollNestedScrollView extends NestedScrollView{

    public CustomScrollNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public CustomScrollNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    // Regular scrolling is disabled; only scrollToPos moves the view.
    @Override
    public void scrollBy(int x, int y) {
    }

    /**
     * Both calls go to the superclass because this class's own scrollBy and scrollTo are empty.
     * The final position is the absolute (x, y) handed to super.scrollTo, so scrollToPos(0, 40)
     * ends at y 40 whatever the previous offset was.
     */
    public void scrollToPos( int x, int y) {
        super.scrollBy(x, y);
        super.scrollTo(x, y);
    }

    /**
     * Since super is never called, NestedScrollView's scroll-change handling is skipped, including
     * notifying any registered OnScrollChangeListener.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    }

    /**
     * Kept empty so that internal paths which end in scrollTo leave the position unchanged, such
     * as View's scrollBy.
     */
    @Override
    public void scrollTo(int x, int y) {
    }


    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
    }
}
