package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.animation.Animation;

public class MessageInputFragment$15 implements Animation.AnimationListener {
    public final MessageInputFragment fragment;
    public final Animation nextAnimation;

    public MessageInputFragment$15(MessageInputFragment messageInputFragment, Animation animation) {
        this.fragment = messageInputFragment;
        this.nextAnimation = animation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MessageInputFragment.getTopGeneralPanel(this.fragment).setVisibility(8);
        MessageInputFragment.getMenusPanel(this.fragment).setVisibility(0);
        MessageInputFragment.getMenusPanel(this.fragment).clearAnimation();
        MessageInputFragment.getMenusPanel(this.fragment).startAnimation(this.nextAnimation);
        if (MessageInputFragment.getInputCallbacks(this.fragment) != null) {
            MessageInputFragment.getInputCallbacks(this.fragment).onMenuPanelShown(MessageInputFragment.getMenusContainer(this.fragment));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
