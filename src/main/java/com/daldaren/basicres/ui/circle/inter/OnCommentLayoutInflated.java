package com.daldaren.basicres.ui.circle.inter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hands the comment RecyclerView to its owner once it has been inflated.
 */
public interface OnCommentLayoutInflated {
    /**
     * Called with the inflated comment list.
     * @param recyclerView the comment list
     */
    void onInflated(RecyclerView recyclerView);
}
