/*
 * Handles a pick in the tab popup. onItemClick packs its arguments and a join point into a closure
 * and passes it to SingleClickAspect's around advice, and the handler runs only when the closure's
 * run is called. handleItemClick then dismisses the popup, stores the picked row position as the
 * fragment's currentTab and moves the pager there. The static join point part is built once, by
 * ajc$preClinit in the static initializer.
 */
package com.caldavex.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ContactTabItemClickListener implements AdapterView.OnItemClickListener {
  public static JoinPoint.StaticPart itemClickStaticPart = null;

  static {
    ajc$preClinit();
  }

  public final ContactManagerFragment fragment;

  public ContactTabItemClickListener(ContactManagerFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The row position is the tab index, because the popup's rows follow tabTitles order. Picking
   * the third row sets currentTab to 2 and shows the call log page. The title follows once the
   * pager reports an idle scroll state.
   */
  public static final void handleItemClick(ContactTabItemClickListener listener, AdapterView<?> parent, View view, int position, long id, JoinPoint joinPoint) {
     ContactManagerFragment fragment = listener.fragment;
    // The popup field is null until the popup has been shown once, hence the check.
    if (ContactManagerFragment.getPopupWindow(fragment) != null)
      ContactManagerFragment.getPopupWindow(fragment).dismiss();
     ContactManagerFragment.setCurrentTab(fragment, position);
      // Reads currentTab back from the fragment, which equals position here.
      int currentTab = ContactManagerFragment.getCurrentTab(fragment);
    ContactManagerFragment.getViewPager(fragment).setCurrentItem(currentTab);
  }

  public static void ajc$preClinit() {
    Factory factory = new Factory("ContactManagerFragment.java", ContactTabItemClickListener.class);
    // Describes the handled method for the join point; the kind, signature strings and number are
    // passed on as they stand.
    itemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.caldavex.ui.contacts.ContactManagerFragment$3", "android.widget.AdapterView:android.view.View:int:long", "arg0:arg1:arg2:arg3", "", "void"), 269);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    try {
      // Position and id are boxed because the closure keeps its state as an Object array.
      JoinPoint joinPoint = Factory.makeJP(itemClickStaticPart, this, this, new Object[] { parent, view, Conversions.intObject(position), Conversions.longObject(id) });
      // The array order must match the slots the closure's run reads: listener, parent, view,
      // position, id, join point.
      SingleClickAspect.aspectOf().aroundSingleClick(new ContactTabItemClickListenerAjcClosure1(new Object[] { this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint }).linkClosureAndJoinPoint(69648));
    } catch (Throwable thrown) {
      // Any throwable from the advice or the handler propagates unchanged rather than wrapped.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows a checked throwable from the advice without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
