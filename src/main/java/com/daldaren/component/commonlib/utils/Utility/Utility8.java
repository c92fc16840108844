package com.daldaren.component.commonlib.utils.Utility;

/**
 * Utilities for Android 2.2 and above.
 */
public class Utility8 extends Utility7 {

}
