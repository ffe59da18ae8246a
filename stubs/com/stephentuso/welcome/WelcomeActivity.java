// Stand-in for com.stephentuso.welcome.WelcomeActivity (welcome library): shows the configured
// pages in a swipeable pager with page dots and, as configured, skip and next/done buttons. Done
// and skip set RESULT_OK and finish.
package com.stephentuso.welcome;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public abstract class WelcomeActivity extends AppCompatActivity {
    // Fixed, so the page fragments find their pager again when the activity is recreated.
    private static final int PAGER_ID = 0x00fe0001;

    private WelcomeConfiguration configuration;
    private List<WelcomePage<?>> pages;
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private ViewPager pager;
    private LinearLayout indicator;
    private Button nextButton;

    protected abstract WelcomeConfiguration configuration();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configuration = configuration();
        pages = configuration.getPages();

        FrameLayout root = new FrameLayout(this);
        pager = new ViewPager(this);
        pager.setId(PAGER_ID);
        pager.setAdapter(new PagesAdapter());
        pager.addOnPageChangeListener(new PageChangeListener());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(bottomBar(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        if (!pages.isEmpty())
            pager.setBackgroundColor(configuration.getBackgroundColor(0));
        showPosition(pager.getCurrentItem());
    }

    private View bottomBar() {
        int padding = dp(12);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(padding, padding, padding, padding);
        boolean standard = configuration.getBottomLayout() == WelcomeConfiguration.BottomLayout.STANDARD;
        Typeface typeface = WelcomeUtils.loadTypeface(this, configuration.getDoneButtonTypefacePath());

        if (standard && configuration.canSkip()) {
            Button skip = button("Skip", typeface);
            skip.setOnClickListener(v -> completeWelcomeScreen());
            bar.addView(skip);
        }

        indicator = new LinearLayout(this);
        indicator.setGravity(Gravity.CENTER);
        for (int i = 0; i < pages.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.WHITE);
            View dotView = new View(this);
            dotView.setBackground(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
            params.setMargins(dp(4), 0, dp(4), 0);
            indicator.addView(dotView, params);
        }
        bar.addView(indicator, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        if (standard) {
            nextButton = button("Next", typeface);
            nextButton.setOnClickListener(v -> {
                if (pager.getCurrentItem() < pages.size() - 1)
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                else
                    completeWelcomeScreen();
            });
            bar.addView(nextButton);
        }
        return bar;
    }

    private Button button(String text, Typeface typeface) {
        Button button = new Button(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.TRANSPARENT);
        if (typeface != null)
            button.setTypeface(typeface);
        return button;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Marks the current page's dot and names the last page's button "Done".
     */
    private void showPosition(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++)
            indicator.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        if (nextButton != null)
            nextButton.setText(position >= pages.size() - 1 ? "Done" : "Next");
    }

    /**
     * Ends the welcome screen as done: RESULT_OK, then finish.
     */
    protected void completeWelcomeScreen() {
        // This stub only sets the result and finishes. The library also records the welcome screen
        // as completed in shared preferences, and this stub keeps no such record.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Goes back one page when so configured and not on the first page; otherwise leaves as a skip
     * when skipping is allowed, and stays when it is not.
     */
    @Override
    public void onBackPressed() {
        if (configuration.getBackButtonNavigatesPages() && pager.getCurrentItem() > 0)
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        else if (configuration.canSkip())
            completeWelcomeScreen();
    }

    private class PagesAdapter extends FragmentPagerAdapter {

        PagesAdapter() {
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        /**
         * With swipe-to-dismiss an empty page follows the last one; reaching it finishes.
         */
        @Override
        public int getCount() {
            return pages.size() + (configuration.getSwipeToDismiss() ? 1 : 0);
        }

        @Override
        public Fragment getItem(int position) {
            return position < pages.size() ? pages.get(position).fragment() : new Fragment();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }
    }

    /**
     * Blends the background between page colours, moves the dots, and passes every pager event to
     * the page fragments that implement WelcomePage.OnChangeListener.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position < pages.size()) {
                int from = configuration.getBackgroundColor(position);
                int to = position + 1 < pages.size() ? configuration.getBackgroundColor(position + 1) : from;
                pager.setBackgroundColor((Integer) argbEvaluator.evaluate(positionOffset, from, to));
            }
            for (int i = 0; i < fragments.size(); i++)
                if (fragments.valueAt(i) instanceof WelcomePage.OnChangeListener)
                    ((WelcomePage.OnChangeListener) fragments.valueAt(i)).onWelcomeScreenPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            if (position >= pages.size()) {
                completeWelcomeScreen();
                return;
            }
            showPosition(position);
            for (int i = 0; i < fragments.size(); i++)
                if (fragments.valueAt(i) instanceof WelcomePage.OnChangeListener)
                    ((WelcomePage.OnChangeListener) fragments.valueAt(i)).onWelcomeScreenPageSelected(position, pages.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            for (int i = 0; i < fragments.size(); i++)
                if (fragments.valueAt(i) instanceof WelcomePage.OnChangeListener)
                    ((WelcomePage.OnChangeListener) fragments.valueAt(i)).onWelcomeScreenPageScrollStateChanged(pager.getCurrentItem(), state);
        }
    }
}
