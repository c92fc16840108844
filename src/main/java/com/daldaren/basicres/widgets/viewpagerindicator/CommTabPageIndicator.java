/*
 * Builds one TextView tab per adapter page of a bound ViewPager and keeps the selected tab, the
 * scroll position and an underline in step with the pager. setViewPager hooks this view as a
 * page-change listener and calls notifyDataSetChanged. That call rebuilds the tabs and selects the
 * pager's current item through setCurrentItem. onPageScrolled moves only the underline, via
 * scrollPosition and scrollOffset. onPageSelected and tab taps go through setCurrentItem, which
 * marks the tab selected and scrolls it to the centre. Page events are forwarded to an optional
 * outer listener.
 */
package com.daldaren.basicres.widgets.viewpagerindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Text tab strip above a ViewPager: one tab per page titled by the adapter's page title, tabs
 * share the width (scrolling when they do not fit). The current tab is selected, so its text takes
 * the selected colour of the colour list (setCsl), and a line in that colour is drawn under it.
 * Tapping a tab switches the page.
 */
public class CommTabPageIndicator extends HorizontalScrollView implements PageIndicator {

    public static final int DEFAULT_SELECTED_COLOR = Color.parseColor("#FF1E90FF");
    public static final int DEFAULT_NORMAL_COLOR = Color.parseColor("#FF666666");

    private final LinearLayout tabLayout;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private ColorStateList csl;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int selectedIndex;
    private int scrollPosition;
    private float scrollOffset;

    /**
     * Tab index equals page index because tabs are added in page order. indexOfChild gives -1 for
     * a view not in the strip, and that case is ignored. The pager then reports the change back
     * through onPageSelected.
     */
    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int index = tabLayout.indexOfChild(view);
            if (viewPager != null && index >= 0) {
                viewPager.setCurrentItem(index);
            }
        }
    };

    public CommTabPageIndicator(Context context) {
        this(context, null);
    }

    public CommTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // Makes sure onDraw runs, since the underline is painted there and not by a child.
        setWillNotDraw(false);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // State sets are matched in order, and the empty set matches any state, so it must stay
        // after state_selected.
        csl = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{DEFAULT_SELECTED_COLOR, DEFAULT_NORMAL_COLOR});
    }

    /**
     * Text colours of the tabs; the state_selected colour marks the current tab.
     */
    public void setCsl(ColorStateList csl) {
        if (csl == null) {
            return;
        }
        this.csl = csl;
        // The cast holds because notifyDataSetChanged only ever adds TextViews.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            ((TextView) tabLayout.getChildAt(i)).setTextColor(csl);
        }
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        // Needs a bound pager that has an adapter, since both are read without a null check. Old
        // tabs are dropped and rebuilt from scratch, so the tab count matches the adapter.
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(title == null ? "" : title);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(csl);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    getResources().getDisplayMetrics());
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(tabClickListener);
            // Width 0 with weight 1 splits the space evenly between tabs.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        if (selectedIndex >= count) {
            selectedIndex = count - 1;
        }
        // Reselects the pager's page so the new tabs get the selected state and the scroll.
        setCurrentItem(viewPager.getCurrentItem());
        requestLayout();
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // A selection puts the underline fully under the tab, with no offset left over from a
        // swipe.
        selectedIndex = item;
        scrollPosition = item;
        scrollOffset = 0;
        // When this is called from onPageSelected, the pager is already on this item and does not
        // report it again, so the two methods do not loop.
        viewPager.setCurrentItem(item);
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tab = tabLayout.getChildAt(i);
            tab.setSelected(i == item);
            if (i == item) {
                // Centres the tab. Example: with a view 400 wide and a tab at 500 with width 100,
                // the scroll x is 500 - 150 = 350, which leaves the tab at 150..250 on screen.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // There is nothing to draw without tabs, or when a stale position points past a shrunken
        // tab list.
        if (tabLayout.getChildCount() == 0 || scrollPosition >= tabLayout.getChildCount()) {
            return;
        }
        View current = tabLayout.getChildAt(scrollPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // Mid-swipe, the underline slides toward the next tab. Example: current at 200..300 and
        // next at 300..450 with offset 0.5 give 250..375.
        if (scrollOffset > 0 && scrollPosition + 1 < tabLayout.getChildCount()) {
            View next = tabLayout.getChildAt(scrollPosition + 1);
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        // Uses the list's selected colour, falling back to DEFAULT_SELECTED_COLOR when no entry
        // matches.
        indicatorPaint.setColor(csl.getColorForState(new int[]{android.R.attr.state_selected}, DEFAULT_SELECTED_COLOR));
        // Draws a bar indicatorHeight (2dp) tall along the bottom edge.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the underline follows the swipe; the selected tab changes in onPageSelected.
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
