/*
 * Runs a screen that puts scanned goods from a temporary working area onto shelves, and keeps the
 * state that links the view's callbacks to the remote query and transfer models. A goods scan
 * looks up the SKU and loads its storage rows, adding a default shelf row where needed. Each shelf
 * scan then picks or creates a storage row and a ShelfRoad that holds a copy of the goods, whose
 * put quantity or batch list the user edits. mShelfRoadList keeps one road per shelf visited, and
 * mCurrentShelf and mGoodsStorage point at the active one. submitData turns each road item with a
 * positive quantity into a transfer from zcqId to that shelf, and a successful submit clears all
 * state.
 */
package com.nordenia.clouderpwms.activity.refactor.goodsshelve.directshelve.shelvebygoods;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.goodsquery.GoodsQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfquery.ShelfQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.IShelfPtypeTransferContract;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.ShelfPtypeTransferModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferOperateTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferRequestItemEntity;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.ContainerShelveModel;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.directshelve.shelvebygoods.bean.PutInByGoodsDraftHolder;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.BatchPageTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchEntity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.GetShelfEntiy;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.ShelfRoad;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GetGoodsStorageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.entity.enums.BillSourceTypeEnum;
import com.nordenia.clouderpwms.entity.enums.TempWorkingAreaEnum;
import com.nordenia.clouderpwms.helper.check.SKUTypeCheck;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ListUtils;
import com.nordenia.clouderpwms.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ShelveByGoodsPresenter implements IShelveByGoodsContract.Presenter {

    IShelveByGoodsContract.View mView;

    ContainerShelveModel mModel;

    /**
     * Goods being put away. Its qty starts as the lookup value, and setPutAreaStorageCount may
     * replace it with the stock of the putArea section. hadPutQty holds the count typed for the
     * current shelf.
     */
    private GoodsBaseInfo mCurrentGoods;

    /**
     * Storage row of the shelf scanned last. When it and mCurrentGoods are both non-null, a put is
     * in progress, which changes how getGoodsInfo, backHandle and onInputCountFocus behave.
     */
    private GoodsStorage mGoodsStorage;

    // 当前货道
    private ShelfRoad mCurrentShelf;

    /**
     * Storage rows of the current goods, sorted by shelf name once loaded. A default shelf row or
     * a newly scanned shelf row may be appended to it.
     */
    private List<GoodsStorage> mCurrentGoodsStorageList;

    /**
     * One road per distinct shelf id scanned for the current goods. Each road's goods list is
     * built in addShelfInRoadList, and the rest of the class reads only index 0.
     */
    private List<ShelfRoad> mShelfRoadList;

    /**
     * Id of the temporary working area resolved in setIntentData. It is the source shelf of every
     * transfer item and the shelf id given to the batch page.
     */
    private String zcqId;

    /**
     * Raw area value. It is compared with TempWorkingAreaEnum values and with storage section
     * types.
     */
    private int putArea;

    public ShelveByGoodsPresenter(IShelveByGoodsContract.View view) {

        mView = view;

        mModel = new ContainerShelveModel();

        mCurrentGoodsStorageList = new ArrayList<>();

        mShelfRoadList = new ArrayList<>();

    }

    /**
     * putArea maps to StockIn or StockSaleBack. Any other value leaves areaEnum null, and that
     * null is passed on to GetTempWokingAreaID. It must run before submission so that zcqId and
     * the bill source type are set.
     */
    @Override
    public void setIntentData(int putArea) {

        this.putArea = putArea;

        TempWorkingAreaEnum areaEnum = null;

        if (putArea == TempWorkingAreaEnum.StockIn.getValue()) {

            areaEnum = TempWorkingAreaEnum.StockIn;

        } else if (putArea == TempWorkingAreaEnum.StockSaleBack.getValue()) {

            areaEnum = TempWorkingAreaEnum.StockSaleBack;

        }

        zcqId = new ShelfQueryModel().GetTempWokingAreaID(Common.GetLoginInfo().getSelectStock().Id, areaEnum);

    }

    @Override
    public void getGoodsInfo(final String goodsCode) {
        // Scanning goods while goods and a shelf are already chosen submits the pending put
        // instead of starting a lookup. The code is passed through so that onSuccess shows a
        // success message rather than the continue dialog.
        if (mCurrentGoods != null && mGoodsStorage != null) {
            submitData(goodsCode);
        } else {
            mView.setLoadingIndicator(true);
            new GoodsQueryModel().getGoodsInfo(goodsCode, new IBaseModel.IRequestCallback<BaseSkuEntity>() {
                @Override
                public void Success(BaseSkuEntity result) {
                    // Zero results reports that the goods are not found. One result is selected at
                    // once. Several results go to the view's chooser.
                    if (result == null || result.Result.size() == 0) {
                        mView.requestFocusAndClear("scanGoods");
                        mView.showMsgDialog(goodsCode, "商品不存在");
                    } else if (result.Result.size() == 1) {
                        BaseSkuDetailEntity goods = result.Result.get(0);
                        selectGoods(goods);
                    } else if (result.Result.size() > 1) {
                        mView.showGoodsSelectDialog(result.Result);
                    }
                }

                @Override
                public void Failed(String data, String errorMsg) {
                    mView.requestFocusAndClear("scanGoods");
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
    public void getShelfInfo(final String shelfCode) {
        // Rescanning the shelf already chosen only moves focus to the quantity field. The input is
        // uppercased before it is compared with the stored full name.
        if (mGoodsStorage != null && shelfCode.toUpperCase().equals(mGoodsStorage.getShelffullname())) {
            mView.requestFocusAndClear("inputQty");
        } else {
            // A shelf already in the loaded storage rows is used directly, with no server query.
            GoodsStorage goodsStorage = findShelfInStorageList(shelfCode);
            // Goods must be scanned before a shelf.
            if (mCurrentGoods == null) {
                mView.requestFocusAndClear("scanGoods");
                mView.showMsgDialog("", "请先扫描商品条码");
            } else if (goodsStorage == null) {
                mView.setLoadingIndicator(true);
                // An unknown shelf is queried in the pick, prepare and hot areas with the filter
                // "3,4". Anything other than exactly one result counts as not found.
                new ShelfQueryModel().GetShelfList(Common.GetLoginInfo().getSelectStock().Id, new TempWorkingAreaEnum[]{TempWorkingAreaEnum.StockPick, TempWorkingAreaEnum.StockPrepare, TempWorkingAreaEnum.StockHot},
                        "3,4", shelfCode, false, false, false, new IBaseModel.IRequestCallback<GetShelfEntiy>() {
                            @Override
                            public void Success(GetShelfEntiy content) {
                                if (content.Result == null || content.Result.size() != 1) {
                                    mView.requestFocusAndClear("scanStock");
                                    mView.showMsgDialog(shelfCode, "货位不存在");
                                } else {
                                    ShelfEntity shelfEntity = content.Result.get(0);
                                    // 只允许货位类型 3、4
                                    if (shelfEntity.getShelftype() != 3 && shelfEntity.getShelftype() != 4) {
                                        mView.requestFocusAndClear("scanStock");
                                        mView.showMsgDialog(shelfCode, "货位不可用");
                                    } else {
                                        // A shelf found on the server may still match a loaded
                                        // storage row by id even though the name lookup missed. In
                                        // that case it follows the same path as a local hit.
                                        GoodsStorage goodsStorage = checkStorageExistInLis(shelfEntity.getId());
                                        if (goodsStorage != null) {
                                            mGoodsStorage = goodsStorage;
                                            addShelfInRoadList(shelfEntity.getId());
                                            // Batch goods open the batch entry page for the road's
                                            // copy of the goods. Other goods reset the count to 0.
                                            if (checkGoodsBatchEnable()) {
                                                mView.startBatchInputActivity(getPtypeBatch(mCurrentShelf.getGoodsList().get(0)));
                                            } else {
                                                mView.showGoodsCount(0, false);
                                            }
                                        } else {
                                            // The shelf holds no stock of these goods, so a new
                                            // storage row and road are created for it.
                                            addNewStorageInList(shelfEntity);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void Failed(String data, String errorMsg) {
                                mView.requestFocusAndClear("scanStock");
                                mView.showMsgDialog("", errorMsg);
                            }

                            @Override
                            public void Completed() {
                                mView.setLoadingIndicator(false);
                            }
                        });
            } else {
                // Local hit: activate this row and its road, creating the road on the first visit.
                mGoodsStorage = goodsStorage;
                addShelfInRoadList(mGoodsStorage.getShelfid());
                if (checkGoodsBatchEnable()) {
                    mView.startBatchInputActivity(getPtypeBatch(mCurrentShelf.getGoodsList().get(0)));
                } else {
                    mView.showGoodsCount(0, false);
                }
            }
        }
    }

    @Override
    public void selectGoods(BaseSkuDetailEntity goods) {

        // The view first shows the lookup quantity. getGoodsStorage later reshows the goods after
        // the quantity may have been replaced by the putArea section stock.
        mCurrentGoods = ListUtils.cast2GoodsBaseInfo(goods);

        mView.showGoodsInfo(mCurrentGoods, mCurrentGoods.getQty());

        getGoodsStorage(mCurrentGoods.getSkuid());

    }

    @Override
    public void updateGoodsCount(double count) {
        // Ignored until both goods and a shelf are chosen.
        if (mCurrentGoods != null && mCurrentShelf != null) {

            // The limit is the goods qty minus what other shelves already take. For example, qty
            // 10 with 6 put elsewhere and count 5 gives 10 − 6 = 4 < 5, so a toast is shown, but
            // the count is still stored below.
            if (mCurrentGoods.getQty() - getGoodsInOtherShelfPutNum() < count) {
                mView.showToast("上架数量超过库存数量");
            }

            // Completion compares the count with the full qty, not with the remainder. Qty 10 and
            // count 10 is complete even if other shelves also hold amounts.
            if (mCurrentGoods.getQty() == count) {
                mView.showCompleted(true);
            } else {
                mView.showCompleted(false);
            }

            // The count is written to the goods, to the road's goods copy that getSubmitData
            // reads, and to the storage row shown in the list.
            mCurrentGoods.setHadPutQty(count);

            mCurrentShelf.getGoodsList().get(0).setHadPutQty(mCurrentGoods.getHadPutQty());

            mGoodsStorage.setHadPutQty(mCurrentGoods.getHadPutQty());

            mView.showGoodsStorageList(mCurrentGoodsStorageList);
        }
    }

    @Override
    public void backHandle() {

        // With a put in progress, the view asks for confirmation instead of closing.
        if (mCurrentGoods != null && mGoodsStorage != null) {

            mView.showBackDialog();

        } else {

            mView.finishActivity();

        }

    }

    @Override
    public void submitData(final String goodsCode) {

        String ktypeId = Common.GetLoginInfo().getSelectStock().Id;

        List<ShelfSkuTransferRequestItemEntity> itemEntityList = getSubmitData();

        // When getSubmitData returns null it has already shown the reason. An empty list, meaning
        // every road item has a quantity of 0 or less, returns silently.
        if (itemEntityList == null || itemEntityList.size() == 0) {

            return;

        }

        mView.setLoadingIndicator(true);

        // A PutIn transfer. Its source type follows putArea, and "0" and "" are passed on
        // unchanged.
        ShelfPtypeTransferModel.ShelfSkuTransfer(ktypeId, getSrouceTypeByPutType(), ShelfSkuTransferOperateTypeEnum.PutIn,
                "0", "", itemEntityList, new IShelfPtypeTransferContract() {
                    @Override
                    public void onError(String errorCode, String errorDescription, String result) {

                        mView.showMsgDialog("", errorDescription);

                    }

                    @Override
                    public void onSuccess(String result) {

                        // State is cleared before the view reloads, so the next scan starts fresh.
                        clearPage();

                        mView.reloadPage();

                        // goodsCode is non-empty when a goods scan in getGoodsInfo triggered the
                        // submit. Otherwise the continue dialog is shown.
                        if (!StringUtils.isNullOrEmpty(goodsCode)) {
                            mView.showMsgDialog("", "上架成功！");
                        } else {
                            mView.showContinueDialog();
                        }

                    }

                    @Override
                    public void onFinished() {

                        mView.setLoadingIndicator(false);

                    }
                });

    }

    /**
     * StockIn gives PDA_PutIn. Every other area value, including StockSaleBack, gives ReturnPutIn.
     */
    private BillSourceTypeEnum getSrouceTypeByPutType() {

        return (putArea == TempWorkingAreaEnum.StockIn.getValue() ? BillSourceTypeEnum.PDA_PutIn : BillSourceTypeEnum.ReturnPutIn);

    }

    @Override
    public PutInByGoodsDraftHolder getDraftData() {
        PutInByGoodsDraftHolder draftHolder;
        // There is no draft without goods. Otherwise the holder receives the presenter's current
        // objects and lists as they are.
        if (mCurrentGoods == null) {

            draftHolder = null;
        } else {
            draftHolder = new PutInByGoodsDraftHolder();
            draftHolder.setmCurrentGoods(mCurrentGoods);
            draftHolder.setmGoodsStorage(mGoodsStorage);
            draftHolder.setmCurrentGoodsStorageList(mCurrentGoodsStorageList);
            draftHolder.setmShelfRoadList(mShelfRoadList);
            draftHolder.setmCurrentShelf(mCurrentShelf);
        }
        return draftHolder;
    }

    /**
     * The holder must carry non-null goods, since it is used right away. Storage may be null when
     * no shelf was chosen yet. The put quantity is shown truncated to an int.
     */
    @Override
    public void setDraftData(PutInByGoodsDraftHolder draftHolder) {

        mCurrentGoods = draftHolder.getmCurrentGoods();
        mGoodsStorage = draftHolder.getmGoodsStorage();
        mCurrentGoodsStorageList = draftHolder.getmCurrentGoodsStorageList();
        mShelfRoadList = draftHolder.getmShelfRoadList();
        mCurrentShelf = draftHolder.getmCurrentShelf();

        mView.showGoodsInfo(mCurrentGoods, mCurrentGoods.getQty());

        mView.showGoodsCount((int) mCurrentGoods.getHadPutQty(), true);

        // The shelf name is shown only if the draft had a shelf chosen.
        if (mGoodsStorage != null) {
            mView.showShelfData(mGoodsStorage.getShelffullname());
        }

        mView.showGoodsStorageList(mCurrentGoodsStorageList);

    }

    @Override
    public void onInputCountFocus() {
        // For batch goods, focusing the quantity field reopens the batch page instead of allowing
        // direct typing. Non-batch goods get no action here.
        if (mCurrentGoods != null && mGoodsStorage != null) {
            if (checkGoodsBatchEnable()) {
                mView.startBatchInputActivity(getPtypeBatch(mCurrentShelf.getGoodsList().get(0)));
            }
        }
    }

    @Override
    public void handleBatchInputResult(PTypeBatchPageEntity pageEntity) {

        // Uses the active road's goods copy, so a shelf must already be active.
        GoodsBaseInfo goodsEntity = mCurrentShelf.getGoodsList().get(0);

        // The same remaining-quantity check as updateGoodsCount, shown as a dialog. The batch list
        // is stored regardless.
        if (goodsEntity.getQty() - getGoodsInOtherShelfPutNum() < pageEntity.getInputTotalCount()) {
            mView.showMsgDialog("", "上架数量与库存实际数量不等");
        }

        goodsEntity.setBatchList(pageEntity.getBatchList());

        // The batch total is truncated to an int for display, e.g. 4.5 shows as 4.
        mView.showGoodsCount((int) pageEntity.getInputTotalCount(), true);

    }

    private boolean checkGoodsBatchEnable() {

        // Whether goods are batch-managed depends only on their protectdays.
        return SKUTypeCheck.isBatchPType(mCurrentGoods.getProtectdays());

    }

    private PTypeBatchPageEntity getPtypeBatch(GoodsBaseInfo goods) {

        PTypeBatchPageEntity pageEntity = new PTypeBatchPageEntity();

        pageEntity.setTypeEnum(BatchPageTypeEnum.GOODSSHELF);

        pageEntity.setUnitinfos(goods.getUnitinfos());

        pageEntity.setBaseunitname(goods.getBaseunitname());

        pageEntity.setPicUrl(goods.getImageurl());

        pageEntity.setTitle(goods.getPtypefullname());

        pageEntity.setSkuID(goods.getSkuid());

        pageEntity.setProtectdays(goods.getProtectdays());

        // The batch page is bound to the temporary working area, the source of the put.
        pageEntity.setShelfID(zcqId);

        // 获取当前已上架数量
        setBatchHadPutQty(goods);

        // Set after setBatchHadPutQty, so each batch carries the amount already put on other
        // shelves.
        pageEntity.setBatchList(goods.getBatchList());

        return pageEntity;

    }

    /**
     * The lists are cleared in place rather than replaced, so any other holder of the same list
     * objects also sees them empty.
     */
    private void clearPage() {
        mCurrentGoods = null;

        mGoodsStorage = null;

        mCurrentShelf = null;

        mCurrentGoodsStorageList.clear();

        mShelfRoadList.clear();
    }

    private void getGoodsStorage(final String skuId) {
        // 获取商品库存

        mView.setLoadingIndicator(true);

        // "0", false and null are passed unchanged. A null content does nothing, leaving focus
        // where it was.
        new GoodsQueryModel().getGoodsStorage(skuId, "0", false, null, new IBaseModel.IRequestCallback<GetGoodsStorageEntity>() {
            @Override
            public void Success(GetGoodsStorageEntity content) {
                if (content != null) {
                    // With no stock rows, or with rows but none flagged as default, the default
                    // shelf is fetched first. initGoodsStorage then runs from that request's
                    // Completed.
                    if (content.Result == null || content.Result.size() <= 0) {

                        mCurrentGoodsStorageList = new ArrayList<>();

                        getDefaultShelfNameInServer(skuId);

                    } else {

                        mCurrentGoodsStorageList = content.Result;

                        if (StringUtils.isNullOrEmpty(getDefaultShelfName())) {

                            getDefaultShelfNameInServer(skuId);

                        } else {

                            initGoodsStorage();

                        }

                    }

                    // Focus moves to shelf scanning while the default shelf request may still be
                    // running.
                    mView.requestFocusAndClear("scanStock");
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

    /**
     * Runs once per goods load, after the optional default shelf row is added.
     */
    private void initGoodsStorage() {

        // 按货位名升序
        ListUtils.sort(mCurrentGoodsStorageList, true, "shelffullname");

        // Must run before showGoodsInfo so the view shows the putArea section stock.
        setPutAreaStorageCount();

        mView.showGoodsInfo(mCurrentGoods, mCurrentGoods.getQty());

        mView.showGoodsStorageList(mCurrentGoodsStorageList);

    }

    /**
     * The default shelf is appended as a flagged storage row. Completed calls initGoodsStorage on
     * success and on failure, so the list is always shown.
     */
    private void getDefaultShelfNameInServer(final String skuId) {

        new ShelfQueryModel().getGoodsDefaultShelf(skuId, new IBaseModel.IRequestCallback<GetShelfEntiy>() {
            @Override
            public void Success(GetShelfEntiy result) {

                if (result != null && result.Result != null && result.Result.size() > 0) {

                    ShelfEntity shelfEntity = result.Result.get(0);
                    mCurrentGoodsStorageList.add(getStorageByShelf(shelfEntity));

                }

            }

            @Override
            public void Failed(String data, String errorMsg) {

                mView.showMsgDialog("", errorMsg);

            }

            @Override
            public void Completed() {

                initGoodsStorage();

            }
        });

    }

    /**
     * Builds a row flagged as default with no qty set, for a shelf that has no stock of the goods.
     */
    private GoodsStorage getStorageByShelf(ShelfEntity shelfEntity) {

        GoodsStorage storage = new GoodsStorage();
        storage.setShelfid(shelfEntity.getId());
        storage.setShelffullname(shelfEntity.getFullname());
        storage.setShelftype(shelfEntity.getShelftype());
        storage.setSectiontype(shelfEntity.getSectiontype());
        storage.setIsdefaultshelf(true);

        return storage;
    }

    /**
     * Returns the name of the first default-flagged row, or "" when the list is null or has no
     * such row.
     */
    private String getDefaultShelfName() {

        if (mCurrentGoodsStorageList != null) {
            for (GoodsStorage storage : mCurrentGoodsStorageList) {
                if (storage.isIsdefaultshelf()) {
                    return storage.getShelffullname();
                }
            }
        }

        return "";
    }

    /**
     * The first row whose sectiontype equals putArea sets the goods qty. For example, rows for a
     * pick section and a StockIn section, with putArea StockIn, take the StockIn row's qty. With
     * no match, the lookup qty stays.
     */
    private void setPutAreaStorageCount() {

        if (mCurrentGoodsStorageList != null) {
            for (GoodsStorage storage : mCurrentGoodsStorageList) {
                if (storage.getSectiontype() == putArea) {

                    mCurrentGoods.setQty(storage.getQty());

                    break;
                }
            }
        }
    }

    /**
     * Each of the three checks shows its own message and returns null, so submitData stops. The
     * zero check sums the roads' hadPutQty.
     */
    private List<ShelfSkuTransferRequestItemEntity> getSubmitData() {

        if (mCurrentGoods == null) {
            mView.showMsgDialog("", "请扫描商品");
            return null;
        }
        if (mGoodsStorage == null) {
            mView.showMsgDialog("", "请扫描货位");
            return null;
        }
        if (getGoodsTotalHadPutNum() == 0D) {
            mView.showMsgDialog("", "商品上架数量不能为0");
            return null;
        }

        List<ShelfSkuTransferRequestItemEntity> transferItemList = new ArrayList<>();

        for (int i = 0; i < mShelfRoadList.size(); i++) {

            String shelfId = mShelfRoadList.get(i).getShelfid();

            List<GoodsBaseInfo> dataGoodsList = mShelfRoadList.get(i).getGoodsList();

            // Roads with no goods copy are skipped.
            if (dataGoodsList == null || dataGoodsList.size() == 0) {
                continue;
            }

            // The road's goods go through ListUtils.transfer2BatchGoodsList. Each resulting item
            // with a positive quantity becomes one transfer item, with its quantity in base units.
            List<GoodsBaseInfo> newGoodsList = ListUtils.transfer2BatchGoodsList(dataGoodsList, true);

            for (GoodsBaseInfo goodsItem : newGoodsList) {
                if (goodsItem.getHadPutQty() <= 0) {

                    continue;

                }
                ShelfSkuTransferRequestItemEntity skuEntity = new ShelfSkuTransferRequestItemEntity();
                skuEntity.setSkuid(goodsItem.getSkuid());
                skuEntity.setUnitskuid(goodsItem.getBaseunitskuid());
                skuEntity.setAssqty(goodsItem.getHadPutQty());
                skuEntity.setBatchno(goodsItem.getBatchno());
                skuEntity.setProducedate(goodsItem.getProducedate());
                skuEntity.setExpirationdate(goodsItem.getExpirationdate());
                skuEntity.setProtectdays(goodsItem.getProtectdays());
                // Moves the item from the temporary working area to this road's shelf.
                skuEntity.setDownshelfid(zcqId);
                skuEntity.setOnshelfid(shelfId);
                transferItemList.add(skuEntity);

            }

        }

        return transferItemList;
    }

    /**
     * Goods without a batch list take a copy of the first road's batch list with input quantities
     * zeroed. If the first road has none either, nothing is set.
     */
    private void setBatchHadPutQty(GoodsBaseInfo currentGoods) {
        if (currentGoods.getBatchList() == null) {
            if (mShelfRoadList.get(0).getGoodsList().get(0).getBatchList() == null) {
                return;
            }
            // 为第一次上架该商品的时候
            currentGoods.setBatchList(clearPutQtyBatch(mShelfRoadList.get(0).getGoodsList().get(0).getBatchList()));
        }

        // Each batch records what other shelves already hold of it. For example, batch A with 3 on
        // shelf X and 2 on shelf Y, while Z is current, gets 5.
        for (PTypeBatchEntity batch : currentGoods.getBatchList()) {
            int hadPutQty = getBatchHadPutTotalQty(batch);
            batch.setHadPutQty(hadPutQty);
        }
    }

    /**
     * Each batch is cloned and its inputQty set to 0, so the source list stays untouched. A batch
     * whose clone throws is left out.
     */
    private List<PTypeBatchEntity> clearPutQtyBatch(List<PTypeBatchEntity> batchList) {

        List<PTypeBatchEntity> newBatchList = new ArrayList<>();

        for (PTypeBatchEntity batchEntity : batchList) {
            try {
                PTypeBatchEntity batch = (PTypeBatchEntity) batchEntity.clone();
                batch.setInputQty(0);
                newBatchList.add(batch);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        return newBatchList;

    }

    /**
     * For each road other than the current shelf, adds the inputQty of the first batch that equals
     * batchEntity. Roads whose goods copy has no batch list add nothing.
     */
    private int getBatchHadPutTotalQty(PTypeBatchEntity batchEntity) {

        int hadPutQty = 0;

        for (ShelfRoad shelfRoad : mShelfRoadList) {

            if (!shelfRoad.getShelfid().equals(mCurrentShelf.getShelfid())) {

                GoodsBaseInfo goodsBaseInfo = shelfRoad.getGoodsList().get(0);

                if (goodsBaseInfo.getBatchList() != null) {
                    for (PTypeBatchEntity batch : goodsBaseInfo.getBatchList()) {

                        if (batch.equals(batchEntity)) {

                            hadPutQty += batch.getInputQty();

                            break;
                        }

                    }
                }
            }
        }

        return hadPutQty;
    }

    /**
     * Sums hadPutQty over all roads, including the current one. submitData refuses a total of
     * exactly 0.
     */
    private double getGoodsTotalHadPutNum() {

        double total = 0D;
        for (ShelfRoad shelfRoad : mShelfRoadList) {

            total += shelfRoad.getHadPutQty();

        }

        return total;

    }

    /**
     * Returns the first row whose stored name equals the uppercased code, or null.
     */
    private GoodsStorage findShelfInStorageList(String shelfCode) {
        GoodsStorage goodsStorage = null;
        for (GoodsStorage storage : mCurrentGoodsStorageList) {
            if (storage.getShelffullname().equals(shelfCode.toUpperCase())) {
                goodsStorage = storage;
                break;
            }
        }
        return goodsStorage;
    }

    // 检查当前录入货位是否在库存货位中
    private GoodsStorage checkStorageExistInLis(String shelfId) {
        GoodsStorage exist = null;
        for (GoodsStorage goodsStorage : mCurrentGoodsStorageList) {
            if (shelfId.equals(goodsStorage.getShelfid())) {
                exist = goodsStorage;
                break;
            }
        }
        return exist;
    }

    /**
     * Sums hadPutQty of the roads except the current shelf. For example, roads X = 3, Y = 2 and
     * current Z = 4 give 5.
     */
    private double getGoodsInOtherShelfPutNum() {

        double total = 0D;

        for (ShelfRoad shelfRoad : mShelfRoadList) {

            if (!shelfRoad.getShelfid().equals(mCurrentShelf.getShelfid())) {

                total += shelfRoad.getHadPutQty();

            }

        }

        return total;
    }

    /**
     * The new row has no qty and no default flag. Appending it to the list lets later name or id
     * lookups for this shelf hit it locally.
     */
    private void addNewStorageInList(ShelfEntity shelfEntity) {
        // 货位不在库存列表中时，生成新的库存信息并加入货道
        GoodsStorage goodsStorage = new GoodsStorage();
        goodsStorage.setSectiontype(shelfEntity.getSectiontype());
        goodsStorage.setShelffullname(shelfEntity.getFullname());
        goodsStorage.setShelfid(shelfEntity.getId());
        goodsStorage.setShelftype(shelfEntity.getShelftype());
        mGoodsStorage = goodsStorage;
        mCurrentGoodsStorageList.add(mGoodsStorage);
        addShelfInRoadList(mGoodsStorage.getShelfid());

        if (checkGoodsBatchEnable()) {
            mView.startBatchInputActivity(getPtypeBatch(mCurrentShelf.getGoodsList().get(0)));
        } else {
            mView.showGoodsCount(0, false);
        }
    }

    /**
     * An existing road for the shelf becomes current again and keeps its quantities. A new road
     * gets a clone of the current goods with hadPutQty 0, so each shelf's count is kept apart from
     * the others.
     */
    private void addShelfInRoadList(String shelfId) {
        ShelfRoad shelfRoad = checkShelfExistInRoadList(shelfId);
        if (shelfRoad == null) {
            shelfRoad = new ShelfRoad();
            shelfRoad.setShelfid(shelfId);
            List<GoodsBaseInfo> goodsList = new ArrayList<>();
            try {
                GoodsBaseInfo goods = (GoodsBaseInfo) mCurrentGoods.clone();
                goods.setHadPutQty(0D);
                goodsList.add(goods);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            shelfRoad.setGoodsList(goodsList);
            mShelfRoadList.add(shelfRoad);
            mCurrentShelf = shelfRoad;
        } else {
            mCurrentShelf = shelfRoad;
        }
    }

    /**
     * Linear search by shelf id. Returns the first match or null.
     */
    private ShelfRoad checkShelfExistInRoadList(String shelfId) {
        ShelfRoad exist = null;
        for (ShelfRoad shelfRoad : mShelfRoadList) {
            if (shelfRoad.getShelfid().equals(shelfId)) {
                exist = shelfRoad;
                break;
            }
        }
        return exist;
    }

}
