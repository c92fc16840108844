/*
 * Opens a preview of the profile user's avatar when the avatar is clicked. onClick puts the
 * listener, the view and a join point built from onClickStaticPart into a
 * PersonalInfoAvatarClickListenerAjcClosure1 and hands it to SingleClickAspect.aroundClick.
 * Running that closure calls showAvatarPreview, so whether the preview opens is up to the advice.
 * The static block has to fill onClickStaticPart before the first click, because onClick passes it
 * to Factory.makeJP.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.text.TextUtils;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.MD5;

import java.io.File;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PersonalInfoAvatarClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Owning screen; it supplies userName for the cache lookup, contactPhotoView as the preview's
     * source view, and the Context for both.
     */
    public final UserPersonalInfoActivity activity;

    static {
        initStaticParts();
    }

    public PersonalInfoAvatarClickListener(UserPersonalInfoActivity activity) {
        this.activity = activity;
    }

    // Join point metadata used by the AspectJ click advice.
    public static void initStaticParts() {
        Factory factory = new Factory("UserPersonalInfoActivity.java", PersonalInfoAvatarClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity$8",
                        "android.view.View", "v", "", "void"), 595);
    }

    // Routes the click through SingleClickAspect, which runs showAvatarPreview.
    @Override
    public void onClick(View v) {
        try {
            SingleClickAspect.aspectOf().aroundClick(new PersonalInfoAvatarClickListenerAjcClosure1(new Object[]{this, v, Factory.makeJP(onClickStaticPart, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked ones included, leaves onClick as is rather
            // than being wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Only the cached caller record is consulted, so if the user is not cached or the avatar value
     * is empty, the click does nothing.
     */
    public static final void showAvatarPreview(PersonalInfoAvatarClickListener listener, View view, JoinPoint joinPoint) {
        CallerInfo callerInfo = CallerInfo.getCallerInfoFromCache(listener.activity, listener.activity.userName);
        if (callerInfo != null && !TextUtils.isEmpty(callerInfo.avatar)) {
            ArrayList<String> urls = new ArrayList<>();
            // The path is the avatar cache directory plus the MD5 digest of the avatar value, so
            // the preview shows the locally saved copy: a one-item list that starts at index 0.
            urls.add(CustomDistribution.CACHE_AVATAR_SAVE_PATH_PREFIX + File.separator + MD5.digestString(callerInfo.avatar));
            PreviewPhotosActivity.start(listener.activity, listener.activity.contactPhotoView, urls, null, 0);
        }
    }

    /**
     * Throws its argument unchanged; since T is erased the cast has no run-time effect, and the
     * RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
