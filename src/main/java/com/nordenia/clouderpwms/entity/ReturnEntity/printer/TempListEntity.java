package com.nordenia.clouderpwms.entity.ReturnEntity.printer;

/**
 * A waybill template; type "5" is a CaiNiao template.
 */
public class TempListEntity {
    public String id;
    public String name;
    public String type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
