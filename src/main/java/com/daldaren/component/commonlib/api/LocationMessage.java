/*
 * Location payload with an address, latitude, longitude and a URL, usable by both Gson and Java
 * serialization. The setters return this, so one chain can fill an instance.
 */
package com.daldaren.component.commonlib.api;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.io.Serializable;

public class LocationMessage implements Serializable, IGsonEntity{
    
    /**
     * A fixed serial version lets serialized instances be read back while the fields stay
     * compatible; change it only when fields change incompatibly.
     */
    public static final long serialVersionUID = 1L;

    public String address;

    public double lat; 
    
    public double lon; 
    
    public String url; 
    
    public LocationMessage() {

    }
    
    public String getAddress(){
        return address;
    }
    
    public double getLat(){
        return lat;
    }
    
    public double getLon(){
        return lon;
    }

    public String getUrl() {
        return url;
    }

    public LocationMessage setAddress(String address) {
        this.address = address;
        return this;
    }

    public LocationMessage setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public LocationMessage setLon(double lon) {
        this.lon = lon;
        return this;
    }

    public LocationMessage setUrl(String url) {
        this.url = url;
        return this;
    }
}
