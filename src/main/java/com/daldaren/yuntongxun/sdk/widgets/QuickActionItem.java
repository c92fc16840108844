/*
 * An item view holding an icon and a text label. Each setter looks up its child view by id every
 * time it runs, so a layout containing those ids must already be inflated into this view before
 * any setter is called.
 */
package com.daldaren.yuntongxun.sdk.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaren.yuntongxun.sdk.R;

public class QuickActionItem extends LinearLayout {

    public QuickActionItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Set icon drawable.
     *
     * @param drawable icon drawable
     */
    public void setImageDrawable(Drawable drawable) {
        ((ImageView) findViewById(R.id.quickaction_icon)).setImageDrawable(drawable);
    }

    /**
     * Set icon drawable resource.
     *
     * @param resourceID icon drawable resource
     */
    public void setImageResource(int resourceID) {
        ((ImageView) findViewById(R.id.quickaction_icon)).setImageResource(resourceID);
    }

    public void setText(CharSequence text) {
        final ImageView iconView = ((ImageView) findViewById(R.id.quickaction_icon));
        ((TextView) findViewById(R.id.quickaction_text)).setText(text);
        // The label doubles as the icon's content description, so accessibility services read the
        // same text.
        iconView.setContentDescription(text);
    }
}
