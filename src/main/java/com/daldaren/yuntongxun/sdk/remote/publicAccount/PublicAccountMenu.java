/*
 * Request body for a public account's menu, carrying only spcode, plus string constants that name
 * the fields and button types in the menu JSON. PublicAccount.fetchMenus sends the request but
 * does not read these constants.
 */
package com.daldaren.yuntongxun.sdk.remote.publicAccount;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class PublicAccountMenu {
    // Keys and button types of the menu JSON returned for a public account

    public static final String buttonKey = "button";
    public static final String subButtonKey = "sub_button";
    public static final String typeKey = "type";
    public static final String nameKey = "name";
    public static final String keyKey = "key";
    public static final String urlKey = "url";

    public static final String viewType = "view";
    public static final String clickType = "click";

    public static class RequestMenu implements IGsonEntity {
        public String spcode;
    }
}
