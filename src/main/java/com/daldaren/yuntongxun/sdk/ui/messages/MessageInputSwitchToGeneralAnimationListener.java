/*
 * Chains two animations when switching from the menus panel back to the general panel. When the
 * first animation ends, it shows the general panel, hides the menus panel and starts nextAnimation
 * on the general panel.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;
import android.view.animation.Animation;

public class MessageInputSwitchToGeneralAnimationListener implements Animation.AnimationListener {
    public final MessageInputFragment fragment;
    public final Animation nextAnimation;

    public MessageInputSwitchToGeneralAnimationListener(MessageInputFragment messageInputFragment, Animation animation) {
        this.fragment = messageInputFragment;
        this.nextAnimation = animation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.topGeneralPanel.setVisibility(View.VISIBLE);
        this.fragment.menusPanel.setVisibility(View.GONE);
        // Clearing any animation still attached lets nextAnimation start fresh on the panel.
        this.fragment.topGeneralPanel.clearAnimation();
        this.fragment.topGeneralPanel.startAnimation(this.nextAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
