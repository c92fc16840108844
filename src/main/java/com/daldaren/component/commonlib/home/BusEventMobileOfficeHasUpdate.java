/*
 * Carries one boolean, set in the constructor, telling its receivers whether an update exists.
 */
package com.daldaren.component.commonlib.home;

public class BusEventMobileOfficeHasUpdate {

    public boolean hasUpdate = false;

    public BusEventMobileOfficeHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }
}
