package com.daldaren.component.commonlib.wdiget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space pixels between the items of a horizontal list (none before the first item).
 */
public class SpaceHorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceHorizontalItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = parent.getChildAdapterPosition(view) > 0 ? space : 0;
    }
}
