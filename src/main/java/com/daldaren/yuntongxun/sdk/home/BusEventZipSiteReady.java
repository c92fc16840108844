/*
 * Event object that carries a list of strings, stored as given and exposed through a public field.
 */
package com.daldaren.yuntongxun.sdk.home;

import java.util.List;

/**
 * Holds the list reference passed in, which may be null or empty.
 */
public class BusEventZipSiteReady {
    public List<String> indexes;

    public BusEventZipSiteReady(List<String> indexes) {
        this.indexes = indexes;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (indexes != null && indexes.size() > 0) {
            for (String index : indexes) {
                stringBuilder.append(",");
            }
        }
        return "BusEventZipSiteReady{" +
                "indexes=" + stringBuilder.toString() +
                '}';
    }
}
