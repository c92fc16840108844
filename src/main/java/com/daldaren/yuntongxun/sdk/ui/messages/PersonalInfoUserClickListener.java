/*
 * Handles a click on the user entry through AspectJ around-advice. onClick builds a join point and
 * packs it, with the listener and view, into a closure. It then hands the closure to
 * SingleClickAspect's aroundSingleClick, and handleClearClick runs only when that advice proceeds
 * into the closure. handleClearClick then calls the activity's handleUserClick.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.text.TextUtils;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that forwards to the activity's user-click handling, throttled by
 * SingleClickAspect.
 */
public class PersonalInfoUserClickListener implements View.OnClickListener {
    /**
     * Shared by all instances: set once by ajc$preClinit from the static initializer, then read by
     * every onClick call.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;
    public final UserPersonalInfoActivity activity;

    static {
        ajc$preClinit();
    }

    public PersonalInfoUserClickListener(UserPersonalInfoActivity activity) {
        this.activity = activity;
    }

    // Builds the static join point for onClick.
    public static void ajc$preClinit() {
        Factory factory = new Factory("UserPersonalInfoActivity.java", PersonalInfoUserClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity$3", "android.view.View", "v", "", "void"), 505);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            // The slot order must match the casts in the closure's run: listener at 0, view at 1,
            // join point at 2.
            Object[] closureState = {this, v, joinPoint};
            aspectOf.aroundSingleClick(new PersonalInfoUserClickListenerAjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ lets a checked Throwable from the advice leave onClick, which declares
            // none; the throw keyword here only ends the statement, since rethrow$ never returns.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The view and join point are accepted to match the closure's call but are not used.
     */
    public static final void handleClearClick(PersonalInfoUserClickListener ajc$this, View v, JoinPoint joinPoint) {
        // A null or empty user id makes the click a no-op.
        if (!TextUtils.isEmpty(ajc$this.activity.userName)) {
            UserPersonalInfoActivity.handleUserClick(ajc$this.activity);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
