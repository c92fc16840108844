/*
 * Single-field input dialog whose field is one of four EditTexts in dialog_input_dialog, chosen by
 * InputType and made visible when the content container is ready. The type, initial text and
 * maximum length are read only at that point, so they must be set first.
 * setOnInputCompletedListener wires both buttons. With a listener, confirm reports the text and
 * hides the keyboard, while cancel reports cancellation, hides the keyboard and dismisses. With
 * null, neither button gets a click handler.
 */
package com.daldaren.yuntongxun.sdk.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.basicres.widgets.DetachableOnClickListener;
import com.daldaren.yuntongxun.sdk.R;

public class InputDialog extends BasicDialog {

    public interface OnInputCompletedListener {
        void onInputCompleted(String text);

        void onCancel();
    }

    public enum InputType {

        /**
         * Each constant holds the id of the EditText it selects in the layout.
         */
        TEXT(R.id.edittext), DIGIT(R.id.edittext_digit), PASSWORD(R.id.edittext_password), MONEY(R.id.edittext_money);
        public int resId;

        InputType(int resId) {
            this.resId = resId;
        }

        public int getResId() {
            return resId;
        }
    }

    public EditText inputEdit;
    public OnInputCompletedListener completedListener;

    public InputType inputType = InputType.TEXT;

    /**
     * 0 means no length limit, and setMaxLength clamps negative values to 0.
     */
    public int maxLength = 0;
    public String text = null;

    public void setMaxLength(int maxLength) {
        if (maxLength < 0) {
            maxLength = 0;
        }
        this.maxLength = maxLength;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Uses inputEdit, so it works only after onContentContainerReady has found the field.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public DetachableOnClickListener confirmClickListener = new DetachableOnClickListener() {
        @Override
        public void onClick(View view) {
            // Confirm hides the keyboard but, unlike cancel, does not call dismiss here.
            if (completedListener != null) {
                completedListener.onInputCompleted(inputEdit.getText().toString());
                hideKeyboard();
            }

        }
    };

    public DetachableOnClickListener cancelClickListener = new DetachableOnClickListener() {
        @Override
        public void onClick(View view) {
            if (completedListener != null) {
                completedListener.onCancel();
                hideKeyboard();
                dismiss();
            }

        }
    };


    @Override
    public InputDialog create(Context context, FragmentManager fm) {
        super.createWithLayout(context, fm, R.layout.dialog_input_dialog);
        return this;
    }

    public InputDialog setOnInputCompletedListener(OnInputCompletedListener completedListener) {
        this.completedListener = completedListener;
        if (completedListener != null) {
            // Cancel is attached to the positive slot and OK to the negative slot.
            setPositiveButton(R.string.cancel, cancelClickListener);
            setNegativeButton(R.string.ok, confirmClickListener);
        } else {
            setPositiveButton(R.string.cancel, null);
            setNegativeButton(R.string.ok, null);
        }
        return this;
    }

    public InputDialog setInputType(InputType inputType) {
        this.inputType = inputType;
        return this;
    }

    @Override
    public void onContentContainerReady(RelativeLayout contentContainer) {
        // The chosen id decides which of the four fields is shown and read, and the other fields
        // are left as laid out.
        inputEdit = (EditText) contentContainer.findViewById(inputType.getResId());
        inputEdit.setVisibility(View.VISIBLE);
        if (text != null) {
            inputEdit.setText(text);
            inputEdit.setSelection(text.length());
        }
        if (maxLength > 0) {
            // The filter is applied after setText, so a longer initial text stays as it is and
            // only new input is limited.
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        ((RelativeLayout.LayoutParams) inputEdit.getLayoutParams()).width = RelativeLayout.LayoutParams.MATCH_PARENT;

    }
}
