/*
 * A screen that shows the text of a scanned code. It reads the text from the extras of the
 * launching intent and puts it in a single TextView.
 */
package com.daldaren.yuntongxun.sdk.ui.codescan;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.yuntongxun.sdk.R;

/**
 * 扫描二维码后,显示二维码结果的页面
 */
@Route(path = "/voipSdk/scanresultactivity")
public class ScanResultActivity extends BasicToolBarAppComapctActivity {
    public static final String SCAN_RESULT_KEY = "scanResult";

    public TextView contentsTextView;
    public android.os.Bundle extras;
    public String scanResult;// 二维码扫描的结果

    @Override
    public int getTitleStringId() {
        return R.string.prompt_scan;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scanresult;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The order matters: the view must exist before showResult sets its text, and initData
        // must run before showResult reads scanResult.
        initData();
        showResult();

    }

    private void initViews() {
        contentsTextView = (TextView) findViewById(R.id.contents_text_view);
    }

    private void initData() {
        extras = new android.os.Bundle();
        extras = getIntent().getExtras();
        // MipcaActivityCapture puts the text under this key in a Bundle of extras. A missing key
        // gives null, and the view then shows empty text.
        scanResult = extras.getString(SCAN_RESULT_KEY);
    }

    private void showResult() {
        contentsTextView.setText(scanResult);
    }
}
