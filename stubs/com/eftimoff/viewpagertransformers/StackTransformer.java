// Stand-in for com.eftimoff.viewpagertransformers.StackTransformer (viewpager-transformers): the
// current page slides away while the next one stays put beneath it, like a stack of cards.
package com.eftimoff.viewpagertransformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class StackTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // A page to the right (position > 0) is shifted back by its own offset so it stays in place
        // under the current one; a page to the left moves normally.
        page.setTranslationX(position > 0 ? -page.getWidth() * position : 0f);
    }
}
