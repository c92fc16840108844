package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.Context;
import android.text.TextUtils;

import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.utils.ImageUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.R;

public class MessageInputFragment$16 implements Runnable {
    public final MessageInputFragment fragment;

    public MessageInputFragment$16(MessageInputFragment messageInputFragment) {
        this.fragment = messageInputFragment;
    }

    @Override
    public void run() {
        MessageInputFragment.getAddBtn(this.fragment).setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_close_selector));
        MessageInputFragment.getBottomPanel(this.fragment).setVisibility(0);
        MessageInputFragment.getBottomMenusPanel(this.fragment).setVisibility(0);
        MessageInputFragment.getGifPanel(this.fragment).setVisibility(8);
        MessageInputFragment.getEmojiconPanel(this.fragment).setVisibility(8);
        MessageInputFragment.refreshEmojiIconOf(this.fragment);
        MessageInputFragment.setAddPanelOpen(this.fragment, true);
        MessageInputFragment.setEmojiPanelOpen(this.fragment, false);
        MessageInputFragment.setActionPanelOpen(this.fragment, false);
        MessageInputFragment.refreshVoiceIconOf(this.fragment);
        MessageInputFragment.hideRecordButtonOf(this.fragment);
        AsyncTaskMgr.with(this.fragment.getContext()).observeOnIo().map(new AsyncTaskMgr.Transform<Context, String>() {
            @Override // com.daldaren.component.commonlib.http.AsyncTaskMgr.Transform
            public String apply(Context context) {
                return ImageUtils.getLatestPhotoPath(context);
            }
        }).observeOnMain().subscribe(new AsyncTaskMgr.ConsumerCallback<String>() {
            @Override // com.daldaren.component.commonlib.http.AsyncTaskMgr.ConsumerCallback
            public void onReceived(String str) {
                if (!TextUtils.isEmpty(str)) {
                    Log.warn("MessageInputFragment", "getLatestPhoto:" + str + ",top:" + MessageInputFragment$16.this.fragment.rootLayout.getTop());
                    if (MessageInputFragment.getInputCallbacks(MessageInputFragment$16.this.fragment) != null) {
                        MessageInputFragment.getInputCallbacks(MessageInputFragment$16.this.fragment).sendText(str);
                    }
                }
            }
        });
    }
}
