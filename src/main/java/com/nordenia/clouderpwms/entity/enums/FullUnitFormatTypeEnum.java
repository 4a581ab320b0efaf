package com.nordenia.clouderpwms.entity.enums;

/**
 * How UnitRateHelper writes a full unit quantity: plain, or with the unit rate in brackets.
 */
public enum FullUnitFormatTypeEnum {
    Normal,
    Brackets
}
