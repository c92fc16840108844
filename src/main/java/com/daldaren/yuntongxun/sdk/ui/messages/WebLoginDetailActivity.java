/*
 * Shows a screen for an active web login with three actions: switching a stored mobile-mute
 * setting, opening the message screen for the active SIP profile user, and taking the web session
 * offline. onCreate inflates the layout, stores the views in public fields, fills in texts and
 * mute state, adds a close button to the toolbar, then attaches click listeners. Each later step
 * relies on fields set by an earlier one. The muted flag is the state shared between the first
 * read from CoreConfig and the mute toggle.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaren.component.commonlib.api.WebNativeBean;
import com.daldaren.component.commonlib.app.BasicAppComapctActivity;
import com.daldaren.component.commonlib.componentservice.PushService;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.PackageUtils;
import com.daldaren.component.commonlib.utils.Utils;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.config.CoreConfig;

public class WebLoginDetailActivity extends BasicAppComapctActivity {
    public static final String TAG = WebLoginDetailActivity.class.getSimpleName();

    public Toolbar toolbar;
    public LinearLayout muteLayout, pcLayout, exitLayout;
    public ImageView muteImage, voiceImage;
    public TextView loginHintText, exitText;

    /**
     * initData overwrites this with the stored setting, so the true default only holds before
     * onCreate runs.
     */
    public boolean muted = true;

    public Context context;

    /**
     * Builds an explicit intent with no extras, so the screen needs no launch arguments.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WebLoginDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_login_detail_layout);
        // bindViews must run first, because initData, addToolbarButton and bindClickListeners all
        // dereference the view fields it fills. The pc listener also reads context, which initData
        // sets.
        bindViews();
        initData();
        addToolbarButton();
        bindClickListeners();
    }

    private void initData() {
        this.context = this;

        // The app label is appended directly after the exit string, with no separator added here.
        exitText.setText(getString(R.string.txt_exit) + PackageUtils.getAppLabel(context));
        loginHintText.setText(context.getString(R.string.txt_web_logout_discrib, PackageUtils.getAppLabel(context)));

        // The starting value is the stored mobile-mute setting, which the images show as well.
        muted = CoreConfig.Common.isMobileMute();
        muteImage.setSelected(muted);
        voiceImage.setSelected(muted);
    }

    public Button closeButton;

    private void bindClickListeners() {
        muteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The flag, both images' selected states and the stored setting change
                    // together, so the screen and storage stay in step and the next visit reads
                    // the same value back.
                    muted = !muted;
                    muteImage.setSelected(muted);
                    voiceImage.setSelected(muted);
                    CoreConfig.Common.setMobileMute(muted);

                    // This runs on every toggle, in either direction: the push service is
                    // unregistered if ARouter resolves an implementation, and a null result skips
                    // it.
                    PushService dms = ARouter.getInstance().navigation(PushService.class);
                    if (dms != null) {
                        dms.unregister();
                    }
                }
        });
        pcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second and third arguments are passed as null, and this screen closes once
                // the message activity has been started.
                HttpMessageUtils.startMessageActivity(SipProfile.getActiveProfileUsername(), null, null, context);
                finish();
            }
        });
        exitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The exit path sends a native message with the action webOffline, then stores the
                // offline status, then closes, in that order.
                WebNativeBean nativeBean = new WebNativeBean();
                nativeBean.setAction("webOffline");
                HttpMessageUtils.sendWebNativeMessage(WebLoginDetailActivity.this, nativeBean);
                HttpMessageUtils.setWebOnlineStatus(WebLoginDetailActivity.this, false);
                finish();
            }
        });

    }

    private void addToolbarButton() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customActionBarView = inflater.inflate(
                R.layout.toolbar_right_layout, null);

        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT
        );

        // Keeps the right-hand area at least a third of the screen wide; a 1080-pixel screen gives
        // 360, and integer division drops any remainder.
        customActionBarView.setMinimumWidth((Utils.getScreenWidth().intValue() / 3));

        // Gravity.RIGHT in Toolbar.LayoutParams places the inflated view at the toolbar's end.
        layoutParams.gravity = Gravity.RIGHT;
        customActionBarView.setLayoutParams(layoutParams);
        toolbar.addView(customActionBarView);
        // Expects toolbar_right_layout to contain a Button with the id btn_right.
        closeButton = (Button) customActionBarView.findViewById(R.id.btn_right);
        closeButton.setText(R.string.txt_close);
        closeButton.setTextColor(getResources().getColor(R.color.color_333333));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish is posted with zero delay to the looper of the current thread, so it runs
                // after the current click dispatch returns rather than during it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 0L);
            }
        });
    }


    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        muteLayout = (LinearLayout) findViewById(R.id.mute_llyt);
        pcLayout = (LinearLayout) findViewById(R.id.pc_llyt);
        exitLayout = (LinearLayout) findViewById(R.id.exit_llyt);
        muteImage = (ImageView) findViewById(R.id.mute_img);
        voiceImage = (ImageView) findViewById(R.id.img_voice);
        loginHintText = (TextView) findViewById(R.id.tv_login_hint);
        exitText = (TextView) findViewById(R.id.exit_tv);
    }

}
