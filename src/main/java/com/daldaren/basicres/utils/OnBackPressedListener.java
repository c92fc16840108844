/*
 * Callback with a single hook for handling a back press.
 */
package com.daldaren.basicres.utils;

public interface OnBackPressedListener {
    void onBackPressed();
}
