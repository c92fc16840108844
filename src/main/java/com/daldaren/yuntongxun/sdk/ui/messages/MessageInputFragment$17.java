package com.daldaren.yuntongxun.sdk.ui.messages;

import android.graphics.drawable.Drawable;

import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.R;

public class MessageInputFragment$17 implements Runnable {
    public final MessageInputFragment fragment;

    public MessageInputFragment$17(MessageInputFragment messageInputFragment) {
        this.fragment = messageInputFragment;
    }

    @Override
    public void run() {
        MessageInputFragment.refreshVoiceIconOf(this.fragment);
        MessageInputFragment.hideRecordButtonOf(this.fragment);
        Drawable textDrawable = SkinManager.getInstance().getDrawable(R.drawable.im_text);
        MessageInputFragment.getEmojiBtn(this.fragment).setBackground(textDrawable);
        MessageInputFragment.getBottomPanel(this.fragment).setVisibility(0);
        MessageInputFragment.getBottomMenusPanel(this.fragment).setVisibility(8);
        MessageInputFragment.getGifPanel(this.fragment).setVisibility(8);
        MessageInputFragment.getEmojiconPanel(this.fragment).setVisibility(0);
        MessageInputFragment.refreshAddIconOf(this.fragment);
        MessageInputFragment.setEmojiPanelOpen(this.fragment, true);
        MessageInputFragment.setAddPanelOpen(this.fragment, false);
        MessageInputFragment.setActionPanelOpen(this.fragment, false);
        Log.info("MessageInputFragment", "延迟100ms成功显示emoji表情控件");
    }
}
