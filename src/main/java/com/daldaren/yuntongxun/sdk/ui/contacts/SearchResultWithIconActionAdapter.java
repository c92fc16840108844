/*
 * A generic search-result adapter whose rows show an avatar and an action button; items give the
 * username, icon URL and button label through ISearchResultWithIconActions. initView stores the
 * avatar and action views as keyed row tags. bindView reads them back, sets the label, calls
 * bindActionView so subclasses can adjust the button, and, when a button listener is set, tags the
 * button with its item and attaches one shared click listener.
 * SearchResultWithIconActionButtonClickListener reads that item tag and forwards it to the
 * adapter's current buttonClickListener.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.classes.ISearchResultWithIconActions;
import com.daldaren.yuntongxun.sdk.ui.classes.SearchResultAdapter;

import java.util.List;

public class SearchResultWithIconActionAdapter<T extends ISearchResultWithIconActions> extends
        SearchResultAdapter<T> {

    public interface onButtonClickListener<T extends ISearchResultWithIconActions> {
        public void onButtonClick(View view, T searchResultWithIconActions);
    }

    public SearchResultWithIconActionAdapter(Context context, List<T> items) {
        super(context, items, R.layout.listitem_search_result_with_icon_actions);
    }

    @Override
    public void bindView(View view, T item) {
        // A null item leaves the row untouched, so it keeps whatever was bound to it before.
        if (item != null) {
            super.bindView(view, item);
            String phone = item.getUsername();
            String iconUrl = item.getIconUrl();
            ContactsAsyncHelper.loadAvatar(context, phone, (ImageView) view.getTag(R.id.avatar), iconUrl);
            // The row layout must contain R.id.action as a Button; if that view is absent, the tag
            // is null and setText throws.
            Button action = (Button) view.getTag(R.id.action);
            action.setText(item.getActionLabel(context));
            // Called after the label is set, so an override can change the text or style.
            bindActionView(context, action, item);
            // Checked at bind time, so rows bound before setButtonClickListener get no click
            // listener until they are bound again.
            if (buttonClickListener != null) {
                // The unkeyed tag holds the item, apart from the keyed tags that cache child
                // views; handleClick reads it back with getTag().
                action.setTag(item);
                action.setOnClickListener(clickListener);
            }
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        view.setTag(R.id.avatar, view.findViewById(R.id.avatar));
        view.setTag(R.id.action, view.findViewById(R.id.action));
    }

    public void setButtonClickListener(onButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public void bindActionView(Context context, TextView actionView, T item) {

    }

    public onButtonClickListener buttonClickListener;

    /**
     * One instance serves every row; it reads buttonClickListener at click time rather than
     * capturing it.
     */
    public View.OnClickListener clickListener = new SearchResultWithIconActionButtonClickListener(this);
}
