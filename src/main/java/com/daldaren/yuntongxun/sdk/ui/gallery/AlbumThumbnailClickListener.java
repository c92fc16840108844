/*
 * Thumbnail click listener that routes each tap through SingleClickAspect's around advice. onClick
 * makes a join point from the shared static part, wraps itself, the view and the join point in a
 * closure, and hands the closure to aroundSingleClick. If the advice runs the closure,
 * notifyItemClick passes the stored position, the adapter's live album list and the view to the
 * adapter's ActionCallback.
 */
package com.daldaren.yuntongxun.sdk.ui.gallery;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AlbumThumbnailClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickStaticPart = null;
    public final AlbumAdapter adapter;
    /**
     * Fixed when getView binds the cell; a new listener is created on each bind, so recycled views
     * report their current position.
     */
    public final int position;

    public AlbumThumbnailClickListener(AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    static {
        initStaticPart();
    }

    public static void initStaticPart() {
        Factory factory = new Factory("AlbumAdapter.java", AlbumThumbnailClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.gallery.AlbumAdapter$4", "android.view.View", "arg0", "", "void"), 197);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            // This order must match the casts in AlbumThumbnailClickListenerAjcClosure1.run.
            Object[] closureArgs = {this, view, joinPoint};
            aspectOf.aroundSingleClick(new AlbumThumbnailClickListenerAjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static final void notifyItemClick(AlbumThumbnailClickListener listener, View view, JoinPoint joinPoint) {
        // Does nothing when the adapter has no callback.
        if (AlbumAdapter.getCallback(listener.adapter) != null) {
            AlbumAdapter.getCallback(listener.adapter).onItemClick(listener.position, AlbumAdapter.getAlbums(listener.adapter), view);
        }
    }

    // 不包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Rethrows checked throwables without wrapping, using the same generic trick as the
        // check-area listener.
        throw (T) thrown;
    }
}
