/*
 * Shows a two-tab screen of traffic details, with incoming records on page 0 and outgoing records
 * on page 1, each held by a TrafficDetailFragment inside a view pager. A tab indicator is attached
 * to the pager. onCreate needs its steps in order: initViews finds the indicator and pager,
 * initData gives the pager its adapter, and bindTabIndicator then links the indicator to that
 * pager. When a swipe settles, the listener stores the pager's current item in currentPage.
 */
package com.caldavex.ui.mine;

import android.content.res.ColorStateList;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daldaren.basicres.widgets.MyViewPager;
import com.daldaren.basicres.widgets.viewpagerindicator.CommTabPageIndicator;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.skinlibrary.config.SkinConfig;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.caldavex.R;

public class TrafficDetailActivity extends BasicToolBarAppComapctActivity {
    public static final String TAG = "TrafficDetailActivity";

    public CommTabPageIndicator tabIndicator;

    public MyViewPager viewPager;

    /**
     * Filled in initData with the incoming and outgoing labels; its length sets the page count
     * (two), and its index doubles as the page title lookup.
     */
    public String[] titles = null;

    /**
     * Created lazily by the adapter's getItem for position 0 and returned again on later calls for
     * that position.
     */
    public TrafficDetailFragment trafficInFragment;

    /**
     * Same lazy caching as the incoming fragment, for position 1 with the outgoing type.
     */
    public TrafficDetailFragment trafficOutFragment;

    /**
     * Updated only when a page swipe comes to rest, so it holds a settled index rather than one
     * seen mid-drag.
     */
    public int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come first because initData calls setAdapter on the viewPager it looks
        // up.
        initViews();
        initData();
        bindTabIndicator();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_traffic_detail_layout;
    }

    @Override
    public int getTitleStringId() {
        return R.string.txt_traffic_detail;
    }

    private void bindTabIndicator() {
        tabIndicator.setViewPager(viewPager);
        // The listener is registered through the indicator rather than the pager directly, after
        // setViewPager has linked the two.
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
                // Reading getCurrentItem only at idle skips the changing values reported while the
                // user is still dragging.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                   currentPage = viewPager.getCurrentItem();
                }
            }
        });


    }

    private void initViews() {
        tabIndicator = (CommTabPageIndicator) findViewById(R.id.tab_indicator);
        // For a non-default skin the tab text takes its colour states from the skin manager; the
        // default skin keeps the indicator's own colours.
        if (!SkinConfig.isDefaultSkin(this)) {
            ColorStateList csl = SkinManager.getInstance().getColorStateList(R.color.actionbar_title_text_selector_color);
            tabIndicator.setCsl(csl);
        }
        viewPager = (MyViewPager) findViewById(R.id.viewpager);
    }

    private void initData() {
        titles = new String[]{
                getString(R.string.txt_traffic_in),
                getString(R.string.txt_traffic_out)};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                // The null guard keeps the count at 0 if titles has not been set yet.
                return titles != null ? titles.length : 0;
            }

            @Override
            public Fragment getItem(int pos) {
                Bundle bundle;
                switch (pos) {
                    case 0:
                        bundle = new Bundle();
                        // The type argument is attached only when the fragment is first built; on
                        // later calls the fresh bundle is discarded and the cached fragment is
                        // returned as is.
                        if (trafficInFragment == null) {
                            trafficInFragment = new TrafficDetailFragment();
                            bundle.putInt(TrafficDetailFragment.KEY_TRAFFIC_TYPE, TrafficDetailFragment.TYPE_IN);
                            trafficInFragment.setArguments(bundle);
                        }
                        return trafficInFragment;
                    case 1:
                        bundle = new Bundle();
                        if (trafficOutFragment == null) {
                            trafficOutFragment = new TrafficDetailFragment();
                            bundle.putInt(TrafficDetailFragment.KEY_TRAFFIC_TYPE, TrafficDetailFragment.TYPE_OUT);
                            trafficOutFragment.setArguments(bundle);
                        }
                        return trafficOutFragment;
                    // Only positions 0 and 1 exist because getCount returns the two titles, so
                    // this branch is not reached by the pager.
                    default:
                        return null;
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Positions match the titles order: 0 gives the incoming label and 1 the outgoing
                // one.
                return titles[position];
            }
        });
    }

}
