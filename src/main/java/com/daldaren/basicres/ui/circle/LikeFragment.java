/*
 * Shows the users in a list of NCircleNews.Goods as a grid of avatar and name cells, in a
 * RecyclerView driven by LikeHeadAdapter. onCreateView finds the RecyclerView. onActivityCreated
 * then picks the column count and spacing from the screen width and display scale, and attaches
 * the adapter. setData refills the one goods list that the adapter also holds.
 */
package com.daldaren.basicres.ui.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldaren.basicres.R;
import com.daldaren.component.commonlib.api.circle.NCircleNews;
import com.daldaren.component.commonlib.app.BasicNoToolBarFragment;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.Utils;
import com.daldaren.component.commonlib.wdiget.recyclerview.SpaceGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LikeFragment extends BasicNoToolBarFragment {

    public static final String TAG = "LikeFragment";

    public RecyclerView recyclerView;

    /**
     * Shared with LikeHeadAdapter by reference. setData changes it in place, so the adapter sees
     * new items without being rebuilt.
     */
    public List<NCircleNews.Goods> goods = new ArrayList<>();

    public LikeHeadAdapter adapter;

    public LikeFragment() {
    }

    public static LikeFragment newInstance() {
        LikeFragment fragment = new LikeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setData(List<NCircleNews.Goods> data) {
        Log.warn(TAG, "setData:" + (data == null ? 0 : data.size()));
        // Null leaves the current items in place. Data set before onActivityCreated is kept and
        // shown once the adapter exists.
        if (data != null) {
            goods.clear();
            goods.addAll(data);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_like, container, false);

        recyclerView = view.findViewById(R.id.recyclerView_like);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Relies on recyclerView having been found in onCreateView.
        super.onActivityCreated(savedInstanceState);

        recyclerView.setHasFixedSize(false);
        //计算图标显示的尺寸、列数与间距
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Example at 3 px per dp, display scale 1.0 and a 1080 px screen: imageSize is 120 and
        // numColumns is 1080/(30+120) = 7. totalWidth is 1008, so spacing is (1008-840)/14 = 12
        // px. The leftover width is split into two gaps per column.
        int totalWidth = widthPixels - Utils.dip2px(getActivity(), 24);
        int imageSize = (int) (PreferencesWrapper.getInstance(getContext()).getDisplayScale() * Utils.dip2px(getActivity(), 40));
        int numColumns = widthPixels / (Utils.dip2px(getContext(), 10) + imageSize);
        int spacing = (totalWidth - imageSize * numColumns) / (numColumns * 2);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), numColumns);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new LikeHeadAdapter(getActivity(), goods);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceGridItemDecoration(spacing));

    }

}
