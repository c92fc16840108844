/*
 * Gson-mapped holder for a single product IP address string, read and written through plain
 * accessors.
 */
package com.daldaren.component.commonlib.api;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class Data implements IGsonEntity {

    public String productIp;	//ip地址
    
    public String getProductIp() {
        return productIp;
    }

    public void setProductIp(String productIp) {
        this.productIp = productIp;
    }
}
