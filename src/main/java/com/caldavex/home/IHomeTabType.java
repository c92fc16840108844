/*
 * Integer codes for home tab types, checked by HomeTabData and the fragment factory; TYPE_UNKNOWN
 * marks placeholder tabs.
 */
package com.caldavex.home;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public interface IHomeTabType extends IGsonEntity {

    int TYPE_MESSAGE = 1;
    int TYPE_CONTACT = 2;
    int TYPE_SHARE = 3;
    int TYPE_ME = 4;
    int TYPE_REMOTE_URL = 5;
    int TYPE_LOCAL_SITE = 6;
    int TYPE_RN = 7;
    int TYPE_HOME_PAGE =8;
    int TYPE_MOBILE_OFFICE=9;
    int TYPE_UNKNOWN = 100;
}
