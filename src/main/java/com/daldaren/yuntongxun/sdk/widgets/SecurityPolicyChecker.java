/*
 * Decides whether data from an origin is allowed; MyeWebView.checkPolicy consults it.
 */
package com.daldaren.yuntongxun.sdk.widgets;

public interface SecurityPolicyChecker {
    boolean isAllowed(String origin, String data);
}
