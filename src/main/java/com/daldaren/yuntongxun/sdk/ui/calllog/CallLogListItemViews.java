package com.daldaren.yuntongxun.sdk.ui.calllog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one call log row, kept as the row's tag. primaryActionView (the row's text part)
 * carries the row's CallLogAdapter.CallRowInfos as its tag and opens the details;
 * secondaryActionView calls back.
 */
public class CallLogListItemViews {
    public View primaryActionView;
    public ImageView callTypeIcon;
    public TextView nameView;
    public TextView numberView;
    public TextView dateView;
    public ImageView secondaryActionView;
}
