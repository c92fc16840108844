/*
 * Supplies ten identical list rows describing a traffic package, and the mode given at
 * construction picks which parts each row shows. getView inflates a row only when no recycled view
 * is passed, and caches its child views in a ViewHolder stored as the view's tag. It then fills in
 * fixed text and shows the part that matches the mode. Only mode 0 attaches an
 * ExchangeClickListener to the exchange button, and that listener reaches back into this adapter
 * for its context.
 */
package com.caldavex.ui.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldavex.R;

public class TrafficExchangeAdapter extends BaseAdapter {
    public static String volumeTypeKey = "key_volume_type";
    /**
     * Compared in getView against 0 and the TrafficVolumeFragment mode constants 1, 2 and 3; any
     * other value, including the default -1, leaves both optional layouts hidden.
     */
    public int mode = -1;
    public Context context;

    public TrafficExchangeAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public static Context getContext(TrafficExchangeAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getCount() {
        // Fixed row count; getItem has no backing data and the position is ignored, so each of the
        // ten rows is built the same way.
        return 10;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A recycled view already carries its ViewHolder in the tag, so the findViewById lookups
        // are only done when inflating.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.my_traffic_exchange_item_layout, null);
            holder.trafficText = (TextView) view.findViewById(R.id.traffic_tv);
            holder.expirationTimeText = (TextView) view.findViewById(R.id.expiration_time_tv);
            holder.wayText = (TextView) view.findViewById(R.id.way_tv);
            holder.exchangeButton = (Button) view.findViewById(R.id.exchange_btn);
            holder.upLayout = (LinearLayout) view.findViewById(R.id.up_llyt);
            holder.downTrafficLayout = (LinearLayout) view.findViewById(R.id.down_traffic_llyt);
            holder.trafficVolumeLayout = (LinearLayout) view.findViewById(R.id.traffic_volume_llyt);
            holder.lineView = view.findViewById(R.id.lien_view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Both layouts are hidden first because a recycled row may still show them; the switch
        // then shows at most one.
        holder.downTrafficLayout.setVisibility(View.GONE);
        holder.trafficVolumeLayout.setVisibility(View.GONE);
        holder.trafficText.setText("10M");
        holder.expirationTimeText.setText("过期时间：2069-01-01");
        switch (mode) {
            case TrafficVolumeFragment.MODE_VOLUME:
                holder.trafficVolumeLayout.setVisibility(View.VISIBLE);
                break;
            case TrafficVolumeFragment.MODE_GIFT:
                holder.lineView.setVisibility(View.GONE);
                holder.wayText.setVisibility(View.VISIBLE);
                holder.wayText.setText("赠送好友");
                break;
            case TrafficVolumeFragment.MODE_DISABLED:
                holder.upLayout.setEnabled(false);
                holder.lineView.setVisibility(View.GONE);
                break;
            case 0:
                holder.downTrafficLayout.setVisibility(View.VISIBLE);
                holder.exchangeButton.setOnClickListener(new ExchangeClickListener(this));
                break;
        }

        return view;
    }

    public class ViewHolder {
        public TextView trafficText;
        public TextView expirationTimeText;
        public TextView wayText;
        public Button exchangeButton;
        public LinearLayout upLayout;
        public LinearLayout downTrafficLayout;
        public LinearLayout trafficVolumeLayout;
        public View lineView;
    }
}
