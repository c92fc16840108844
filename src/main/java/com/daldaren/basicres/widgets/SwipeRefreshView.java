package com.daldaren.basicres.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container for the contact lists: a SwipeRefreshLayout whose listener type and
 * finishRefresh() the list screens use.
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public SwipeRefreshView(Context context) {
        super(context);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hides the refresh spinner once the reload is done.
     */
    public void finishRefresh() {
        setRefreshing(false);
    }
}
