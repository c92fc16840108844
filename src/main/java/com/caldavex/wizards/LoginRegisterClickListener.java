/*
 * Click listener for the register link, holding the activity and the register URL. Each click is
 * paired with its join point and wrapped in a closure for SingleClickAspect.aroundClick. When that
 * advice proceeds, openRegisterPage opens that URL in a web page with the register title and no
 * toolbar.
 */
package com.caldavex.wizards;

import android.os.Bundle;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.arouter.EduWebUtils;
import com.caldavex.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LoginRegisterClickListener implements View.OnClickListener {
    public final BaseLoginActivity activity;
    /**
     * Holds whatever ConfigMgr returned, even an empty value. The activity only uses that value to
     * decide whether the register row is shown.
     */
    public final String url;
    /**
     * Built once when the class loads and reused for every click.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoint();
    }

    public LoginRegisterClickListener(BaseLoginActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("BaseLoginActivity.java", LoginRegisterClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.caldavex.wizards.BaseLoginActivity$6", "android.view.View", "v", "", "void"),
                163);
    }

    public static final void openRegisterPage(LoginRegisterClickListener listener, View v, JoinPoint point) {
        // The bundle keys match those openLoginPage uses: needToolbar false, key_url for the page,
        // plus key_title from R.string.register.
        Bundle args = new Bundle();
        args.putBoolean("needToolbar", false);
        args.putString("key_url", listener.url);
        args.putString("key_title", listener.activity.getString(R.string.register));
        EduWebUtils.startWebWithExtras(listener.activity, args);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] objects = {this, v, point};
            aspect.aroundClick(new LoginRegisterClickListenerAjcClosure1(objects).linkClosureAndJoinPoint(69648));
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
