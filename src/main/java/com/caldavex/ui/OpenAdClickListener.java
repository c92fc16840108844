/*
 * Opens the ad's detail web page when the ad image is tapped, then closes the ad activity. onClick
 * routes the click through SingleClickAspect.aroundClick with an OpenAdClickListenerAjcClosure1,
 * whose run calls openWebPage. openWebPage reads the URL, the share texts and the click count from
 * AdActivity's static accessors, packs them into a Bundle and hands it to
 * EduWebUtils.startWebWithExtras.
 */
package com.caldavex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.arouter.EduWebUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 广告面板点击监听器
 */
public class OpenAdClickListener implements View.OnClickListener {
    /**
     * Set by the static block below when the class is initialized, before onClick can use it.
     */
    public static JoinPoint.StaticPart ajc$tjp_8 = null;
    public final AdActivity activity;

    static {
        ajc$initAjc$staticPart();
    }

    public OpenAdClickListener(AdActivity activity) {
        this.activity = activity;
    }

    public static void ajc$initAjc$staticPart() {
        Factory factory = new Factory("AdActivity.java", OpenAdClickListener.class);
        ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.caldavex.ui.AdActivity$2", "android.view.View", "v", "", "void"), 98);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_8, this, this, v);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            OpenAdClickListenerAjcClosure1 linkClosureAndJoinPoint =
                    new OpenAdClickListenerAjcClosure1(new Object[]{this, v, makeJP});
            aspectOf.aroundClick(linkClosureAndJoinPoint
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static final void openWebPage(OpenAdClickListener openAdClickListener,
                                                         View view, JoinPoint joinPoint) {

        // A null or empty detail URL makes the tap do nothing: no page opens and the ad stays on
        // screen.
        if (!TextUtils.isEmpty(AdActivity.getDetailUrl(openAdClickListener.activity))) {
            if (!TextUtils.isEmpty(AdActivity.getThirdPartUrl(openAdClickListener.activity))) {
                // The count is raised before it is read into post_data. With both URLs set, the
                // first tap sends "1"; with no third-party URL, it sends "0".
                AdActivity.incrementClickCount(openAdClickListener.activity);
            }
            Bundle b = new Bundle();
            b.putString("key_url", AdActivity.getDetailUrl(openAdClickListener.activity));
            b.putBoolean("grant", true);
            b.putString("key_title", AdActivity.getShareTitle(openAdClickListener.activity));
            b.putString("shareContent", AdActivity.getShareContent(openAdClickListener.activity));
            b.putString("shareImageUrl", AdActivity.getShareImageUrl(openAdClickListener.activity));
            b.putBoolean("use_post", true);
            b.putString("post_data", String.valueOf(AdActivity.getClickCount(openAdClickListener.activity)));
            EduWebUtils.startWebWithExtras(openAdClickListener.activity, b);

            // The ad activity is closed only on this path, after the web page has been requested.
            openAdClickListener.activity.finish();
        }
    }

    // 原样抛出受检异常，不做包装
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
