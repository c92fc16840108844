/*
 * Builds a dialog fragment around a fixed layout with a title, a message text, up to three buttons
 * and an optional custom content view. Callers first run one of the create methods or init, which
 * stores the inflater and fragment manager, clears all texts and makes every button dismiss by
 * default. Chained setters then fill the fields, and showSafely adds the fragment. When the view
 * is created, onCreateView inflates the layout through bindViews, copies the stored values into
 * the views, hides empty parts and arranges the buttons by which ones have text. Dismissal reaches
 * the optional onDismissListener, and onDestroy detaches the button listeners.
 */
package com.daldaren.basicres.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.daldaren.basicres.R;
import com.daldaren.component.commonlib.utils.Log;

import java.lang.ref.WeakReference;

public class BasicDialog extends DialogFragment {
    public static final String TAG = "BasicDialog";
    /**
     * Marks a resource id or layout id as unset; it is checked before each setText and before
     * inflating a custom layout.
     */
    public static final int NO_VALUE = -1;
    public static final int LAYOUT_ID = R.layout.dialog_basic_dialog;

    public String tag;
    public FragmentManager fragmentManager;
    public View contentView;
    public RelativeLayout contentContainer;
    public TextView titleView;
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;
    public TextView defaultTextView;

    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public String neutralText;
    public int titleResId;
    public int messageResId;
    public int positiveResId;
    public int negativeResId;
    public int neutralResId;
    /**
     * Stays NO_VALUE unless init sets it; any other value is inflated into contentContainer in
     * place of the message text.
     */
    public int customLayoutId = NO_VALUE;

    public LayoutInflater layoutInflater;
    public onDismissListener dismissListener;
    /**
     * Held strongly here so the weak references made in init keep returning it for as long as this
     * dialog object is reachable.
     */
    public DetachableOnClickListener dismissClickListener = new DetachableOnClickListener() {
        @Override
        public void onClick(View v) {
            BasicDialog.this.dismiss();
        }
    };

    /**
     * Weak references to each button's callback; the listener fields below wrap the object read
     * from them at the moment a listener is set.
     */
    public WeakReference<DetachableOnClickListener> positiveListenerRef;
    public WeakReference<DetachableOnClickListener> negativeListenerRef;
    public WeakReference<DetachableOnClickListener> neutralListenerRef;
    public DetachableClickListener positiveListener;
    public DetachableClickListener negativeListener;
    public DetachableClickListener neutralListener;
    public View headerDivider;
    public View buttonDivider1;
    public View buttonDivider2;
    public View buttonPanelDivider;
    public View buttonPanel;

    /**
     * Must run on a thread with a Looper, since the Handler binds to the calling thread's queue.
     * The idle handler returns false, so it runs once and posts a single empty message 500 ms
     * after the next idle.
     */
    public static void keepMessageQueueAlive() {
        final Handler mainHandler = new Handler();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        mainHandler.sendMessageDelayed(mainHandler.obtainMessage(), 500);
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Empty hook called after the custom layout has been added to the container, so a subclass can
     * find and bind its own views there.
     */
    public void onContentContainerReady(RelativeLayout containerLayout) {
    }

    public BasicDialog create(Context context, FragmentManager fragmentManager) {
        // The tag is the class name plus the current time in milliseconds, so dialogs created in
        // different milliseconds get different tags.
        BasicDialog dialog = init(context, fragmentManager, "BasicDialog" + System.currentTimeMillis(), NO_VALUE);
        return dialog;
    }

    public BasicDialog createWithLayout(Context context, FragmentManager fragmentManager, int layoutResId) {
        BasicDialog dialog = init(context, fragmentManager, "BasicDialog" + System.currentTimeMillis(), layoutResId);
        return dialog;
    }

    public BasicDialog createWithTag(Context context, FragmentManager fragmentManager, String tag) {
        BasicDialog dialog = init(context, fragmentManager, tag, NO_VALUE);
        return dialog;
    }

    /**
     * Must run before onCreateView or bindViews, since both need layoutInflater. Calling it again
     * resets all texts and ids and points every button back at the dismiss callback.
     */
    public BasicDialog init(Context context, FragmentManager fragmentManager, String tag, int customLayoutId) {
        this.fragmentManager = fragmentManager;
        // A null tag becomes an empty string.
        this.tag = tag == null ? "" : tag;
        this.customLayoutId = customLayoutId;

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Ids are cleared to NO_VALUE and texts to null, so a reused instance starts with no
        // title, message or buttons.
        negativeResId = neutralResId = messageResId = positiveResId = titleResId = NO_VALUE;
        message = title = positiveText = negativeText = neutralText = null;

        //The default value: every button dismisses the dialog
        positiveListenerRef = negativeListenerRef = neutralListenerRef = new WeakReference<DetachableOnClickListener>(dismissClickListener);

        // All three refs share one WeakReference to dismissClickListener, so each button gets a
        // listener built from the same dismiss callback.
        positiveListener = DetachableClickListener.create(positiveListenerRef != null ? positiveListenerRef.get() : null);
        negativeListener = DetachableClickListener.create(negativeListenerRef != null ? negativeListenerRef.get() : null);
        neutralListener = DetachableClickListener.create(neutralListenerRef != null ? neutralListenerRef.get() : null);

        return this;
    }

    public BasicDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public BasicDialog setTitleResId(int titleId) {
        this.titleResId = titleId;
        return this;
    }

    public BasicDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public BasicDialog setMessageResId(int messageId) {
        this.messageResId = messageId;
        return this;
    }

    /**
     * A null listener keeps the button's current listener, which after init is the dismiss
     * callback; only a non-null one replaces it. The button is shown only if textId yields
     * non-empty text.
     */
    public BasicDialog setPositiveButton(int textId, DetachableOnClickListener listener) {
        this.positiveResId = textId;
        if (listener != null) {
            this.positiveListenerRef = new WeakReference<DetachableOnClickListener>(listener);
            // get() still returns listener here, because the argument holds a strong reference
            // during this call.
            this.positiveListener = DetachableClickListener.create(positiveListenerRef.get());
        }

        return this;
    }

    public BasicDialog setNegativeButton(int textId, DetachableOnClickListener listener) {
        this.negativeResId = textId;

        if (listener != null) {
            this.negativeListenerRef = new WeakReference<DetachableOnClickListener>(listener);
            this.negativeListener = DetachableClickListener.create(negativeListenerRef.get());
        }

        return this;
    }

    public BasicDialog setNeutralButton(int textId, DetachableOnClickListener listener) {
        this.neutralResId = textId;

        if (listener != null) {
            this.neutralListenerRef = new WeakReference<DetachableOnClickListener>(listener);
            this.neutralListener = DetachableClickListener.create(neutralListenerRef.get());
        }

        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title feature is turned off and the window background made transparent, so only the
        // inflated layout is drawn.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated fragment on which init never ran has a null layoutInflater; init then runs
        // with the fragment's own manager and tag and no custom layout, leaving every text empty,
        // so the title and button panel end up hidden.
        if (layoutInflater == null) {
            init(inflater.getContext(), getFragmentManager(), getTag(), NO_VALUE);
        }
        bindViews();

        //set value to fields.
        if (titleResId != NO_VALUE) {
            this.titleView.setText(titleResId);
        } else {
            titleView.setText(title);
        }

        if (messageResId != NO_VALUE) {
            this.defaultTextView.setText(messageResId);
        } else {
            defaultTextView.setText(message);
        }

        if (positiveResId != NO_VALUE) {
            this.positiveButton.setText(positiveResId);
        } else {
            positiveButton.setText(positiveText);
        }

        if (negativeResId != NO_VALUE) {
            this.negativeButton.setText(negativeResId);
        } else {
            negativeButton.setText(negativeText);
        }

        if (neutralResId != NO_VALUE) {
            this.neutralButton.setText(neutralResId);
        } else {
            neutralButton.setText(neutralText);
        }

        //set event handler to buttons
        positiveButton.setOnClickListener(positiveListener);
        negativeButton.setOnClickListener(negativeListener);
        neutralButton.setOnClickListener(neutralListener);


        //adjust layout
        if (TextUtils.isEmpty(titleView.getText())) {
            titleView.setVisibility(View.GONE);
            headerDivider.setVisibility(View.GONE);
        }

        String text1 = positiveButton.getText().toString();
        String text2 = negativeButton.getText().toString();
        String text3 = neutralButton.getText().toString();
        // A button counts as enabled only when its text, from either source, is non-empty.
        boolean positiveBtnEnabled = !TextUtils.isEmpty(text1);
        boolean negativeBtnEnabled = !TextUtils.isEmpty(text2);
        boolean neutralBtnEnabled = !TextUtils.isEmpty(text3);

        if (positiveBtnEnabled && negativeBtnEnabled && neutralBtnEnabled) {

        } else if (positiveBtnEnabled && negativeBtnEnabled) {
            neutralButton.setVisibility(View.GONE);
            buttonDivider2.setVisibility(View.GONE);
        } else if (positiveBtnEnabled || negativeBtnEnabled || neutralBtnEnabled) {
            positiveButton.setVisibility(positiveBtnEnabled ? View.VISIBLE : View.GONE);
            negativeButton.setVisibility(negativeBtnEnabled ? View.VISIBLE : View.GONE);
            neutralButton.setVisibility(neutralBtnEnabled ? View.VISIBLE : View.GONE);

            buttonDivider1.setVisibility(positiveBtnEnabled && (negativeBtnEnabled || neutralBtnEnabled) ? View.VISIBLE : View.GONE);
            buttonDivider2.setVisibility(negativeBtnEnabled && neutralBtnEnabled ? View.VISIBLE : View.GONE);
        } else {
            // No button has text, so the whole panel and the divider above it are hidden.
            buttonPanelDivider.setVisibility(View.GONE);
            buttonPanel.setVisibility(View.GONE);
        }


        // A custom layout replaces the default text view; it is inflated with no parent and added
        // to the container before the hook runs.
        if (customLayoutId != NO_VALUE) {
            defaultTextView.setVisibility(View.GONE);

            View contentView = inflater.inflate(customLayoutId, null);
            contentContainer.addView(contentView);

            onContentContainerReady(contentContainer);
        } else {
            defaultTextView.setVisibility(View.VISIBLE);
        }

        // The local contentView above shadows the field, so this returns the root inflated in
        // bindViews, not the custom view.
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a fragment destroyed before init ever ran.
        if (positiveListener != null) {
            positiveListener.detach();
        }

        if (negativeListener != null) {
            negativeListener.detach();
        }

        if (neutralListener != null) {
            neutralListener.detach();
        }

        keepMessageQueueAlive();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base class handles the dismiss first; the optional listener is told afterwards, and
        // in BasicDialogActivity it finishes the activity.
        super.onDismiss(dialog);

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Inflates a fresh copy of the basic layout on each call, without a parent, and reassigns
     * every view field; it needs layoutInflater from init. button1, button2 and button3 are the
     * positive, negative and neutral buttons.
     */
    public void bindViews() {
        contentView = layoutInflater.inflate(LAYOUT_ID, null);
        titleView = (TextView) contentView.findViewById(R.id.dialog_title);
        headerDivider = contentView.findViewById(R.id.dialog_header_divider);

        contentContainer = (RelativeLayout) contentView.findViewById(R.id.dialog_content_container);
        defaultTextView = (TextView) contentView.findViewById(R.id.dialog_default_text);

        buttonPanelDivider = contentView.findViewById(R.id.dialog_button_panel_divider);
        buttonPanel = contentView.findViewById(R.id.dialog_button_panel);
        positiveButton = (Button) contentView.findViewById(R.id.button1);
        negativeButton = (Button) contentView.findViewById(R.id.button2);
        neutralButton = (Button) contentView.findViewById(R.id.button3);

        buttonDivider1 = contentView.findViewById(R.id.button_divider1);
        buttonDivider2 = contentView.findViewById(R.id.button_divider2);
    }

    public void setOnDismissListener(onDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Skips showing when the fragment is already added, so repeated calls add it once. An
     * IllegalStateException from show, such as after the fragment manager has saved its state, is
     * logged at verbose level instead of thrown. Needs init first for fragmentManager and tag.
     */
    public void showSafely() {
        try {
            if (!this.isAdded()) {
                this.show(fragmentManager, tag);
            }
        } catch (IllegalStateException e) {
            Log.verbose(TAG, "show dialog " + e.toString());
        }
    }


    /**
     * Callback with no arguments, fired after each dismiss.
     */
    public interface onDismissListener {
        public void onDismiss();
    }
}
