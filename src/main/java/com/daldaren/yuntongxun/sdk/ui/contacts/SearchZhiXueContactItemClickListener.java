/*
 * Turns a click on a search result row into opening the personal info screen for the public
 * account in that row. The click body does not run directly: onItemClick packs its arguments and a
 * join point into an around closure and hands it to SingleClickAspect's around advice. When that
 * closure is run, it calls onItemClick_aroundBody0, which does the real work. The static
 * initializer must fill ajc$tjp_0 before the first click, because every join point is built from
 * it.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.yuntongxun.sdk.remote.publicAccount.PublicAccountSearch;
import com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Item click listener guarded by {@link SingleClickAspect}; opens the profile of the clicked account.
 */
public class SearchZhiXueContactItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Set once by ajc$preClinit from the static block and null until then; each click's join point
     * is made from this shared static part.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final SearchZhiXueContactsActivity activity;

    static {
        ajc$preClinit();
    }

    public SearchZhiXueContactItemClickListener(SearchZhiXueContactsActivity activity) {
        this.activity = activity;
    }

    public static void ajc$preClinit() {
        // The Factory records the click method's signature (name, parameter types and names, void
        // return) so the join point can describe the intercepted call.
        Factory factory = new Factory("SearchZhiXueContactsActivity.java", SearchZhiXueContactItemClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.daldaren.yuntongxun.sdk.ui.contacts.SearchZhiXueContactsActivity$2", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 74);
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // Primitive position and id are boxed with Conversions so they fit the Object[]
            // arrays; the closure unboxes them again before calling the body.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{adapterView, view, Conversions.intObject(position), Conversions.longObject(id)});
            SingleClickAspect.aspectOf().aroundSingleClick(new SearchZhiXueContactItemClickListenerAjcClosure1(new Object[]{this, adapterView, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked or not, propagates unchanged even though
            // onItemClick declares no checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    public static final void onItemClick_aroundBody0(SearchZhiXueContactItemClickListener listener, AdapterView adapterView, View view, int position, long id,
            JoinPoint joinPoint) {
        // The cast assumes the adapter holds PublicAccountSearch.Response rows; a null item opens
        // nothing.
        PublicAccountSearch.Response item = (PublicAccountSearch.Response) adapterView.getItemAtPosition(position);
        if (item != null) {
            // The account's spcode and name are passed along with the context the activity stored
            // in onCreate.
            UserPersonalInfoActivity.start(listener.activity.context, item.spcode, item.name);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the same object is thrown; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
