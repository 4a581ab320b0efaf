/*
 * Runs a shelf inventory-check screen in which one scan input serves both goods and shelves: a
 * barcode is first looked up as goods and, if nothing matches, retried as a shelf. Scanned shelves
 * pile up in dataList, and position marks the shelf whose goods list receives scanned goods. Each
 * goods row carries a book quantity num1, a counted quantity num2 and their difference num3. Batch
 * goods are counted on a separate batch input page, and its result comes back through
 * handleBatchInputResult, which uses clickGroupPosition to find the shelf that opened the page.
 * submit turns the checked rows into a JSON list grouped by shelf and sends it with the selected
 * stock id.
 */
package com.nordenia.clouderpwms.activity.refactor.inventorycheck.shelfcheck;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.inventorycheck.shelfcheck.bean.ShelfCheckDraftHolder;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.BatchPageTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchEntity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.goodshelve.SlGoodsEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.GetShelfEntiy;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.BaseBatchInfoEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsItemEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.ShelvesItemEntity;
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

/**
 * Holds all check state in memory. The view reads it through getShelfCheckList and
 * getCrrentPosition, and setDraftData replaces it wholesale.
 */
public class ShelfCheckPresenter implements IShelfCheckContract.Presenter {

    private final IShelfCheckContract.View view;
    private final IShelfCheckContract.Model model;
    //货架入库已扫货架数据信息列表
    private List<ShelvesItemEntity> dataList = new ArrayList<>();
    //扫描货架的position
    private int position;
    //点击进入批次录入的position，目前批次录入页面回调时，没法直接定位到点击来源的商品信息，需要一个容器来存放
    private int clickGroupPosition = -1;

    public ShelfCheckPresenter(IShelfCheckContract.View view) {
        this.view = view;
        // The model is built here, not passed in, so the constructor needs only the view.
        model = new ShelfCheckModel();
    }

    @Override
    public void queryShelfDetail(final String barcode) {
        view.setLoadingIndicator(true);
        model.queryShelfDetail(barcode, new IBaseModel.IRequestCallback<GetShelfEntiy>() {
            // Exactly one result is required. An empty list and a list of several shelves both
            // fall to the else branch and are reported as missing data, with the fail sound.
            @Override
            public void Success(GetShelfEntiy result) {
                //根据返回数据信息进行校验
                if (result.Result.size() == 1) {
                    ShelvesItemEntity shelvesItemEntity = castGetShelfEntity2ShelfItem(result.Result.get(0));
                    // handleScanShelf either appends this shelf or, if its code is already listed,
                    // just moves position to it.
                    ShelfCheckPresenter.this.handleScanShelf(shelvesItemEntity);
                } else {  //一维码不存在
                    MyApplication.getInstance().playFailSound();
                    ShelfCheckPresenter.this.view.showMessageDialog(barcode, "数据不存在");
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                ShelfCheckPresenter.this.view.showMessageDialog(data, errorMsg);
            }

            @Override
            public void Completed() {
                // This also clears the indicator that a goods lookup left on when it fell back to
                // this shelf query.
                ShelfCheckPresenter.this.view.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void queryGoodsInfo(String barcode) {
        view.setLoadingIndicator(true);
        model.queryGoodsInfo(barcode, new IBaseModel.IRequestCallback<BaseSkuEntity>() {
            // Set when the goods lookup hands the barcode over to queryShelfDetail. While it is
            // true, this callback leaves the loading indicator alone, because the shelf query's
            // own Completed turns it off.
            private boolean shelfQueryStarted;

            @Override
            public void Success(BaseSkuEntity result) {
                // A null result or an empty list means the barcode is not a goods code.
                if (result != null && result.Result.size() != 0) {
                    if (result.Result.size() == 1) {
                        // A single match is converted and counted directly on the current shelf.
                        handleScanGoods(ListUtils.cast2GoodsBaseInfo(result.Result.get(0)));
                    } else if (result.Result.size() > 1) { //一维码存在多个商品
                        // Several goods sharing one barcode are handed to the view as a choice
                        // list; nothing is counted at this point.
                        view.showGoodsSelectDialog(result.Result);
                    }
                } else { //扫描的商品一维码不存在，切换为扫描货架方式进行查询
                    shelfQueryStarted = true;
                    // The same barcode is retried as a shelf code. That query turns the loading
                    // indicator on again and turns it off in its own Completed.
                    queryShelfDetail(barcode);
                }
                // Without the flag, this line would hide the indicator while the fallback shelf
                // query is still running.
                if (!shelfQueryStarted) {
                    view.setLoadingIndicator(false);
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                view.showMessageDialog(data, errorMsg);
            }

            @Override
            public void Completed() {
                if (!shelfQueryStarted) {
                    view.setLoadingIndicator(false);
                }
            }
        });
    }

    @Override
    public List<ShelvesItemEntity> getShelfCheckList() {
        return dataList;
    }

    /**
     * This is the index into dataList of the shelf that scanned goods go to. It is 0 before any
     * shelf is scanned, even though the list is then empty.
     */
    @Override
    public int getCrrentPosition() {
        return position;
    }

    @Override
    public GoodsItemEntity getGoodsByPosition(int groupPosition, int childPosition) {
        // Both indexes must be in range. An out-of-range index, or a shelf whose goods list is
        // null, throws instead of returning null.
        return dataList.get(groupPosition).getGoodsList().get(childPosition);
    }

    @Override
    public boolean onGoodsClick(int groupPosition, int childPosition) {
        //批次商品弹出批次录入dialog
        GoodsItemEntity goods = getGoodsByPosition(groupPosition, childPosition);
        // Before the batch page opens, batch goods store the clicked shelf in clickGroupPosition.
        // That way handleBatchInputResult updates the shelf that was clicked even when it is not
        // the current one. Other goods get a quantity dialog instead.
        if (SKUTypeCheck.isBatchPType(goods.getProtectdays())) {
            clickGroupPosition = groupPosition; //用户点击事件，存储
            view.startBatchInputActivity(getPtypeBatch(goods));
        } else {
            //非批次商品数量输入框
            view.showNumInputDialog(goods);
        }
        return false;
    }

    @Override
    public void updateGoodsQty(int num, GoodsItemEntity goods) {
        // Marks the row checked and recomputes the difference against the book quantity. For
        // example, counting 7 against a book quantity of 10 gives num3 = 7 - 10 = -3.
        goods.setHasChecked(true);
        goods.setNum2(num);
        goods.setNum3(goods.getNum2() - goods.getNum1());
    }

    @Override
    public boolean isCheckListEmpty() {
        // True only while no shelf has been scanned. Shelves with no counted goods still count as
        // entries.
        return dataList.size() == 0;
    }

    @Override
    public void submit() {
        view.setLoadingIndicator(true);
        SlGoodsEntity entity = new SlGoodsEntity();
        // Every shelf in one submit is sent under this single stock id, taken from the login's
        // selected stock.
        entity.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        // getSubmitData returns null rather than an empty list when nothing is checked, which
        // sends control to the else branch below.
        List<Map<String, Object>> data = getSubmitData();
        if (data != null && data.size() > 0) {
            // fastjson serializes the whole shelf list into one JSON string field.
            entity.setData(JSON.toJSONString(data));
            model.submit(entity, new IBaseModel.IRequestCallback<ResultEntity>() {
                @Override
                public void Success(ResultEntity result) {
                    // Success only shows a dialog; dataList and position are left as they were.
                    view.showSubmitSuccessDialog();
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
            // No request is made, so the indicator turned on above has to be turned off here.
            view.setLoadingIndicator(false);
            MyApplication.getInstance().playFailSound();
            view.showMessageDialog("", "您未盘点任何商品");
        }
    }

    @Override
    public void setDraftData(ShelfCheckDraftHolder draftHolder) {
        // Replaces the whole check state with the draft, including the list object itself, so a
        // list obtained earlier from getShelfCheckList no longer reflects later changes.
        // clickGroupPosition is not restored and keeps its current value.
        position = draftHolder.getCurPosition();
        dataList = draftHolder.getShelvesItemList();
        view.showScanShelf(position, dataList);
    }

    /**
     * 提交数据
     */
    private List<Map<String, Object>> getSubmitData() {
        // isOk becomes true once any shelf yields a goods entry. Shelves without checked goods are
        // still sent, with empty details, as long as some other shelf has one.
        boolean isOk = false;
        List<Map<String, Object>> shelvesList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            Map<String, Object> shelvesMap = new HashMap<>();
            shelvesMap.put("shelfid", dataList.get(i).getShelvesId());
            List<GoodsItemEntity> dataGoodsList = dataList.get(i).getGoodsList();
            List<Map<String, Object>> goodsList = new ArrayList<>();
            if (dataGoodsList != null && dataGoodsList.size() > 0) {
                for (int x = 0; x < dataGoodsList.size(); x++) {
                    GoodsItemEntity goods = dataGoodsList.get(x);
                    // Unchecked rows are left out entirely, even though their num2 was preset to
                    // the book quantity.
                    if (goods.isHasChecked()) {
                        List<PTypeBatchEntity> batchList = goods.getBatchList();
                        // Rows with zero protect days, or with no batch data, send one line
                        // carrying the counted total num2.
                        if (goods.getProtectdays() == 0 || batchList == null || batchList.size() == 0) {
                            //非批次商品
                            Map<String, Object> tempMap = new HashMap<>();
                            tempMap.put("unitskuid", goods.getBaseunitskuid());
                            tempMap.put("unitqty", goods.getNum2());
                            goodsList.add(tempMap);
                        } else {
                            // Batch goods send one line per batch with that batch's entered
                            // quantity. For example, batches entered as 4 and 6 give two lines,
                            // with unitqty 4 and 6.
                            if (SKUTypeCheck.isBatchPType(goods.getProtectdays())) {
                                for (PTypeBatchEntity batch : batchList) {
                                    Map<String, Object> tempMap = new HashMap<>();
                                    tempMap.put("unitskuid", goods.getBaseunitskuid());
                                    tempMap.put("unitqty", batch.getInputQty());
                                    tempMap.put("batchno", batch.getBatchNo());
                                    tempMap.put("producedate", batch.getProduceDate());
                                    tempMap.put("expirationdate", batch.getExpirationDate());
                                    goodsList.add(tempMap);
                                }
                            } else {
                                // A row that has batch data, but whose protect days isBatchPType
                                // does not accept, sends its total num2 with empty batch fields.
                                Map<String, Object> tempMap = new HashMap<>();
                                tempMap.put("unitskuid", goods.getBaseunitskuid());
                                tempMap.put("unitqty", goods.getNum2());
                                tempMap.put("batchno", "");
                                tempMap.put("producedate", "");
                                tempMap.put("expirationdate", "");
                                goodsList.add(tempMap);
                            }
                        }
                    }
                }
            }
            if (goodsList.size() > 0) {
                isOk = true;
            }
            // details is always attached; it is empty when no row on that shelf was checked.
            shelvesMap.put("details", goodsList);
            shelvesList.add(shelvesMap);
        }
        if (!isOk) {
            // Null, rather than an empty list, is what tells submit that nothing was counted.
            shelvesList = null;
        }
        return shelvesList;
    }

    private void handleScanShelf(ShelvesItemEntity shelf) {
        //判断货架是否存在货架入库的列表中，不存在加入，若存在切换显示
        boolean isEixst = isShelfExist(shelf);
        if (!isEixst) {
            //初始化账面数量为盘点数量
            initCheckedQty(shelf.getGoodsList());
            // A new shelf goes to the end of the list and becomes the current one.
            getShelfCheckList().add(shelf);
            //通知view新加入了一条货架信息数据，刷新
            position = getShelfCheckList().size() - 1;
        }
        // This runs in both cases. A rescanned shelf is brought back into view with its existing
        // counts kept, and the freshly returned shelf data is dropped.
        view.showScanShelf(position, dataList);
    }

    private void initCheckedQty(List<GoodsItemEntity> goodsList) {
        // A null goods list is skipped. Only num2 is set; num3 keeps whatever value it had.
        if (goodsList != null) {
            for (GoodsItemEntity goods : goodsList) {
                goods.setNum2(goods.getNum1());
            }
        }
    }

    @Override
    public void handleScanGoods(BaseSkuDetailEntity goods) {
        // The lookup covers only the current shelf, so the same goods scanned under another shelf
        // becomes a separate row. At least one shelf must be scanned first; with an empty
        // dataList, the get at position throws.
        GoodsItemEntity goodsItem = findGoodsInListByBaseSkuId(goods.getBaseunitskuid());
        if (goodsItem == null) {
            //未盘点商品，不包含在当前货架内，追加进入商品列表
            goodsItem = castGoodsBaseInfo2GoodsItem(true, goods);
            dataList.get(position).getGoodsList().add(goodsItem);
        }
        //标记为已盘点
        goodsItem.setHasChecked(true);

        // The scanned row is moved to the top, which is why the view is told to show child 0.
        sortGoodsList(goods.getBaseunitskuid());
        view.showScanGoods(position, 0, true);
        //批次商品进入批次录入页面，以扫描当前货架为准
        if (SKUTypeCheck.isBatchPType(goodsItem.getProtectdays())) {
            // clickGroupPosition is not set here. While it is -1, handleBatchInputResult falls
            // back to position, the shelf this row was found or added on.
            view.startBatchInputActivity(getPtypeBatch(goodsItem));
        }
    }

    @Override
    public void handleBatchInputResult(PTypeBatchPageEntity pageEntity) {
        GoodsItemEntity goods;
        //根据skuid找到对应的商品信息对象
        if (clickGroupPosition != -1) {
            //进入录入页面是点击事件调用，以点击商品为准
            goods = findGoodsInListBySkuId(clickGroupPosition, pageEntity.getSkuID());
        } else {
            //进入录入页面是扫描结果调用，以扫描当前货架，以商品对应skuid为准
            goods = findGoodsInListBySkuId(position, pageEntity.getSkuID());
        }
        // Matching is by skuid on the chosen shelf only. If no row matches, nothing is updated.
        if (goods != null) {
            goods.setHasChecked(true);
            goods.setBatchList(pageEntity.getBatchList());
            // num2 becomes the batch page's total. For example, batches of 3 and 5 give 8; against
            // a book quantity of 10, num3 = 8 - 10 = -2.
            goods.setNum2(pageEntity.getInputTotalCount());
            goods.setNum3(goods.getNum2() - goods.getNum1());
            //商品滚动到可见区域
            if (clickGroupPosition != -1) {
                // The index is looked up again by base unit id, because sortGoodsList may have
                // reordered the rows since the page opened.
                view.showScanGoods(clickGroupPosition, findGoodsPosition(clickGroupPosition, goods.getBaseunitskuid()), true);
            } else {
                view.showScanGoods(position, findGoodsPosition(position, goods.getBaseunitskuid()), true);
            }
        }
        // Reset after every result, whether or not a row was found, so the next scan-started batch
        // entry goes to the current shelf.
        clickGroupPosition = -1;
    }

    /**
     * 商品调整到顶端
     */
    private void sortGoodsList(String baseUnitSkuId) {
        // Tags are 0 for rows with the given id and 1 for all others, so sorting by tag moves the
        // matching rows ahead of the rest.
        List<GoodsItemEntity> goodsList = dataList.get(position).getGoodsList();
        for (GoodsItemEntity goods : goodsList) {
            if (baseUnitSkuId.equals(goods.getBaseunitskuid())) {
                goods.setOrderTag(0);
            } else {
                goods.setOrderTag(1);
            }
        }
        // Collections.sort is stable, so the other rows keep their existing order behind the
        // scanned one. Subtracting tags of 0 and 1 cannot overflow.
        Collections.sort(goodsList, new Comparator<GoodsItemEntity>() {
            @Override
            public int compare(GoodsItemEntity lhs, GoodsItemEntity rhs) {
                return lhs.getOrderTag() - rhs.getOrderTag();
            }
        });
    }

    /**
     * @param shelvesItemEntity 货架信息
     * @return true表示货架存在，false表示货架不存在
     * @description 判斷是否貨架已經存在
     */
    private boolean isShelfExist(ShelvesItemEntity shelvesItemEntity) {
        boolean isExistsFlag = false;
        for (int i = 0; i < dataList.size(); i++) {
            // Codes are compared after upper-casing both, so "a-01" matches "A-01". A match also
            // sets position as a side effect, and handleScanShelf relies on that.
            if (dataList.get(i).getShelvesCode().toUpperCase().equals(shelvesItemEntity.getShelvesCode().toUpperCase())) {
                isExistsFlag = true;
                position = i;
                break;
            }
        }
        return isExistsFlag;
    }

    /**
     * @param baseUnitSkuId 辅助ID
     * @return 辅助ID对应的商品信息，不存在返回空
     * @description 根据辅助ID查找商品信息
     */
    private GoodsItemEntity findGoodsInListByBaseSkuId(String baseUnitSkuId) {
        // Searches only the current shelf and returns the first row with that base unit id.
        List<GoodsItemEntity> goodsList = dataList.get(position).getGoodsList();
        if (goodsList != null && goodsList.size() > 0) {
            for (GoodsItemEntity entity : goodsList) {
                if (baseUnitSkuId.equals(entity.getBaseunitskuid())) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * @param groupPosition 货架position
     * @param skuId         商品id
     * @return skuId对应的商品信息，不存在返回空
     * @description 根据id查找商品信息
     */
    private GoodsItemEntity findGoodsInListBySkuId(int groupPosition, String skuId) {
        // Runs the same search on a given shelf, but by skuid, which is the id the batch page
        // reports back.
        List<GoodsItemEntity> goodsList = dataList.get(groupPosition).getGoodsList();
        if (goodsList != null && goodsList.size() > 0) {
            for (GoodsItemEntity entity : goodsList) {
                if (skuId.equals(entity.getSkuid())) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * @param groupPosition  货架
     * @param baseUnitSkuId id
     * @return 辅助ID对应的positon，不存在返回-1
     * @description 根据辅助ID查找商品position
     */
    private int findGoodsPosition(int groupPosition, String baseUnitSkuId) {
        // Returns the row's index within that shelf, which is what the view needs for scrolling.
        List<GoodsItemEntity> goodsList = dataList.get(groupPosition).getGoodsList();
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                if (baseUnitSkuId.equals(goodsList.get(i).getBaseunitskuid())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * @param shelfEntiy 扫描货架的请求返回信息
     * @return 此次货架信息页面展示商品列表Entity
     * @description 將请求返回的货架信息 转化为页面展示Entity
     */
    private ShelvesItemEntity castGetShelfEntity2ShelfItem(ShelfEntity shelfEntiy) {
        ShelvesItemEntity shelvesItem = new ShelvesItemEntity();
        shelvesItem.setShelvesId(shelfEntiy.getId());
        // The shelf's fullname is stored as its code, so fullname is the value isShelfExist
        // compares.
        shelvesItem.setShelvesCode(shelfEntiy.getFullname());
        shelvesItem.setSectiontype(shelfEntiy.getSectiontype());
        List<GoodsItemEntity> goodsList = new ArrayList<>();
        // Each detail goes through the GoodsBaseInfo overload, which also copies the shelf's batch
        // stock into the row.
        for (GoodsBaseInfo goods : shelfEntiy.getDetails()) {
            goodsList.add(castGoodsBaseInfo2GoodsItem(false, goods));
        }
        shelvesItem.setGoodsList(goodsList);
        return shelvesItem;
    }

    /**
     * @param goods 扫描商品返回对象
     * @return 展示商品信息
     * @description 扫描商品返回对象转化为展示商品信息
     */
    private GoodsItemEntity castGoodsBaseInfo2GoodsItem(boolean isScanGoods, BaseSkuDetailEntity goods) {
        //账面数量
        GoodsItemEntity goodsItem = new GoodsItemEntity();
        goodsItem.setUnitqty(goods.getUnitqty());
        goodsItem.setUnitinfos(goods.getUnitinfos());
        goodsItem.setUnitskuid(goods.getUnitskuid());
        goodsItem.setId(goods.getPtypecode());
        goodsItem.setPtypeid(goods.getPtypeid());
        goodsItem.setPropname1(goods.getPropname1());
        goodsItem.setPropname2(goods.getPropname2());
        goodsItem.setPtypename(goods.getPtypename());
        goodsItem.setBarCode(goods.getBarcode());
        goodsItem.setBaseunitname(goods.getBaseunitname());
        goodsItem.setBaseunitskuid(goods.getBaseunitskuid());
        goodsItem.setSkuid(goods.getSkuid());
        goodsItem.setImgUrl(goods.getImageurl());
        goodsItem.setProtectdays(goods.getProtectdays());
        goodsItem.setPtypefullname(goods.getPtypefullname());
        // The scanned quantity serves as both the book and the counted value, so num3 starts at
        // zero. This overload copies no batch list.
        goodsItem.setNum1(goods.getQty());
        goodsItem.setNum2(goods.getQty());
        goodsItem.setNum3(goodsItem.getNum2() - goodsItem.getNum1());
        goodsItem.setUrate(goods.getUrate());
        return goodsItem;
    }

    /**
     * @param goods 货架返回对象
     * @return 展示商品信息
     * @description 货架返回对象转化为展示商品信息
     */
    private GoodsItemEntity castGoodsBaseInfo2GoodsItem(boolean isScanGoods, GoodsBaseInfo goods) {
        //账面数量
        GoodsItemEntity goodsItem = new GoodsItemEntity();
        goodsItem.setUnitqty(goods.getUnitqty());
        goodsItem.setUnitinfos(goods.getUnitinfos());
        goodsItem.setUnitskuid(goods.getUnitskuid());
        goodsItem.setId(goods.getPtypecode());
        goodsItem.setPtypeid(goods.getPtypeid());
        goodsItem.setPropname1(goods.getPropname1());
        goodsItem.setPropname2(goods.getPropname2());
        goodsItem.setPtypename(goods.getPtypename());
        goodsItem.setBarCode(goods.getBarcode());
        goodsItem.setBaseunitname(goods.getBaseunitname());
        goodsItem.setBaseunitskuid(goods.getBaseunitskuid());
        goodsItem.setSkuid(goods.getSkuid());
        goodsItem.setImgUrl(goods.getImageurl());
        goodsItem.setProtectdays(goods.getProtectdays());
        goodsItem.setPtypefullname(goods.getPtypefullname());
        goodsItem.setNum1(goods.getQty());
        // The batch stock recorded on the shelf becomes the row's starting batch list, which
        // getPtypeBatch later passes to the batch page.
        goodsItem.setBatchList(setPtypeBatchStock(goods.getBatchinfos()));
        goodsItem.setNum2(goods.getQty());
        // Both quantities are equal here, so the difference starts at zero.
        goodsItem.setNum3(goodsItem.getNum1() - goodsItem.getNum2());
        goodsItem.setUrate(goods.getUrate());
        return goodsItem;
    }

    private List<PTypeBatchEntity> setPtypeBatchStock(List<BaseBatchInfoEntity> shelfPtypeBatchStock) {
        List<PTypeBatchEntity> batchList;
        // Null stays null, so callers can tell missing batch data from an empty list.
        // getSubmitData treats both as non-batch.
        if (shelfPtypeBatchStock == null) {
            batchList = null;
        } else {
            batchList = new ArrayList<>();
            PTypeBatchEntity batch;
            for (BaseBatchInfoEntity stockBatchInfoEntity : shelfPtypeBatchStock) {
                batch = new PTypeBatchEntity();
                batch.setBatchNo(stockBatchInfoEntity.getBatchNo());
                batch.setProduceDate(stockBatchInfoEntity.getProduceDate());
                batch.setExpirationDate(stockBatchInfoEntity.getExpirationDate());
                batch.setQty(stockBatchInfoEntity.getQty());
                batch.setReserveUnitQty(stockBatchInfoEntity.getReserveUnitQty());
                batch.setUnitQty(stockBatchInfoEntity.getUnitQty());
                batch.setCanInput(true);
                batchList.add(batch);
            }
        }
        return batchList;
    }

    /**
     * @param goods 商品信息
     * @return 批次公共页面Entity
     * @description 封装批次商品的批次录入页面Entity
     */
    private PTypeBatchPageEntity getPtypeBatch(GoodsItemEntity goods) {
        // Builds the input for the batch page from the row's unit, image, title, sku and batch
        // data. The skuid set here is the one handleBatchInputResult later matches on.
        PTypeBatchPageEntity pageEntity = new PTypeBatchPageEntity();
        pageEntity.setUnitinfos(goods.getUnitinfos());
        pageEntity.setBaseunitname(goods.getBaseunitname());
        pageEntity.setPicUrl(goods.getImgUrl());
        pageEntity.setTitle(goods.getPtypefullname());
        pageEntity.setSkuID(goods.getSkuid());
        pageEntity.setProtectdays(goods.getProtectdays());
        pageEntity.setBatchList(goods.getBatchList());
        pageEntity.setPtypeid(goods.getPtypeid());
        //状态 盘点ShelfID置为0
        pageEntity.setShelfID("0");
        pageEntity.setTypeEnum(BatchPageTypeEnum.ShelfInventoryCheck);

        //是否存在盘点原始数据，若存在则传入
        if (goods.getBatchList() != null) {
            pageEntity.setBatchList(goods.getBatchList());
        }
        return pageEntity;
    }
}
