/*
 * Handles a tap on a row of an action menu's popup list, passing it through SingleClickAspect
 * before acting. onItemClick boxes the arguments into a closure and hands it to the aspect's
 * aroundClick, and handleItemClick runs only if the aspect proceeds with that closure. It then
 * dismisses the popup, stores the tapped sub-menu as the view's current action and reports it to
 * the view's listener, all through ActionMenuView's static accessors.
 */
package com.daldaren.yuntongxun.sdk.ui.messages.acionmenu;

import android.view.View;
import android.widget.AdapterView;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.db.room.entity.ActionMenu;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ActionMenuSubMenuItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Static description of the intercepted method, built once by the static initializer; makeJP
     * needs it before any click.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final ActionMenuView menuView;

    static {
        initJoinPoints();
    }

    public ActionMenuSubMenuItemClickListener(ActionMenuView menuView) {
        this.menuView = menuView;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("ActionMenuView.java", ActionMenuSubMenuItemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.daldaren.yuntongxun.sdk.ui.messages.acionmenu.ActionMenuView$2", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 156);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // Runs handleItemClick through SingleClickAspect
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, new Object[]{adapterView, view, Conversions.intObject(position), Conversions.longObject(id)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The slot order must match the indices read in
            // ActionMenuSubMenuItemClickListenerAjcClosure1.run: 0 listener, 1 parent, 2 view, 3 boxed
            // position, 4 boxed id, 5 join point.
            Object[] args = new Object[6];
            args[0] = this;
            args[1] = adapterView;
            args[2] = view;
            args[3] = Conversions.intObject(position);
            args[4] = Conversions.longObject(id);
            args[5] = joinPoint;
            aspect.aroundClick(new ActionMenuSubMenuItemClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The tapped position indexes the adapter's current sub-menu list, and the object stored as
     * currentAction is the same one passed to notifyListener, which does nothing if no listener is
     * set.
     */
    public static final void handleItemClick(ActionMenuSubMenuItemClickListener listener, AdapterView<?> adapterView, View view, int position, long id, JoinPoint joinPoint) {
        ActionMenuView.accessPopupWindow(listener.menuView).dismiss();
        ActionMenuView.assignCurrentAction(listener.menuView, (ActionMenu) ActionMenuView.accessAdapter(listener.menuView).getItem(position));
        ActionMenuView.accessNotifyListener(listener.menuView, ActionMenuView.accessCurrentAction(listener.menuView));
    }

    /**
     * Rethrows any Throwable, checked ones included, unchanged and unwrapped; the unchecked cast
     * lets it leave onItemClick without a throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
