/*
 * Opens the traffic-buying screen, with its layout and title supplied to the base activity through
 * getLayoutId and getTitleStringId.
 */
package com.caldavex.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.caldavex.R;

/**
 * @Des 我的流量 购买流量
 */
public class TrafficBuyActivity extends BasicToolBarAppComapctActivity {
    public final static String TAG = "TrafficBuyActivity";
    /**
     * Starts the screen with no extras, so nothing is passed in.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TrafficBuyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.traffic_buy_layout;
    }

    @Override
    public int getTitleStringId() {
        return R.string.txt_my_traffic_buy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        setupListeners();
    }

    private void setupListeners() {

    }

    private void initData() {

    }
}
