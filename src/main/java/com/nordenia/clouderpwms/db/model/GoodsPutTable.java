/*
 * Holds one row of ten fields, a nullable Long id and nine Strings, set through the ten-argument
 * constructor or one setter per field; values pass through untouched, so every field reads back
 * exactly what was last stored, null included.
 */
package com.nordenia.clouderpwms.db.model;

public class GoodsPutTable {
    /**
     * Boxed Long, null until assigned by the constructor or setId.
     */
    private Long id;
    private String type;
    private String userId;
    private String companyName;
    private String warehouseId;
    private String stockRoadList;
    private String containerId;
    private String containerCode;
    /**
     * replenishTaskId and replenishType are independent; setting one leaves the other as it was.
     */
    private String replenishTaskId;
    private String replenishType;

    public GoodsPutTable() {
    }

    /**
     * Parameters bind positionally in declaration order, type through replenishType; nine of the
     * ten are Strings, so swapping, say, containerId and containerCode compiles and stores each in
     * the other's field.
     */
    public GoodsPutTable(Long id, String type, String userId, String companyName, String warehouseId, String stockRoadList, String containerId, String containerCode, String replenishTaskId, String replenishType) {
        this.id = id;
        this.type = type;
        this.userId = userId;
        this.companyName = companyName;
        this.warehouseId = warehouseId;
        // Despite the name this is one String, so a list has to be turned into text before
        // setStockRoadList and parsed back after getStockRoadList.
        this.stockRoadList = stockRoadList;
        this.containerId = containerId;
        this.containerCode = containerCode;
        this.replenishTaskId = replenishTaskId;
        this.replenishType = replenishType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getStockRoadList() {
        return stockRoadList;
    }

    public void setStockRoadList(String stockRoadList) {
        this.stockRoadList = stockRoadList;
    }

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public String getContainerCode() {
        return containerCode;
    }

    public void setContainerCode(String containerCode) {
        this.containerCode = containerCode;
    }

    public String getReplenishTaskId() {
        return replenishTaskId;
    }

    public void setReplenishTaskId(String replenishTaskId) {
        this.replenishTaskId = replenishTaskId;
    }

    public String getReplenishType() {
        return replenishType;
    }

    public void setReplenishType(String replenishType) {
        this.replenishType = replenishType;
    }
}
