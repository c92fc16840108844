package com.daldaren.component.commonlib.manager;

import com.daldaren.component.commonlib.api.JsLoginDao;

/**
 * Receives the result of a login started from a web page, already in the form sent back to it.
 */
public interface LoginStatusChangeListener {

    void onLoginStatusChanged(JsLoginDao dao);
}
