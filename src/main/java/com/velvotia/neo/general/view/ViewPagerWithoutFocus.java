package com.velvotia.neo.general.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages never take focus, so a page's WebView finishing loading cannot grab
 * focus and make its scrolling parent jump to it. Touch input is unaffected.
 */
public class ViewPagerWithoutFocus extends ViewPager {

    public ViewPagerWithoutFocus(Context context) {
        super(context);
        // Set in both constructors so inflated and code-built pagers act alike. Children still get
        // touch events.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public ViewPagerWithoutFocus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }
}
