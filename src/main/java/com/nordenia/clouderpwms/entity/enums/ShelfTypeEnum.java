/*
 * Holds shelf type codes as string constants, and GetShelfType joins an array of them with commas
 * using StringUtils.join.
 */
package com.nordenia.clouderpwms.entity.enums;

import com.nordenia.clouderpwms.utils.common.StringUtils;

public class ShelfTypeEnum {

    public static String ALL = "";
    public static String Area = "1";
    public static String JiaArea = "2";
    public static String ShelfArea  = "3";
    public static String Container = "4";

    public static String GetShelfType(String[] shelfType){
        return  StringUtils.join(shelfType,",");

    }
}
