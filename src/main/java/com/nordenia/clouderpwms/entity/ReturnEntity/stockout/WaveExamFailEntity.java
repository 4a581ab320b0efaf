/*
 * Holds the per-order results of a wave check as a list of WaveFailInfo. Each entry carries a pick
 * index, a status string, an error code, a freight number and a message.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockout;

import java.util.List;

/**
 * Per-order results of a wave inspection.
 */
public class WaveExamFailEntity {
    /**
     * checkresults stays null until set, so null and an empty list are different cases for
     * callers.
     */
    private List<WaveFailInfo> checkresults;

    public List<WaveFailInfo> getCheckresults() {
        return checkresults;
    }

    public void setCheckresults(List<WaveFailInfo> checkresults) {
        this.checkresults = checkresults;
    }

    /**
     * One order of the wave: status is "true" when it passed.
     */
    public static class WaveFailInfo {
        /**
         * pickindex is a String, so positions compare as text; for example, "10" sorts before "9".
         */
        private String pickindex;
        /**
         * status is text, not a boolean. A caller testing for a pass must compare strings, for
         * example "true".equals(status), which is also false when status is null.
         */
        private String status;
        /**
         * errorcode and msg are stored as received, and nothing here links one to the other.
         */
        private String errorcode;
        private String freightno;
        private String msg;

        public String getPickindex() {
            return pickindex;
        }

        public void setPickindex(String pickindex) {
            this.pickindex = pickindex;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getErrorcode() {
            return errorcode;
        }

        public void setErrorcode(String errorcode) {
            this.errorcode = errorcode;
        }

        public String getFreightno() {
            return freightno;
        }

        public void setFreightno(String freightno) {
            this.freightno = freightno;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
