/*
 * Interface exposing an icon, a display name and a username as strings.
 */
package com.daldaren.basicres.ui.edu;

public interface CustomMsgPresenter {
    String getIcon();

    String getName();

    String getUsername();
}
