/*
 * Shows a swipeable series of splash images loaded by AssetsUtils, with a circle indicator bound
 * to the pager. Each page is a SplashFragment that InnerFragmentPagerAdapter creates from the
 * shared bitmap list. Only the last page gets a click listener, and that listener finishes the
 * host activity. A fragment recreated without its fields takes its position from its arguments and
 * its bitmaps from the activity's current adapter. Back press wraps the default handling between
 * adding and removing the entrance name, then goes home through LogoutUtils.
 */
package com.caldavex.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daldaren.basicres.widgets.viewpagerindicator.CirclePageIndicator;
import com.daldaren.basicres.widgets.viewpagerindicator.PageIndicator;
import com.daldaren.component.commonlib.app.BasicAppComapctActivity;
import com.daldaren.yuntongxun.sdk.utils.LogoutUtils;
import com.caldavex.R;
import com.caldavex.utils.AssetsUtils;

import java.util.ArrayList;

public class SplashActivity extends BasicAppComapctActivity {
    public static final String LOG_TAG = "SplashActivity";
    public static final String SPLASH_KEY = "splash";
    public ViewPager viewPager;
    public PageIndicator indicator;

    @Override
    public void onBackPressed() {
        // The entrance name is added only for the duration of super.onBackPressed and removed
        // right after it, before going home.
        addEntranceActivityName(SplashActivity.class.getSimpleName());
        super.onBackPressed();
        removeEntranceActivityName(SplashActivity.class.getSimpleName());
        LogoutUtils.goToHome(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        viewPager = (ViewPager) findViewById(R.id.pager);
        ArrayList<Bitmap> bitmaps = AssetsUtils.getInstance().loadSplashBitmaps(this);
        // A null list gives the adapter a count of zero, so no pages are shown.
        viewPager.setAdapter(new InnerFragmentPagerAdapter(getSupportFragmentManager(), bitmaps));

        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
    }


    public static class SplashFragment extends Fragment {
        public ImageView splashImage;
        public Button enterButton;
        /**
         * Index of this page in bitmaps; newInstance also stores it in the arguments so that it
         * survives recreation.
         */
        public int position;
        public ArrayList<Bitmap> bitmaps;
        private static final String ARG_POSITION = "position";

        public void setPosition(int position) {
            this.position = position;
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View content = inflater.inflate(R.layout.fragment_splash, null);
            // A fragment recreated by the system has null fields, so it restores its position from
            // the arguments and borrows the bitmaps from the activity's adapter. A fragment fresh
            // from newInstance skips this step.
            if (bitmaps == null && getArguments() != null) {
                position = getArguments().getInt(ARG_POSITION, position);
                bitmaps = restoredBitmaps();
            }
            splashImage = (ImageView) content.findViewById(R.id.splash_image);
            // This default stays when bitmaps is null: no arguments, or no pager adapter to
            // take them from.
            splashImage.setImageResource(R.drawable.welcome_bg);
            enterButton = (Button) content.findViewById(R.id.splash_enter_btn);
            enterButton.setVisibility(View.GONE);
            if (bitmaps != null) {
                splashImage.setImageBitmap(bitmaps.get(position));
            }
            // With three bitmaps, only position 2 gets the listener, so tapping the last image
            // finishes the splash screen while taps on earlier pages do nothing.
            if (position >= 0 && bitmaps != null  && position == bitmaps.size() - 1) {
                splashImage.setOnClickListener(new SplashEnterClickListener(this));
            }
            return content;
        }

        public int getPosition() {
            return position;
        }

        /**
         * Returns null when the host is not a SplashActivity, or when its pager is missing or its
         * adapter is not an InnerFragmentPagerAdapter.
         */
        private ArrayList<Bitmap> restoredBitmaps() {
            if (getActivity() instanceof SplashActivity) {
                ViewPager pager = ((SplashActivity) getActivity()).viewPager;
                if (pager != null && pager.getAdapter() instanceof InnerFragmentPagerAdapter) {
                    return ((InnerFragmentPagerAdapter) pager.getAdapter()).bitmaps;
                }
            }
            return null;
        }

        public void setBitmaps(ArrayList<Bitmap> bitmaps) {
            this.bitmaps = bitmaps;
        }

        /**
         * Position is also kept in fragment arguments; bitmaps are kept in fields only.
         */
        public static SplashFragment newInstance(int position, ArrayList<Bitmap> bitmaps) {
            SplashFragment splashFragment = new SplashFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_POSITION, position);
            splashFragment.setArguments(args);
            splashFragment.setPosition(position);
            splashFragment.setBitmaps(bitmaps);
            return splashFragment;
        }
    }

    public class InnerFragmentPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<Bitmap> bitmaps;

        public InnerFragmentPagerAdapter(FragmentManager fragmentManager, ArrayList<Bitmap> bitmaps) {
            super(fragmentManager);
            this.bitmaps = bitmaps;
        }

        @Override
        public int getCount() {
            return bitmaps != null ? bitmaps.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Every page shares the same list instance; FragmentPagerAdapter calls this only when
            // no fragment exists yet for the position.
            return SplashFragment.newInstance(position, bitmaps);
        }
    }
}
