/*
 * Reads one property of an object, with a default in place of a null object or value.
 */
package kd.occ.ocbase.common.util;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * @description Null-safe getters: "", 0, 0 for a null object or value.
 **/
public class DynamicObjectUtils {

    public static String getString(DynamicObject obj, String prop) {
        // A non-null value of any type gives its toString text.
        return obj == null || obj.get(prop) == null ? "" : obj.get(prop).toString();
    }

    public static long getLong(DynamicObject obj, String prop) {
        // Only null is replaced; any other value is read through obj.getLong.
        return obj == null || obj.get(prop) == null ? 0L : obj.getLong(prop);
    }

    public static BigDecimal getBigDecimal(DynamicObject obj, String prop) {
        return obj == null || obj.get(prop) == null ? BigDecimal.ZERO : obj.getBigDecimal(prop);
    }
}
