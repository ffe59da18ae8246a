package com.velvotia.legacy.view.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller whose scrolls always take the same time, for a ViewPager that slides by itself.
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * Every scroll lasts 800 ms, however far it moves.
     */
    private static final int DURATION = 800;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * The four-argument form would use Scroller's default time, so it is routed to DURATION too.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    /**
     * The caller's duration is discarded.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
