/*
 * Forwards a tap on a comment's text to the adapter's item click listener, passing the row
 * position captured at bind time and the row's root view. As with the avatar listener, onClick
 * wraps the call in a join point and a closure and hands them to SingleClickAspect's around
 * advice. handleClick therefore runs only when that advice proceeds.
 */
package com.daldaren.basicres.ui.circle;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CommentContentClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickPart = null;
    public final CommentAdapter commentAdapter;
    public final CommentAdapter.ViewHolder holder;
    public final int position;

    static {
        // clickPart is created once at class load, before any instance handles a click.
        initJoinPoints();
    }

    public CommentContentClickListener(CommentAdapter commentAdapter, int position, CommentAdapter.ViewHolder holder) {
        this.commentAdapter = commentAdapter;
        this.position = position;
        this.holder = holder;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("CommentAdapter.java", CommentContentClickListener.class);
        clickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.basicres.ui.circle.CommentAdapter$2", "android.view.View", "v", "", "void"), 119);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(clickPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, point};
            // The click body runs through the aspect's around advice
            aspect.aroundSingleClick(new CommentContentClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void handleClick(CommentContentClickListener listener, View view, JoinPoint point) {
        // The listener is read at click time, and when none is set the tap does nothing.
        if (CommentAdapter.getItemClickListener(listener.commentAdapter) != null) {
            CommentAdapter.getItemClickListener(listener.commentAdapter).onItemClick(listener.position, listener.holder.itemView);
        }
    }

    /**
     * The erased generic cast lets checked exceptions from the advice leave onClick without being
     * wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
