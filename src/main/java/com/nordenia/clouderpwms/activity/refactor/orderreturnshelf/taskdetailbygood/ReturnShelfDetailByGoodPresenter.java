/*
 * Runs a return-to-shelf task that works good by good: it keeps the task's goods, matches scanned
 * barcodes and shelf codes against them, records how many units go onto each shelf and, for goods
 * with protect days above zero, how many of each batch, then submits the result. initGoodsData or
 * initDraft fills goodlist first. A good scan sets currengood and loads its storage, a shelf scan
 * then sets currenShelf, and setShelfBatchList or updateGoodCount change quantities on that pair.
 * Many methods read both current fields, so a good must be scanned before its shelf, and
 * submitShelf sends detail rows only after each good's put quantity equals its quantity.
 */
package com.nordenia.clouderpwms.activity.refactor.orderreturnshelf.taskdetailbygood;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.goodsquery.GoodsQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfquery.ShelfQueryModel;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.BatchPageTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchEntity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.orderreturnshelf.ReturnShelfsRequestEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.orderreturnshelf.ShelfDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.CellBatchListEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ReturnShelfTaskDraftEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.GetShelfEntiy;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.BaseBatchInfoEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GetGoodsStorageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GetPTypeUnitResponseEnity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.PTypeUnitEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.PTypeUnitItemEntity;
import com.nordenia.clouderpwms.entity.ReturnShelfGoodEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.entity.base.UnitRateEntity;
import com.nordenia.clouderpwms.entity.enums.TempWorkingAreaEnum;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ListUtils;
import com.nordenia.clouderpwms.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReturnShelfDetailByGoodPresenter implements IReturnShelfDetailByGoodContract.Presenter {

    IReturnShelfDetailByGoodContract.View mView;
    IReturnShelfDetailByGoodContract.Model mModel;
    /**
     * Used only for the unit lookup in initGoodUnits; the other queries build a fresh
     * GoodsQueryModel per call.
     */
    private GoodsQueryModel goodsQueryModel;

    /**
     * After combineBatchInfo this holds the merged task lines. It is replaced wholesale by
     * initDraft and by combineBatchInfo, and getGoodList and getDraftData hand out this same list.
     */
    private List<ReturnShelfGoodEntity> goodlist;
    private String vchcodes;
    /**
     * The good chosen by the last successful scan. getGoodsInfo clears it on every scan, so it
     * stays null until a barcode or server lookup matches a task line.
     */
    private ReturnShelfGoodEntity currengood;
    /**
     * The shelf of currengood now being filled. It is only ever set to an element of currengood's
     * shelfs list, so changes to it show in that list and in the rows built by getUpShelfList.
     */
    private GoodsStorage currenShelf;

    /**
     * goodlist starts empty, so scans are ignored until the unit request started by initGoodsData
     * has filled it.
     */
    public ReturnShelfDetailByGoodPresenter(IReturnShelfDetailByGoodContract.View view) {
        mView = view;
        mModel = new ReturnShelfDetailByGoodModel();
        goodsQueryModel = new GoodsQueryModel();
        goodlist = new ArrayList<>();
    }

    @Override
    public void initGoodsData(List<BaseSkuDetailEntity> list, String vchcodes) {
        // vchcodes is stored at once, but goodlist is filled later, in the asynchronous unit
        // callback.
        this.vchcodes = vchcodes;
        initGoodUnits(list);
    }

    @Override
    public void initDraft(ReturnShelfTaskDraftEntity draftEntity) {
        // A null draft leaves the constructor's state: an empty list and null vchcodes. The
        // draft's list is used as saved, without combineBatchInfo, so its lines keep the batchlist
        // and shelves that getDraftData stored.
        if (draftEntity != null) {
            vchcodes = draftEntity.getVchcodes();
            goodlist = draftEntity.getGoodlist();
        }
    }

    @Override
    public void getGoodsInfo(String goodsCode) {
        // An empty list means the unit request has not finished, failed, or returned nothing, and
        // the scan is dropped silently.
        if (goodlist.size() == 0) {
            return;
        }

        // The old selection is cleared before matching, so a failed scan leaves no stale good or
        // shelf. Any storage request still pending for the old good then sees a different
        // currengood and drops its result.
        if (currengood != null)
            currengood = null;
        if (currenShelf != null)
            currenShelf = null;
        mView.clearGoodInfor();
        boolean isExsit = false;
        for (ReturnShelfGoodEntity good : goodlist) {
            // The barcode compare ignores case, so "ab12" matches a stored "AB12". Lines with a
            // null barcode are skipped, and the first match wins.
            if (good.getBarcode() != null && good.getBarcode().toUpperCase().equals(goodsCode.toUpperCase())) {
                isExsit = true;
                currengood = good;
                getGoodsStorage(good);
                mView.setGoodCode(goodsCode.toUpperCase());
                break;
            }
        }

        // With no barcode match, the code is looked up on the server, and matchShelfGood pairs the
        // result by base unit SKU id.
        if (!isExsit) {
            getGoodInfo(goodsCode);
        }

    }


    @Override
    public void getGoodInfo(String code) {
        // Completed runs after Success or Failed, so the spinner stops and the good field is
        // cleared on every outcome. One result is matched at once, several go to a selection
        // dialog, and none gives a message naming the scanned code.
        mView.setLoadingIndicator(true);
        new GoodsQueryModel().getGoodsInfo(code, new IBaseModel.IRequestCallback<BaseSkuEntity>() {
            @Override
            public void Success(BaseSkuEntity result) {
                if (result != null && result.Result.size() != 0) {
                    if (result.Result.size() == 1) {
                        matchShelfGood(result.Result.get(0));
                    } else if (result.Result.size() > 1) {
                        mView.showGoodsSelectDialog(result.Result);
                    }
                } else {
                    mView.showMsgDialog(code, "订单中不存在该商品");
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showMsgDialog(data, errorMsg);
            }

            @Override
            public void Completed() {
                mView.clearEditText(CodeTypeEnum.Good);
                mView.setLoadingIndicator(false);
            }
        });

    }

    @Override
    public void matchShelfGood(BaseSkuDetailEntity selectGood) {
        boolean isExsit = false;
        for (ReturnShelfGoodEntity good : goodlist) {
            // Pairing uses the base unit SKU id, not the barcode, so a server result with a
            // different barcode still selects the task line. The view is then shown the line's own
            // barcode.
            if (good.getBaseunitskuid().equals(selectGood.getBaseunitskuid())) {
                isExsit = true;
                currengood = good;
                getGoodsStorage(good);
                mView.setGoodCode(good.getBarcode().toUpperCase());
                break;
            }
        }
        // With no matching line, currengood is left as it was and only a message is shown.
        if (!isExsit) {
            mView.showMsgDialog(selectGood.getBarcode(), "订单中不存在该商品");
            mView.clearEditText(CodeTypeEnum.Good);
        }
    }


    @Override
    public void getShelfInfo(String shelfCode) {
        // findShelfInStorageList reads currengood's shelves, so it runs only when a good is
        // selected. There are three cases: no good gives a prompt, a shelf new to this good is
        // looked up on the server, and a known shelf is reused.
        GoodsStorage existShelf = currengood == null ? null : findShelfInStorageList(shelfCode);
        if (currengood == null) {
            mView.showMsgDialog("", "请先扫描商品条码");

        } else if (existShelf == null) {
            mView.setLoadingIndicator(true);
            // The query covers the login's selected stock and three working areas. Only a response
            // with exactly one shelf is used; zero or several shelves give the not-found message.
            new ShelfQueryModel().GetShelfList(
                    Common.GetLoginInfo().getSelectStock().Id,
                    new TempWorkingAreaEnum[]{TempWorkingAreaEnum.StockPick,
                            TempWorkingAreaEnum.StockPrepare,
                            TempWorkingAreaEnum.StockHot},
                    "3",
                    shelfCode,
                    false,
                    false,
                    false,
                    new IBaseModel.IRequestCallback<GetShelfEntiy>() {
                        @Override
                        public void Success(GetShelfEntiy content) {
                            if (content.Result != null && content.Result.size() == 1) {
                                ShelfEntity shelfEntity = content.Result.get(0);
                                // Only shelf type 3 is accepted; any other type is rejected and
                                // the shelf field cleared.
                                if (shelfEntity.getShelftype() != 3) {
                                    mView.showMsgDialog(shelfCode, "货位不可用");
                                    mView.clearEditText(CodeTypeEnum.Shelf);
                                    return;
                                }
                                // The new shelf starts with an empty batch list, so its first
                                // setShelfBatchList call takes the first-fill branch.
                                GoodsStorage newShelf = new GoodsStorage();
                                newShelf.setShelffullname(shelfEntity.getFullname());
                                newShelf.setSectiontype(shelfEntity.getSectiontype());
                                newShelf.setShelfid(shelfEntity.getId());
                                newShelf.setShelftype(shelfEntity.getShelftype());
                                newShelf.setBatchinfos(new ArrayList<BaseBatchInfoEntity>());

                                // currenShelf is assigned before getBatchInputEntity, which reads
                                // its put quantity and batch rows. In both branches only a good
                                // with no shelves gets a new list and a shown shelf name;
                                // otherwise the shelf is appended quietly.
                                if (currengood.getProtectdays() > 0) {

                                    //集合中没有找到需要加入集合
                                    if (currengood.getShelfs() == null || currengood.getShelfs().size() == 0) {
                                        List<GoodsStorage> storageList = new ArrayList<>();
                                        storageList.add(newShelf);
                                        currengood.setShelfs(storageList);
                                        //货位名称变化
                                        mView.setShelfName(newShelf.getShelffullname().toUpperCase());
                                    } else {
                                        currengood.getShelfs().add(newShelf);
                                    }
                                    currenShelf = newShelf;

                                    //有保质期商品，跳转批次界面
                                    PTypeBatchPageEntity pTypeBatchPageEntity = getBatchInputEntity();
                                    mView.turnToBatchPage(pTypeBatchPageEntity);
                                } else {

                                    //集合中没有找到需要加入集合
                                    if (currengood.getShelfs() == null || currengood.getShelfs().size() == 0) {
                                        List<GoodsStorage> shelfs = new ArrayList<>();
                                        // The first shelf of a good without batches takes the
                                        // whole task quantity, so qty 10 shows "10" to put up. The
                                        // cast to long drops any fraction.
                                        newShelf.setHadPutQty(currengood.getQty());
                                        shelfs.add(newShelf);
                                        currengood.setShelfs(shelfs);
                                        //货位名称变化
                                        mView.setShelfName(newShelf.getShelffullname().toUpperCase());
                                        //上架数量变化
                                        mView.setUpShelfCount(String.valueOf((long) newShelf.getHadPutQty()));
                                    } else {
                                        currengood.getShelfs().add(newShelf);
                                    }
                                    // showGoodsInfo gets qty minus putqty as the remaining count,
                                    // cast to int; qty 10 with putqty 4 gives 6.
                                    currenShelf = newShelf;

                                    //无保质期商品，扫描货位后直接显示上架数量
                                    mView.showGoodsInfo(
                                            currengood,
                                            (int) (currengood.getQty() - currengood.getPutqty()));
                                }
                            } else {
                                //扫描的货位不存在
                                mView.showMsgDialog(shelfCode, "货位不存在");
                                mView.clearEditText(CodeTypeEnum.Shelf);
                            }
                        }

                        @Override
                        public void Failed(String data, String errorMsg) {
                            // The data argument is ignored here and the message dialog gets an
                            // empty title.
                            mView.showMsgDialog("", errorMsg);
                            mView.clearEditText(CodeTypeEnum.Shelf);
                        }

                        @Override
                        public void Completed() {
                            mView.setLoadingIndicator(false);
                        }
                    });
        } else {
            // For a shelf already on this good: a good without batches that has nothing put yet
            // gets its full quantity here, for example 8 of 8. A batch good reopens the batch
            // page, prefilled with this shelf's earlier input.
            mView.requestFoucus(CodeTypeEnum.Shelf);
            currenShelf = existShelf;
            if (currengood.getProtectdays() <= 0 && currengood.getPutqty() == 0) {
                currenShelf.setHadPutQty(currengood.getQty());
            }
            mView.setUpShelfCount(String.valueOf((long) existShelf.getHadPutQty()));
            if (currengood.getProtectdays() > 0) {
                PTypeBatchPageEntity pTypeBatchPageEntity = getBatchInputEntity();
                mView.turnToBatchPage(pTypeBatchPageEntity);
            }
        }
    }

    @Override
    public void setShelfBatchList(PTypeBatchPageEntity pTypeBatchPageEntity) {
        // On the first fill only rows with non-zero input are copied. Later calls merge by batch
        // number, produce date and expiration date together: they overwrite the input of matching
        // rows and append unmatched rows.
        if (currenShelf.getBatchinfos() == null || currenShelf.getBatchinfos().size() == 0) {
            List<BaseBatchInfoEntity> list = new ArrayList<>();
            for (PTypeBatchEntity pTypeBatchEntity : pTypeBatchPageEntity.getBatchList()) {
                if (pTypeBatchEntity.getInputQty() != 0) {
                    BaseBatchInfoEntity shelfdetail = new BaseBatchInfoEntity();
                    shelfdetail.setInputQty(pTypeBatchEntity.getInputQty());
                    shelfdetail.setBatchNo(pTypeBatchEntity.getBatchNo());
                    shelfdetail.setProduceDate(pTypeBatchEntity.getProduceDate());
                    shelfdetail.setExpirationDate(pTypeBatchEntity.getExpirationDate());
                    list.add(shelfdetail);
                }
            }
            currenShelf.setBatchinfos(list);

        } else {

            for (PTypeBatchEntity pTypeBatchEntity : pTypeBatchPageEntity.getBatchList()) {
                boolean isExsit = false;
                for (BaseBatchInfoEntity entity : currenShelf.getBatchinfos()) {
                    if (pTypeBatchEntity.getBatchNo().equals(entity.getBatchNo())
                            && pTypeBatchEntity.getProduceDate().equals(entity.getProduceDate())
                            && pTypeBatchEntity.getExpirationDate().equals(entity.getExpirationDate())) {
                        isExsit = true;
                        // Matching rows are overwritten, not added to, because getBatchInputEntity
                        // prefills this shelf's earlier input. The page therefore returns this
                        // shelf's totals, not increments.
                        entity.setInputQty(pTypeBatchEntity.getInputQty());
                    }
                }
                if (!isExsit) {
                    BaseBatchInfoEntity shelfdetail = new BaseBatchInfoEntity();
                    shelfdetail.setInputQty(pTypeBatchEntity.getInputQty());
                    shelfdetail.setBatchNo(pTypeBatchEntity.getBatchNo());
                    shelfdetail.setProduceDate(pTypeBatchEntity.getProduceDate());
                    shelfdetail.setExpirationDate(pTypeBatchEntity.getExpirationDate());
                    currenShelf.getBatchinfos().add(shelfdetail);
                }

            }

        }

        // The shelf's put quantity is the sum of its batch rows; inputs 3 and 2 give 5.
        double hadPutQty = 0;
        for (BaseBatchInfoEntity entity : currenShelf.getBatchinfos()) {
            hadPutQty += entity.getInputQty();
        }
        currenShelf.setHadPutQty(hadPutQty);

        // Picked is recomputed from scratch for each merged batch across all shelves of the good.
        // B1 with 3 on one shelf and 2 on another gives picked 5, which getBatchInputEntity
        // subtracts from what it offers.
        for (CellBatchListEntity cellBatchListEntity : currengood.getBatchlist()) {
            double totalPicked = 0;
            for (GoodsStorage shelf : currengood.getShelfs()) {
                for (BaseBatchInfoEntity batch : shelf.getBatchinfos()) {
                    if (cellBatchListEntity.getBatchno().equals(batch.getBatchNo())
                            && cellBatchListEntity.getProducedate().equals(batch.getProduceDate())
                            && cellBatchListEntity.getExpirationdate().equals(batch.getExpirationDate())) {
                        totalPicked += batch.getInputQty();
                    }
                }
            }
            cellBatchListEntity.setPicked(totalPicked);
        }

        // The view is refreshed from the shared entities, so the remaining count, shelf name and
        // shelf count match the new batch totals.
        mView.showGoodsInfo(currengood, (int) (currengood.getQty() - currengood.getPutqty()));
        mView.setShelfName(currenShelf.getShelffullname().toUpperCase());
        mView.setUpShelfCount(String.valueOf((long) currenShelf.getHadPutQty()));
    }

    @Override
    public boolean isHasBatch() {
        // True only when both a good and a shelf are selected and the good has protect days above
        // zero, which is when getBatchInputEntity can run.
        if (currengood == null || currenShelf == null || currengood.getProtectdays() <= 0)
            return false;
        return true;
    }

    @Override
    public void turnToBatchPage() {
        // getBatchInputEntity reads both currengood and currenShelf, so both must be set before
        // this call.
        PTypeBatchPageEntity pTypeBatchPageEntity = getBatchInputEntity();
        mView.turnToBatchPage(pTypeBatchPageEntity);
    }


    /**
     * Turns a query result into a task line with an empty shelf list. Its batchlist is set later,
     * by combineBatchInfo.
     */
    private ReturnShelfGoodEntity initGoodShelfData(BaseSkuDetailEntity selectGood) {

        ReturnShelfGoodEntity returnShelfGoodEntity = new ReturnShelfGoodEntity();

        returnShelfGoodEntity.setBarcode(selectGood.getBarcode());
        returnShelfGoodEntity.setBaseunitname(selectGood.getBaseunitname());
        returnShelfGoodEntity.setBaseunitqty(selectGood.getBaseunitqty());
        returnShelfGoodEntity.setBaseunitskuid(selectGood.getBaseunitskuid());
        returnShelfGoodEntity.setBatchno(selectGood.getBatchno());
        returnShelfGoodEntity.setExpirationdate(selectGood.getExpirationdate());
        returnShelfGoodEntity.setImageurl(selectGood.getImageurl());
        returnShelfGoodEntity.setProducedate(selectGood.getProducedate());
        returnShelfGoodEntity.setProp1name(selectGood.getProp1name());
        returnShelfGoodEntity.setProp2name(selectGood.getProp2name());
        returnShelfGoodEntity.setPropname1(selectGood.getPropname1());
        returnShelfGoodEntity.setPropname2(selectGood.getPropname2());
        returnShelfGoodEntity.setProtectdays(selectGood.getProtectdays());
        returnShelfGoodEntity.setPtypecode(selectGood.getPtypecode());
        returnShelfGoodEntity.setPtypefullname(selectGood.getPtypefullname());
        returnShelfGoodEntity.setPtypeid(selectGood.getPtypeid());
        returnShelfGoodEntity.setPtypename(selectGood.getPtypename());
        returnShelfGoodEntity.setQty(selectGood.getQty());
        returnShelfGoodEntity.setSerialEnabled(selectGood.isSerialEnabled());
        returnShelfGoodEntity.setSNEnabled(selectGood.getSNEnabled());
        returnShelfGoodEntity.setStandard(selectGood.getStandard());
        returnShelfGoodEntity.setType(selectGood.getType());
        returnShelfGoodEntity.setUnit(selectGood.getUnit());
        returnShelfGoodEntity.setUnitinfos(selectGood.getUnitinfos());
        returnShelfGoodEntity.setUnitname(selectGood.getUnitname());
        returnShelfGoodEntity.setUnitqty(selectGood.getUnitqty());
        returnShelfGoodEntity.setUnitskubarcode(selectGood.getUnitskubarcode());
        returnShelfGoodEntity.setUnitskuid(selectGood.getUnitskuid());
        returnShelfGoodEntity.setUrate(selectGood.getUrate());
        returnShelfGoodEntity.setUsercode(selectGood.getUsercode());
        returnShelfGoodEntity.setShelfs(new ArrayList<>());
        returnShelfGoodEntity.setSkuid(selectGood.getSkuid());
        returnShelfGoodEntity.setPic_url(selectGood.getPic_url());
        return returnShelfGoodEntity;
    }


    /**
     * Loads the stock locations of the selected good's SKU in the three working areas, using the
     * fixed argument "0".
     */
    private void getGoodsStorage(ReturnShelfGoodEntity selectGoods) {
        mView.setLoadingIndicator(true);
        new GoodsQueryModel().getGoodsStorage(
                selectGoods.getSkuid(),
                "0",
                new TempWorkingAreaEnum[]{TempWorkingAreaEnum.StockPick,
                        TempWorkingAreaEnum.StockPrepare,
                        TempWorkingAreaEnum.StockHot},
                new IBaseModel.IRequestCallback<GetGoodsStorageEntity>() {
                    @Override
                    public void Success(GetGoodsStorageEntity content) {
                        // The compare is by reference: if another good was scanned while this
                        // request ran, its result is discarded.
                        if (currengood != selectGoods)
                            return;
                        if (content != null) {
                            if (content.Result != null && content.Result.size() > 0
                                    && (selectGoods.getShelfs() == null || selectGoods.getShelfs().size() == 0)) {
                                List<GoodsStorage> mCurrentGoodsStorageList = content.Result;
                                removeInStorageList(mCurrentGoodsStorageList);
                                // After shelf type 4 is removed, the list is sorted by shelf full
                                // name, and that order decides which shelf getShelfVaule picks
                                // once no default shelf exists. Each shelf gets an empty batch
                                // list.
                                ListUtils.sort(mCurrentGoodsStorageList, true, "shelffullname");
                                for (GoodsStorage shelf : mCurrentGoodsStorageList) {
                                    shelf.setBatchinfos(new ArrayList<BaseBatchInfoEntity>());
                                }
                                // Only goods without batches get a preselected shelf holding the
                                // full quantity; batch goods wait for a shelf scan.
                                if (currengood.getProtectdays() <= 0) {
                                    GoodsStorage vaildShelf = getShelfVaule(mCurrentGoodsStorageList, selectGoods.getQty());
                                    if (vaildShelf != null) {
                                        currenShelf = vaildShelf;
                                        mView.setUpShelfCount(String.valueOf((long) currenShelf.getHadPutQty()));
                                        mView.setShelfName(currenShelf.getShelffullname().toUpperCase());
                                    }
                                }
                                // The fetched list is used only when the good has no shelves yet.
                                // Otherwise, or when the response has no shelves, the old list is kept.
                                selectGoods.setShelfs(mCurrentGoodsStorageList);
                            }

                            // Runs even when the shelf list was kept, so the good is always shown
                            // and focus moves to the shelf field for the next scan.
                            mView.showGoodsInfo(selectGoods, (int) (selectGoods.getQty() - selectGoods.getPutqty()));
                            mView.requestFoucus(CodeTypeEnum.Shelf);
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
                }
        );
    }

    /**
     * Compares full names without regard to case and returns the first match, or null. It needs
     * currengood and its shelf list to be non-null.
     */
    private GoodsStorage findShelfInStorageList(String shelfCode) {
        for (GoodsStorage shelf : currengood.getShelfs()) {
            if (shelf.getShelffullname().toUpperCase().equals(shelfCode.toUpperCase())) {
                return shelf;
            }
        }
        return null;
    }


    /**
     * Picks the shelf in this order: the first default shelf, then the first shelf with non-zero
     * stock, then the first shelf. It returns null only for an empty list. The chosen shelf gets
     * the whole quantity: qty 6 with A (stock 0) and B (stock 4) and no default puts 6 on B.
     */
    private GoodsStorage getShelfVaule(List<GoodsStorage> GoodsStorageList, double qty) {
        boolean hasDefault = false;
        for (GoodsStorage shelf : GoodsStorageList) {
            if (shelf.isIsdefaultshelf()) {
                shelf.setHadPutQty(qty);
                return shelf;
            }
        }
        if (!hasDefault) {
            boolean hasCount = false;
            for (GoodsStorage shelf : GoodsStorageList) {
                if (shelf.getQty() != 0) {
                    shelf.setHadPutQty(qty);
                    return shelf;
                }
            }

            if (!hasCount) {
                for (GoodsStorage shelf : GoodsStorageList) {
                    shelf.setHadPutQty(qty);
                    return shelf;
                }
            }
        }
        return null;
    }


    /**
     * Removal goes through the iterator, which avoids a ConcurrentModificationException. The list
     * passed in must allow removal.
     */
    private void removeInStorageList(List<GoodsStorage> shelflist) {
        for (Iterator<GoodsStorage> it = shelflist.iterator(); it.hasNext(); ) {
            GoodsStorage goodsStorage = it.next();
            if (goodsStorage.getShelftype() == 4) {
                it.remove();
            }
        }
    }


    @Override
    public void updateGoodCount(long qty) {
        if (currengood != null && currenShelf != null) {
            long currenShelfCount = getCurrenShelfCount();
            if (qty > currengood.getQty() - (currengood.getPutqty() - currenShelfCount)) {
                mView.showMsgDialog("", "上架数量不能大于可上架数量");
                mView.setUpShelfCount("0");
            } else {
                for (GoodsStorage entity : currengood.getShelfs()) {
                    if (entity.getShelfid().equals(currenShelf.getShelfid())) {
                        entity.setHadPutQty(qty);
                        break;
                    }
                }

                mView.showGoodsInfo(currengood, (int) (currengood.getQty() - currengood.getPutqty()));
            }
        }
    }

    /**
     * Returns the put quantity of the shelf whose id matches currenShelf, truncated to long, or 0
     * if none matches.
     */
    private long getCurrenShelfCount() {
        long count = 0;
        for (GoodsStorage entity : currengood.getShelfs()) {
            if (entity.getShelfid().equals(currenShelf.getShelfid())) {
                count = (long) entity.getHadPutQty();
                break;
            }
        }
        return count;
    }


    /**
     * 获取转包装 商品信息
     */

    private void initGoodUnits(final List<BaseSkuDetailEntity> orginalGoods) {
        // goodlist is filled only in Success with a non-empty result. On failure or an empty
        // result it stays empty, and getGoodsInfo ignores every scan.
        mView.setLoadingIndicator(true);
        List<String> pTypeIds = buildPTypeIds(orginalGoods);
        goodsQueryModel.getPTypeUnits(pTypeIds,
                new IBaseModel.IRequestCallback<GetPTypeUnitResponseEnity>() {
                    @Override
                    public void Success(GetPTypeUnitResponseEnity result) {
                        if (result != null
                                && result.getResult() != null
                                && result.getResult().size() != 0) {

                            buildPtypeUnits(
                                    orginalGoods,
                                    result.getResult());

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
     * Returns each ptype id once, in first-seen order; a null or empty list gives an empty list.
     */
    private List<String> buildPTypeIds(List<BaseSkuDetailEntity> list) {
        List<String> pTypeIds;
        if (list == null || list.size() == 0) {
            pTypeIds = new ArrayList<>();
        } else {
            pTypeIds = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String pTypeID = list.get(i).getPtypeid();
                if (!pTypeIds.contains(pTypeID))
                    pTypeIds.add(pTypeID);
            }
        }
        return pTypeIds;
    }

    /**
     * When several unit entries share a ptype id, the last one sets unitinfos; a good with no
     * match keeps its own. Each good then becomes a new task line, and combineBatchInfo merges the
     * lines at the end.
     */
    private void buildPtypeUnits(List<BaseSkuDetailEntity> goodsDetailEntities,
                                 List<PTypeUnitEntity> pTypeUnitEntities) {

        for (BaseSkuDetailEntity goodsDetailEntity : goodsDetailEntities) {

            for (PTypeUnitEntity pTypeUnitEntity : pTypeUnitEntities) {
                if (pTypeUnitEntity.getPtypeID().equals(goodsDetailEntity.getPtypeid())) {
                    List<UnitRateEntity> unitRateEntities = new ArrayList<>();
                    for (PTypeUnitItemEntity unit : pTypeUnitEntity.getUnits()) {
                        unitRateEntities.add(new UnitRateEntity(unit.getUname(), unit.getUrate()));
                    }
                    goodsDetailEntity.setUnitinfos(unitRateEntities);
                }
            }

            goodlist.add(initGoodShelfData(goodsDetailEntity));
        }

        combineBatchInfo();
    }


    @Override
    public void submitShelf() {

        // Submission is refused until every good's put quantity equals its quantity, so partial
        // work can't be sent.
        if (!isFinishAllUpShelf()) {
            mView.showMsgDialog("", "存在未返架的商品，请完成返架再提交");
            return;
        }
        mView.setLoadingIndicator(true);

        // The rows are sent as one JSON string in the details field, with the finish flag set and
        // the login's selected stock id.
        List<ShelfDetailEntity> list = getUpShelfList();

        ReturnShelfsRequestEntity requestEntity = new ReturnShelfsRequestEntity();
        requestEntity.setVchcodes(vchcodes);
        requestEntity.setKtypeId(Common.GetLoginInfo().getSelectStock().Id);
        requestEntity.setFinish(true);
        requestEntity.setDetails(JSON.toJSONString(list));

        mModel.submitShelf(requestEntity, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
                mView.setLoadingIndicator(false);
                // Only code "0" shows a toast and closes the screen with result 1. Any other code
                // turns off the spinner and shows nothing.
                if (result.Code.equals("0")) {
                    ToastUtil.show("返架成功");
                    mView.finishActivity(1);
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                ToastUtil.show(errorMsg);
                // A failure whose data equals "-100" also closes the screen with result 1, after
                // the error toast.
                if (data.equals("-100")) {
                    mView.finishActivity(1);
                }
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void updateTaskStatus(int status) {
        // Sends the task's vchcodes with the given status. Code "0" closes the screen with result
        // 0; any other code shows a message and keeps the screen open.
        mView.setLoadingIndicator(true);
        mModel.updateTaskStatus(vchcodes, status, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
                mView.setLoadingIndicator(false);
                if (result.Code.equals("0")) {
                    mView.finishActivity(0);
                } else {
                    mView.showMsgDialog("", "修改返架任务状态失败");
                }
            }

            // On failure the screen stays open and the error message is shown.
            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                mView.showMsgDialog("", errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    /**
     * Quantities are doubles compared exactly. A null list gives false and an empty list gives
     * true.
     */
    private boolean isFinishAllUpShelf() {
        if (goodlist != null) {
            for (ReturnShelfGoodEntity good : goodlist) {
                if (good.getPutqty() != good.getQty())
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Shelves with nothing put are skipped. A shelf without batch rows gives one row whose qty and
     * assQty both equal its put quantity. A batch shelf gives one row per batch row, so batch rows
     * of 3 and 2 give two rows.
     */
    private List<ShelfDetailEntity> getUpShelfList() {

        List<ShelfDetailEntity> detailEntities = new ArrayList<>();

        for (ReturnShelfGoodEntity good : goodlist) {
            for (GoodsStorage shelf : good.getShelfs()) {
                if (shelf.getHadPutQty() == 0)
                    continue;
                if (shelf.getBatchinfos() == null || shelf.getBatchinfos().size() == 0) {
                    ShelfDetailEntity shelfDetailEntity = new ShelfDetailEntity();
                    shelfDetailEntity.setQty(shelf.getHadPutQty());
                    shelfDetailEntity.setShelfId(shelf.getShelfid());
                    shelfDetailEntity.setBaseUnitSkuId(good.getBaseunitskuid());
                    shelfDetailEntity.setUnitSkuId(good.getUnitskuid());
                    shelfDetailEntity.setAssQty(shelf.getHadPutQty());
                    detailEntities.add(shelfDetailEntity);
                } else {
                    for (BaseBatchInfoEntity entity : shelf.getBatchinfos()) {
                        ShelfDetailEntity shelfDetailEntity = new ShelfDetailEntity();
                        shelfDetailEntity.setProtectdays(good.getProtectdays());
                        shelfDetailEntity.setProducedate(entity.getProduceDate());
                        shelfDetailEntity.setExpirationDate(entity.getExpirationDate());
                        shelfDetailEntity.setBatchNo(entity.getBatchNo());
                        shelfDetailEntity.setQty(entity.getInputQty());
                        shelfDetailEntity.setShelfId(shelf.getShelfid());
                        shelfDetailEntity.setBaseUnitSkuId(good.getBaseunitskuid());
                        shelfDetailEntity.setUnitSkuId(good.getUnitskuid());
                        shelfDetailEntity.setAssQty(entity.getInputQty());
                        detailEntities.add(shelfDetailEntity);
                    }
                }
            }
        }
        return detailEntities;
    }

    @Override
    public List<ReturnShelfGoodEntity> getGoodList() {
        return goodlist;
    }

    @Override
    public ReturnShelfTaskDraftEntity getDraftData() {
        // The draft holds the same list reference and vchcodes, with return shelf type fixed at 1;
        // initDraft reads back both fields.
        ReturnShelfTaskDraftEntity entity = new ReturnShelfTaskDraftEntity();
        entity.setGoodlist(goodlist);
        entity.setVchcodes(vchcodes);
        entity.setReturnShelfType(1);
        return entity;
    }


    /**
     * A line is dropped as a duplicate only when contains finds an equal one, which depends on the
     * entity's equals. Each kept line gets the total quantity and merged batches of all lines with
     * its base unit SKU id. Lines with batches B1 4, B1 2 and B2 3 give qty 9, and each merged B1
     * sums to 6.
     */
    private void combineBatchInfo() {
        List<ReturnShelfGoodEntity> singlegoods = new ArrayList<>();
        for (ReturnShelfGoodEntity good : goodlist) {
            if (!singlegoods.contains(good)) {
                singlegoods.add(good);
            }
        }
        for (ReturnShelfGoodEntity singlegood : singlegoods) {
            List<CellBatchListEntity> batchlist = new ArrayList<>();
            double qty = 0;
            for (ReturnShelfGoodEntity orignalgood : goodlist) {
                if (singlegood.getBaseunitskuid().equals(orignalgood.getBaseunitskuid())) {
                    qty += orignalgood.getQty();
                    CellBatchListEntity batchListEntity = new CellBatchListEntity();
                    batchListEntity.setBatchno(orignalgood.getBatchno());
                    batchListEntity.setProducedate(orignalgood.getProducedate());
                    batchListEntity.setExpirationdate(orignalgood.getExpirationdate());
                    batchListEntity.setQty(orignalgood.getQty());
                    batchlist.add(batchListEntity);
                }
            }

            List<CellBatchListEntity> combinebatchs = new ArrayList<>();
            for (CellBatchListEntity batch : batchlist) {
                if (!combinebatchs.contains(batch)) {
                    CellBatchListEntity combinebatch = new CellBatchListEntity();
                    combinebatch.setBatchno(batch.getBatchno());
                    combinebatch.setProducedate(batch.getProducedate());
                    combinebatch.setExpirationdate(batch.getExpirationdate());
                    combinebatch.setQty(0);
                    combinebatchs.add(combinebatch);
                }
            }

            for (CellBatchListEntity combinebatch : combinebatchs) {
                for (CellBatchListEntity batch : batchlist) {
                    if (combinebatch.getBatchno().equals(batch.getBatchno())
                            && combinebatch.getProducedate().equals(batch.getProducedate())
                            && combinebatch.getExpirationdate().equals(batch.getExpirationdate())) {
                        combinebatch.setQty(combinebatch.getQty() + batch.getQty());
                    }
                }
            }
            singlegood.setQty(qty);
            singlegood.setBatchlist(combinebatchs);
        }

        // goodlist becomes a new list here, so anyone holding the old reference no longer sees
        // later changes.
        goodlist = singlegoods;
    }




    /**
     * The total to enter is the remaining quantity plus this shelf's own count, because this
     * shelf's input will be replaced. With qty 10, putqty 6 and 4 here, the total is 8.
     */
    private PTypeBatchPageEntity getBatchInputEntity() {
        PTypeBatchPageEntity pTypeBatchPageEntity = new PTypeBatchPageEntity();
        pTypeBatchPageEntity.setPicUrl(currengood.getPic_url());
        pTypeBatchPageEntity.setSkuID(currengood.getBaseunitskuid());
        pTypeBatchPageEntity.setBaseunitname(currengood.getBaseunitname());
        pTypeBatchPageEntity.setUnitinfos(currengood.getUnitinfos());
        pTypeBatchPageEntity.setTitle(currengood.getPtypefullname());
        pTypeBatchPageEntity.setTypeEnum(BatchPageTypeEnum.ReturnShelf);
        pTypeBatchPageEntity.setNeedInputToatalCount((currengood.getQty() - currengood.getPutqty()) + currenShelf.getHadPutQty());

        List<PTypeBatchEntity> pTypeBatchEntityList = new ArrayList<>();
        for (CellBatchListEntity cellBatchListEntity : currengood.getBatchlist()) {
            PTypeBatchEntity pTypeBatchEntity = new PTypeBatchEntity();
            pTypeBatchEntity.setQty(cellBatchListEntity.getQty() - cellBatchListEntity.getPicked());
            pTypeBatchEntity.setInputQty(0);
            pTypeBatchEntity.setUnitQty(cellBatchListEntity.getQty() - cellBatchListEntity.getPicked());
            pTypeBatchEntity.setCanInput(true);
            pTypeBatchEntity.setUnitSkuID(currengood.getUnitskuid());
            pTypeBatchEntity.setSkuID(currengood.getBaseunitskuid());
            pTypeBatchEntity.setExpirationDate(cellBatchListEntity.getExpirationdate());
            pTypeBatchEntity.setProduceDate(cellBatchListEntity.getProducedate());
            pTypeBatchEntity.setBatchNo(cellBatchListEntity.getBatchno());
            pTypeBatchEntityList.add(pTypeBatchEntity);
        }

        // Rows already on this shelf add their input back and prefill it. B1 with qty 6 and picked
        // 5, 3 of them here, offers 1 + 3 = 4 with 3 filled in.
        if (currenShelf.getBatchinfos() != null && currenShelf.getBatchinfos().size() != 0) {
            for (BaseBatchInfoEntity shelfbatch : currenShelf.getBatchinfos()) {
                for (PTypeBatchEntity batch : pTypeBatchEntityList) {
                    if (batch.getBatchNo().equals(shelfbatch.getBatchNo())
                            && batch.getProduceDate().equals(shelfbatch.getProduceDate())
                            && batch.getExpirationDate().equals(shelfbatch.getExpirationDate())) {
                        batch.setQty(batch.getQty() + shelfbatch.getInputQty());
                        batch.setInputQty(shelfbatch.getInputQty());
                        batch.setUnitQty(batch.getUnitQty() + shelfbatch.getInputQty());
                    }
                }
            }
        }

        // Batches with nothing left after the add-back are removed, so batches fully placed on
        // other shelves are not offered.
        for (Iterator<PTypeBatchEntity> batchlist = pTypeBatchEntityList.iterator(); batchlist.hasNext(); ) {
            PTypeBatchEntity batch = batchlist.next();
            if (batch.getQty() == 0) {
                batchlist.remove();
            }

        }

        pTypeBatchPageEntity.setBatchList(pTypeBatchEntityList);
        return pTypeBatchPageEntity;
    }


}
