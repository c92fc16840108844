/*
 * Seek and stop operations; MediaController calls seekTo with milliseconds.
 */
package com.daldaren.basicres.widgets.sightvideo;

public interface IVideoControlInterface {

    void seekTo(int position);

    void stop();
}
