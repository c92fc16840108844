/*
 * Handles the send tap of the comment editor. onClick wraps the tap in a join point and a closure
 * and hands them to SingleClickAspect.aroundClick, which may run onSendAction through that
 * closure. For non-empty text, onSendAction hides the keyboard, the panel and the editor, then
 * passes the hint-prefixed text to onCommentSubmit and clears the editor. Empty text only shows a
 * toast.
 */
package com.daldaren.basicres.ui.circle;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.R;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.utils.app.InputMethodUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Send button listener. It builds the final comment text from the hint and the trimmed input.
 */
public class CircleCommentSendClickListener implements View.OnClickListener{

    public final CircleAndWorkDetailFragment fragment;

    public CircleCommentSendClickListener(CircleAndWorkDetailFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Built once by the static block and shared by all instances; each click builds only its own
     * join point from it.
     */
    public static JoinPoint.StaticPart clickPointcut = null;

    static {
        createPointcut();
    }

    public static void createPointcut() {
        Factory factory = new Factory("CircleAndWorkDetailFragment.java", CircleCommentSendClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.basicres.ui.circle.CircleAndWorkDetailFragment$4", "android.view.View", "v", "", "void"), 242);
    }

    // Runs the click body through the around advice of SingleClickAspect.
    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(clickPointcut, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The state array must keep the order listener, view, join point, because the
            // closure's run casts its items by index.
            CircleCommentSendClickListenerAjcClosure1 closure = new CircleCommentSendClickListenerAjcClosure1(new Object[]{this, view, point});
            aspect.aroundClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked throwables from the advice leave unwrapped, with their own type.
            throw rethrow(throwable);
        }
    }

    public static final void onSendAction(CircleCommentSendClickListener listener, View v, JoinPoint joinPoint) {
        // Whitespace-only input trims to empty and takes the toast branch.
        String contentString = listener.fragment.editor.getText().toString().trim();
        if (!TextUtils.isEmpty(contentString)) {
            InputMethodUtils.hideSoftInput(listener.fragment.getActivity(),listener.fragment.sendButton);
            listener.fragment.panelRoot.setVisibility(View.GONE);
            CircleAndWorkDetailFragment.setEditorVisible(listener.fragment, false);
            String hint = null;
            if (!TextUtils.isEmpty(listener.fragment.editor.getHint())) {
                hint = listener.fragment.editor.getHint().toString();
            }
            // For example, hint "Re:" and input " hi " give "Re: hi"; with no hint the message is
            // just "hi".
            String newmessage = TextUtils.isEmpty(hint) ? "" : hint + " ";
            String send_message = newmessage + contentString;
            listener.fragment.onCommentSubmit(send_message);
            // The editor is cleared only after the subclass receives the message string.
            listener.fragment.editor.getText().clear();
        } else {
            // The editor keeps its content here, so nothing typed is lost.
            ToastHelper.showToast(listener.fragment.getActivity(), listener.fragment.getResources().getString(R.string.txt_content_can_not_null), Toast.LENGTH_SHORT);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
