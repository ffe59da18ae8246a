/*
 * Hosts a CustomViewPager of NewsSimpleListFragment pages and keeps the pager, the menu and the
 * parent's header in step through callbacks given to newInstance. On a swipe, titleSet and
 * menuSelect report the new category, and closeSlider, openSlider and unlockAppBar drive the
 * featured slider. The selected index is saved in the "lastNewsPagedSelected" int preference and
 * on MainActivity, and onResume moves the pager back to it. changePage lets the menu move the
 * pager, with MENU_SELECTED keeping that move from being echoed back to the menu.
 */
package com.velvotia.neo.main.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.util.IabHelper;
import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.view.CustomViewPager;
import com.velvotia.neo.main.MainActivity;
import com.velvotia.neo.main.menu.repo.model.Menu;
import com.velvotia.neo.main.menu.repo.model.MenuPlus;
import com.velvotia.neo.main.singleNews.PagerAdapter;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;

public class NewsPagedListFragment extends Fragment {

    private CustomViewPager viewPager;

    private PagerAdapter pagerAdapter;

    /**
     * Set only by newInstance; onPageSelected and changePage call these without null checks, so
     * the fragment must be created through newInstance.
     */
    private Action1<Integer> menuSelect;
    private Action1<IabHelper> paymentHandler;
    private Action2<String, Integer> titleSet;
    private Action0 closeSlider;
    private Action0 openSlider;
    private Action0 unlockAppBar;

    /**
     * True only while changePage moves the pager, so the synchronous onPageSelected skips titleSet
     * and menuSelect; both methods reset it afterwards.
     */
    private boolean MENU_SELECTED = false;


    public static NewsPagedListFragment newInstance(Action1<IabHelper> paymentHandler, Action2<String, Integer> titleSet,
                                                    Action1<Integer> menuSelect, Action0 closeSlider, Action0 openSlider, Action0 unlockAppBar) {
        Bundle args = new Bundle();

        NewsPagedListFragment fragment = new NewsPagedListFragment();
        fragment.menuSelect = menuSelect;
        fragment.paymentHandler = paymentHandler;
        fragment.titleSet = titleSet;
        fragment.closeSlider = closeSlider;
        fragment.openSlider = openSlider;
        fragment.unlockAppBar = unlockAppBar;

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_paged_news_list, container, false);
        initUI(v);
        initAdapter();
        return v;
    }


    private void initUI(View root) {
        viewPager = (CustomViewPager) root.findViewById(R.id.news_pager);
    }


    private void initAdapter() {
        pagerAdapter = new PagerAdapter(NewsSimpleListFragment.class, getChildFragmentManager(), paymentHandler);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int selectedCatPos) {
                // For a swipe to position 3, getPureIndex(3) picks the menu item. That item's
                // title and id go to titleSet and the same index goes to menuSelect; a null item
                // leaves title and menu unchanged.
                if (!MENU_SELECTED) {
                    MenuPlus.MenuItemPlus item = MenuPlus.getItem(MenuPlus.getPureIndex(selectedCatPos));
                    if (item != null) {
                        String title = item.getMenu().getTitle();
                        int id = item.getMenu().getId();
                        titleSet.call(title, id);
                        menuSelect.call(MenuPlus.getPureIndex(selectedCatPos));
                    }
                }

                // Saved on every page change, including those from changePage, so onResume can
                // return here.
                GeneralConstants.putIntPreference(getContext(), "lastNewsPagedSelected", selectedCatPos);
                MENU_SELECTED = false;

                if (getActivity() != null && getActivity() instanceof MainActivity)
                    ((MainActivity) getActivity()).selectedCatPos = selectedCatPos;


                // Leaving page 0 closes the slider. Landing on page 0 reopens it, and unlocks the
                // app bar, only when NewsFragment last recorded an expanded app bar and has
                // featured news.
                if (selectedCatPos != 0)
                    closeSlider.call();
                else if (NewsFragment.LAST_APPBAR_STATE_EXPANDED && NewsFragment.hasFeaturedNews) {
                    unlockAppBar.call();
                    openSlider.call();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Restores the saved page; any exception here is ignored, leaving the pager on its
            // current page.
            viewPager.setCurrentItem(GeneralConstants.getIntPreference(getContext(), "lastNewsPagedSelected"));
        } catch (Exception e) {
        }
    }

    /**
     * Sends the menu item's own title and id before moving the pager. If pos is already the
     * current page, ViewPager fires no onPageSelected, so the flag is cleared explicitly here too.
     */
    public void changePage(int pos, Menu item) {
        MENU_SELECTED = true;
        titleSet.call(item.getTitle(), item.getId());
        viewPager.setCurrentItem(pos);
        MENU_SELECTED = false;
        GeneralConstants.putIntPreference(getContext(), "lastNewsPagedSelected", pos);
    }

    public void refreshSlider() {
        // Casts the parent to NewsFragment, so any other parent type throws ClassCastException.
        if (getParentFragment() != null)
            ((NewsFragment) getParentFragment()).refreshSlider();
    }

    public int getCurrentSelectedPage() {
        // Reads viewPager, which is assigned in onCreateView, so this and getCurrentFragment need
        // the view to have been created.
        return viewPager.getCurrentItem();
    }

    public Fragment getCurrentFragment() {
        return pagerAdapter.getItem(viewPager.getCurrentItem());
    }

}
