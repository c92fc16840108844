/*
 * Base activity that hosts one BasicDialog: onCreate builds the dialog with this activity's
 * fragment manager, ties dismissal to finishing the activity, and hands the dialog to the subclass
 * through onDialogReady for configuration.
 */
package com.daldaren.basicres.widgets;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.daldaren.component.commonlib.app.BasicAppComapctActivity;

public abstract class BasicDialogActivity extends BasicAppComapctActivity {
    public BasicDialog dialog;
    public Context context;
    public FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        fragmentManager = getSupportFragmentManager();
        dialog = new BasicDialog();
        dialog.create(this, fragmentManager);
        // dismissListener is a field initializer, so it is already set here even though it is
        // declared further down.
        dialog.setOnDismissListener(dismissListener);

        onDialogReady(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public abstract void onDialogReady(BasicDialog dialog);

    public final BasicDialog.onDismissListener dismissListener = new BasicDialog.onDismissListener() {
        @Override
        public void onDismiss() {
            finish();
        }
    };

}
