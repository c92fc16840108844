/*
 * Shared sight video constants: debug switches, a log tag and video sizing values.
 */
package com.daldaren.basicres.widgets.sightvideo;

import com.daldaren.component.commonlib.MyApplication;

public final class SightVideoDebugConfig {

    public final static boolean DEBUG_ENABLED = true;
    public final static String TAG = "SightVideoDebug";

    /**
     * Read once, when the class initializes, from the application's debuggable flag.
     */
    public final static boolean DEBUG_DRAW = MyApplication.getApplication().isDebuggable();
    public final static boolean DEBUG_LOG = MyApplication.getApplication().isDebuggable();
    public final static int DEFAULT_DELAY_MS = 200;

	public final static int VIDEO_WIDTH = 480;
	public final static int VIDEO_HEIGHT = 640;
	/**
	 * The container sets display height to width times this, matching 640 / 480.
	 */
	public final static float VIDEO_ASPECT_RATIO = 1.33333F;

	public final static int FRAME_RATE = 15;
}
