/*
 * Runs a batch-list screen for one product on one shelf. getInitData copies the caller's page
 * entity into the presenter's own entity, then chooses by page type between showing the supplied
 * batches and fetching them: shelf stock through GoodsQueryModel, product batches through the
 * model's queryPtypebatch, or pick batches merged with the caller's selection. The presenter keeps
 * two pieces of state: pTypeBatchPageEntity holds the list the view renders and getResultData
 * returns, and selectedBatchList holds batches chosen earlier. Quantity edits go through
 * setSelectBatchInputCount, which checks them by page type, and submitBatch sends the entered
 * quantities to adjustShelfBatch. getInitData must run first.
 */
package com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.goodsquery.GoodsQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfquery.ShelfQueryModel;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.BatchPageTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchEntity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.BatchStockInUseEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.PtypeBatchRequestEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.Batch;
import com.nordenia.clouderpwms.entity.ReturnEntity.GetBatchEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.BaseBatchInfoEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GetGoodsStorageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.entity.enums.ShelfAreaTypeEnum;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.common.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PTypeBatchPresenter implements IPTypeBatchListContract.Presenter {
    private IPTypeBatchListContract.View mView;
    /**
     * Page state that each query callback fills and each quantity edit changes; the view and
     * getResultData read this object.
     */
    private PTypeBatchPageEntity pTypeBatchPageEntity;
    private IPTypeBatchListContract.Model mModel;
    /**
     * Null until getInitData runs with a non-null entity, and non-null after that; queryBatchQty
     * and initPickCombineBatch append to it.
     */
    private List<PTypeBatchEntity> selectedBatchList;//选择或者已经添加的batch


    public PTypeBatchPresenter(IPTypeBatchListContract.View view) {
        mView = view;
        // The page entity starts empty and is only filled by getInitData, so other calls made
        // before it find no batch list.
        pTypeBatchPageEntity = new PTypeBatchPageEntity();
        mModel = new PTypeBatchModel();
    }


    @Override
    public void getInitData(PTypeBatchPageEntity initEntity) {

        // A null entity leaves the presenter unset and the view is never told anything.
        if (initEntity != null) {
            pTypeBatchPageEntity.setBaseunitname(initEntity.getBaseunitname());
            pTypeBatchPageEntity.setUnitinfos(initEntity.getUnitinfos());
            pTypeBatchPageEntity.setTypeEnum(initEntity.getTypeEnum());
            pTypeBatchPageEntity.setTitle(initEntity.getTitle());
            pTypeBatchPageEntity.setShelfID(initEntity.getShelfID());
            pTypeBatchPageEntity.setSkuID(initEntity.getSkuID());
            pTypeBatchPageEntity.setPicUrl(initEntity.getPicUrl());
            pTypeBatchPageEntity.setNeedInputToatalCount(initEntity.getNeedInputToatalCount());
            pTypeBatchPageEntity.setPtypeid(initEntity.getPtypeid());
            pTypeBatchPageEntity.setProtectdays(initEntity.getProtectdays());
            pTypeBatchPageEntity.setSection(initEntity.getSection());
            pTypeBatchPageEntity.setPosition(initEntity.getPosition());
            pTypeBatchPageEntity.setOriginalBatchList(initEntity.getOriginalBatchList());
            pTypeBatchPageEntity.setDownShelf(initEntity.isDownShelf());
            pTypeBatchPageEntity.setBatchStockInUseEntityList(initEntity.getBatchStockInUseEntityList());
            // This is the list reference returned by the caller's getter, not a copy, so later
            // appends to selectedBatchList go into that same list.
            selectedBatchList = initEntity.getBatchList();
            if (selectedBatchList == null) {
                selectedBatchList = new ArrayList<>();
            }
            // initData gets the header fields first; for the branches that query asynchronously,
            // the batch list reaches the view later, in the callbacks.
            mView.initData(pTypeBatchPageEntity);
            if (initEntity.getTypeEnum() == BatchPageTypeEnum.Query || initEntity.getTypeEnum() == BatchPageTypeEnum.PackageQuery) {
                pTypeBatchPageEntity.setBatchList(initEntity.getBatchList());
                mView.showBatchList(pTypeBatchPageEntity);
            } else if (initEntity.getTypeEnum() == BatchPageTypeEnum.ShelfInventoryCheck && Common.getSystemConfigData().isShelfbatchnoenabled() && initEntity.getBatchList() != null && initEntity.getBatchList().size() != 0) {
                pTypeBatchPageEntity.setBatchList(initEntity.getBatchList());
                mView.showBatchList(pTypeBatchPageEntity);
            } else if (initEntity.getTypeEnum() == BatchPageTypeEnum.ShelfInventoryCheck && !Common.getSystemConfigData().isShelfbatchnoenabled()) {
                queryBatchQty(pTypeBatchPageEntity.getPtypeid());
            } else if (initEntity.getTypeEnum() == BatchPageTypeEnum.GoodsInventoryCheck) {
                queryBatchQty(pTypeBatchPageEntity.getPtypeid());
            } else if (initEntity.getTypeEnum() == BatchPageTypeEnum.GoodsPackage) {//装箱，不用再查询了
                pTypeBatchPageEntity.setBatchList(initEntity.getBatchList());
                mView.showBatchList(pTypeBatchPageEntity);
            } else if (initEntity.getTypeEnum() == BatchPageTypeEnum.ReturnShelf) {//退货上架
                pTypeBatchPageEntity.setBatchList(initEntity.getBatchList());
                mView.showBatchList(pTypeBatchPageEntity);
            } else {

                if (initEntity.getTypeEnum() == BatchPageTypeEnum.REPLENISH_DOWNSHELF) {//补货下架需要已经选择的列表
                    // The supplied list is kept only so that setReplenishReserveQtyInBatchList can
                    // read each batch's replenish-task reserve from it; loadBatchStock replaces
                    // the list after that.
                    pTypeBatchPageEntity.setBatchList(initEntity.getBatchList());
                }


                // Matched by numeric value rather than by constant; shelf batch adjustment lists
                // the product's batches, not the shelf's stock.
                if (initEntity.getTypeEnum().getValue() == BatchPageTypeEnum.ShelfBatchAdjust.getValue()) {//货位调批次，查ptype表里的批次
                    queryBatchQty(pTypeBatchPageEntity.getPtypeid());
                } else if (initEntity.getTypeEnum() == BatchPageTypeEnum.PickModify) {//拣货改量
                    // The system config flag decides between the batches on the pick order and a
                    // fresh query of the shelf's stock.
                    if (!Common.getSystemConfigData().isIsmodifybatch()) {
                        //不修改批次，就显示拣货订单上的批次列表
                        pTypeBatchPageEntity.setBatchList(initEntity.getBatchList());
                        mView.showBatchList(pTypeBatchPageEntity);
                    } else {
                        queryPickBatch(pTypeBatchPageEntity.getSkuID(), pTypeBatchPageEntity.getShelfID());
                    }
                } else {
                    // Covers every remaining type, including REPLENISH_DOWNSHELF and
                    // ShelfInventoryCheck with an empty list; the first id passed is the page's
                    // SKU id.
                    loadBatchStock(pTypeBatchPageEntity.getTypeEnum(), pTypeBatchPageEntity.getSkuID(), pTypeBatchPageEntity.getShelfID());
                }
            }
        }
    }

    @Override
    public void getShelfPtypeBatchStock(String shelfId, String skuId) {
    }

    /**
     * 获取修改后的实体
     */
    @Override
    public PTypeBatchPageEntity getResultData() {
        // Returns the live entity that the presenter keeps changing, so the caller sees every
        // entered quantity in its batch list.
        return pTypeBatchPageEntity;
    }


    /**
     * 判断批次是否已经在选中的列表中，如果不在则直接添加到list，否则更新数量
     */
    @Override
    public boolean addOrUpdateBatch(Batch batch, int lastQty) {
        // Matching uses only batch number and produce date; expiration date is ignored here. The
        // lastQty argument plays no part in the result.
        int index = findBatchInList(batch.getBatchno(), batch.getProducedate());
        boolean result;
        if (index != -1) {
            // An existing batch gets the new quantity through the same per-type checks as a manual
            // edit, so the result is false whenever those checks refuse it.
            boolean addByInput = setSelectBatchInputCount(index, batch.getQty());
            result = addByInput;
        } else {
            // A new batch is appended without any quantity check and the method returns true; this
            // needs the page's batch list to already exist.
            pTypeBatchPageEntity.getBatchList().add(cast2PTypeBatch(batch));
            mView.showBatchList(pTypeBatchPageEntity);
            result = true;
        }
        return result;
    }

    /**
     * 调整数量,index是批次在外部列表中的index
     */
    @Override
    public boolean setSelectBatchInputCount(int index, int count) {
        // The index refers to the page's batch list, as findBatchInList returns it.
        PTypeBatchEntity entity = pTypeBatchPageEntity.getBatchList().get(index);
        boolean result;
        if (pTypeBatchPageEntity.getTypeEnum() == BatchPageTypeEnum.ShelfBatchAdjust) {

            // The new total may not drop below what is already reserved: with reserve 4, a count
            // of 3 is refused and a count of 4 is accepted.
            if (count < entity.getReserveUnitQty()) {
                result = false;
                mView.showMessageDialog("调整后的数量不能小于批次已占用数量");
            } else {
                entity.setInputQty(count);
                mView.showBatchList(pTypeBatchPageEntity);
                result = true;
            }
        } else {
            int sectionType = 0;
            // The section type arrives as text from loadBatchStock. An empty value counts as 0,
            // and non-numeric text would make Integer.parseInt throw NumberFormatException.
            if (!StringUtils.isNullOrEmpty(pTypeBatchPageEntity.getSectiontype())) {
                sectionType = Integer.parseInt(pTypeBatchPageEntity.getSectiontype());
            }

            // On shelves of these four section types any count is accepted, before any page-type
            // rule is checked.
            if (sectionType == ShelfAreaTypeEnum.InStockZCQArea.getValue() || sectionType == ShelfAreaTypeEnum.OutStockZCQArea.getValue() || sectionType == ShelfAreaTypeEnum.PickBackStockZCQArea.getValue() || sectionType == ShelfAreaTypeEnum.SaleBackStockZCQArea.getValue()) {

                entity.setInputQty(count);
                mView.showBatchList(pTypeBatchPageEntity);
                result = true;
            } else if (pTypeBatchPageEntity.getTypeEnum() == BatchPageTypeEnum.REPLENISH_DOWNSHELF) {

                // Stock reserved by the replenish task itself is handed back to the allowance:
                // unitQty 10, reserve 4, task reserve 3 allows up to 10 - 4 + 3 = 9, so 9 passes
                // and 10 is refused.
                if (entity.getUnitQty() >= count + entity.getReserveUnitQty() - entity.getReplenishTaskReserveQty()) {
                    entity.setInputQty(count);
                    mView.showBatchList(pTypeBatchPageEntity);
                    result = true;
                } else {
                    result = false;
                    mView.showMessageDialog("超出库存数量");
                }
            } else if (pTypeBatchPageEntity.getTypeEnum() == BatchPageTypeEnum.REPLENISH_UPSHELF) {

                // Only the total still to be put up limits the count, not the batch's own stock.
                if (pTypeBatchPageEntity.getNeedInputToatalCount() >= count) {
                    entity.setInputQty(count);
                    mView.showBatchList(pTypeBatchPageEntity);
                    result = true;
                } else {
                    result = false;
                    mView.showMessageDialog("超出可上架数量");
                }

            } else if (pTypeBatchPageEntity.getTypeEnum() == BatchPageTypeEnum.GoodsInventoryCheck || pTypeBatchPageEntity.getTypeEnum() == BatchPageTypeEnum.ShelfInventoryCheck) {
                // Inventory checks record any counted quantity, even above stock, since the count
                // is what is being entered.
                entity.setInputQty(count);
                mView.showBatchList(pTypeBatchPageEntity);
                result = true;

            } else if (pTypeBatchPageEntity.getTypeEnum() == BatchPageTypeEnum.GoodsPackage) {//装箱

                // A unitQty of 0 means nothing of this batch remains to pack, so any count is
                // refused with its own message.
                if (entity.getUnitQty() == 0) {
                    result = false;
                    mView.showMessageDialog("该批次已经装箱完毕");
                } else if (count > entity.getUnitQty()) {
                    result = false;
                    mView.showMessageDialog("超出订单商品数量");
                } else {
                    entity.setInputQty(count);
                    mView.showBatchList(pTypeBatchPageEntity);
                    result = true;
                }
            } else if (pTypeBatchPageEntity.getTypeEnum() == BatchPageTypeEnum.PickModify) {//拣货改量

                if (!Common.getSystemConfigData().isIsmodifybatch()) {
                    // The limit is unitQty minus reserve: unitQty 10 and reserve 4 allow counts up
                    // to 6.
                    if (count > entity.getUnitQty() - entity.getReserveUnitQty()) {
                        result = false;
                        mView.showMessageDialog("超出应拣数量");
                    } else {
                        entity.setInputQty(count);
                        mView.showBatchList(pTypeBatchPageEntity);
                        result = true;
                    }
                } else {
                    // On a temporary working shelf no stock limit is applied.
                    boolean isTemp = new ShelfQueryModel().isTempWorkingID(pTypeBatchPageEntity.getShelfID());

                    if (isTemp) {
                        entity.setInputQty(count);
                        mView.showBatchList(pTypeBatchPageEntity);
                        result = true;
                    } else {
                        if (entity.getUnitQty() >= count + entity.getReserveUnitQty()) {
                            entity.setInputQty(count);
                            mView.showBatchList(pTypeBatchPageEntity);
                            result = true;
                        } else {
                            result = false;
                            mView.showMessageDialog("超出库存数量");
                        }
                    }
                }
            } else {
                // The default rule requires unitQty >= count + reserve: unitQty 10 and reserve 4
                // accept 6 and refuse 7.
                if (entity.getUnitQty() >= count + entity.getReserveUnitQty()) {
                    entity.setInputQty(count);
                    mView.showBatchList(pTypeBatchPageEntity);
                    result = true;
                } else {
                    result = false;
                    mView.showMessageDialog("超出库存数量");
                }
            }
        }
        return result;
    }


    /**
     * 获取货位res上的库存数量
     */
    private void loadBatchStock(final BatchPageTypeEnum typeEnum, final String ptypeid, final String shelfID) {

        // Completed switches the indicator off again, whichever of Success or Failed ran.
        mView.setLoadingIndicator(true);

        final List<PTypeBatchEntity> batchEntityList = new ArrayList<PTypeBatchEntity>();

        GoodsQueryModel queryModel = new GoodsQueryModel();
        queryModel.getGoodsStorage(ptypeid, shelfID, null, new IBaseModel.IRequestCallback<GetGoodsStorageEntity>() {
            @Override
            public void Success(GetGoodsStorageEntity data) {

                // An empty result leaves the page's batch list as it was and only shows a message.
                if (data.Result == null || data.Result.size() == 0) {
                    mView.showQueryFailMessage("货位批次库存为空");
                } else {
                    // Only the first storage record is used; any further records in the result are
                    // ignored.
                    GoodsStorage goodsStorage = data.Result.get(0);
                    for (BaseBatchInfoEntity batchInfoEntity : goodsStorage.getBatchinfos()) {
                        // Dates are normalised first so that the three-field comparison in
                        // getInputedCount matches the selected list's date form.
                        setTimeAndFormat(batchInfoEntity);

                        PTypeBatchEntity batchEntity = new PTypeBatchEntity();
                        batchEntity.setBatchNo(batchInfoEntity.getBatchNo());
                        batchEntity.setExpirationDate(batchInfoEntity.getExpirationDate());
                        batchEntity.setProduceDate(batchInfoEntity.getProduceDate());
                        batchEntity.setReserveUnitQty(batchInfoEntity.getReserveUnitQty());
                        batchEntity.setShelfID(goodsStorage.getShelfid());
                        batchEntity.setSkuID(goodsStorage.getSkuid());
                        batchEntity.setUnitSkuID(goodsStorage.getUnitskuid());
                        batchEntity.setUnitQty(batchInfoEntity.getUnitQty());
                        batchEntity.setQty(batchInfoEntity.getQty());
                        batchEntity.setProtectdays(pTypeBatchPageEntity.getProtectdays());
                        // A batch entered earlier keeps its quantity when the list is rebuilt; a
                        // batch not entered before starts at 0.
                        batchEntity.setInputQty(getInputedCount(batchInfoEntity));

                        if (typeEnum == BatchPageTypeEnum.ShelfBatchAdjust) {
                            batchEntity.setCanInput(false);
                        } else {
                            batchEntity.setCanInput(true);
                        }

                        // Passing a PTypeBatchEntity here shows that it is a BaseBatchInfoEntity
                        // subtype; put-up stock lists show only what is left to put up.
                        if (typeEnum == BatchPageTypeEnum.GOODSSHELF)
                            setSurPlusQty(batchEntity);

                        batchEntityList.add(batchEntity);
                    }

                    if (typeEnum == BatchPageTypeEnum.REPLENISH_DOWNSHELF) {
                        //选择已下架列表（下架任务）需要设置实际下几个
                        setReplenishReserveQtyInBatchList(batchEntityList);
                    }

                    // Stored as text so that setSelectBatchInputCount can apply its section-type
                    // rule.
                    pTypeBatchPageEntity.setSectiontype(String.valueOf(goodsStorage.getSectiontype()));
                    pTypeBatchPageEntity.setBatchList(batchEntityList);
                    mView.showBatchList(pTypeBatchPageEntity);
                }
            }

            @Override
            public void Failed(String code, String message) {
                // The error code is joined directly to the message, with nothing between them.
                mView.showMessageDialog(code + message);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });

    }

    /**
     * The first selected batch matching on batch number, expiration date and produce date supplies
     * the quantity; with no match, or no selected list, the result is 0.
     */
    private double getInputedCount(BaseBatchInfoEntity infoEntity) {

        if (selectedBatchList != null) {
            double hadPutQty = 0;
            for (PTypeBatchEntity selectedItem : selectedBatchList) {

                // Both sides are compared as strings, so dates match only if they are in the same
                // form, for example yyyy-MM-dd on each.
                if (selectedItem.getBatchNo().equals(infoEntity.getBatchNo()) && selectedItem.getExpirationDate().equals(infoEntity.getExpirationDate()) && selectedItem.getProduceDate().equals(infoEntity.getProduceDate())) {
                    hadPutQty = selectedItem.getInputQty();
                    break;
                }

            }
            return hadPutQty;
        } else {
            return 0;
        }
    }

    //减掉已经上架的数量
    private void setSurPlusQty(BaseBatchInfoEntity infoEntity) {

        // Matching relies on the entities' equals, and there is no break, so each matching
        // selected item subtracts its put-up quantity.
        if (selectedBatchList != null) {

            for (PTypeBatchEntity selectedItem : selectedBatchList) {

                if (infoEntity.equals(selectedItem)) {
                    // Example: qty 10 with 3 already put up gives qty 7, and unitQty is then set
                    // to that same 7.
                    infoEntity.setQty(infoEntity.getQty() - selectedItem.getHadPutQty());
                    infoEntity.setUnitQty(infoEntity.getQty());
                }
            }
        }
    }

    /**
     * For each fetched batch, copies the replenish-task reserve from an entry in the page's
     * current (supplied) list with the same batch number and dates; a later match overwrites an
     * earlier one.
     */
    private void setReplenishReserveQtyInBatchList(List<PTypeBatchEntity> getBatchList) {
        for (PTypeBatchEntity newBatch : getBatchList) {

            // With no supplied list, nothing is copied and every task reserve keeps its default.
            if (pTypeBatchPageEntity.getBatchList() == null || pTypeBatchPageEntity.getBatchList().size() == 0) {
                break;
            }

            for (PTypeBatchEntity oldBatch : pTypeBatchPageEntity.getBatchList()) {
                if (newBatch.getBatchNo().equals(oldBatch.getBatchNo()) && newBatch.getExpirationDate().equals(oldBatch.getExpirationDate()) && newBatch.getProduceDate().equals(oldBatch.getProduceDate())) {
                    newBatch.setReplenishTaskReserveQty(oldBatch.getReplenishTaskReserveQty());//补货任务已经分配的数量
                }
            }
        }
    }

    @Override
    public void submitBatch() {

        PtypeBatchRequestEntity requestEntity = new PtypeBatchRequestEntity();
        // The warehouse id comes from the logged-in user's selected stock, not from the page
        // entity.
        requestEntity.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        requestEntity.setShelfid(pTypeBatchPageEntity.getShelfID());
        requestEntity.setUnitskuid(pTypeBatchPageEntity.getSkuID());
        requestEntity.setPtypeid(pTypeBatchPageEntity.getPtypeid());

        List<PTypeBatchEntity> batchlist = new ArrayList<>();

        // Needs a non-null batch list; every listed batch is sent, including those with an entered
        // quantity of 0.
        for (PTypeBatchEntity entity : pTypeBatchPageEntity.getBatchList()) {
            PTypeBatchEntity batch = new PTypeBatchEntity();
            batch.setProtectdays(pTypeBatchPageEntity.getProtectdays());
            // The entered quantity becomes both qty and unitQty, so the server receives the new
            // amount for each batch and not a difference.
            batch.setQty(entity.getInputQty());
            batch.setUnitQty(entity.getInputQty());
            batch.setExpirationDate(entity.getExpirationDate());
            batch.setProduceDate(entity.getProduceDate());
            batch.setBatchNo(entity.getBatchNo());
            batchlist.add(batch);
        }
        requestEntity.setBatchinfos(batchlist);

        mView.setLoadingIndicator(true);
        mModel.adjustShelfBatch(requestEntity, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
                // The page closes only on success; on failure it stays open with the entered
                // values kept.
                mView.finishPage();
            }

            @Override
            public void Failed(String code, String message) {
                mView.showMessageDialog(message);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public Batch getNewBatch() {
        // Blank template for a batch the user adds by hand: no dates, quantity 0, the page's
        // protect days, marked as not original.
        Batch newBatch = new Batch();
        newBatch.setProtectdays(pTypeBatchPageEntity.getProtectdays());
        newBatch.setOrigin(false);
        newBatch.setQty(0);
        newBatch.setProducedate("");
        newBatch.setExpirationdate("");
        return newBatch;
    }

    /**
     * 在列表中寻找批次。返回存在当前列表中的index.如果不存在则返回-1
     */
    private int findBatchInList(String batchno, String produceDate) {
        // Returns the first match, so when duplicates exist only the earliest one is updated.
        int result = -1;
        if (pTypeBatchPageEntity.getBatchList() != null) {
            for (int i = 0; i < pTypeBatchPageEntity.getBatchList().size(); i++) {
                PTypeBatchEntity entity = pTypeBatchPageEntity.getBatchList().get(i);
                if (batchno.equals(entity.getBatchNo()) && produceDate.equals(entity.getProduceDate())) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }


    /**
     * The batch's qty becomes the entered quantity; unitQty and reserve are left unset, and both
     * SKU fields get the page's SKU id.
     */
    private PTypeBatchEntity cast2PTypeBatch(Batch batch) {
        PTypeBatchEntity pTypeBatchEntity = new PTypeBatchEntity();
        pTypeBatchEntity.setBatchNo(batch.getBatchno());
        pTypeBatchEntity.setProduceDate(batch.getProducedate());
        pTypeBatchEntity.setExpirationDate(batch.getExpirationdate());
        pTypeBatchEntity.setProtectdays(batch.getProtectdays());
        pTypeBatchEntity.setInputQty(batch.getQty());
        pTypeBatchEntity.setShelfID(pTypeBatchPageEntity.getShelfID());
        pTypeBatchEntity.setSkuID(pTypeBatchPageEntity.getSkuID());
        pTypeBatchEntity.setUnitSkuID(pTypeBatchPageEntity.getSkuID());
        pTypeBatchEntity.setCanInput(true);
        return pTypeBatchEntity;
    }

    /**
     * 处理从服务器或缓存查出的时间和到期时间的null。和格式化2017-01-01 00:00:00到2017-01-01
     */
    public static void setTimeAndFormat(BaseBatchInfoEntity batchInfo) {

        String producetime = batchInfo.getProduceDate();
        if (StringUtils.isNullOrEmpty(producetime) || (producetime != null && producetime.startsWith("0001"))) {
            batchInfo.setProduceDate("");
        } else {
            batchInfo.setProduceDate(TimeUtils.getFormatDateString(producetime, "yyyy-MM-dd"));
        }

        String expirationtime = batchInfo.getExpirationDate();
        if (StringUtils.isNullOrEmpty(expirationtime) || (expirationtime != null && expirationtime.startsWith("0001"))) {
            batchInfo.setExpirationDate("");
        } else {
            batchInfo.setExpirationDate(TimeUtils.getFormatDateString(expirationtime, "yyyy-MM-dd"));
        }
    }

    /**
     * The parameter names do not match the arguments: getInitData passes the page's SKU id and
     * shelf id.
     */
    private void queryPickBatch(String ptypeid, String shelfid) {
        mView.setLoadingIndicator(true);
        GoodsQueryModel queryModel = new GoodsQueryModel();
        queryModel.getGoodsStorage(ptypeid, shelfid, null, new IBaseModel.IRequestCallback<GetGoodsStorageEntity>() {
            @Override
            public void Success(GetGoodsStorageEntity data) {

                if (data.Result == null || data.Result.size() == 0) {
                    //不为暂存区时提示没库存，暂存区再查询商品对应的批次
                    ShelfQueryModel shelfQueryModel = new ShelfQueryModel();
                    // Without shelf stock, only a temporary working shelf falls back to listing
                    // the product's batches.
                    boolean isTempId = shelfQueryModel.isTempWorkingID(pTypeBatchPageEntity.getShelfID());
                    if (!isTempId) {
                        mView.showQueryFailMessage("货位批次库存为空");
                    } else {
                        //暂存区  要根据商品来查询
                        queryBatchQty(pTypeBatchPageEntity.getPtypeid());
                    }

                } else {
                    GoodsStorage mCurrentStore = data.Result.get(0);

                    // false keeps each batch's stock unitQty, which is needed for the default pick
                    // check in setSelectBatchInputCount.
                    initPickCombineBatch(mCurrentStore.getBatchinfos(), false);

                    // Sorts ascending by orderfield, so batches added by initPickCombineBatch with
                    // orderfield 1 come after entries with a smaller value. Collections.sort is
                    // stable, so ties keep their merged order.
                    Collections.sort(selectedBatchList, new Comparator<PTypeBatchEntity>() {
                        @Override
                        public int compare(PTypeBatchEntity item1, PTypeBatchEntity item2) {
                            int ordre1 = item1.getOrderfield();
                            int ordre2 = item2.getOrderfield();
                            return ordre1 - ordre2;
                        }

                    });
                    // From here on, the page's list and selectedBatchList are the same list
                    // object.
                    pTypeBatchPageEntity.setBatchList(selectedBatchList);
                    mView.showBatchList(pTypeBatchPageEntity);
                }

            }

            @Override
            public void Failed(String code, String message) {
                mView.showMessageDialog(code + message);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });

    }

    private void queryBatchQty(String ptypeid) {
        mView.setLoadingIndicator(true);
        mModel.queryPtypebatch(ptypeid, new IBaseModel.IRequestCallback<GetBatchEntity>() {
            @Override
            public void Success(GetBatchEntity data) {

                // Inventory checks continue even when no batches come back; every other type needs
                // at least one batch.
                if ((data.getResult() != null && data.getResult().size() != 0) || pTypeBatchPageEntity.getTypeEnum() == BatchPageTypeEnum.GoodsInventoryCheck
                        || pTypeBatchPageEntity.getTypeEnum() == BatchPageTypeEnum.ShelfInventoryCheck) {

                    // Reached from queryPickBatch on a temporary shelf; true zeroes each queried
                    // batch's unitQty.
                    if (pTypeBatchPageEntity.getTypeEnum() == BatchPageTypeEnum.PickModify) {

                        initPickCombineBatch(data.getResult(), true);
                        pTypeBatchPageEntity.setBatchList(selectedBatchList);
                        // initData runs again because the batch list only exists now, after the
                        // asynchronous reply.
                        mView.initData(pTypeBatchPageEntity);
                        mView.showBatchList(pTypeBatchPageEntity);
                    } else {
                        // A null result still opens an inventory check, with no batches listed.
                        for (BaseBatchInfoEntity infoEntity : data.getResult() != null ? data.getResult() : new ArrayList<BaseBatchInfoEntity>()) {
                            PTypeBatchEntity entity = getPtypeBatchEntity(infoEntity);

                            // Duplicates are found with the entity's equals, so batches already
                            // selected keep their entered quantities.
                            if (!selectedBatchList.contains(entity)) {
                                selectedBatchList.add(entity);
                            }
                        }
                        pTypeBatchPageEntity.setBatchList(selectedBatchList);
                        // initData runs again because the batch list only exists now, after the
                        // asynchronous reply.
                        mView.initData(pTypeBatchPageEntity);
                        mView.showBatchList(pTypeBatchPageEntity);
                    }
                } else {
                    mView.showQueryFailMessage("该商品没有批次信息");
                }
            }

            @Override
            public void Failed(String code, String message) {
                mView.showQueryFailMessage(message);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    private PTypeBatchEntity getPtypeBatchEntity(BaseBatchInfoEntity batchItem) {
        // Dates are copied as received, without setTimeAndFormat, and stock is set to 0 because
        // only the batch identity is needed.
        PTypeBatchEntity typeBatchEntity = new PTypeBatchEntity();
        typeBatchEntity.setBatchNo(batchItem.getBatchNo());
        typeBatchEntity.setProduceDate(batchItem.getProduceDate());
        typeBatchEntity.setExpirationDate(batchItem.getExpirationDate());
        typeBatchEntity.setUnitQty(0);
        typeBatchEntity.setProtectdays(pTypeBatchPageEntity.getProtectdays());
        typeBatchEntity.setCanInput(true);
        return typeBatchEntity;
    }

    private PTypeBatchEntity getInventoryBatch(BaseBatchInfoEntity batchItem) {
        PTypeBatchEntity typeBatchEntity = new PTypeBatchEntity();
        typeBatchEntity.setBatchNo(batchItem.getBatchNo());
        typeBatchEntity.setProduceDate(TimeUtils.getSimpleDateString(batchItem.getProduceDate()));
        typeBatchEntity.setExpirationDate(TimeUtils.getSimpleDateString(batchItem.getExpirationDate()));
        typeBatchEntity.setUnitQty(batchItem.getQty());
        typeBatchEntity.setProtectdays(pTypeBatchPageEntity.getProtectdays());
        typeBatchEntity.setCanInput(true);
        return typeBatchEntity;
    }

    /**
     * 将查询出的批次与原始列表合并到已选择列表中
     */
    private void initPickCombineBatch(List<BaseBatchInfoEntity> baseBatchInfoEntityList, boolean isTempWork) {

        // Builds entities from the query in four passes: correct the reserve from the original
        // list, adjust it for stock in use, refresh selected entries, then append batches that are
        // new. The original list and the in-use list must not be null.
        List<PTypeBatchEntity> batchEntityList = new ArrayList<PTypeBatchEntity>();
        for (BaseBatchInfoEntity batchInfoEntity : baseBatchInfoEntityList) {
            setTimeAndFormat(batchInfoEntity);

            PTypeBatchEntity batchEntity = new PTypeBatchEntity();
            batchEntity.setBatchNo(batchInfoEntity.getBatchNo());
            batchEntity.setExpirationDate(batchInfoEntity.getExpirationDate());
            batchEntity.setProduceDate(batchInfoEntity.getProduceDate());
            batchEntity.setReserveUnitQty(batchInfoEntity.getReserveUnitQty());
            batchEntity.setShelfID(pTypeBatchPageEntity.getShelfID());
            batchEntity.setSkuID(pTypeBatchPageEntity.getSkuID());
            batchEntity.setUnitSkuID(pTypeBatchPageEntity.getSkuID());
            if (isTempWork) {
                batchEntity.setUnitQty(0);
            } else {
                batchEntity.setUnitQty(batchInfoEntity.getUnitQty());
            }
            batchEntity.setQty(batchInfoEntity.getQty());
            batchEntity.setProtectdays(pTypeBatchPageEntity.getProtectdays());
            // Quantity entered earlier for the same batch is carried over, as in loadBatchStock.
            batchEntity.setInputQty(getInputedCount(batchInfoEntity));

            batchEntityList.add(batchEntity);
        }
        //减去原始列表中已占用的数量
        List<PTypeBatchEntity> originBatchList = pTypeBatchPageEntity.getOriginalBatchList();
        for (PTypeBatchEntity originBatch : originBatchList) {
            for (PTypeBatchEntity queryBatch : batchEntityList) {

                if (originBatch.getBatchNo().equals(queryBatch.getBatchNo()) && originBatch.getProduceDate().equals(queryBatch.getProduceDate()) && originBatch.getExpirationDate().equals(queryBatch.getExpirationDate())) {

                    // The original pick's own quantity is removed from the reserve, with a floor
                    // of 0: reserve 5 with origin 3 gives 2, and reserve 5 with origin 8 gives 0.
                    if (queryBatch.getReserveUnitQty() - originBatch.getUnitQty() < 0) {
                        queryBatch.setReserveUnitQty(0);
                    } else {
                        queryBatch.setReserveUnitQty(queryBatch.getReserveUnitQty() - originBatch.getUnitQty());
                    }
                }
            }
        }

        //按占用中的批次库存调整reserveUnitQty
        for (BatchStockInUseEntity batch : pTypeBatchPageEntity.getBatchStockInUseEntityList()) {
            for (PTypeBatchEntity queryBatch : batchEntityList) {

                if (queryBatch.getBatchNo().equals(batch.getBatchNo()) && queryBatch.getProduceDate().equals(batch.getProduceDate()) && queryBatch.getExpirationDate().equals(batch.getExpirationDate())) {
                    // Stock in use adds its entered quantity back and removes its planned
                    // quantity: reserve 6, plan 4, input 1 gives 3. No floor is applied here.
                    queryBatch.setReserveUnitQty(queryBatch.getReserveUnitQty() - batch.getPlanQty() + batch.getInputQty());
                }


            }
        }

        //如果查询的列表中存在已经添加的列表中，设置unitQty与reserveUnitQty
        for (PTypeBatchEntity selectBatch : selectedBatchList) {
            for (PTypeBatchEntity queryBatch : batchEntityList) {

                if (selectBatch.getBatchNo().equals(queryBatch.getBatchNo()) && selectBatch.getProduceDate().equals(queryBatch.getProduceDate()) && selectBatch.getExpirationDate().equals(queryBatch.getExpirationDate())) {

                    // Entries already selected keep their entered quantity and object identity;
                    // only their stock figures are refreshed from the query.
                    selectBatch.setReserveUnitQty(queryBatch.getReserveUnitQty());
                    selectBatch.setQty(queryBatch.getQty());
                    selectBatch.setUnitQty(queryBatch.getUnitQty());
                }
            }
        }

        //将拣货查询出来的列表中，与已添加列表不一致的部分加入
        for (PTypeBatchEntity entity : batchEntityList) {
            // equals decides what counts as new; each new batch gets orderfield 1 so that the sort
            // in queryPickBatch places it later.
            if (!selectedBatchList.contains(entity)) {
                entity.setOrderfield(1);
                selectedBatchList.add(entity);
            }
        }
    }
}
