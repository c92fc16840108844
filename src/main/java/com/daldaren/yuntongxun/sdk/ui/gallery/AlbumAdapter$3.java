package com.daldaren.yuntongxun.sdk.ui.gallery;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the checkbox area. Each click passes through SingleClickAspect before the
 * checkbox is toggled.
 */
public class AlbumAdapter$3 implements View.OnClickListener {
    public static JoinPoint.StaticPart clickStaticPart = null;
    public final AlbumAdapter adapter;
    public final AlbumAdapter.ViewHolder holder;

    public AlbumAdapter$3(AlbumAdapter adapter, AlbumAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.holder = viewHolder;
    }

    static {
        // The static join point must exist before onClick builds a JoinPoint from it.
        initStaticPart();
    }

    public static void initStaticPart() {
        Factory factory = new Factory("AlbumAdapter.java", AlbumAdapter$3.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.gallery.AlbumAdapter$3", "android.view.View", "arg0", "", "void"), 169);
    }

    @Override
    public void onClick(View arg0) {
        try {
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickStaticPart, this, this, arg0);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            // This order must match the casts in AlbumAdapter$3$AjcClosure1.run.
            Object[] closureArgs = {this, arg0, linkClosureAndJoinPoint};
            aspectOf.aroundSingleClick(new AlbumAdapter$3$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything thrown by the aspect or the closure reaches the caller unwrapped.
            throw rethrow(throwable);
        }
    }

    public static final void clickCheckBox(AlbumAdapter$3 albumAdapter$3, View view, JoinPoint joinPoint) {
        // performClick toggles the box, which fires its OnCheckedChangeListener and so applies the
        // selection rules set in getView.
        albumAdapter$3.holder.checkBox.performClick();
    }

    // 不包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
