/*
 * Video display contract: set a source, play with callbacks, pause, show, hide.
 */
package com.daldaren.basicres.widgets.sightvideo;

public interface Display extends IVideoControlInterface {

    void setDataSource(String path);

    void play(PlayCallback listener);

    void pause();

    void show();

    void hide();

}
