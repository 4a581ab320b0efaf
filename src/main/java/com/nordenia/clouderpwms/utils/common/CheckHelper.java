/*
 * Reports true when a list is null or has no elements.
 */
package com.nordenia.clouderpwms.utils.common;

import java.util.List;

public class CheckHelper {
    public static boolean IsNullOrEmpty(List data) {
        return data == null || data.size() == 0;
    }
}
