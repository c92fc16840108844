/*
 * Activity base for toolbar screens. onCreate builds a BasicTooBarObject for itself, sets its
 * layout and runs setupViews, which reads the BasicToolBarInterface methods this class answers
 * with defaults: no center or collapsing layout, the default back icon and no title string. It
 * also hides or shows the toolbar by resizing the AppBarLayout, and keeps at most one wait dialog
 * in mWaitDialog.
 */
package com.daldaren.component.commonlib.app;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.daldaren.component.commonlib.utils.app.TopBarRightTextColorUtils;
import com.daldaren.component.commonlib.wdiget.WaitDialog;

/**
 * 支持toolBar的Activity, 适用于沉侵式状态完全显示或者不显示title的页面
 */
public abstract class BasicToolBarAppComapctActivity extends BasicAppComapctActivity implements BasicToolBarInterface {
    public BasicTooBarObject basicTooBarObject;
    public boolean isToolBarShow = true;
    public Context context;

    public BasicToolBarAppComapctActivity getToolBarCompactActivity() {
        return BasicToolBarAppComapctActivity.this;
    }

    public int getCenterToolBarLayoutId() {
        return 0;
    }

    public int getCollapsingLayoutId() {
        return 0;
    }

    /**
     * 0 makes setupViews use the default back selector; a subclass returns -1 to show no
     * navigation icon.
     */
    public int getNavigationIconId() {
        return 0;
    }

    public String getTitleString() {
        return null;
    }

    public AppBarLayout getAppBarLayout() {
        return this.basicTooBarObject.getAppBarLayout();
    }

    public CollapsingToolbarLayout getCollapsingToolbarLayout() {
        return this.basicTooBarObject.getCollapsingToolbarLayout();
    }

    public Toolbar getToolBar() {
        if (this.basicTooBarObject != null)
            return this.basicTooBarObject.getToolbar();
        return null;
    }

    /**
     * Collapses the AppBarLayout to zero height with new CoordinatorLayout params, so it needs an
     * AppBarLayout inside a CoordinatorLayout; the flag tells showToolbar to restore it.
     */
    public void hideToolbar() {
        setToolBarShow(false);
        AppBarLayout appBarLayout = getAppBarLayout();
        appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, 0));
    }

    public boolean isToolBarShow() {
        return this.isToolBarShow;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before setupViews because setupViews finds its views in the
        // decor view. context is assigned last, so getContext returns null during setupViews
        // callbacks.
        this.basicTooBarObject = new BasicTooBarObject(this);
        setContentView(this.basicTooBarObject.getLayoutId());
        this.basicTooBarObject.setupViews();
        context = this;
    }

    public void onCreateCenterToolBarView(View view) {
        TopBarRightTextColorUtils.getInstance().applyTextColor(BasicToolBarAppComapctActivity.this, view);
    }

    public void onCreateContentView(View view) {
    }

    public void onCreatecollapsingView(View view) {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key opens the toolbar's overflow menu when it can show one; every other case
        // gets default handling.
        if ((keyCode == KeyEvent.KEYCODE_MENU) && (getToolBar() != null) && (getToolBar().canShowOverflowMenu())) {
            getToolBar().showOverflowMenu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setCollapsingToolbarLayoutParams(int height) {
        this.basicTooBarObject.setCollapsingLayoutHeight(height);
    }

    public void setToolBarShow(boolean show) {
        this.isToolBarShow = show;
    }

    public void showToolbar() {
        // Only acts when the toolbar is hidden, and restores the app bar height to the toolbar's
        // current height.
        if (!isToolBarShow()) {
            setToolBarShow(true);
            LinearLayout appBarLayout = getAppBarLayout();
            ViewGroup toolBar = getToolBar();
            appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, toolBar.getHeight()));
        }
    }


    public WaitDialog mWaitDialog;

    public void showWaitDialog(int resId) {
        // Does nothing while a dialog is already held, so a second call keeps the first message;
        // the dialog cannot be dismissed by back or by an outside touch.
        if (mWaitDialog != null) {
            return;
        }
        mWaitDialog = new WaitDialog(this);
        mWaitDialog.setMessageRes(resId);
        mWaitDialog.setCancelable(false);
        mWaitDialog.setCanceledOnTouchOutside(false);
        mWaitDialog.show();
    }

    public void showWaitDialog() {
        // Unlike the resource variant, this replaces any held dialog with a new one.
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }
        mWaitDialog = new WaitDialog(this);
        mWaitDialog.show();
    }

    public void hideWaitDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }
    }

    public Context getContext() {
        return context;
    }
}
