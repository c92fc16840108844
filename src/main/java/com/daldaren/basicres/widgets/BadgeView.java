/*
 * Styles a text view as a count badge. The constructor sets centred, bold, white, single-line
 * text. Only when no background was supplied does it also add the pill background, padding,
 * minimum size and 11sp text. show and hide switch between VISIBLE and GONE, so a hidden badge
 * takes no layout space.
 */
package com.daldaren.basicres.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Unread-count badge: white bold text centred on a red pill. A background set in the layout is
 * kept.
 */
public class BadgeView extends AppCompatTextView {

    public static final int DEFAULT_BADGE_COLOR = Color.parseColor("#FFF74C31");

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextColor(Color.WHITE);
        setSingleLine(true);
        // A background set in the layout also skips the padding, minimum size and text size below,
        // so such badges keep their own values.
        if (getBackground() == null) {
            int padding = dp(4);
            setPadding(padding, 0, padding, 0);
            setMinWidth(dp(18));
            setMinHeight(dp(18));
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            GradientDrawable background = new GradientDrawable();
            background.setColor(DEFAULT_BADGE_COLOR);
            // The 9dp radius is half the 18dp minimum height, which gives rounded ends.
            background.setCornerRadius(dp(9));
            setBackground(background);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Converts dp to whole pixels by truncating: 9dp at density 2.75 is 24.75, so 24.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
