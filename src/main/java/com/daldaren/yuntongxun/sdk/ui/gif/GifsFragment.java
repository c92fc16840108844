/*
 * Shows the user's enabled GIF expressions as a tabbed pager, with one GifGridFragment page and
 * one cover-image tab per expression, or an empty-state layout when there are none. onCreateView
 * binds the views and sets up an adapter over the shared pageFragments list. Each onResume reloads
 * expressions on an IO thread, toggles the empty state on the main thread, then rebuilds pages,
 * the tag map and the tabs through refreshFragments and setupTabViews. The selected tab is kept
 * across pause and resume by its expression tag, not its index. Both add-GIF controls open
 * ExpressionListActivity through click listeners that pass through SingleClickAspect.
 */
package com.daldaren.yuntongxun.sdk.ui.gif;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.daldaren.basicres.emojicon.EmojiconsFragment;
import com.daldaren.basicres.utils.RssImageHelper;
import com.daldaren.component.commonlib.db.room.entity.Expression;
import com.daldaren.component.commonlib.db.room.utils.ExpressionEM;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GifsFragment extends EmojiconsFragment {

    public static final String TAG = "GifsFragment";
    public TabLayout tabLayout;
    public FrameLayout addGifLayout;
    public ViewPager gifsPager;
    public TextView addGifText;
    public LinearLayout noGifLayout;
    /**
     * 携带的数据
     */
    public List<Expression> expressions = new ArrayList<>();

    /**
     * Both listeners are passed to each GifGridFragment when refreshFragments creates it, so
     * setting them later only reaches pages built on the next reload.
     */
    public GifGridFragment.OnGifClickedListener clickListener;
    public GifGridFragment.OnGifAdapterListener adapterListener;

    /**
     * Becomes the same list object as gridFragments once GifsPagerAdapter is constructed, so
     * clearing and refilling it changes what the adapter returns.
     */
    public List<GifGridFragment> pageFragments;
    public List<GifGridFragment> gridFragments;
    public PagerAdapter pagerAdapter;
    /**
     * The tab listener keeps this current; onPause turns it into selectedTag, and setupTabViews
     * turns a matching tag back into an index.
     */
    public int selectedIndex = 0;
    public String selectedTag = null;

    /**
     * 标签内容
     */
    public HashMap<Integer, String> tagsByPosition = new HashMap<>();
    /**
     * 标签列表
     */
    public List<String> tagList = new ArrayList<>();

    public GifsFragment() {

    }

    public void setAdapterListener(GifGridFragment.OnGifAdapterListener listener) {
        adapterListener = listener;
    }

    public void setMessageFragment(com.daldaren.yuntongxun.sdk.ui.messages.MessageFragment messageFragment) {
        clickListener = messageFragment;
    }

    private void initData() {
        pageFragments = new ArrayList<>();
    }

    private void setupPagerAdapter() {
        pagerAdapter = new GifsPagerAdapter(getChildFragmentManager(), pageFragments);
        gifsPager.setAdapter(pagerAdapter);
    }

    private void loadExpressions()
    {
        // Reads the enabled expressions off the main thread. On the main thread it then either
        // shows the empty layout, hides the pager and drops all tabs (returning null instead of 1)
        // when the list is empty, or shows the pager when the list has items; a null list changes
        // no visibility. The subscriber then rebuilds pages and tabs through refreshContent.
        AsyncTaskMgr.just(1)
                .observeOnIo().map(new AsyncTaskMgr.Transform<Integer, List<Expression>>() {
            @Override
            public List<Expression> apply(Integer integer) {

                // Stored in the field as well as returned, because the main-thread step and
                // refreshFragments both read the field.
                expressions = ExpressionEM.getInstance().getEnabledExpressions();
                return expressions;
            }
        }).observeOnMain().map(new AsyncTaskMgr.Transform<List<Expression>, Integer>() {
            @Override
            public Integer apply(List<Expression> integer) {

                //判断是否需要隐藏
                if (expressions != null && expressions.size() == 0) {

                    noGifLayout.setVisibility(View.VISIBLE);
                    gifsPager.setVisibility(View.GONE);
                    tabLayout.removeAllTabs();

                    return null;
                } else if (expressions != null && expressions.size() > 0) {
                    noGifLayout.setVisibility(View.GONE);
                    gifsPager.setVisibility(View.VISIBLE);
                }

                return 1;
            }
        }).bindTo(getActivity()).subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {
            @Override
            public void onReceived(Integer data) {

                    refreshContent(GifsFragment.this);

            }
        });
    }

    private void setupTabs() {
        tabLayout.setupWithViewPager(gifsPager);
    }

    private void setupTabDividers() {
        // Assumes the first child of the TabLayout is the LinearLayout that holds the tabs; the
        // dividers are drawn only between tabs.
        if (tabLayout.getChildCount() > 0) {
            LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            linearLayout.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.tablayout_center_line));
        }
    }

    /**
     * Relies on the tab count matching the expressions size, because tab N loads the cover of
     * expressions.get(N); the tabs follow the adapter, and refreshFragments makes one page per
     * expression. For example, tags [a, b, c] with b selected saves "b" on pause; if the reload
     * gives [b, c], the loop sets selectedIndex to 0. If no tag matches, selectedIndex keeps its
     * old value, and the null check below covers an index past the last tab.
     */
    private void setupTabViews() {
        int tabCount = tabLayout.getTabCount();
        for (int position = 0; position < tabCount; position += 1) {
            TabLayout.Tab tabView = tabLayout.getTabAt(position);
            View coverView = LayoutInflater.from(this.getActivity()).inflate(R.layout.gif_cover_layout, null);
            ImageView imageView = (ImageView) coverView.findViewById(R.id.img_gif_cover);

            //加载
            RssImageHelper.loadImage(getActivity(), imageView, null, expressions.get(position).coverUrl, -1, CustomDistribution.IMAGE_OPTION, false);
            tabView.setCustomView(coverView);

            String tag = tagsByPosition.get(position);
            if (selectedTag != null && selectedTag.equals(tag)) {
                selectedIndex = position;
            }
        }

        gifsPager.setCurrentItem(selectedIndex);
        TabLayout.Tab selectedTab = tabLayout.getTabAt(selectedIndex);
        if (selectedTab != null) {
            selectedTab.select();
        }

        // Only a selection updates state; unselect and reselect just log.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.debug(TAG, "onTabSelected: " + tab.getPosition());
                selectedIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.debug(TAG, "onTabUnselected: " + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.debug(TAG, "onTabReselected: " + tab.getPosition());
            }
        });

        setupTabDividers();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // nothing
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // bindViews must run first because the later steps use the bound views, and initData must
        // run before setupPagerAdapter because the adapter keeps the pageFragments list it is
        // given.
        final View layout = inflater.inflate(R.layout.gifs_list, container, false);
        bindViews(layout);
        initData();
        setupTabs();
        setupPagerAdapter();
        bindListeners();
        return layout;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // nothing
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving the tag instead of the index lets the same expression be selected again after a
        // reload that reorders or removes entries.
        selectedTag = tagsByPosition.get(selectedIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the pager reflects the expression store each time the
        // fragment comes back.
        loadExpressions();
        Log.debug(TAG, "onResume"); // debug
    }

    /**
     * Starts a server sync whose callbacks do nothing here; synced data only reaches the pager on
     * the next loadExpressions.
     */
    public void registerExpressionListener() {

        ExpressionEM.getInstance().syncExpressionsFromServer(new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onComplete(int code, String response) {
            }

            @Override
            public void onFailure(int ret) {

            }
        });
    }

    /**
     * sticker fragment pager adapter
     */
    public class GifsPagerAdapter extends FragmentStatePagerAdapter {

        public GifsPagerAdapter(FragmentManager fm, List<GifGridFragment> pageFragments) {
            super(fm);
            // Writes the outer gridFragments field, so the adapter reads the same list that
            // refreshFragments refills.
            gridFragments = pageFragments;
        }

        @Override
        public Fragment getItem(int position) {
            return gridFragments.get(position);
        }

        @Override
        public int getCount() {
            return gridFragments.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the ViewPager drop and re-request every page on
            // notifyDataSetChanged, which each refresh needs because it creates new fragment
            // instances.
            return POSITION_NONE;
        }
    }

    private void bindViews(View layout) {
        gifsPager = (ViewPager) layout.findViewById(R.id.gifs_pager);
        addGifLayout = (FrameLayout) layout.findViewById(R.id.gifs_tab_0_add);
        addGifText = (TextView) layout.findViewById(R.id.add_gif_tv);

        noGifLayout = (LinearLayout) layout.findViewById(R.id.llyt_no_gif);
        // Stays hidden until loadExpressions finds an empty list.
        noGifLayout.setVisibility(View.GONE);

        tabLayout = (TabLayout) layout.findViewById(R.id.tablayout);

        addGifText.setBackground(SkinManager.getInstance().getDrawable(R.drawable.btn_sendtext_selector));
    }

    private void bindListeners() {
        // Both add-GIF clicks go through SingleClickAspect, via AddGifLayoutClickListener and
        // AddGifTextClickListener, before the expression list opens.
        gifsPager.setOnPageChangeListener(this);

        //打开表情列表
        addGifLayout.setOnClickListener(new AddGifLayoutClickListener(this));

        //打开表情列表
        addGifText.setOnClickListener(new AddGifTextClickListener(this));
    }

    /**
     * The fragment is registered as the pager's page listener, but these callbacks are empty; the
     * tab listener tracks the selection instead.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public static void refreshContent(GifsFragment gifsFragment) {
        gifsFragment.refreshFragments();
    }

    /**
     * Rebuilds everything: it clears the pages and the position-to-tag map, adds one
     * GifGridFragment per expression along with its tag, then redoes the tab views.
     */
    private void refreshFragments() {

        if(pageFragments != null && pageFragments.size() > 0){
            pageFragments.clear();
        }

        if(tagsByPosition != null && tagsByPosition.size() > 0){
            tagsByPosition.clear();
        }

        if (expressions != null && expressions.size() > 0) {

            for (int i = 0; i < expressions.size(); ++i) {
                GifGridFragment gridFragment = GifGridFragment.newInstance(expressions.get(i).tag, clickListener, adapterListener);
                pageFragments.add(gridFragment);
                tagsByPosition.put(i, expressions.get(i).tag);
            }
        }

        // An empty list leaves the adapter un-notified; by then loadExpressions has already hidden
        // the pager and removed the tabs.
        if (pageFragments.size() > 0) {
            pagerAdapter.notifyDataSetChanged();
        }

        setupTabViews();
    }

    public static final int REQUEST_LIMIT = 100;
    public static final int GIF_LIMIT = 100;


    /**
     * Downloads the cover into the expression store. On completion, whatever the code, it clears
     * both ImageLoader caches so the file URI is decoded again instead of served from a cached
     * copy, then shows the image.
     */
    private void loadCover(final Expression expression, final ImageView imageView) {
        ExpressionEM.getInstance().downloadExpressionItem(expression.tag, expression.coverUrl, "coverImg", new ProcessNotifyInterface() {
            @Override
            public void onComplete(int code, String response) {
                String coverPath = ExpressionEM.getInstance().getCoverImgPath(expression.tag);

                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                ImageLoader.getInstance().displayImage("file://" + coverPath, imageView);
            }

            @Override
            public void onFailure(int ret) {

            }

            @Override
            public void onSuccess(String response) {

            }
        });
    }


}
