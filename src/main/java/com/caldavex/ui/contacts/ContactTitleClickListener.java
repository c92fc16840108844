/*
 * Opens the tab popup when the toolbar's center layout is tapped. onClick packs this listener, the
 * view and a join point into a closure for SingleClickAspect's around advice, and the handler runs
 * only when the closure's run is called. handleClick flips the right image button's selected state
 * and asks the fragment to show the popup anchored on the center view kept since construction. The
 * popup's dismiss listener clears that state again.
 */
package com.caldavex.ui.contacts;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ContactTitleClickListener implements View.OnClickListener {
  public static JoinPoint.StaticPart clickStaticPart = null;

  static {
    ajc$preClinit();
  }

  public final ContactManagerFragment fragment;
  /**
   * Kept from construction as the popup's anchor, rather than taking the clicked view passed to
   * handleClick.
   */
  public final View centerView;

  public ContactTitleClickListener(ContactManagerFragment fragment, View centerView) {
    this.fragment = fragment;
    this.centerView = centerView;
  }

  public static final void handleClick(ContactTitleClickListener listener, View v, JoinPoint joinPoint) {
    // Selected goes from false to true on opening. The popup's dismiss listener sets it back, so
    // the button shows selected only while the popup is up.
    ContactManagerFragment.getImageButton(listener.fragment).setSelected(ContactManagerFragment.getImageButton(listener.fragment).isSelected() ? false : true);
    // Passes true, which makes the fragment size, anchor and fill the popup with the tab titles.
    ContactManagerFragment.showPopup(listener.fragment, true, listener.centerView);
  }

  public static void ajc$preClinit() {
    Factory factory = new Factory("ContactManagerFragment.java", ContactTitleClickListener.class);
    clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.caldavex.ui.contacts.ContactManagerFragment$5", "android.view.View", "v", "", "void"), 326);
  }

  @Override
  public void onClick(View view) {
    try {
      JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
      // The state order listener, view, join point must match the slots
      // ContactTitleClickListenerAjcClosure1.run reads.
      SingleClickAspect.aspectOf().aroundSingleClick(new ContactTitleClickListenerAjcClosure1(new Object[] { this, view, joinPoint }).linkClosureAndJoinPoint(69648));
    } catch (Throwable thrown) {
      // Anything thrown by the advice or the handler is rethrown unchanged.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows a checked throwable from the advice without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
