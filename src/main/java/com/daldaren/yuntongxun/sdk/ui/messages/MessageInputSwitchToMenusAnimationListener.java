/*
 * Chains two animations when switching from the general panel to the menus panel. When the first
 * animation ends, it hides the general panel, shows the menus panel and starts nextAnimation on
 * it. Then, if input callbacks are set, it tells them the menu panel is shown and passes the menus
 * container.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;
import android.view.animation.Animation;

public class MessageInputSwitchToMenusAnimationListener implements Animation.AnimationListener {
    public final MessageInputFragment fragment;
    public final Animation nextAnimation;

    public MessageInputSwitchToMenusAnimationListener(MessageInputFragment messageInputFragment, Animation animation) {
        this.fragment = messageInputFragment;
        this.nextAnimation = animation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.topGeneralPanel.setVisibility(View.GONE);
        this.fragment.menusPanel.setVisibility(View.VISIBLE);
        this.fragment.menusPanel.clearAnimation();
        this.fragment.menusPanel.startAnimation(this.nextAnimation);
        // The callback fires right after the second animation starts, not when it finishes.
        if (this.fragment.inputCallbacks != null) {
            this.fragment.inputCallbacks.onMenuPanelShown(this.fragment.menusContainerPanel);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
