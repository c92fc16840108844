/*
 * Contract that BasicTooBarObject.setupViews reads to build a toolbar screen. Ids of 0 mean there
 * is nothing to inflate or set, and each onCreate callback receives the view inflated from the
 * matching layout.
 */
package com.daldaren.component.commonlib.app;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

public abstract interface BasicToolBarInterface {

    @LayoutRes
    public abstract int getCenterToolBarLayoutId();

    @LayoutRes
    public abstract int getLayoutId();

    @DrawableRes
    public abstract int getNavigationIconId();


    @StringRes
    public abstract int getTitleStringId();

    public abstract String getTitleString();

    @LayoutRes
    public abstract int getCollapsingLayoutId();

    public abstract void onCreateCenterToolBarView(View view);

    public abstract void onCreateContentView(View view);

    public abstract void onCreatecollapsingView(View view);


    /**
     * Both equal 0, the value setupViews treats as unset.
     */
    public static final int UNSET_ID = 0;
    public static final int NO_VALUE = 0;
}
