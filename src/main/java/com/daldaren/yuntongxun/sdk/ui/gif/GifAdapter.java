/*
 * Binds each expression item to a grid cell that shows the first frame of its image and its name.
 * Inflated cells are reused through a view holder kept in the view's tag. Long presses and touches
 * on a cell's layout go to listeners set from outside, along with the item, and for long presses
 * the position too. Both handlers return false, so neither event is consumed here.
 */
package com.daldaren.yuntongxun.sdk.ui.gif;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaren.component.commonlib.db.room.entity.ExpressionItem;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.utils.GifUtils;

import java.util.List;

public class GifAdapter extends ArrayAdapter<ExpressionItem> {

    public static final String logTag = "ExpressionMessage";
    public OnGifItemLongClickListener longClickListener = null;
    public OnGifItemTouchListener touchListener = null;

    public GifAdapter(Context context, List<ExpressionItem> items) {
        super(context, R.layout.gifs_list_item, items);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A null convertView means no recycled cell is available. The layout is then inflated, and
        // its three child views are looked up once and cached in the tag. Otherwise the cached
        // holder is reused.
        if (convertView == null) {
            convertView = View.inflate(getContext(),
                    R.layout.gifs_list_item, null);
            holder = new ViewHolder();
            holder.gifImage = (ImageView) convertView
                    .findViewById(R.id.gif_gv_img);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.gif_name_tv);
            holder.itemLayout = (LinearLayout) convertView
                    .findViewById(R.id.llyt_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listeners are set again on every bind, because a recycled cell may have shown
        // another position. The closures capture this call's position and item.
        final ExpressionItem item = getItem(position);
        GifUtils.showFirstFrame(item.getLocalPath(), holder.gifImage);
        holder.nameText.setText(item.name);

        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                longClickListener.onItemLongClick(position, item, view);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        holder.itemLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchListener.onItemTouch(event, item);
                // Returning false lets the layout's own touch handling run after the outside
                // listener.
                return false;
            }
        });

        return convertView;
    }

    /**
     * Caches one inflated cell's child views so that getView avoids repeated findViewById calls.
     */
    public class ViewHolder {
        public ImageView gifImage;
        public TextView nameText;
        public LinearLayout itemLayout;
    }

    public void setLongClickListener(OnGifItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setTouchListener(OnGifItemTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface OnGifItemLongClickListener {
        void onItemLongClick(int position, ExpressionItem expressionItem, View view);
    }

    public interface OnGifItemTouchListener {
        boolean onItemTouch(MotionEvent event, ExpressionItem expressionItem);
    }

}
