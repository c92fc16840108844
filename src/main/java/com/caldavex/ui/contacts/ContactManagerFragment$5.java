package com.caldavex.ui.contacts;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the toolbar's centre title. It keeps the centre layout so the popup can
 * anchor on it.
 */
public class ContactManagerFragment$5 implements View.OnClickListener {
  public static JoinPoint.StaticPart clickStaticPart = null;

  static {
    ajc$preClinit();
  }

  public final ContactManagerFragment this$0;
  public final View val$centerView;

  public ContactManagerFragment$5(ContactManagerFragment fragment, View centerView) {
    this.this$0 = fragment;
    this.val$centerView = centerView;
  }

  public static final void handleClick(ContactManagerFragment$5 listener, View v, JoinPoint joinPoint) {
    // Toggles the selected state. The popup's dismiss listener sets it back to false.
    ContactManagerFragment.getImageButton(listener.this$0).setSelected(ContactManagerFragment.getImageButton(listener.this$0).isSelected() ? false : true);
    // Always shows the centred variant, building a new popup on each click.
    ContactManagerFragment.showPopup(listener.this$0, true, listener.val$centerView);
  }

  public static void ajc$preClinit() {
    Factory factory = new Factory("ContactManagerFragment.java", ContactManagerFragment$5.class);
    clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.caldavex.ui.contacts.ContactManagerFragment$5", "android.view.View", "v", "", "void"), 326);
  }

  @Override
  public void onClick(View view) {
    try {
      // The join point carries the single clicked view.
      JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
      // The array order (listener, view, join point) must match the indices read in run.
      SingleClickAspect.aspectOf().aroundSingleClick(new ContactManagerFragment$5$AjcClosure1(new Object[] { this, view, joinPoint }).linkClosureAndJoinPoint(69648));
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
