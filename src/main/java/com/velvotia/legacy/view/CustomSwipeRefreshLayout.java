/*
 * Swipe-to-refresh container that reports every touch event it receives as a click and absorbs any
 * IllegalArgumentException thrown by the parent's touch handling.
 */
package com.velvotia.legacy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public CustomSwipeRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If the superclass throws IllegalArgumentException, the event is still reported as
        // consumed (true) instead of letting the exception propagate.
        try {
            // Runs for every touch event, including move and down, not only when the finger is
            // lifted.
            performClick();
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }
}
