/*
 * Commands to hide or show the sight toolbar from elsewhere.
 */
package com.daldaren.basicres.widgets.sightvideo;

public interface OnToolbarInterface {
    void hideSightToolbar();

    void showSightToolbar();
}
