package com.caldavex.home;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.daldaren.basicres.home.ITab;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.utils.Log;
import com.caldavex.api.HomeConfigData;
import com.caldavex.api.HomeTabData;
import com.caldavex.db.entity.TVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of the home screen. The tab list comes from the cached "home_tab" configuration (the
 * built-in default tabs when none is cached); the presenter builds and keeps the tab pages, keeps
 * the tab views for their badges and tells the pages which one is current.
 */
public class HomePresenter implements LifecycleObserver {

    public static final String TAG = "HomePresenter";

    public final HomeActivity activity;
    public List<HomeTabData> tabs = new ArrayList<HomeTabData>();
    /** Version of the configuration the tabs come from. */
    public int version;
    public int selectedIndex;
    public final SparseArray<HomeTabView> tabViews = new SparseArray<HomeTabView>();
    public final SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    public HomePresenter(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs once HomeActivity.onCreate has returned, so its views exist: loads the tabs and lets the
     * activity build the pager.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        loadTabs();
        activity.setupPager();
    }

    private void loadTabs() {
        HomeConfigData config = null;
        TVersion cached = ConfigMgr.getInstance().queryVersion(IConfigNames.HOME_TAB_CONFIG);
        if (cached != null && !TextUtils.isEmpty(cached.getContent())) {
            config = HomeConfig.parseConfig(cached.getContent());
        }
        if (config == null || config.tabs == null || config.tabs.isEmpty()) {
            Log.warn(TAG, "no cached home tabs, default tabs used");
            config = HomeConfigData.DEFAULT_CONFIG;
        }
        tabs = new ArrayList<HomeTabData>(config.tabs);
        version = config.version;
    }

    public int getVersion() {
        return version;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public List<HomeTabData> getTabsList() {
        return tabs;
    }

    public String getTabName(int position) {
        if (position < 0 || position >= tabs.size()) {
            return null;
        }
        return tabs.get(position).name;
    }

    /**
     * Index of the first tab of the type, or -1 when there is none.
     */
    public int findTabIndexByType(int type) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).type == type) {
                return i;
            }
        }
        return -1;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void registerTabView(int index, View view) {
        tabViews.put(index, (HomeTabView) view);
    }

    /**
     * Builds the page of the tab at position (for the pager adapter) and keeps it.
     */
    public Fragment createFragment(int position) {
        Fragment fragment = HomeFragmentFactory.create(position >= 0 && position < tabs.size() ? tabs.get(position) : null);
        if (fragment instanceof ITab) {
            ((ITab) fragment).markCurrentTab(position == selectedIndex);
        }
        fragments.put(position, fragment);
        return fragment;
    }

    /**
     * The page of the tab at position, or null when it has not been built. A page the pager
     * restored itself (after the activity was recreated) is found by the pager's tag.
     */
    public Fragment getFragment(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null && activity.pager != null && activity.pagerAdapter != null
                && position >= 0 && position < tabs.size()) {
            String tag = "android:switcher:" + activity.pager.getId() + ":" + activity.pagerAdapter.getItemId(position);
            fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                fragments.put(position, fragment);
            }
        }
        return fragment;
    }

    /**
     * Tells each built page whether it is the current tab.
     */
    public void markCurrentTab(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.valueAt(i);
            if (fragment instanceof ITab) {
                ((ITab) fragment).markCurrentTab(fragments.keyAt(i) == position);
            }
        }
    }

    /**
     * Counts the unread messages off the main thread and shows the count on the message tab.
     */
    public void refreshTabBadges() {
        final int messageTab = findTabIndexByType(IHomeTabType.TYPE_MESSAGE);
        if (messageTab < 0) {
            return;
        }
        AsyncTaskMgr.just(messageTab)
                .map(new AsyncTaskMgr.Transform<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer index) {
                        return SipMessage.getUnreadCount();
                    }
                })
                .subscribeBound(activity)
                .subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {
                    @Override
                    public void onReceived(Integer count) {
                        HomeTabView view = tabViews.get(messageTab);
                        if (view != null) {
                            view.updateIndicator(IHomeTabType.TYPE_MESSAGE, count);
                        }
                    }
                });
    }
}
