/*
 * Toggles the link between the signed-in user and the profile on the personal info screen when the
 * follow button is tapped. The tap reaches handleContactAction only through SingleClickAspect's
 * around advice and the matching closure. handleContactAction picks one of four remote calls from
 * the activity's userName: unsubscribe or subscribe for a public account, remove or add friend for
 * a person. Each call first shows a waiting dialog, then passes that dialog and this listener to a
 * callback. The callback dismisses the dialog on completion and refreshes the activity's follow
 * button on success.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.remote.friend.Friend;
import com.daldaren.yuntongxun.sdk.remote.publicAccount.PublicAccount;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PersonalInfoFollowClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0;
    public final UserPersonalInfoActivity activity;

    static {
        ajc$preClinit();
    }

    public PersonalInfoFollowClickListener(UserPersonalInfoActivity activity) {
        this.activity = activity;
    }

    // Builds the static join point for onClick.
    public static void ajc$preClinit() {
        Factory factory = new Factory("UserPersonalInfoActivity.java", PersonalInfoFollowClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity$23", "android.view.View", "v", "", "void"), 1515);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            // Index order (listener, view, join point) must match the casts in the closure's run
            // method.
            Object[] closureState = {this, v, joinPoint};
            aspectOf.aroundSingleClick(new PersonalInfoFollowClickListenerAjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static final void handleContactAction(PersonalInfoFollowClickListener ajc$this, View v, JoinPoint joinPoint) {
        UserPersonalInfoActivity activity = ajc$this.activity;
        // The public-account test comes first. A userName that is neither public nor a person
        // falls through both branches, so no dialog appears and no request is sent.
        if (EduContacts.isPublic(activity.userName)) {
            // An existing contact entry for a public account means it is already followed, so the
            // tap unsubscribes; otherwise it subscribes.
            if (EduContacts.existContacts(ajc$this.activity.userName)) {
                WaitingDialogHandler handler = new WaitingDialogHandler(activity);
                // The dialog is shown before the request so the callback's onComplete has an open
                // dialog to dismiss.
                handler.show(R.string.join_prompt_sending_request);
                PublicAccount.unsubscribe(activity, ajc$this.activity.userName, new PersonalInfoUnsubscribeCallback(ajc$this, handler));
            } else {
                WaitingDialogHandler handler2 = new WaitingDialogHandler(activity);
                handler2.show(R.string.join_prompt_sending_request);
                PublicAccount.subscribe(activity, ajc$this.activity.userName, new PersonalInfoSubscribeCallback(ajc$this, handler2));
            }
        } else if (EduContacts.isPerson(ajc$this.activity.userName)) {
            WaitingDialogHandler handler3 = new WaitingDialogHandler(activity);
            handler3.show(R.string.join_prompt_sending_request);
            // isMyFriend sets the direction: a current friend is removed, and anyone else is sent
            // a friend request. Both paths share the dialog shown just above.
            if (EduContacts.isMyFriend(activity, ajc$this.activity.userName)) {
                Friend.removeFriend(activity, ajc$this.activity.userName, new PersonalInfoRemoveFriendCallback(ajc$this, handler3));
            } else {
                Friend.addFriend(activity, ajc$this.activity.userName, new PersonalInfoAddFriendCallback(ajc$this, handler3));
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The original throwable is thrown as is, so checked exceptions from the advice reach
        // onClick's caller unwrapped.
        throw (T) thrown;
    }
}
