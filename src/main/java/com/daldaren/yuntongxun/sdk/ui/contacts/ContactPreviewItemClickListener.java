/*
 * Handles clicks on one preview row: every click goes through SingleClickAspect's around advice,
 * and if the advice proceeds, the stored position is reported to the adapter's itemClickListener.
 * The static join point is built once at class load, and the closure class unpacks the state array
 * to call handleClick.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ContactPreviewItemClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickJoinPoint = null;
    public final ContactPreviewAdapter adapter;
    /**
     * Fixed when the row is bound; the row reports this position until onBindViewHolder sets a new
     * listener.
     */
    public final int position;

    static {
        initJoinPoint();
    }

    public ContactPreviewItemClickListener(ContactPreviewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("ContactPreviewAdapter.java", ContactPreviewItemClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.ContactPreviewAdapter$1",
                        "android.view.View", "v", "", "void"), 49);
    }

    @Override
    public void onClick(View v) {

        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] closureState = new Object[]{this, v, joinPoint};
            aspect.aroundClick(new ContactPreviewItemClickListenerAjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets a checked Throwable from the advice escape unwrapped and undeclared.
            throw rethrow(throwable);
        }

    }

    public static final void handleClick(ContactPreviewItemClickListener clickListener, View v, JoinPoint joinPoint) {
        // Reads the adapter's listener at click time, not when the row was bound.
        clickListener.adapter.itemClickListener.onItemClick(clickListener.position, v);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
