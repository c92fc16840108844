package com.daldaren.component.commonlib.manager.inter;

import com.daldaren.component.commonlib.manager.MYEError;

/**
 * Result of the SDK initialisation (the SIP stack start broadcast by the IM client).
 */
public interface InitListener {

    void onInitSuccess();

    void onInitFailed(MYEError error);
}
