/*
 * Provides static helpers for array sizing and handling. The rounding methods all go through
 * roundUpCapacity, scaling the count up by the element width and back down. newTypedArray shares
 * arrayCache across calls and reuses zero-length arrays per component class.
 */
package com.daldaren.basicres.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class ArrayUtils {
    public static final int TABLE_SIZE = 73;
    public static Object[] EMPTY_ARRAY = new Object[0];
    // Empty arrays cached per component type, indexed by identity hash
    public static Object[] arrayCache = new Object[TABLE_SIZE];

    public static int roundToMultipleOf2(final int n) {
        return roundUpCapacity(n * 2) / 2;
    }

    /**
     * Scales to bytes and back: n=3 gives 12, which rounds to 20, so 5 slots.
     */
    public static int roundToMultipleOf4(final int n) {
        return roundUpCapacity(n * 4) / 4;
    }

    public static int roundToMultipleOf8(final int n) {
        return roundUpCapacity(n * 8) / 8;
    }

    /**
     * Picks the smallest value of the form 2^i minus 12, for i from 4, that holds n: n=5 skips 4
     * and returns 20. Values above every candidate come back unchanged.
     */
    public static int roundUpCapacity(final int n) {
        for (int i = 4; i < 32; ++i) {
            final int capacity = (1 << i) - 12;
            if (n <= capacity) {
                return capacity;
            }
        }
        return n;
    }

    /**
     * Compares the first n bytes. The same reference, including two nulls, counts as equal, while
     * a single null or either array shorter than n does not. An n of zero or less gives true for
     * two non-null arrays.
     */
    public static boolean arraysPrefixEqual(final byte[] array, final byte[] array2, final int n) {
        boolean b = true;
        if (array == array2) {
            return b;
        }
        if (array == null || array2 == null) {
            return false;
        }
        if (array.length < n) {
            return false;
        }
        if (array2.length < n) {
            return false;
        }
        for (int i = 0; i < n; ++i) {
            if (array[i] != array2[i]) {
                b = false;
                return b;
            }
        }
        return b;
    }

    public static <T> T[] newTypedArray(final Class<T> clazz) {
        T[] value = null;
        if (clazz == Object.class) {
            value = (T[]) ArrayUtils.EMPTY_ARRAY;
        }
        else {
            // The slot is the identity hash divided by 8, with the sign bit cleared, modulo the
            // table size. A slot holds one class at a time, so a collision replaces the cached
            // array.
            final int n = (System.identityHashCode(clazz) / 8 & Integer.MAX_VALUE) % ArrayUtils.TABLE_SIZE;
            final T[] array = (T[])ArrayUtils.arrayCache[n];
            if (array != null && array.getClass().getComponentType() == clazz) {
                return array;
            }
            final Object instance = Array.newInstance(clazz, 0);
            value = (T[])instance;
            ArrayUtils.arrayCache[n] = instance;
        }
        return value;
    }

    public static <T> boolean containsElement(final T[] array, final T t) {
        for (final T element : array) {
            // A null element matches only a null target; otherwise equals decides.
            if (element == null) {
                if (t == null) {
                    return true;
                }
                continue;
            }
            else {
                if (t != null && element.equals(t)) {
                    return true;
                }
                continue;
            }
        }
        return false;
    }

    public static boolean containsInt(final int[] array, final int n) {
        for (final int element : array) {
            if (element == n) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null or empty separator becomes a space, and a null or empty array gives null. {"a","b"}
     * with "," gives "a,b", and a single element is returned as is.
     */
    public static String joinStrings(final String[] array, String separator) {
        if (separator == null || separator.length() == 0) {
            separator = " ";
        }
        if (array != null && array.length > 0) {
            if (array.length == 1) {
                return array[0];
            }
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < array.length - 1; ++i) {
                sb.append(array[i] + separator);
            }
            sb.append(array[array.length - 1]);
            return sb.toString();
        }
        return null;
    }

    /**
     * A null input gives an empty list, not null.
     */
    public static ArrayList<String> toArrayList(final String[] array) {
        final ArrayList<String> list = new ArrayList<String>();
        if (array != null && array.length > 0) {
            for (int length = array.length, i = 0; i < length; ++i) {
                list.add(array[i]);
            }
        }
        return list;
    }

    public static int roundToMultipleOf4Ext(final int n) {
        return roundUpCapacity(n * 4) / 4;
    }

    public static int roundToMultipleOf4Second(final int n) {
        return roundUpCapacity(n * 4) / 4;
    }

    public static int roundToMultipleOf2Ext(final int n) {
        return roundUpCapacity(n * 2) / 2;
    }

    public static int capacityFor(final int n) {
        return roundUpCapacity(n);
    }
}
