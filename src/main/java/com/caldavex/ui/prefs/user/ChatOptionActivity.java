/*
 * Shows the chat and message settings and connects each control to its storage or action. onCreate
 * finds the views, loads their starting states, then attaches listeners. The earpiece box writes
 * straight to the IM preferences. The enter-send box, the backup row and the clear-records row
 * each get a listener class whose action runs through SingleClickAspect, and those classes read
 * fields back through the static accessors here.
 */
package com.caldavex.ui.prefs.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.manager.IMPluginManager;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.yuntongxun.sdk.config.CommonConfig;
import com.caldavex.R;

/**
 * 聊天和消息。
 */
public class ChatOptionActivity extends BasicToolBarAppComapctActivity {

    public static final String TAG = ChatOptionActivity.class
            .getSimpleName();

    /**
     * Set in initData; the earpiece listener writes to it, so it must be assigned before that
     * listener can fire.
     */
    public PreferencesWrapper prefs;
    public CheckBox earpieceCheckBox;
    public LinearLayout messageBackupLayout;
    public LinearLayout clearAllMsgRecordLayout;
    public CheckBox enterSendCheckBox;

    public static PreferencesWrapper getPrefsOf(ChatOptionActivity activity) {
        return activity.prefs;
    }

    /**
     * Lets ChatEnterSendClickListener read the box from outside; the field stays null until
     * findViews runs in onCreate.
     */
    public static CheckBox getEnterSendCheckBoxOf(ChatOptionActivity activity) {
        return activity.enterSendCheckBox;
    }

    public static void start(Context c) {
        Intent i = new Intent(c, ChatOptionActivity.class);
        c.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_chat_option;
    }

    @Override
    public int getTitleStringId() {
        return R.string.txt_setting_chat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViews();
        // initData must follow findViews, which fills the checkbox fields. It must also come
        // before bindListeners, so that its setChecked on the earpiece box does not fire the
        // change listener and write back the value just read.
        initData();
        bindListeners();
    }

    private void findViews() {

        earpieceCheckBox = (CheckBox) findViewById(R.id.audio_play_earpiece_chckbox);
        messageBackupLayout = (LinearLayout) findViewById(R.id.messageBackup);
        clearAllMsgRecordLayout = (LinearLayout) findViewById(R.id.clear_all_msg_record_llyt);
        enterSendCheckBox = (CheckBox) findViewById(R.id.enter_send_msg_cb);
    }

    private void initData() {


        prefs = PreferencesWrapper.getInstance(this, CommonConfig.IM.INSTANCE);
        earpieceCheckBox.setChecked(prefs
                .getBoolean("play_audio_using_earpiece"));


        // 回车是否发送
        enterSendCheckBox.setChecked(IMPluginManager.getManager(this).isEnterSendEnabled());
    }

    private void bindListeners() {
        // A checked-change listener fires on programmatic changes too, which is why it is attached
        // only after the initial state is loaded.
        earpieceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                prefs.setBoolean(
                        "play_audio_using_earpiece",
                        isChecked);
            }
        });

        messageBackupLayout.setOnClickListener(new ChatMessageBackupClickListener(this));

        // A click listener rather than a checked-change listener, so only user taps save the
        // setting, and the setChecked call in initData does not.
        enterSendCheckBox.setOnClickListener(new ChatEnterSendClickListener(this));
        clearAllMsgRecordLayout.setOnClickListener(new ChatClearMessagesClickListener(this));
    }


}
