/*
 * Drives a warehouse screen that moves goods between a shelf and a temporary working area, either
 * putting stock onto the shelf or taking it down, as set by the mode from setIntentData. The
 * presenter holds the current shelf, a list of scanned goods and a cursor into that list. Shelf
 * and goods scans go through query models whose callbacks update that state and tell the view what
 * to show, while batch-tracked goods go to a batch entry page and come back through
 * handleBatchInputResult. On submit the list becomes transfer items whose source and target depend
 * on the direction, and success clears the list. setIntentData must run first, since it sets the
 * mode and loads the working area that later lookups read.
 */
package com.nordenia.clouderpwms.activity.refactor.goodsshelve.directshelve;

import android.text.TextUtils;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.goodsquery.GoodsQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfquery.ShelfQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.IShelfPtypeTransferContract;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.ShelfPtypeTransferModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferOperateTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferRequestItemEntity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.BatchPageTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.db.model.ShelfDataTable;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.GetShelfEntiy;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.ShelfRoad;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GetGoodsStorageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.entity.enums.BillSourceTypeEnum;
import com.nordenia.clouderpwms.entity.enums.PutInTypeEnum;
import com.nordenia.clouderpwms.entity.enums.PutOutTypeEnum;
import com.nordenia.clouderpwms.entity.enums.TempWorkingAreaEnum;
import com.nordenia.clouderpwms.helper.check.SKUTypeCheck;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ListUtils;
import com.nordenia.clouderpwms.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品上架下架
 */

public class GoodsShelvePresenter implements IGoodsShelveContract.Presenter {

    /**
     * Goods scanned for the current shelf, in scan order; replaced as a whole by draft data and
     * cleared after a successful submit.
     */
    private List<GoodsBaseInfo> goodsList;
    /**
     * Working area loaded by loadZCQData; it stays null when the mode and type match no branch
     * there, yet put-in paths read its shelf ID.
     */
    private ShelfDataTable tempWorkingArea;
    /**
     * Shelf being worked on; null until the first valid shelf scan or a draft restore.
     */
    private ShelfEntity mCurrentShelf;
    private int isPutOutType = 0; //判断是上架还是下架 0上架  1下架
    /**
     * setIntentData sets only one of putInType and putOutType, according to the mode, so the other
     * stays null.
     */
    private PutInTypeEnum putInType;
    private PutOutTypeEnum putOutType;
    /**
     * Index of the line last matched or added; a count typed by hand, and a focus on the count
     * field, act on this line.
     */
    private int goodsPosition = 0;

    IGoodsShelveContract.View mView;

    public GoodsShelvePresenter(IGoodsShelveContract.View view) {
        mView = view;
        goodsList = new ArrayList<>();
    }

    @Override
    public void setIntentData(int putType, String putWay) {
        // putWay must be the exact name of a constant of the chosen enum, or valueOf throws
        // IllegalArgumentException. The working area is loaded last because loadZCQData reads the
        // enum set here.
        isPutOutType = putType;
        if (isPutOutType == 1)
            putOutType = PutOutTypeEnum.valueOf(PutOutTypeEnum.class, putWay);
        else
            putInType = PutInTypeEnum.valueOf(PutInTypeEnum.class, putWay);
        loadZCQData();
    }

    @Override
    public void getShelfInfo(String shelfCode) {
        mView.setLoadingIndicator(true);
        ShelfQueryModel mShelfQueryModel = new ShelfQueryModel();
        // Looks up shelves of the selected stock in the pick, prepare and hot areas, with type
        // filter "3,4"; the scanned code narrows the search.
        mShelfQueryModel.GetShelfList(Common.GetLoginInfo().getSelectStock().Id, new TempWorkingAreaEnum[]{TempWorkingAreaEnum.StockPick, TempWorkingAreaEnum.StockPrepare, TempWorkingAreaEnum.StockHot}, "3,4", shelfCode, false, false, false, new IBaseModel.IRequestCallback<GetShelfEntiy>() {
            @Override
            public void Success(GetShelfEntiy content) {
                // Exactly one match is accepted; no match or several are both reported as a
                // missing shelf. Among valid shelves, the first scan sets the current shelf and
                // the same shelf again only refreshes the display. A different shelf with goods
                // pending goes through checkShelveGoodsStorage, so the pending goods are submitted
                // against the old shelf and the new one becomes current only when that submit
                // succeeds.
                if (content.Result != null && content.Result.size() == 1) {
                    //新的货位
                    ShelfEntity newShelf = content.Result.get(0);
                    // Shelf types other than 3 and 4 are rejected even when the query returns
                    // them.
                    if (newShelf.getShelftype() != 3 && newShelf.getShelftype() != 4) {
                        mView.requestFocus("scanShelf");
                        mView.showMsgDialog("", "货位不可用");
                    } else if (mCurrentShelf == null) {
                        //当前货位为空
                        mCurrentShelf = newShelf;
                        mView.showShelfInfo(mCurrentShelf.getFullname());
                    } else if (!mCurrentShelf.getId().equals(newShelf.getId())) {
                        //两次扫描货位号不一致
                        if (goodsList == null || goodsList.size() <= 0) {
                            // With nothing scanned yet, the new shelf simply replaces the current
                            // one.
                            mCurrentShelf = content.Result.get(0);
                            mView.showShelfInfo(mCurrentShelf.getFullname());
                        } else {
                            //两次扫描货位号不一致
                            checkShelveGoodsStorage(newShelf);
                        }
                    } else {
                        // Same shelf scanned again: no state changes.
                        mView.showShelfInfo(mCurrentShelf.getFullname());
                    }
                } else {
                    mView.requestFocus("scanShelf");
                    mView.showMsgDialog("", "货位不存在");
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showMsgDialog("", errorMsg);
            }

            @Override
            public void Completed() {
                // The loading indicator is switched off here, not in Success or Failed.
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void getGoodsInfo(String goodsCode) {
        // A goods query needs both a barcode and a current shelf, because a new line needs the
        // shelf for its storage lookup.
        if (TextUtils.isEmpty(goodsCode)) {
            mView.showMsgDialog("", "请录入条码");
        } else if (mCurrentShelf == null) {
            mView.requestFocus("scanShelf");
            mView.showMsgDialog("", "请先录入货位条码");
        } else {
            mView.setLoadingIndicator(true);
            GoodsQueryModel goodsQueryModel = new GoodsQueryModel();
            goodsQueryModel.getGoodsInfo(goodsCode, new IBaseModel.IRequestCallback<BaseSkuEntity>() {
                @Override
                public void Success(BaseSkuEntity result) {
                    // One match goes straight into the list; several go to the view as a selection
                    // list.
                    if (result == null || result.Result.size() == 0) {
                        mView.showMsgDialog(goodsCode, "商品不存在");
                    } else if (result.Result.size() == 1) {
                        BaseSkuDetailEntity goods = result.Result.get(0);
                        // The count passed is the urate, and in the goods branch of
                        // updateGoodsCount the amount added is read from goods.getUrate() again.
                        updateGoodsCount(goods, goods.getUrate());
                    } else if (result.Result.size() > 1) {
                        mView.showGoodsSelectDialog(result.Result);
                    }
                }

                @Override
                public void Failed(String data, String errorModel) {
                    mView.showMsgDialog("", errorModel);
                }

                @Override
                public void Completed() {
                    mView.setLoadingIndicator(false);
                }
            });
        }
    }

    @Override
    public void updateGoodsCount(BaseSkuDetailEntity goods, double count) {
        if (goods != null) {
            //添加和改变 最后把焦点定位到条码
            mView.requestFocus("scanGoods");
            boolean isExistsFlag = false;
            // The match compares the scanned item's baseunitskuid with the stored one, ignoring case.
            for (int i = 0; i < goodsList.size(); i++) {
                if (goods.getBaseunitskuid().equalsIgnoreCase(goodsList.get(i).getBaseunitskuid())) {
                    isExistsFlag = true;
                    // Moving the cursor here makes later hand-typed counts apply to this line.
                    goodsPosition = i;
                    break;
                }
            }
            if (isExistsFlag) {
                //更新已存在的商品
                GoodsBaseInfo itemEntity = goodsList.get(goodsPosition);
                //数量改变
                //先判断商品是否批次商品 是的话 跳转录入批次页面
                if (SKUTypeCheck.isBatchPType(itemEntity.getProtectdays())) {
                    // Batch goods are never incremented by a scan; the batch page decides their
                    // quantities.
                    mView.startBatchInputActivity(getPtypeBatch(itemEntity));
                    return;
                }
                double oldNum = itemEntity.getHadPutQty();
                // The new total and the available quantity are compared as doubles, so fractional
                // parts are kept. For example, an urate of 2.5 with 1 already put becomes 3.5.
                String msg = checkPutOutGoodsStorage(goods.getUrate() + oldNum, itemEntity.getQty());
                // Only take-down mode yields a message, so in put-in mode the total may exceed qty
                // here; that is caught at submit by checkPutInGoodsStorage.
                if (!StringUtils.isNullOrEmpty(msg)) {
                    mView.showMsgDialog("", msg);
                    return;
                }
                itemEntity.setHadPutQty(goods.getUrate() + oldNum);
                mView.showGoodsListView(goodsList);
                mView.showGoodsInfo(itemEntity);
            } else {
                //新增商品到明细上
                if (SKUTypeCheck.isBatchPType(goods.getProtectdays())) {
                    // New batch goods start with zero available and zero put, and join the list
                    // before the batch page opens, so handleBatchInputResult can find them by sku
                    // ID.
                    goods.setQty(0);
                    GoodsBaseInfo newGoods = ListUtils.cast2GoodsBaseInfo(goods);
                    newGoods.setHadPutQty(0.0d);
                    addNewGoods(newGoods);
                    //批次商品 弹出对话框输入
                    mView.startBatchInputActivity(getPtypeBatch(newGoods));
                } else {
                    GoodsBaseInfo newGoods = ListUtils.cast2GoodsBaseInfo(goods);
                    // A non-batch line is added only when the storage query answers, so it appears
                    // after the callback runs.
                    getGoodsStorage(newGoods);
                }
            }
        } else {
            // With an empty list a typed count is ignored.
            if (goodsList.size() != 0) {
                GoodsBaseInfo info = goodsList.get(goodsPosition);
                //不是上一次的数量我们才改变 减少查询
                if (count != info.getHadPutQty()) {
                    String msg = checkPutOutGoodsStorage(count, info.getQty());
                    if (!StringUtils.isNullOrEmpty(msg)) {
                        mView.showMsgDialog("", msg);
                    } else {
                        info.setHadPutQty(count);
                    }
                    mView.showGoodsInfo(info);
                    mView.showGoodsListView(goodsList);
                }
            }
        }
    }

    @Override
    public void submitShelveData(ShelfEntity nextShelf) {
        //根据 类型 确定 底层录入编号
        String ktypeId = Common.GetLoginInfo().getSelectStock().Id;
        ShelfSkuTransferOperateTypeEnum putOutType;
        // A value of 0 means put-in; any other value is sent as a put-down transfer.
        if (isPutOutType == 0) {
            putOutType = ShelfSkuTransferOperateTypeEnum.PutIn;
        } else {
            putOutType = ShelfSkuTransferOperateTypeEnum.PutDown;
        }
        // The bill source depends on both the direction and the chosen put-in or take-down type.
        BillSourceTypeEnum sourceTypeEnum = getSrouceTypeByPutType();
        List<ShelfSkuTransferRequestItemEntity> transferItemList = getSubmitData();
        // The list is also empty when no line has a positive quantity, since getSubmitData skips
        // those.
        if (transferItemList == null || transferItemList.size() == 0) {
            mView.showMsgDialog("", "您未操作任何商品");
        } else {
            mView.setLoadingIndicator(true);
            ShelfPtypeTransferModel.ShelfSkuTransfer(ktypeId, sourceTypeEnum, putOutType, "0", "", transferItemList, new IShelfPtypeTransferContract() {
                @Override
                public void onError(String errorCode, String errorDescription, String result) {
                    mView.showMsgDialog("", errorDescription);
                }

                @Override
                public void onSuccess(String result) {
                    mView.showMsgDialog("", "提交成功");
                    // After success the list is emptied. The next shelf, when given, becomes
                    // current; with null the old shelf stays selected.
                    goodsList.clear();
                    mView.clearPage();
                    mView.showGoodsListView(goodsList);
                    if (nextShelf != null) {
                        mCurrentShelf = nextShelf;
                        mView.showShelfInfo(mCurrentShelf.getFullname());
                    }
                }

                @Override
                public void onFinished() {
                    mView.setLoadingIndicator(false);
                }
            });
        }
    }

    @Override
    public void checkShelveGoodsStorage(ShelfEntity nextShelf) {
        if (mCurrentShelf == null) {
            mView.showMsgDialog("", "请录入货位");
        } else {
            if (isPutOutType == 0) {//上架
                if (!checkPutInGoodsStorage()) {
                    mView.showSubmitDialog(nextShelf);
                } else {
                    submitShelveData(nextShelf);
                }
            } else {
                submitShelveData(nextShelf);
            }
        }
    }

    @Override
    public void backHandle() {
        // Unsaved lines make the view offer a draft save instead of closing.
        if (goodsList.size() > 0) {
            mView.showSaveDraftDialog();
        } else {
            mView.finishActivity();
        }
    }

    @Override
    public PutInTypeEnum getCurrentPutInType() {
        return putInType;
    }

    @Override
    public PutOutTypeEnum getCurrentPutOutType() {
        return putOutType;
    }

    @Override
    public void setDraftData(ShelfRoad draftEntity) {
        if (draftEntity != null) {
            ShelfEntity shelf = new ShelfEntity();
            shelf.setFullname(draftEntity.getShelfCode());
            shelf.setId(draftEntity.getShelfid());
            mCurrentShelf = shelf;
            goodsList = draftEntity.getGoodsList();

            mView.showShelfInfo(mCurrentShelf.getFullname());
            mView.showGoodsInfo(goodsList.get(0));
            mView.showGoodsListView(goodsList);
        }
    }

    @Override
    public ShelfRoad getDraftData() {
        ShelfRoad mShelfRoad = null;
        // Null is returned when there is no shelf or no goods, so no draft is made for an empty
        // page. The draft shares goodsList rather than a copy.
        if (mCurrentShelf != null && goodsList.size() != 0) {
            mShelfRoad = new ShelfRoad();
            mShelfRoad.setShelfid(mCurrentShelf.getId());
            mShelfRoad.setShelfCode(mCurrentShelf.getFullname());
            mShelfRoad.setGoodsList(goodsList);
        }
        return mShelfRoad;
    }

    @Override
    public void onInputCountFocus() {
        if (goodsList.size() != 0) {
            GoodsBaseInfo goodsBaseInfo = goodsList.get(goodsPosition);
            // Focusing the count field on a batch line reopens the batch page instead of allowing
            // a typed count.
            if (goodsBaseInfo != null && SKUTypeCheck.isBatchPType(goodsBaseInfo.getProtectdays())) {
                mView.startBatchInputActivity(getPtypeBatch(goodsBaseInfo));
            }
        }
    }

    @Override
    public void handleBatchInputResult(PTypeBatchPageEntity pageEntity) {
        // Lines are matched by sku ID and only the first match is updated. Available becomes the
        // page's total pickable quantity and the put quantity its entered total.
        // ListUtils.clearNoQtyBatch runs on the page before its batch list is stored. With no
        // match nothing changes.
        for (GoodsBaseInfo baseInfo : goodsList) {
            if (pageEntity.getSkuID().equals(baseInfo.getSkuid())) {
                baseInfo.setQty(pageEntity.getTotalCanPickQty());
                baseInfo.setHadPutQty(pageEntity.getInputTotalCount());
                ListUtils.clearNoQtyBatch(pageEntity);
                baseInfo.setBatchList(pageEntity.getBatchList());
                mView.showGoodsInfo(baseInfo);
                mView.showGoodsListView(goodsList);
                mView.requestFocus("scanGoods");
                break;
            }
        }
    }

    //获取商品货位存量信息
    private void getGoodsStorage(final GoodsBaseInfo goods) {
        mView.setLoadingIndicator(true);
        TempWorkingAreaEnum[] sectionType = null;
        String shelfId;
        // Take-down looks up stock on the current shelf across the pick, prepare and hot areas.
        // Put-in looks up the working area, in the section matching the put-in type; other put-in
        // types leave sectionType null.
        if (isPutOutType == 1) {
            //如果是下架的话 货位区间包括所有上架区域
            sectionType = new TempWorkingAreaEnum[]{TempWorkingAreaEnum.StockPick, TempWorkingAreaEnum.StockPrepare, TempWorkingAreaEnum.StockHot};
            shelfId = mCurrentShelf.getId();
        } else {
            if (putInType == PutInTypeEnum.StockInWorkingArea) {
                sectionType = new TempWorkingAreaEnum[]{TempWorkingAreaEnum.StockIn};
            } else if (putInType == PutInTypeEnum.SaleBackWorkingArea) {
                sectionType = new TempWorkingAreaEnum[]{TempWorkingAreaEnum.StockSaleBack};
            }
            shelfId = tempWorkingArea.getShelfID();
        }
        GoodsQueryModel queryModel = new GoodsQueryModel();
        queryModel.getGoodsStorage(goods.getSkuid(), shelfId, sectionType, new IBaseModel.IRequestCallback<GetGoodsStorageEntity>() {
            @Override
            public void Success(GetGoodsStorageEntity content) {
                if (content.Result != null && content.Result.size() > 0) {
                    GoodsStorage tempGoods = content.Result.get(0);
                    // Available is stock minus reserved, e.g. 10 on hand with 4 reserved gives 6.
                    // The new line starts with one urate put.
                    goods.setQty(tempGoods.getQty() - tempGoods.getReserveqty());
                    goods.setUnitqty(goods.getQty());
                    goods.setHadPutQty(goods.getUrate());
                    addNewGoods(goods);
                } else {//库存不存在商品
                    //下架
                    if (isPutOutType == 1) {
                        mView.showMsgDialog(goods.getPtypename(), "该商品未在该货位上！");
                    } else {
                        //上架判断 库存商品是否为空
                        goods.setQty(0.0);
                        goods.setUnitqty(0.0);
                        goods.setHadPutQty(goods.getUrate());
                        addNewGoods(goods);
                    }
                }
            }

            @Override
            public void Failed(String data, String errorModel) {
                mView.showMsgDialog("", errorModel);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    //添加商品
    private void addNewGoods(GoodsBaseInfo goods) {
        // The cursor moves to the new last line, so typed counts go to what was just added.
        goodsList.add(goods);
        goodsPosition = goodsList.size() - 1;
        mView.showGoodsListView(goodsList);
        mView.showGoodsInfo(goods);
    }


    //下架是输入商品数量校验
    private String checkPutOutGoodsStorage(double inputCount, double storageCount) {

        // An empty string means no problem. A message comes only in take-down mode with input
        // above stock; equal amounts pass, e.g. 5 of 5.
        String errorMsg = "";
        if (inputCount > storageCount) {
            //下架
            if (isPutOutType == 1) {
                errorMsg = "下架数量不能大于可下架数量";
            }
        }
        return errorMsg;
    }

    //提交时判断每件商品的输入数量是否不超过商品数量
    private boolean checkPutInGoodsStorage() {
        // True when every line's put quantity is at most its available quantity; it stops at the
        // first excess, and an empty list gives true.
        boolean isEnough = true;
        for (int i = 0; i < goodsList.size(); i++) {
            GoodsBaseInfo goods = goodsList.get(i);
            if (goods.getHadPutQty() > goods.getQty()) {
                isEnough = false;
                break;
            }
        }
        return isEnough;
    }

    private BillSourceTypeEnum getSrouceTypeByPutType() {
        BillSourceTypeEnum tempBillSourceEnum;
        // Any take-down type other than StockInWorkingArea maps to PDA_PutDown, and any put-in
        // type other than StockInWorkingArea maps to ReturnPutIn.
        if (isPutOutType == 1) {
            //下架
            if (putOutType == PutOutTypeEnum.StockInWorkingArea) {
                //收货暂存区
                tempBillSourceEnum = BillSourceTypeEnum.PDA_PutOutAndIn;
            } else {
                //下架暂存区
                tempBillSourceEnum = BillSourceTypeEnum.PDA_PutDown;
            }
        } else {
            //上架
            if (putInType == PutInTypeEnum.StockInWorkingArea) {
                //收货暂存区
                tempBillSourceEnum = BillSourceTypeEnum.PDA_PutIn;
            } else {
                //退货入库暂存区
                tempBillSourceEnum = BillSourceTypeEnum.ReturnPutIn;
            }
        }
        return tempBillSourceEnum;
    }

    private List<ShelfSkuTransferRequestItemEntity> getSubmitData() {
        ShelfQueryModel tempWorkAreaModel = new ShelfQueryModel();
        // The working area ID is looked up again here; it stays "" for types that match no branch.
        String tempWorkingAreaID ="";
        if (isPutOutType == 1) {
            if (putOutType == PutOutTypeEnum.StockInWorkingArea) {
                tempWorkingAreaID = tempWorkAreaModel.GetTempWokingAreaID(Common.GetLoginInfo().getSelectStock().Id, TempWorkingAreaEnum.StockIn);
            } else if (putOutType == PutOutTypeEnum.StockOutWorkingArea) {
                tempWorkingAreaID = tempWorkAreaModel.GetTempWokingAreaID(Common.GetLoginInfo().getSelectStock().Id, TempWorkingAreaEnum.StockOut);
            }
        } else {
            if (putInType == PutInTypeEnum.StockInWorkingArea) {
                tempWorkingAreaID = tempWorkAreaModel.GetTempWokingAreaID(Common.GetLoginInfo().getSelectStock().Id, TempWorkingAreaEnum.StockIn);
            } else
            if (putInType == PutInTypeEnum.SaleBackWorkingArea) {
                tempWorkingAreaID = tempWorkAreaModel.GetTempWokingAreaID(Common.GetLoginInfo().getSelectStock().Id, TempWorkingAreaEnum.StockSaleBack);
            }
        }
        List<ShelfSkuTransferRequestItemEntity> transferEntityList = new ArrayList<>();
        // Items come from the list as reshaped by ListUtils.transfer2BatchGoodsList, and only
        // lines with a positive put quantity are sent.
        List<GoodsBaseInfo> newGoodsList =ListUtils.transfer2BatchGoodsList(goodsList);
        for (GoodsBaseInfo goods : newGoodsList) {
            if (goods.getHadPutQty() > 0) {
                ShelfSkuTransferRequestItemEntity skuEntity = new ShelfSkuTransferRequestItemEntity();
                skuEntity.setSkuid(goods.getSkuid());
                skuEntity.setUnitskuid(goods.getBaseunitskuid());
                skuEntity.setAssqty(goods.getHadPutQty());
                skuEntity.setProtectdays(goods.getProtectdays());
                skuEntity.setBatchno(goods.getBatchno());
                skuEntity.setProducedate(goods.getProducedate());
                skuEntity.setExpirationdate(goods.getExpirationdate());
                //判断方向--》组装参数
                if (isPutOutType == 1) {
                    //下架 --》 货位转临时工作区
                    skuEntity.setOnshelfid(tempWorkingAreaID);
                    // Take-down moves stock from the current shelf into the working area.
                    skuEntity.setDownshelfid(mCurrentShelf.getId());
                } else {
                    //上架 --》 临时工作区 转 货位
                    skuEntity.setDownshelfid(tempWorkingAreaID);
                    // Put-in moves stock from the working area onto the current shelf.
                    skuEntity.setOnshelfid(mCurrentShelf.getId());
                }
                transferEntityList.add(skuEntity);
            }
        }
        return transferEntityList;
    }

    //加载暂存区货架
    private void loadZCQData() {
        ShelfQueryModel tempWorkAreaModel = new ShelfQueryModel();
        // The working area is loaded for both directions, since getPtypeBatch and getGoodsStorage
        // read it in put-in mode.
        if (isPutOutType == 1) {
            if (putOutType == PutOutTypeEnum.StockInWorkingArea) {
                tempWorkingArea = tempWorkAreaModel.GetTempWokingArea(Common.GetLoginInfo().getSelectStock().Id, TempWorkingAreaEnum.StockIn);
            } else if (putOutType == PutOutTypeEnum.StockOutWorkingArea) {
                tempWorkingArea = tempWorkAreaModel.GetTempWokingArea(Common.GetLoginInfo().getSelectStock().Id, TempWorkingAreaEnum.StockOut);
            }
        } else {
            if (putInType == PutInTypeEnum.StockInWorkingArea) {
                tempWorkingArea = tempWorkAreaModel.GetTempWokingArea(Common.GetLoginInfo().getSelectStock().Id, TempWorkingAreaEnum.StockIn);
            } else
            if (putInType == PutInTypeEnum.SaleBackWorkingArea) {
                tempWorkingArea = tempWorkAreaModel.GetTempWokingArea(Common.GetLoginInfo().getSelectStock().Id, TempWorkingAreaEnum.StockSaleBack);
            }
        }
    }

    private PTypeBatchPageEntity getPtypeBatch(GoodsBaseInfo goods) {
        //批次商品 弹出对话框输入
        PTypeBatchPageEntity pageEntity = new PTypeBatchPageEntity();
        pageEntity.setUnitinfos(goods.getUnitinfos());
        pageEntity.setBaseunitname(goods.getBaseunitname());
        pageEntity.setPicUrl(goods.getImageurl());
        pageEntity.setTitle(goods.getPtypefullname());
        pageEntity.setSkuID(goods.getSkuid());
        pageEntity.setProtectdays(goods.getProtectdays());
        // This sets the shelf the batch page reads batches from: the current shelf for take-down,
        // the working area for put-in. The + "" turns the shelf ID into a string.
        if (isPutOutType == 1) {
            //下架导入货位
            pageEntity.setShelfID(mCurrentShelf.getId());
        } else {
            //上架导入 暂存区
            pageEntity.setShelfID( tempWorkingArea.getShelfID()+ "");
        }
        pageEntity.setBatchList(goods.getBatchList());
        // The page opens in batch input mode, and its result returns through
        // handleBatchInputResult.
        pageEntity.setTypeEnum(BatchPageTypeEnum.InputBatch);
        return pageEntity;
    }
}
