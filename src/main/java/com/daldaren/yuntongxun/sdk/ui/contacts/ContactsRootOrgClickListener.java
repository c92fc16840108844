/*
 * Click handler for the org header entry that opens the configured org URL in a web page titled
 * with the txt_contact_org string. The click goes through SingleClickAspect's around advice, which
 * decides whether the closure calls openOrgPage.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.arouter.EduWebUtils;
import com.daldaren.yuntongxun.sdk.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ContactsRootOrgClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final ContactsRootFragment fragment;
    /**
     * Fixed at construction, so a changed org URL reaches clicks only through a new listener built
     * when the header is rebuilt.
     */
    public final String orgUrl;

    static {
        ajc$preClinit();
    }

    public ContactsRootOrgClickListener(final ContactsRootFragment fragment, final String orgUrl) {
            this.fragment = fragment;
            this.orgUrl = orgUrl;
        }

    public static void ajc$preClinit() {
        Factory factory = new Factory("ContactsRootFragment.java", ContactsRootOrgClickListener.class);
        // Signature of a public void onClick(View v) execution, exposed to the aspect through the
        // join point.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.ContactsRootFragment$1", "android.view.View", "v", "", "void"), 56);
    }

    public static final void openOrgPage(ContactsRootOrgClickListener listener, View view, JoinPoint joinPoint) {
        // The fragment supplies both the Activity for the web page and the localized title.
        EduWebUtils.startWebWithTitle(listener.fragment.getActivity(), listener.orgUrl, listener.fragment.getString(R.string.txt_contact_org));
    }

    // Runs openOrgPage through the around advice of SingleClickAspect
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // Slots 0 to 2 are read back by ContactsRootOrgClickListenerAjcClosure1 in this same
            // order.
            Object[] args = new Object[3];
            args[0] = this;
            args[1] = view;
            args[2] = joinPoint;
            aspect.aroundClick(new ContactsRootOrgClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // The Throwable leaves unchanged; rethrow never returns, so this throw is never
            // reached.
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
