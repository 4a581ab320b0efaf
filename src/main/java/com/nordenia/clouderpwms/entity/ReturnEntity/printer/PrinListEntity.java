package com.nordenia.clouderpwms.entity.ReturnEntity.printer;

/**
 * A printer known to the print component.
 */
public class PrinListEntity {
    public String name;

    public String getName() {
        return name;
    }
}
