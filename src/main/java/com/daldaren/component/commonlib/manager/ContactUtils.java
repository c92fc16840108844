/*
 * Resolves a username to a display name through the bind-view listener held by IMPluginManager,
 * and can write that name into a TextView.
 */
package com.daldaren.component.commonlib.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.daldaren.component.commonlib.manager.inter.OnIMBindViewListener;

public class ContactUtils {

    /**
     * Returns true only when a non-empty name was found and set; otherwise the TextView keeps its
     * current text.
     */
    public static boolean bindContactName(Context context, TextView tv, String username){
        String userName = resolveContactName(context, username);
        if(!TextUtils.isEmpty(userName)){
            tv.setText(userName);
            return true;
        }
        return false;
    }

    /**
     * Returns null when no listener is registered; otherwise it returns whatever the listener
     * gives back, which may itself be null or empty.
     */
    public static String resolveContactName(Context context, String username){
        OnIMBindViewListener onIMBindViewListener = IMPluginManager.getManager(context).getImBindViewListener();
        if (onIMBindViewListener != null) {
            String userName = onIMBindViewListener.getContactName(context, username);
            return userName;
        }
        return null;
    }
}
