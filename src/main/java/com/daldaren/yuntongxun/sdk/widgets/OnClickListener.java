/*
 * Callback for a click on a list item, given the view, position and item.
 */
package com.daldaren.yuntongxun.sdk.widgets;

import android.view.View;

public interface OnClickListener<T> {
    void onItemClick(View v, int position, T t);
}
