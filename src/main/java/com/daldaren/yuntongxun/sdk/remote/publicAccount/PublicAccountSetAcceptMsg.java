/*
 * Request body that sets whether messages from the account named by spcode are accepted.
 */
package com.daldaren.yuntongxun.sdk.remote.publicAccount;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class PublicAccountSetAcceptMsg {
    public class Request implements IGsonEntity{
        public String spcode;
        public boolean acceptMsg;
    }
}
