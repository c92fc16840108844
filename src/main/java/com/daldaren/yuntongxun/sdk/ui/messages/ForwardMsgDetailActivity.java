/*
 * Shows a forwarded message's text, passed in through the launching intent, in a scrollable text
 * view: centered when short, under the toolbar otherwise. onCreate finds the view first because
 * initData changes its layout parameters and sets its text.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.yuntongxun.sdk.R;

public class ForwardMsgDetailActivity extends BasicToolBarAppComapctActivity {
    public static final String TAG = ForwardMsgDetailActivity.class.getSimpleName();

    public TextView messageText;

    public static final String EXTRA_FORWARD_MSG_CONTENT = "forward_msg_content";

    @Override
    public int getTitleStringId() {
        return R.string.forward_msg_detail_text;
    }

    @Override
    public int getLayoutId() {
        return R.layout.forward_msg_detail_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        initData();
    }

    private void initViews() {
        //必须声明在需要绘制的布局文件中
        messageText = (TextView) findViewById(R.id.et_msg);
    }

    private void initData() {
        Intent intent = getIntent();
        String content = "";
        if (intent != null) {
            content = intent.getStringExtra(EXTRA_FORWARD_MSG_CONTENT);
        }

        ViewGroup.LayoutParams layoutParams = messageText.getLayoutParams();
        // Copying into new RelativeLayout params keeps the width and height but drops the layout
        // file's rules, so one placement rule is added below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutParams);
        // A 20-character message is centered; at 50 characters or more, or when the text is empty
        // or missing, it starts below the toolbar.
        if (!TextUtils.isEmpty(content) && content.length() < 50) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            params.addRule(RelativeLayout.BELOW, R.id.toolbar);
        }

        messageText.setLayoutParams(params);
        // Lets text longer than the view scroll inside it.
        messageText.setMovementMethod(ScrollingMovementMethod.getInstance());
        messageText.setText(content);
    }
}
