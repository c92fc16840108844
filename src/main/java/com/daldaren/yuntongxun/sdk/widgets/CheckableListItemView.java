package com.daldaren.yuntongxun.sdk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.daldaren.yuntongxun.sdk.R;

public class CheckableListItemView extends LinearLayout implements Checkable {
    /**
     * The background is left as the layout set it until setChecked(true) is first called.
     */
    public boolean checked = false;

    public CheckableListItemView(Context context) {
        super(context);
    }

    public CheckableListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void requestLayout() {
        forceLayout();

        // Since we are part of a ListView and the requestLayout() is
        // used to layout the item for presentation (rather than
        // because anything has changed in the item view), we disable
        // layout for this item
    }

    @Override
    public void setChecked(boolean checked) {
        // Skips resetting the background when the state does not change.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;

        // Update the background to reflect the checked state
        setBackgroundResource(this.checked ? R.drawable.abs__list_longpressed_holo : R.drawable.transparent);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
