/*
 * Opens a confirmation dialog for clearing logs when the log row of ClearCacheActivity is tapped.
 * That row has this listener only in a debuggable app. A click is wrapped with its view and a join
 * point into ClearLogCacheClickListenerAjcClosure1 and handed to SingleClickAspect's around
 * advice. When the advice proceeds, the closure calls showClearLogDialog, whose buttons get cancel
 * and confirm listeners holding this listener.
 */
package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.yuntongxun.sdk.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ClearLogCacheClickListener implements android.view.View.OnClickListener {

    /**
     * Filled by the static initializer before any instance handles a click, and shared by all
     * instances.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    public final ClearCacheActivity activity;

    static {
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("ClearCacheActivity.java", ClearLogCacheClickListener.class);
        // The signature it builds describes onClick(View v) returning void, with a nested type of
        // ClearCacheActivity as declaring type, which is what advice reading it will see.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.prefs.user.ClearCacheActivity$6", "android.view.View", "v", "", "void"), 272);
    }

    public ClearLogCacheClickListener(ClearCacheActivity activity) {
        this.activity = activity;
    }

    /**
     * The positive button gets the cancel text and cancel listener, and the negative button gets
     * the ok text and confirm listener. The message resource names the log dialog.
     */
    public static final void showClearLogDialog(ClearLogCacheClickListener listener, View view, JoinPoint joinPoint) {
        final BasicDialog basicDialog = new BasicDialog();
        basicDialog.create(listener.activity, listener.activity.getSupportFragmentManager());
        basicDialog.setMessageResId(R.string.clear_cache_all_log);
        basicDialog.setPositiveButton(R.string.cancel, new ClearLogCacheCancelClickListener(listener, basicDialog));
        basicDialog.setNegativeButton(R.string.ok, new ClearLogCacheConfirmClickListener(listener, basicDialog));
        basicDialog.showSafely();
    }

    // The click is run through the single-click aspect.
    @Override
    public void onClick(View view) {
        try {
            // The closure's state holds this listener, the view and the join point at indexes 0, 1
            // and 2. linkClosureAndJoinPoint lets the advice's proceed run that closure.
            SingleClickAspect.aspectOf().aroundSingleClick(new ClearLogCacheClickListenerAjcClosure1(new Object[]{this, view, Factory.makeJP(ajc$tjp_0, this, this, view)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
