/*
 * Click listener for the password clear button. Each click is paired with its join point and
 * wrapped in a closure for SingleClickAspect.aroundClick. When that advice proceeds,
 * clearPasswordText empties BaseLoginActivity.passwordField.
 */
package com.caldavex.wizards;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LoginClearPasswordClickListener implements View.OnClickListener {
    public final BaseLoginActivity activity;
    /**
     * Built once when the class loads and reused for every click.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoint();
    }

    public LoginClearPasswordClickListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("BaseLoginActivity.java", LoginClearPasswordClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.caldavex.wizards.BaseLoginActivity$5", "android.view.View", "v", "", "void"),
                146);
    }

    public static final void clearPasswordText(LoginClearPasswordClickListener listener, View v, JoinPoint point) {
        // Clearing the Editable fires the field's TextWatcher, which hides the clear button now
        // that the text is empty.
        listener.activity.passwordField.getText().clear();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] objects = {this, v, point};
            aspect.aroundClick(new LoginClearPasswordClickListenerAjcClosure1(objects).linkClosureAndJoinPoint(69648));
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
