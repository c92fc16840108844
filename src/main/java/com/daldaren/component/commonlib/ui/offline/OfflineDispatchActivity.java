/*
 * Screen shown after the offline warning closes: it clears the stored offline flag, shows a
 * loading dialog and, once that dialog is visible, asks MyeIMClient to handle the offline state. A
 * 2-second timer started with the dialog finishes this screen and opens the login screen if
 * loading is still showing. dismissLoading both closes the dialog and cancels that timer.
 */
package com.daldaren.component.commonlib.ui.offline;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.daldaren.component.commonlib.R;
import com.daldaren.component.commonlib.app.BasicAppComapctActivity;
import com.daldaren.component.commonlib.service.client.MyeIMClient;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.wdiget.WaitDialog;

import java.lang.ref.WeakReference;

public class OfflineDispatchActivity extends BasicAppComapctActivity {

    /**
     * Non-null only while the loading dialog is up; the timeout checks it to tell whether loading
     * is still in progress.
     */
    public WaitDialog loadingDialog = null;

    /**
     * Created while the activity is constructed, so timeoutTask runs on that thread's looper.
     */
    public Handler handler = new Handler();

    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if(loadingDialog != null && loadingDialog.isShowing())
            {
                dismissLoading();
                finish();
                // 直接跳去登陆引导页
                startLoginActivity();
            }
        }
    };

    public static void start(Context context) {
        Intent intent = createIntent(context);
        context.startActivity(intent);
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Removing the callback stops a pending timeout from finishing the activity after loading
        // has ended.
        handler.removeCallbacks(timeoutTask);
    }

    private void startLoginActivity() {

        Intent intent = new Intent(SipManager.loginActivityAction);
        // CLEAR_TOP closes activities above an existing login screen instead of stacking another
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            startActivity(intent);
        } catch (Exception e) {
            // An unresolved login action is logged at verbose level and otherwise ignored.
            Log.verbose(OfflineDispatchActivity.class.getSimpleName() , "start login activity failed cause " + e.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clearing on creation means registerOfflineBroadcast will not replay the warning while
        // this flow runs.
        OfflineBroadcastManager.clearOffline(this);

        addEntranceActivityName(OfflineDispatchActivity.class.getSimpleName());

        showLoading(R.string.loading);
    }

    private void showLoading(int strResId) {


        // Replaces any earlier loading dialog so only one is shown at a time.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        loadingDialog = new WaitDialog(this);
        loadingDialog.setMessageRes(strResId);
        loadingDialog.setOnShowListener(new DialogOnShow(OfflineDispatchActivity.this));
        // handleOffline runs from the show listener, so it starts only once the dialog is on
        // screen.
        loadingDialog.show();

        // 超时处理
        handler.postDelayed(timeoutTask , 2000);
    }

    /**
     * Holds the context weakly so the listener does not keep the activity alive; handleOffline may
     * receive null after collection.
     */
    public class DialogOnShow implements DialogInterface.OnShowListener {

        public WeakReference<Context> contextRef;

        public DialogOnShow(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void onShow(DialogInterface dialog) {
            MyeIMClient.handleOffline(contextRef.get());
        }
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, OfflineDispatchActivity.class);
        // NEW_TASK lets start be called with a non-activity context, as OfflineDialog does.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
