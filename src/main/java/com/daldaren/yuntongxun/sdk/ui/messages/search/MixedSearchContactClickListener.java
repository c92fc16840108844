/*
 * Opens a chat when a contact, group or public-account row from MixedSearchInnerAdapter is
 * clicked. onClick does not run the body itself: it builds an AspectJ JoinPoint from the static
 * part prepared once in the static initializer, packs the listener, view and join point into
 * MixedSearchContactClickListenerAjcClosure1, and passes that to
 * SingleClickAspect.aroundSingleClick, whose closure run calls onContactClicked. The row's
 * MixedSearchResult must already be the view's plain tag, which MixedSearchInnerAdapter.getView
 * sets before binding.
 */
package com.daldaren.yuntongxun.sdk.ui.messages.search;

import android.text.TextUtils;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MixedSearchContactClickListener implements View.OnClickListener {
    /**
     * Filled by initStaticPart from the static initializer, so it is ready before any instance's
     * onClick builds a JoinPoint from it.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final MixedSearchInnerAdapter adapter;

    static {
        initStaticPart();
    }

    public MixedSearchContactClickListener(MixedSearchInnerAdapter adapter) {
        this.adapter = adapter;
    }

    public static void initStaticPart() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("MixedSearchInnerAdapter.java", MixedSearchContactClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.search.MixedSearchInnerAdapter$1",
                "android.view.View", "v", "", "void"), 191);
    }

    @Override
    public void onClick(View v) {
        // The click body runs as an around closure of SingleClickAspect.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = new Object[]{this, v, joinPoint};
            aspect.aroundSingleClick(new MixedSearchContactClickListenerAjcClosure1(args).linkClosureAndJoinPoint(0x11010));
        } catch (Throwable thrown) {
            // Checked exceptions from the aspect surface unchanged through rethrow, since onClick
            // cannot declare them.
            throw rethrow(thrown);
        }
    }

    /**
     * The body runs only if the aspect invokes the closure. It treats the result's detail field as
     * the chat username; a missing tag or an empty detail leaves the click with no effect.
     */
    public static final void onContactClicked(MixedSearchContactClickListener listener, View v, JoinPoint joinPoint) {
        MixedSearchResult result = (MixedSearchResult) v.getTag();
        if (result != null) {
            String username = result.detail;
            if (!TextUtils.isEmpty(username)) {
                HttpMessageUtils.openChat(listener.adapter.context, username, null);
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
