package com.daldaren.component.commonlib.api.disk;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

/**
 * One cloud-disk file tag (id and name), as listed by the server.
 */
public class CloudLabel implements IGsonEntity {
    public String id;
    public String name;
}
