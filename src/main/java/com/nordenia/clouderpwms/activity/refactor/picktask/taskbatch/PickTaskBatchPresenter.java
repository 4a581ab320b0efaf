/*
 * Drives a pick-task batch selection screen: it copies the caller's page entity, shows it, then
 * loads the batch stock for the SKU on the shelf. If the shelf query returns nothing and the shelf
 * is a temp working ID, it falls back to all batches of the product. Both paths go through
 * initPickCombineBatch, which merges the fetched batches into selectedBatchList. The merge also
 * lowers each batch's reserved quantity by the original allocation and by stock already in use.
 * The merged list becomes the page entity's batch list, which setSelectBatchInputCount edits by
 * position and getResultData hands back.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.taskbatch;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.goodsquery.GoodsQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfquery.ShelfQueryModel;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.BatchPageTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchEntity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.BatchStockInUseEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.GetBatchEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.BaseBatchInfoEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GetGoodsStorageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.common.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PickTaskBatchPresenter implements IPickTaskBatchContract.Presenter {

    IPickTaskBatchContract.View mView;

    /**
     * Used only by the product-wide fallback query in queryBatchQty; shelf stock goes through
     * GoodsQueryModel instead.
     */
    IPickTaskBatchContract.Model mModel = new PickTaskBatchModel();

    /**
     * Shared page state that the callbacks mutate; getResultData returns this same object, so the
     * caller sees every edit.
     */
    private PTypeBatchPageEntity pTypeBatchPageEntity;
    /**
     * Starts as the caller's batch list and is merged and extended in place by
     * initPickCombineBatch before being set as the page's batch list.
     */
    private List<PTypeBatchEntity> selectedBatchList;

    public PickTaskBatchPresenter(IPickTaskBatchContract.View mView) {
        this.mView = mView;
        this.pTypeBatchPageEntity = new PTypeBatchPageEntity();
    }

    @Override
    public void getInitData(PTypeBatchPageEntity entity) {
        // A null entity does nothing: the view is not initialised and no query is sent.
        if (entity != null) {
            pTypeBatchPageEntity.setBaseunitname(entity.getBaseunitname());
            pTypeBatchPageEntity.setUnitinfos(entity.getUnitinfos());
            pTypeBatchPageEntity.setTypeEnum(entity.getTypeEnum());
            pTypeBatchPageEntity.setTitle(entity.getTitle());
            pTypeBatchPageEntity.setShelfID(entity.getShelfID());
            pTypeBatchPageEntity.setSkuID(entity.getSkuID());
            pTypeBatchPageEntity.setPicUrl(entity.getPicUrl());
            pTypeBatchPageEntity.setNeedInputToatalCount(entity.getNeedInputToatalCount());
            pTypeBatchPageEntity.setPtypeid(entity.getPtypeid());
            pTypeBatchPageEntity.setProtectdays(entity.getProtectdays());
            pTypeBatchPageEntity.setSection(entity.getSection());
            pTypeBatchPageEntity.setPosition(entity.getPosition());
            pTypeBatchPageEntity.setOriginalBatchList(entity.getOriginalBatchList());
            pTypeBatchPageEntity.setDownShelf(entity.isDownShelf());
            pTypeBatchPageEntity.setBatchStockInUseEntityList(entity.getBatchStockInUseEntityList());
            this.selectedBatchList = entity.getBatchList();

            // Replaced with an empty list so the merge loops and the sort in queryPickBatch can
            // run without a null check.
            if (this.selectedBatchList == null) {
                this.selectedBatchList = new ArrayList<>();
            }

            // The view is initialised before the query so it can show the header while the batch
            // stock loads.
            mView.initData(this.pTypeBatchPageEntity);
            queryPickBatch(this.pTypeBatchPageEntity.getSkuID(), this.pTypeBatchPageEntity.getShelfID());
        }
    }

    @Override
    public PTypeBatchPageEntity getResultData() {
        return this.pTypeBatchPageEntity;
    }

    @Override
    public boolean setSelectBatchInputCount(int position, int inputCount) {
        // The position must index the batch list set by a successful query callback, since that is
        // where the page's batch list is filled.
        PTypeBatchEntity changeData = this.pTypeBatchPageEntity.getBatchList().get(position);
        boolean isShowSubmit = true;

        ShelfQueryModel shelfQueryModel = new ShelfQueryModel();

        // On a temp working shelf any count is accepted. Elsewhere the cap is unitQty minus
        // reserveUnitQty: with 10 and 3, an input of 7 is stored, while 8 shows a dialog, leaves
        // the entry unchanged and returns false.
        if (shelfQueryModel.isTempWorkingID(this.pTypeBatchPageEntity.getShelfID())) {
            changeData.setInputQty(inputCount);
            mView.showBatchList(this.pTypeBatchPageEntity);
        } else {
            if (inputCount <= (changeData.getUnitQty() - changeData.getReserveUnitQty())) {
                changeData.setInputQty(inputCount);
                mView.showBatchList(this.pTypeBatchPageEntity);
            } else {
                isShowSubmit = false;
                mView.showMessageDialog("超出库存数量");
            }
        }
        return isShowSubmit;
    }

    /**
     * 查询货位批次
     */
    private void queryPickBatch(String skuID, final String shelfID) {
        mView.setLoadingIndicator(true);

        GoodsQueryModel model = new GoodsQueryModel();
        model.getGoodsStorage(skuID, shelfID, null, new IBaseModel.IRequestCallback<GetGoodsStorageEntity>() {
            @Override
            public void Success(GetGoodsStorageEntity result) {
                // An empty result falls back to the product-wide batch query only for a temp
                // working shelf; any other shelf reports empty stock.
                if (result.Result == null || result.Result.size() == 0) {
                    ShelfQueryModel shelfQueryModel = new ShelfQueryModel();
                    if (shelfQueryModel.isTempWorkingID(pTypeBatchPageEntity.getShelfID())) {
                        queryBatchQty(pTypeBatchPageEntity.getPtypeid());
                    } else {
                        mView.showQueryFailMessage("货位批次库存为空");
                    }
                } else {
                    // Only the first storage record is used; its batch infos feed the merge.
                    GoodsStorage currentBatchStorage = result.Result.get(0);
                    initPickCombineBatch(currentBatchStorage.getBatchinfos(), false);

                    // Sorts ascending by orderfield. Batches the merge newly appends carry
                    // orderfield 1, so they sort after any previously selected entry with a lower
                    // value.
                    Collections.sort(selectedBatchList, new Comparator<PTypeBatchEntity>() {
                        @Override
                        public int compare(PTypeBatchEntity o1, PTypeBatchEntity o2) {
                            return o1.getOrderfield() - o2.getOrderfield();
                        }
                    });

                    pTypeBatchPageEntity.setBatchList(selectedBatchList);
                    mView.showBatchList(pTypeBatchPageEntity);
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showMessageDialog(data + errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    /**
     * 查询商品当前库存批次
     *
     * @param ptypeid 商品编号
     */
    private void queryBatchQty(String ptypeid) {
        mView.setLoadingIndicator(true);
        mModel.queryPtypebatch(ptypeid, new IBaseModel.IRequestCallback<GetBatchEntity>() {
            @Override
            public void Success(GetBatchEntity result) {
                // Inventory check pages go ahead even with a null or empty result; the merge skips
                // a null list and keeps only the previously selected batches.
                if ((result.getResult() != null && result.getResult().size() != 0) ||
                        pTypeBatchPageEntity.getTypeEnum() == BatchPageTypeEnum.GoodsInventoryCheck ||
                        pTypeBatchPageEntity.getTypeEnum() == BatchPageTypeEnum.ShelfInventoryCheck) {
                    initPickCombineBatch(result.getResult(), true);

                    pTypeBatchPageEntity.setBatchList(selectedBatchList);
                    // The view is initialised a second time before the list is shown. Unlike the
                    // shelf path, this path does not sort the list.
                    mView.initData(pTypeBatchPageEntity);
                    mView.showBatchList(pTypeBatchPageEntity);
                } else {
                    mView.showQueryFailMessage("该商品没有批次信息");
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showQueryFailMessage(errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    /**
     * 构建列表数据
     *
     * @param orignallist 服务器返回的原数据
     * @param istempwork  是否暂存区
     */
    private void initPickCombineBatch(List<BaseBatchInfoEntity> orignallist, boolean istempwork) {
        // Builds one batch entity per server record, normalising its dates first so the key
        // comparisons below match on a common format.
        List<PTypeBatchEntity> orignalstocklist = new ArrayList<>();
        if (orignallist != null) {
            for (BaseBatchInfoEntity entity : orignallist) {
                setTimeAndFormat(entity);

                PTypeBatchEntity batch = new PTypeBatchEntity();
                batch.setBatchNo(entity.getBatchNo());
                batch.setExpirationDate(entity.getExpirationDate());
                batch.setProduceDate(entity.getProduceDate());
                batch.setReserveUnitQty(entity.getReserveUnitQty());
                batch.setShelfID(pTypeBatchPageEntity.getShelfID());
                batch.setSkuID(pTypeBatchPageEntity.getSkuID());
                batch.setUnitSkuID(pTypeBatchPageEntity.getSkuID());
                // The fallback list is queried by product id alone, so its quantities are not
                // taken as stock on this shelf and unitQty is 0.
                if (istempwork) {
                    batch.setUnitQty(0);
                } else {
                    batch.setUnitQty(entity.getUnitQty());
                }
                batch.setQty(entity.getQty());
                batch.setProtectdays(pTypeBatchPageEntity.getProtectdays());
                // Restores a count entered earlier for the same batch, looked up from
                // selectedBatchList.
                batch.setInputQty(getInputedCount(entity));
                orignalstocklist.add(batch);
            }
        }

        // Batches match on batch number, produce date and expiration date. Each original batch's
        // unitQty is subtracted from the reserve, floored at 0: a reserve of 5 with 2 gives 3, and
        // with 7 gives 0.
        List<PTypeBatchEntity> orignalBatchList = this.pTypeBatchPageEntity.getOriginalBatchList();
        //计算调整配货量后的可配货量
        for (PTypeBatchEntity orignalbatch : orignalBatchList) {
            for (PTypeBatchEntity entity : orignalstocklist) {
                if (orignalbatch.getBatchNo().equals(entity.getBatchNo()) &&
                        orignalbatch.getProduceDate().equals(entity.getProduceDate()) &&
                        orignalbatch.getExpirationDate().equals(entity.getExpirationDate())) {
                    if (entity.getReserveUnitQty() - orignalbatch.getUnitQty() < 0) {
                        entity.setReserveUnitQty(0);
                    } else {
                        entity.setReserveUnitQty(entity.getReserveUnitQty() - orignalbatch.getUnitQty());
                    }
                }
            }
        }

        //计算异动占用的库存
        List<BatchStockInUseEntity> batchStockInUseEntityList = this.pTypeBatchPageEntity.getBatchStockInUseEntityList();
        // If planQty exceeds the reserve, the reserve becomes 0 and inputQty is not added back.
        // Otherwise the result is reserve minus planQty plus inputQty: 10, 4 and 1 give 7.
        for (BatchStockInUseEntity entity : batchStockInUseEntityList) {
            for (PTypeBatchEntity batchEntity : orignalstocklist) {
                if (batchEntity.getBatchNo().equals(entity.getBatchNo()) &&
                        batchEntity.getProduceDate().equals(entity.getProduceDate()) &&
                        batchEntity.getExpirationDate().equals(entity.getExpirationDate())) {
                    if (batchEntity.getReserveUnitQty() - entity.getPlanQty() < 0) {
                        batchEntity.setReserveUnitQty(0);
                    } else {
                        batchEntity.setReserveUnitQty(batchEntity.getReserveUnitQty() - entity.getPlanQty() + entity.getInputQty());
                    }
                }
            }
        }

        //保留之前选择确认过的批次数据
        for (PTypeBatchEntity batchEntity : selectedBatchList) {
            for (PTypeBatchEntity oldStock : orignalstocklist) {
                if (batchEntity.getBatchNo().equals(oldStock.getBatchNo()) &&
                        batchEntity.getProduceDate().equals(oldStock.getProduceDate()) &&
                        batchEntity.getExpirationDate().equals(oldStock.getExpirationDate())) {
                    batchEntity.setReserveUnitQty(oldStock.getReserveUnitQty());
                    batchEntity.setQty(oldStock.getQty());
                    batchEntity.setUnitQty(oldStock.getUnitQty());
                }
            }
        }

        //判断选取出的新的批次，不同的，叠加保存
        for (PTypeBatchEntity entity : orignalstocklist) {
            // Uses the entity's equals to decide whether a stock batch is already selected. Unseen
            // ones are appended with orderfield 1, and existing entries are never removed.
            if (!selectedBatchList.contains(entity)) {
                entity.setOrderfield(1);
                selectedBatchList.add(entity);
            }
        }
    }

    /**
     * 处理网络数据，格式化时间
     */
    public static void setTimeAndFormat(BaseBatchInfoEntity stock) {
        // Null or empty dates, and dates starting with 0001, become empty strings. Any other date
        // is reformatted to yyyy-MM-dd in place on the passed entity.
        if (StringUtils.isNullOrEmpty(stock.getProduceDate()) || (stock.getProduceDate() != null && stock.getProduceDate().startsWith("0001")))
            stock.setProduceDate("");
        else
            stock.setProduceDate(TimeUtils.getFormatDateString(stock.getProduceDate(), "yyyy-MM-dd"));
        if (StringUtils.isNullOrEmpty(stock.getExpirationDate()) || (stock.getExpirationDate() != null && stock.getExpirationDate().startsWith("0001")))
            stock.setExpirationDate("");
        else
            stock.setExpirationDate(TimeUtils.getFormatDateString(stock.getExpirationDate(), "yyyy-MM-dd"));
    }

    /**
     * 获取批次已配货数量
     */
    private double getInputedCount(BaseBatchInfoEntity entity) {
        // Returns the input count of the first selected entry matching on the three keys, or 0 if
        // none matches. The entity's dates have already been formatted at this point, so selected
        // entries must hold dates in the same format to match.
        if (selectedBatchList == null) {
            return 0;
        }
        for (PTypeBatchEntity batchEntity : selectedBatchList) {
            if (batchEntity.getBatchNo().equals(entity.getBatchNo()) &&
                    batchEntity.getExpirationDate().equals(entity.getExpirationDate()) &&
                    batchEntity.getProduceDate().equals(entity.getProduceDate())) {
                return batchEntity.getInputQty();
            }
        }
        return 0;
    }
}
