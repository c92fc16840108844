package com.caldavex.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Item listener for the tab popup. The body runs only when SingleClickAspect's around advice
 * proceeds through the closure.
 */
public class ContactManagerFragment$3 implements AdapterView.OnItemClickListener {
  public static JoinPoint.StaticPart itemClickStaticPart = null;

  static {
    // Builds the static join-point part at class load, before any click can need it.
    ajc$preClinit();
  }

  public final ContactManagerFragment this$0;

  public ContactManagerFragment$3(ContactManagerFragment fragment) {
    this.this$0 = fragment;
  }

  /**
   * Dismisses the popup and moves the pager. The title updates later, when the pager's scroll
   * state returns to idle.
   */
  public static final void handleItemClick(ContactManagerFragment$3 listener, AdapterView<?> parent, View view, int position, long id, JoinPoint joinPoint) {
     ContactManagerFragment this$0 = listener.this$0;
    // The popup is null until the first showPopupMenu call.
    if (ContactManagerFragment.getPopupWindow(this$0) != null)
      ContactManagerFragment.getPopupWindow(this$0).dismiss();
     ContactManagerFragment.setCurrentTab(this$0, position);
      // Reads back the position just stored.
      int currentTab = ContactManagerFragment.getCurrentTab(this$0);
    ContactManagerFragment.getViewPager(this$0).setCurrentItem(currentTab);
  }

  public static void ajc$preClinit() {
    Factory factory = new Factory("ContactManagerFragment.java", ContactManagerFragment$3.class);
    itemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.caldavex.ui.contacts.ContactManagerFragment$3", "android.widget.AdapterView:android.view.View:int:long", "arg0:arg1:arg2:arg3", "", "void"), 269);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    try {
      // Arguments are boxed in the order of the onItemClick signature.
      JoinPoint joinPoint = Factory.makeJP(itemClickStaticPart, this, this, new Object[] { parent, view, Conversions.intObject(position), Conversions.longObject(id) });
      // The array order (listener, parent, view, position, id, join point) must match the indices
      // read in run.
      SingleClickAspect.aspectOf().aroundSingleClick(new ContactManagerFragment$3$AjcClosure1(new Object[] { this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint }).linkClosureAndJoinPoint(69648));
    } catch (Throwable thrown) {
      // Rethrows whatever the advice throws, unchanged and unwrapped.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows a checked throwable from the advice without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
