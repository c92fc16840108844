/*
 * Abstract list fragment that switches between a progress container and a list container while a
 * Cursor loader runs. Subclasses supply the loader and bindCursor. onLoadFinished hands the cursor
 * to bindCursor and then reveals the list, and onLoaderReset binds null. The switch looks up both
 * containers lazily by id and records the current state in listShown, so repeated calls with the
 * same state do nothing. onActivityCreated clears that state so a recreated view is looked up
 * again and treated as hidden.
 */
package com.daldaren.yuntongxun.sdk.widgets;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.daldaren.component.commonlib.app.BasicNoToolBarListFragment;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.yuntongxun.sdk.R;

/**
 * 带进度的 LIST 抽象基类
 */
public abstract class CSSListFragment extends BasicNoToolBarListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Mirrors the state last requested through setListShown; it starts false, meaning the progress
     * side.
     */
    public boolean listShown = false;
    public View listContainer = null;
    public View progressContainer = null;

    /**
     * 绑定 CURSOR
     *
     * @param cursor
     */
    public abstract void bindCursor(Cursor cursor);

    /**
     * 获取标题
     */
    @Override
    public abstract int getTitleStringId();

    /**
     * 设置标题栏
     */
    private void setTitle() {
        // Only a positive id sets a title, and the host activity must be a
        // BasicToolBarAppComapctActivity for the cast to succeed.
        if (getTitleStringId() > 0) {
            ((BasicToolBarAppComapctActivity) getActivity()).getSupportActionBar().setTitle(getTitleStringId());
        }
    }

    /**
     * 生成 CURSOR
     */
    @Override
    public abstract Loader<Cursor> onCreateLoader(int id, Bundle args);

    /**
     * The lookup runs once per view, keyed on listContainer being null, and needs getView() to be
     * non-null.
     */
    private void ensureViews() {
        if (listContainer == null) {
            listContainer = getView().findViewById(R.id.listContainer);
            progressContainer = getView().findViewById(R.id.progressContainer);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        bindCursor(data);
        // Before the fragment is resumed, the list appears without the fade.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Resetting these here lets a new view get fresh lookups, and keeps the next
        // setListShown(true) from being skipped as a repeat.
        listShown = false;
        listContainer = null;
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        bindCursor(null);
    }

    @Override
    public void setListShown(boolean shown) {
        setListShown(shown, true);
    }

    @Override
    public void setListShownNoAnimation(boolean shown) {
        setListShown(shown, false);
    }

    private void setListShown(boolean shown, boolean animate) {
        ensureViews();
        // A repeat of the current state returns early, so the fade plays only on a real change.
        if (listShown == shown) {
            return;
        }
        listShown = shown;
        // If either id is missing from the layout, listShown still changes but no view is touched.
        if (listContainer != null && progressContainer != null) {
            if (shown) {
                if (animate) {
                    listContainer.startAnimation(AnimationUtils.loadAnimation(
                            getActivity(), android.R.anim.fade_in));
                }
                listContainer.setVisibility(View.VISIBLE);
                progressContainer.setVisibility(View.GONE);
            } else {
                if (animate) {
                    listContainer.startAnimation(AnimationUtils.loadAnimation(
                            getActivity(), android.R.anim.fade_out));
                }
                listContainer.setVisibility(View.GONE);
                progressContainer.setVisibility(View.VISIBLE);
            }
        }
    }


}
