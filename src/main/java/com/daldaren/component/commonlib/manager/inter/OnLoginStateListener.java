package com.daldaren.component.commonlib.manager.inter;

import com.daldaren.component.commonlib.manager.LoginStatus;

/**
 * Result of a login: success once the account is registered, otherwise the status that ended it.
 */
public interface OnLoginStateListener {

    void LoginSuccess();

    void LoginFailure(LoginStatus callReason);
}
