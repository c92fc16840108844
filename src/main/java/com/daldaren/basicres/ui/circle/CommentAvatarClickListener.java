/*
 * Opens the personal info page of a comment's author when the avatar is tapped, routing the tap
 * through SingleClickAspect's around advice. onClick builds a join point from the static part
 * prepared at class load and packs the listener, the view and the join point into an array. It
 * then hands a closure over that array to aroundSingleClick, and the closure calls handleClick
 * only when the advice proceeds.
 */
package com.daldaren.basicres.ui.circle;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.arouter.MessageModuleUtils;
import com.daldaren.component.commonlib.api.circle.NCircleNews;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CommentAvatarClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickPart = null;
    public final CommentAdapter commentAdapter;
    public final NCircleNews.Comments comment;

    static {
        // clickPart is built once when the class loads, before any onClick can use it.
        initJoinPoints();
    }

    public CommentAvatarClickListener(CommentAdapter commentAdapter, NCircleNews.Comments comment) {
        this.commentAdapter = commentAdapter;
        this.comment = comment;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("CommentAdapter.java", CommentAvatarClickListener.class);
        clickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.basicres.ui.circle.CommentAdapter$3", "android.view.View", "v", "", "void"), 127);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(clickPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, point};
            // The click body runs through the aspect's around advice
            aspect.aroundSingleClick(new CommentAvatarClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void handleClick(CommentAvatarClickListener listener, View view, JoinPoint point) {
        MessageModuleUtils.openUserPersonalInfo(listener.comment.replier);
    }

    /**
     * The generic cast is erased, so any Throwable, checked or not, propagates unchanged and
     * unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
