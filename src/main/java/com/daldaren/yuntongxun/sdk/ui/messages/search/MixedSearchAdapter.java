/*
 * Shows one list row per search area, made of a section title, a grid of that area's hits and a
 * more link. The filter replaces the whole result list and the keyword through updateResults,
 * which redraws the list. The keyword is passed on to each grid adapter and read by the more-link
 * click handler when it opens the full results for that area.
 */
package com.daldaren.yuntongxun.sdk.ui.messages.search;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.daldaren.yuntongxun.sdk.R;

import java.util.List;

/**
 * 混合搜索结果显示列表
 *
 */
public class MixedSearchAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Null until the first search; after that, each entry pairs an area with its non-empty hit
     * list.
     */
    public List<Pair<SearchArea, List<MixedSearchResult>>> results;
    public String keyword;
    public final LayoutInflater inflater;

    public MixedSearchAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateResults(String keyword, List<Pair<SearchArea, List<MixedSearchResult>>> results) {
        this.results = results;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public Object getItem(int position) {
        return results == null ? null : results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the area's enum ordinal, so an area keeps the same id across searches; it
        // is -1 when there are no results.
        if (results != null && results.size() > 0) {
            Pair<SearchArea, List<MixedSearchResult>> pair = results.get(position);
            if (pair != null) {
                return pair.first.ordinal();
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row stores its three child views as tags keyed by their own ids, so a recycled row
        // skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mixed_search_item, null);
            convertView.setTag(R.id.area_name, convertView.findViewById(R.id.area_name));
            convertView.setTag(R.id.show_more, convertView.findViewById(R.id.show_more));
            convertView.setTag(R.id.gridview, convertView.findViewById(R.id.gridview));
        }
        TextView areaNameView = (TextView) convertView.getTag(R.id.area_name);
        TextView searchMore = (TextView) convertView.getTag(R.id.show_more);
        GridView gridView = (GridView) convertView.getTag(R.id.gridview);
        final Pair<SearchArea, List<MixedSearchResult>> pair = (Pair<SearchArea, List<MixedSearchResult>>) getItem(position);
        if (pair != null) {
            // 设置数据源名称
            areaNameView.setText(pair.first.labelResId);
            if (pair.second != null) {
                // A list longer than maxCount means the extra row fetched by queryCursor came
                // back: 4 hits with maxCount 3 shows the link.
                if(pair.second.size()>pair.first.maxCount){
                    searchMore.setVisibility(View.VISIBLE);
                    searchMore.setOnClickListener(new MixedSearchMoreClickListener(this, pair));
                }else{
                    searchMore.setVisibility(View.GONE);
                }
                // A new grid adapter is created on every bind and carries the current keyword.
                gridView.setAdapter(new MixedSearchInnerAdapter(context, pair.second, pair.first, keyword));
            } else {
                searchMore.setVisibility(View.GONE);
                searchMore.setOnClickListener(null);
                gridView.setAdapter(null);
            }
        }
        return convertView;
    }

}
