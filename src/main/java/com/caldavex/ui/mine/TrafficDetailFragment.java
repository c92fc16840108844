/*
 * Shows a paged list of income or expenditure records for one traffic type taken from the fragment
 * arguments, loading each page through Traffic.queryIncomeOrExpend. Loads are started by onResume,
 * by pull-to-refresh and by scrolling to the end of the list. They share the fields page,
 * isLoadingMore, isFetching and hasLoadedData. isLoadingMore decides whether a successful response
 * replaces the adapter's rows or is appended to them. Tapping a row opens the recharge query
 * screen for that record.
 */
package com.caldavex.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.wdiget.WaitDialog;
import com.caldavex.R;
import com.caldavex.remote.traffic.IncomeOrExpendList;
import com.caldavex.remote.traffic.Traffic;

import java.util.ArrayList;
import java.util.List;

public class TrafficDetailFragment extends Fragment implements NewTrafficDetailAdapter.OnItemClickLitener {
    /**
     * Argument key read in initData; its value is TYPE_IN or TYPE_OUT and is passed to both the
     * adapter and the query.
     */
    public static final String KEY_TRAFFIC_TYPE = "key_is_traffic_in_or_out";
    public static final int TYPE_IN             = 0;
    public static final int TYPE_OUT            = 1;

    public static final String TAG = "TrafficDetailFragment";

    /**
     * Static, so all instances share it; it is loaded from resources on the first attach and shown
     * as a toast when a request completes with no data.
     */
    public static String noMoreDataText;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public NewTrafficDetailAdapter adapter;

    public WaitDialog waitDialog;
    /**
     * Stays -1 if the fragment has no arguments; with arguments but no key, Bundle.getInt returns
     * 0, which is TYPE_IN.
     */
    public int trafficType = -1;
    /**
     * One-based page number copied into each request; reset to 1 on resume and refresh.
     */
    public int page = 1;

    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * True means the next successful response is appended; false means it replaces the list.
     */
    public boolean isLoadingMore = false;
    /**
     * True while a list request is outstanding.
     */
    private boolean isFetching = false;
    /**
     * Set only by a non-empty page. loadNextPage advances the page number only when it is true, so
     * after an empty page 3 the next scroll asks for page 3 again.
     */
    public boolean hasLoadedData = false;
    // 当前页的数据
    public List<IncomeOrExpendList.Result> items = null;
    public IncomeOrExpendList.Response response = null;
    // 最后一个可见项的位置
    public int lastVisiblePosition = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // isEmpty also covers null, so only the first attach across all instances reads the
        // string.
        if(TextUtils.isEmpty(noMoreDataText)) {
            noMoreDataText = getString(R.string.txt_no_more_data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_traffic_detail_fragment_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.traffic_detail_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshLayout);
        // The spinner starts at 50 and ends at 200 pixels from the top, and scales as it appears.
        swipeRefreshLayout.setProgressViewOffset(true, 50, 200);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setProgressBackgroundColor(R.color.progress_bg_color);

        // initData sets the adapter on recyclerView, so it must run after the view lookups above.
        initData();
        setListeners();

        return view;
    }

    private void initData() {
        Bundle myBundle = getArguments();
        if (myBundle != null) {
            // Without arguments trafficType keeps its initial -1.
            trafficType = myBundle.getInt(KEY_TRAFFIC_TYPE);
        }

        // The adapter starts empty; rows arrive later through setResults or appendResults.
        items = new ArrayList<IncomeOrExpendList.Result>();
        adapter = new NewTrafficDetailAdapter(getActivity(), trafficType, items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once, so the reload runs without a visible refresh
                // indicator.
                swipeRefreshLayout.setRefreshing(false);
                page = 1;
                isLoadingMore = false;
                fetchTrafficList();
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        // 最后一个可见项的位置 + 1 == 项的总数,则加载下一页数据
                        && (lastVisiblePosition + 1) == adapter.getItemCount()) {
                    loadNextPage();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Refreshed on every scroll so the idle check above compares against the latest
                // visible row.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void loadNextPage() {
        // Skips the request while one is outstanding, so repeated idle events at the bottom do not
        // send duplicates.
        if (isFetching) {
            return;
        }
        if (hasLoadedData) {
            ++page;
        }
        isLoadingMore = true;
        fetchTrafficList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen reloads the first page and replaces the
        // list.
        page = 1;
        isLoadingMore = false;
        fetchTrafficList();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void fetchTrafficList() {
        IncomeOrExpendList.Request request = new IncomeOrExpendList.Request();
        request.page = this.page;
        // Cleared again in onComplete or onFailure.
        isFetching = true;
        Log.info(TAG, "request.page:" + request.page);

        Traffic.queryIncomeOrExpend(getActivity(),
                request,
                new ProcessNotifyInterface() {
                    @Override
                    public void onComplete(int statusCode, String content) {
                        Log.info(TAG, "statusCode: " + statusCode + "content: " + content);
                        isFetching = false;
                        // Shows the no-more-data toast whenever hasLoadedData is false at
                        // completion.
                        if(!hasLoadedData) {
                            ToastHelper.show(getActivity(), getNoMoreDataText(), Toast.LENGTH_SHORT);
                        }
                        onRequestFinished();
                    }

                    @Override
                    public void onSuccess(String content) {
                        Log.info(TAG, "content: " + content);
                        if(!TextUtils.isEmpty(content)){
                            response = IncomeOrExpendList.parse(content);
                            if(response != null) {
                                // Points items at the list from this response rather than the list
                                // the adapter was built with.
                                items = response.result;
                                if (items != null && items.size() > 0) {
                                    hasLoadedData = true;
                                    // 添加到数据列表
                                    if (isLoadingMore) {
                                        adapter.appendResults(items);
                                    } else {
                                        adapter.setResults(items);
                                    }
                                } else {
                                    // An empty page clears the list only on a first-page load;
                                    // during load-more the rows already shown are kept.
                                    hasLoadedData = false;
                                    if (!isLoadingMore) {
                                        adapter.setResults(new ArrayList<IncomeOrExpendList.Result>());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        // A failure only clears the fetching flag and leaves the list and page
                        // number unchanged.
                        isFetching = false;
                    }
                },
                trafficType);
    }

    private void showWaitDialog(int resId) {
        // A new dialog is built on each call, so the isShowing check applies to that new instance.
        waitDialog = new WaitDialog(getActivity());
        waitDialog.setMessageRes(resId);
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    private void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(IncomeOrExpendList.Result data) {
        // Passes the tapped record to the recharge query screen.
        RechargeQueryActivity.start(getActivity(), data);
    }

    public static String getNoMoreDataText() {
        return noMoreDataText;
    }


    /**
     * Public no-op that onComplete calls after every finished request; a subclass can override it
     * to react.
     */
    public void onRequestFinished() {}
}
