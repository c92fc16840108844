/*
 * Switches the message input to its add panel. It swaps the add button to the close drawable,
 * shows the bottom and menu panels, hides the GIF and emoji panels, and sets the fragment's flags
 * so that only addPanelOpen is true. It then looks up the latest photo path on an IO thread. Back
 * on the main thread, it passes any non-empty path to setInputHint when input callbacks are set.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.utils.ImageUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.R;

public class MessageInputOpenAddPanelRunnable implements Runnable {
    public final MessageInputFragment fragment;

    public MessageInputOpenAddPanelRunnable(MessageInputFragment messageInputFragment) {
        this.fragment = messageInputFragment;
    }

    @Override
    public void run() {
        this.fragment.addBtn.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_close_selector));
        this.fragment.bottomPanel.setVisibility(View.VISIBLE);
        this.fragment.bottomMenusPanel.setVisibility(View.VISIBLE);
        this.fragment.gifPanel.setVisibility(View.GONE);
        this.fragment.bottomEmojiconPanel.setVisibility(View.GONE);
        this.fragment.refreshEmojiIcon();
        // The three flags are written together so that only one panel counts as open. The emoji
        // runnable writes the opposite set.
        this.fragment.addPanelOpen = true;
        this.fragment.emojiPanelOpen = false;
        this.fragment.actionPanelOpen = false;
        this.fragment.refreshVoiceIcon();
        this.fragment.hideRecordButton();
        // The photo lookup runs off the main thread. The callback reads views and sets the hint,
        // so observeOnMain moves it back before subscribe.
        AsyncTaskMgr.just(this.fragment.getContext()).observeOnIo().map(new AsyncTaskMgr.Transform<Context, String>() {
            @Override
            public String apply(Context context) {
                return ImageUtils.getLatestPhotoPath(context);
            }
        }).observeOnMain().subscribe(new AsyncTaskMgr.ConsumerCallback<String>() {
            @Override
            public void onReceived(String photoPath) {
                // TextUtils.isEmpty treats null and "" alike, so both skip the log and the hint.
                if (!TextUtils.isEmpty(photoPath)) {
                    Log.warn("MessageInputFragment", "getLatestPhoto:" + photoPath + ",top:" + MessageInputOpenAddPanelRunnable.this.fragment.rootLayout.getTop());
                    if (MessageInputOpenAddPanelRunnable.this.fragment.inputCallbacks != null) {
                        MessageInputOpenAddPanelRunnable.this.fragment.setInputHint(photoPath);
                    }
                }
            }
        });
    }
}
