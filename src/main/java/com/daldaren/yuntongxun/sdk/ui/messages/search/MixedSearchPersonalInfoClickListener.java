/*
 * Opens UserPersonalInfoActivity for a row clicked in MixedSearchInnerAdapter, attached only
 * through bindWithInfoClick. As with the other row listeners, onClick builds a JoinPoint from the
 * static part set in the static initializer and passes
 * MixedSearchPersonalInfoClickListenerAjcClosure1 to SingleClickAspect.aroundSingleClick, whose
 * run calls openPersonalInfo. The row's MixedSearchResult must be the view's plain tag.
 */
package com.daldaren.yuntongxun.sdk.ui.messages.search;

import android.content.Intent;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MixedSearchPersonalInfoClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final MixedSearchInnerAdapter adapter;

    static {
        initStaticPart();
    }

    public MixedSearchPersonalInfoClickListener(MixedSearchInnerAdapter adapter) {
        this.adapter = adapter;
    }

    public static void initStaticPart() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("MixedSearchInnerAdapter.java", MixedSearchPersonalInfoClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.search.MixedSearchInnerAdapter$2",
                "android.view.View", "v", "", "void"), 204);
    }

    @Override
    public void onClick(View v) {
        // The click body runs as an around closure of SingleClickAspect.
        try {
            // The join point records this listener and the clicked view for the aspect.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = new Object[]{this, v, joinPoint};
            aspect.aroundSingleClick(new MixedSearchPersonalInfoClickListenerAjcClosure1(args).linkClosureAndJoinPoint(0x11010));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Without a result tag nothing starts. The result's detail is the username and is sent under
     * the "contactPhoto" extra key, alongside "key_from_local" set to true.
     */
    public static final void openPersonalInfo(MixedSearchPersonalInfoClickListener listener, View v, JoinPoint joinPoint) {
        MixedSearchResult result = (MixedSearchResult) v.getTag();
        if (result != null) {
            Intent intent = new Intent(listener.adapter.context, UserPersonalInfoActivity.class);
            String username = result.detail;
            intent.putExtra("contactPhoto", username);
            intent.putExtra("key_from_local", true);
            // Started from the adapter's context, the same one passed to MixedSearchInnerAdapter's
            // constructor.
            listener.adapter.context.startActivity(intent);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
