/*
 * Opens the mixed search screen for the user shown on the personal info screen. onClick builds a
 * join point and stores itself, the view and that join point in a closure. It then gives the
 * closure to SingleClickAspect's around advice. Running the closure calls openSearch, which starts
 * MixedSearchActivity with the activity as context, null as the second argument, and the
 * activity's userName.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.yuntongxun.sdk.ui.messages.search.MixedSearchActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PersonalInfoSearchClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0;
    public final UserPersonalInfoActivity activity;

    static {
        ajc$preClinit();
    }

    public PersonalInfoSearchClickListener(UserPersonalInfoActivity activity) {
        this.activity = activity;
    }

    // Builds the static join point for onClick.
    public static void ajc$preClinit() {
        Factory factory = new Factory("UserPersonalInfoActivity.java", PersonalInfoSearchClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity$2", "android.view.View", "v", "", "void"), 498);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            // Index order (listener, view, join point) is what the closure's run method casts
            // back, so both must change together.
            Object[] closureState = {this, v, joinPoint};
            aspectOf.aroundSingleClick(new PersonalInfoSearchClickListenerAjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static final void openSearch(PersonalInfoSearchClickListener ajc$this, View v, JoinPoint joinPoint) {
        UserPersonalInfoActivity activity = ajc$this.activity;
        // userName is read when the tap is handled, not when the listener is built, so it follows
        // whatever value the activity holds at that moment.
        MixedSearchActivity.start(activity, null, activity.userName);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
