/*
 * Shows a dialog whose body is a list of text rows, each with an optional icon, built from a
 * layout holding a list view. Callers supply rows with setData and a click handler with
 * setOnItemClickListener before the content is ready. onContentContainerReady then attaches the
 * adapter and handler to the list, and dismiss detaches the handler again. The inner adapter reads
 * the dialog's items and icons fields directly, so changing them through setData and notifying is
 * what refreshes the rows.
 */
package com.daldaren.yuntongxun.sdk.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.yuntongxun.sdk.R;

import java.util.List;

public class ListDialog extends BasicDialog {

    /**
     * Only attached to the list when the content container becomes ready, so setting it later does
     * not reach a list that is already shown.
     */
    public AdapterView.OnItemClickListener itemClickListener;

    public List<String> items;
    public ListViewAdapter adapter;
    public ListView listView;

    /**
     * Drawable resource ids matched to items by position; a value of zero or less means that row
     * has no icon.
     */
    public List<Integer> icons;

    @Override
    public BasicDialog create(Context context, FragmentManager fm) {
        return super.createWithLayout(context, fm, R.layout.listview_layout);
    }

    @Override
    public void dismiss() {

        if (this.itemClickListener != null) {
            this.listView.setOnItemClickListener(null);
            this.itemClickListener = null;
        }
        super.dismiss();
    }

    @Override
    public void onContentContainerReady(RelativeLayout layout) {
        contentView.setPadding(0, 0, 0, 0);
        this.listView = (ListView) layout.findViewById(android.R.id.list);
        // The adapter is null here unless setData ran first, and then the list shows no rows.
        this.listView.setAdapter(this.adapter);
        if (this.itemClickListener != null) {
            this.listView.setOnItemClickListener(this.itemClickListener);
        }
    }

    public void setData(List<String> lists, List<Integer> icons) {
        this.items = lists;
        this.icons = icons;
        // Created once and reused, so a list already holding this adapter picks up new data
        // through notifyDataSetChanged.
        if (this.adapter == null) {
            this.adapter = new ListViewAdapter();
        }
        this.adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Item click of the dialog's list given as the clicked row view and its position; can be
     * passed to setOnItemClickListener directly.
     */
    public interface OnListDialogItemClickListener extends AdapterView.OnItemClickListener {
        /**
         * Receives the clicked row view and its position; the default onItemClick below forwards
         * to it and ignores the returned boolean.
         */
        boolean onItemClicked(View view, int position);

        @Override
        default void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onItemClicked(view, position);
        }
    }

    public class ListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.dialog_list_dialog_item, null);
                viewHolder = new ViewHolder();
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.img_item);
                viewHolder.label = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Reset first because a recycled row may still show the icon of an earlier position.
            viewHolder.icon.setVisibility(View.GONE);
            viewHolder.label.setText(items.get(position));

            // When icons is non-empty it needs an entry for every item position; for example icons
            // [r, 0] with two items shows an icon only on the first row.
            if (null != icons && icons.size() > 0 && icons.get(position) > 0) {
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.icon.setImageResource(icons.get(position));
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView icon;
            public TextView label;
        }
    }
}
