/*
 * Describes one picked line of a document: product and SKU ids, quantity, whether serial numbers
 * apply, the serial numbers as one string, the document id, a picking index and a list of batch
 * entries. Values are stored as given, and no accessor checks or converts them.
 */
package com.nordenia.clouderpwms.entity;

import com.nordenia.clouderpwms.entity.ReturnEntity.CellBatchListEntity;

import java.util.List;

public class PickOrderDetailEntity {
    private String ptypeid;//商品id
    private String skuid;//商品属性id
    /**
     * Held as a double, so fractional quantities pass through unchanged.
     */
    private double qty;//数量
    //商品是否启用序列号 若启用序列号，则会更新批次和序列号，SNEnabled为1
    //批次和序列号不启用，可忽略此字段
    private int SNEnabled;
    //序列号信息
    private String SerialNOs;
    //单据id
    private String vchcode;

    /**
     * Kept as a string, and the getter and setter pass it through without parsing it.
     */
    private String PickingIndex;

    //批次列表
    private List<CellBatchListEntity> BatchNos;


    public String getVchcode() {
        return vchcode;
    }

    public void setVchcode(String vchcode) {
        this.vchcode = vchcode;
    }

    public String getPtypeid() {
        return ptypeid;
    }

    public void setPtypeid(String ptypeid) {
        this.ptypeid = ptypeid;
    }

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public int getSNEnabled() {
        return SNEnabled;
    }

    public void setSNEnabled(int SNEnabled) {
        this.SNEnabled = SNEnabled;
    }

    public String getSerialNOs() {
        return SerialNOs;
    }

    /**
     * The parameter name differs in case from the capitalized field, so the assignment reaches the
     * field without needing this.
     */
    public void setSerialNOs(String serialNOs) {
        SerialNOs = serialNOs;
    }

    public String getPickingIndex() {
        return PickingIndex;
    }

    public void setPickingIndex(String pickingIndex) {
        PickingIndex = pickingIndex;
    }

    public List<CellBatchListEntity> getBatchNos() {
        return BatchNos;
    }

    public void setBatchNos(List<CellBatchListEntity> batchNos) {
        BatchNos = batchNos;
    }
}
