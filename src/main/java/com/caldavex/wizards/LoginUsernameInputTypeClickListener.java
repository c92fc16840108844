/*
 * Flips the activity's username field between text and number input on click, while
 * SingleClickAspect drops a repeat click that comes within 500 ms of the last accepted click on
 * the same view. onClick builds a join point from the static part made at class load, packs
 * listener, view and join point into a closure, and hands it to aroundClick. If the aspect
 * proceeds, the closure calls toggleUsernameInputType.
 */
package com.caldavex.wizards;

import android.text.InputType;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.utils.app.InputMethodUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener on left_drawable_usr. The work lives in toggleUsernameInputType so
 * SingleClickAspect can wrap it.
 */
public class LoginUsernameInputTypeClickListener implements View.OnClickListener {
    public final BaseLoginActivity activity;
    /**
     * Built once in the static initializer and reused for each click.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        // Runs before any instance exists, so clickJoinPoint is set before the first onClick
        // passes it to makeJP.
        initJoinPoint();
    }

    public LoginUsernameInputTypeClickListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("BaseLoginActivity.java", LoginUsernameInputTypeClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.caldavex.wizards.BaseLoginActivity$11", "android.view.View", "v", "", "void"),
                402);
    }

    public static final void toggleUsernameInputType(LoginUsernameInputTypeClickListener listener, View v, JoinPoint point) {
        // The value is compared whole, flags included: TYPE_CLASS_TEXT |
        // TYPE_TEXT_VARIATION_PASSWORD matches neither case and is set back unchanged.
        int inputType = listener.activity.usernameField.getInputType();
        // 在文本与数字两种输入类型间切换，其他类型保持不变
        listener.activity.usernameField.setInputType(inputType == InputType.TYPE_CLASS_TEXT ? InputType.TYPE_CLASS_NUMBER
                : (inputType == InputType.TYPE_CLASS_NUMBER ? InputType.TYPE_CLASS_TEXT : inputType));
        // The keyboard is hidden after the input type changes.
        InputMethodUtils.hideSoftInput(listener.activity, listener.activity.usernameField);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The closure's run casts state[0], state[1] and state[2] in this order, so the order
            // here must match.
            Object[] objects = {this, v, point};
            // aroundClick decides whether the closure, and so toggleUsernameInputType, runs.
            aspect.aroundClick(new LoginUsernameInputTypeClickListenerAjcClosure1(objects).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler.
            throw sneakyThrow(throwable);
        }
    }

    // 不声明地重新抛出异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
