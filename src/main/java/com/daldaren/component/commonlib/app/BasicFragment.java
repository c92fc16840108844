/*
 * Fragment base that builds its layout and toolbar through a BasicTooBarObject. The object is
 * created in onCreate, supplies the layout id in onCreateView and runs setupViews in
 * onViewCreated, so the toolbar accessors work only after onCreate. The fragment also manages a
 * single wait dialog and routes cursor loader callbacks into one onCursorLoaded hook, which
 * receives nulls on reset and on destroy.
 */
package com.daldaren.component.commonlib.app;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.wdiget.WaitDialog;

public abstract class BasicFragment extends Fragment implements BasicToolBarInterface, LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Null until onCreate, and every toolbar getter and setter here dereferences it.
     */
    public BasicTooBarObject toolBarObject;
    public WaitDialog waitDialog;
    public void fitLayoutToToolbar() {
        LinearLayout appbar = getAppBarLayout();
        Toolbar toolbar = getToolbar();
        // Sets the app bar height to the toolbar's current height, which is 0 until the toolbar
        // has been laid out.
        CoordinatorLayout.LayoutParams paramsAppbar = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbar.getHeight());
        appbar.setLayoutParams(paramsAppbar);
    }

    public void setToolbarStyle(int height) {
        toolBarObject.setCollapsingLayoutHeight(height);
    }

    public void showWaitDialog() {
        // Any dialog still showing is dismissed first, so at most one is tracked. getActivity()
        // must be non-null here.
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
        waitDialog = new WaitDialog(getActivity());
        waitDialog.show();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolBarObject.setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 子类如果实现 那么在子类需要对应取消onCursorLoaded(null);
        onCursorLoaded(null, null);
        // When the application provides a ref watcher, the destroyed fragment is passed to it.
        if (MyApplication.getApplication().getRefWatcher() != null) {
            MyApplication.getApplication().getRefWatcher().watch(this);
        }
    }

    public AppBarLayout getAppBarLayout() {
        return toolBarObject.getAppBarLayout();
    }

    public CollapsingToolbarLayout getCollapsingToolbarLayout() {
        return toolBarObject.getCollapsingToolbarLayout();
    }

    public Toolbar getToolbar() {
        return toolBarObject.getToolbar();
    }

    @Override
    public String getTitleString() {
        return null;
    }

    @Override
    public int getCollapsingLayoutId() {
        return 0;
    }

    @Override
    public int getNavigationIconId() {
        return 0;
    }

    @Override
    public int getCenterToolBarLayoutId() {
        return 0;
    }

    @Override
    public void onCreatecollapsingView(View view) {

    }

    @Override
    public void onCreateContentView(View view) {

    }

    @Override
    public void onCreateCenterToolBarView(View view) {

    }


    public void dismissWaitDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolBarObject = new BasicTooBarObject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout comes from the toolbar object, not directly from the subclass.
        int layoutid =toolBarObject.getLayoutId();
        return inflater.inflate(layoutid, container, false);
    }

    /**
     * 隐藏toolbar
     */
    public void hideAppBar() {
        // Collapses the app bar by giving it zero height with new coordinator layout params.
        getAppBarLayout().setLayoutParams(new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, 0));
    }
    public void resetToolBar() {
        toolBarObject.setCollapsingTopMargin();
    }

    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        onCursorLoaded(loader, data);
    }

    public void onLoaderReset(Loader<Cursor> loader) {
        // The nulls tell the subclass to drop any cursor it holds.
        onCursorLoaded(null, null);
    }

    public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {

    }

    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The default loader is built with only a context and no query.
        return new CursorLoader(getActivity());
    }
}
