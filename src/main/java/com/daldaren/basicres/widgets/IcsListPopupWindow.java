package com.daldaren.basicres.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * Drop-down list popup anchored to a view (the toolbar title menus and the public-account action
 * menu). A ListPopupWindow that also remembers its content width and can size itself to the
 * space below the toolbar.
 */
public class IcsListPopupWindow extends ListPopupWindow {

    public int contentWidth;

    public IcsListPopupWindow(Context context) {
        super(context);
    }

    @Override
    public void setContentWidth(int width) {
        contentWidth = width;
        super.setContentWidth(width);
    }

    public int getContentWidth() {
        return contentWidth;
    }

    /**
     * A popup that is not focusable leaves key events and the soft keyboard with the window
     * below; for a list popup this is the modal flag.
     */
    public void setFocusable(boolean focusable) {
        setModal(focusable);
    }

    /**
     * Height for a popup opened under the toolbar: WRAP_CONTENT, or with fillBelow the whole
     * height between the toolbar's bottom edge and the bottom of the screen. A popup without a
     * content width yet, or without a toolbar, wraps its content.
     */
    public static int computeHeight(int contentWidth, View toolbar, boolean fillBelow) {
        if (!fillBelow || contentWidth <= 0 || toolbar == null) {
            return WRAP_CONTENT;
        }
        Rect visible = new Rect();
        toolbar.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        toolbar.getLocationOnScreen(location);
        int toolbarBottom = location[1] + toolbar.getHeight();
        int available = visible.bottom - toolbarBottom;
        return available > 0 ? available : WRAP_CONTENT;
    }
}
