/*
 * Submits the text typed in a field on the personal info screen. A tap passes through
 * SingleClickAspect's around advice by way of a closure. submitText then reads the field and trims
 * surrounding whitespace. It passes the result through UserPersonalInfoActivity.normalizeText and
 * hands the normalized value to applyText.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;
import android.widget.TextView;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PersonalInfoSubmitTextClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0;
    public final UserPersonalInfoActivity activity;
    /**
     * The field is read when the tap is handled, not when the listener is built, so later edits
     * are picked up.
     */
    public final TextView textView;

    static {
        ajc$preClinit();
    }

    public PersonalInfoSubmitTextClickListener(UserPersonalInfoActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    // Builds the static join point for onClick.
    public static void ajc$preClinit() {
        Factory factory = new Factory("UserPersonalInfoActivity.java", PersonalInfoSubmitTextClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity$20", "android.view.View", "view", "", "void"), 1398);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            // Index order (listener, view, join point) must match the casts in the closure's run
            // method.
            Object[] closureState = {this, view, joinPoint};
            aspectOf.aroundSingleClick(new PersonalInfoSubmitTextClickListenerAjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static final void submitText(PersonalInfoSubmitTextClickListener ajc$this, View view, JoinPoint joinPoint) {
        // trim removes only leading and trailing whitespace, so " abc " becomes "abc" while inner
        // spaces stay.
        String name = ajc$this.textView.getText().toString().trim();
        // normalizeText runs before applyText, so applyText receives the normalized value rather
        // than the raw trimmed text.
        UserPersonalInfoActivity.applyText(ajc$this.activity, UserPersonalInfoActivity.normalizeText(ajc$this.activity, name));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
