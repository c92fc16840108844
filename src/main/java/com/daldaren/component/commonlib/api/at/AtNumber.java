/*
 * Gson entity holding a number together with an int start and end.
 */
package com.daldaren.component.commonlib.api.at;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class AtNumber implements IGsonEntity {
    public String number;
    public int start;
    public int end;
};
