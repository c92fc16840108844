/*
 * Shows a tabbed screen of three TrafficVolumeFragment pages in a MyViewPager, with a
 * CommTabPageIndicator above it. onCreate finds the views and installs a FragmentPagerAdapter
 * whose tab titles come from three string resources and whose pages are created lazily and kept in
 * fields. It then binds the indicator to the pager and listens for scroll state. After setup the
 * only state tracked is currentPage, the page index last settled on.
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

/**
 * @Des 我的流量
 */
public class MyTrafficVolumeActivity extends BasicToolBarAppComapctActivity {
    /**
     * Three tabs share TrafficVolumeFragment. Each tab is told apart only by the int argument
     * under "key_is_can_use_or_not": MODE_VOLUME, MODE_GIFT or MODE_DISABLED for positions 0, 1
     * and 2.
     */
    public final static String TAG = "MyTrafficVolumeActivity";
    public MyViewPager viewPager;
    public CommTabPageIndicator tabIndicator;

    public String[] titles = null;
    /**
     * Cache for the three pages: the adapter's getItem fills each one the first time its position
     * is asked for and reuses it after that.
     */
    public TrafficVolumeFragment canUseFragment, hasUseFragment,outOfDateFragment;
    /**
     * Updated only when scrolling comes to rest, so it still holds the old page during a swipe.
     */
    public int currentPage = 0;

    @Override
    public int getLayoutId() {
        return R.layout.my_traffic_volume_layout;
    }

    @Override
    public int getTitleStringId() {
        return R.string.txt_my_traffic_volume;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initData dereferences viewPager, so findViews must run first, and
        // setupViewPager hands the pager to the indicator only after the adapter is in place.
        findViews();
        initData();
        setupViewPager();
    }

    private void initData() {
        titles = new String[]{getString(R.string.txt_traffic_can_use),
                getString(R.string.txt_traffic_has_use),
                getString(R.string.txt_traffic_out_of_date)};

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // The title array drives both the page count and the tab labels, so three titles
                // give three pages.
                return titles != null ? titles.length : 0;
            }

            @Override
            public Fragment getItem(int position) {
                // A fresh Bundle is built on each call, but it is only used when that position has
                // no cached fragment yet.
                Bundle bundle=new Bundle();
                switch (position) {
                    case 0:
                        if (canUseFragment == null) {
                            canUseFragment = new TrafficVolumeFragment();
                            bundle.putInt("key_is_can_use_or_not", TrafficVolumeFragment.MODE_VOLUME);
                            canUseFragment.setArguments(bundle);
                        }
                        return canUseFragment;
                    case 1:
                        if (hasUseFragment == null) {
                            hasUseFragment = new TrafficVolumeFragment();
                            bundle.putInt("key_is_can_use_or_not", TrafficVolumeFragment.MODE_GIFT);
                            hasUseFragment.setArguments(bundle);
                        }
                        return hasUseFragment;
                    case 2:
                        if (outOfDateFragment == null) {
                            outOfDateFragment = new TrafficVolumeFragment();
                            bundle.putInt("key_is_can_use_or_not", TrafficVolumeFragment.MODE_DISABLED);
                            outOfDateFragment.setArguments(bundle);
                        }
                        return outOfDateFragment;
                    default:
                        // Not reached while titles has three entries, because getCount keeps
                        // positions at 2 or below.
                        return null;
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Indexed directly, so position must be below titles.length.
                return titles[position];
            }
        });
    }

    private void setupViewPager() {
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Reads the pager's item once motion stops; onPageSelected is left empty, so this
                // is the only place currentPage changes.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    currentPage = viewPager.getCurrentItem();
                }
            }
        });
    }

    private void findViews() {
        tabIndicator = (CommTabPageIndicator) findViewById(R.id.tab_indicator);
        // With a non-default skin, the indicator's text colors come from the skin's color state
        // list; the default skin keeps the layout's colors.
        if (!SkinConfig.isDefaultSkin(this)){
            ColorStateList indicatorCsl = SkinManager.getInstance().getColorStateList(R.color.actionbar_title_text_selector_color);
            tabIndicator.setCsl(indicatorCsl);
        }
        viewPager = (MyViewPager) findViewById(R.id.viewpager);
    }
}
