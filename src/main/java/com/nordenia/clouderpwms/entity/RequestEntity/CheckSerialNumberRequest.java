/*
 * Builds a request that checks whether serial numbers can be used. It carries a warehouse id and a
 * details string. A static nested Details type holds the product id, goods quantity, serial-number
 * flag and serial-number list.
 */
package com.nordenia.clouderpwms.entity.RequestEntity;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.entity.ReturnEntity.SerialNumber;
import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

import java.util.List;

/**
 * 序列号能否进行使用的检测
 */

public class CheckSerialNumberRequest extends ApiCommonBase {
    private String ktypeid;
    private String details;//JSON格式

    public String getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    /**
     * Passes the stored string through fastjson JSON.toJSONString, so the result is that string
     * encoded as a quoted, escaped JSON string literal rather than the raw text; for example, abc
     * comes back with double quotes around it.
     */
    public String getDetails() {
        return JSON.toJSONString(details);
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * Static, so it can be built and serialized on its own without an enclosing request instance.
     */
    public  static class Details {
        private String ptypeid;
        private int goodsQty;
        private int sNEnabled;
        private List<SerialNumber> serialNOs;

        public String getPtypeid() {
            return ptypeid;
        }

        public void setPtypeid(String ptypeid) {
            this.ptypeid = ptypeid;
        }

        public List<SerialNumber> getSerialNOs() {
            return serialNOs;
        }

        public void setSerialNOs(List<SerialNumber> serialNOs) {
            this.serialNOs = serialNOs;
        }

        public int getsNEnabled() {
            return sNEnabled;
        }

        public void setsNEnabled(int sNEnabled) {
            this.sNEnabled = sNEnabled;
        }

        public int getGoodsQty() {
            return goodsQty;
        }

        public void setGoodsQty(int goodsQty) {
            this.goodsQty = goodsQty;
        }
    }
}
