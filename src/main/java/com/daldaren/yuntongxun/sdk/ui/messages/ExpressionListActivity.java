/*
 * Lists the current user's expression packages and lets each row be downloaded or removed. On
 * creation it wires up the adapter and click listeners, then requests a server sync behind a
 * waiting dialog. When the sync completes, the list is reloaded from ExpressionEM, or the empty
 * state is shown. A download streams progress into the row's progress bar through FileTransfer and
 * installs the package on success; removal goes through a confirmation dialog. The static helpers
 * let the separate click listener and the anonymous callbacks reach the private methods.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.basicres.widgets.DetachableOnClickListener;
import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.component.commonlib.db.room.entity.Expression;
import com.daldaren.component.commonlib.db.room.utils.ExpressionEM;
import com.daldaren.component.commonlib.http.FileTransfer;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.http.TransferCompleteListener;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.classes.SimpleListActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.SearchResultWithIconProgressActionAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExpressionListActivity extends SimpleListActivity {
    public static final String TAG = "ExpressionListActivity";

    public ExpressAdapter expressAdapter;
    public WaitingDialogHandler waitingDialog;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ExpressionListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getTitleStringId() {
        return R.string.expression_list;
    }

    private void loadExpressions() {
        ExpressionEM expressionEM = ExpressionEM.getInstance();
        // The cast expects getExpressionsForUser to return an ArrayList; a null result passes the
        // cast and leads to the empty state below.
        ArrayList<Expression> list = (ArrayList<Expression>) expressionEM.getExpressionsForUser();
        if (list == null || list.isEmpty()) {
            showEmptyState(true);
        } else {
            showEmptyState(false);
            expressAdapter.setItems(list);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden at first because the sync has not answered yet; loadExpressions decides after the
        // sync completes.
        showEmptyState(false);
        // Starts with no items; rows arrive only through loadExpressions or refresh.
        expressAdapter = new ExpressAdapter(this, null);
        setListAdapter(expressAdapter);
        expressAdapter.setButtonClickListener(actionClickListener);
        // The empty-state button retries the sync through ExpressionSyncClickListener.
        emptyActionButton.setOnClickListener(clickListener);
        requestExpressionSync();

    }

    public View.OnClickListener clickListener = new ExpressionSyncClickListener(this);

    public class ExpressAdapter extends SearchResultWithIconProgressActionAdapter<Expression> {

        public ExpressAdapter(Context context, List<Expression> items) {
            super(context, items);
        }

        /**
         * Re-reads the packages from ExpressionEM after a download or deletion so row labels
         * follow stored state; unlike loadExpressions, it never toggles the empty state.
         */
        public void refresh() {
            ExpressionEM expressionEM = ExpressionEM.getInstance();
            ArrayList<Expression> list = (ArrayList<Expression>) expressionEM.getExpressionsForUser();
            setItems(list);
        }

        @Override
        public void bindActionView(Context context, TextView actionView, final Expression obj) {
            super.bindActionView(context, actionView, obj);
            if (obj != null) {
                // The row root is stored as a tag on the action view, which is how this row's own
                // action text and progress bar are found.
                View view = (View) actionView.getTag(R.id.list_item_root);
                actionView = (TextView) view.findViewById(R.id.action);
                ProgressBar mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

                String tag = obj.getTag();
                String url = obj.url;
                FileTransfer fileTransfer = FileTransfer.getDefault();
                mProgressBar.setProgressDrawable(SkinManager.getInstance().getDrawable(R.drawable.progressbar_horizontal));
                // A progress record for this URL means a download is running, for example when a
                // row is rebuilt during a transfer, so the bar is rebound to it and the button
                // stays hidden.
                if(fileTransfer.hasProgressRecord(url)) {
                    actionView.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    fileTransfer.bindProgressBar(url, mProgressBar, new TransferCompleteListener() {
                        @Override
                        public void onTransferComplete(boolean result) {
                            if(result) {
                                // Only a successful transfer refreshes the list, which swaps the
                                // row back to a labeled button.
                                refresh();
                            }
                        }
                    });
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    actionView.setVisibility(View.VISIBLE);
                    // The label comes from ExpressionEM's stored state for the tag: remove for a
                    // downloaded package, download otherwise.
                    actionView.setText(ExpressionEM.getInstance().isDownloaded(tag) ? R.string.expression_remove : R.string.expression_download);
                    // With no running transfer, progress kept under the tag and the bar's tag are
                    // cleared so a reused row keeps no old binding.
                    fileTransfer.clearTransferProgress(tag);
                    mProgressBar.setTag(null);
                }
            }

        }
    }

    public SearchResultWithIconProgressActionAdapter.onButtonClickListener<Expression> actionClickListener = new SearchResultWithIconProgressActionAdapter.onButtonClickListener<Expression>() {
        @Override
        public void onButtonClick(View v, final Expression expression) {
            if (expression == null) return;

            View view = (View) v.getTag(R.id.list_item_root);
            final TextView actionView = (TextView) view.findViewById(R.id.action);
            final ProgressBar mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);


            ExpressionEM expressionEM = ExpressionEM.getInstance();
            String tag = expression.getTag();
            // A downloaded package is removed after confirmation; any other package starts
            // downloading.
            if (expression.downloaded) {
                removeExpression(ExpressionListActivity.this, expressionEM, tag);
            } else {
                // Swaps the button for the progress bar at once, so the row shows the transfer
                // before its first progress update.
                mProgressBar.setVisibility(View.VISIBLE);
                actionView.setVisibility(View.GONE);
                // The zip is saved in the expression directory as the tag plus .zip, so a tag of
                // abc gives abc.zip, the same path onSuccess rebuilds for installation.
                FileTransfer.getDefault().downloadNamedToBar(expression.url, expression.url, CustomDistribution.EXPRESSION_DIR,
                        expression.getTag() + ".zip", new ProcessNotifyInterface() {
                            @Override
                            public void onSuccess(String filePath) {
                                Log.warn(TAG, "onSuccess content:" + filePath);
                                // The cover image is requested separately from the zip, before the
                                // package is installed.
                                updateCoverImage(ExpressionListActivity.this, expression.tag, expression.coverUrl);
                                // Must match the directory and file name given to
                                // downloadNamedToBar above, or installExpression receives a path
                                // with no file behind it.
                                String fileDownload = CustomDistribution.EXPRESSION_DIR + File.separator + expression.getTag() + ".zip";
                                ExpressionEM.getInstance().installExpression(expression.pkName,
                                        expression.tag, expression.url, fileDownload, expression.coverUrl,
                                        expression.baseUrl);
                            }

                            @Override
                            public void onFailure(int statusCode) {
                                Log.error(TAG, "onFailure statusCode:" + statusCode);
                            }

                            @Override
                            public void onComplete(int totalCount, String from) {
                                // Refreshes the rows so the labels and progress bars reflect the
                                // new stored state.
                                expressAdapter.refresh();
                            }
                        },
                        mProgressBar, null);

            }
        }
    };

    private void requestExpressionSync() {
        // Created once and reused when the empty-state button retries the sync.
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialogHandler(this);
        }
        waitingDialog.show(R.string.join_prompt_sending_request);
        // Only downloadListener's onComplete acts: it loads the list and closes the dialog; its
        // success and failure callbacks do nothing.
        ExpressionEM.getInstance().syncExpressionsFromServer(downloadListener);
    }

    public ProcessNotifyInterface downloadListener = new ProcessNotifyInterface() {
        @Override
        public void onSuccess(String filePath) {

        }

        @Override
        public void onFailure(int statusCode) {
        }

        @Override
        public void onComplete(int totalCount, String from) {
            // Loads before dismissing, so the list or the empty state is already in place when the
            // dialog goes away.
            onExpressionSyncComplete(ExpressionListActivity.this);
            waitingDialog.dismiss();
        }
    };

    public static void startExpressionSync(ExpressionListActivity activity) {
        activity.requestExpressionSync();
    }

    public static void onExpressionSyncComplete(ExpressionListActivity activity) {
        activity.loadExpressions();
    }

    public static void removeExpression(ExpressionListActivity activity, ExpressionEM expressionEM, String tag) {
        activity.confirmRemove(expressionEM, tag);
    }

    public static void updateCoverImage(ExpressionListActivity activity, String tag, String url) {
        activity.saveCoverImage(tag, url);
    }

    /**
     * Deletion and the refresh happen only from the button labeled ok; the button labeled cancel
     * just closes the dialog.
     */
    private void confirmRemove(final ExpressionEM expressionEM, final String tag) {
        final BasicDialog dialog = new BasicDialog();
        dialog.create(this, getSupportFragmentManager());
        dialog.setTitleResId(R.string.remove_notification);
        dialog.setMessageResId(R.string.remove_expression_package);
        dialog.setPositiveButton(R.string.cancel, new DetachableOnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(R.string.ok, new DetachableOnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                expressionEM.deleteExpression(tag);
                expressAdapter.refresh();
            }
        });
        dialog.showSafely();
    }

    private void saveCoverImage(String tag, final String url) {
        ExpressionEM expressionEM = ExpressionEM.getInstance();
        // Fetches the cover URL as the package's coverImg item with no listener, so the result is
        // not observed here.
        expressionEM.downloadExpressionItem(tag, url, "coverImg", null);
    }


}
