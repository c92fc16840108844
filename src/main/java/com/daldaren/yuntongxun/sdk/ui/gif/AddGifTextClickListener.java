/*
 * Handles taps on the add-GIF text of GifsFragment by routing each click through SingleClickAspect
 * before the expression list opens. onClick packs the listener, the clicked view and a fresh join
 * point into AddGifTextClickListenerAjcClosure1 and passes it to aroundClick. Running that closure
 * calls openExpressionList, which launches ExpressionListActivity from the fragment's activity.
 * The static join-point description is built once, when the class loads.
 */
package com.daldaren.yuntongxun.sdk.ui.gif;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.yuntongxun.sdk.ui.messages.ExpressionListActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AddGifTextClickListener implements View.OnClickListener {

    /**
     * Filled by ajc$preClinit from the static initializer, and onClick hands it to Factory.makeJP,
     * so it is set before any click can arrive.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    public final GifsFragment gifsFragment;

    static {
        ajc$preClinit();
    }

    public AddGifTextClickListener(GifsFragment gifsFragment) {
        this.gifsFragment = gifsFragment;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            aspect.aroundClick(new AddGifTextClickListenerAjcClosure1(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets checked throwables from aroundClick leave onClick as they are, because onClick
            // cannot declare them.
            throw sneakyThrow(throwable);
        }
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("GifsFragment.java", AddGifTextClickListener.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.gif.GifsFragment$8", "android.view.View", "v", "", "void"), 287);
    }

    // 打开表情列表
    public static final void openExpressionList(AddGifTextClickListener listener, View view, JoinPoint joinPoint) {
        ExpressionListActivity.launch(listener.gifsFragment.getActivity());
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
