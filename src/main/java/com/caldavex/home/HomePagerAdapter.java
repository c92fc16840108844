/*
 * Pager adapter that asks HomePresenter for the tab count, each tab's fragment and its title.
 */
package com.caldavex.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class HomePagerAdapter extends FragmentPagerAdapter {

    public HomePresenter presenter;
    /**
     * Multiplied by the presenter version in the constructor, so item ids change whenever the
     * version changes.
     */
    public int itemIdBase = 10;

    public HomePagerAdapter(FragmentManager fm, HomePresenter presenter) {
        super(fm);
        this.presenter = presenter;
        itemIdBase *= presenter.getVersion();
    }

    @Override
    public int getCount() {
        return presenter.getTabCount();
    }

    @Override
    public Fragment getItem(int position) {
        return presenter.createFragment(position);
    }

    @Override
    public long getItemId(int position) {
        // Example: version 3 makes the base 30, so position 2 gets id 32. FragmentPagerAdapter
        // tags and reuses cached fragments by item id, so a new version yields fresh fragments.
        return itemIdBase + position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return presenter.getTabName(position);
    }
}
