/*
 * Holds one key and value pair and reports whether both parts are filled in.
 */
package com.daldaren.basicres.api;

import android.text.TextUtils;

public class CircleContextData {
    public String contextKey;
    public String contextValue;

    public boolean isComplete() {
        // TextUtils.isEmpty treats null and "" alike, so this is true only when both strings hold
        // at least one character.
        return !TextUtils.isEmpty(contextKey) && !TextUtils.isEmpty(contextValue);
    }
}
