/*
 * Configures a toolbar screen for an activity or fragment that implements BasicToolBarInterface.
 * setupViews finds the root, collapsing and toolbar views in the host's view tree and makes the
 * toolbar the support action bar. It then inflates the interface's optional center, content and
 * collapsing layouts into place, calling back after each one. The getters return the views
 * setupViews stored, so they are null before it runs. centerTitleView and measureViewWidth are
 * static helpers that compute a left margin from measured widths to center a view on the screen.
 */
package com.daldaren.component.commonlib.app;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.daldaren.component.commonlib.R;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.TopBarThemeColorUtils;
import com.daldaren.component.commonlib.utils.Utils;
import com.daldaren.component.commonlib.utils.app.TopBarLeftImageUtils;
import com.daldaren.component.commonlib.utils.app.TopBarTitleColorUtils;

public class BasicTooBarObject {
    public static final String TAG = "BasicTooBarObject";
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public Toolbar toolBar;
    public FrameLayout rootLayout;
    public FrameLayout collapsingLayout;
    public BasicToolBarInterface toolBarInterface;
    public View rootView;
    public BasicAppComapctActivity activity;
    public BasicFragment fragment;

    public AppBarLayout appBarLayout;

    /**
     * Sets a non-empty placeholder title so the Toolbar adds its title TextView, then gives the
     * first TextView child middle ellipsizing. The finally block clears the title to an empty
     * string whether the search returned, found nothing or threw; exceptions are swallowed.
     */
    private void ellipsizeToolbarTitle(Toolbar toolbar) {
        try {
            toolbar.setTitle("'");
            int i = 0;
            while (true) {
                if (i >= toolbar.getChildCount())
                    break;
                View child = toolbar.getChildAt(i);
                if ((child instanceof TextView)) {
                    ((TextView) child).setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    return;
                }
                i++;
            }
            return;
        } catch (Exception e) {
        } finally {
            toolbar.setTitle("");
        }
    }

    /**
     * Returns the public field when something assigned it; otherwise it looks up R.id.app_bar in
     * rootView on every call, so rootView must already be set by setupViews.
     */
    public AppBarLayout getAppBarLayout() {
        if (appBarLayout != null) {
            return appBarLayout;
        } else {
            return this.rootView.findViewById(R.id.app_bar);
        }
    }

    public CollapsingToolbarLayout getCollapsingToolbarLayout() {
        if (this.collapsingToolbarLayout != null)
            return this.collapsingToolbarLayout;
        return null;
    }

    public int getLayoutId() {
        return R.layout.activity_basi_tool_bar_app_comapct;
    }

    public Toolbar getToolbar() {
        if (this.toolBar != null)
            return this.toolBar;
        return null;
    }

    /**
     * The cast requires the collapsing toolbar's parent to be an AppBarLayout; setting the params
     * again makes the new height take effect.
     */
    public void setCollapsingLayoutHeight(int height) {
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) this.collapsingToolbarLayout.getLayoutParams();
        layoutParams.height = height;
        this.collapsingToolbarLayout.setLayoutParams(layoutParams);
    }

    public void setCollapsingTopMargin() {
        // Offsets the collapsing toolbar by the status bar height so its content starts below the
        // status bar; it uses activity, which needs the activity constructor or an attached
        // fragment.
        int statusBarHeight = Utils.getStatusBarHeight(activity);
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) this.collapsingToolbarLayout.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        this.collapsingToolbarLayout.setLayoutParams(layoutParams);
    }

    /**
     * Must run after the host's views exist: a fragment's getView is read here, and an activity
     * must already have called setContentView.
     */
    public void setupViews() {

        if (fragment != null) {
            rootView = fragment.getView();
        } else if (activity != null) {
            rootView = activity.getWindow().getDecorView().getRootView();
        }
        rootLayout = rootView.findViewById(R.id.root);
        collapsingToolbarLayout = rootView.findViewById(R.id.toolbar_layout);
        collapsingLayout = rootView.findViewById(R.id.collapsing_layout);

        int collapsingId = 0;
        if (activity != null) {
            collapsingId = activity.getToolBarId();
        }
        // A non-zero getToolBarId swaps whatever child sits at index 1 of the collapsing toolbar
        // layout for the inflated view, 168 pixels high because ViewGroup.LayoutParams sizes are
        // in pixels.
        if (collapsingId != 0 && activity != null) {
            View collapsingView = activity.getLayoutInflater().inflate(collapsingId, null);
            collapsingToolbarLayout.removeViewAt(1);
            collapsingView.setLayoutParams(new ViewGroup.LayoutParams(

                    ViewGroup.LayoutParams.MATCH_PARENT,

                    168));
            collapsingToolbarLayout.addView(collapsingView);
        }

        toolBar = rootView.findViewById(R.id.toolbar);
        // Skipped when the layout has no R.id.toolbar.
        if (toolBar != null) {
            ellipsizeToolbarTitle(toolBar);
        }
        if (toolBar != null && this.activity != null) {
            // Title appearance and color are applied before setSupportActionBar and theme colors
            // after it; the overflow icon comes from the skin manager so it follows the current
            // skin.
            toolBar.setTitleTextAppearance(activity, R.style.Toolbar_TitleText);
            TopBarTitleColorUtils.getInstance().applyTitleColor(activity, toolBar);
            activity.setSupportActionBar(toolBar);
            TopBarThemeColorUtils.getInstance().applyToolbarThemeColor(activity, toolBar);
            TopBarThemeColorUtils.getInstance().applyCollapsingThemeColor(this.activity, collapsingToolbarLayout);
            toolBar.setOverflowIcon(SkinManager.getInstance().getDrawable(R.drawable.ic_menu_moreoverflow_material_dark));
        }


        String title = null;
        // 没有toolBarInterface时沿用上一步的id
        int titleId = collapsingId;
        if (toolBarInterface != null) {
            title = toolBarInterface.getTitleString();
            titleId = toolBarInterface.getTitleStringId();
        }

        // A non-zero string resource id wins over the title string; with both unset, the action
        // bar keeps the empty title left by ellipsizeToolbarTitle.
        if (this.activity != null && this.activity.getSupportActionBar() != null) {
            if (titleId != 0) {
                this.activity.getSupportActionBar().setTitle(titleId);
            } else if (!TextUtils.isEmpty(title)) {
                this.activity.getSupportActionBar().setTitle(title);
            }
        }

        int navigationIconid = titleId;
        if (toolBarInterface != null) {
            navigationIconid = toolBarInterface.getNavigationIconId();
        }
        // -1 means no navigation icon, 0 picks the default back selector, and any other value is
        // used as the drawable id. A start inset of 0 removes the extra space Toolbar adds after a
        // navigation icon.
        if (navigationIconid != -1 && toolBar != null) {
            if (navigationIconid == 0) {
                navigationIconid = com.daldaren.component.commonlib.R.drawable.bakc_white_selector;
            }
            TopBarLeftImageUtils.getInstance().setNavigationIcon(toolBar, navigationIconid);
            toolBar.setContentInsetStartWithNavigation(0);
            toolBar.setNavigationOnClickListener(new BasicToolBarNavigationClickListener(this));
        }

        int centserToolBarId = navigationIconid;
        if (toolBarInterface != null) {
            centserToolBarId = toolBarInterface.getCenterToolBarLayoutId();
        }

        if (centserToolBarId != 0 && toolBar != null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(centserToolBarId, null);

            // The center view fills the whole toolbar only when neither a title id nor a title
            // string is given. Otherwise it wraps its content, is at least a third of the screen
            // wide (a 1080 px screen gives 360) and sits at the right.
            Toolbar.LayoutParams param;
            int titleStringId = toolBarInterface.getTitleStringId();
            boolean isEmpty = TextUtils.isEmpty(title);
            if (titleStringId == 0 && isEmpty) {    //无title时可居中处理
                toolBar.setTitle(title);
                param = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                param = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                view.setMinimumWidth(Utils.getScreenWidth() / 3);
                param.gravity = Gravity.RIGHT;
            }
            view.setLayoutParams(param);
            toolBar.addView(view);
            toolBarInterface.onCreateCenterToolBarView(view);
        }

        int layoutId = centserToolBarId;
        if (toolBarInterface != null) {
            layoutId = toolBarInterface.getLayoutId();
        }
        // The inflated content replaces everything already in rootLayout, then onCreateContentView
        // receives it for binding.
        if (layoutId != 0 && rootLayout != null && activity != null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(layoutId, null);
            if (rootLayout.getChildCount() > 0) {
                rootLayout.removeAllViews();
            }
            rootLayout.addView(view);
            toolBarInterface.onCreateContentView(view);
        }

        int collapsingLayoutId = layoutId;
        if (toolBarInterface != null) {
            collapsingLayoutId = toolBarInterface.getCollapsingLayoutId();
        }
        // measure(0, 0) passes UNSPECIFIED specs with size 0, so the collapsing view reports its
        // natural height, which becomes the collapsing toolbar's height. With no collapsing
        // layout, the height falls back to the action bar height dimension.
        if (collapsingLayoutId != 0 && collapsingLayout != null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(collapsingLayoutId, null);
            view.measure(0, 0);
            setCollapsingLayoutHeight(view.getMeasuredHeight());
            collapsingLayout.addView(view);
            toolBarInterface.onCreatecollapsingView(view);
        } else if (activity != null) {
            int actionbarHeight = (int) activity.getResources().getDimension(R.dimen.actionbar_height);
            setCollapsingLayoutHeight(actionbarHeight);
        }
    }

    /**
     * The cast throws ClassCastException unless the activity also implements
     * BasicToolBarInterface, so such an activity is both the host and the configuration source.
     */
    public BasicTooBarObject(BasicAppComapctActivity activity) {
        this.toolBarInterface = (BasicToolBarInterface) activity;
        if (!(activity instanceof BasicAppComapctActivity)) {
            throw new ClassCastException("activity must extends BasicAppComapctActivity....");
        }
        this.activity = activity;
    }

    /**
     * The activity comes from fragment.getActivity(), so construct this only while the fragment is
     * attached; the fragment itself supplies the interface values.
     */
    public BasicTooBarObject(BasicFragment fragment) {
        this.activity = (BasicAppComapctActivity) fragment.getActivity();
        this.toolBarInterface = fragment;
        this.fragment = fragment;
    }

    /**
     * 如果中间的View不在中心，在xml中可以使用RelativeLayout包起来，使用带margin的布局
     *
     * @param view
     * @param toolbar
     * @param includeButton
     */
    public static void centerTitleView(View view, Toolbar toolbar, boolean includeButton) {
        // Centers the R.id.center_llyt_view container on the screen rather than within the
        // toolbar. Its left margin is half the remaining screen width minus what already sits to
        // its left.
        int w_screen = Utils.getScreenWidth();//屏幕的宽度
        LinearLayout center_conter = view.findViewById(R.id.center_llyt_view);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) center_conter.getLayoutParams();
        int certenViewWidth = measureViewWidth(center_conter);
        int backViewWidth = 0;
        int leftMage;
        int count = toolbar.getChildCount();
        int contentInsetLeft = toolbar.getContentInsetLeft();
        int contentInsetStart = toolbar.getContentInsetStart();
        // With includeButton, the width of the last ImageButton child is subtracted: screen 1080,
        // center 300 and button 144 give (1080 - 300) / 2 - 144 = 246, and with no ImageButton
        // that width is 0. Otherwise the content inset start is subtracted, so an inset of 48
        // gives 342.
        if (includeButton && count > 0) {
            View goBackView = null;
            for (int i = 0; i < count; i++) {
                View child = toolbar.getChildAt(i);
                if (child instanceof ImageButton) {
                    goBackView = toolbar.getChildAt(i);
                }
            }
            backViewWidth = measureViewWidth(goBackView);

            leftMage = (w_screen - certenViewWidth) / 2 - backViewWidth;
        } else {
            leftMage = (w_screen - certenViewWidth) / 2 - contentInsetStart;
        }
        param.leftMargin = leftMage;
        center_conter.setLayoutParams(param);
        Log.info(TAG, "w_screen:" + w_screen + "---backViewWidth:" + backViewWidth + "---certenViewWidth:" + certenViewWidth + "---contentInsetLeft:" + contentInsetLeft + "---contentInsertStart:" + contentInsetStart);
    }

    /**
     * Measures with UNSPECIFIED specs so the result is the view's natural width regardless of any
     * parent; null gives 0.
     */
    public static int measureViewWidth(View view) {
        if (view != null) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            return view.getMeasuredWidth();
        }
        return 0;
    }
}
