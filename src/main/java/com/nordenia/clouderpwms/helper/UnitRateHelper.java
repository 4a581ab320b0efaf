/*
 * Splits a signed quantity across an item's units into text such as 2box6pcs, taking units largest
 * rate first. A zero quantity, a null list or fewer than two units give an empty string, and
 * Brackets wraps the result in parentheses.
 */
package com.nordenia.clouderpwms.helper;

import com.nordenia.clouderpwms.entity.base.UnitRateEntity;
import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 换算率
 */
public class UnitRateHelper {

    /**
     * 将物品转换成对应的整零数量
     *
     * @param formatTypeEnum 将数量格式化成规定的格式
     * @param qty            物品数量
     * @param unitinfo       物品单位
     * @return 整零数量
     */
    public static String getFullUnitRate(FullUnitFormatTypeEnum formatTypeEnum, double qty, List<UnitRateEntity> unitinfo) {
        if (qty == 0 || unitinfo == null || unitinfo.size() <= 1) {
            return "";
        }

        // Sorts the caller's list in place, largest rate first, so the greedy split below works;
        // the caller sees this new order afterwards.
        Collections.sort(unitinfo, new Comparator<UnitRateEntity>() {

            @Override
            public int compare(UnitRateEntity lhs, UnitRateEntity rhs) {

                return Double.compare(rhs.getUnitrate(), lhs.getUnitrate());
            }
        });

        StringBuilder resultStrBuilder = new StringBuilder();

        double remainQty = qty;

        if (qty < 0) {
            remainQty = Math.abs(qty);
            resultStrBuilder.append("-");
        }

        for (int i = 0; i < unitinfo.size(); i++) {

            UnitRateEntity currentRate = unitinfo.get(i);

            // The unit whose rate equals the smallest rate takes whatever is left. For example,
            // with rates 12 and 1 and qty 30, 30/12 floors to 2 with remainder 6, giving 2 of the
            // first unit and then 6 of the last.
            if (currentRate.getUnitrate() == unitinfo.get(unitinfo.size() - 1).getUnitrate()) {
                resultStrBuilder.append(String.format("%.0f", remainQty) + currentRate.getUnitname());
                break;
            }

            double fullQty = Math.floor(remainQty / currentRate.getUnitrate());
            remainQty = remainQty % currentRate.getUnitrate();
            if (fullQty != 0.0) {
                resultStrBuilder.append(String.format("%.0f", fullQty) + currentRate.getUnitname());
            }
            if (remainQty == 0) {
                break;
            }
        }

        return formatTypeEnum == FullUnitFormatTypeEnum.Brackets ? String.format("(%s)", resultStrBuilder.toString()) : resultStrBuilder.toString();
    }
}
