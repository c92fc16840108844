/*
 * Playback lifecycle events; MediaController implements them, receiving progress in milliseconds
 * and showing whole seconds.
 */
package com.daldaren.basicres.widgets.sightvideo;

public interface PlayCallback {

    void onPause();

    void onPrepared();

    void onPrepareFailed();

    void onStarted();

    void onStartFailed();

    void onStop();

    void onFileNotExists();

    void onProgress(int currentTime);
}
