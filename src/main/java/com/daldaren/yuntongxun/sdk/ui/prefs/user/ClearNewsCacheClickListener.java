/*
 * Opens a confirmation dialog for clearing news caches when the news row of ClearCacheActivity is
 * tapped. onClick builds ClearNewsCacheClickListenerAjcClosure1 from this listener, the view and a
 * join point and passes it to SingleClickAspect's around advice. Only if the advice proceeds does
 * the closure call showClearNewsDialog. The dialog's cancel and confirm listeners keep this
 * listener so they can reach the activity.
 */
package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.yuntongxun.sdk.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ClearNewsCacheClickListener implements android.view.View.OnClickListener {

    /**
     * Built once when the class initializes, so every onClick finds it set when creating its join
     * point.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    public final ClearCacheActivity activity;

    static {
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("ClearCacheActivity.java", ClearNewsCacheClickListener.class);
        // The signature describes an onClick(View v) execution whose declaring type is a nested
        // type of ClearCacheActivity, not this class, as seen by advice that inspects it.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.prefs.user.ClearCacheActivity$4", "android.view.View", "v", "", "void"), 185);
    }

    public ClearNewsCacheClickListener(ClearCacheActivity activity) {
        this.activity = activity;
    }

    /**
     * The positive button holds the cancel text and cancel listener, and the negative button holds
     * the ok text and confirm listener. Exchanging the listeners would make ok dismiss and cancel
     * clear.
     */
    public static final void showClearNewsDialog(ClearNewsCacheClickListener listener, View view, JoinPoint joinPoint) {
        final BasicDialog basicDialog = new BasicDialog();
        basicDialog.create(listener.activity, listener.activity.getSupportFragmentManager());
        basicDialog.setMessageResId(R.string.clear_cache_all_news);
        basicDialog.setPositiveButton(R.string.cancel, new ClearNewsCacheCancelClickListener(listener, basicDialog));
        basicDialog.setNegativeButton(R.string.ok, new ClearNewsCacheConfirmClickListener(listener, basicDialog));
        basicDialog.showSafely();
    }

    // The click is run through the single-click aspect.
    @Override
    public void onClick(View view) {
        try {
            // The state array order (listener, view, join point) must match the casts in the
            // closure's run, or the closure throws a ClassCastException.
            SingleClickAspect.aspectOf().aroundSingleClick(new ClearNewsCacheClickListenerAjcClosure1(new Object[]{this, view, Factory.makeJP(ajc$tjp_0, this, this, view)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
