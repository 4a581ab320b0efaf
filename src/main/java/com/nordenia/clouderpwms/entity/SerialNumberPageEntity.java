/*
 * Adapts a SKU detail for the serial-number page. It extends BaseSkuDetailEntity with a document
 * id, actual and received quantities, a serial-number flag, a BatchPageTypeEnum function type, the
 * serial-number list and a position.
 */
package com.nordenia.clouderpwms.entity;

import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.BatchPageTypeEnum;
import com.nordenia.clouderpwms.entity.ReturnEntity.SerialNumber;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

/**
 * 序列号页面适配器entity
 */

public class SerialNumberPageEntity extends BaseSkuDetailEntity {
    String dlyorder;// 单据id
    double actualqty;// 实际数量
    /**
     * Stored as an int rather than a boolean, so any integer value can be kept.
     */
    int sNEnabled;//  是否启用序列号
    double actualReceived;// 实收数量
    BatchPageTypeEnum funcType;// 功能类型
    List<SerialNumber> serialNOs;// 序列号
    /**
     * A plain int with no bounds check, which is 0 until setPosition is called.
     */
    int position;

    public String getDlyorder() {
        return dlyorder;
    }

    public void setDlyorder(String dlyorder) {
        this.dlyorder = dlyorder;
    }

    public double getActualqty() {
        return actualqty;
    }

    public void setActualqty(double actualqty) {
        this.actualqty = actualqty;
    }

    public BatchPageTypeEnum getFuncType() {
        return funcType;
    }

    public void setFuncType(BatchPageTypeEnum type) {
        funcType = type;
    }

    public double getActualReceived() {
        return actualReceived;
    }

    public void setActualReceived(double actualReceived) {
        this.actualReceived = actualReceived;
    }


    public int getsNEnabled() {
        return sNEnabled;
    }

    public void setsNEnabled(int sNEnabled) {
        this.sNEnabled = sNEnabled;
    }

    /**
     * Returns the stored list itself, so callers that edit it change this entity's serial numbers.
     */
    public List<SerialNumber> getSerialNOs() {
        return serialNOs;
    }

    public void setSerialNOs(List<SerialNumber> serialNOs) {
        this.serialNOs = serialNOs;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


}
