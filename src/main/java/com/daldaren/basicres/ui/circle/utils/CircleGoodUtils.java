/*
 * Single shared instance that brings a GoodLikeView in line with a like state. The instance is
 * created when SingletonHolder is first initialized.
 */
package com.daldaren.basicres.ui.circle.utils;

import com.daldaren.basicres.widgets.animview.GoodLikeView;

public class CircleGoodUtils {

    public static class SingletonHolder {
        public static final CircleGoodUtils INSTANCE = new CircleGoodUtils();

        public static CircleGoodUtils getInstance() {
            return INSTANCE;
        }
    }

    public static CircleGoodUtils getInstance() {
        return CircleGoodUtils.SingletonHolder.getInstance();
    }

    private CircleGoodUtils() {

    }

    /**
     * Any running animation is stopped first. If isAddGood is true and the view is checked, the
     * dismiss animation plays. If isAddGood is true and the view is unchecked, it becomes checked
     * silently. If isAddGood is false, it becomes unchecked silently whatever its state.
     */
    public void applyLikeState(final boolean isAddGood, final GoodLikeView animaView) {

        //停止当前动画
        animaView.stopAnimation();

        //都为true，播放dismiss anim
        if (isAddGood && animaView.isChecked()) {
            //播放取消状态
            animaView.playDismissAnimation();
        } else {
            //设置state
            animaView.setCheckedWithoutAnimator(isAddGood);
        }
    }


}
