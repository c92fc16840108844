/*
 * Holds the custom permission name the app uses, as a string constant.
 */
package com.caldavex;

public final class Manifest {

  public static final class permission {
    /**
     * Allows Android VOIP features
     */
    public static final String USE_VOIP_PERMISSION="android.permission.com.mye371.USE_VOIP";
  }
}
