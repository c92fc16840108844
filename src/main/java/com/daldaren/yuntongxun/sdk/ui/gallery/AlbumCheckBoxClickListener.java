/*
 * Click listener for the area around a grid cell's check box that sends each click through
 * SingleClickAspect's around advice instead of acting directly. onClick builds a join point from
 * the shared static part, packs itself, the view and the join point into a closure, and passes the
 * closure to aroundSingleClick. If that advice runs the closure, clickCheckBox performs a click on
 * the holder's SimpleCheckBox, which toggles it and fires the adapter's check listener.
 */
package com.daldaren.yuntongxun.sdk.ui.gallery;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AlbumCheckBoxClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every instance as the join point's static
     * description.
     */
    public static JoinPoint.StaticPart clickStaticPart = null;
    public final AlbumAdapter adapter;
    public final AlbumAdapter.ViewHolder holder;

    public AlbumCheckBoxClickListener(AlbumAdapter adapter, AlbumAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.holder = viewHolder;
    }

    static {
        initStaticPart();
    }

    public static void initStaticPart() {
        Factory factory = new Factory("AlbumAdapter.java", AlbumCheckBoxClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.gallery.AlbumAdapter$3", "android.view.View", "arg0", "", "void"), 169);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            // This order must match the casts in AlbumCheckBoxClickListenerAjcClosure1.run.
            Object[] closureArgs = {this, view, joinPoint};
            aspectOf.aroundSingleClick(new AlbumCheckBoxClickListenerAjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked or not, is rethrown unchanged.
            throw rethrow(throwable);
        }
    }

    public static final void clickCheckBox(AlbumCheckBoxClickListener listener, View view, JoinPoint joinPoint) {
        listener.holder.checkBox.performClick();
    }

    // 不包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
