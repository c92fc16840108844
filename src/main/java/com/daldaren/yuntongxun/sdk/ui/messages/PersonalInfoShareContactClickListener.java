/*
 * Hands the profile user's account to the share module when the share-contact button is clicked.
 * onClick wraps the listener, the view and a join point from onClickStaticPart in a closure and
 * passes it to SingleClickAspect.aroundClick. That path leads to shareContact. The static block
 * must set onClickStaticPart before the first click.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.arouter.ShareModuleUtils;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PersonalInfoShareContactClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final UserPersonalInfoActivity activity;

    static {
        initStaticParts();
    }

    public PersonalInfoShareContactClickListener(UserPersonalInfoActivity activity) {
        this.activity = activity;
    }

    // Join point metadata used by the AspectJ click advice.
    public static void initStaticParts() {
        Factory factory = new Factory("UserPersonalInfoActivity.java", PersonalInfoShareContactClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity$7",
                        "android.view.View", "v", "", "void"), 579);
    }

    // Routes the click through SingleClickAspect, which runs shareContact.
    @Override
    public void onClick(View v) {
        try {
            SingleClickAspect.aspectOf().aroundClick(new PersonalInfoShareContactClickListenerAjcClosure1(new Object[]{this, v, Factory.makeJP(onClickStaticPart, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static final void shareContact(PersonalInfoShareContactClickListener listener, View view, JoinPoint joinPoint) {
        String account = listener.activity.userName;
        // Names that isPublicAccountMember accepts are first converted by
        // parsePublicAccountMemberUsername; any other userName is passed on unchanged.
        if (EduContacts.isPublicAccountMember(account)) {
            account = EduContacts.parsePublicAccountMemberUsername(account);
        }
        ShareModuleUtils.openMySpaceWithPhone(7, account);
    }

    /**
     * Rethrows the advice's Throwable unchanged, checked or not; the RuntimeException return type
     * only lets onClick be written as throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
