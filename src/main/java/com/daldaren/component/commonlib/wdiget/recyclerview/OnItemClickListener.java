package com.daldaren.component.commonlib.wdiget.recyclerview;

import android.view.View;

/**
 * Told when an item of a RecyclerView list is clicked.
 */
public interface OnItemClickListener {
    void onItemClick(int position, View view);
}
