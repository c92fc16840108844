package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.yuntongxun.sdk.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the clear-file row. The work is in showClearFileDialog, reached through the
 * single-click aspect.
 */
public class ClearCacheActivity$5 implements android.view.View.OnClickListener {

    /**
     * Static join point for onClick, set once when the class loads.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    public final ClearCacheActivity this$0;

    static {
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("ClearCacheActivity.java", ClearCacheActivity$5.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.prefs.user.ClearCacheActivity$5", "android.view.View", "v", "", "void"), 228);
    }

    public ClearCacheActivity$5(ClearCacheActivity clearCacheActivity) {
        this.this$0 = clearCacheActivity;
    }

    /**
     * Builds and shows the file confirm dialog. The positive button (cancel) only dismisses. The
     * negative button (ok) starts the clearing.
     */
    public static final void showClearFileDialog(ClearCacheActivity$5 clearCacheActivity$5, View view, JoinPoint joinPoint) {
        final BasicDialog basicDialog = new BasicDialog();
        basicDialog.create(clearCacheActivity$5.this$0, clearCacheActivity$5.this$0.getSupportFragmentManager());
        basicDialog.setMessageResId(R.string.clear_cache_all_file);
        basicDialog.setPositiveButton(R.string.cancel, new ClearCacheActivity$5$1(clearCacheActivity$5, basicDialog));
        basicDialog.setNegativeButton(R.string.ok, new ClearCacheActivity$5$2(clearCacheActivity$5, basicDialog));
        basicDialog.showSafely();
    }

    // The click is run through the single-click aspect.
    @Override
    public void onClick(View view) {
        try {
            // The closure carries this listener, the view and the join point. The aspect decides
            // whether it runs.
            SingleClickAspect.aspectOf().aroundSingleClick(new ClearCacheActivity$5$AjcClosure1(new Object[]{this, view, Factory.makeJP(ajc$tjp_0, this, this, view)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
