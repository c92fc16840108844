/*
 * Tracks whether the account has been forced offline and shows a blocking warning dialog when it
 * is. markOffline stores the message and a true flag in cross-process key-value storage, then
 * broadcasts the offline action. registerOfflineBroadcast keeps one receiver tied to one activity,
 * and replays the broadcast itself when the stored flag is already set, so a later-registered
 * activity still reacts. The receiver builds the dialog on the UI thread; attaching it clears the
 * flag, and detaching it starts OfflineDispatchActivity.
 */
package com.daldaren.component.commonlib.ui.offline;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.R;
import com.daldaren.component.commonlib.manager.inter.KVCrossProcessInterfaceBlock;
import com.daldaren.component.commonlib.managerimpl.KVCrossProcessMmapMgr;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.utils.Log;

public class OfflineBroadcastManager {
    public static final String logTag = "OfflineBroadcastManager";

    /**
     * Only one receiver exists at a time; while it is set, registering from another activity
     * creates nothing new, so the dialog stays bound to the first activity until unregistered.
     */
    public static BroadcastReceiver offlineReceiver;

    /**
     * Created during class initialization, so the application context must already be available
     * when this class is first used.
     */
    public static KVCrossProcessInterfaceBlock storage =
            KVCrossProcessMmapMgr.Companion.getInstance(MyApplication.getApplication().getContext());

    public static final String offlineMessageKey = "account_off_line_message";


    public static KVCrossProcessInterfaceBlock getStorage() {
        return storage;
    }

    @Keep
    public static boolean isOffline() {
        // The action string doubles as the storage key for the flag; false is returned when it was
        // never written.
        return storage.getBooleanBlock((SipManager.accountOffLineAction) , false);
    }

    @Keep
    synchronized public static void  registerOfflineBroadcast(Activity activity) {
        if(activity == null) {
            return;
        }

        if(offlineReceiver == null) {
            BroadcastReceiver receiver = new OfflineBroadcastReceiver(activity);
            IntentFilter filter = new IntentFilter();
            filter.addAction(SipManager.accountOffLineAction);
            ContextCompat.registerReceiver(activity , receiver , filter , ContextCompat.RECEIVER_NOT_EXPORTED);
            offlineReceiver = receiver;
            Log.warn(logTag , "activity=" + activity + " REGISTERED!");
        }

        // Checked even when the receiver already existed, so a flag set while nothing was
        // registered still produces the dialog.
        if(isOffline()) {
            Log.info(logTag , "check is offline");
            offlineReceiver.onReceive(activity , new Intent(SipManager.accountOffLineAction));
        }

    }

    @Keep
    synchronized public static void  unregisterOfflineBroadcast(Activity activity) {
        if(activity == null) {
            return;
        }

        if(offlineReceiver != null) {
            BroadcastReceiver receiver = offlineReceiver;
            try {
                // Unregisters through the activity that registered the receiver, which may differ
                // from the one passed in; the passed activity is used only for other receiver
                // types.
                Activity owner = receiver instanceof OfflineBroadcastReceiver
                        ? ((OfflineBroadcastReceiver) receiver).activity : activity;
                owner.unregisterReceiver(receiver);
            } catch (Exception e) {
                // A failed unregister, such as for a receiver already removed, is only logged, and
                // the static field is cleared regardless.
                Log.logException(logTag , "unregisterOfflineBroadcast failed cause" , e);
            }

            offlineReceiver = null;
            Log.warn(logTag , "activity=" + activity + " UNREGISTERED!");
        }

    }

    public static void clearOffline(Context context) {
        if(context == null) return;

        // cancel notification
        context.sendBroadcast(new Intent(SipManager.cancelAllNotificationsAction));

        // With the flag cleared, registerOfflineBroadcast stops replaying the warning on later
        // registrations.
        storage.setBooleanBlock(SipManager.accountOffLineAction, false);
    }

    public static void markOffline(Context context , String message) {
        if(context == null) return;

        storage.setStringBlock(offlineMessageKey , message);

        Log.info(logTag , "setHasOffline");
        // Set before the broadcast so activities that register later still see the offline state
        // through isOffline, and a dialog shown from the broadcast can clear it.
        storage.setBooleanBlock(SipManager.accountOffLineAction , true);

        //　notify to ui.
        Intent intent = new Intent(SipManager.accountOffLineAction);
        // onReceive reads the message from this extra and falls back to the stored copy when the
        // extra is empty.
        intent.putExtra("body",message);
        context.sendBroadcast(intent);
    }

    public static class OfflineBroadcastReceiver extends BroadcastReceiver {


        /**
         * Registering activity; it supplies the UI thread, the inflater and the context the dialog
         * was built with.
         */
        public Activity activity;

        /**
         * Created once per receiver and reused on every broadcast, so repeated broadcasts refill
         * one dialog rather than stacking several.
         */
        public Dialog dialog;

        public OfflineBroadcastReceiver(Activity activity) {
            this.activity = activity;
            dialog = new OfflineDialog(activity, R.style.throw_share_draft_dialog_style);
        }

        public static Activity getActivity(OfflineBroadcastReceiver receiver) {
            return receiver.activity;
        }

        /**
         * Static accessor used by DismissOnClickListener to reach the dialog it dismisses.
         */
        public static Dialog getDialog(OfflineBroadcastReceiver receiver) {
            return receiver.dialog;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null || activity == null) {
                return;
            }

            String action = intent.getAction();
            if(SipManager.accountOffLineAction.equals(action)) {
                final String bodyText = intent.getStringExtra("body");

                // The replayed intent from registerOfflineBroadcast has no body, so it takes the
                // stored message, or an empty string if none was stored.
                final String message = TextUtils.isEmpty(bodyText) ? getStorage().getStringBlock(offlineMessageKey, "") : bodyText;

                // onReceive is also called directly by registerOfflineBroadcast, which may run off
                // the main thread, so all dialog work is posted to the activity's UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        final View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                .inflate(R.layout.throw_share_draft_dialog, null, false);

                        TextView title = view.findViewById(R.id.dialog_title);
                        TextView desc = view.findViewById(R.id.dialog_desc);
                        Button okBtn = view.findViewById(R.id.ok);
                        Button cancelBtn = view.findViewById(R.id.cancel);

                        desc.setGravity(Gravity.LEFT);

                        dialog.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));

                        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                        params.gravity = Gravity.CENTER;
                        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                        // Width is 86 percent of the screen width; a 1080-pixel-wide display gives
                        // (int)(1080 * 0.86) = 928 pixels.
                        params.width = (int) ((dm.widthPixels) * 0.86);
                        okBtn.setText(activity.getString(R.string.ok));
                        cancelBtn.setText(R.string.no);
                        title.setText(R.string.warning);
                        desc.setText("" + message);

                        // Neither back nor an outside touch closes it, so OK is the only way out.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);

                        // OK dismisses through the single-click advice; that dismissal removes the
                        // dialog window, which starts OfflineDispatchActivity.
                        okBtn.setOnClickListener(new DismissOnClickListener(OfflineBroadcastReceiver.this));

                        cancelBtn.setVisibility(View.GONE);

                        view.findViewById(R.id.img_line).setVisibility(View.GONE);

                        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                            }
                        });


                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });

                        // Guard avoids calling show on a dialog already visible; its content above
                        // has still been replaced with the new message.
                        if(!dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                });
            }
        }

        /**
         * Dialog whose window lifecycle drives the offline flow; as an inner class it reads the
         * enclosing receiver's activity.
         */
        public class OfflineDialog extends Dialog {

            public OfflineDialog(@NonNull Context context, int themeResId) {
                super(context, themeResId);
            }

            @Override
            public void onAttachedToWindow() {
                super.onAttachedToWindow();
                // Clearing on attach rather than on broadcast keeps the flag set until the warning
                // is actually on screen.
                clearOffline(activity);
            }

            @Override
            public void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                // Each time the dialog window is removed, such as after OK dismisses it, the
                // dispatch screen is started.
                OfflineDispatchActivity.start(activity);
            }
        }

    }

}
