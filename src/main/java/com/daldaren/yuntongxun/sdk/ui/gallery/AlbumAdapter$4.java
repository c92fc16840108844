package com.daldaren.yuntongxun.sdk.ui.gallery;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Thumbnail click handler tied to one position. It is routed through SingleClickAspect before the
 * callback is notified.
 */
public class AlbumAdapter$4 implements View.OnClickListener {
    public static JoinPoint.StaticPart clickStaticPart = null;
    public final AlbumAdapter adapter;
    /**
     * Fixed when getView binds the row. A new instance is made on every bind, so the value follows
     * the row being shown.
     */
    public final int position;

    public AlbumAdapter$4(AlbumAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    static {
        initStaticPart();
    }

    public static void initStaticPart() {
        Factory factory = new Factory("AlbumAdapter.java", AlbumAdapter$4.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.gallery.AlbumAdapter$4", "android.view.View", "arg0", "", "void"), 197);
    }

    @Override
    public void onClick(View arg0) {
        try {
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickStaticPart, this, this, arg0);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            // This order must match the casts in AlbumAdapter$4$AjcClosure1.run.
            Object[] closureArgs = {this, arg0, linkClosureAndJoinPoint};
            aspectOf.aroundSingleClick(new AlbumAdapter$4$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static final void notifyItemClick(AlbumAdapter$4 albumAdapter$4, View view, JoinPoint joinPoint) {
        // With no callback the click is dropped. The callback gets the adapter's own album list,
        // not a copy.
        if (AlbumAdapter.getCallback(albumAdapter$4.adapter) != null) {
            AlbumAdapter.getCallback(albumAdapter$4.adapter).onItemClick(albumAdapter$4.position, AlbumAdapter.getAlbums(albumAdapter$4.adapter), view);
        }
    }

    // 不包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
