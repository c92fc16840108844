/*
 * Pause and resume hooks plus a readiness query for sight video.
 */
package com.daldaren.basicres.widgets.sightvideo;

public interface SightVideoCallbacks {

    void onPause();

    void onResume();

    boolean isReady();

}
