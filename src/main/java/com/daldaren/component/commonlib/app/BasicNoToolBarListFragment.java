/*
 * List fragment with the same toolbar handling as the non-list fragment base. The options menu is
 * enabled in onCreate, and in onCreateOptionsMenu a top-level, user-visible fragment hosted by
 * BasicToolBarAppComapctActivity shows the toolbar, swaps its tagged center view and sets the
 * title. Center-view removal is shared in one helper, and the default center-view hook does
 * nothing.
 */
package com.daldaren.component.commonlib.app;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ListFragment;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.R;

public class BasicNoToolBarListFragment extends ListFragment {
    public String getTitleString() {
        return null;
    }

    public int getTitleStringId() {
        return 0;
    }

    public void onCreateCenterToolBarView(View view) {

    }

    public int getCenterToolBarLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the toolbar is never updated.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getActivity() instanceof BasicToolBarAppComapctActivity) {
            getToolBarCompactActivity().showToolbar();
            if (getParentFragment() == null) {
                if (getUserVisibleHint()) {
                    addCenterView();
                    setTitle();
                }
            }
        }
    }

    /**
     * Removes children tagged with R.id.toolbar_center_rlly. Any tagged child must hold an Integer
     * tag for the cast.
     */
    private void removeCenterView(Toolbar toolbar) {
        int count = toolbar.getChildCount();
        for (int i = 0; i < count; i++) {
            if (toolbar.getChildAt(i) != null && toolbar.getChildAt(i).getTag() != null
                    && ((Integer) toolbar.getChildAt(i).getTag()).intValue() == R.id.toolbar_center_rlly) {
                toolbar.removeViewAt(i);
            }
        }
    }

    private void addCenterView() {
        int layoutId = getCenterToolBarLayoutId();
        Toolbar toolbar = getToolBarCompactActivity().getToolBar();
        if (toolbar != null) {
            // Both branches clear the old center view first, and only a nonzero id adds a new one.
            if (layoutId == 0) {
                removeCenterView(toolbar);
            } else {
                removeCenterView(toolbar);
                LayoutInflater inflater =
                        (LayoutInflater) getActivity().getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                // Needs an attached activity, since the inflater comes from getActivity().
                View view = inflater.inflate(layoutId, null);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setTag(Integer.valueOf(R.id.toolbar_center_rlly));
                toolbar.addView(view);
                onCreateCenterToolBarView(view);
            }
        }

    }

    private void setTitle() {
        // Nothing is set when the action bar is null, and a string title takes precedence over a
        // positive resource id.
        if (getToolBarCompactActivity().getSupportActionBar() != null) {
            if (!TextUtils.isEmpty(getTitleString())) {
                getToolBarCompactActivity().getSupportActionBar().setTitle(getTitleString());
            } else if (getTitleStringId() > 0) {
                getToolBarCompactActivity().getSupportActionBar().setTitle(getTitleStringId());
            }
        }
    }

    public BasicToolBarAppComapctActivity getToolBarCompactActivity() {
        // For any other host, a new anonymous subclass instance returning 0 ids is built on each
        // call.
        if (getActivity() instanceof BasicToolBarAppComapctActivity) {
            return (BasicToolBarAppComapctActivity) getActivity();
        }
        return new BasicToolBarAppComapctActivity() {
            @Override
            public int getLayoutId() {
                return 0;
            }

            @Override
            public int getTitleStringId() {
                return 0;
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the destroyed fragment to the application's ref watcher when there is one.
        if (MyApplication.getApplication().getRefWatcher() != null) {
            MyApplication.getApplication().getRefWatcher().watch(this);
        }
    }
}
