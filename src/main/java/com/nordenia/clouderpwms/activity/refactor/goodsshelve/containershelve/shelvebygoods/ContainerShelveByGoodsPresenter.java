/*
 * Drives a warehouse screen that moves goods out of a container onto shelves. The user scans one
 * goods, then one or more shelves, and enters a quantity, with batches if needed, for each shelf.
 * getContainerDetail loads the container's goods and selectGoods picks one of them.
 * getGoodsStorage lists the shelves already holding that goods, and getShelfInfo adds each chosen
 * shelf to a route list that keeps a per-shelf copy of the goods. updateGoodsCount or
 * handleBatchInputResult then record the quantity for the current shelf. submitData turns every
 * route shelf into transfer items from the container to that shelf, clears the page state and
 * either reloads, finishes or offers to continue.
 */
package com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebygoods;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.goodsquery.GoodsQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfquery.ShelfQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.IShelfPtypeTransferContract;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.ShelfPtypeTransferModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferOperateTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferRequestItemEntity;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.ContainerShelveModel;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebygoods.bean.ContainerPutInByGoodsDraftHolder;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.BatchPageTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchEntity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.GetShelfEntiy;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GetBaseInfoEntity;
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
import java.util.Iterator;
import java.util.List;

/**
 * All state is held in fields shared by the callbacks, so methods must run in order: the container
 * is loaded, then a goods is selected, then a shelf is chosen and a quantity entered, then the
 * data is submitted.
 */
public class ContainerShelveByGoodsPresenter implements IContainerShelveByGoodsContract.Presenter {

    /**
     * Receives every dialog, focus request and list refresh; each async callback reports back
     * through it.
     */
    IContainerShelveByGoodsContract.View mView;
    /**
     * Only used here to fetch the container detail; goods, shelf and transfer calls use their own
     * models.
     */
    ContainerShelveModel mModel;
    /**
     * Set by setIntentData or restored from a draft; used as the source (downshelf) id of every
     * submitted item and as a fallback when getContainerDetail is given an empty id.
     */
    private String mContainerId;//容器ID
    /**
     * Stays null until the first successful container load; findGoodsInContainer returns null in
     * that case, so scans before loading report the goods as not in the container.
     */
    private List<GoodsBaseInfo> mContainerGoodsList;//容器中商品列表
    /**
     * Points at an element of mContainerGoodsList, not a copy, so setting its had-put quantity
     * changes the container list entry too.
     */
    private GoodsBaseInfo mCurrentGoods;//当前选择商品
    /**
     * The shelf currently chosen for the current goods; together with mCurrentGoods it decides
     * whether a new goods scan first submits the pending work.
     */
    private GoodsStorage mGoodsStorage;//选择商品存储信息
    /**
     * The route entry for the shelf in mGoodsStorage; its goods list holds exactly one cloned
     * goods whose quantity and batches belong to that shelf only.
     */
    private ShelfRoad mCurrentShelf;//当前路线货位商品

    /**
     * Replaced wholesale on each storage query and appended to when a shelf unknown to it is
     * scanned; it is the list shown to the user.
     */
    private List<GoodsStorage> mCurrentGoodsStorageList;//当前商品存储信息

    //缓存路线信息
    private List<ShelfRoad> mShelfRoadList;

    /**
     * Both lists start empty rather than null so the lookups and adds work before any storage
     * query has returned.
     */
    public ContainerShelveByGoodsPresenter(IContainerShelveByGoodsContract.View view) {
        this.mView = view;
        this.mModel = new ContainerShelveModel();
        this.mCurrentGoodsStorageList = new ArrayList<>();
        this.mShelfRoadList = new ArrayList<>();
    }

    @Override
    public void setIntentData(String containerId) {
        this.mContainerId = containerId;
    }

    /**
     * 加载容器信息（包含商品列表）
     */
    @Override
    public void getContainerDetail(String containerId, final String goodsCode) {

        // A null or empty id falls back to the stored one; submitData relies on this when it
        // reloads the container after a successful transfer.
        if(StringUtils.isNullOrEmpty(containerId)){
            containerId = this.mContainerId;
        }

        mView.setLoadingIndicator(true);
        mModel.getContainerDetailById(containerId, new IBaseModel.IRequestCallback<GetBaseInfoEntity>() {
            @Override
            public void Success(GetBaseInfoEntity content) {
                // An empty or missing result leaves mContainerGoodsList as it was and only shows
                // the message.
                if (content.Result != null && content.Result.size() > 0) {
                    // Zero-quantity entries are removed from this list in place, so later lookups
                    // only find goods that still have something to put away.
                    mContainerGoodsList = content.Result;

                    //清除数量为0的商品
                    clearNoQtyGoods(mContainerGoodsList);

                    //如果需要返回商品信息重新查询商品
                    if (!StringUtils.isNullOrEmpty(goodsCode)) {
                        // Runs only after the list is loaded, so the goods lookup that follows can
                        // match the re-scanned code against fresh quantities.
                        getGoodsInfo(goodsCode);
                    }

                } else {
                    mView.showMsgDialog("", "该容器没有待上架商品");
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
    public void getGoodsInfo(String goodsCode) {
        // When both a goods and a shelf are already chosen, a new goods scan is taken as finishing
        // the current work: submitData sends it and then re-queries this code after the container
        // reloads.
        if (mCurrentGoods == null || mGoodsStorage == null) {
            mView.setLoadingIndicator(true);
            new GoodsQueryModel().getGoodsInfo(goodsCode, new IBaseModel.IRequestCallback<BaseSkuEntity>() {
                @Override
                public void Success(BaseSkuEntity result) {
                    // Zero matches rejects the scan, one match is selected directly, and several
                    // matches are handed to the view so the user picks one; that choice comes back
                    // through selectGoods.
                    if (result == null || result.Result.size() == 0) {
                        mView.requestFocusAndClear("scanGoods");
                        mView.showMsgDialog(goodsCode, "商品不存在");
                    } else if (result.Result.size() == 1) {
                        BaseSkuDetailEntity goods = result.Result.get(0);
                        selectGoods(goods);
                    } else if (result.Result.size() > 1) {
                        //存在多个商品弹出商品筛选界面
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
        } else {
            submitData(goodsCode);
        }
    }

    @Override
    public void getShelfInfo(final String shelfCode) {

        // The scanned code is upper-cased before comparing, so a lowercase scan of the already
        // chosen shelf just moves focus to the quantity field instead of starting a new lookup.
        if (mGoodsStorage != null && shelfCode.toUpperCase().equals(mGoodsStorage.getShelffullname())) {
            //已经是当前货位
            mView.requestFocusAndClear("inputQty");
        } else {
            //查询货位
            GoodsStorage goodsStorage = findShelfInStorageList(shelfCode);

            // The storage list lookup above runs first, but its result is used only when a goods
            // is selected.
            if (mCurrentGoods == null) {
                mView.requestFocusAndClear("scanGoods");
                mView.showMsgDialog("", "请先扫描商品条码");
            } else {
                // A shelf missing from the storage list is looked up on the server in the pick,
                // prepare and hot areas; it must come back as exactly one result with shelftype 3
                // to be accepted.
                if (goodsStorage == null) {
                    mView.setLoadingIndicator(true);
                    //查询货位信息
                    ShelfQueryModel shelfQueryModel = new ShelfQueryModel();
                    shelfQueryModel.GetShelfList(Common.GetLoginInfo().getSelectStock().Id,
                            new TempWorkingAreaEnum[]{TempWorkingAreaEnum.StockPick, TempWorkingAreaEnum.StockPrepare, TempWorkingAreaEnum.StockHot},
                            "3", shelfCode, false, false, false, new IBaseModel.IRequestCallback<GetShelfEntiy>() {
                                @Override
                                public void Success(GetShelfEntiy content) {

                                    if (content.Result != null && content.Result.size() == 1) {
                                        ShelfEntity shelfEntity = content.Result.get(0);
                                        if (shelfEntity.getShelftype() != 3) {
                                            mView.requestFocusAndClear("scanStock");
                                            mView.showMsgDialog(shelfCode, "货位不可用");
                                        } else {
                                            // Matching by id lets a shelf that was found on the
                                            // server but is already in the storage list be reused
                                            // instead of added twice.
                                            GoodsStorage storage = checkStorageExistInLis(shelfEntity.getId());
                                            if (storage != null) {
                                                mGoodsStorage = storage;

                                                // addShelfInRoadList sets mCurrentShelf, which the
                                                // batch page and the other-shelf sum below both
                                                // read, so it must run before them.
                                                addShelfInRoadList(shelfEntity.getId());

                                                if (checkGoodsBatchEnable()) {
                                                    //商品是否启用批次
                                                    mView.startBatchInputActivity(getPtypeBatch(mCurrentShelf.getGoodsList().get(0)));
                                                } else {
                                                    // Offers the remaining quantity: with a goods
                                                    // quantity of 10 and 4 already put on other route
                                                    // shelves, the prompt starts at 6.
                                                    mView.showGoodsCount((int) (mCurrentGoods.getQty() - getGoodsInOtherShelfPutNum()), false);
                                                }

                                            } else {
                                                addNewStorageInList(shelfEntity);
                                            }
                                        }
                                    } else {
                                        mView.requestFocusAndClear("scanStock");
                                        mView.showMsgDialog(shelfCode, "货位不存在");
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
                    // The known-shelf path takes the same steps as the server path: set the
                    // storage, then the route entry, then the quantity or batch prompt.
                    mGoodsStorage = goodsStorage;
                    addShelfInRoadList(mGoodsStorage.getShelfid());

                    if (checkGoodsBatchEnable()) {
                        //商品是否启用批次
                        mView.startBatchInputActivity(getPtypeBatch(mCurrentShelf.getGoodsList().get(0)));
                    } else {
                        mView.showGoodsCount((int) (mCurrentGoods.getQty() - getGoodsInOtherShelfPutNum()), false);
                    }
                }
            }
        }
    }

    /**
     * Goods scanned by barcode are matched to the container by base unit SKU id, while the storage
     * query below uses the SKU id.
     */
    @Override
    public void selectGoods(BaseSkuDetailEntity goods) {

        //查询商品是否在待上架商品中
        GoodsBaseInfo selectGoods = findGoodsInContainer(goods.getBaseunitskuid());

        if (selectGoods != null) {
            // Selecting a goods does not clear the route list or the current shelf; clearPage does
            // that after a submit.
            mCurrentGoods = selectGoods;
            //显示当前商品信息
            mView.showGoodsInfo(mCurrentGoods, (int) getGoodsWaitPutNum(mCurrentGoods));
            //获取商品存储信息
            getGoodsStorage(mCurrentGoods.getSkuid());
        } else {
            mView.requestFocusAndClear("scanGoods");
            mView.showMsgDialog(goods.getBarcode(), "商品不在容器中");
        }
    }

    @Override
    public void updateGoodsCount(double count) {
        if (mCurrentGoods != null && mCurrentShelf != null) {
            // The limit is the goods' container quantity minus what other route shelves hold, so
            // the current shelf's own earlier value is not counted against it.
            if (mCurrentGoods.getQty() - getGoodsInOtherShelfPutNum() < count) {
                //判断本次上架数量是否大于待上架数量
                mView.showMsgDialog("", "上架数量不能大于容器实际数量");
                // A rejected value puts the quantity field back to the last accepted value.
                mView.showGoodsCount((int) mCurrentGoods.getHadPutQty(), mCurrentGoods.getProtectdays() > 0);
            } else {
                // Completion compares against the full goods quantity, not the remainder, so it is
                // true only when this single shelf takes all of it.
                if (mCurrentGoods.getQty() == count) {
                    //完成数量=当前商品数量
                    mView.showCompleted(true);
                } else {
                    mView.showCompleted(false);
                }

                //设置已上架数量
                mCurrentGoods.setHadPutQty(count);
                mCurrentShelf.getGoodsList().get(0).setHadPutQty(mCurrentGoods.getHadPutQty());
                // mGoodsStorage is dereferenced without a check; callers reach this only after a
                // shelf sets both it and mCurrentShelf.
                mGoodsStorage.setHadPutQty(mCurrentGoods.getHadPutQty());

                //更新UI显示
                mView.showGoodsStorageList(mCurrentGoodsStorageList);
            }
        }
    }

    @Override
    public void backHandle() {
        // Offers to save only when both a goods and a shelf are chosen; anything less closes the
        // screen directly.
        if (mCurrentGoods != null && mGoodsStorage != null) {
            //弹出是否保存对话框
            mView.showBackDialog();
        } else {
            mView.finishActivity();
        }
    }

    @Override
    public void submitData(final String goodsCode) {

        String ktypeId = Common.GetLoginInfo().getSelectStock().Id;
        // getSubmitData shows its own validation message and returns null, so a failed check sends
        // nothing.
        List<ShelfSkuTransferRequestItemEntity> itemEntityList = getSubmitData();

        if (itemEntityList != null && itemEntityList.size() != 0) {
            mView.setLoadingIndicator(true);

            // Each item moves stock out of the container and onto a route shelf, sent as a put-in
            // operation with the container as bill source.
            ShelfPtypeTransferModel.ShelfSkuTransfer(ktypeId,
                    BillSourceTypeEnum.Container,
                    ShelfSkuTransferOperateTypeEnum.PutIn, "0", "", itemEntityList, new IShelfPtypeTransferContract() {

                        @Override
                        public void onError(String errorCode, String errorDescription, String result) {
                            mView.showMsgDialog("", errorDescription);
                        }

                        @Override
                        public void onSuccess(String result) {

                            //待上架数量是否清空
                            boolean isCompleted = checkContainerPutCompleted();

                            clearPage();
                            mView.reloadPage();

                            // A non-empty code means the submit came from a new goods scan, so the
                            // container is reloaded and that code is looked up again instead of
                            // asking whether to continue.
                            if (!StringUtils.isNullOrEmpty(goodsCode)) {
                                mView.showMsgDialog("", "上架成功！");
                                //重新查询容器详情
                                getContainerDetail(mContainerId, goodsCode);
                            } else {
                                if (isCompleted) {
                                    mView.finishActivity();
                                } else {
                                    //询问是否继续上架
                                    mView.showContinueDialog();
                                }
                            }
                        }

                        @Override
                        public void onFinished() {
                            mView.setLoadingIndicator(false);
                        }
                    });
        }

    }

    /**
     * 设置商品批次已上架数据
     *
     * @param currentGoods
     */
    private void setBatchHadPutQty(GoodsBaseInfo currentGoods) {
        // A goods with no batch list takes a copy of the first route shelf's batches with input
        // cleared, so every shelf offers the same batch rows; the route list is non-empty here
        // because a shelf is added before any batch page opens.
        if (currentGoods.getBatchList() == null) {

            //首个路线货位没有批次数据时不处理
            if (mShelfRoadList.get(0).getGoodsList().get(0).getBatchList() == null) {
                return;
            }

            currentGoods.setBatchList(clearPutQtyBatch(mShelfRoadList.get(0).getGoodsList().get(0).getBatchList()));

        }

        // Each batch's had-put value is the input on the other shelves, giving the batch page the
        // amounts already taken elsewhere.
        for (PTypeBatchEntity batch : currentGoods.getBatchList()) {
            int hadPutQty = getBatchHadPutTotalQty(batch);
            batch.setHadPutQty(hadPutQty);
        }
    }

    /**
     * 克隆批次数据（清空上架数量）
     *
     * @param batchList
     * @return
     */
    private List<PTypeBatchEntity> clearPutQtyBatch(List<PTypeBatchEntity> batchList) {
        // Clones are used so zeroing the input does not change the first shelf's own batch
        // entries.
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
     * 获取当前批次其他货位已上架数量
     *
     * @param batchEntity
     * @return
     */
    private int getBatchHadPutTotalQty(PTypeBatchEntity batchEntity) {
        int hadPutQty = 0;
        for (ShelfRoad shelfRoad : mShelfRoadList) {
            // The current shelf is skipped so its own input is not counted against its own limit.
            if (shelfRoad.getShelfid().equals(mCurrentShelf.getShelfid())) {
                //跳过当前货位
            } else {
                GoodsBaseInfo goodsBaseInfo = shelfRoad.getGoodsList().get(0);
                if (goodsBaseInfo.getBatchList() != null) {
                    for (PTypeBatchEntity batch : goodsBaseInfo.getBatchList()) {
                        // Matching uses PTypeBatchEntity.equals and stops at the first match on
                        // each shelf. Example: inputs of 2 and 3 for one batch on two other
                        // shelves give 5.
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

    @Override
    public ContainerPutInByGoodsDraftHolder getDraftData() {

        ContainerPutInByGoodsDraftHolder draftHolder = null;

        // No goods means nothing worth restoring, so no holder is built and the caller gets null.
        if (this.mCurrentGoods == null) {
            //当前商品为空直接返回null
        } else {
            draftHolder = new ContainerPutInByGoodsDraftHolder();

            // The presenter's live field references are passed to the holder setters, including
            // the route and storage lists.
            draftHolder.setmContainerId(this.mContainerId);
            draftHolder.setmContainerGoodsList(this.mContainerGoodsList);
            draftHolder.setmCurrentGoods(this.mCurrentGoods);
            draftHolder.setmGoodsStorage(this.mGoodsStorage);
            draftHolder.setmCurrentGoodsStorageList(this.mCurrentGoodsStorageList);
            draftHolder.setmShelfRoadList(this.mShelfRoadList);
            draftHolder.setmCurrentShelf(this.mCurrentShelf);
        }

        return draftHolder;
    }

    @Override
    public void setDraftData(ContainerPutInByGoodsDraftHolder draftHolder) {

        // mCurrentGoods is dereferenced below, so the holder must carry it; mGoodsStorage may be
        // null when no shelf was chosen. getDraftData returns a holder only when a goods is selected.
        this.mContainerId = draftHolder.getmContainerId();
        this.mContainerGoodsList = draftHolder.getmContainerGoodsList();
        this.mCurrentGoods = draftHolder.getmCurrentGoods();
        this.mGoodsStorage = draftHolder.getmGoodsStorage();
        this.mCurrentGoodsStorageList = draftHolder.getmCurrentGoodsStorageList();
        this.mShelfRoadList = draftHolder.getmShelfRoadList();
        this.mCurrentShelf = draftHolder.getmCurrentShelf();

        // Recomputes the waiting quantity from the restored container list and the restored goods'
        // had-put value.
        mView.showGoodsInfo(mCurrentGoods, (int) getGoodsWaitPutNum(mCurrentGoods));

        // Always shown with the batch flag set, unlike the shelf-scan paths, which pass false.
        mView.showGoodsCount((int) mCurrentGoods.getHadPutQty(), true);
        mView.showShelfData(mGoodsStorage == null || mGoodsStorage.getShelffullname() == null ? "" : mGoodsStorage.getShelffullname());

        mView.showGoodsStorageList(mCurrentGoodsStorageList);

        // The container code comes only from the holder; the presenter itself keeps only the id.
        mView.showContainerTitle(draftHolder.getmContainerCode());
    }

    @Override
    public void onInputCountFocus() {
        if (mCurrentGoods != null) {
            // Without a chosen shelf nothing happens; with a shelf, only batch goods get the batch
            // page, and other goods keep the plain quantity input.
            if (mGoodsStorage == null) {
            } else if (checkGoodsBatchEnable()) {
                mView.startBatchInputActivity(getPtypeBatch(mCurrentShelf.getGoodsList().get(0)));
            }
        }
    }

    /**
     * 商品批次录入回调
     *
     * @param pageEntity
     */
    @Override
    public void handleBatchInputResult(PTypeBatchPageEntity pageEntity) {

        //清除数量为0的批次
        ListUtils.clearNoQtyBatch(pageEntity);
        // The batch result is stored on the current shelf's route copy of the goods, not on
        // mCurrentGoods.
        GoodsBaseInfo goods = mCurrentShelf.getGoodsList().get(0);

        // The limit uses the route copy's quantity, cloned from the container goods, minus the
        // other shelves' put totals, just as updateGoodsCount does.
        if ((goods.getQty() - getGoodsInOtherShelfPutNum()) < pageEntity.getInputTotalCount()) {
            mView.showMsgDialog("", "上架数量大于可上架数量");
            //弹出数量输入框
            mView.showGoodsCount((int) mCurrentShelf.getGoodsList().get(0).getHadPutQty(), true);
        } else {
            //设置已录入的批次信息
            goods.setBatchList(pageEntity.getBatchList());

            //显示数量
            mView.showGoodsCount((int) pageEntity.getInputTotalCount(), true);
        }
    }

    /**
     * 检查商品是否启用批次
     */
    private boolean checkGoodsBatchEnable() {
        // Decided from the current goods' protect days through SKUTypeCheck, so mCurrentGoods must
        // be set before any call.
        return SKUTypeCheck.isBatchPType(mCurrentGoods.getProtectdays());
    }

    /**
     * 获取批次录入页面实体
     *
     * @param goods
     * @return
     */
    private PTypeBatchPageEntity getPtypeBatch(GoodsBaseInfo goods) {
        PTypeBatchPageEntity pageEntity = new PTypeBatchPageEntity();
        pageEntity.setTypeEnum(BatchPageTypeEnum.GOODSSHELF);
        pageEntity.setUnitinfos(goods.getUnitinfos());
        pageEntity.setBaseunitname(goods.getBaseunitname());
        pageEntity.setPicUrl(goods.getImageurl());
        pageEntity.setTitle(goods.getPtypefullname());
        pageEntity.setSkuID(goods.getSkuid());
        pageEntity.setProtectdays(goods.getProtectdays());
        // The container id, not a shelf id, is set as the page's shelf id.
        pageEntity.setShelfID(mContainerId);
        // Runs before the batch list is read because it may create the list and fills each batch's
        // had-put value.
        setBatchHadPutQty(goods);
        pageEntity.setBatchList(goods.getBatchList());

        return pageEntity;
    }

    /**
     * 检查容器是否全部上架完成
     *
     * @return
     */
    private boolean checkContainerPutCompleted() {
        int hadputQty = 0;
        int totalQty = 0;
        // Compares the container's total goods quantity with the sum put on all route shelves, so
        // it is true only when every goods in the container is fully placed by this route.
        for (GoodsBaseInfo goods : mContainerGoodsList) {
            totalQty += goods.getQty();
        }
        for (ShelfRoad shelfRoad : mShelfRoadList) {
            hadputQty += shelfRoad.getHadPutQty();
        }
        return (hadputQty == totalQty);
    }

    /**
     * 清空页面数据
     */
    private void clearPage() {
        // Resets the selection and empties both lists in place rather than replacing them, so
        // anything else holding these list references sees them empty.
        mCurrentGoods = null;
        mGoodsStorage = null;
        mCurrentShelf = null;

        mCurrentGoodsStorageList.clear();
        mShelfRoadList.clear();
    }


    /**
     * 获取商品存储信息
     *
     * @param skuId
     */
    private void getGoodsStorage(String skuId) {
        mView.setLoadingIndicator(true);
        GoodsQueryModel goodsQueryModel = new GoodsQueryModel();
        // Only storage in the pick, prepare and hot areas is requested, the same areas allowed
        // when a shelf is scanned.
        goodsQueryModel.getGoodsStorage(skuId,
                "0", new TempWorkingAreaEnum[]{TempWorkingAreaEnum.StockPick, TempWorkingAreaEnum.StockPrepare, TempWorkingAreaEnum.StockHot},
                new IBaseModel.IRequestCallback<GetGoodsStorageEntity>() {
                    @Override
                    public void Success(GetGoodsStorageEntity content) {
                        // A null or empty result shows an empty storage list.
                        if (content != null && content.Result != null && content.Result.size() > 0) {
                            // The list is replaced, so shelves added by an earlier scan through
                            // addNewStorageInList drop out of the display.
                            mCurrentGoodsStorageList = content.Result;
                            //排除容器类型的存储信息
                            removeContainerInStorageList();
                            // Sorted by shelffullname after the container rows are removed, so the
                            // list shows only real shelves.
                            ListUtils.sort(mCurrentGoodsStorageList, true, "shelffullname");
                            mView.showGoodsStorageList(mCurrentGoodsStorageList);
                        } else {
                            mCurrentGoodsStorageList = new ArrayList<>();
                            mView.showGoodsStorageList(mCurrentGoodsStorageList);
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
     * 验证数据，生成上架数据
     *
     * @return
     */
    private List<ShelfSkuTransferRequestItemEntity> getSubmitData() {
        List<ShelfSkuTransferRequestItemEntity> transferItemList = null;

        // Checks run in order: no goods, then no shelf, then a zero total across route shelves,
        // and the first failure is the message shown.
        if (mCurrentGoods == null) {
            mView.showMsgDialog("", "请扫描商品");
        } else if (this.mGoodsStorage == null) {
            mView.showMsgDialog("", "请扫描货位");
        } else if (getGoodsTotalHadPutNum() == 0) {
            mView.showMsgDialog("", "商品上架数量不能为0");
        } else {
            //生成上架实体
            transferItemList = new ArrayList<>();

            for (int i = 0; i < mShelfRoadList.size(); i++) {
                String shelfId = mShelfRoadList.get(i).getShelfid();

                List<GoodsBaseInfo> dataGoodsList = mShelfRoadList.get(i).getGoodsList();

                if (dataGoodsList != null && dataGoodsList.size() != 0) {
                    //拆分批次
                    List<GoodsBaseInfo> newGoodsList = ListUtils.transfer2BatchGoodsList(dataGoodsList);
                    for (GoodsBaseInfo goodsItem : newGoodsList) {

                        // Entries with nothing put are skipped, so shelves or batches that were
                        // visited but left at zero send nothing.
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
                        // Every item moves from the container to the route shelf it was entered
                        // for.
                        skuEntity.setDownshelfid(mContainerId);
                        skuEntity.setOnshelfid(shelfId);

                        transferItemList.add(skuEntity);
                    }
                }
            }
        }

        return transferItemList;
    }

    /**
     * 获取当前商品已上架数量
     *
     * @return
     */
    private double getGoodsTotalHadPutNum() {
        double total = 0;

        // Sums the route-level had-put values across all shelves; getSubmitData uses it to reject
        // a submit whose total is zero.
        for (ShelfRoad shelfRoad : mShelfRoadList) {
            total += shelfRoad.getHadPutQty();
        }

        return total;
    }

    /**
     * 清除数量为0的商品
     *
     * @param goodsList
     */
    private void clearNoQtyGoods(List<GoodsBaseInfo> goodsList) {
        // Removes through the iterator so entries can be dropped while looping without a
        // concurrent modification error.
        Iterator<GoodsBaseInfo> iterator = goodsList.iterator();
        while (iterator.hasNext()) {
            GoodsBaseInfo info = iterator.next();
            if (info.getQty() == 0) {
                iterator.remove();
            }
        }
    }

    /**
     * 判断货位是否存在历史存储信息中
     *
     * @param shelfCode
     * @return
     */
    private GoodsStorage findShelfInStorageList(String shelfCode) {
        GoodsStorage storage = null;
        Iterator<GoodsStorage> iterator = this.mCurrentGoodsStorageList.iterator();
        while (iterator.hasNext()) {
            storage = iterator.next();
            // Compares the stored full name with the upper-cased code, so it only finds shelves
            // whose stored names match that case.
            if (storage.getShelffullname().equals(shelfCode.toUpperCase())) {
                return storage;
            }
        }
        return null;
    }

    /**
     * 判断商品是否在当前容器中
     *
     * @param baseUnitSkuId
     * @return
     */
    private GoodsBaseInfo findGoodsInContainer(String baseUnitSkuId) {

        // A missing or empty container list is treated as the goods not being in the container.
        if (mContainerGoodsList == null || mContainerGoodsList.size() == 0) {
            return null;
        }

        Iterator<GoodsBaseInfo> iterator = mContainerGoodsList.iterator();
        while (iterator.hasNext()) {
            GoodsBaseInfo info = iterator.next();
            if (info.getBaseunitskuid().equals(baseUnitSkuId)) {
                return info;
            }
        }

        return null;
    }

    /**
     * 查看存储信息是否存在存储信息列表中
     *
     * @param shelfId
     * @return
     */
    private GoodsStorage checkStorageExistInLis(String shelfId) {
        GoodsStorage storage = null;
        Iterator<GoodsStorage> iterator = mCurrentGoodsStorageList.iterator();
        while (iterator.hasNext()) {
            storage = iterator.next();
            // Matches on shelf id, unlike findShelfInStorageList, which matches on the full name.
            if (shelfId.equals(storage.getShelfid())) {
                return storage;
            }
        }
        return null;
    }

    /**
     * 获取商品待上架数量
     *
     * @return
     */
    private double getGoodsWaitPutNum(GoodsBaseInfo currentGoods) {
        double waitPutNum = 0;

        // Looks up the container entry with the same base unit SKU id and subtracts the given
        // goods' had-put value: quantity 10 with 4 entered shows 6. No match returns 0.
        for (GoodsBaseInfo goods : mContainerGoodsList) {
            if (goods.getBaseunitskuid().equals(currentGoods.getBaseunitskuid())) {
                //已录入数量重新计算
                waitPutNum = goods.getQty() - currentGoods.getHadPutQty();
                break;
            }
        }

        return waitPutNum;
    }

    /**
     * 获取当前货位其他路线货位已上架数量
     *
     * @return
     */
    private double getGoodsInOtherShelfPutNum() {
        double total = 0;

        // Needs mCurrentShelf to be set; example: route shelves holding 3, 2 (current) and 1 give
        // 4.
        for (ShelfRoad shelfRoad : mShelfRoadList) {
            if (shelfRoad.getShelfid().equals(mCurrentShelf.getShelfid())) {
                //跳过当前货位
            } else {
                total += shelfRoad.getHadPutQty();
            }
        }
        return total;
    }

    /**
     * 添加新的货位信息（显示在货位列表中）
     *
     * @param shelfEntity
     */
    private void addNewStorageInList(ShelfEntity shelfEntity) {
        // Builds a storage row from the server's shelf entity so the new shelf appears in the list
        // with no stock of its own.
        GoodsStorage goodsStorage = new GoodsStorage();
        goodsStorage.setSectiontype(shelfEntity.getSectiontype());
        goodsStorage.setShelffullname(shelfEntity.getFullname());
        goodsStorage.setShelfid(shelfEntity.getId());
        goodsStorage.setShelftype(shelfEntity.getShelftype());

        mGoodsStorage = goodsStorage;
        // Appended after mGoodsStorage is set, so the new row is also the chosen one when the list
        // refreshes.
        this.mCurrentGoodsStorageList.add(this.mGoodsStorage);

        //添加货位
        addShelfInRoadList(mGoodsStorage.getShelfid());

        //询问商品上架数量
        if (checkGoodsBatchEnable()) {
            //商品是否启用批次
            mView.startBatchInputActivity(getPtypeBatch(mCurrentShelf.getGoodsList().get(0)));
        } else {
            mView.showGoodsCount((int) (mCurrentGoods.getQty() - getGoodsInOtherShelfPutNum()), false);
        }
    }

    private void addShelfInRoadList(String shelfId) {
        // Reuses an existing route entry for a shelf chosen again, so quantities entered earlier
        // for that shelf are kept.
        ShelfRoad shelfRoad = checkShelfExistInRoadList(shelfId);

        if (shelfRoad == null) {
            //不存在就新添加一个路线信息
            shelfRoad = new ShelfRoad();
            shelfRoad.setShelfid(shelfId);

            List<GoodsBaseInfo> goodsList = new ArrayList<>();
            try {
                // The route keeps its own clone of the current goods with the put quantity zeroed,
                // so each shelf holds its own quantity and batches apart from the container entry.
                GoodsBaseInfo goods = (GoodsBaseInfo) this.mCurrentGoods.clone();
                goods.setHadPutQty(0);
                goodsList.add(goods);

            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            shelfRoad.setGoodsList(goodsList);
            this.mShelfRoadList.add(shelfRoad);

            // mCurrentShelf is set on both branches; callers read its first goods right after this
            // call.
            mCurrentShelf = shelfRoad;
        } else {
            mCurrentShelf = shelfRoad;
        }
    }

    /**
     * 查询货位是否在路线中
     *
     * @param shelfId
     * @return
     */
    private ShelfRoad checkShelfExistInRoadList(String shelfId) {
        ShelfRoad road = null;
        Iterator<ShelfRoad> iterator = this.mShelfRoadList.iterator();
        while (iterator.hasNext()) {
            road = iterator.next();
            if (road.getShelfid().equals(shelfId)) {
                return road;
            }
        }
        return null;
    }

    /**
     * 排除存储信息中的容器数据
     */
    private void removeContainerInStorageList() {
        Iterator<GoodsStorage> iterator = this.mCurrentGoodsStorageList.iterator();
        while (iterator.hasNext()) {
            GoodsStorage goodsStorage = iterator.next();
            // Storage rows with shelftype 4 are dropped.
            if (goodsStorage.getShelftype() == 4) {
                iterator.remove();
            }
        }
    }

    /**
     * 在全路线商品批次中匹配录入的批次
     *
     * @param inputBatchList
     */
    private void setHadPutBatchQty(List<PTypeBatchEntity> inputBatchList) {
        for (ShelfRoad shelfRoad : mShelfRoadList) {
            GoodsBaseInfo goods = shelfRoad.getGoodsList().get(0);
            for (PTypeBatchEntity batch : goods.getBatchList()) {
                for (PTypeBatchEntity inputBatch : inputBatchList) {
                    if (batch.getBatchNo().equals(inputBatch.getBatchNo())
                            && batch.getExpirationDate().equals(inputBatch.getExpirationDate())
                            && batch.getProduceDate().equals(inputBatch.getProduceDate())) {

                    }
                }
            }
        }
    }

    @Override
    public List<GoodsBaseInfo> getGoodList() {
        // Returns the field itself, so callers see and change the presenter's container list, and
        // get null before any load.
        return this.mContainerGoodsList;
    }
}
