/*
 * Supplies a FragmentPagerAdapter with one AlertNewsFragment per breaking item, built on demand in
 * getItem. The adapter keeps the caller's list rather than a copy, so its changes show up in later
 * getItem and getCount calls.
 */
package com.velvotia.neo.main.news.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velvotia.neo.general.model.homeModel.Breaking;
import com.velvotia.neo.main.news.AlertNewsFragment;

import java.util.ArrayList;

public class AlertNewsPagerAdapter extends FragmentPagerAdapter
{
    ArrayList<Breaking> mBreakings;

    public AlertNewsPagerAdapter(FragmentManager fm, ArrayList<Breaking> breakings)
    {
        super(fm);
        mBreakings = breakings;
    }

    @Override
    public Fragment getItem(int position)
    {
        // Each call creates a new fragment, and the text reaches it only through the arguments
        // Bundle, which the fragment must read under the same key.
        AlertNewsFragment fragment = new AlertNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("breaking_content", mBreakings.get(position).getContent());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount()
    {
        // A null list yields a count of 0, so the pager never calls getItem, which would otherwise
        // dereference the null list.
        return mBreakings == null? 0 : mBreakings.size();
    }
}
