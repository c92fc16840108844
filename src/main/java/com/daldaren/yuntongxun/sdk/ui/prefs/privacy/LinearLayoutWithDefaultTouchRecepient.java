/*
 * Passes any touch its children leave unconsumed to one chosen view, after shifting the event into
 * that view's coordinates. With no recipient set, it behaves like a plain LinearLayout.
 */
package com.daldaren.yuntongxun.sdk.ui.prefs.privacy;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class LinearLayoutWithDefaultTouchRecepient extends LinearLayout {
    
    public View defaultTouchRecepient;
    public final Rect tempRect = new Rect();

    public LinearLayoutWithDefaultTouchRecepient(Context context) {
        super(context);
    }

    public LinearLayoutWithDefaultTouchRecepient(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (defaultTouchRecepient == null) {
            return super.dispatchTouchEvent(event);
        } else if (super.dispatchTouchEvent(event)) {
            return true;
        }
        // A zero-size rect at this layout's origin, converted into the recipient's coordinates,
        // holds minus the recipient's offset. For example, a child at (40, 100) gives (-40, -100),
        // so a touch at (50, 120) reaches it as (10, 20).
        tempRect.set(0, 0, 0, 0);
        offsetRectIntoDescendantCoords(defaultTouchRecepient, tempRect);
        // The event is moved in place, so the caller sees the shifted coordinates afterwards.
        event.setLocation(event.getX() + tempRect.left, event.getY() + tempRect.top);
        return defaultTouchRecepient.dispatchTouchEvent(event);
    }

    public void setDefaultTouchRecepient(View view) {
        defaultTouchRecepient = view;
    }

}
