/*
 * Drives a screen that puts goods from a container onto shelves along a planned shelf route,
 * keeping a working list of shelves and a put quantity for each goods item. setIntentData clones
 * the planned shelves into putInStockList and selects the starting shelf. Scans then flow through
 * getGoodsInfo, updateGoodsCount or the batch input page into the current shelf's goods, raising
 * hadPutQty. Moving to another shelf or finishing first sends any put quantities as a
 * container-to-shelf transfer and, on success, moves them from qty into occupyQty. goodsList,
 * mShelfRoad, mCurrentGoods and mCurrentStockPosition together describe the selected shelf and are
 * changed together.
 */
package com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebyshelf.shelvebyshelf;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.goodsquery.GoodsQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfquery.ShelfQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.IShelfPtypeTransferContract;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.ShelfPtypeTransferModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferOperateTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferRequestItemEntity;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebyshelf.bean.ContainerPutInByShelfDataHolder;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.BatchPageTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.GetShelfEntiy;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.ShelfRoad;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.entity.enums.BillSourceTypeEnum;
import com.nordenia.clouderpwms.entity.enums.TempWorkingAreaEnum;
import com.nordenia.clouderpwms.helper.check.SKUTypeCheck;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ContainerShelveByShelfPresenter implements IContainerShelveByShelfContract.Presenter {

    private IContainerShelveByShelfContract.View mView;
    /**
     * Working shelves the user puts goods into: clones of the planned shelves, plus any shelf
     * added off the route.
     */
    private List<ShelfRoad> putInStockList;
    /**
     * Planned route as passed in; its entries are not the clones held in putInStockList, so put
     * quantities recorded on the working shelves do not show here.
     */
    private List<ShelfRoad> shelfRoadList;
    private List<GoodsBaseInfo> goodsList = new ArrayList<>();
    private ShelfRoad mShelfRoad;
    /**
     * Index into putInStockList of the shelf now being filled; getSubmitData, hasPutGoods and
     * savePutInStockInfo all read it.
     */
    private int mCurrentStockPosition = 0;
    /**
     * Index into shelfRoadList for the next-shelf hint; it only moves forward, through
     * goNextShelf, independently of mCurrentStockPosition.
     */
    private int mPlanShelfPosition = 0;
    private String mContainerCode;
    private String mContainerId;
    private GoodsBaseInfo mCurrentGoods;

    public ContainerShelveByShelfPresenter(IContainerShelveByShelfContract.View view) {
        mView = view;
        putInStockList = new ArrayList<>();
        shelfRoadList = new ArrayList<>();
    }

    @Override
    public void setIntentData(String containerId, String containerCode, boolean isInRoad, ShelfRoad shelfRoad, List<ShelfRoad> shelfRoadList) {
        this.mContainerCode = containerCode;
        this.mContainerId = containerId;
        this.shelfRoadList = shelfRoadList;
        this.mShelfRoad = shelfRoad;
        for (ShelfRoad item : shelfRoadList) {
            try {
                // If cloning fails, the shelf is left out of putInStockList and only the stack
                // trace is printed.
                putInStockList.add((ShelfRoad) item.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        // An on-route start reuses the matching clone. An off-route shelf is appended as the
        // passed object itself and becomes the current position.
        if (isInRoad) {
            for (int i = 0; i < putInStockList.size(); i++) {
                if (putInStockList.get(i).getShelfCode().equals(shelfRoad.getShelfCode())) {
                    mCurrentStockPosition = i;
                    break;
                }
            }
        } else {

            putInStockList.add(mShelfRoad);
            mCurrentStockPosition = putInStockList.size() - 1;
        }

        showCurrentShelfInfo(putInStockList.get(mCurrentStockPosition));

        // With a single planned shelf, 0 + 1 > 0 holds, so the hint shows no next shelf; with two
        // or more, it names the shelf after mPlanShelfPosition.
        if (mPlanShelfPosition + 1 > shelfRoadList.size() - 1) {
            mView.showNextShelf(shelfRoadList.get(mPlanShelfPosition).getShelfCode(), "下一个货位：无");
        } else {
            mView.showNextShelf(shelfRoadList.get(mPlanShelfPosition).getShelfCode(), "下一个货位：" + shelfRoadList.get(mPlanShelfPosition + 1).getShelfCode());

        }
    }

    /**
     * 获取商品信息
     *
     * @param goodsCode 扫描的商品条码
     */
    @Override
    public void getGoodsInfo(String goodsCode) {
        mView.setLoadingIndicator(true);
        new GoodsQueryModel().getGoodsInfo(goodsCode, new IBaseModel.IRequestCallback<BaseSkuEntity>() {
            @Override
            public void Success(BaseSkuEntity result) {
                // A single match is counted straight away, using its urate as the quantity to add.
                // Several matches let the user pick one in a dialog. No match clears the goods
                // input and reports the scanned code.
                if (result != null && result.Result.size() != 0) {
                    if (result.Result.size() == 1) {
                        BaseSkuDetailEntity goods = result.Result.get(0);
                        updateGoodsCount(goods, goods.getUrate());
                    } else if (result.Result.size() > 1) {
                        mView.showGoodsSelectDialog(result.Result);
                    }
                } else {
                    mView.requestFocusAndClear("scanGoods", "");
                    mView.showMsgDialog(goodsCode, "商品不存在");
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.requestFocusAndClear("scanGoods", "");
                mView.showMsgDialog("", errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void checkShelfInfoAndSubmitData(String shelfCode) {
        // Leaving a shelf with put quantities submits them first; the switch to shelfCode happens
        // only in onSuccess, so after an error the user stays on the current shelf and the shelf
        // input is cleared.
        if (hasPutGoods()) {
            String ktypeId = Common.GetLoginInfo().getSelectStock().Id;
            List<ShelfSkuTransferRequestItemEntity> itemEntityList = getSubmitData();
            mView.setLoadingIndicator(true);
            ShelfPtypeTransferModel.ShelfSkuTransfer(ktypeId, BillSourceTypeEnum.Container,
                    ShelfSkuTransferOperateTypeEnum.PutIn,
                    "0",
                    "",
                    itemEntityList, new IShelfPtypeTransferContract() {
                        @Override
                        public void onError(String errorCode, String errorDescription, String result) {
                            mView.showMsgDialog("", errorDescription);
                            mView.requestFocusAndClear("scanStock", "");
                        }

                        @Override
                        public void onSuccess(String result) {
                            // Books the submitted amounts: for example, qty 10 with hadPutQty 4
                            // becomes qty 6, occupyQty plus 4 and hadPutQty 0, so the same goods
                            // are not sent twice.
                            ShelfRoad shelfRoad = putInStockList.get(mCurrentStockPosition);
                            for (GoodsBaseInfo goods : shelfRoad.getGoodsList()) {
                                double hadPutQty = goods.getHadPutQty();
                                if (hadPutQty > 0) {
                                    double qty = goods.getQty();
                                    goods.setQty(qty - goods.getHadPutQty());
                                    double ocuupyQty = goods.getOccupyQty();
                                    goods.setOccupyQty(ocuupyQty + hadPutQty);
                                    goods.setHadPutQty(0);
                                }
                            }


                            findShelfRoadInfo(shelfCode);
                        }

                        @Override
                        public void onFinished() {
                            mView.setLoadingIndicator(false);
                        }
                    });
        } else {
            findShelfRoadInfo(shelfCode);
        }
    }

    @Override
    public void updateGoodsCount(BaseSkuDetailEntity goods, double count) {
        // A non-null goods comes from a scan or the selection dialog and adds its urate through
        // findGoodsInLocal. Null means a typed count that replaces, rather than adds to, the put
        // quantity of mCurrentGoods.
        if (goods != null) {
            findGoodsInLocal(goods);
        } else {
            if (mCurrentGoods == null) {
                mView.showMsgDialog("", "当前商品为空，请先扫描/输入商品条码！");
            } else if (mCurrentGoods.getQty() < count) {
                mView.showMsgDialog("", "上架数量不能大于容器实际数量");
                mView.requestFocusAndClear("scanGoods", "");
                mView.showCurrentGoodsInfo(mCurrentGoods);
                mView.showGoodsList(goodsList);
            } else {
                mCurrentGoods.setHadPutQty(count);
                mView.showGoodsList(goodsList);
            }
        }
    }

    @Override
    public void goNextShelf() {
        // With three planned shelves: from position 0, 1 < 2 moves to 1 and names shelf 2 as next;
        // from 1, 2 == 2 moves to 2 with no next shelf; from 2, only the last-shelf message is
        // shown. Each move goes through checkShelfInfoAndSubmitData, so pending quantities are
        // submitted before switching.
        if (mPlanShelfPosition + 1 < shelfRoadList.size() - 1) {
            mPlanShelfPosition++;
            mView.showNextShelf(shelfRoadList.get(mPlanShelfPosition).getShelfCode(), "下一个货位：" + shelfRoadList.get(mPlanShelfPosition + 1).getShelfCode());
            checkShelfInfoAndSubmitData(shelfRoadList.get(mPlanShelfPosition).getShelfCode());
        } else if (mPlanShelfPosition + 1 == shelfRoadList.size() - 1) {
            mPlanShelfPosition++;
            mView.showNextShelf(shelfRoadList.get(mPlanShelfPosition).getShelfCode(), "下一个货位：无");
            checkShelfInfoAndSubmitData(shelfRoadList.get(mPlanShelfPosition).getShelfCode());
        } else {
            mView.showMsgDialog("", "当前已是最后一个货位");
        }
    }

    @Override
    public void submitData() {
        submitOrsetResult();
    }

    public void submitOrsetResult() {
        // The shelf is read before the asynchronous call, so onSuccess books the quantities on the
        // shelf that was submitted.
        ShelfRoad shelfRoad = putInStockList.get(mCurrentStockPosition);
        if (hasPutGoods()) {
            String ktypeId = Common.GetLoginInfo().getSelectStock().Id;
            List<ShelfSkuTransferRequestItemEntity> itemEntityList = getSubmitData();
            mView.setLoadingIndicator(true);
            ShelfPtypeTransferModel.ShelfSkuTransfer(ktypeId, BillSourceTypeEnum.Container,
                    ShelfSkuTransferOperateTypeEnum.PutIn,
                    "0",
                    "",
                    itemEntityList, new IShelfPtypeTransferContract() {
                        @Override
                        public void onError(String errorCode, String errorDescription, String result) {
                            mView.showMsgDialog("", errorDescription);
                        }

                        @Override
                        public void onSuccess(String result) {
                            for (GoodsBaseInfo goods : shelfRoad.getGoodsList()) {
                                double hadPutQty = goods.getHadPutQty();
                                if (hadPutQty > 0) {
                                    double qty = goods.getQty();
                                    goods.setQty(qty - goods.getHadPutQty());
                                    double ocuupyQty = goods.getOccupyQty();
                                    goods.setOccupyQty(ocuupyQty + hadPutQty);
                                    goods.setHadPutQty(0);
                                }
                            }
                            // The shelf's goods list is saved before the whole working list is
                            // handed back to the view.
                            savePutInStockInfo();
                            mView.setResultBack(putInStockList);
                        }

                        @Override
                        public void onFinished() {
                            mView.setLoadingIndicator(false);
                        }
                    });
        } else {
            savePutInStockInfo();
            mView.setResultBack(putInStockList);
        }
    }

    /**
     * 获取货位信息
     */
    private void getShelfInfo(String shelfCode) {
        // Only an exact single match is accepted, and only when its shelftype is 3; the user is
        // then asked whether to use this shelf, which is not on the route.
        new ShelfQueryModel().GetShelfList(Common.GetLoginInfo().getSelectStock().Id, new TempWorkingAreaEnum[]{TempWorkingAreaEnum.StockPick,
            TempWorkingAreaEnum.StockPrepare, TempWorkingAreaEnum.StockHot}, "3", shelfCode, false, false, false, new IBaseModel.IRequestCallback<GetShelfEntiy>() {
                @Override
                public void Success(GetShelfEntiy content) {
                    if (content.Result != null && content.Result.size() == 1) {
                        ShelfEntity shelfEntity = content.Result.get(0);
                        if (shelfEntity.getShelftype() != 3) {
                            mView.showMsgDialog("", "货位不可用");
                        } else {
                            mView.showShelfNotInRoadDialog(shelfEntity.getFullname(), shelfEntity.getId());
                        }
                    } else {
                        mView.showMsgDialog("", "货位不存在");
                    }
                }

                @Override
                public void Failed(String data, String errorMsg) {
                    mView.showMsgDialog("", errorMsg);
                }

                @Override
                public void Completed() {
                    // Clears the loading indicator whether the lookup succeeds or fails.
                    mView.setLoadingIndicator(false);
                }
            });
    }

    private void findShelfRoadInfo(String shelfCode) {
        // Scanning the shelf already selected does nothing. A shelf known locally is switched to,
        // and only an unknown code is looked up on the server.
        if (!shelfCode.equals(mShelfRoad.getShelfCode())) {
            boolean isExistFlag = checkShelfCodeInLocal(shelfCode);
            if (!isExistFlag) {
                getShelfInfo(shelfCode);
            }
        }
    }

    private boolean checkShelfCodeInLocal(String stockCode) {
        boolean isExistFlag = false;
        // The loop does not stop at a match. Each matching shelf first saves the goods of the
        // shelf being left, then becomes current, so with duplicate codes the last match is the
        // one selected.
        for (int i = 0; i < putInStockList.size(); i++) {
            ShelfRoad shelfRoad = putInStockList.get(i);
            if (stockCode.equals(shelfRoad.getShelfCode())) {
                mView.clearPage();
                savePutInStockInfo();
                mCurrentStockPosition = i;
                isExistFlag = true;
                showCurrentShelfInfo(shelfRoad);
            }
        }

        return isExistFlag;
    }

    private void showCurrentShelfInfo(ShelfRoad shelfRoad) {
        mShelfRoad = shelfRoad;
        // goodsList is the shelf's own list, not a copy, so later edits through goodsList change
        // this shelf directly. When the shelf has no goods, mCurrentGoods is cleared.
        goodsList = shelfRoad.getGoodsList();
        mView.showGoodsList(goodsList);
        if (mShelfRoad.getGoodsList().size() > 0) {
            mCurrentGoods = mShelfRoad.getGoodsList().get(0);
            mView.showCurrentGoodsInfo(mCurrentGoods);
        } else {
            mCurrentGoods = null;
        }
        // Puts the shelf code into the shelf input and moves focus there, so the next scan goes to
        // the shelf field.
        mView.requestFocusAndClear("scanStock", mShelfRoad.getShelfCode());
    }

    private void savePutInStockInfo() {
        // Stores a new list holding the same goods objects. Afterwards goodsList no longer shares
        // the stored list, which addNewShelf relies on when it clears goodsList.
        putInStockList.get(mCurrentStockPosition).setGoodsList(new ArrayList<>(goodsList));
    }

    private List<ShelfSkuTransferRequestItemEntity> getSubmitData() {
        ShelfRoad shelfRoad = putInStockList.get(mCurrentStockPosition);
        List<ShelfSkuTransferRequestItemEntity> transferEntityList = new ArrayList<>();
        // The shelf's goods pass through ListUtils.transfer2BatchGoodsList, and only entries with
        // a positive hadPutQty become request items, moving stock from the container
        // (mContainerId) onto the current shelf's id.
        List<GoodsBaseInfo> newGoodsList = ListUtils.transfer2BatchGoodsList(shelfRoad.getGoodsList());
        for (GoodsBaseInfo goods : newGoodsList) {
            if (goods.getHadPutQty() > 0) {
                ShelfSkuTransferRequestItemEntity skuEntity = new ShelfSkuTransferRequestItemEntity();
                skuEntity.setSkuid(goods.getSkuid());
                skuEntity.setUnitskuid(goods.getBaseunitskuid());
                skuEntity.setAssqty(goods.getHadPutQty());
                skuEntity.setBatchno(goods.getBatchno());
                skuEntity.setProducedate(goods.getProducedate());
                skuEntity.setExpirationdate(goods.getExpirationdate());
                skuEntity.setProtectdays(goods.getProtectdays());
                skuEntity.setDownshelfid(mContainerId);
                skuEntity.setOnshelfid(shelfRoad.getShelfid());
                transferEntityList.add(skuEntity);
            }
        }

        return transferEntityList;
    }

    private boolean hasPutGoods() {
        ShelfRoad shelfRoad = putInStockList.get(mCurrentStockPosition);
        // Uses the put quantity that ShelfRoad reports for the whole shelf; any nonzero value
        // counts as goods to submit.
        return shelfRoad.getHadPutQty() != 0;
    }

    //查找商品是否在当前货位的商品中，如果不在则从全部待上架商品中查找
    private void findGoodsInLocal(BaseSkuDetailEntity goods) {
        boolean isExistFlag = false;
        boolean isExistInAll = false;
        int goodsPosition = 0;
        // Goods are matched on base-unit SKU id; the first match on the current shelf wins.
        for (int i = 0; i < goodsList.size(); i++) {
            GoodsBaseInfo goodsBaseInfo = goodsList.get(i);
            if (goods.getBaseunitskuid().equals(goodsBaseInfo.getBaseunitskuid())) {
                goodsPosition = i;
                isExistFlag = true;
                break;
            }
        }
        if (!isExistFlag) {
            // Goods not on this shelf are looked up across all planned shelves. A clone of the
            // first match, with that entry's quantities, is appended to the current shelf so the
            // planned entry is not changed.
            List<GoodsBaseInfo> allGoodsList = getGoodsList();
            for (int i = 0; i < allGoodsList.size(); i++) {
                GoodsBaseInfo nowGoods = allGoodsList.get(i);
                if (goods.getBaseunitskuid().equals(nowGoods.getBaseunitskuid())) {
                    isExistInAll = true;
                    try {
                        mCurrentGoods = (GoodsBaseInfo) nowGoods.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    // Batch goods get their quantity from the batch input page, so they are added
                    // without a count and the method returns right away.
                    if (SKUTypeCheck.isBatchPType(mCurrentGoods.getProtectdays())) {
                        goodsList.add(mCurrentGoods);
                        mView.startBatchInputActivity(getPtypeBatch(mCurrentGoods));
                        return;
                    } else {
                        checkHadPutQty(mCurrentGoods, goods.getUrate());
                        goodsList.add(mCurrentGoods);
                        mView.showGoodsList(goodsList);
                        mView.showCurrentGoodsInfo(mCurrentGoods);
                        break;
                    }
                }
            }
            if (!isExistInAll) {
                mView.showMsgDialog("", "该商品未在容器待上架列表中！");
            }
        } else {
            GoodsBaseInfo goodsBaseInfo = goodsList.get(goodsPosition);
            if (SKUTypeCheck.isBatchPType(goodsBaseInfo.getProtectdays())) {
                mCurrentGoods = goodsBaseInfo;
                mView.startBatchInputActivity(getPtypeBatch(goodsBaseInfo));
            } else {
                // Adds urate to the existing put quantity; the list and current goods are
                // refreshed only when the sum stays within qty.
                if (checkHadPutQty(goodsBaseInfo, goods.getUrate())) {
                    mView.showGoodsList(goodsList);
                    mCurrentGoods = goodsBaseInfo;
                    mView.requestFocusAndClear("scanGoods", "");
                    mView.showCurrentGoodsInfo(mCurrentGoods);
                }
            }
        }
    }

    private boolean checkHadPutQty(GoodsBaseInfo goods, double addQty) {
        boolean check = true;
        // With qty 10 and hadPutQty 8, adding 3 gives 11 and is rejected, leaving 8, while adding
        // 2 gives 10 and is accepted.
        if (goods.getHadPutQty() + addQty > goods.getQty()) {
            mView.showMsgDialog("", "上架数量不能大于容器实际数量");
            check = false;
        } else {
            goods.setHadPutQty(goods.getHadPutQty() + addQty);
        }

        return check;
    }

    private List<GoodsBaseInfo> getGoodsList() {
        // Builds a new list on each call, so the planned shelves' own lists are never changed
        // here.
        List<GoodsBaseInfo> goodsList = new ArrayList<>();
        for (int i = 0; i < shelfRoadList.size(); i++) {
            ShelfRoad shelfRoad = shelfRoadList.get(i);
            List<GoodsBaseInfo> goodsBaseInfo = shelfRoad.getGoodsList();
            goodsList.addAll(goodsBaseInfo);
        }

        return goodsList;
    }

    @Override
    public ContainerPutInByShelfDataHolder getDraftData() {
        ContainerPutInByShelfDataHolder dataHolder = null;
        // Returns null when there are no working shelves; otherwise the holder gets the live
        // putInStockList, not a copy.
        if (putInStockList != null && putInStockList.size() != 0) {
            dataHolder = new ContainerPutInByShelfDataHolder();
            dataHolder.setmContainerID(mContainerId);
            dataHolder.setmContainerCode(mContainerCode);
            dataHolder.setPutInStockList(putInStockList);
        }

        return dataHolder;
    }

    @Override
    public void onInputCountFocus() {
        // Focusing the count field opens the batch page only for batch goods; other goods keep the
        // typed count, which updateGoodsCount later applies.
        if (goodsList != null && goodsList.size() != 0 && mCurrentGoods != null) {
            if (SKUTypeCheck.isBatchPType(mCurrentGoods.getProtectdays())) {
                mView.startBatchInputActivity(getPtypeBatch(mCurrentGoods));
            }
        }
    }

    @Override
    public void handleBatchInputResult(PTypeBatchPageEntity pageEntity) {
        // Needs mCurrentGoods to be set. The batch list returned by the page is stored even when
        // its total exceeds qty, but hadPutQty is only set to that total when it fits.
        ListUtils.clearNoQtyBatch(pageEntity);
        mCurrentGoods.setBatchList(pageEntity.getBatchList());
        if (mCurrentGoods.getQty() < pageEntity.getInputTotalCount()) {
            mView.showMsgDialog("", "上架数量不能大于可上架数量");
        } else {
            mCurrentGoods.setHadPutQty(pageEntity.getInputTotalCount());
        }
        mView.showCurrentGoodsInfo(mCurrentGoods);
        mView.requestFocusAndClear("scanGoods", "");
    }

    private PTypeBatchPageEntity getPtypeBatch(GoodsBaseInfo goods) {
        PTypeBatchPageEntity pageEntity = new PTypeBatchPageEntity();
        pageEntity.setUnitinfos(goods.getUnitinfos());
        pageEntity.setBaseunitname(goods.getBaseunitname());
        pageEntity.setPicUrl(goods.getImageurl());
        pageEntity.setTitle(goods.getPtypefullname());
        pageEntity.setSkuID(goods.getSkuid());
        // The container id is passed as the shelf id, since the goods are being taken from the
        // container.
        pageEntity.setShelfID(mContainerId);
        pageEntity.setProtectdays(goods.getProtectdays());
        pageEntity.setBatchList(goods.getBatchList());
        pageEntity.setTypeEnum(BatchPageTypeEnum.InputBatch);
        return pageEntity;
    }

    @Override
    public void addNewShelf(String shelfName, String shelfId) {
        // The order matters: saving first gives the stored shelf its own copy, so clearing
        // goodsList next does not empty the shelf being left.
        savePutInStockInfo();
        goodsList.clear();
        mView.showGoodsList(goodsList);
        mShelfRoad = new ShelfRoad();
        mShelfRoad.setShelfCode(shelfName);
        // The new shelf and goodsList share one list, so goods scanned next are added directly to
        // this shelf.
        mShelfRoad.setGoodsList(goodsList);
        mShelfRoad.setShelfid(shelfId);
        putInStockList.add(mShelfRoad);
        mCurrentStockPosition = putInStockList.size() - 1;
        mView.clearPage();
        mCurrentGoods = null;
        mView.showCurrentShelfInfo(shelfName);
    }
}
