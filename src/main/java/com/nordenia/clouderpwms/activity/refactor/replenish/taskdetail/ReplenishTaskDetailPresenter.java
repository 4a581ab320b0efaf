/*
 * Drives a replenishment task detail screen in which the worker goes through a list of goods lines
 * shelf by shelf. It puts goods onto shelves when the type string is "开始上架" and picks them off
 * shelves for any other type. setIntentData must run first: it sets the mode, the goods list and
 * the start position, and the methods after it read currentGoods, which is assigned together with
 * mCurrentGoodsPosition. Scans and batch input raise the current line's hadPutQty. Moving on or
 * submitting first transfers that quantity between the line's shelf and the stock's temp working
 * area and adds it into occupyQty, then either advances to the next line or submits every line's
 * quantity.
 */
package com.nordenia.clouderpwms.activity.refactor.replenish.taskdetail;

import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.goodsquery.GoodsQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfquery.ShelfQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.IShelfPtypeTransferContract;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.ShelfPtypeTransferModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferOperateTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferRequestItemEntity;
import com.nordenia.clouderpwms.activity.refactor.replenish.bean.ReplenishTaskDraftHolder;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.BatchPageTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.db.model.ShelfDataTable;
import com.nordenia.clouderpwms.entity.RequestEntity.replenish.ReplenishSubmit;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GetGoodsStorageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.entity.enums.BillSourceTypeEnum;
import com.nordenia.clouderpwms.entity.enums.TempWorkingAreaEnum;
import com.nordenia.clouderpwms.helper.check.SKUTypeCheck;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ListUtils;
import com.nordenia.clouderpwms.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ReplenishTaskDetailPresenter implements IReplenishTaskDetailContract.Presenter {
    /**
     * Lines the put-in quantities are checked against: the first line with a matching base unit
     * SKU gives the total picked qty for that unit.
     */
    private List<GoodsBaseInfo> downShelfGoods;//上架商品数据
    /**
     * Lines worked through in order; mCurrentGoodsPosition indexes into this list, and
     * getSubmitData and the occupy totals scan all of it.
     */
    private List<GoodsBaseInfo> mGoodsList;//待操作数据
    /**
     * Compared with "开始上架" throughout; that value selects the put-in branches and any other value
     * selects the pick branches.
     */
    private String replenishType;
    private String mTaskId;
    private String mTaskNum;
    /**
     * Shown when fewer than the expected quantity was entered; set only by initToastString and
     * left null if no stock is selected.
     */
    private String toastTextLast;
    private String toastTestMore;
    /**
     * Assigned only together with mCurrentGoodsPosition, so it is the list item at that index.
     */
    private GoodsBaseInfo currentGoods;
    private int mCurrentGoodsPosition = 0;
    IReplenishTaskDetailContract.View mView;
    IReplenishTaskDetailContract.Model mModel;

    public ReplenishTaskDetailPresenter(IReplenishTaskDetailContract.View view) {
        mView = view;
        mModel = new ReplenishTaskDetailModel();
    }

    @Override
    public void setIntentData(String replenishType, String taskNum, String taskId, int goodsPosition,
                              List<GoodsBaseInfo> goodsList, List<GoodsBaseInfo> downShelfGoods) {
        initToastString(replenishType);
        this.downShelfGoods = downShelfGoods;
        mTaskNum = taskNum;
        mTaskId = taskId;
        this.replenishType = replenishType;
        mGoodsList = goodsList;
        mCurrentGoodsPosition = goodsPosition;
        // Throws if goodsPosition is outside the list, so callers must pass a valid index into
        // goodsList.
        currentGoods = mGoodsList.get(mCurrentGoodsPosition);
        mView.showShelfInfo(currentGoods.getShelfarea(),
                currentGoods.getShelffullname(), getNextShelfName());
        // Put-in mode shows the remaining quantity left to put in for this unit. Pick mode has to
        // query shelf stock first, so the goods info appears later, from the callback.
        if (replenishType.equals("开始上架")) {
            mView.showGoodsInfo(currentGoods,
                    getGoodsSurplusPutInCount(currentGoods.getBaseunitskuid()));
        } else {
            getGoodsStorageQty(currentGoods);
        }
        // The returned area is discarded here; getZCQData is called again wherever the area id is
        // needed.
        getZCQData();
    }

    private void initToastString(String replenishType) {
        // Both texts stay unset when no stock is selected, so the count dialogs would receive
        // null.
        if (Common.GetLoginInfo().getSelectStock() != null) {
            if (replenishType.equals("开始上架")) {
                toastTextLast = "上架数量必须和应上架数量相等";
                toastTestMore = "上架数量必须和应上架数量相等";
            } else {
                toastTextLast = "货拣少了，请确认是否继续？";
                toastTestMore = "多拣货了,可能会导致货位库存不准，请确认是否继续？";
            }

        }
    }

    @Override
    public void getGoodsInfo(final String goodsCode) {
        // A scan of the current line's own barcode is handled locally with that line's unit rate;
        // any other code needs a server lookup to resolve its unit SKU.
        if (currentGoods != null && currentGoods.getBarcode().equals(goodsCode)) {
            selectScanGoods(currentGoods.getBaseunitskuid(), currentGoods.getUrate());
        } else {
            mView.setLoadingIndicator(true);
            new GoodsQueryModel().getGoodsInfo(goodsCode, new IBaseModel.IRequestCallback<BaseSkuEntity>() {
                @Override
                public void Success(BaseSkuEntity result) {
                    handleGoodsQueryResult(goodsCode, result);
                }

                @Override
                public void Failed(String data, String errorMsg) {
                    mView.showMsgDialog("", errorMsg);
                }

                @Override
                public void Completed() {
                    mView.setLoadingIndicator(false);
                }
            });
        }
    }

    private void handleGoodsQueryResult(String goodsCode, BaseSkuEntity result) {
        // An empty result reports the code as missing, a single match is applied directly, and
        // several matches (for example one barcode shared by units) let the user pick.
        if (result == null || result.Result.size() == 0) {
            mView.showMsgDialog(goodsCode, "商品不存在");
        } else if (result.Result.size() == 1) {
            BaseSkuDetailEntity goods = result.Result.get(0);
            selectScanGoods(goods.getBaseunitskuid(), goods.getUrate());
        } else if (result.Result.size() > 1) {
            mView.showGoodsSelectDialog(result.Result);
        }
    }


    @Override
    public void clickSubmitData(boolean isFinished) {
        occupyShelf(isFinished);
    }

    @Override
    public void goNextShelf() {
        // On the last line there is no next item to advance to, so occupyShelf is never called
        // with isFinished false from here.
        if (mCurrentGoodsPosition == mGoodsList.size() - 1) {
            mView.showMsgDialog("", "当前已是最后一个货位");
        } else {
            if (mCurrentGoodsPosition + 1 <= mGoodsList.size() - 1) {
                // Transfers what was scanned on the current line before handleOccupyResult moves
                // to the next line.
                occupyShelf(false);
            }
        }
    }

    @Override
    public void cancelTaskClaim() {
        mView.setLoadingIndicator(true);
        mModel.cancelTaskClaim(mTaskNum, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity content) {
                // Only result code "0" closes the screen; any other code is reported as a failed
                // cancel and the task stays claimed.
                if (content.Code.equals("0")) {
                    mView.finishActivity();
                } else {
                    mView.showMsgDialog("", "网络错误，取消认领失败");
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showMsgDialog("", errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void updateGoodsHadPutQty(double count) {
        // Overwrites rather than adds, so a typed count replaces whatever scans had accumulated.
        currentGoods.setHadPutQty(count);
    }

    public void getGoodsStorageQty(final GoodsBaseInfo goods) {
        // Stock is looked up for this SKU on this line's own shelf; there is no loading indicator
        // around this request.
        new GoodsQueryModel().getGoodsStorage(goods.getSkuid(), goods.getShelfid(), null, new IBaseModel.IRequestCallback<GetGoodsStorageEntity>() {
            @Override
            public void Success(GetGoodsStorageEntity result) {
                handleGoodsStorageQuery(goods, result);
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showMsgDialog("", errorMsg);
            }

            @Override
            public void Completed() {

            }
        });


    }

    private void handleGoodsStorageQuery(GoodsBaseInfo goods, GetGoodsStorageEntity result) {
        // With no stock record the available quantity is 0, so any pick on a shelf outside the
        // temp areas fails checkPutOutStorage.
        if (result.Result == null || result.Result.size() == 0) {
            goods.setStorageQty(0);
        } else {
            GoodsStorage storage = result.Result.get(0);
            // Free stock (qty minus reserved) plus this line's own task qty, truncated to int. For
            // example qty 50, reserve 20 and line qty 10 give 40. Only the first record is used.
            goods.setStorageQty((int) ((storage.getQty() - storage.getReserveqty() + goods.getQty())));
        }
        mView.showGoodsInfo(goods, goods.getStorageQty());
    }

    //单位码与对应的单位
    @Override
    public void selectScanGoods(String baseUnitSkuID, double unitRate) {
        boolean isExistFlag = false;
        double addCount = 0;
        // Only the current line's base unit SKU counts. unitRate converts the scanned unit to base
        // units, so scanning a unit with rate 12 adds 12.
        if (baseUnitSkuID.equals(currentGoods.getBaseunitskuid())) {
            isExistFlag = true;
            addCount = unitRate;
        }
        if (isExistFlag) {
            // Batch-managed goods are not counted per scan; the batch input page collects
            // per-batch quantities and returns them through handleBatchInputResult.
            if (SKUTypeCheck.isBatchPType(currentGoods.getProtectdays())) {//批次
                mView.startBatchInputActivity(getPtypeBatch(currentGoods));
            } else {
                double hadQty = currentGoods.getHadPutQty();
                hadQty = hadQty + addCount;
                currentGoods.setHadPutQty(hadQty);
                // The view gets the truncated int, while hadPutQty keeps the fractional value.
                mView.showEditPutTextCount((int) hadQty);
            }
        } else {
            mView.showMsgDialog("", "您扫描的条码与当前商品不符，请重新输入");
        }
    }

    @Override
    public void submitPickData() {
        List<ReplenishSubmit.SkulistBean> list = getSubmitData();
        // The list is built from occupyQty or hadPutQty of every line, so an empty list means
        // nothing was picked on any shelf.
        if (list.size() == 0) {
            mView.showMsgDialog("", "您还未拣任何商品！");
        } else {
            mView.setLoadingIndicator(true);
            mModel.submitPickData(mTaskNum, list, new IBaseModel.IRequestCallback<ResultEntity>() {
                @Override
                public void Success(ResultEntity content) {
                    // The result code is not inspected; any Success callback is treated as a
                    // completed pick.
                    mView.toastMsg("拣货完成");
                    mView.finishActivity();
                }

                @Override
                public void Failed(String data, String errorMsg) {
                    mView.showMsgDialog("", errorMsg);
                }

                @Override
                public void Completed() {
                    mView.setLoadingIndicator(false);
                }
            });
        }
    }

    @Override
    public void submitPutInData() {
        List<ReplenishSubmit.SkulistBean> list = getSubmitData();
        // Same guard as submitPickData, using the put-in wording.
        if (list.size() == 0) {
            mView.showMsgDialog("", "您还未上架任何商品！");
        } else {
            mView.setLoadingIndicator(true);
            mModel.submitPutInData(mTaskNum, list, new IBaseModel.IRequestCallback<ResultEntity>() {
                @Override
                public void Success(ResultEntity content) {
                    mView.toastMsg("上架完成");
                    mView.finishActivity();
                }

                @Override
                public void Failed(String data, String errorMsg) {
                    mView.showMsgDialog("", errorMsg);
                }

                @Override
                public void Completed() {
                    mView.setLoadingIndicator(false);
                }
            });
        }
    }


    @Override
    public void backHandle() {
        if (mGoodsList == null || mGoodsList.size() == 0) {
            mView.finishActivity();
        } else {
            // Only quantities already transferred into occupyQty count here; scanned but
            // untransferred hadPutQty does not trigger the hang-or-continue dialog.
            int totalOccupyQty = getTotalOccupyQty();
            if (totalOccupyQty > 0) {
                String toastString = "";
                String continueString = "";
                if ("开始上架".equals(replenishType)) {
                    toastString = "已开始上架，挂起数据或者继续上架？";
                    continueString = "继续上架";
                } else {
                    toastString = "已开始拣货，挂起数据或者继续拣货？";
                    continueString = "继续拣货";
                }
                mView.showHangOrContinueDialog(toastString, continueString);
            } else if (!"开始上架".equals(replenishType)) {
                mView.showCancelClaimTaskDialog();
            } else {
                mView.finishActivity();
            }
        }
    }

    @Override
    public void clickGoNextShelfQty() {
        if (!replenishType.equals("开始上架")) {
            // checkPutOutStorage returns true on error, so a truthy flag means the limit was
            // exceeded and a dialog is already shown.
            boolean isPutOutFlag = checkPutOutStorage((int) currentGoods.getHadPutQty(), currentGoods.getStorageQty());
            if (!isPutOutFlag)
            {
                double hadPutQty = currentGoods.getHadPutQty();
                // A mismatch against the line's expected qty only raises a notice dialog and does
                // not advance here; matching exactly moves on directly.
                if (hadPutQty > currentGoods.getQty()) {
                    mView.showCountNoticeDialog(toastTestMore);
                } else if (hadPutQty < currentGoods.getQty()) {
                    mView.showCountNoticeDialog(toastTextLast);
                } else {
                    goNextShelf();
                }
            }
        } else {//判断上架的数量
            // checkUpShelfQty has the opposite sense: true means the quantity is allowed.
            boolean isPutInFlag = checkUpShelfQty((int) currentGoods.getHadPutQty());
            if (isPutInFlag) {
                goNextShelf();
            }
        }
    }

    @Override
    public void checkSubmitQty() {
        boolean hasError = false;
        if (replenishType.equals("开始上架")) {
            boolean isPutInFlag = checkUpShelfQty((int) currentGoods.getHadPutQty());
            if (!isPutInFlag) {
                hasError = true;
            }
        } else {
            // Submitting a pick checks only the storage limit, not the more/less comparison used
            // when moving to the next shelf.
            boolean isPutOutFlag = checkPutOutStorage((int) currentGoods.getHadPutQty(), currentGoods.getStorageQty());
            if (isPutOutFlag) {
                hasError = true;
            }
        }
        if (!hasError) {
            // The dialog's answer is expected to reach clickSubmitData, which transfers the
            // current line and then submits.
            mView.showSubmitDialog();
        }
    }

    private boolean checkPutOutStorage(int hadPutQty, int storageQty) {
        boolean hasPutOutError = false;
        // Shelves that are temp working areas skip the limit, so any quantity may be taken from
        // them.
        if (!checkShelfIsZcq(currentGoods.getShelfid()) && hadPutQty > storageQty) {
            hasPutOutError = true;
            mView.showMsgDialog("", "下架数量不能大于可下架数量");
        }
        return hasPutOutError;
    }

    private boolean checkShelfIsZcq(String shelfId) {
        boolean isZcq = false;
        // Scans every temp working area of the selected stock, which is read again on each call.
        List<ShelfDataTable> tempWorkingList = new ShelfQueryModel().getTempWorkingArea(Common.GetLoginInfo().getSelectStock().Id);
        for (ShelfDataTable table : tempWorkingList) {
            if (shelfId.equals(table.getShelfID())) {
                isZcq = true;
                break;
            }
        }
        return isZcq;
    }

    @Override
    public ReplenishTaskDraftHolder getDraftData() {
        // Holds what is needed to resume the task: ids, mode, the line list with its quantities,
        // the position and the put-in reference lines.
        ReplenishTaskDraftHolder holder = new ReplenishTaskDraftHolder();
        holder.setTaskId(mTaskId);
        holder.setTaskNum(mTaskNum);
        holder.setReplenishType(replenishType);
        holder.setShelfRoadList(mGoodsList);
        holder.setGoodsPosition(mCurrentGoodsPosition);
        holder.setDownShelfGoods(downShelfGoods);
        return holder;
    }

    @Override
    public void handleBatchInputResult(PTypeBatchPageEntity pageEntity) {
        currentGoods.setBatchList(pageEntity.getBatchList());
        // Replaces hadPutQty with the batch page total instead of adding to it, because the page
        // is reopened with the previous batch list and returns the full amount.
        currentGoods.setHadPutQty(pageEntity.getInputTotalCount());
        mView.showEditPutTextCount((int) currentGoods.getHadPutQty());
    }

    @Override
    public void onInputCountFocus() {
        // For batch goods the count field is not typed into; focusing it opens the batch page
        // instead.
        if (currentGoods != null && SKUTypeCheck.isBatchPType(currentGoods.getProtectdays())) {
            mView.startBatchInputActivity(getPtypeBatch(currentGoods));
        }
    }

    public void occupyShelf(final boolean isFinished) {
        List<ShelfSkuTransferRequestItemEntity> list = getOccupyShelfData();
        // An empty list means hadPutQty was 0 or less, so nothing is transferred and the step goes
        // straight to advancing or submitting.
        if (list != null && list.size() > 0) {
            transferGoods(isFinished, list);
        } else {
            handleOccupyResult(isFinished);
        }
    }

    private void transferGoods(final boolean isFinished, List<ShelfSkuTransferRequestItemEntity> list) {
        ShelfSkuTransferOperateTypeEnum putType;
        // Put-in moves stock from the temp area onto the shelf, and pick moves it from the shelf
        // into the temp area (see getOccupyShelfData).
        if (replenishType.equals("开始上架")) {
            putType = ShelfSkuTransferOperateTypeEnum.PutIn;
        } else {
            putType = ShelfSkuTransferOperateTypeEnum.PutDown;
        }
        String ktypeId = Common.GetLoginInfo().getSelectStock().Id;
        mView.setLoadingIndicator(true);
        ShelfPtypeTransferModel.ShelfSkuTransfer(ktypeId, BillSourceTypeEnum.Replenishment, putType, mTaskId, mTaskNum, list, new IShelfPtypeTransferContract() {

            @Override
            public void onError(String errorCode, String errorDescription, String result) {
                // On failure occupyQty and hadPutQty are unchanged and handleOccupyResult is not
                // called, so the user stays on the same line and can retry.
                MyApplication.getInstance().playFailSound();
                ToastUtil.show(errorDescription);
            }

            @Override
            public void onSuccess(String result) {
                MyApplication.getInstance().playSuccessSound();
                // Transferred quantity moves into occupyQty and hadPutQty resets to 0, so the same
                // quantity is not transferred twice. The transferred quantity is added to the
                // previous occupyQty.
                currentGoods.setOccupyQty(currentGoods.getOccupyQty() + currentGoods.getHadPutQty());
                currentGoods.setHadPutQty(0);
                handleOccupyResult(isFinished);
            }

            @Override
            public void onFinished() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    private String getNextShelfName() {
        return mCurrentGoodsPosition < mGoodsList.size() - 1 ? mGoodsList.get(mCurrentGoodsPosition + 1).getShelffullname() : "无";
    }

    private void handleOccupyResult(boolean isFinished) {
        if (!isFinished) {
            // Precondition: a next line exists. goNextShelf guarantees this; otherwise get would
            // throw past the end.
            mCurrentGoodsPosition++;
            currentGoods = mGoodsList.get(mCurrentGoodsPosition);
            mView.showShelfInfo(currentGoods.getShelfarea(), currentGoods.getShelffullname(), getNextShelfName());
            if (replenishType.equals("开始上架")) {
                mView.showGoodsInfo(currentGoods, getGoodsSurplusPutInCount(currentGoods.getBaseunitskuid()));
            } else {
                // Pick mode shows goods info only after the storage query returns, just as in
                // setIntentData.
                getGoodsStorageQty(currentGoods);
            }
        } else {
            submitTaskByType();
        }
    }


    private void submitTaskByType() {
        if (replenishType.equals("开始上架")) {
            submitPutInData();
        } else {
            submitPickData();
        }
    }


    private ShelfDataTable getZCQData() {
        ShelfQueryModel tempWorkAreaModel = new ShelfQueryModel();
        // Looks up the stock-in temp working area for the selected stock; its system id is the
        // other end of every transfer.
        return tempWorkAreaModel.GetTempWokingArea(Common.GetLoginInfo().getSelectStock().Id, TempWorkingAreaEnum.StockIn);
    }

    private List<ShelfSkuTransferRequestItemEntity> getOccupyShelfData() {
        List<ShelfSkuTransferRequestItemEntity> list = new ArrayList<>();
        // Zero or negative quantities produce an empty list, which occupyShelf treats as "nothing
        // to transfer".
        if (currentGoods.getHadPutQty() <= 0) return list;
        List<GoodsBaseInfo> goodsBaseInfos = new ArrayList<>();
        goodsBaseInfos.add(currentGoods);
        // Splits the current line into per-batch lines so each batch becomes its own transfer
        // item; batch lines with 0 quantity are skipped below.
        List<GoodsBaseInfo> newGoodsList = ListUtils.transfer2BatchGoodsList(goodsBaseInfos);
        for (GoodsBaseInfo goods : newGoodsList) {
            if (goods.getHadPutQty() == 0) continue;
            ShelfSkuTransferRequestItemEntity transferItem = new ShelfSkuTransferRequestItemEntity();
            transferItem.setAssqty(goods.getHadPutQty());
            transferItem.setSkuid(goods.getSkuid());
            transferItem.setUnitskuid(goods.getBaseunitskuid());
            transferItem.setProtectdays(goods.getProtectdays());
            transferItem.setBatchno(goods.getBatchno());
            transferItem.setExpirationdate(goods.getExpirationdate());
            transferItem.setProducedate(goods.getProducedate());
            if (replenishType.equals("开始上架")) {
                // getZCQData is queried again for each item; put-in takes stock down from the temp
                // area and onto the line's shelf.
                transferItem.setDownshelfid(getZCQData().getSystemid());
                transferItem.setOnshelfid(goods.getShelfid());
            } else {
                transferItem.setDownshelfid(goods.getShelfid());
                transferItem.setOnshelfid(getZCQData().getSystemid());
            }
            list.add(transferItem);
        }
        return list;
    }

    private List<ReplenishSubmit.SkulistBean> getSubmitData() {
        List<ReplenishSubmit.SkulistBean> list = new ArrayList<>();
        for (GoodsBaseInfo goods : mGoodsList) {
            // Each line contributes one entry at most, preferring occupyQty. For example occupy 5
            // with hadPut 3 submits 5, while occupy 0 with hadPut 3 submits 3. Lines with both at
            // 0 are left out.
            if (goods.getOccupyQty() > 0) {
                ReplenishSubmit.SkulistBean sku = new ReplenishSubmit.SkulistBean();
                sku.setShelfid(goods.getShelfid());
                sku.setAssqty(goods.getOccupyQty());
                sku.setUnitskuid(goods.getBaseunitskuid());
                sku.setSkuid(goods.getSkuid());
                list.add(sku);
            } else if (goods.getHadPutQty() > 0) {
                ReplenishSubmit.SkulistBean sku = new ReplenishSubmit.SkulistBean();
                sku.setShelfid(goods.getShelfid());
                sku.setAssqty(goods.getHadPutQty());
                sku.setUnitskuid(goods.getBaseunitskuid());
                sku.setSkuid(goods.getSkuid());
                list.add(sku);
            }
        }
        return list;
    }

    private boolean checkUpShelfQty(int qty) {
        boolean canPutIn = true;
        // Exceeding the remaining quantity blocks the step. Entering less only warns, and only on
        // the last line of this unit SKU, because earlier shelves may still take the rest.
        if (qty > getGoodsSurplusPutInCount(currentGoods.getBaseunitskuid())) {
            canPutIn = false;
            mView.showMsgDialog("", "上架数量不能大于实际拣货数量");
        } else if (isLastUpGoods() && qty < getGoodsSurplusPutInCount(currentGoods.getBaseunitskuid())) {
            mView.toastMsg("上架数量小于实拣数量，未上架商品库存存在入库暂存区");
        }
        return canPutIn;
    }

    private boolean isLastUpGoods() {
        boolean isLast = false;
        int lastIndex = 0;
        int goodsIndex = 0;
        // lastIndex ends at the last line with the same base unit SKU, and goodsIndex at the last
        // line that also has the same shelf. If they are equal, the current line is the final one
        // for this SKU. For [A@s1, B@s2, A@s3] with current A@s1 they are 2 and 0, so it is not
        // last.
        for (int i = 0; i < mGoodsList.size(); i++) {
            GoodsBaseInfo goods = mGoodsList.get(i);
            if (currentGoods.getBaseunitskuid().equals(goods.getBaseunitskuid())) {
                lastIndex = i;

                if (currentGoods.getShelfid().equals(goods.getShelfid())
                        && currentGoods.getBaseunitskuid().equals(goods.getBaseunitskuid())) {//相同货位的相同单位码商品
                    goodsIndex = i;
                }
            }
        }
        if (goodsIndex == lastIndex) {
            isLast = true;
        }
        return isLast;
    }

    /**
     * @return 商品上架剩余数量
     */
    private int getGoodsSurplusPutInCount(String baseUnitSkuId) {
        int surplus = 0;
        // Takes the first reference line for the unit and subtracts what all lines have already
        // occupied. For example 20 picked minus 8 occupied gives 12. With no matching line the
        // result is 0.
        for (GoodsBaseInfo goods : downShelfGoods) {
            if (goods.getBaseunitskuid().equals(baseUnitSkuId)) {
                surplus = (int) (goods.getQty() - getGoodsTotalPutCount(baseUnitSkuId));
                break;
            }
        }
        return surplus;
    }

    private int getGoodsSurplusPutOutCount() {
        return currentGoods.getStorageQty() - getGoodsTotalPutCount(currentGoods.getBaseunitskuid());
    }

    /**
     * @return 已经上架的商品数量
     * @descrip 本次上架时已经上架的商品数量（全部货位的相同商品的所有已上架商品的总和）
     */
    private int getGoodsTotalPutCount(String baseUnitSkuId) {
        int totalPutInCount = 0;
        // Sums only occupyQty across all shelves, so the current line's untransferred hadPutQty is
        // not included. Each step truncates to int.
        for (GoodsBaseInfo goods : mGoodsList) {
            if (goods.getBaseunitskuid().equals(baseUnitSkuId)) {
                totalPutInCount = (int) (totalPutInCount + goods.getOccupyQty());
            }
        }
        return totalPutInCount;
    }

    public int getTotalOccupyQty() {
        int total = 0;
        for (GoodsBaseInfo goods : mGoodsList) {
            // Total over every line regardless of SKU; backHandle uses any positive total as "work
            // has started".
            total = (int) (total + goods.getOccupyQty());
        }
        return total;
    }

    private PTypeBatchPageEntity getPtypeBatch(GoodsBaseInfo goods) {
        PTypeBatchPageEntity pageEntity = new PTypeBatchPageEntity();
        pageEntity.setUnitinfos(goods.getUnitinfos());//单位码
        pageEntity.setBaseunitname(goods.getBaseunitname());//单位
        pageEntity.setPicUrl(goods.getImageurl());//商品图标
        pageEntity.setTitle(goods.getPtypefullname());//商品标题
        pageEntity.setSkuID(goods.getSkuid());
        pageEntity.setProtectdays(goods.getProtectdays());
        pageEntity.setBatchList(goods.getBatchList());//前次保存的批次数组
        // Put-in batches are taken from the temp area and capped at the remaining put-in quantity;
        // picked batches come from the current shelf with the line's expected qty as the target.
        if (replenishType.equals("开始上架")) {
            pageEntity.setShelfID(getZCQData().getSystemid());//入库暂存区
            pageEntity.setNeedInputToatalCount(getGoodsSurplusPutInCount(currentGoods.getBaseunitskuid()));
            pageEntity.setTypeEnum(BatchPageTypeEnum.REPLENISH_UPSHELF);
        } else {
            pageEntity.setShelfID(currentGoods.getShelfid());//下架货位
            pageEntity.setTypeEnum(BatchPageTypeEnum.REPLENISH_DOWNSHELF);
            pageEntity.setNeedInputToatalCount(goods.getQty());//应拣货数量
        }
        return pageEntity;
    }

}
