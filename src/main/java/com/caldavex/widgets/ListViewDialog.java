/*
 * Shows a dialog whose content is a ListView of plain string items, with a checkbox ticked on the
 * row at selectedPosition. Callers set the items, selected position and click listener, then call
 * create; when BasicDialog reports the content container ready, the list is bound to a new adapter
 * and the listener is attached.
 */
package com.caldavex.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.daldaren.basicres.widgets.BasicDialog;
import com.caldavex.R;

public class ListViewDialog extends BasicDialog {

    public ListView listView;
    public String[] items;
    public AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Index of the row drawn checked; a value outside the items range leaves every row unchecked.
     */
    public int selectedPosition = 0;

    @Override
    public ListViewDialog create(Context context, FragmentManager fragmentManager) {
        super.createWithLayout(context, fragmentManager, R.layout.dialog_listview_dialog);
        return this;

    }

    @Override
    public void onContentContainerReady(RelativeLayout view) {
        super.onContentContainerReady(view);
        listView = (ListView) view.findViewById(R.id.dialog_lv);
        // 实例化lv的适配器
        ListViewAdapter listViewAdapter = new ListViewAdapter();
        // 为lv绑定适配器
        listView.setAdapter(listViewAdapter);
        // 设置item点击事件
        listView.setOnItemClickListener(onItemClickListener);
    }

    public ListViewDialog setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * items must be non-null before the list is shown, as getCount reads its length. No adapter
     * refresh is triggered here.
     */
    public void setItems(String[] items) {
        this.items = items;
    }

    public class ListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int i) {
            return items[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = View.inflate(getContext(), R.layout.dialog_listview_dialog_item, null);
                viewHolder = new ViewHolder();
                viewHolder.layout = view.findViewById(R.id.list_item_layout);
                viewHolder.icon = (ImageView) view.findViewById(R.id.lv_item_img);
                viewHolder.title = (TextView) view.findViewById(R.id.lv_item_tv);
                viewHolder.checkBox = (CheckBox) view.findViewById(R.id.lv_item_cb);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Rows are recycled, so the checkbox is cleared first; otherwise a reused row would
            // keep a stale tick.
            viewHolder.checkBox.setChecked(false);
            if (i == ListViewDialog.getSelectedPosition(ListViewDialog.this)) {
                viewHolder.checkBox.setChecked(true);
            }

            viewHolder.title.setText(items[i]);

            return view;
        }

        public class ViewHolder {
            public View layout;
            public ImageView icon;
            public TextView title;
            public CheckBox checkBox;
        }
    }

    /**
     * Static accessor used by the inner adapter to read the enclosing dialog's selection.
     */
    public static int getSelectedPosition(ListViewDialog dialog) {
        return dialog.selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
