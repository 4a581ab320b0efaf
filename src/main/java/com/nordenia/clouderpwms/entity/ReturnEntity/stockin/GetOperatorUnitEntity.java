/*
 * Wraps the receipt-bill filter options. Result holds a list of UnitEntity in btypes and a list of
 * OperatorEntity in etypes.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockin;

import java.util.List;

/**
 * 收货单筛选条件：往来单位与经手人列表
 */
public class GetOperatorUnitEntity {
    public OperatorUnitEntity Result;

    /**
     * It is a static nested class, so it can be built without an outer GetOperatorUnitEntity. Both
     * of its lists stay null until set.
     */
    public static class OperatorUnitEntity {
        private List<UnitEntity> btypes;
        private List<OperatorEntity> etypes;

        public List<UnitEntity> getBtypes() {
            return btypes;
        }

        public void setBtypes(List<UnitEntity> btypes) {
            this.btypes = btypes;
        }

        public List<OperatorEntity> getEtypes() {
            return etypes;
        }

        public void setEtypes(List<OperatorEntity> etypes) {
            this.etypes = etypes;
        }
    }
}
