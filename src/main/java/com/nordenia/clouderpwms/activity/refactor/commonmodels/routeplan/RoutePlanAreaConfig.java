/*
 * Supplies the fixed shelf area types used for route planning: PickArea, StockArea, HotProArea and
 * InStockZCQArea, in that order. Each call builds a new mutable ArrayList, so a caller may change
 * its result without affecting later calls.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan;

import com.nordenia.clouderpwms.entity.enums.ShelfAreaTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanAreaConfig {
    public static List<String> getContinterPutInPlanArea(){
        List<String> areaList = new ArrayList<>();
        areaList.add(String.valueOf(ShelfAreaTypeEnum.PickArea.getValue()));
        areaList.add(String.valueOf(ShelfAreaTypeEnum.StockArea.getValue()));
        areaList.add(String.valueOf(ShelfAreaTypeEnum.HotProArea.getValue()));
        areaList.add(String.valueOf(ShelfAreaTypeEnum.InStockZCQArea.getValue()));
        return areaList;
    }

    /**
     * Holds the same four areas in the same order as the string list, as Integer values rather
     * than their decimal text.
     */
    public static List<Integer> getContinterPutInPlanAreaInt(){
        List<Integer> areaList = new ArrayList<>();
        areaList.add(ShelfAreaTypeEnum.PickArea.getValue());
        areaList.add(ShelfAreaTypeEnum.StockArea.getValue());
        areaList.add(ShelfAreaTypeEnum.HotProArea.getValue());
        areaList.add(ShelfAreaTypeEnum.InStockZCQArea.getValue());
        return areaList;
    }


    /**
     * Holds the same four area values as getContinterPutInPlanArea, as strings, but built
     * separately, so editing one method's list leaves the other unchanged.
     */
    public static List<String> getReturnShelfPlanArea(){
        List<String> areaList = new ArrayList<>();
        areaList.add(String.valueOf(ShelfAreaTypeEnum.PickArea.getValue()));
        areaList.add(String.valueOf(ShelfAreaTypeEnum.StockArea.getValue()));
        areaList.add(String.valueOf(ShelfAreaTypeEnum.HotProArea.getValue()));
        areaList.add(String.valueOf(ShelfAreaTypeEnum.InStockZCQArea.getValue()));
        return areaList;
    }
}
