/*
 * Runs a shelf-by-shelf stock count for one scanned goods item. The first scan looks up the item
 * and loads its stock rows into dataList, one GoodsStorage per shelf, with num2 (the counted
 * amount) preset to num1 (the book amount). Later scans are treated as shelf codes that mark or
 * add rows. Typed amounts or batch screens then set num2 and the hasInput flag. submitData sends
 * every row with hasInput as JSON and, on success, resets mCurrentScanGoods and dataList so the
 * next scan starts a new count.
 */
package com.nordenia.clouderpwms.activity.refactor.inventorycheck.goodsshelvescheck;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfquery.ShelfQueryModel;
import com.nordenia.clouderpwms.activity.refactor.inventorycheck.goodsshelvescheck.bean.GoodsShelfCheckHolder;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.BatchPageTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchEntity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.goodshelve.SlGoodsEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.GetShelfEntiy;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.BaseBatchInfoEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsItemEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.helper.check.SKUTypeCheck;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsShelvesCheckPresenter implements IGoodsShelvesCheckContract.Presenter {
    /**
     * Null until getGoodsStock or setDraftData sets it, and null again after a successful submit;
     * while set, getGoodsInfo routes scans to getShelfInfo, and onItemClick and getSubmitData
     * dereference it without a null check.
     */
    private GoodsItemEntity mCurrentScanGoods;
    /**
     * One row per shelf for the current goods; getGoodsStock and setDraftData replace the list
     * object itself rather than filling it.
     */
    private List<GoodsStorage> dataList = new ArrayList<>();
    IGoodsShelvesCheckContract.View view;
    IGoodsShelvesCheckContract.Model model;

    public GoodsShelvesCheckPresenter(IGoodsShelvesCheckContract.View view) {
        this.view = view;
        this.model = new GoodsShelvesCheckModel();
    }

    @Override
    public void getGoodsInfo(String num) {
        // Once a goods item is chosen, every scan is first tried as a shelf code; getShelfInfo
        // falls back to a goods lookup only if the code is not a single shelf and nothing has been
        // counted yet.
        if (mCurrentScanGoods != null) {
            getShelfInfo(num);
            return;
        }
        // Reached only with no current goods, which after a submit or fresh start means dataList
        // is empty; a restored draft is the case where rows with input can be blocking here.
        if (isInputShelfNum()) {
            view.showMessageDialog("", "请完成本次盘点再扫描下一个商品");
            return;
        }
        getGoodsInfoInServer(num);
    }

    private void getGoodsInfoInServer(final String num) {
        view.setLoadingIndicator(true);
        model.getGoodsInfo(num, new IBaseModel.IRequestCallback<BaseSkuEntity>() {
            @Override
            public void Success(BaseSkuEntity result) {
                // The Result list is read without a null check, so only a null result object, not
                // a null list, reaches the "not found" message.
                if (result == null || result.Result.size() == 0) {
                    view.showMessageDialog(num, "数据不存在");
                } else if (result.Result.size() == 1) {
                    getGoodsStock(result.Result.get(0));
                } else if (result.Result.size() > 1) {
                    // Several matching SKUs leave the choice to the user; the view is expected to
                    // call getGoodsStock with the chosen entry.
                    view.showGoodsSelectDialog(result.Result);
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                view.showMessageDialog(data, errorMsg);
            }

            @Override
            public void Completed() {
                view.setLoadingIndicator(false);
            }
        });
    }

    /**
     * 获取货架信息
     */
    @Override
    public void getShelfInfo(final String shelfCode) {
        view.setLoadingIndicator(true);
        new ShelfQueryModel().GetShelfList(Common.GetLoginInfo().getSelectStock().Id, null, "3,4", shelfCode, false, false, false, new IBaseModel.IRequestCallback<GetShelfEntiy>() {
            @Override
            public void Success(GetShelfEntiy content) {
                // Anything but exactly one match means the code is not a usable shelf; it is then
                // retried as a goods barcode, unless counts were already entered, because loading
                // a new item would drop them.
                if (content.Result == null || content.Result.size() != 1) {
                    if (isInputShelfNum()) {
                        view.showMessageDialog("", "请先完成当前盘点再扫描商品");
                    } else {
                        getGoodsInfoInServer(shelfCode);
                    }
                    return;
                }
                ShelfEntity shelfEntity = content.Result.get(0);
                int shelftype = shelfEntity.getSectiontype();
                // Only section types 0, 1 and 4 pass, and a shelf type of 4 is refused next, each
                // with its own message.
                if (shelftype != 0 && shelftype != 1 && shelftype != 4) {
                    view.showMessageDialog("", "暂存区不可盘点");
                    return;
                }
                if (shelfEntity.getShelftype() == 4) {
                    view.showMessageDialog("", "容器不可盘点");
                    return;
                }
                // A shelf already in the list is just marked as counted and moved to the top; an
                // unknown one is appended as a new row.
                GoodsStorage storage = findShelfInDataList(shelfEntity.getId());
                if (storage == null) {
                    addShelfInDataList(shelfEntity);
                } else {
                    storage.setHasInput(true);
                    sortShelfList(shelfEntity.getId());
                    view.showShelfData(dataList);
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                view.showMessageDialog("", errorMsg);
            }

            @Override
            public void Completed() {
                view.setLoadingIndicator(false);
            }
        });
    }

    // 从列表中找到该货架并返回
    private GoodsStorage findShelfInDataList(String shelfId) {
        // Linear search by shelf id; returns null when no row matches, and the first match when
        // ids repeat.
        GoodsStorage storage = null;
        for (GoodsStorage temp : dataList) {
            if (shelfId.equals(temp.getShelfid())) {
                storage = temp;
                break;
            }
        }
        return storage;
    }

    // 把新货架加入到列表中
    private void addShelfInDataList(ShelfEntity shelfEntity) {
        // The new row carries no book or counted amounts of its own, only the unit name, shelf
        // name and id; it is flagged as input so it is submitted.
        GoodsStorage storage = new GoodsStorage();
        storage.setBaseunitname(mCurrentScanGoods.getBaseunitname());
        storage.setShelffullname(shelfEntity.getFullname());
        storage.setShelfid(shelfEntity.getId());
        storage.setHasInput(true);
        dataList.add(storage);
        // Moves the new row to the front so the freshly scanned shelf shows first.
        sortShelfList(storage.getShelfid());
        view.showShelfData(dataList);
    }

    @Override
    public void getGoodsStock(final BaseSkuDetailEntity goods) {
        // Current goods is set before the request returns, so a failed stock request still leaves
        // the item selected and later scans go to getShelfInfo.
        mCurrentScanGoods = cast2GoodsItemEntity(goods, 0, null);
        view.setLoadingIndicator(true);
        model.getGoodsStock(goods.getSkuid(), new IBaseModel.IRequestCallback<List<GoodsStorage>>() {
            @Override
            public void Success(List<GoodsStorage> result) {
                // Clears the old list object before the reference is swapped, so an empty or null
                // result leaves an empty list rather than the previous item's rows.
                dataList.clear();
                if (result != null && result.size() > 0) {
                    setUnitName(result, goods.getBaseunitname());
                    dataList = result;
                    // Presets each counted amount to the book amount; hasInput stays unset, so
                    // untouched rows are not submitted.
                    initCheckedQty(dataList);
                    ListUtils.sort(dataList, true, "shelffullname");
                }
                // Passes the raw result, so a null result yields a total of 0.
                view.showGoodsInfo(goods, getTotalStorage(result));
                view.showShelfData(dataList);
            }

            @Override
            public void Failed(String data, String errorMsg) {
                view.showMessageDialog(data, errorMsg);
            }

            @Override
            public void Completed() {
                view.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void updateShelfQty(int position, double number) {
        GoodsStorage storage = dataList.get(position);
        // Only num2 and the input flag change here; num3 is left as it was, unlike the batch path
        // in handleBatchInputResult.
        storage.setNum2(number);
        storage.setHasInput(true);
        view.showShelfData(dataList);
    }

    @Override
    public GoodsStorage getShelfCheckPutQty(int position) {
        return dataList.get(position);
    }

    /**
     * 提交盘点数据
     */
    @Override
    public void submitData() {
        // Null means no row produced any detail line, which triggers the fail sound and message
        // instead of a request.
        List<Map<String, Object>> subData = getSubmitData();
        if (subData != null) {
            SlGoodsEntity entity = new SlGoodsEntity();
            entity.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
            entity.setData(JSON.toJSONString(subData));
            view.setLoadingIndicator(true);
            model.submit(entity, new IBaseModel.IRequestCallback<ResultEntity>() {
                @Override
                public void Success(ResultEntity result) {
                    // Clearing state only on success keeps the counts on screen after a failed
                    // submit so it can be retried.
                    mCurrentScanGoods = null;
                    dataList.clear();
                    view.showShelfData(dataList);
                    view.clearGoodsInfo();
                    view.showMessageDialog("", "提交成功，请在ERP单据中心或草稿单据中继续操作报损/报溢完成本次盘点作业");
                }

                @Override
                public void Failed(String data, String errorMsg) {
                    view.showMessageDialog(data, errorMsg);
                }

                @Override
                public void Completed() {
                    view.setLoadingIndicator(false);
                }
            });
        } else {
            MyApplication.getInstance().playFailSound();
            view.showMessageDialog("", "您未盘点何商品");
        }
    }

    @Override
    public void setDraftData(GoodsShelfCheckHolder draftData) {
        mCurrentScanGoods = draftData.getmCurrentGoods();
        // Takes the holder's list as the working list; the total shown is summed from those rows'
        // qty.
        dataList = draftData.getDataList();
        view.showShelfData(dataList);
        view.showGoodsInfo(mCurrentScanGoods, getTotalStorage(dataList));
    }

    @Override
    public GoodsItemEntity getCurrentGoods() {
        return mCurrentScanGoods;
    }

    @Override
    public List<GoodsStorage> getDataList() {
        return dataList;
    }

    /**
     * 处理Item点击事件
     */
    @Override
    public void onItemClick(int position) {
        final GoodsStorage storage = dataList.get(position);
        // The batch check uses the goods' protect days; batch goods open the batch entry screen
        // for this shelf, others get a single-number dialog preset with num2.
        if (SKUTypeCheck.isBatchPType(mCurrentScanGoods.getProtectdays())) {//是批次管理 启动InputActivity
            PTypeBatchPageEntity pageEntity = getPtypeBatch(mCurrentScanGoods, storage);
            view.startBatchInputActivity(pageEntity);
        } else {
            view.showNumInputDialog(position, storage.getNum2());
        }
    }

    @Override
    public void handleBatchInputResult(PTypeBatchPageEntity pageEntity) {
        // Matches by shelf id, not position, because the result comes back from another screen; an
        // unknown id changes nothing but still refreshes the view.
        GoodsStorage storage = findShelfInDataList(pageEntity.getShelfID());
        if (storage != null) {
            storage.setBatchinfos(castPtypeBatch2BaseBatchList(pageEntity.getBatchList()));
            storage.setNum2(pageEntity.getInputTotalCount());
            // num3 is the difference between counted and book amount, e.g. counted 7 against book
            // 10 gives -3.
            storage.setNum3(storage.getNum2() - storage.getNum1());
            storage.setHasInput(true);
        }
        view.showShelfData(dataList);
    }

    @Override
    public boolean isCheckListEmpty() {
        return dataList.size() == 0;
    }

    /**
     * 批次信息转换 PTypeBatchEntity -> BaseBatchInfoEntity
     */
    private List<BaseBatchInfoEntity> castPtypeBatch2BaseBatchList(List<PTypeBatchEntity> batchEntities) {
        List<BaseBatchInfoEntity> baseBatchInfoEntities = new ArrayList<>();
        for (PTypeBatchEntity pTypeBatchEntity : batchEntities) {
            // PTypeBatchEntity is assignable to BaseBatchInfoEntity, so the same objects are
            // stored in the new list without conversion.
            BaseBatchInfoEntity baseBatchInfoEntity = pTypeBatchEntity;
            baseBatchInfoEntities.add(baseBatchInfoEntity);
        }
        return baseBatchInfoEntities;
    }

    private List<PTypeBatchEntity> castBaseBatch2PtypeBatchList(List<BaseBatchInfoEntity> baseBatchInfoEntities) {
        List<PTypeBatchEntity> pTypeBatchEntities = new ArrayList<>();
        for (BaseBatchInfoEntity baseBatchInfoEntity : baseBatchInfoEntities) {
            // Builds fresh entities, each marked as editable, so the batch screen can reopen with
            // the amounts entered before.
            PTypeBatchEntity pTypeBatchEntity = getPtypeBatchEntity(baseBatchInfoEntity);
            pTypeBatchEntities.add(pTypeBatchEntity);
        }
        return pTypeBatchEntities;
    }

    // BaseBatchInfoEntity -> PTypeBatchEntity
    private PTypeBatchEntity getPtypeBatchEntity(BaseBatchInfoEntity baseBatch) {
        PTypeBatchEntity pTypeBatchEntity = new PTypeBatchEntity();
        pTypeBatchEntity.setBatchNo(baseBatch.getBatchNo());
        pTypeBatchEntity.setExpirationDate(baseBatch.getExpirationDate());
        pTypeBatchEntity.setProduceDate(baseBatch.getProduceDate());
        pTypeBatchEntity.setCanInput(true);
        pTypeBatchEntity.setInputQty(baseBatch.getInputQty());
        pTypeBatchEntity.setQty(baseBatch.getQty());
        pTypeBatchEntity.setUnitQty(baseBatch.getUnitQty());
        return pTypeBatchEntity;
    }

    // 获取需要提交的数据
    private List<Map<String, Object>> getSubmitData(){
        // Turns true only when some counted shelf yields at least one detail line; a batch shelf
        // with an empty batch list is still added, with empty details.
        boolean isOk = false;
        List<Map<String, Object>> shelvesList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            GoodsStorage storage = dataList.get(i);
            // Only shelves the user counted or scanned are submitted; rows left at their preset
            // amount are skipped.
            if (storage.isHasInput()){
                Map<String, Object> shelvesMap = new HashMap<>();
                shelvesMap.put("shelfid",dataList.get(i).getShelfid());
                List<Map<String, Object>> goodsList = new ArrayList<>();

                // Rows without batch data send just the base unit SKU and num2; batch data is
                // present only after handleBatchInputResult or a restored draft.
                if (storage.getBatchinfos() == null){
                    // 非批次商品
                    Map<String, Object> goodsMap = new HashMap<>();
                    goodsMap.put("unitskuid", mCurrentScanGoods.getBaseunitskuid());
                    goodsMap.put("unitqty", storage.getNum2());
                    goodsList.add(goodsMap);
                } else if (SKUTypeCheck.isBatchPType(mCurrentScanGoods.getProtectdays())) {
                    // 是批次商品
                    for (BaseBatchInfoEntity batch : storage.getBatchinfos()) {
                        Map<String, Object> goodsMap = new HashMap<>();
                        goodsMap.put("unitskuid", mCurrentScanGoods.getBaseunitskuid());
                        goodsMap.put("unitqty", batch.getInputQty());
                        goodsMap.put("batchno", batch.getBatchNo());
                        goodsMap.put("producedate", batch.getProduceDate());
                        goodsMap.put("expirationdate", batch.getExpirationDate());
                        goodsList.add(goodsMap);
                    }
                } else{
                    // 非批次商品
                    Map<String, Object> goodsMap = new HashMap<>();
                    goodsMap.put("unitskuid", mCurrentScanGoods.getBaseunitskuid());
                    goodsMap.put("unitqty", storage.getNum2());
                    goodsMap.put("batchno", "");
                    goodsMap.put("producedate", "");
                    goodsMap.put("expirationdate", "");
                    goodsList.add(goodsMap);
                }

                if (goodsList.size() > 0){
                    isOk = true;
                }
                shelvesMap.put("details",goodsList);
                shelvesList.add(shelvesMap);
            }
        }
        // E.g. three rows with only the second flagged gives one shelf entry with one detail line;
        // with none flagged the method returns null.
        if (!isOk){
            shelvesList = null;
        }
        return  shelvesList;
    }

    private PTypeBatchPageEntity getPtypeBatch(GoodsItemEntity goods, GoodsStorage storage) {
        PTypeBatchPageEntity pageEntity = new PTypeBatchPageEntity();
        pageEntity.setUnitinfos(goods.getUnitinfos());
        pageEntity.setBaseunitname(goods.getBaseunitname());
        pageEntity.setPicUrl(goods.getImgUrl());
        pageEntity.setTitle(goods.getPtypefullname());
        pageEntity.setSkuID(goods.getSkuid());
        pageEntity.setProtectdays(goods.getProtectdays());
        // Starts from the goods' own batch list, which is null when the goods came from a scan,
        // then switches to the shelf's saved batches if any exist.
        pageEntity.setBatchList(goods.getBatchList());
        pageEntity.setPtypeid(goods.getPtypeid());
        pageEntity.setShelfID(storage.getShelfid());
        pageEntity.setTypeEnum(BatchPageTypeEnum.GoodsInventoryCheck);
        if (storage.getBatchinfos() != null) {
            pageEntity.setBatchList(castBaseBatch2PtypeBatchList(storage.getBatchinfos()));
        }
        return pageEntity;
    }


    /**
     * Adds up the qty of every row into an int; an empty or null list gives 0.
     */
    private int getTotalStorage(List<GoodsStorage> storageList) {
        if (storageList == null || storageList.size() == 0) {
            return 0;
        }
        int totalStorage = 0;
        for (GoodsStorage temp : storageList) {
            totalStorage += temp.getQty();
        }
        return totalStorage;
    }

    // 设置单位名称
    private void setUnitName(List<GoodsStorage> storageList, String unitName) {
        for (GoodsStorage temp : storageList) {
            temp.setBaseunitname(unitName);
        }
    }

    // 是否录入盘点数
    private boolean isInputShelfNum() {
        // True as soon as any row has hasInput set, whether from a typed count, a batch entry or a
        // scanned shelf.
        if (dataList.size() == 0) {
            return false;
        }
        for (GoodsStorage temp : dataList) {
            if (temp.isHasInput()) {
                return true;
            }
        }
        return false;
    }

    // 初始化盘点数 盘点数等于结存数
    private void initCheckedQty(List<GoodsStorage> dataList) {
        if (dataList != null) {
            for (GoodsStorage temp : dataList) {
                // Counted amount starts equal to book amount, so an untouched shelf would show no
                // difference.
                temp.setNum2(temp.getNum1());
            }
        }
    }

    private void sortShelfList(String newShelfId) {
        for (GoodsStorage temp : dataList) {
            // Tags the given shelf 0 and all others 1; Collections.sort is stable, so the others
            // keep their previous order behind it.
            if (newShelfId.equals(temp.getShelfid())) {
                temp.setOrderTag(0);
            } else {
                temp.setOrderTag(1);
            }
        }
        Collections.sort(dataList, new Comparator<GoodsStorage>() {
            @Override
            public int compare(GoodsStorage lhs, GoodsStorage rhs) {
                return lhs.getOrderTag() - rhs.getOrderTag();
            }
        });
    }

    /**
     * Called with qty 0 and no batches from getGoodsStock; num2 takes the unit rate cut to an int,
     * e.g. rate 12.0 gives num1 0, num2 12, num3 12.
     */
    private GoodsItemEntity cast2GoodsItemEntity(BaseSkuDetailEntity skuDetailEntity, int qty, List<PTypeBatchEntity> ptypeBatchEntities) {
        GoodsItemEntity goodsItemEntity = new GoodsItemEntity();
        goodsItemEntity.setUnitqty(qty);
        goodsItemEntity.setUnitinfos(skuDetailEntity.getUnitinfos());
        goodsItemEntity.setUnitskuid(skuDetailEntity.getUnitskuid());
        goodsItemEntity.setPtypeid(skuDetailEntity.getPtypeid());
        goodsItemEntity.setBaseunitskuid(skuDetailEntity.getBaseunitskuid());
        goodsItemEntity.setPtypefullname(skuDetailEntity.getPtypefullname());
        goodsItemEntity.setId(skuDetailEntity.getPtypecode());
        goodsItemEntity.setSkuid(skuDetailEntity.getSkuid());
        goodsItemEntity.setPropname1(skuDetailEntity.getPropname1());
        goodsItemEntity.setPropname2(skuDetailEntity.getPropname2());
        goodsItemEntity.setBarCode(skuDetailEntity.getBarcode());
        goodsItemEntity.setUrate(skuDetailEntity.getUrate());
        goodsItemEntity.setBaseunitname(skuDetailEntity.getBaseunitname());
        goodsItemEntity.setNum1(qty);
        goodsItemEntity.setNum2((int) skuDetailEntity.getUrate());
        goodsItemEntity.setNum3(goodsItemEntity.getNum2() - goodsItemEntity.getNum1());
        goodsItemEntity.setProtectdays(skuDetailEntity.getProtectdays());
        goodsItemEntity.setImageurl(skuDetailEntity.getImageurl());
        goodsItemEntity.setImgUrl(skuDetailEntity.getImageurl());
        goodsItemEntity.setPtypefullname(skuDetailEntity.getPtypefullname());
        goodsItemEntity.setUnitinfos(skuDetailEntity.getUnitinfos());
        goodsItemEntity.setQty(qty);
        goodsItemEntity.setBatchList(ptypeBatchEntities);
        return goodsItemEntity;
    }
}
