package com.caldavex.wizards;

import android.os.Bundle;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.arouter.EduWebUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the forgot password text. The URL is fixed when onCreate creates it and may
 * be empty.
 */
public class LoginForgetPasswordClickListener implements View.OnClickListener {
    public final BaseLoginActivity activity;
    public final String url;
    /**
     * Built once in the static initializer and reused for each click.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoint();
    }

    public LoginForgetPasswordClickListener(BaseLoginActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("BaseLoginActivity.java", LoginForgetPasswordClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.caldavex.wizards.BaseLoginActivity$7", "android.view.View", "v", "", "void"),
                179);
    }

    /**
     * Opens the forgot password URL in the web screen with no toolbar and no title.
     */
    public static final void openForgetPasswordPage(LoginForgetPasswordClickListener listener, View v, JoinPoint point) {
        Bundle args = new Bundle();
        args.putBoolean("needToolbar", false);
        args.putString("key_url", listener.url);
        EduWebUtils.startWebWithExtras(listener.activity, args);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] objects = {this, v, point};
            // aroundClick decides whether the closure, and so openForgetPasswordPage, runs.
            aspect.aroundClick(new LoginForgetPasswordClickListenerAjcClosure1(objects).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 不声明地重新抛出异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
