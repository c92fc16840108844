/*
 * Declares an empty class with no fields or methods.
 */
package com.daldaren.yuntongxun.sdk.manager;

public class ActivityManager {
}
