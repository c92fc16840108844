/*
 * Shows the detail of one traffic expense and its recharge status. start puts a Result into the
 * intent, and onCreate fills type, remark, time, size and serial number from it. Each onResume
 * sends a RechargeQuery for the Result's id and sets statusText from the answer. Type 2 always
 * shows success, and type 1 shows recharging, success or failure according to response.status. A
 * non-200 completion hides the status line.
 */
package com.caldavex.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.utils.DateUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.caldavex.R;
import com.caldavex.remote.traffic.IncomeOrExpendList;
import com.caldavex.remote.traffic.RechargeQuery;
import com.caldavex.remote.traffic.Traffic;

/**
 * 充值查询
 */
public class RechargeQueryActivity extends BasicToolBarAppComapctActivity {
    public static final String TAG = "RechargeQueryActivity";
    public static final String EXTRA_RESULT = "result";
    /**
     * Set to this in initData and used later by the query callbacks, which run after onCreate.
     */
    public Context context;
    public TextView typeNameText;
    public TextView contentText;
    public TextView timeText;
    public TextView serialNoText;
    public TextView sizeText;
    public TextView statusText;

    @Override
    public int getLayoutId() {
        return R.layout.recharge_query_layout;
    }

    @Override
    public int getTitleStringId() {
        return R.string.txt_out_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViews();
        initData();
        setupListeners();
    }

    @Override
    public void onResume() {
        super.onResume();

        queryRechargeStatus();
    }

    private void setupListeners() {

    }

    /**
     * Kept across resumes; an empty or "[]" reply leaves the previous response in place.
     */
    public RechargeQuery.Response response = null;
    public IncomeOrExpendList.Result result = null;

    private void initData() {
        context = this;
        if (getIntent() != null) {
            // Stays null if the extra is missing, and then none of the text below is filled in.
            result = (IncomeOrExpendList.Result) getIntent().getSerializableExtra(RechargeQueryActivity.EXTRA_RESULT);
        }

        if (result != null) {
            // Only type 1 gets a prefix before the remark; for type 2 the remark is shown alone.
            String name = "";
            int type = result.type;
            switch (type) {
                case 1:
                    name = getResources().getString(R.string.txt_recharge_to);
                    typeNameText.setText(
                            context.getResources().getString(R.string.txt_expend_type_1));
                    break;
                case 2:
                    typeNameText.setText(
                            context.getResources().getString(R.string.txt_expend_type_2));
                    break;
            }

            // An empty remark hides the content line rather than showing the prefix by itself.
            if (TextUtils.isEmpty(result.remark)) {
                contentText.setVisibility(View.GONE);
            } else {
                String content = name + result.remark;
                contentText.setText(content);
            }
            // A time of 0 or less leaves the layout's own text in place.
            if (result.time > 0) {
                timeText.setText(DateUtils.formatChineseDateTime(result.time));
            }
            // Example: a size of 50 shows "-50" followed by the unit string, marking an outgoing
            // amount.
            sizeText.setText("-"+result.size + getResources().getString(R.string.txt_traffic_unit));
            serialNoText.setText(getResources().getString(R.string.txt_serial_no) + result.serialNo);
        }
    }

    private void findViews() {
        typeNameText = (TextView) findViewById(R.id.recharge_type_name_tv);
        contentText = (TextView) findViewById(R.id.recharge_type_content_tv);
        timeText = (TextView) findViewById(R.id.recharge_time_tv);
        sizeText = (TextView) findViewById(R.id.recharge_size_tv);
        serialNoText = (TextView) findViewById(R.id.recharge_serialNo_tv);
        statusText = (TextView) findViewById(R.id.recharg_status_tv);
    }

    private void queryRechargeStatus() {
        RechargeQuery.Request request = new RechargeQuery.Request();
        // Dereferences result, so this activity must be started with a Result extra, as start
        // does.
        request.id = result.id;
        Traffic.rechargeQuery(context, request, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String content) {

                Log.debug(TAG, "content: " + content);
                // Parsing is skipped for an empty body or an empty JSON array.
                if (!TextUtils.isEmpty(content) && !"[]".equals(content)) {
                    response = RechargeQuery.parseResponse(content);
                }

                // Type 2 is shown as successful without looking at the response.
                if (result.type == 2) {
                    statusText.setTextColor(SkinManager.getInstance().getThemeColor());
                    statusText.setText(context.getString(R.string.txt_traffic_expend_succes));
                } else if (result.type == 1 && response != null) {
                    // Status codes other than 0, 1 and -1 leave statusText as it was.
                    switch (response.status) {
                        case 0:
                            statusText.setTextColor(context.getResources().getColor(R.color.red));
                            statusText.setText(context.getString(R.string.txt_traffic_recharging));
                            break;
                        case 1:
                            statusText.setTextColor(SkinManager.getInstance().getThemeColor());
                            statusText.setText(context.getString(R.string.txt_traffic_recharge_succes));
                            break;
                        case -1:
                            statusText.setTextColor(context.getResources().getColor(R.color.red));
                            statusText.setText(context.getString(R.string.txt_traffic_recharge_failed));
                            break;
                    }
                }
            }

            @Override
            public void onComplete(int statusCode, String content) {
                Log.debug(TAG, "statusCode: " + statusCode + "content: " + content);
                // Any non-200 code hides the status line; nothing here makes it visible again on a
                // later successful query.
                if (statusCode != 200) {
                    statusText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int errorNo) {
            }
        });
    }

    public static void start(Context context, IncomeOrExpendList.Result result) {
        Intent intent = new Intent(context, RechargeQueryActivity.class);
        // The Result goes in under EXTRA_RESULT, the key that initData reads back.
        intent.putExtra(EXTRA_RESULT, result);
        context.startActivity(intent);
    }
}
