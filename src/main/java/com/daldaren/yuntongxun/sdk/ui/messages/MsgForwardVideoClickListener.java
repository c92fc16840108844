/*
 * Handles taps on the forwarded video by opening the same photo preview used for images, with the
 * stored path list. onClick builds an AspectJ join point and a closure holding the listener, view
 * and join point, and hands them to SingleClickAspect.aroundSingleClick. The aspect decides
 * whether the closure runs onClickBody.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MsgForwardVideoClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart joinPointStaticPart = null;
    public final MsgForwardActivity activity;
    /**
     * The path list to preview; from showVideo it holds only the video's filePath.
     */
    public final ArrayList list;

    static {
        initJoinPoint();
    }

    public MsgForwardVideoClickListener(MsgForwardActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("MsgForwardActivity.java", MsgForwardVideoClickListener.class);
        // Describes the onClick method-execution signature that the join point reports to the
        // aspect.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MsgForwardActivity$8", "android.view.View", "v", "", "void"), 529);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            // The closure state order is listener, view, join point, and the closure reads it by
            // position.
            aspect.aroundSingleClick(new MsgForwardVideoClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void onClickBody(MsgForwardVideoClickListener listener, View view, JoinPoint joinPoint) {
        // Reuses the image preview path; openPreview anchors on the activity's imageView, not on
        // the video view.
        MsgForwardActivity.previewPhotos(listener.activity, listener.list);
    }

    /**
     * The erased cast rethrows the original throwable, checked or not, without wrapping.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
