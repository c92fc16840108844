/*
 * Switches the message input to the emoji panel. It resets the voice and record controls, puts the
 * text drawable on the emoji button, and shows only the emoji panel inside the bottom panel. It
 * then sets emojiPanelOpen and clears the add and action flags.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.R;

public class MessageInputOpenEmojiPanelRunnable implements Runnable {
    public final MessageInputFragment fragment;

    public MessageInputOpenEmojiPanelRunnable(MessageInputFragment messageInputFragment) {
        this.fragment = messageInputFragment;
    }

    @Override
    public void run() {
        this.fragment.refreshVoiceIcon();
        this.fragment.hideRecordButton();
        Drawable textDrawable = SkinManager.getInstance().getDrawable(R.drawable.im_text);
        this.fragment.emojiBtn.setBackground(textDrawable);
        this.fragment.bottomPanel.setVisibility(View.VISIBLE);
        this.fragment.bottomMenusPanel.setVisibility(View.GONE);
        this.fragment.gifPanel.setVisibility(View.GONE);
        this.fragment.bottomEmojiconPanel.setVisibility(View.VISIBLE);
        // This runs before the flags below are updated.
        this.fragment.refreshAddIcon();
        this.fragment.emojiPanelOpen = true;
        this.fragment.addPanelOpen = false;
        this.fragment.actionPanelOpen = false;
        Log.info("MessageInputFragment", "延迟100ms成功显示emoji表情控件");
    }
}
