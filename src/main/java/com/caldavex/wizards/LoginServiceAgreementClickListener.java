/*
 * Click listener for the service agreement text. Each click is paired with its join point and
 * wrapped in a closure for SingleClickAspect.aroundClick. When that advice proceeds,
 * openServiceAgreement opens the bundled agreement page.
 */
package com.caldavex.wizards;

import android.os.Bundle;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.arouter.EduWebUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LoginServiceAgreementClickListener implements View.OnClickListener {
    public final BaseLoginActivity activity;
    /**
     * Built once when the class loads and reused for every click.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoint();
    }

    public LoginServiceAgreementClickListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("BaseLoginActivity.java", LoginServiceAgreementClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.caldavex.wizards.BaseLoginActivity$10", "android.view.View", "v", "", "void"),
                392);
    }

    public static final void openServiceAgreement(LoginServiceAgreementClickListener listener, View v, JoinPoint point) {
        // Always opens the fixed SERVICE_AGREEMENT_URL asset. Unlike the other web pages it sets
        // key_menu false rather than needToolbar, and no title.
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_menu", false);
        bundle.putString("key_url", BaseLoginActivity.SERVICE_AGREEMENT_URL);
        EduWebUtils.startWebWithExtras(listener.activity, bundle);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] objects = {this, v, point};
            aspect.aroundClick(new LoginServiceAgreementClickListenerAjcClosure1(objects).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any Throwable from the aspect, checked or not, without declaring it.
            throw sneakyThrow(throwable);
        }
    }

    // 不声明地重新抛出异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
