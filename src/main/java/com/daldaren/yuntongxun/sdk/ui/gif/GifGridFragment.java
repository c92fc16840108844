/*
 * Shows the items of one expression package, chosen by a tag in the fragment arguments, in a grid
 * backed by GifAdapter. onViewCreated creates the adapter over the empty list and passes it to the
 * adapter listener. Each onResume rereads the tag, loads items from the database on an IO thread
 * and fills in package-level fields. It then replaces the adapter's contents on the main thread.
 * Item clicks go to a listener that comes from newInstance, or else from the host activity or
 * parent fragment, and that listener is kept across detach and reattach.
 */
package com.daldaren.yuntongxun.sdk.ui.gif;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.daldaren.aspect.SingleClick;
import com.daldaren.component.commonlib.db.room.entity.Expression;
import com.daldaren.component.commonlib.db.room.entity.ExpressionItem;
import com.daldaren.component.commonlib.db.room.utils.ExpressionEM;
import com.daldaren.component.commonlib.db.room.utils.ExpressionItemEM;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.yuntongxun.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class GifGridFragment extends Fragment  implements AdapterView.OnItemClickListener  {
    public static final String logTag = "GifGridFragment";
    public static final String itemTagArgKey = "item_tag";
    public GridView gridView;
    public Context context;
    public GifAdapter adapter;

    /**
     * The adapter keeps the list it was built with. After loadData reassigns this field,
     * refreshItems must clear the adapter and add the new list's items.
     */
    public List<ExpressionItem> items = new ArrayList<>();
    public String itemTag = null;

    public OnGifClickedListener clickedListener;
    /**
     * Holds the click listener between onDetach and the next onAttach.
     */
    public OnGifClickedListener detachedClickedListener;
    public OnGifAdapterListener adapterListener;

    /***
     * 加载数据
     */
    private void loadData() {
        // The first step runs on an IO thread and reassigns items. The second, on the main thread,
        // only turns the result into a signal, and the consumer then copies items into the
        // adapter.
        AsyncTaskMgr.just(1).subscribeOnIo().map(new AsyncTaskMgr.Transform<Integer, List<ExpressionItem>>() {
            @Override
            public List<ExpressionItem> apply(Integer v) {
                /**
                 * 查询 数据库表情
                 */
                items = queryItems(itemTag);
                return items;
            }
        }).observeOnMain().map(new AsyncTaskMgr.Transform<List<ExpressionItem>, Integer>() {
            @Override
            public Integer apply(List<ExpressionItem> v) {
                return 1;
            }
        }).bindTo(getActivity()).subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {
            @Override
            public void onReceived(Integer v) {
                refreshItems();
            }
        });
    }

    private void initData() {
        if (null != getArguments()) {
            // Reread on every resume from the arguments that newInstance sets. Null arguments
            // leave the previous tag in place.
            itemTag = getArguments().getString(itemTagArgKey);
        }
    }

    private void setupAdapter() {

        adapter = new GifAdapter(context, items);
        // The listener gets the adapter before it is attached to the grid, so the caller can set
        // it up first.
        if (null != adapterListener) {
            adapterListener.onAdapterReady(adapter);
        }
        gridView.setAdapter(adapter);
    }


    /**
     * 查询表情
     */
    private List<ExpressionItem> queryItems(String tag) {
        // 查询 数据库表情
        List<ExpressionItem> expressionList = ExpressionItemEM.getInstance().getExpressionItems(tag);
        // Copies the package row's cover, zip URL, description and name onto every item. If the
        // package row is missing or the list is empty, the items come back unchanged.
        Expression expression = ExpressionEM.getInstance().getExpression(tag);
        if (null != expression) {
            if (expressionList != null && expressionList.size() > 0) {
                for (int i = 0; i< expressionList.size(); i++) {
                    ExpressionItem item = expressionList.get(i);
                    item.coverUrl = expression.getCoverUrl();
                    item.zipUrl = expression.getZipUrl();
                    item.pkDesc = expression.pkDesc;
                    item.pkName = expression.pkName;
                }
            }
        }

        return expressionList;
    }

    public static GifGridFragment newInstance(String itemTag, OnGifClickedListener clickListener, OnGifAdapterListener adapterListener) {

        GifGridFragment fragment = new GifGridFragment();

        Bundle args = new Bundle();
        args.putString(itemTagArgKey, itemTag);
        fragment.setArguments(args);
        fragment.setClickedListener(clickListener);
        fragment.setAdapterListener(adapterListener);
        return fragment;
    }

    public void setClickedListener(OnGifClickedListener listener) {
        this.clickedListener = listener;
    }

    public void setAdapterListener(OnGifAdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    private void bindItemClick() {
        gridView.setOnItemClickListener(this);
    }


    @SingleClick
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (clickedListener != null) {
            // The item is taken from the adapter view, so it matches what the grid currently
            // shows.
            clickedListener.onGifClicked(((ExpressionItem) parent.getItemAtPosition(position)));
        }
    }

    private void refreshItems() {

        adapter.clear();
        // With notify-on-change on, addAll tells the grid to redraw with the new contents.
        adapter.setNotifyOnChange(true);
        adapter.addAll(items);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        /**
         * 从fragment返回activity时，使用detachedClickedListener恢复clickedListener
         */
        if (null != detachedClickedListener) {
            clickedListener = detachedClickedListener;
        } else {

            // Only when newInstance supplied no listener must the host activity, or else the
            // parent fragment, implement it; otherwise attaching throws.
            if (null== clickedListener) {

                if (activity instanceof OnGifClickedListener) {
                    clickedListener = (OnGifClickedListener) activity;
                } else if(getParentFragment() instanceof OnGifClickedListener){
                    clickedListener = (OnGifClickedListener) getParentFragment();
                } else {
                    throw new IllegalArgumentException(activity + " must implement interface "
                            + OnGifClickedListener.class.getSimpleName());
                }
            }
        }
    }

    @Override
    public void onDetach() {

        // The listener is kept rather than dropped, so onAttach can restore it.
        detachedClickedListener = clickedListener;
        clickedListener = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gif_grid_fg_layout, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The grid and adapter are set up here, before onResume calls initData and loadData, so
        // refreshItems has an adapter to fill.
        this.context = view.getContext();
        bindViews(view);
        bindItemClick();
        setupAdapter();
    }

    private void bindViews(View v) {
        gridView = (GridView) v.findViewById(R.id.gif_gridView);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
        loadData();
    }

    /**
     * 表情点击监听
     */
    public interface OnGifClickedListener {
        void onGifClicked(ExpressionItem expressionItem);
    }

    /**
     * 表情adapter 监听
     */
    public interface OnGifAdapterListener {
        void onAdapterReady(GifAdapter adapter);
    }
}
