package com.daldaren.basicres.eventbus;

/**
 * EventBus event posted when a React Native bundle (index.android.jsbundle) has been unzipped;
 * carries the bundle's file path.
 */
public class BusEventZipRnReady {

    public String bundlePath;

    public BusEventZipRnReady(String bundlePath) {
        this.bundlePath = bundlePath;
    }

    @Override
    public String toString() {
        return "BusEventZipRnReady{" +
                "bundlePath='" + bundlePath + '\'' +
                '}';
    }
}
