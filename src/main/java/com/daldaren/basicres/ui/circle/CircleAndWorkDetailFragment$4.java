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
public class CircleAndWorkDetailFragment$4 implements View.OnClickListener{

    public final CircleAndWorkDetailFragment fragment;

    public CircleAndWorkDetailFragment$4(CircleAndWorkDetailFragment fragment){
        this.fragment = fragment;
    }

    public static JoinPoint.StaticPart clickPointcut = null;

    static {
        createPointcut();
    }

    public static void createPointcut() {
        Factory factory = new Factory("CircleAndWorkDetailFragment.java", CircleAndWorkDetailFragment$4.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.basicres.ui.circle.CircleAndWorkDetailFragment$4", "android.view.View", "v", "", "void"), 242);
    }

    // Runs the click body through the around advice of SingleClickAspect.
    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(clickPointcut, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            CircleAndWorkDetailFragment$4$AjcClosure1 $ajcClosure1 = new CircleAndWorkDetailFragment$4$AjcClosure1(new Object[]{this, view, point});
            aspect.aroundClick($ajcClosure1.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static final void onSendAction(CircleAndWorkDetailFragment$4 circleAndWorkDetailFragment$4, View v, JoinPoint joinPoint) {
        String contentString = circleAndWorkDetailFragment$4.fragment.editor.getText().toString().trim();
        if (!TextUtils.isEmpty(contentString)) {
            InputMethodUtils.hideSoftInput(circleAndWorkDetailFragment$4.fragment.getActivity(),circleAndWorkDetailFragment$4.fragment.sendButton);
            circleAndWorkDetailFragment$4.fragment.panelRoot.setVisibility(View.GONE);
            CircleAndWorkDetailFragment.setEditorVisible(circleAndWorkDetailFragment$4.fragment, false);
            String hint = null;
            if (!TextUtils.isEmpty(circleAndWorkDetailFragment$4.fragment.editor.getHint())) {
                hint = circleAndWorkDetailFragment$4.fragment.editor.getHint().toString();
            }
            String newmessage = TextUtils.isEmpty(hint) ? "" : hint + " ";
            String send_message = newmessage + contentString;
            circleAndWorkDetailFragment$4.fragment.onCommentSubmit(send_message);
            // The editor is cleared only after the subclass receives the message string.
            circleAndWorkDetailFragment$4.fragment.editor.getText().clear();
        } else {
            ToastHelper.showToast(circleAndWorkDetailFragment$4.fragment.getActivity(), circleAndWorkDetailFragment$4.fragment.getResources().getString(R.string.txt_content_can_not_null), Toast.LENGTH_SHORT);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
