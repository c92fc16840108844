/*
 * Fragment base for screens that share a host toolbar, setting their title and an optional
 * centered view through the options-menu callback. onCreate turns on the options menu so that
 * onCreateOptionsMenu runs. There, when the host is a BasicToolBarAppComapctActivity, the toolbar
 * is shown, and only a top-level fragment whose user-visible hint is true replaces the center view
 * and sets the title. The center view is found by a tag holding R.id.toolbar_center_rlly.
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
import androidx.fragment.app.Fragment;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.R;
import com.daldaren.component.commonlib.utils.app.TopBarRightTextColorUtils;

/**
 * 不带toolbar 或者需要自定义的toolbar
 * 子fragment的菜单键
 * toolbar 切换
 * 统一处理类。
 *
 * fragment onCreate加入
 * setHasOptionsMenu(true);
 */
public abstract class BasicNoToolBarFragment extends Fragment {
    public String getTitleString(){
        return null;
    }
    public int getTitleStringId(){
       return 0;
    }


    public void onCreateCenterToolBarView(View view){
        // By default this recolors the inflated center view with the shared text color helper.
        TopBarRightTextColorUtils.getInstance().applyTextColor(getActivity(), view);
    }

    public int getCenterToolBarLayoutId(){
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getActivity() instanceof BasicToolBarAppComapctActivity){
            getToolBarCompactActivity().showToolbar();
            // Nested fragments and those not marked visible are skipped, so they do not overwrite
            // the toolbar of the visible page.
            if (getParentFragment() == null) {
                if (getUserVisibleHint()) {
                    addCenterView();
                    setTitle();
                }
            }
        }
    }
    private void addCenterView() {
        int layoutId = getCenterToolBarLayoutId();
        ViewGroup toolbar =getToolBarCompactActivity().getToolBar();
        if (toolbar !=null) {
            // Layout id 0 means no center view: any earlier tagged view is removed and nothing is
            // added.
            if (layoutId == 0) {
                int count = toolbar.getChildCount();
                for (int i = 0; i < count; i++) {
                    // Any tagged child is cast to Integer, so toolbar children may carry only
                    // Integer tags.
                    if (toolbar.getChildAt(i)!=null&& toolbar.getChildAt(i).getTag() !=null
                            && ((Integer)toolbar.getChildAt(i).getTag()).intValue() == R.id.toolbar_center_rlly) {
                        toolbar.removeViewAt(i);
                    }
                }
            } else {
                int count = toolbar.getChildCount();
                for (int i = 0; i < count; i++) {
                    if (toolbar.getChildAt(i)!=null && toolbar.getChildAt(i).getTag() !=null && ((Integer)toolbar.getChildAt(i).getTag()).intValue() == R.id.toolbar_center_rlly) {
                        toolbar.removeViewAt(i);
                    }
                }

                LayoutInflater inflater =
                        (LayoutInflater) getActivity().getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                // The view is inflated without a parent, so match-parent params are set explicitly
                // before it is added.
                View view = inflater.inflate(layoutId, null);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Later calls use this tag to find and remove the view.
                view.setTag(Integer.valueOf(R.id.toolbar_center_rlly));
                toolbar.addView(view);
                onCreateCenterToolBarView(view);
            }
        }

    }
    private void setTitle() {
        if (getToolBarCompactActivity().getSupportActionBar() !=null ){
            // A non-empty string title takes precedence. Otherwise a resource id is used only when
            // it is positive, and with neither the current title stays.
            if (!TextUtils.isEmpty(getTitleString())) {
                getToolBarCompactActivity().getSupportActionBar().setTitle(getTitleString());
            }else if (getTitleStringId() > 0){
                getToolBarCompactActivity().getSupportActionBar().setTitle(getTitleStringId());
            }
        }
    }
    public BasicToolBarAppComapctActivity getToolBarCompactActivity(){
        if (getActivity() instanceof BasicToolBarAppComapctActivity) {
            return (BasicToolBarAppComapctActivity)getActivity();
        }
        // For any other host, each call builds a new anonymous subclass instance that returns 0
        // for both ids.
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
        if (MyApplication.getApplication().getRefWatcher() != null) {
            MyApplication.getApplication().getRefWatcher().watch(this);
        }
    }
}
