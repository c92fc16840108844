/*
 * Handles a tap on an input-panel menu cell. onClick builds a join point from the static part
 * prepared once in the static initializer and gives SingleClickAspect a closure holding listener,
 * view and join point. If the advice proceeds, handleClick resets the editor to plain text and
 * routes the menu: a panel listener first, then permission checks by request code, plugin menus,
 * sdcard and location checks, and finally built-in actions, the menu's intent or a send callback.
 * All of the menu state it changes lives on the owning fragment.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.app.Activity;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.utils.ContactsPermission;
import com.daldaren.component.commonlib.manager.IMPluginManager;
import com.daldaren.component.commonlib.manager.inter.OnIMPanelClickListener;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.utils.app.InputMethodUtils;
import com.daldaren.yuntongxun.sdk.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MessageInputMenuItemClickListener implements View.OnClickListener {
    /**
     * Filled by ajc$preClinit when the class loads; every click reads it to build its join point.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final MessageInputMenuGridAdapter adapter;
    public final MessageInputFragment.Menu menu;
    public final Activity activity;

    public MessageInputMenuItemClickListener(MessageInputMenuGridAdapter menuAdapter, MessageInputFragment.Menu clickedMenu, Activity activity) {
        this.adapter = menuAdapter;
        this.menu = clickedMenu;
        this.activity = activity;
    }

    static {
        ajc$preClinit();
    }

    /**
     * Built once from the static initializer; later clicks reuse ajc$tjp_0 and create only a fresh
     * JoinPoint.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("MessageInputFragment.java", MessageInputMenuItemClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MessageInputFragment$MenusPagedAdapter$4$1", "android.view.View", "v", "", "void"), 471);
    }

    public static final void handleClick(MessageInputMenuItemClickListener clickListener, View view, JoinPoint joinPoint) {
        // Every click first clears the editor and resets placeholder to text/plain, so a receipt
        // draft from code 7 is dropped unless this click starts another receipt.
        clickListener.adapter.pagedAdapter.fragment.textEditor.setText("");
        clickListener.adapter.pagedAdapter.fragment.placeholder = "text/plain";
        OnIMPanelClickListener onIMPanelClickListener = clickListener.menu.panelListener;
        // A menu with a panel listener skips all request-code handling and receives the activity
        // and the remote number.
        if (onIMPanelClickListener != null) {
            onIMPanelClickListener.onPanelClick(clickListener.adapter.pagedAdapter.fragment.getActivity(), clickListener.adapter.pagedAdapter.fragment.messageFragment.getRemoteNumber());
            return;
        }
        // With storage permission, code 1 is not handled here and falls through the chain to the
        // generic intent or send branch at the end. Without it, the click stops after the request.
        if (clickListener.menu.requestCode == 1 && !ContactsPermission.hasStoragePermission(clickListener.activity)) {
            clickListener.adapter.pagedAdapter.fragment.requestMenuPermissions(clickListener.menu, R.string.permission_need_storage, 1001, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
            return;
        }
        // After preparePhoto there is no return, so a permitted code 2 runs on through the sdcard
        // check and the generic branch, ending with launchMenu or sendMessage and
        // closeActionPanels.
        if (clickListener.menu.requestCode == 2) {
            if (!ContactsPermission.hasCameraAndStoragePermission(clickListener.activity)) {
                clickListener.adapter.pagedAdapter.fragment.requestMenuPermissions(clickListener.menu, R.string.permission_take_photo, 1002, ContactsPermission.PERMISSIONS_FILE_CAMERA);
                return;
            }
            clickListener.adapter.pagedAdapter.fragment.preparePhoto(clickListener.menu);
        }
        // Code 4 returns in both cases: with camera, audio and storage permission it shows the
        // list dialog and closes the panels, otherwise it requests them under 1003.
        if (clickListener.menu.requestCode == 4) {
            if (ContactsPermission.hasCameraAudioStoragePermission(clickListener.activity)) {
                clickListener.adapter.pagedAdapter.fragment.showListDialog(clickListener.activity);
                clickListener.adapter.pagedAdapter.fragment.closeActionPanels();
            } else {
                clickListener.adapter.pagedAdapter.fragment.requestMenuPermissions(clickListener.menu, R.string.permission_video, 1003, ContactsPermission.PERMISSIONS_FILE_CAMERA_AUDIO);
            }
            return;
        }
        MessageInputFragment.Menu menu = clickListener.menu;
        // Code 13 goes to the plugin manager's menu-item listener with the menu's msgType; the
        // remote number stays null when there is no messageFragment.
        if (menu.requestCode == 13) {
            String str = null;
            if (clickListener.adapter.pagedAdapter.fragment.messageFragment != null) {
                str = clickListener.adapter.pagedAdapter.fragment.messageFragment.getRemoteNumber();
            }
            IMPluginManager.getManager(clickListener.adapter.pagedAdapter.fragment.getContext()).getMenuItemClickListener().onMenuItemClick(clickListener.activity, clickListener.menu.msgType, str);
        } else if (menu.enabled && !FileUtils.isSdcardMounted()) {
            ToastHelper.showToast(clickListener.adapter.pagedAdapter.fragment.getActivity(), R.string.toast_message_sdcard_unmounted, Toast.LENGTH_LONG);
            clickListener.adapter.pagedAdapter.fragment.closeActionPanels();
        } else if (clickListener.menu.requestCode == 6) {
            if (!PreferencesWrapper.getInstance(clickListener.adapter.pagedAdapter.fragment.getActivity()).isConnectionValid()) {
                ToastHelper.showToast(clickListener.adapter.pagedAdapter.fragment.getActivity(), R.string.connection_not_valid, Toast.LENGTH_SHORT);
            } else if (!ContactsPermission.hasLocationPermission(clickListener.activity)) {
                clickListener.adapter.pagedAdapter.fragment.requestMenuPermissions(clickListener.menu, R.string.permission_need_loaction, 1004, new String[]{"android.permission.ACCESS_COARSE_LOCATION"});
            } else {
                clickListener.adapter.pagedAdapter.fragment.openLocationPicker(clickListener.menu);
            }
        } else {
            MessageInputFragment.Menu closeMenu = clickListener.menu;
            // Codes 5, 8 and 7 get built-in handling only when the menu has no intent; with an
            // intent they fall through to launchMenu.
            if (closeMenu.intent == null && closeMenu.requestCode == 5) {
                clickListener.adapter.pagedAdapter.fragment.showCloseState();
            } else {
                MessageInputFragment.Menu cloudMenu = clickListener.menu;
                if (cloudMenu.intent == null && cloudMenu.requestCode == 8) {
                    // Opens the cloud-disk picker through ARouter for multiple files with a pick
                    // count of Integer.MAX_VALUE, so the count is never reached, and passes code 8
                    // as the activity request code so the result returns to the fragment's
                    // activity.
                    ARouter.getInstance().build("/clouddisk/cloudpickfiles").withInt("KEY_PICK_COUNT", Integer.MAX_VALUE).withBoolean("PICK_SINGLE_FILE", false).navigation(clickListener.adapter.pagedAdapter.fragment.getActivity(), clickListener.menu.requestCode);
                } else {
                    MessageInputFragment.Menu receiptMenu = clickListener.menu;
                    if (receiptMenu.intent == null && receiptMenu.requestCode == 7) {
                        // Receipt mode: the placeholder becomes text/receipt, the editor is filled
                        // with the start text, the caret goes to its end and the soft keyboard
                        // opens. The next menu click resets the placeholder.
                        clickListener.adapter.pagedAdapter.fragment.placeholder = "text/receipt";
                        clickListener.adapter.pagedAdapter.fragment.closeActionPanels();
                        clickListener.adapter.pagedAdapter.fragment.textEditor.setText(clickListener.adapter.pagedAdapter.fragment.getString(R.string.msg_start_receipt));
                        clickListener.adapter.pagedAdapter.fragment.textEditor.requestFocus();
                        Editable text = clickListener.adapter.pagedAdapter.fragment.textEditor.getText();
                        Selection.setSelection(text, text.length());
                        InputMethodUtils.showSoftInput(clickListener.adapter.pagedAdapter.fragment.getActivity(), clickListener.adapter.pagedAdapter.fragment.textEditor);
                    } else {
                        MessageInputFragment.Menu targetMenu = clickListener.menu;
                        // Any other menu launches its intent if it has one. Otherwise it is sent
                        // through inputCallbacks with its title and icon resources, and nothing is
                        // sent when there are no callbacks. The panels close in every case.
                        if (targetMenu.intent != null) {
                            clickListener.adapter.pagedAdapter.fragment.launchMenu(targetMenu);
                        } else if (clickListener.adapter.pagedAdapter.fragment.inputCallbacks != null) {
                            MessageInputFragment.MessageInputCallbacks inputCallbacks = clickListener.adapter.pagedAdapter.fragment.inputCallbacks;
                            MessageInputFragment.Menu sendMenu = clickListener.menu;
                            inputCallbacks.sendMessage(sendMenu.titleRes, sendMenu.iconRes);
                        }
                        clickListener.adapter.pagedAdapter.fragment.closeActionPanels();
                    }
                }
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            // The listener is both this and target of the join point, and the clicked view is its
            // only argument.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The closure casts these entries by index, so the order must stay listener, view,
            // join point.
            Object[] state = {this, view, joinPoint};
            // handleClick runs only if SingleClickAspect proceeds with the closure, so a click the
            // aspect drops changes nothing.
            aspect.aroundSingleClick(new MessageInputMenuItemClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the advice throws, checked or not, leaves onClick unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable from the advice without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
