/*
 * Shows a confirmation dialog for cancelling an upload, driven entirely by intent extras. The
 * transfer's progress is looked up off the UI thread, and the result then fills and shows the
 * dialog with the file name and percent. Confirming cancels the transfer by its tag and clears its
 * notification.
 */
package com.daldaren.basicres.ui.share;

import android.content.Intent;
import android.view.View;

import com.daldaren.basicres.R;
import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.basicres.widgets.BasicDialogActivity;
import com.daldaren.basicres.widgets.DetachableOnClickListener;
import com.daldaren.component.commonlib.db.room.entity.TransferProgress;
import com.daldaren.component.commonlib.db.room.utils.TransferProgressEM;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.http.FileTransfer;
import com.daldaren.component.commonlib.utils.NotificationHelper;

public class CancelUploadConfirmActivity extends BasicDialogActivity {
    public static final String EXTRA_FILENAME = "FILENAME";
    public static final String EXTRA_NOTIFICATION_ID = "NOTIFICATION_ID";
    public static final String EXTRA_TAG = "TAG";

    @Override
    public void onDialogReady(final BasicDialog dialog) {
        final Intent intent = this.getIntent();
        final String transferTag = intent.getStringExtra(EXTRA_TAG);
        final String fileName = intent.getStringExtra(EXTRA_FILENAME);
        // Defaults to 0 when the extra is missing, which later skips the notification cancel.
        final int notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0);
        AsyncTaskMgr.just(transferTag).map(new AsyncTaskMgr.Transform<String, Integer>() {
            @Override
            public Integer apply(final String s) {
                // The tag doubles as the lookup path; a missing progress record yields 0 percent
                // rather than an error.
                final TransferProgress transferProgress = TransferProgressEM.getInstance().findByPath(s);
                int percent;
                if (transferProgress != null) {
                    percent = transferProgress.getPercent();
                } else {
                    percent = 0;
                }
                return percent;
            }
        }).subscribeBound(this).subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {
            @Override
            public void onReceived(final Integer value) {
                // The percent sign is passed in as a third argument rather than written into the
                // format string, so file "a.zip" at 40 fills the placeholders with a.zip, 40 and
                // %.
                final String format = String.format(context.getString(R.string.net_disk_cancel_uploading_confirm), fileName, value, "%");
                dialog.setTitleResId(R.string.net_disk_cancel_uploading);
                dialog.setMessage(format);
                dialog.setPositiveButton(R.string.cancel, null);
                // The buttons run opposite to their labels: the positive one shows cancel and has
                // no listener, while the negative one, labelled ok, performs the cancellation.
                dialog.setNegativeButton(R.string.ok, new DetachableOnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if (transferTag != null) {
                            FileTransfer.getDefault().cancelTransfer(transferTag);
                        }
                        if (notificationId > 0) {
                            NotificationHelper.cancelNotification(context, notificationId);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.showSafely();
            }
        });
    }
}
