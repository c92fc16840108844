/*
 * Shows a message's text, passed in through the launching intent, in a single text view under a
 * toolbar, and picks the layout and text placement by Android version and text length. The base
 * activity builds the screen from getLayoutId and getTitleStringId. onCreate then finds the text
 * view before initData reads the extra, because initData changes that view's layout parameters and
 * sets its text.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.utils.Compatibility;
import com.daldaren.yuntongxun.sdk.R;

public class ChoiceCopyActivity extends BasicToolBarAppComapctActivity {
    public static final String TAG = ChoiceCopyActivity.class.getSimpleName();

    public TextView messageText;

    public static final String EXTRA_MSG_CONTENT = "msg_content";

    @Override
    public int getTitleStringId() {
        return R.string.choice_copy_msg_text;
    }

    @Override
    public int getLayoutId() {
        // On Android 8.0 (API 26) and later a separate layout resource is used, and initData
        // treats the text view's parent as a FrameLayout on these versions and as a RelativeLayout
        // otherwise.
        if (Compatibility.isCompatible(Build.VERSION_CODES.O)) {
            return R.layout.choice_copy_layout_oreo;
        }
        return R.layout.choice_copy_layout;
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
        // Starts empty so a missing intent leaves the view blank; getStringExtra can still return
        // null when the extra is absent, and TextUtils.isEmpty below treats that as empty.
        String content = "";
        if (intent != null) {
            content = intent.getStringExtra(EXTRA_MSG_CONTENT);
        }

        if (Compatibility.isCompatible(Build.VERSION_CODES.O)) {
            // Text under 50 characters is centered, so a 12-character message sits in the middle
            // of the screen; longer or empty text keeps the layout file's own gravity.
            if (!TextUtils.isEmpty(content) && content.length() < 50) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) messageText.getLayoutParams();
                params.gravity = Gravity.CENTER;
                messageText.setLayoutParams(params);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = messageText.getLayoutParams();
            // Copying into fresh RelativeLayout params keeps the width and height but drops any
            // rules from the layout file, so exactly one placement rule is added below.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutParams);
            if (!TextUtils.isEmpty(content) && content.length() < 50) {
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                // Long or empty text is pinned under the toolbar so it starts at the top instead
                // of overlapping it.
                params.addRule(RelativeLayout.BELOW, R.id.toolbar);
            }

            messageText.setLayoutParams(params);
        }

        messageText.setText(content);
    }
}
