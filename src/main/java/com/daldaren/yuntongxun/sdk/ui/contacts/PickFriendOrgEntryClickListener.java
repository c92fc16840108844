/*
 * Opens the organization web page when the org entry is clicked. The click goes through
 * SingleClickAspect's around advice, with PickFriendOrgEntryClickListenerClickClosure calling
 * openOrgWebPage. openOrgWebPage builds a Bundle from the fragment's org URL, a localized title
 * and its ContactSelectWithInfo, and launches the web screen from the fragment with that info's
 * maxCount.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.os.Bundle;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.arouter.EduWebUtils;
import com.daldaren.yuntongxun.sdk.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PickFriendOrgEntryClickListener
        implements View.OnClickListener {
    /**
     * The fragment that supplies the URL and the contact info.
     */
    public final PickFriendForGroupFragment fragment;
    public static JoinPoint.StaticPart staticPart;

    public PickFriendOrgEntryClickListener(PickFriendForGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            // state holds this, the view and the join point, in the order the closure casts them
            // at indexes 0, 1 and 2.
            aspect.aroundClick(new PickFriendOrgEntryClickListenerClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void openOrgWebPage(PickFriendOrgEntryClickListener listener, View view, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        bundle.putString("key_url", PickFriendForGroupFragment.getOrgUrl(listener.fragment));
        bundle.putString("key_title", listener.fragment.getString(R.string.txt_contact_org));
        bundle.putParcelable("contact_info", PickFriendForGroupFragment.getContactInfo(listener.fragment));
        // Contact info must be non-null here, because maxCount is read from it without a check.
        EduWebUtils.launchEduWebFromFragment(listener.fragment, bundle, PickFriendForGroupFragment.getContactInfo(listener.fragment).maxCount);
    }

    static {
        // Builds staticPart once at class load.
        PickFriendOrgEntryClickListener.initStaticPart();
    }

    public static void initStaticPart() {
        Factory factory = new Factory("PickFriendForGroupFragment.java", PickFriendOrgEntryClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.PickFriendForGroupFragment$7", "android.view.View", "v", "", "void"), 375);
    }

    // Rethrows the advice's exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
