/*
 * Shows a swipe-refreshable list of traffic package rows. onCreateView inflates the layout and
 * looks up the refresh view and the list. initData then reads the mode from the arguments and
 * gives the list a TrafficExchangeAdapter, and initRefreshListener wires the swipe gesture to
 * refreshState, which only calls finishRefresh after a short delay. The loader callbacks, title
 * and profile hooks do no work here.
 */
package com.caldavex.ui.mine;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.daldaren.basicres.widgets.SwipeRefreshView;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.wdiget.WaitDialog;
import com.daldaren.yuntongxun.sdk.widgets.StandardVoipFragment;
import com.caldavex.R;

public class TrafficVolumeFragment extends StandardVoipFragment {
    public static final String TAG = "TrafficVolumeFragment";

    public static final String canUseKey = "key_is_can_use_or_not";

    public static final int MODE_VOLUME = 1;
    public static final int MODE_GIFT = 2;
    public static final int MODE_DISABLED = 3;

    public SwipeRefreshView mRefreshView;
    public ListView trafficVolumeList;
    public TrafficExchangeAdapter adapter;
    public WaitDialog mWaitDialog;

    /**
     * Stays MODE_VOLUME only when the fragment has no arguments; see initData.
     */
    public int mode = MODE_VOLUME;

    @Override
    public int getTitleStringId() {
        return 0;
    }

    @Override
    public void onProfileChanged(SipProfile account) {

    }


    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        return new CursorLoader(getActivity(), Uri.EMPTY, null, null, null,
                null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {}

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_traffic_volume_fragment_layout,container,false);
        mRefreshView = (SwipeRefreshView) view.findViewById(R.id.swiperefreshLayout);
        // Both views must be found before initData and initRefreshListener run, since those
        // methods use them without null checks.
        trafficVolumeList = view.findViewById(R.id.traffic_volume_list);
        initData();
        initRefreshListener();
        return view;
    }

    @Override
    public void refreshState() {
        // Guards calls made before onCreateView has assigned the refresh view.
        if(mRefreshView == null) {
            return;
        }
        // finishRefresh runs about 10 ms later on the view's message queue, not within the refresh
        // callback itself.
        mRefreshView.postDelayed(new Runnable(){
            @Override
            public void run() {
                mRefreshView.finishRefresh();
            }
        }, 10);
    }

    private void initData() {
        if(getArguments()!=null){
            // Bundle.getInt returns 0 when the key is missing, so arguments without canUseKey give
            // mode 0, the case where the adapter shows exchange buttons.
            mode = getArguments().getInt(canUseKey);
        }
        adapter = new TrafficExchangeAdapter(getActivity(),mode);
        trafficVolumeList.setAdapter(adapter);
    }

    private void dismissWaitDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * 顶部刷新
     */
    private void initRefreshListener() {
        mRefreshView.setOnRefreshListener(new SwipeRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshState();
            }
        });
    }

    private void showWaitDialog(int msg) {
        // Each call creates a new dialog and replaces mWaitDialog, so dismissWaitDialog reaches
        // only the latest one.
        mWaitDialog = new WaitDialog(getActivity());
        mWaitDialog.setMessageRes(msg);
        if (!mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

}
