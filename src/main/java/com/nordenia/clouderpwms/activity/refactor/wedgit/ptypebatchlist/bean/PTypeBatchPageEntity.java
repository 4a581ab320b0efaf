/*
 * Carries everything the batch list page shows for one goods item: header data, the working and
 * original batch lists, unit conversions, the entry type and stock-in-use records. Totals are not
 * stored but recomputed from batchList on each call, while the needed and actual input totals are
 * stored values set by callers. The stock-in-use list is created lazily so callers can always add
 * to it.
 */
package com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean;

import com.nordenia.clouderpwms.entity.BatchStockInUseEntity;
import com.nordenia.clouderpwms.entity.base.UnitRateEntity;

import java.util.ArrayList;
import java.util.List;

public class PTypeBatchPageEntity {
    private String picUrl;//图片路径
    private String title;//标题
    private String skuID;//商品id
    private String shelfID;//货架id
    /**
     * The list the totals below are summed from; it may be null, and each element must be non-null
     * or the sums throw.
     */
    private List<PTypeBatchEntity> batchList;//批次数据源


    /**
     * Selects which entry point opened the page; the bean stores it without acting on it.
     */
    private BatchPageTypeEnum typeEnum;//入口类型
    /**
     * A stored target, unlike getInputTotalCount, which is recomputed from the batches each time.
     */
    private double needInputToatalCount;//需录入的总数

    private int protectdays;//保质期
    private String ptypeid;//商品id
    private String sectiontype;
    private int section;
    private int position;

    private String baseunitname;//基本单位名称
    private List<UnitRateEntity> unitinfos;//商品单位信息
    /**
     * Kept beside batchList so edits can be compared with or reverted to the batches as first
     * loaded.
     */
    private List<PTypeBatchEntity> originalBatchList;//原始批次

    /**
     * Stored by callers; it is not kept in step with getInputTotalCount automatically.
     */
    private double actualInputTotalCount;//输入的总数

    private boolean isDownShelf = false;

    private List<BatchStockInUseEntity> batchStockInUseEntityList;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSkuID() {
        return skuID;
    }

    public void setSkuID(String skuID) {
        this.skuID = skuID;
    }

    public String getShelfID() {
        return shelfID;
    }

    public void setShelfID(String shelfID) {
        this.shelfID = shelfID;
    }

    public List<PTypeBatchEntity> getBatchList() {
        return batchList;
    }

    public void setBatchList(List<PTypeBatchEntity> batchList) {
        this.batchList = batchList;
    }

    public BatchPageTypeEnum getTypeEnum() {
        return typeEnum;
    }

    public void setTypeEnum(BatchPageTypeEnum typeEnum) {
        this.typeEnum = typeEnum;
    }

    /**
     * Sums getUnitQty over every batch on each call; a null list gives 0. Example: batches with
     * unit quantities 5 and 3 give 8.
     */
    public double getTotalCount() {
        if (batchList == null) {
            return 0;
        }
        double total = 0;
        for (PTypeBatchEntity item : batchList) {
            total += item.getUnitQty();
        }
        return total;
    }

    /**
     * Sums what was typed into each batch; returns 0 when the list is null, and an empty list also
     * gives 0.
     */
    public double getInputTotalCount() {
        if (batchList == null) {
            return 0;
        }
        double total = 0;
        for (PTypeBatchEntity item : batchList) {
            total += item.getInputQty();
        }
        return total;
    }

    /**
     * Sums reserved quantities the same way; with no list the result is 0.
     */
    public double getTotalReserveUnitQty() {
        if (batchList == null) {
            return 0;
        }
        double total = 0;
        for (PTypeBatchEntity item : batchList) {
            total += item.getReserveUnitQty();
        }
        return total;
    }

    /**
     * Reserved stock is not pickable. Example: unit quantities 5 and 3 with reserves 2 and 0 give
     * 8 - 2 = 6. The list is walked twice per call, and the result can be negative if reserves
     * exceed stock.
     */
    public double getTotalCanPickQty() {
        return getTotalCount() - getTotalReserveUnitQty();
    }

    public double getNeedInputToatalCount() {
        return needInputToatalCount;
    }

    public void setNeedInputToatalCount(double needInputToatalCount) {
        this.needInputToatalCount = needInputToatalCount;
    }

    public int getProtectdays() {
        return protectdays;
    }

    public void setProtectdays(int protectdays) {
        this.protectdays = protectdays;
    }

    public String getPtypeid() {
        return ptypeid;
    }

    public void setPtypeid(String ptypeid) {
        this.ptypeid = ptypeid;
    }

    public String getSectiontype() {
        return sectiontype;
    }

    public void setSectiontype(String sectiontype) {
        this.sectiontype = sectiontype;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getBaseunitname() {
        return baseunitname;
    }

    public void setBaseunitname(String baseunitname) {
        this.baseunitname = baseunitname;
    }

    public List<UnitRateEntity> getUnitinfos() {
        return unitinfos;
    }

    public void setUnitinfos(List<UnitRateEntity> unitinfos) {
        this.unitinfos = unitinfos;
    }

    public List<PTypeBatchEntity> getOriginalBatchList() {
        return originalBatchList;
    }

    public void setOriginalBatchList(List<PTypeBatchEntity> originalBatchList) {
        this.originalBatchList = originalBatchList;
    }

    public double getActualInputTotalCount() {
        return actualInputTotalCount;
    }

    public void setActualInputTotalCount(double actualInputTotalCount) {
        this.actualInputTotalCount = actualInputTotalCount;
    }

    public boolean isDownShelf() {
        return isDownShelf;
    }

    public void setDownShelf(boolean downShelf) {
        isDownShelf = downShelf;
    }

    /**
     * Never returns null: the first call on an empty field stores a new ArrayList, so items a
     * caller adds to the returned list stay in this bean.
     */
    public List<BatchStockInUseEntity> getBatchStockInUseEntityList() {
        if (batchStockInUseEntityList == null) {
            batchStockInUseEntityList = new ArrayList<>();
        }
        return batchStockInUseEntityList;
    }

    public void setBatchStockInUseEntityList(List<BatchStockInUseEntity> batchStockInUseEntityList) {
        this.batchStockInUseEntityList = batchStockInUseEntityList;
    }
}
