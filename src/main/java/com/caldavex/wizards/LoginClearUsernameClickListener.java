/*
 * Click listener for the username clear button. Each click is paired with its join point and
 * wrapped in a closure for SingleClickAspect.aroundClick. When that advice proceeds,
 * clearUsernameText empties BaseLoginActivity.usernameField.
 */
package com.caldavex.wizards;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LoginClearUsernameClickListener implements View.OnClickListener {
    public final BaseLoginActivity activity;
    /**
     * Built once when the class loads and reused for every click.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoint();
    }

    public LoginClearUsernameClickListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("BaseLoginActivity.java", LoginClearUsernameClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.caldavex.wizards.BaseLoginActivity$4", "android.view.View", "v", "", "void"),
                139);
    }

    public static final void clearUsernameText(LoginClearUsernameClickListener listener, View v, JoinPoint point) {
        // Clearing the Editable fires the field's TextWatcher, which hides the clear button now
        // that the text is empty.
        listener.activity.usernameField.getText().clear();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] objects = {this, v, point};
            aspect.aroundClick(new LoginClearUsernameClickListenerAjcClosure1(objects).linkClosureAndJoinPoint(69648));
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
