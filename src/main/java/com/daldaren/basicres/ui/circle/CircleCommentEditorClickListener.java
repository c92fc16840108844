/*
 * Click listener for the comment editor that sends each click through SingleClickAspect's around
 * advice instead of acting directly. A static join-point description is built once when the class
 * loads. Each click builds a join point and a closure holding the listener, view and join point,
 * and aroundClick decides whether the closure runs. The body, onClickAction, resets the emoji
 * button to its normal icon.
 */
package com.daldaren.basicres.ui.circle;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CircleCommentEditorClickListener implements View.OnClickListener{

    public final CircleAndWorkDetailFragment fragment;

    public CircleCommentEditorClickListener(CircleAndWorkDetailFragment fragment){
        this.fragment = fragment;
    }



    /**
     * One static description shared by every instance; it is set by the static initializer below.
     */
    public static JoinPoint.StaticPart clickPointcut = null;

    static {
        createPointcut();
    }

    public static void createPointcut() {
        Factory factory = new Factory("CircleAndWorkDetailFragment.java", CircleCommentEditorClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.basicres.ui.circle.CircleAndWorkDetailFragment$2", "android.view.View", "view", "", "void"), 229);
    }

    // Runs the click body through the around advice of SingleClickAspect.
    @Override
    public void onClick(View view) {
        try {
            // The closure's state order (listener, view, join point) must match the casts in
            // CircleCommentEditorClickListenerAjcClosure1.run.
            JoinPoint point = Factory.makeJP(clickPointcut, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            CircleCommentEditorClickListenerAjcClosure1 closure = new CircleCommentEditorClickListenerAjcClosure1(new Object[]{this, view, point});
            aspect.aroundClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static final void onClickAction(CircleCommentEditorClickListener listener, View view, JoinPoint joinPoint) {
        listener.fragment.smileButton.setBackgroundResource(R.drawable.chat_icon_smiles_normal);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked generic cast lets a checked throwable from the advice leave onClick, which
        // cannot declare it.
        throw (T) thrown;
    }

}
