/*
 * trim makes "   " count as empty. Lengths up to 128 characters pass and 129 fails.
 */
package com.minovan.util.helpers;

public class NameUtils {

    /**
     * Null, blank or longer than 128 characters.
     */
    public static boolean isInvalidName(String name) {
        return isEmpty(name) || name.length() > 128;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
