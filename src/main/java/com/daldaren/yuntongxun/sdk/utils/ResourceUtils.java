/*
 * Looks up resource ids by name in the app's own package through Resources.getIdentifier, with one
 * method per resource type. getIdentifier returns 0 when no resource of that name and type exists.
 */
package com.daldaren.yuntongxun.sdk.utils;

import android.content.Context;

public class ResourceUtils {
    public static final String drawableType = "drawable";
    public static final String stringType = "string";
    public static final String colorType = "color";
    public static final String layoutType = "layout";
    public static final String idType = "id";
    public static final String dimenType = "dimen";
    public static final String mipmapType = "mipmap";
    public static final String arrayType = "array";

    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, colorType, context.getPackageName());
    }
    public static int getDimenId(Context context, String name) {
        return context.getResources().getIdentifier(name, dimenType, context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, drawableType, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, layoutType, context.getPackageName());
    }

    public static int getMipmapId(Context context, String name) {
        return context.getResources().getIdentifier(name, mipmapType, context.getPackageName());
    }

    public static int getArrayId(Context context, String name) {
        return context.getResources().getIdentifier(name, arrayType, context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, stringType, context.getPackageName());
    }

    /**
     * When the name is unknown, the id is 0, and getString throws Resources.NotFoundException
     * instead of returning a value.
     */
    public static String getString2(Context context, String name) {
        int stringId = getStringId(context, name);
        return context.getResources().getString(stringId);
    }


    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, idType, context.getPackageName());
    }
}
