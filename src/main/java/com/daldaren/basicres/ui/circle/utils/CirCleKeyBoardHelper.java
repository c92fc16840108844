/*
 * Holds the views and measurements shared by a collapsing app bar, a comment list and an input
 * box, so the list can be moved to keep the input above the soft keyboard. positionAboveView
 * records an anchor's bottom edge, its height and the target item. addOffsetListener keeps top and
 * topOffset in step with how far the app bar has collapsed. adjustForKeyboard and resetScrollState
 * then read these values to drive the app bar behavior and the list. Every view a method
 * dereferences must be set beforehand.
 */
package com.daldaren.basicres.ui.circle.utils;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.daldaren.basicres.R;
import com.daldaren.basicres.ui.circle.CommentFragment;
import com.daldaren.component.commonlib.utils.Log;

public class CirCleKeyBoardHelper {

    public static final String TAG = "CirCleKeyBoardHelper";
    public AppBarLayout appBarLayout;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Adapter position that adjustForKeyboard scrolls the list to.
     */
    public int scrollPosition;
    /**
     * Height of the anchor view, set by positionAboveView.
     */
    public int bottomMargin;
    /**
     * Pixels the app bar can still collapse; 0 once it is fully collapsed.
     */
    public int topOffset;
    public RecyclerView recyclerView;
    /**
     * True while the app bar is fully collapsed.
     */
    public boolean top;
    /**
     * Window y coordinate of the anchor's bottom edge.
     */
    public int windowHeight;
    public EditText editText;
    public ImageView emojiIcon;
    public ViewPager viewPager;
    public CommentFragment commentFragment;

    public void setAppBarLayout(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public int getWindowHeight() {
        return windowHeight;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public ImageView getEmojiIcon() {
        return emojiIcon;
    }

    public int getTopOffset() {
        return topOffset;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public EditText getEditText() {
        return editText;
    }

    public boolean isTop() {
        return top;
    }

    /**
     * Acts only while the pager shows page index 1. If the bar is not fully collapsed, it feeds
     * the behavior a pre-scroll of exactly the remaining range, which collapses the bar the rest
     * of the way. It then asks the comment fragment to scroll to the bottom.
     */
    public void resetScrollState() {
        if (viewPager.getCurrentItem() == 1) {
            if (top == false) {

                CoordinatorLayout.Behavior headerBehavior =
                        ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams())
                                .getBehavior();

                headerBehavior.onNestedPreScroll(coordinatorLayout, appBarLayout, recyclerView, 0, topOffset, new int[]{0, topOffset}, 0);
            }
            commentFragment.scrollToBottom();
        }
    }

    /**
     * Uses the full total scroll range as dy, whatever the current offset is, so the bar ends
     * fully collapsed.
     */
    public void collapseAppBar() {

        int totalHeight = appBarLayout.getTotalScrollRange();

        CoordinatorLayout.Behavior headerBehavior =
                ((CoordinatorLayout.LayoutParams) (appBarLayout.getLayoutParams())).getBehavior();

        headerBehavior.onNestedPreScroll(coordinatorLayout, appBarLayout, recyclerView, 0, totalHeight, new int[]{0, totalHeight}, 0);
    }

    public void setCoordinatorLayout(CoordinatorLayout coordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout;
    }

    public CommentFragment getCommentFragment() {
        return commentFragment;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    //scrolls the edit box into view when the soft input shows
    public void adjustForKeyboard(boolean isWake) {

        if (isWake == true) {

            int[] location = new int[2];
            editText.getLocationInWindow(location);

            // Distance from the edit box's top to the anchor's recorded bottom. For example,
            // windowHeight 1620 with the box at y 1200 gives 420. A value of zero or less skips
            // all scrolling.
            int topDiv = windowHeight - location[1];

            if (topDiv > 0) {
                Log.warn(TAG, "isTop:" + top + ",div:" + topDiv + ",topDiv:" + topOffset);
                if (top) {
                    /**
                     * seek to comment edit point
                     * The gravity is bottom because appbar locate top of recyclerview
                     */
                    int heigh = recyclerView.getHeight();
                    // Content height excludes the list's padding. Height 1000 with 40 px of
                    // padding at top and bottom gives 920. Subtracting a bottomMargin of 120 gives
                    // an offset of 800, so the target item's top sits 800 px down and a 120 px
                    // item ends at the content bottom.
                    int cPadding = recyclerView.getPaddingTop() + recyclerView.getPaddingBottom();
                    int list_cHeight = heigh - cPadding;

                    int offset = list_cHeight - bottomMargin;

                    LinearLayoutManager topLinearLayoutManager = (LinearLayoutManager) (recyclerView.getLayoutManager());
                    topLinearLayoutManager.scrollToPositionWithOffset(scrollPosition, offset);
                } else {

                    CoordinatorLayout.Behavior headerBehavior =
                            ((CoordinatorLayout.LayoutParams) (appBarLayout.getLayoutParams())).getBehavior();

                    // Collapses the app bar by topDiv. The bar can only absorb up to its remaining
                    // range, topOffset.
                    headerBehavior.onNestedPreScroll(coordinatorLayout, appBarLayout, recyclerView, 0, topDiv, new int[]{0, topOffset}, 0);

                    //correct oversize
                    if (topDiv > topOffset) {

                        int heigh = recyclerView.getHeight();
                        int cPadding = recyclerView.getPaddingTop() + recyclerView.getPaddingBottom();
                        int list_cHeight = heigh - cPadding;

                        int offset = list_cHeight - bottomMargin;

                        LinearLayoutManager topLinearLayoutManager = (LinearLayoutManager) (recyclerView.getLayoutManager());
                        topLinearLayoutManager.scrollToPositionWithOffset(scrollPosition, offset);
                    }

                }
            }

            emojiIcon.setBackgroundResource(R.drawable.chat_icon_smiles_normal);
        } else {
            // With isWake false, nothing scrolls; only the icon changes.
            emojiIcon.setBackgroundResource(R.drawable.im_text);

        }

    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setWindowHeight(int windowHeight) {
        this.windowHeight = windowHeight;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setEmojiIcon(ImageView emojiIcon) {
        this.emojiIcon = emojiIcon;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setCommentFragment(CommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    /**
     * Each call registers another listener. verticalOffset runs from 0 when the bar is expanded
     * down to minus the total scroll range when it is collapsed.
     */
    public void addOffsetListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {

                // With a range of 300 and an offset of -120, top becomes false and topOffset
                // becomes 180. An offset of -300 gives top true and topOffset 0.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    setTopOffset(0);

                    setTop(true);
                } else {

                    setTop(false);

                    setTopOffset(appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset));
                }

            }
        });

    }

    //initial keyboard helper
    public void positionAboveView(View anchorView, int position) {

        int[] location = new int[2];
        anchorView.getLocationInWindow(location);

        setBottomMargin(anchorView.getHeight());

        // The anchor's top plus its height gives its bottom edge. For example, y 1500 plus height
        // 120 gives 1620.
        setWindowHeight(location[1] + getBottomMargin());

        setScrollPosition(position);

    }
}
