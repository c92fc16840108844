/*
 * Works like the icon-action adapter, but items implement ISearchResultWithIconProgressActions,
 * the image is a cover thumbnail, and each row also has a progress bar. Callers use either the
 * default layout or their own, which must contain avatar, action and progress_bar views, since
 * initView uses all three. initView gives the action and progress bar views a link back to the row
 * root, so code holding only one of them can reach its row. Button clicks go through
 * SearchResultWithIconProgressActionButtonClickListener to the current buttonClickListener.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.daldaren.component.commonlib.interfaces.ISearchResultWithIconProgressActions;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.classes.SearchResultAdapter;

import java.util.List;

public class SearchResultWithIconProgressActionAdapter<T extends ISearchResultWithIconProgressActions> extends SearchResultAdapter<T> {

    public interface onButtonClickListener<T extends ISearchResultWithIconProgressActions> {
        public void onButtonClick(View view, T searchResultWithIconProgressActions);
    }

    public SearchResultWithIconProgressActionAdapter(Context context, List<T> items) {
        super(context, items, R.layout.listitem_search_result_with_icon_progressbar_actions);
    }

    public SearchResultWithIconProgressActionAdapter(Context context, List<T> items, @LayoutRes int layoutResourceId) {
        super(context, items, layoutResourceId);
    }

    @Override
    public void bindView(View view, T item) {
        // A null item leaves the row untouched.
        if (item != null) {
            super.bindView(view, item);
            String cover = item.getCoverUrl();
            // The cover URL is loaded into the avatar slot.
            loadThumbnail(view, R.id.avatar, cover);
            // The action view is cast to TextView, so a Button or any other TextView subclass
            // fits.
            TextView action = (TextView) view.getTag(R.id.action);
            bindTextOrImageCached(view, R.id.action, item.getActionLabel(context));
            bindActionView(context, action, item);
            // Checked at bind time, as in the icon-action adapter; the unkeyed tag carries the
            // item to the click handler.
            if (buttonClickListener != null) {
                action.setTag(item);
                action.setOnClickListener(clickListener);
            }
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        cacheChildView(view, R.id.avatar);
        cacheChildView(view, R.id.action);
        cacheChildView(view, R.id.progress_bar);
        // These reads must follow the cacheChildView calls above, which fill the keyed tags.
        View action = (View) view.getTag(R.id.action);
        View progressBar = (View) view.getTag(R.id.progress_bar);
        // Stores the row root under R.id.list_item_root on both child views so a handler given
        // only the button or progress bar can find its row.
        action.setTag(R.id.list_item_root, view);
        progressBar.setTag(R.id.list_item_root, view);
    }

    public void setButtonClickListener(onButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * An empty hook called after the label is bound, for subclasses to restyle the action view per
     * item.
     */
    public void bindActionView(Context context, TextView actionView, T item) {

    }

    public onButtonClickListener buttonClickListener;

    /**
     * One instance serves every row; it reads buttonClickListener when a click happens.
     */
    public View.OnClickListener clickListener = new SearchResultWithIconProgressActionButtonClickListener(this);
}
