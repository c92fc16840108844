package com.daldaren.component.commonlib.utils.Utility;

/**
 * Utilities for API level 7 and above.
 */
public class Utility7 extends Utility5 {

}
