/*
 * Feeds a RecyclerView with traffic income or expense rows from a list of
 * IncomeOrExpendList.Result, followed by one footer row for loading more. When results is set the
 * list has results.size() + 1 rows, with the footer in the last position; when results is null it
 * has no rows. The footer's look follows loadStatus. Rows are colored and labeled by the
 * detailType given at construction and by each row's type code. Only expense rows get a click
 * listener, which passes the row's Result to the listener set through setOnItemClickListener.
 */
package com.caldavex.ui.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.utils.DateUtils;
import com.caldavex.R;
import com.caldavex.remote.traffic.IncomeOrExpendList;

import java.util.List;

public class NewTrafficDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final static int TYPE_FOOTER = 0;
    public final static int TYPE_ITEM = 1;
    public Context context;
    public List<IncomeOrExpendList.Result> results = null;
    /**
     * Only the footer uses this; bindFooter reads it, so a change shows once the footer is bound
     * again.
     */
    public LoadStatus loadStatus = LoadStatus.CLICK_LOAD_MORE;
    /**
     * Compared against TrafficDetailFragment.TYPE_IN and TYPE_OUT in bindItem; any other value
     * leaves labels, colors and click handling untouched.
     */
    public int detailType = -1;

    public OnItemClickLitener itemClickListener;

    public enum LoadStatus {CLICK_LOAD_MORE, LOADING_MORE}

    public NewTrafficDetailAdapter(Context context, int detailType, List<IncomeOrExpendList.Result> results) {
        this.context = context;
        this.detailType = detailType;
        // The list reference is kept as is, so appendResults and addResults add into the same list
        // object the caller passed.
        this.results = results;
    }

    // Used by the separately compiled item click listener
    public static OnItemClickLitener getItemClickListener(NewTrafficDetailAdapter adapter) {
        return adapter.itemClickListener;
    }

    /**
     * Same effect as setResults: swaps the list reference and redraws every row.
     */
    public void replaceResults(List<IncomeOrExpendList.Result> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    public void setResults(List<IncomeOrExpendList.Result> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    public void appendResults(List<IncomeOrExpendList.Result> results) {
        // With no list yet, the given one is adopted; otherwise its entries are added to the end
        // of the current list.
        if (this.results != null) {
            this.results.addAll(results);
        } else {
            this.results = results;
        }
        notifyDataSetChanged();
    }

    public IncomeOrExpendList.Result getItem(int position) {
        // No bounds check; the footer position has no entry here and would throw.
        return results.get(position);
    }

    @Override
    public int getItemCount() {
        // Example: 5 results give 6 rows, with positions 0 to 4 as items and 5 as the footer; an
        // empty but non-null list gives the footer alone.
        return results == null ? 0 : results.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // True only for the last position, so every non-empty adapter has exactly one footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_FOOTER:
                bindFooter(viewHolder, position, loadStatus);
                break;
            case TYPE_ITEM:
                bindItem(viewHolder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than the two constants, and getItemViewType never
        // returns another value.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_FOOTER:
                viewHolder = createFooterViewHolder(parent, viewType);
                break;
            case TYPE_ITEM:
                viewHolder = createItemViewHolder(parent, viewType);
                break;
        }
        return viewHolder;
    }

    public void setOnItemClickListener(OnItemClickLitener listener) {
        this.itemClickListener = listener;
    }

    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;

        final IncomeOrExpendList.Result result = results.get(position);
        int type = result.type;
        // Holders are recycled, so a type code outside the listed cases keeps whatever label the
        // holder showed last.
        if (detailType == TrafficDetailFragment.TYPE_IN) {
            myViewHolder.valueText.setTextColor(SkinManager.getInstance().getThemeColor());
            switch (type) {
                case 1:
                    myViewHolder.typeNameText.setText(context.getResources().getString(R.string.txt_income_type_1));
                    break;
                case 2:
                    myViewHolder.typeNameText.setText(context.getResources().getString(R.string.txt_income_type_2));
                    break;
                case 3:
                    myViewHolder.typeNameText.setText(context.getResources().getString(R.string.txt_income_type_3));
                    break;
                case 4:
                    myViewHolder.typeNameText.setText(context.getResources().getString(R.string.txt_income_type_4));
                    break;
            }
        } else if (detailType == TrafficDetailFragment.TYPE_OUT) {
            myViewHolder.valueText.setTextColor(context.getResources().getColor(R.color.tab_text_normal_color));
            // A new listener on each bind ties the click to this row's Result; it calls the
            // adapter's itemClickListener, which must be set before an expense row is clicked.
            myViewHolder.itemLayout.setOnClickListener(new TrafficDetailRowClickListener(this, result));
            switch (type) {
                case 1:
                    myViewHolder.typeNameText.setText(
                            context.getResources().getString(R.string.txt_expend_type_1));
                    break;
                case 2:
                    myViewHolder.typeNameText.setText(
                            context.getResources().getString(R.string.txt_expend_type_2));
                    break;
            }
        }

        // Example: a size of 20 shows as "20M".
        myViewHolder.valueText.setText(result.size + "M");
        myViewHolder.contentText.setText(result.remark);
        // A time of 0 or less clears timeText.
        if (result.time > 0) {
            myViewHolder.timeText.setText(DateUtils.formatChineseDateTime(result.time));
        } else {
            myViewHolder.timeText.setText("");
        }
        myViewHolder.serialNoText.setText(result.serialNo);
    }

    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied.
        View view = View.inflate(context, R.layout.my_traffic_detail_item_layout, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    public void bindFooter(RecyclerView.ViewHolder viewHolder, int position, LoadStatus loadStatus) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
        // The two states never overlap: either the progress layout or the tap-to-load text is
        // visible.
        switch (loadStatus) {
            case LOADING_MORE:
                footerViewHolder.loadingLayout.setVisibility(View.VISIBLE);
                footerViewHolder.clickLoadText.setVisibility(View.GONE);
                break;
            case CLICK_LOAD_MORE:
                footerViewHolder.loadingLayout.setVisibility(View.GONE);
                footerViewHolder.clickLoadText.setVisibility(View.VISIBLE);
                break;
        }
    }

    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.foot_view_of_recycleview, null);
        FooterViewHolder footerViewHolder = new FooterViewHolder(view);
        return footerViewHolder;
    }

    public void addResults(List<IncomeOrExpendList.Result> results) {
        // Unlike appendResults, there is no null check here; results must already be set or this
        // throws NullPointerException.
        this.results.addAll(results);
        notifyDataSetChanged();
    }

    public void setLoadStatus(LoadStatus loadStatus) {
        // Only stores the status and issues no notify, so callers must refresh the adapter for the
        // footer to change.
        this.loadStatus = loadStatus;
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout loadingLayout;
        public TextView clickLoadText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            loadingLayout = (LinearLayout) itemView.findViewById(R.id.loading);
            clickLoadText = (TextView) itemView.findViewById(R.id.click_load_txt);
            // NewTrafficDetailAdapter.this passes the enclosing adapter, which is reachable
            // because the holder is an inner class.
            clickLoadText.setOnClickListener(new TrafficDetailLoadMoreClickListener(this, NewTrafficDetailAdapter.this));
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView typeNameText;
        public TextView contentText;
        public TextView timeText;
        public TextView serialNoText;
        public TextView valueText;

        public LinearLayout itemLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            typeNameText = (TextView) itemView.findViewById(R.id.traffic_type_name_tv);
            contentText = (TextView) itemView.findViewById(R.id.traffic_type_content_tv);
            timeText = (TextView) itemView.findViewById(R.id.traffic_time_tv);
            serialNoText = (TextView) itemView.findViewById(R.id.traffic_serialNo_tv);
            valueText = (TextView) itemView.findViewById(R.id.traffic_value_tv);

            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_llyt);
        }
    }

    /**
     * Receives the Result of a tapped expense row, delivered through
     * TrafficDetailRowClickListener.
     */
    public interface OnItemClickLitener {
        void onItemClick(IncomeOrExpendList.Result result);
    }

}
