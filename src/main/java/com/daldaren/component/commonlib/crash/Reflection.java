package com.daldaren.component.commonlib.crash;

import com.daldaren.component.commonlib.utils.Log;

import java.lang.reflect.Field;

/**
 * Reflection helpers (used by tests to reset singletons and switches).
 */
public class Reflection {

    private static final String TAG = "Reflection";

    /**
     * Sets a field, private ones included: a static field of the class when target is a Class,
     * otherwise a field of target (searched up its class hierarchy). Returns false when there is
     * no such field or it can not be set.
     */
    public static boolean setFieldValue(Object target, String fieldName, Object value) {
        if (target == null || fieldName == null) {
            return false;
        }
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        Object owner = target instanceof Class ? null : target;
        while (type != null) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(owner, value);
                return true;
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            } catch (Exception e) {
                Log.logException(TAG, "setFieldValue " + fieldName + " failed", e);
                return false;
            }
        }
        Log.warn(TAG, "no field " + fieldName + " in " + target);
        return false;
    }
}
