/*
 * Handles a tap in the call-type list dialog on the personal info screen. onItemClick does not act
 * on the tap itself. It packs itself, its arguments and a join point into a closure and passes
 * that closure to SingleClickAspect's around advice, which decides whether to run it. When the
 * closure runs, it calls handleItemClick, which starts a voice call for row 0 or a video call for
 * row 1 to the screen's userName, then closes the dialog.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;
import android.widget.AdapterView;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.manager.MVoipCallManager;
import com.daldaren.component.commonlib.manager.IMConstants;
import com.daldaren.yuntongxun.sdk.widgets.ListDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PersonalInfoCallTypeItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Static description of the onItemClick execution. The static initializer fills it once,
     * before any click, so every join point built in onItemClick can refer to it.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;
    public final UserPersonalInfoActivity activity;
    public final ListDialog dialog;

    static {
        ajc$preClinit();
    }

    public PersonalInfoCallTypeItemClickListener(UserPersonalInfoActivity activity, ListDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    // Builds the static join point for onItemClick.
    public static void ajc$preClinit() {
        Factory factory = new Factory("UserPersonalInfoActivity.java", PersonalInfoCallTypeItemClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity$11", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 724);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            // The order here (listener, parent, view, boxed position, boxed id, join point) must
            // match the indexes that the closure's run method casts back, so both must change
            // together.
            Object[] closureState = {this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint};
            aspectOf.aroundSingleClick(new PersonalInfoCallTypeItemClickListenerAjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Any throwable from the advice or the handler leaves unchanged, because rethrow$
            // throws the same object rather than wrapping it.
            throw rethrow$(undeclared$);
        }
    }

    public static final void handleItemClick(PersonalInfoCallTypeItemClickListener ajc$this, AdapterView parent, View view, int position, long id, JoinPoint joinPoint) {
        // Position 0 starts a voice call and position 1 a video call. Any other position starts no
        // call but still reaches the dismiss below.
        if (position != 0) {
            if (position == 1) {
                IMConstants.CallType callType = IMConstants.CallType.VIDEO;
                MVoipCallManager.makeCallChecked(ajc$this.activity.activityContext, callType, ajc$this.activity.userName, false);
            }
        } else {
            IMConstants.CallType callType2 = IMConstants.CallType.VOICE;
            MVoipCallManager.makeCallChecked(ajc$this.activity.activityContext, callType2, ajc$this.activity.userName, false);
        }
        // Runs after either branch and after an unmatched position, so the dialog closes on every
        // tap that reaches this handler.
        ajc$this.dialog.dismiss();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked, so the throwable passes through as the same object. The
        // RuntimeException return type lets callers write the call as a throw statement.
        throw (T) thrown;
    }
}
