/*
 * Runs a screen that moves stock of one SKU from an out shelf to an in shelf. Shelf scans are
 * resolved to shelf ids through a shelf query. A goods scan then loads the SKU's units and its
 * stock on the out shelf. Batch-tracked SKUs are counted on a batch page; other SKUs add one unit
 * rate per scan. Submitting builds transfer request items, one per batch with a nonzero quantity
 * or a single item for the total. The presenter shares five fields across these steps: the two
 * shelf ids, mCurrentGoods, goodBatchs and isBatch. The out shelf must be scanned before goods,
 * and the in shelf must be set before submitting.
 */
package com.nordenia.clouderpwms.activity.refactor.transfer;

import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.goodsquery.GoodsQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfquery.ShelfQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferRequestItemEntity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.BatchPageTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchEntity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.GetShelfEntiy;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GetGoodsStorageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GetPTypeUnitResponseEnity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.PTypeUnitEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.PTypeUnitItemEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.entity.base.UnitRateEntity;
import com.nordenia.clouderpwms.entity.enums.TempWorkingAreaEnum;
import com.nordenia.clouderpwms.helper.check.SKUTypeCheck;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ListUtils;
import com.nordenia.clouderpwms.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TransferGoodsPresenter implements ITransferGoodsContract.Presenter {

    /**
     * Receives all user feedback: dialogs, the loading indicator, shelf names, goods info and the
     * batch page.
     */
    ITransferGoodsContract.View mView;
    /**
     * Used for the stock-on-shelf query and the final transfer submission.
     */
    ITransferGoodsContract.Model mModel;
    /**
     * Goods being moved; set only after the stock lookup succeeds. Its Qty is the available stock
     * and HadPutQty is the amount to move. While it is null, the next scan starts a fresh stock
     * lookup.
     */
    private GoodsBaseInfo mCurrentGoods;
    /**
     * Batch page data built for batch-tracked goods; when it holds a non-empty batch list,
     * submitTransferData sends one item per batch.
     */
    private PTypeBatchPageEntity goodBatchs;
    /**
     * Out shelf id as text, or "" when none is set; it is also the shelf queried for stock.
     */
    private String mCurrentOutShelf;
    private String mCurrentInShelf;
    /**
     * Set once a batch-tracked SKU is loaded. clearData or choosing a different out shelf resets it.
     */
    private boolean isBatch = false;

    /**
     * The view is supplied by the caller, while the model is created here and never replaced.
     */
    public TransferGoodsPresenter(ITransferGoodsContract.View view) {
        mView = view;
        mModel = new TransferGoodsModel();
    }

    /**
     * clickWhichButton chooses which shelf id to fill; values other than "outShelf" and "inShelf"
     * change neither shelf id.
     */
    @Override
    public void getShelfInfo(final String shelfCode, final String clickWhichButton) {

        // An empty code clears the chosen shelf id, so checkData will block submission until it is
        // scanned again.
        if (StringUtils.isNullOrEmpty(shelfCode)) {
            mView.showMsgDialog("", "货位号为空！请重新扫描/输入");
            if(clickWhichButton.equals("outShelf")){
                mCurrentOutShelf = "";
            } else if(clickWhichButton.equals("inShelf")) {
                mCurrentInShelf = "";
            }
            return;
        }

        mView.setLoadingIndicator(true);
        new ShelfQueryModel().GetShelfList(
                Common.GetLoginInfo().getSelectStock().Id,
                new TempWorkingAreaEnum[]{
                        TempWorkingAreaEnum.StockPick,
                        TempWorkingAreaEnum.StockPrepare,
                        TempWorkingAreaEnum.StockHot,
                        TempWorkingAreaEnum.StockIn,
                        TempWorkingAreaEnum.StockOut,
                        TempWorkingAreaEnum.StockPickBack,
                        TempWorkingAreaEnum.StockSaleBack},
                "3",
                shelfCode,
                false,
                false,
                false,
                new IBaseModel.IRequestCallback<GetShelfEntiy>() {
                    @Override
                    public void Success(GetShelfEntiy content) {
                        // A null result or any count other than exactly one is treated as an
                        // unknown shelf; a code matching two shelves is rejected too.
                        if (content.Result == null) {
                            mView.showMsgDialog(shelfCode, "货位不存在，请重新扫描！");
                            MyApplication.getInstance().playFailSound();

                        } else if (content.Result.size() != 1) {
                            mView.showMsgDialog(shelfCode, "货位不存在，请重新扫描！");
                            MyApplication.getInstance().playFailSound();

                        } else {
                            ShelfEntity shelfEntity = content.Result.get(0);
                            // Shelves that checkStorage flags (section type 2) cannot take part in
                            // a move.
                            boolean isStorage = checkStorage(shelfEntity);
                            if (isStorage) {
                                mView.showMsgDialog("", "暂存区不支持移货");
                                MyApplication.getInstance().playFailSound();
                            } else {
                                if(clickWhichButton.equals("outShelf")){
                                    String newOutShelf = shelfEntity.getId()+"";
                                    // A different out shelf drops the goods loaded for the old one.
                                    if (!newOutShelf.equals(mCurrentOutShelf)) {
                                        mCurrentGoods = null;
                                        goodBatchs = null;
                                        isBatch = false;
                                    }
                                    mCurrentOutShelf = newOutShelf;
                                    mView.showScanShelf(shelfEntity.getFullname(),clickWhichButton);
                                }else if(clickWhichButton.equals("inShelf")){
                                    // The in shelf can change without touching the loaded goods,
                                    // because the stock lookup depends only on the out shelf.
                                    mCurrentInShelf = shelfEntity.getId()+"";
                                    mView.showScanShelf(shelfEntity.getFullname(),clickWhichButton);
                                }
                                MyApplication.getInstance().playSuccessSound();
                            }

                        }
                    }

                    @Override
                    public void Failed(String data, String errorMsg) {
                        // No fail sound on request failure; the loading indicator is switched off
                        // in Completed.
                        mView.showMsgDialog("", errorMsg);
                    }

                    @Override
                    public void Completed() {
                        mView.setLoadingIndicator(false);
                    }
                });
    }

    /**
     * Scanning goods needs the out shelf first, since the stock lookup queries that shelf.
     */
    @Override
    public void getGoodsInfo(final String goodsCode) {
        if (StringUtils.isNullOrEmpty(mCurrentOutShelf)) {
            mView.showMsgDialog("", "请先扫描移出货位");
            return;
        }
        mView.setLoadingIndicator(true);
        IBaseModel.IRequestCallback callback = new IBaseModel.IRequestCallback<BaseSkuEntity>() {
            // Set when this callback hands off to the stock lookup chain. Completed then leaves
            // the indicator on, and getGoodsStorageInShelf turns it off after the stock query
            // ends.
            boolean stockRequested;

            @Override
            public void Success(BaseSkuEntity result) {
                if (result == null || result.Result.size() == 0) {
                    mView.showMsgDialog(goodsCode, "商品不存在");

                } else if (result.Result.size() == 1) {
                    // The first scan loads stock on the shelf; later scans are checked against the
                    // current goods and add to its count.
                    if (mCurrentGoods == null) {
                        stockRequested = true;
                        getGoodsStorageInShelf(result.Result.get(0));
                    } else {
                        addGoodsCount(result.Result.get(0));
                    }

                } else if (result.Result.size() > 1) {
                    //弹出选择商品dialog
                    mView.showGoodsSelectDialog(result.Result);

                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showMsgDialog("", errorMsg);
            }

            @Override
            public void Completed() {
                if (!stockRequested) {
                    mView.setLoadingIndicator(false);
                }
            }
        };
        new GoodsQueryModel().getGoodsInfo(goodsCode, callback);
    }

    /**
     * Requests units for this one SKU's ptype and writes them onto goods. The caller's Completed
     * is always forwarded, even when the unit request fails, so the stock lookup still runs with
     * the goods' existing unitinfos.
     */
    private void fillPtypeUnitInfo(final BaseSkuDetailEntity goods, final IBaseModel.IRequestCallback callback) {
        List<String> ptypeIds = new ArrayList<>();
        ptypeIds.add(goods.getPtypeid());
        final List<BaseSkuDetailEntity> goodList = new ArrayList<>();
        goodList.add(goods);
        new GoodsQueryModel().getPTypeUnits(ptypeIds, new IBaseModel.IRequestCallback<GetPTypeUnitResponseEnity>() {

            @Override
            public void Success(GetPTypeUnitResponseEnity result) {
                buildPtypeUnits(goodList, result.getResult());

            }

            @Override
            public void Failed(String data, String errorMsg) {

            }

            @Override
            public void Completed() {
                callback.Completed();
            }
        });
    }

    /**
     * Replaces unitinfos with name and rate pairs for each matching ptype id. If several entries
     * match, the last one wins; with no match the goods are left unchanged.
     */
    private void buildPtypeUnits(List<BaseSkuDetailEntity> goodsDetailEntities, List<PTypeUnitEntity> pTypeUnitEntities) {
        for (BaseSkuDetailEntity goodsDetailEntity : goodsDetailEntities) {
            for (PTypeUnitEntity pTypeUnitEntity : pTypeUnitEntities) {
                if (pTypeUnitEntity.getPtypeID().equals(goodsDetailEntity.getPtypeid())) {
                    List<UnitRateEntity> unitinfos = new ArrayList<>();
                    for (PTypeUnitItemEntity unitItem : pTypeUnitEntity.getUnits()) {
                        unitinfos.add(new UnitRateEntity(unitItem.getUname(), unitItem.getUrate()));
                    }
                    goodsDetailEntity.setUnitinfos(unitinfos);
                }

            }
        }

    }

    /**
     * Sets rather than adds the quantity, is ignored while no goods are loaded, and returns focus
     * to the goods input for the next scan.
     */
    @Override
    public void updateGoodsCount(int count) {
        if (mCurrentGoods != null) {
            mCurrentGoods.setHadPutQty(count);
            mView.requestFocus("goods");
        }
    }

    /**
     * Matches on base-unit SKU id, so any unit of the same product counts. For a non-batch SKU the
     * scanned unit's rate is added: with HadPutQty 12, scanning a unit with urate 6 gives 18. A
     * batch SKU instead reopens the existing batch page.
     */
    private void addGoodsCount(BaseSkuDetailEntity good) {
        if (mCurrentGoods.getBaseunitskuid().equals(good.getBaseunitskuid())) {
            if (SKUTypeCheck.isBatchPType(good.getProtectdays())) {
                isBatch = true;
                mView.turnToBatchPage(goodBatchs);
            } else {
                double putNum = mCurrentGoods.getHadPutQty();
                putNum = putNum + good.getUrate();
                mCurrentGoods.setHadPutQty(putNum);
                mView.showGoodsInfo(mCurrentGoods);
            }


        } else {
            mView.showMsgDialog("","扫描商品不是当前移出商品");
        }
    }

    /**
     * Handles a chosen SKU the same way as a single-match scan: it adds to the count if goods are
     * loaded, otherwise it starts the stock lookup.
     */
    @Override
    public void addTransferGoods(BaseSkuDetailEntity goods) {

        if (mCurrentGoods != null) {
            addGoodsCount(goods);
        }else{
            getGoodsStorageInShelf(goods);
        }
    }

    /**
     * Runs checkData first, then rejects a zero quantity or more than is available. For example,
     * with Qty 10 (15 stored minus 5 reserved), a HadPutQty of 12 is refused.
     */
    @Override
    public void submitTransferData() {
        if (checkData()) {
            if (mCurrentGoods.getHadPutQty() == 0) {
                mView.showMsgDialog("", "移货数量不能为0");
                return;
            }
            if(mCurrentGoods.getHadPutQty() > mCurrentGoods.getQty()){
                mView.showMsgDialog("","移货数量不能大于可移货数量");
                return;
            }
            mView.setLoadingIndicator(true);

            List<ShelfSkuTransferRequestItemEntity> requestItemList = new ArrayList<>();
            // For batch goods, each batch with a nonzero input becomes its own item carrying its
            // batch number and dates; zero batches are skipped. Otherwise one item carries the
            // whole HadPutQty.
            if (goodBatchs != null && goodBatchs.getBatchList() != null && goodBatchs.getBatchList().size() != 0) {
                for (PTypeBatchEntity batchEntity : goodBatchs.getBatchList()) {
                    if (batchEntity.getInputQty() != 0) {
                        ShelfSkuTransferRequestItemEntity requestItemEntity = new ShelfSkuTransferRequestItemEntity();
                        requestItemEntity.setSkuid(mCurrentGoods.getSkuid());
                        requestItemEntity.setAssqty(batchEntity.getInputQty());
                        requestItemEntity.setUnitskuid(mCurrentGoods.getBaseunitskuid());
                        requestItemEntity.setOnshelfid(mCurrentInShelf);
                        requestItemEntity.setDownshelfid(mCurrentOutShelf);
                        requestItemEntity.setExpirationdate(batchEntity.getExpirationDate());
                        requestItemEntity.setProducedate(batchEntity.getProduceDate());
                        requestItemEntity.setBatchno(batchEntity.getBatchNo());
                        requestItemList.add(requestItemEntity);
                    }
                }
            } else {
                ShelfSkuTransferRequestItemEntity requestItemEntity = new ShelfSkuTransferRequestItemEntity();
                requestItemEntity.setSkuid(mCurrentGoods.getSkuid());
                requestItemEntity.setAssqty(mCurrentGoods.getHadPutQty());
                requestItemEntity.setUnitskuid(mCurrentGoods.getBaseunitskuid());
                requestItemEntity.setOnshelfid(mCurrentInShelf);
                requestItemEntity.setDownshelfid(mCurrentOutShelf);
                requestItemList.add(requestItemEntity);
            }
            mModel.submitTransferData(requestItemList, new IBaseModel.IRequestCallback() {
                @Override
                public void Success(Object result) {
                    // State is not reset here; clearData is the separate call that empties it.
                    mView.showSuccessDialog();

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

    /**
     * Resets both shelves, the goods, the batch data and the batch flag, so the next goods scan
     * requires a new out shelf.
     */
    @Override
    public void clearData() {
        //清空所有数据
        mCurrentOutShelf = "";
        mCurrentGoods = null;
        mCurrentInShelf = "";
        goodBatchs = null;
        isBatch = false;
    }

    /**
     * Turns the indicator on, fills unit info, then queries stock on the out shelf. The shelf id
     * is read when the unit request completes, not when this method is called.
     */
    public void getGoodsStorageInShelf(final BaseSkuDetailEntity goods) {
        mView.setLoadingIndicator(true);
        //补充单位信息
        fillPtypeUnitInfo(goods, new IBaseModel.IRequestCallback() {
            @Override
            public void Success(Object result) {

            }

            @Override
            public void Failed(String data, String errorMsg) {

            }

            @Override
            public void Completed() {
                //查询商品在移出货位上的库存
                mModel.getGoodsStorageInShelf(goods.getSkuid(), mCurrentOutShelf, new IBaseModel.IRequestCallback<GetGoodsStorageEntity>() {
                    @Override
                    public void Success(GetGoodsStorageEntity content) {
                        // Only the first storage record is used. The available amount is quantity
                        // minus reserved quantity: 20 stored with 4 reserved gives 16.
                        if (content.Result != null && content.Result.size() > 0) {
                            GoodsStorage storage = content.Result.get(0);
                            goods.setQty(storage.getQty()-storage.getReserveqty());
                            // Set after setQty, so mCurrentGoods carries the available quantity
                            // that submit checks against.
                            mCurrentGoods = ListUtils.cast2GoodsBaseInfo(goods);
                            if (SKUTypeCheck.isBatchPType(goods.getProtectdays())) {
                                isBatch = true;

                                //构造batch数据
                                goodBatchs = new PTypeBatchPageEntity();
                                goodBatchs.setUnitinfos(goods.getUnitinfos());
                                goodBatchs.setBaseunitname(goods.getBaseunitname());
                                goodBatchs.setTitle(goods.getPtypefullname());
                                goodBatchs.setPicUrl(goods.getImageurl());
                                goodBatchs.setSkuID(goods.getSkuid());
                                goodBatchs.setShelfID(mCurrentOutShelf);
                                goodBatchs.setTypeEnum(BatchPageTypeEnum.InputBatch);
                                goodBatchs.setNeedInputToatalCount(mCurrentGoods.getQty());
                                mView.turnToBatchPage(goodBatchs);

                            } else {

                                // Non-batch goods start at one scan's unit rate, cast to int:
                                // urate 6 gives 6, and urate 2.5 would give 2.
                                updateGoodsCount((int) goods.getUrate());
                                mView.showGoodsInfo(mCurrentGoods);

                            }

                        } else {
                            // No storage record means the SKU is not on this shelf; mCurrentGoods
                            // is left unchanged, so on a first scan it stays null.
                            mView.showMsgDialog(goods.getBarcode(), "该商品未在该货位上,无法下架");
                            MyApplication.getInstance().playFailSound();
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
        });

    }

    /**
     * Checks the out shelf, goods, in shelf, then that the two shelves differ, in that order; only
     * the first failure is shown.
     */
    private boolean checkData() {
        if (StringUtils.isNullOrEmpty(mCurrentOutShelf)) {
            mView.showMsgDialog("", "请扫描/输入移出货位条码！");
            return false;
        } else if (mCurrentGoods == null) {
            mView.showMsgDialog("", "请扫描/输入商品条码！");
            return false;
        } else if (StringUtils.isNullOrEmpty(mCurrentInShelf)) {
            mView.showMsgDialog("", "请扫描/输入移入货位条码！");
            return false;
        } else if (mCurrentOutShelf.equals(mCurrentInShelf)) {
            mView.showMsgDialog("", "移出货位和移入货位相同，请重新录入");
            return false;
        }
        return true;
    }

    /**
     * A shelf with section type 2 counts as true, which getShelfInfo rejects.
     */
    private boolean checkStorage(ShelfEntity shelfEntity) {
        if (shelfEntity.getSectiontype() == 2)
            return true;
        else
            return false;
    }

    /**
     * Stores the returned page after passing it through ListUtils.clearNoQtyBatch, and sets the
     * move quantity to the sum of batch inputs: batches of 3 and 5 give 8. It needs mCurrentGoods
     * to be loaded.
     */
    @Override
    public void updateBatch(PTypeBatchPageEntity entity) {
        ListUtils.clearNoQtyBatch(entity);
        goodBatchs = entity;
        double putNum = 0;
        for (PTypeBatchEntity batch : goodBatchs.getBatchList()) {
            putNum += batch.getInputQty();
        }
        mCurrentGoods.setHadPutQty(putNum);
        mView.showGoodsInfo(mCurrentGoods);
    }

    /**
     * True once batch goods are loaded, until clearData or a change of out shelf resets it.
     */
    @Override
    public boolean isHasBatch() {
        return isBatch;
    }

    /**
     * Reopens the batch page with the stored data, which is null when no batch goods are loaded.
     */
    @Override
    public void turnToBatchPage() {
        mView.turnToBatchPage(goodBatchs);
    }
}
