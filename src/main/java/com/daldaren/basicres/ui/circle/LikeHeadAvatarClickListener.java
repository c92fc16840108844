/*
 * Opens the personal info page of the user behind a tapped avatar in LikeHeadAdapter. onClick
 * passes the click to SingleClickAspect's around advice, which runs
 * LikeHeadAvatarClickListenerAjcClosure1, and that calls onClick_aroundBody0. The position is
 * fixed when onBindViewHolder creates the listener.
 */
package com.daldaren.basicres.ui.circle;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.arouter.MessageModuleUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LikeHeadAvatarClickListener implements View.OnClickListener {
    /**
     * Built once by initPointcut when the class loads and shared by every avatar click.
     */
    public static JoinPoint.StaticPart clickStaticPart = null;
    public final LikeHeadAdapter adapter;
    public final int position;

    static {
        initPointcut();
    }

    public LikeHeadAvatarClickListener(LikeHeadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static void initPointcut() {
        Factory factory = new Factory("LikeHeadAdapter.java", LikeHeadAvatarClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.basicres.ui.circle.LikeHeadAdapter$1", "android.view.View", "v", "", "void"), 56);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint makeJP = Factory.makeJP(clickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The aspect decides whether the body runs. The closure's state holds this listener,
            // the view and the join point in the order its run method reads them.
            aspect.aroundJoinPoint(new LikeHeadAvatarClickListenerAjcClosure1(new Object[]{this, view, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The replier is read from the adapter's current list at click time, using the position stored
     * at bind.
     */
    public static final void onClick_aroundBody0(LikeHeadAvatarClickListener ajc$this, View v, JoinPoint joinPoint) {
        MessageModuleUtils.openUserPersonalInfo(ajc$this.adapter.goods.get(ajc$this.position).replier);
    }

    /**
     * Lets any Throwable from the advice, checked ones included, leave onClick without being
     * declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
