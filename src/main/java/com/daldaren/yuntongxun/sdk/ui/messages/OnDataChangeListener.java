/*
 * Single-method callback, onDataChanged, taking no arguments and returning nothing.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

public interface OnDataChangeListener {
    void onDataChanged();
}
