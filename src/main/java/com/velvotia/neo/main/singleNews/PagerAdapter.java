/*
 * Supplies pager pages of one of two fragment kinds, chosen by the class passed to the
 * constructor: SingleNewsFragment pages, one per id in newsIdList, or NewsSimpleListFragment
 * pages, one per MenuPlus entry. getItem returns the fragment cached for a position in a
 * SparseArray, or builds, caches and returns a new one with the optional payment listener
 * attached, then drops cache entries two positions around lastSelected. getItemPosition returns
 * POSITION_NONE for every page, so after notifyDataSetChanged the pager treats each page as
 * changed.
 */
package com.velvotia.neo.main.singleNews;

import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.billingclient.util.IabHelper;
import com.velvotia.neo.main.menu.repo.model.MenuPlus;
import com.velvotia.neo.main.news.NewsSimpleListFragment;

import java.util.ArrayList;

import rx.functions.Action1;

public class PagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Integer> newsIdList = new ArrayList<>();
    private Class pageType;
    private String pageName;
    private int postId;
    private SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Offset from lastSelected at which getItem evicts cached fragments.
     */
    private int sideCountBoundry = 2;
    /**
     * Position that cache trimming centres on; it is public and not assigned in this class, and
     * while it stays -100 the trimming targets keys -98 and -102, which no page uses.
     */
    public int lastSelected = -100;
    /**
     * Passed to SingleNewsFragment.newInstance; it is not assigned in this class, so it keeps its
     * default of false unless code in the same package sets it.
     */
    boolean isPage;

    @Nullable
    private final Action1<IabHelper> mHelperListener;

    public <T> PagerAdapter(Class<T> pageType, FragmentManager fm, String pageName, @Nullable Action1<IabHelper> mHelperListener) {
        super(fm);
        this.pageType = pageType;
        this.pageName = pageName;
        this.mHelperListener = mHelperListener;
    }

    /**
     * Leaves pageName null and newsIdList empty, so with SingleNewsFragment as pageType the count
     * is 0.
     */
    public <T> PagerAdapter(Class<T> pageType, FragmentManager fm, @Nullable Action1<IabHelper> mHelperListener) {
        super(fm);
        this.pageType = pageType;
        this.mHelperListener = mHelperListener;
    }

    public <T> PagerAdapter(ArrayList<Integer> newsIdList, Class<T> pageType, FragmentManager fm, int postId, @Nullable Action1<IabHelper> mHelperListener) {
        super(fm);
        this.postId = postId;
        this.newsIdList = newsIdList;
        this.pageType = pageType;
        this.mHelperListener = mHelperListener;
    }

    @Override
    public int getCount() {
        return pageType == SingleNewsFragment.class ? newsIdList.size() : MenuPlus.getSize();
    }

    @Override
    public Fragment getItem(int position) {

        if (fragments.indexOfKey(position) >= 0)
            return fragments.get(position);

        // Fallback that is returned when neither branch below replaces it, such as a menu position
        // whose item is null, or any other pageType.
        Fragment fragment = SingleNewsFragment.newInstance(pageName);

        if (pageType == SingleNewsFragment.class) {
            // A non-null pageName returns a new fragment for that name on each call, without
            // caching it or attaching the payment listener.
            if (pageName != null) {
                return SingleNewsFragment.newInstance(pageName);
            }
            fragment = SingleNewsFragment.newInstance(newsIdList.get(position), isPage);
            ((SingleNewsFragment) fragment).setPaymentResultListener(mHelperListener);

        } else if (pageType == NewsSimpleListFragment.class) {
            // The pager position is mapped through MenuPlus.getPureIndex before the item lookup.
            MenuPlus.MenuItemPlus item = MenuPlus.getItem(MenuPlus.getPureIndex(position));
            if (item != null) {
                String name = item.getMenu().getTitle();
                fragment = NewsSimpleListFragment.newInstance(item.getMenu().getId(),name);
                ((NewsSimpleListFragment) fragment).setPaymentResultListener(mHelperListener);
            }
        }

        fragments.put(position, fragment);

        //clear other fragment except current and near ones
        Fragment fragToDestroy = fragments.get(lastSelected + sideCountBoundry);
        // The second removal runs only if a fragment was cached at lastSelected + 2; with
        // lastSelected 5, key 7 is removed and, if it held a fragment, key 3 is removed too.
        // Because this runs after the put, a page built at lastSelected + 2 is returned but not
        // kept in the cache.
        fragments.remove(lastSelected + sideCountBoundry);
        if (fragToDestroy != null) {
            fragToDestroy = fragments.get(lastSelected - sideCountBoundry);
            fragments.remove(lastSelected - sideCountBoundry);
        }

        return fragment;
    }

    /**
     * Empties the cache and keeps only the given fragment at its position.
     */
    public void restoreOtherFragment(int position, Fragment fragment) {
        fragments.clear();
        fragments.put(position, fragment);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


}
