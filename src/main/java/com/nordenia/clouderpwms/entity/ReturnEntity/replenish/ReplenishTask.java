/*
 * Holds one page of replenish tasks as a list of DatasBean rows. Each row carries a task number, a
 * status code, a source type, a consumer id and three quantity totals. The class only stores these
 * values and does not derive any of them.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.replenish;

import java.util.List;

/**
 * 补货任务列表(分页)
 */
public class ReplenishTask {

    /**
     * datas is not created here, so it stays null until setDatas is called. Callers must handle
     * null separately from an empty page.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * 补货任务：status 0 未认领，1 拣货中，2 待上架；sourcetype 2 为预警单
     */
    public static class DatasBean {
        private String number;
        /**
         * status is a plain int with no range check here, so codes other than those listed above
         * pass through unchanged.
         */
        private int status;
        /**
         * consumerid is kept as a String, so ids compare as text and not as numbers.
         */
        private String consumerid;
        private int sourcetype;
        /**
         * skukindcount is a double even though it counts kinds, so the value is stored exactly as
         * given, with no rounding.
         */
        private double skukindcount;
        /**
         * skuqtytotal and realputoutskuqtytotal are doubles, so fractional quantities such as 2.5
         * are kept. Nothing here checks one total against the other.
         */
        private double skuqtytotal;
        private double realputoutskuqtytotal;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getConsumerid() {
            return consumerid;
        }

        public void setConsumerid(String consumerid) {
            this.consumerid = consumerid;
        }

        public int getSourcetype() {
            return sourcetype;
        }

        public void setSourcetype(int sourcetype) {
            this.sourcetype = sourcetype;
        }

        public double getSkukindcount() {
            return skukindcount;
        }

        public void setSkukindcount(double skukindcount) {
            this.skukindcount = skukindcount;
        }

        public double getSkuqtytotal() {
            return skuqtytotal;
        }

        public void setSkuqtytotal(double skuqtytotal) {
            this.skuqtytotal = skuqtytotal;
        }

        public double getRealputoutskuqtytotal() {
            return realputoutskuqtytotal;
        }

        public void setRealputoutskuqtytotal(double realputoutskuqtytotal) {
            this.realputoutskuqtytotal = realputoutskuqtytotal;
        }
    }
}
