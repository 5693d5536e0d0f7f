/*
 * Builds strings of the given length from lowercase a to z, each letter picked uniformly by one
 * shared Random; a length of 0 gives an empty string.
 */
package com.minovan.util;

import java.util.Random;

public class RandomStrings {

    private static Random random = new Random();

    public static String randomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; ++i) {
            int index = random.nextInt(chars.length());
            sb.append(chars.charAt(index));
        }
        return sb.toString();
    }
}
