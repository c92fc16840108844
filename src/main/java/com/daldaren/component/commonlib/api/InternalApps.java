package com.daldaren.component.commonlib.api;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Me" tab app grid from the server configuration (tab param): a list of items, each with a
 * name, icon, url and a built-in type "0".."8" (space, work, traffic, cloud disk, mass contacts,
 * collect, settings, JS demo), or a url to open.
 */
public class InternalApps {

    /**
     * Known built-in item types, in ascending order.
     */
    public static final String[] TYPES = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8"};

    public static class Response implements IGsonEntity {
        public boolean isGrid;
        public List<ItemResponse> items = new ArrayList<ItemResponse>();
    }

    public static class ItemResponse implements IGsonEntity {
        public String name;
        public String iconUrl;
        public String url;
        public String type;
    }

    public static Response fromJson(String json) {
        return JsonHelper.fromJson(json, Response.class);
    }
}
