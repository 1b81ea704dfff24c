/*
 * Supplies a pager with one page per fragment in a list and a title per page from an array. Pages
 * can be passed in up front or appended with addFragment. getCount, getItem and getPageTitle all
 * index by the same position.
 */
package com.dorvelix.zhiyuan.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;
    public String[] titles;

    public BaseFragmentAdapter(FragmentManager fm) {
        this(fm, null, null);
    }

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        // A null list becomes an empty list, so a new adapter reports 0 pages.
        this.fragments = fragments != null ? fragments : new ArrayList<>();
        this.titles = titles;
    }

    public void addFragment(Fragment fragment) {
        // fragments is public and can be set to null from outside, so the list is recreated before
        // appending.
        if (isFragmentsNull()) {
            fragments = new ArrayList<>();
        }
        fragments.add(fragment);
    }

    public boolean isFragmentsNull() {
        return fragments == null;
    }

    @Override
    public int getCount() {
        return isFragmentsNull() ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return isFragmentsNull() ? null : fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles is not checked here, so it needs an entry for every position that getCount
        // reports.
        return titles[position];
    }

}
