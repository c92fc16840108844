package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.yuntongxun.sdk.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the clear-all row. The work is in showClearAllDialog, reached through the
 * single-click aspect.
 */
public class ClearCacheActivity$3 implements android.view.View.OnClickListener {

    /**
     * Static join point for onClick, set once when the class loads.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    public final ClearCacheActivity this$0;

    static {
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("ClearCacheActivity.java", ClearCacheActivity$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.prefs.user.ClearCacheActivity$3", "android.view.View", "v", "", "void"), 141);
    }

    public ClearCacheActivity$3(ClearCacheActivity clearCacheActivity) {
        this.this$0 = clearCacheActivity;
    }

    /**
     * Builds and shows the confirm dialog. The positive button is labelled cancel and only
     * dismisses. The negative button is labelled ok and starts the clearing.
     */
    public static final void showClearAllDialog(ClearCacheActivity$3 clearCacheActivity$3, View view, JoinPoint joinPoint) {
        final BasicDialog basicDialog = new BasicDialog();
        basicDialog.create(clearCacheActivity$3.this$0, clearCacheActivity$3.this$0.getSupportFragmentManager());
        basicDialog.setMessageResId(R.string.clear_cache_all);
        basicDialog.setPositiveButton(R.string.cancel, new ClearCacheActivity$3$1(clearCacheActivity$3, basicDialog));
        basicDialog.setNegativeButton(R.string.ok, new ClearCacheActivity$3$2(clearCacheActivity$3, basicDialog));
        basicDialog.showSafely();
    }

    // The click is run through the single-click aspect.
    @Override
    public void onClick(View view) {
        try {
            // The closure carries this listener, the view and the join point. The aspect decides
            // whether it runs.
            SingleClickAspect.aspectOf().aroundSingleClick(new ClearCacheActivity$3$AjcClosure1(new Object[]{this, view, Factory.makeJP(ajc$tjp_0, this, this, view)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
