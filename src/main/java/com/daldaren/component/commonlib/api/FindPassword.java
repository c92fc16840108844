/*
 * Wraps the Gson-mapped request body for password recovery, which sends a username and a key.
 */
package com.daldaren.component.commonlib.api;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class FindPassword {
    public static class Request implements IGsonEntity {
        public String username;
        public String key;
    }
}
