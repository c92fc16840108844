/*
 * Shows one action menu as a title with an optional arrow and, when the action has sub-menus, a
 * popup list of them. Each tap goes through SingleClickAspect, and if the aspect proceeds,
 * handleClick either toggles the popup or reports the action itself to OnActionMenuListener.
 * setActionMenu must be called before any click, since handleClick reads actionMenu. The popup,
 * current action and adapter sit in public fields that ActionMenuSubMenuItemClickListener reads
 * and changes through the static accessors, so this view and that listener share this state.
 */
package com.daldaren.yuntongxun.sdk.ui.messages.acionmenu;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.widgets.IcsListPopupWindow;
import com.daldaren.component.commonlib.db.room.entity.ActionMenu;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.yuntongxun.sdk.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ActionMenuView extends LinearLayout implements View.OnClickListener {

    /**
     * Static description of onClick, used to build each click's join point and set once by the
     * static initializer.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    public TextView titleView;
    public ImageView arrowView;
    public ActionMenuListAdapter adapter;
    public IcsListPopupWindow popupWindow;
    public OnActionMenuListener listener;
    /**
     * Action last reported as chosen: refreshView resets it to actionMenu, and a tapped sub-menu
     * item replaces it.
     */
    public ActionMenu currentAction;
    /**
     * Action this view shows; null until setActionMenu, and never set back to null after that.
     */
    public ActionMenu actionMenu;

    static {
        initJoinPoints();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ActionMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ActionMenuView(Context context) {
        super(context);
        initView(context);
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("ActionMenuView.java", ActionMenuView.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.acionmenu.ActionMenuView",
                        "android.view.View", "v", "", "void"), 113);
    }

    /**
     * These static accessors are how ActionMenuSubMenuItemClickListener reads and writes the popup,
     * current action and adapter, and reaches the private notifyListener.
     */
    public static IcsListPopupWindow accessPopupWindow(ActionMenuView view) {
        return view.popupWindow;
    }

    public static IcsListPopupWindow assignPopupWindow(ActionMenuView view, IcsListPopupWindow popupWindow) {
        view.popupWindow = popupWindow;
        return popupWindow;
    }

    public static TextView accessTitleView(ActionMenuView view) {
        return view.titleView;
    }

    public static ImageView accessArrowView(ActionMenuView view) {
        return view.arrowView;
    }

    public static ActionMenu accessCurrentAction(ActionMenuView view) {
        return view.currentAction;
    }

    public static ActionMenu assignCurrentAction(ActionMenuView view, ActionMenu currentAction) {
        view.currentAction = currentAction;
        return currentAction;
    }

    public static ActionMenuListAdapter accessAdapter(ActionMenuView view) {
        return view.adapter;
    }

    public static void accessNotifyListener(ActionMenuView view, ActionMenu menu) {
        view.notifyListener(menu);
    }

    /**
     * Inflates the title and arrow layout into this view and makes the view its own click handler;
     * refreshView does nothing here because actionMenu is still null.
     */
    private void initView(Context context) {
        LinearLayout.inflate(context, R.layout.footer_list_spinner_item, this);
        titleView = (TextView) findViewById(R.id.text);
        arrowView = (ImageView) findViewById(R.id.icon);
        Drawable selector = SkinManager.getInstance()
                .getDrawable(R.drawable.compose_footer_icon);
        arrowView.setBackgroundDrawable(selector);
        adapter = new ActionMenuListAdapter();
        setOnClickListener(this);
        refreshView();
    }

    public void setActionMenu(ActionMenu menu) {
        // A null menu is ignored, so the previous action and display stay.
        if (menu == null)
            return;
        this.actionMenu = menu;
        refreshView();
    }

    public void setOnActionListener(OnActionMenuListener listener) {
        this.listener = listener;
    }

    public ActionMenu getCurrentAction() {
        return currentAction;
    }

    private ActionMenu getInitAction() {
        return actionMenu;
    }

    @Override
    public void onClick(View v) {
        // The click is handed to SingleClickAspect.aroundClick. handleClick runs only if the
        // aspect proceeds with the closure. The closure's state order must match what
        // ActionMenuViewAjcClosure1.run reads.
        try {
            // Runs handleClick through SingleClickAspect
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.aroundClick(new ActionMenuViewAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * With sub-menus, a tap toggles the popup together with the selected state of title and arrow;
     * without them, the tap reports actionMenu at once and no popup is built. actionMenu must
     * already be set, because hasSubMenus dereferences it.
     */
    public static final void handleClick(ActionMenuView view, View v, JoinPoint joinPoint) {
        if (view.hasSubMenus()) {
            if (view.isPopupShowing()) {
                view.titleView.setSelected(false);
                view.arrowView.setSelected(false);
                view.popupWindow.dismiss();
            } else {
                view.titleView.setSelected(true);
                view.arrowView.setSelected(true);
                view.showPopupWindow();
            }
        } else {
            view.notifyListener(view.actionMenu);
        }
    }

    private boolean hasSubMenus() {
        return (actionMenu.getSubMenus() != null
                && actionMenu.getSubMenus().size() > 0);
    }

    /**
     * False when no popup has been built yet, or after the dismiss listener has cleared the field.
     */
    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    private void showPopupWindow() {
        // A new popup is built on each opening; its dismiss listener drops the reference and
        // deselects title and arrow, so isPopupShowing turns false again.
        popupWindow = new IcsListPopupWindow(getContext());
        popupWindow.setVerticalOffset(-13);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                popupWindow = null;
                titleView.setSelected(false);
                arrowView.setSelected(false);

            }
        });
        popupWindow.setOnItemClickListener(new ActionMenuSubMenuItemClickListener(this));
        popupWindow.setAnchorView(this);
        popupWindow.setAdapter(adapter);
        popupWindow.setModal(true);

        // Content width is the larger of two thirds of footer_list_width and the anchor's width
        // plus call_ui_avatar_margin: with footer_list_width 300 px, an anchor of 150 px and a
        // margin of 20 px, 200 beats 170, so 200 is used.
        int minWidth = (getContext().getResources().getDimensionPixelSize(R.dimen.footer_list_width) * 2) / 3;
        int width = popupWindow.getAnchorView().getWidth() + getContext().getResources().getDimensionPixelSize(R.dimen.call_ui_avatar_margin);

        if (minWidth < width) {
            popupWindow.setContentWidth(width);
        } else {
            popupWindow.setContentWidth(minWidth);
        }

        popupWindow.setFocusable(false);
        popupWindow.show();
        popupWindow.getListView().setDividerHeight(1);
    }

    /**
     * Brings the display back in line with actionMenu: it closes any open popup, loads the
     * sub-menus into the adapter, shows the arrow only when there is at least one sub-menu, and
     * resets currentAction to actionMenu so its name becomes the title. Without sub-menus the
     * adapter keeps its old list, but the arrow is hidden and handleClick never opens the popup.
     */
    private void refreshView() {
        if (actionMenu == null) {
            return;
        }
        if (isPopupShowing()) {
            popupWindow.dismiss();
        }
        if (actionMenu.getSubMenus() != null && actionMenu.getSubMenus().size() > 0) {
            adapter.setMenus(actionMenu.getSubMenus());
            arrowView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
        }

        currentAction = getInitAction();
        if (currentAction != null) {
            titleView.setText(currentAction.getName());
        }
    }

    /**
     * With no listener set, a selection is a silent no-op.
     */
    private void notifyListener(ActionMenu actionMenu) {
        if (listener != null) {
            listener.onActionMenuSelected(actionMenu);
        }
    }

    /**
     * Same unchecked rethrow as in the item click listener, letting any Throwable leave onClick
     * unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Receives the chosen action: the view's own action when it has no sub-menus, otherwise the
     * tapped sub-menu item.
     */
    public interface OnActionMenuListener {
        public void onActionMenuSelected(ActionMenu actionMenu);
    }

}
