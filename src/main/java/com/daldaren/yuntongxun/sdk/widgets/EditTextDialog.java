/*
 * Dialog with two text fields, one for a card property name and one for its value, built from
 * set_card_layout. Texts given through setProperty and setValue are stored, then copied into the
 * fields once the base class reports the content container ready, with the cursor placed at the
 * end. getProperty and getValue read the live fields instead of the stored strings.
 */
package com.daldaren.yuntongxun.sdk.widgets;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.yuntongxun.sdk.R;

public class EditTextDialog extends BasicDialog {

    public interface OnInputCompletedListener {
        void onInputCompleted(String property, String text);

        void onCancel();
    }

    public EditText propertyEdit;
    public EditText valueEdit;
    /**
     * Null leaves a field as laid out. Set these before the content is ready, because later calls
     * do not update the fields.
     */
    public String property = null;
    public String value = null;

    @Override
    public BasicDialog create(Context context, FragmentManager fm) {
        return super.createWithLayout(context, fm, R.layout.set_card_layout);
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns "" until onContentContainerReady has found the field, so the result is never null.
     */
    public String getProperty() {
        if (propertyEdit != null) {
            return propertyEdit.getText().toString();
        }else {
            return "";
        }
    }

    public String getValue() {
        if (valueEdit != null) {
            return valueEdit.getText().toString();
        }else {
            return "";
        }
    }

    @Override
    public void onContentContainerReady(RelativeLayout contentContainer) {
        // Removes the base content view's padding, so together with the MATCH_PARENT widths below
        // the fields span the dialog; the width casts need both fields to sit in a LinearLayout.
        contentView.setPadding(0, 0, 0, 0);

        propertyEdit = (EditText) contentContainer.findViewById(R.id.card_property_et);
        valueEdit = (EditText) contentContainer.findViewById(R.id.card_value_et);
        ((LinearLayout.LayoutParams) propertyEdit.getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;
        ((LinearLayout.LayoutParams) valueEdit.getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (property != null) {
            propertyEdit.setText(property);
            // Placing the selection at the text length puts the cursor after the preset text.
            propertyEdit.setSelection(property.length());
        }
        if (value != null) {
            valueEdit.setText(value);
            valueEdit.setSelection(value.length());
        }
    }

}
