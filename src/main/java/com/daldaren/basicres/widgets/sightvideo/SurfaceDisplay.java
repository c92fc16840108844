/*
 * Extends Display with context setup, an availability check and release2.
 */
package com.daldaren.basicres.widgets.sightvideo;

import android.content.Context;

public interface SurfaceDisplay extends Display {
    public void setup(Context c);
    public boolean isAvailable();
    public void release2();
}
