/*
 * One emptiness test, isEmpty, plus four aliases that all return its negation. Any other type,
 * including arrays and numbers such as 0, counts as non-empty.
 */
package com.evnono.publicresourcetrading.util;

import java.util.Collection;
import java.util.Map;

/**
 * null, an empty CharSequence, Collection or Map, and Boolean false count as empty.
 */
public class ValidateUtil {

    public static boolean isEmpty(Object o) {
        if (o == null) return true;
        if (o instanceof CharSequence) return ((CharSequence) o).length() == 0;
        if (o instanceof Collection) return ((Collection) o).isEmpty();
        if (o instanceof Map) return ((Map) o).isEmpty();
        // Boolean.FALSE counts as empty, so isValid(false) returns false.
        if (o instanceof Boolean) return !(Boolean) o;
        return false;
    }

    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }

    public static boolean isValid(Object o) {
        return isNotEmpty(o);
    }

    public static boolean hasItems(Object o) {
        return isNotEmpty(o);
    }

    public static boolean isNotEmptyList(Object o) {
        return isNotEmpty(o);
    }
}
