package com.daldaren.basicres.utils;

import android.widget.Button;

import com.daldaren.basicres.R;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;

/**
 * Gives the toolbar's right image button (the drop-down arrow next to a centred title) its
 * background from the current skin; the selector shows the open state when the button is
 * selected.
 */
public class TopBarRightImageUtils {

    public static volatile TopBarRightImageUtils instance;

    public static TopBarRightImageUtils getInstance() {
        if (instance == null) {
            synchronized (TopBarRightImageUtils.class) {
                if (instance == null) {
                    instance = new TopBarRightImageUtils();
                }
            }
        }
        return instance;
    }

    public void applyRightImage(Button button) {
        if (button != null) {
            button.setBackground(SkinManager.getInstance().getDrawable(R.drawable.toolbar_title_arrow_selector));
        }
    }

    public void setRightImage(Button button) {
        applyRightImage(button);
    }
}
