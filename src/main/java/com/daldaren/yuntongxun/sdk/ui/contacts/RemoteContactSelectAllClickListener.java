/*
 * Handles the select-all checkbox through SingleClickAspect's around advice, using the same
 * closure pattern as the other listeners here. When the advice proceeds, handleClick lets
 * ContactTools toggle every row against the checkbox. It then makes selectedContacts match: every
 * contact from ContactTools when the box is checked, or an empty list otherwise. Finally it
 * refreshes the strip.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RemoteContactSelectAllClickListener implements View.OnClickListener{
    private final RemoteContactActivity activity;
    public static JoinPoint.StaticPart joinPointStaticPart;

    static  {
        initFactory();
    }

    public RemoteContactSelectAllClickListener(RemoteContactActivity activity){
        this.activity = activity;
    }

    public static void initFactory() {
        Factory factory = new Factory("RemoteContactActivity.java", RemoteContactSelectAllClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution",  factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.RemoteContactActivity$3", "android.view.View", "v", "", "void"), 164);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The element order must match the indexes read in
            // RemoteContactSelectAllClickClosure.run.
            Object[] args = { this, v, joinPoint };
            ProceedingJoinPoint proceedingJoinPoint = new RemoteContactSelectAllClickClosure(args).linkClosureAndJoinPoint(69648);
            aspect.aroundClick(proceedingJoinPoint);
        }catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void handleClick(RemoteContactSelectAllClickListener instance, View v, JoinPoint jp) {
        // The state is read from the checkbox after toggleAll. Clearing before addAll replaces the
        // list in place rather than merging, so the strip adapter keeps the same list object.
        instance.activity.contactTools(instance.activity).toggleAll(instance.activity.selectAllCheckBox(instance.activity));
        if(instance.activity.selectAllCheckBox(instance.activity).isChecked()) {
            instance.activity.selectedContacts(instance.activity).clear();
            instance.activity.selectedContacts(instance.activity).addAll(instance.activity.contactTools(instance.activity).getContacts());
        } else {
            instance.activity.selectedContacts(instance.activity).clear();
        }
      // The strip adapter may still be null, so it is notified only when it exists.
      if(instance.activity.rSelectedAdapter != null) {
          instance.activity.rSelectedAdapter.notifyDataSetChanged();
      }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
