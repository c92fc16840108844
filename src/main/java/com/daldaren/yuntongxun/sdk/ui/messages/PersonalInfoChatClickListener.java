/*
 * Opens a chat with the user shown on the personal info screen when the chat button is tapped.
 * onClick wraps the view and a fresh join point in a closure and hands it to SingleClickAspect's
 * around advice. Whenever the advice runs that closure, handleSendClick is called. It opens the
 * chat for the activity's userName only when the activity's contactPhoto is not empty.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.text.TextUtils;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PersonalInfoChatClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer and shared by every join point made in onClick.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;
    public final UserPersonalInfoActivity activity;

    static {
        ajc$preClinit();
    }

    public PersonalInfoChatClickListener(UserPersonalInfoActivity activity) {
        this.activity = activity;
    }

    // Builds the static join point for onClick.
    public static void ajc$preClinit() {
        Factory factory = new Factory("UserPersonalInfoActivity.java", PersonalInfoChatClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity$4", "android.view.View", "v", "", "void"), 519);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            // The closure's run method reads this array by index (listener, view, join point), so
            // the order must stay in step with it.
            Object[] closureState = {this, v, joinPoint};
            aspectOf.aroundSingleClick(new PersonalInfoChatClickListenerAjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static final void handleSendClick(PersonalInfoChatClickListener ajc$this, View v, JoinPoint joinPoint) {
        // TextUtils.isEmpty counts both null and "" as empty, so in either case the tap opens
        // nothing.
        if (!TextUtils.isEmpty(ajc$this.activity.contactPhoto)) {
            UserPersonalInfoActivity activity = ajc$this.activity;
            HttpMessageUtils.openChat(activity, activity.userName, null);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
