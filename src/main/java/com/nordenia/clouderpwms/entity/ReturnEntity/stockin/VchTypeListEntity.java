/*
 * Wraps a list of VchTypeEntity type-and-count pairs, exposed as a public field and through plain
 * accessors.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockin;

import java.util.List;

public class VchTypeListEntity  {

    public List<VchTypeEntity> vchtypes;

    public List<VchTypeEntity> getVchtypes() {
        return vchtypes;
    }

    public void setVchtypes(List<VchTypeEntity> vchtypes) {
        this.vchtypes = vchtypes;
    }
}
