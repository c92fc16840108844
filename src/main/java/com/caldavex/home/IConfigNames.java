/*
 * Name of the stored configuration that holds the home tab settings.
 */
package com.caldavex.home;

public interface IConfigNames {
    String HOME_TAB_CONFIG = "home_tab";
}
