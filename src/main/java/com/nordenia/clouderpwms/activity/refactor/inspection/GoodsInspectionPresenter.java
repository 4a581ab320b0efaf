/*
 * Drives a goods-inspection screen: a scanned order or logistics code loads an order, and later
 * scans or manual entries count each goods line until every line reaches its quantity. The view
 * receives all display calls, while the inspection model does the network and draft work. The
 * loaded OrderEntity is the shared state. It is replaced on each order load, reordered when a line
 * is pinned to the top, and cleared after a successful submit or return-task creation. A scan made
 * after inspection is complete submits the order and then loads the scanned code as the next
 * order. Order-level failure codes offer to create a return-shelf task for the code last used to
 * load an order.
 */
package com.nordenia.clouderpwms.activity.refactor.inspection;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.goodsquery.GoodsQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.returnshelftask.ReturnShelfTaskModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.returnshelftask.bean.ReturnShelfTaskSourceTypeEnums;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.BatchPageTypeEnum;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.SerialNumber;
import com.nordenia.clouderpwms.entity.ReturnEntity.examgood.GetGoodsShelvesEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.examgood.OrderEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GetPTypeUnitResponseEnity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.PTypeUnitEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.PTypeUnitItemEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.GoodsListEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.SkuListEntity;
import com.nordenia.clouderpwms.entity.SerialNumberPageEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.entity.base.UnitRateEntity;
import com.nordenia.clouderpwms.network.ResponseCode;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ListUtils;
import com.nordenia.clouderpwms.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GoodsInspectionPresenter implements IGoodsInspectionContract.Presenter {

    private IGoodsInspectionContract.View mView;
    private IGoodsInspectionContract.Model mModel;
    /**
     * 查询的订单实体
     */
    public OrderEntity mOrderEntity;

    /**
     * Code last used to load an order. createReturnTask sends it, so it must be set before that
     * dialog is offered.
     */
    private String code;

    /**
     * Code scanned after inspection was complete. A successful scan-triggered submit copies it
     * into code and loads it as the next order.
     */
    private String scannedCode;

    /**
     * Used only to fetch unit rates for the product types of a newly loaded order.
     */
    private GoodsQueryModel goodsQueryModel;

    public GoodsInspectionPresenter(IGoodsInspectionContract.View view) {
        mView = view;
        mModel = new GoodsInspectionModel();
        goodsQueryModel = new GoodsQueryModel();
    }

    /**
     * 已加载订单且验货完成：记录code并提交验货数据
     * <p>
     * mOrderEntity是空，code为空：没有订单且code为空，要求扫描订单号/物流单号
     * mOrderEntity是空，code不为空：没有订单且code有值，请求订单数据
     * <p>
     * 已加载订单但未验货完成，code为空：要求扫描商品条码
     * 已加载订单但未验货完成，code不为空：请求商品信息
     */
    @Override
    public void getOrderOrGoodsInfo(String code) {
        // The completion check comes first, so once every line is counted, any further scan, even
        // an empty one, submits the order instead of being looked up.
        if (mOrderEntity != null && isInspectionCompleted()) {
            this.scannedCode = code;
            submitInspectionData(true);
        } else if (mOrderEntity == null) {
            if (code.equals("")) {
                mView.showMsgDialog("", "请扫描订单号或物流单号");
            } else {
                this.code = code;
                getOrderInfo(code);
            }
        } else if (code.equals("")) {
            mView.showMsgDialog("", "请扫描商品条码");
        } else {
            getGoodsInfo(code);
        }
    }

    @Override
    public void updateGoodsInspectionCount(GoodsListEntity goods, int input, boolean isScan) {

        // The line is pinned and the list re-sorted before validation, so even a rejected scan
        // moves the line to the top.
        setCurrentGoodToTop(goods);

        if (isScan) {
            // In scan mode, input is the unit rate of the scanned barcode. For example, with QTY
            // 10, six per scan and two already counted, the first scan gives 8 and the second is
            // rejected because 8+6 exceeds 10.
            if (goods.getExamineGoodsNum() == goods.getQTY()) {
                mView.showMsgDialog(goods.getBarCode(), "该商品已验货完成");
                return;
            }
            // With this setting on, a single scan marks the line fully counted, whatever the unit
            // rate.
            if (Common.getSystemConfigData().isAutofillwaitcheckgoodscountbyscan()) {
                goods.setExamineGoodsNum(goods.getQTY().intValue());
            } else if (goods.getExamineGoodsNum() + input > goods.getQTY()) {
                mView.showMsgDialog(goods.getBarCode(), "验货数量不能大于商品数量");
                return;
            } else {
                goods.setExamineGoodsNum(goods.getExamineGoodsNum() + input);
            }
        } else {
            // Manual entry replaces the count rather than adding to it, and only the upper bound
            // is checked.
            if (input > goods.getQTY()) {
                ToastUtil.show("验货数量不能大于商品数量");
                return;
            }
            goods.setExamineGoodsNum(input);
        }

        // Needs a loaded order. The whole list is redrawn because the pinned line may have moved.
        mView.showOrderDetail(mOrderEntity.OrderTradeID, mOrderEntity.GoodsList);

        if (isInspectionCompleted()) {
            mView.showInspectionDifference(true, getInspectionDifference());
        } else {
            mView.showInspectionDifference(false, getInspectionDifference());
        }
    }

    /**
     * Clears the pin on every line, pins only the given one, and then sorts so the pinned line
     * comes first.
     */
    private void setCurrentGoodToTop(GoodsListEntity currentGoodToTop) {
        if (mOrderEntity != null && mOrderEntity.GoodsList != null) {
            for (GoodsListEntity entity : mOrderEntity.GoodsList) {
                entity.setIsTop(0);
            }
        }
        currentGoodToTop.setIsTop(1);
        sortGoodsList();
    }

    /**
     * Refuses to submit without an order or before every required line is counted. The submitted
     * data comes from getSubmitData.
     */
    @Override
    public void submitInspectionData(final boolean isScanSubmit) {
        if (mOrderEntity == null) {
            mView.showMsgDialog("", "请扫描订单号/物流单号");
        } else if (!isInspectionCompleted()) {
            mView.showMsgDialog("", "请先完成验货再提交");
        } else {
            mView.setLoadingIndicator(true);
            mModel.submitInspectionData(mOrderEntity.OrderFormID,
                    getSubmitData(),
                    new IBaseModel.IRequestCallback<ResultEntity>() {
                        @Override
                        public void Success(ResultEntity result) {
                            // The order is cleared before either branch, so the next order scan
                            // starts from an empty page.
                            clearPageData();
                            if (isScanSubmit) {
                                ToastUtil.show("验货成功");
                                // After a scan-triggered submit, the code that triggered it is
                                // treated as the next order code.
                                code = scannedCode;
                                getOrderInfo(code);
                            } else {
                                mView.showMsgDialog("", "验货成功");
                            }
                        }

                        @Override
                        public void Failed(String data, String errorMsg) {
                            // Order-state error codes turn into the return-task prompt instead of
                            // a plain message.
                            handleOrderException(data, errorMsg);
                        }

                        @Override
                        public void Completed() {
                            mView.setLoadingIndicator(false);
                        }
                    });
        }
    }

    /**
     * Creates a return-shelf task and cancels the order for the code last used to load an order,
     * in the stock selected at login, with the inspection source type.
     */
    @Override
    public void createReturnTask() {
        List<String> codelist = new ArrayList<>();
        codelist.add(code);
        mView.setLoadingIndicator(true);
        new ReturnShelfTaskModel().createReturnTaskAndCancelOrder(Common.GetLoginInfo().getSelectStock().Id, codelist, ReturnShelfTaskSourceTypeEnums.Examine, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
                // The page is cleared only when creation succeeds, so after a failure the order
                // stays on screen.
                clearPageData();
                mView.showMsgDialog("", "返架任务创建成功");
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showMsgDialog(data, errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void checkCurrentOrder() {
        // With an order loaded, the view asks before leaving, so unsubmitted counts are not
        // dropped silently.
        if (mOrderEntity != null) {
            mView.showBackDialog();
        } else {
            mView.finishActivity();
        }
    }

    @Override
    public void loadDraftData(int draftType) {
        // Restores an order saved by saveDraft. A failure leaves the current state unchanged.
        mModel.loadDraftData(draftType, new IBaseModel.IRequestCallback<String>() {
            @Override
            public void Success(String result) {
                // The parsed draft replaces the order as a whole. No unit lookup is made here, so
                // unit info is only what the draft JSON held.
                mOrderEntity = JSON.parseObject(result, OrderEntity.class);
                mView.showOrderDetail(mOrderEntity.OrderTradeID, mOrderEntity.GoodsList);
                mView.showInspectionDifference(false, getInspectionDifference());
            }

            @Override
            public void Failed(String data, String errorMsg) {

            }

            @Override
            public void Completed() {

            }
        });
    }

    @Override
    public void saveDraft(String type) {
        // The whole order is serialized, including counts, pins and serial lists, so loadDraftData
        // can restore it exactly.
        mModel.saveDraft(type, JSON.toJSONString(mOrderEntity));
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the current, possibly re-sorted GoodsList, so it must come from the
        // list as last shown.
        GoodsListEntity goods = mOrderEntity.GoodsList.get(position);
        if (Common.getSystemConfigData().isIspdacheckserialno()) {
            if (goods.getsNEnabled() == 0) {
                mView.showCountInputDialog(goods);
            } else {
                // The position is stored so that updateGoodsSerialListAndQty can find this line
                // again when the serial page returns.
                goods.setPosition(position);
                mView.startSerialCheck(castToReceiptGoods(goods));
            }
        } else {
            mView.showCountInputDialog(goods);
        }
    }

    @Override
    public void updateGoodsSerialListAndQty(int position, int inspectionCount, List<SerialNumber> serialNumberList) {
        // The count is applied as a manual replacement, and then the line's serial list is
        // replaced in place with the returned numbers.
        GoodsListEntity goodsListEntity = mOrderEntity.GoodsList.get(position);
        updateGoodsInspectionCount(goodsListEntity, inspectionCount, false);
        if (goodsListEntity.getSnNoList() != null) {
            goodsListEntity.getSnNoList().clear();
        } else {
            goodsListEntity.setSnNoList(new ArrayList<SerialNumber>());
        }
        goodsListEntity.getSnNoList().addAll(serialNumberList);
    }

    @Override
    public void onScanGoodsSelected(BaseSkuDetailEntity goods) {
        // Matching is by base-unit SKU id, so any unit barcode of a product maps to the order line
        // that is counted in base units.
        GoodsListEntity goodsItemEntity = getGoodsByBaseSkuId(goods.getBaseunitskuid());
        if (goodsItemEntity == null) {
            mView.showMsgDialog("", "该商品不在订单中");
        } else {
            if (Common.getSystemConfigData().isIspdacheckserialno()) {
                if (goodsItemEntity.getsNEnabled() == 0) {
                    //当前商品为非序列号商品
                    updateGoodsInspectionCount(goodsItemEntity, (int) goods.getUrate(), true);
                } else {
                    //当前商品为序列号商品，跳转到序列号录入页面
                    goodsItemEntity.setPosition(mOrderEntity.GoodsList.indexOf(goodsItemEntity));

                    mView.startSerialCheck(castToReceiptGoods(goodsItemEntity));
                }
            } else {
                updateGoodsInspectionCount(goodsItemEntity, (int) goods.getUrate(), true);
            }
        }
    }

    /**
     * Looks up a barcode and narrows the hits to one order line, or asks the user to choose when
     * several lines still match.
     */
    private void getGoodsInfo(final String goodsCode) {
        mView.setLoadingIndicator(true);
        mModel.getGoodsInfo(goodsCode, new IBaseModel.IRequestCallback<BaseSkuEntity>() {
            @Override
            public void Success(BaseSkuEntity result) {
                if (result != null && result.Result.size() != 0) {

                    // The hits are sorted by their urate field before deduplication, so the list
                    // is in that order when passed on.
                    ListUtils.sort(result.Result, true, "urate");

                    List<BaseSkuDetailEntity> notRepeatList = getNotRepeatBaseSkuList(result.Result);

                    // A single candidate goes straight to onScanGoodsSelected, which itself
                    // reports when the product is not in the order.
                    if (notRepeatList.size() == 1) {
                        BaseSkuDetailEntity skuListEntity = notRepeatList.get(0);
                        onScanGoodsSelected(skuListEntity);
                    } else {
                        // Several candidates are filtered to those that appear in the order. None
                        // gives a not-in-order message, one is selected directly, and more open a
                        // chooser.
                        List<BaseSkuDetailEntity> skuDetailEntities = getRepetitiveGoodsList(notRepeatList);

                        if (skuDetailEntities.size() == 0) {
                            mView.showMsgDialog(goodsCode, "商品不在订单中");
                        } else if (skuDetailEntities.size() == 1) {
                            BaseSkuDetailEntity skuListEntity = skuDetailEntities.get(0);
                            onScanGoodsSelected(skuListEntity);
                        } else {
                            mView.showGoodsSelectDialog(skuDetailEntities);
                        }
                    }
                } else {
                    mView.showMsgDialog(goodsCode, "商品不存在");
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showMsgDialog(data, errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    /**
     * Loads an order in two steps: the order itself, then the unit rates for its product types.
     * Display waits until the second step finishes.
     */
    private void getOrderInfo(final String orderCode) {
        mView.setLoadingIndicator(true);
        mModel.getOrderInfo(orderCode, new IBaseModel.IRequestCallback<GetGoodsShelvesEntity>() {
            @Override
            public void Success(GetGoodsShelvesEntity content) {
                // The nested unit callback never runs on this path, so the loading indicator is
                // hidden here.
                if (content.Result == null) {
                    mView.setLoadingIndicator(false);
                    mView.showMsgDialog(orderCode, "订单数据为空");
                } else {
                    // The old order is cleared before the new one is set, so a partly failed load
                    // never mixes two orders.
                    clearPageData();
                    mOrderEntity = content.Result.Order;
                    // Gift lines are pre-counted before display when gifts are exempt from
                    // inspection.
                    setGiftDefaultQty(mOrderEntity.GoodsList);
                    List<String> pTypeIds = buildPTypeIds(mOrderEntity.GoodsList);
                    goodsQueryModel.getPTypeUnits(pTypeIds, new IBaseModel.IRequestCallback<GetPTypeUnitResponseEnity>() {
                        @Override
                        public void Success(GetPTypeUnitResponseEnity result) {
                            if (result != null && result.getResult() != null && result.getResult().size() != 0) {
                                buildPtypeUnits(mOrderEntity.GoodsList, result.getResult());
                            }
                        }

                        @Override
                        public void Failed(String data, String errorMsg) {

                        }

                        @Override
                        public void Completed() {
                            // Display happens in Completed, so the order is shown whether the unit
                            // lookup succeeded or failed.
                            mView.showOrderDetail(mOrderEntity.OrderTradeID, mOrderEntity.GoodsList);
                            mView.showInspectionDifference(false, getInspectionDifference());
                            mView.setLoadingIndicator(false);
                        }
                    });

                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                handleOrderException(data, errorMsg);
                // The outer Completed is empty, so each outer path hides the indicator itself; on
                // success the nested callback does it.
                mView.setLoadingIndicator(false);
            }

            @Override
            public void Completed() {
            }
        });
    }

    /**
     * When gifts are exempt, sets every gift line's count to its QTY. An empty or null list is
     * left alone.
     */
    private void setGiftDefaultQty(List<GoodsListEntity> goodsList) {
        if (Common.getSystemConfigData().isCheckgoodgiftnocheck()) {
            if (goodsList == null || goodsList.size() == 0) {
                return;
            }

            for (GoodsListEntity goods : goodsList
                    ) {
                if (goods.getIsGift()) {
                    goods.setExamineGoodsNum(goods.getQTY().intValue());
                }
            }
        }
    }

    /**
     * Collects each product-type id once, keeping first-seen order. For example, lines A, B, A
     * give [A, B]. An empty or null list yields an empty list, which is still sent.
     */
    private List<String> buildPTypeIds(List<GoodsListEntity> detailEntities) {
        List<String> pTypeIds;
        if (detailEntities == null || detailEntities.size() == 0) {
            pTypeIds = new ArrayList<>();
        } else {
            String pTypeID;
            pTypeIds = new ArrayList<>();
            for (int i = 0; i < detailEntities.size(); i++) {
                pTypeID = detailEntities.get(i).getPTypeID();
                if (!pTypeIds.contains(pTypeID)) {
                    pTypeIds.add(pTypeID);
                }
            }
        }
        return pTypeIds;
    }

    /**
     * Gives each order line the unit names and rates of the lookup entry with the same
     * product-type id. Lines with no match keep their existing unit info. If several entries
     * match, the last one wins.
     */
    private void buildPtypeUnits(List<GoodsListEntity> goodsDetailEntities, List<PTypeUnitEntity> pTypeUnitEntities) {
        for (GoodsListEntity goodsDetailEntity : goodsDetailEntities) {
            for (PTypeUnitEntity pTypeUnitEntity : pTypeUnitEntities) {
                if (pTypeUnitEntity.getPtypeID().equals(goodsDetailEntity.getPTypeID())) {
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
     * Returns true with no order or an empty goods list. With gifts exempt, gift lines are
     * skipped, so an order of only gifts counts as complete at once.
     */
    private boolean isInspectionCompleted() {
        boolean isCompleted = true;
        if (mOrderEntity != null) {
            for (GoodsListEntity goods : mOrderEntity.GoodsList) {
                if (Common.getSystemConfigData().isCheckgoodgiftnocheck()) {
                    if (!goods.getIsGift() && goods.getExamineGoodsNum() != goods.getQTY()) {
                        isCompleted = false;
                        break;
                    }
                } else {
                    if (goods.getExamineGoodsNum() != goods.getQTY()) {
                        isCompleted = false;
                        break;
                    }
                }
            }
        }
        return isCompleted;
    }

    /**
     * Prefers a matching line that still has room. With two lines of the same SKU where the first
     * is full, the second is returned. If all matches are full, the last full one is returned.
     * With no match it returns null. Needs a loaded order.
     */
    private GoodsListEntity getGoodsByBaseSkuId(String baseSkuId) {
        GoodsListEntity completedGoods = null;
        for (GoodsListEntity entity : mOrderEntity.GoodsList) {
            if (baseSkuId.equals(entity.BaseUnitSkuid)) {
                if (entity.getExamineGoodsNum() < entity.getQTY()) {
                    return entity;
                }
                completedGoods = entity;
            }
        }

        return completedGoods;
    }

    /**
     * Collections.sort is stable, so the pinned line moves first while the other lines keep their
     * relative order.
     */
    public void sortGoodsList() {
        Collections.sort(mOrderEntity.GoodsList, new Comparator<GoodsListEntity>() {
            @Override
            public int compare(GoodsListEntity lhs, GoodsListEntity rhs) {
                return compareIsCurrentGoods(lhs, rhs);
            }
        });
    }

    private int compareIsCurrentGoods(GoodsListEntity lhs, GoodsListEntity rhs) {
        int completeL = lhs.getIsTop();
        int completeR = rhs.getIsTop();
        // Orders by isTop descending, so a value of 1 sorts before 0.
        return completeL > completeR ? -1 : (completeL < completeR ? 1 : 0);
    }

    /**
     * Builds HTML for the view. The shortfall is total QTY minus total counted, truncated to int.
     * For example, QTY 5 and 3 with counts 2 and 3 give a shortfall of 2. Gift lines count in the
     * sum even when they are exempt.
     */
    private String getInspectionDifference() {
        String str;
        if (isInspectionCompleted()) {
            str = "<font color=#49b035>验货完成</font>";
        } else {
            double inspectCount = 0, qty = 0;
            for (GoodsListEntity goods : mOrderEntity.GoodsList) {
                inspectCount += goods.getExamineGoodsNum();
                qty += goods.getQTY();
            }
            str = "差<font color=#f96340>" + String.valueOf((int) (qty - inspectCount)) + "</font>件";
        }
        return str;
    }

    /**
     * Copies each hit not already in the result, then lowers the urate of every copy whose urate
     * is not 1 to the smallest urate among hits with the same base SKU. For example, hits at 12
     * and 6 for one base SKU both become 6.
     */
    private List<BaseSkuDetailEntity> getNotRepeatBaseSkuList(List<BaseSkuDetailEntity> list) {
        List<BaseSkuDetailEntity> skulist = new ArrayList<>();

        for (BaseSkuDetailEntity sku : list) {
            if (!skulist.contains(sku)) {
                skulist.add(initSkuListEntity(sku));
            }
        }

        for (BaseSkuDetailEntity sku : skulist) {
            for (BaseSkuDetailEntity orignalsku : list) {
                if (sku.getUrate() != 1 && sku.getBaseunitskuid().equals(orignalsku.getBaseunitskuid()) && sku.getUrate() > orignalsku.getUrate()) {
                    sku.setUrate(orignalsku.getUrate());
                }
            }
        }


        return skulist;
    }

    /**
     * Keeps candidates whose base SKU is on an order line. A candidate is added once per matching
     * line, so a SKU on two lines appears twice and opens the chooser.
     */
    private List<BaseSkuDetailEntity> getRepetitiveGoodsList(List<BaseSkuDetailEntity> skuDetailEntities) {
        List<BaseSkuDetailEntity> skuList = new ArrayList<>();
        for (BaseSkuDetailEntity entity : skuDetailEntities) {
            for (GoodsListEntity goods : mOrderEntity.GoodsList) {
                if (entity.getBaseunitskuid().equals(goods.getBaseUnitSkuid())) {
                    skuList.add(entity);
                }
            }
        }
        return skuList;
    }

    /**
     * Copies a hit into a new SkuListEntity so the urate changes in getNotRepeatBaseSkuList do not
     * touch the lookup result. The unit SKU id is filled from the base-unit SKU id.
     */
    private BaseSkuDetailEntity initSkuListEntity(BaseSkuDetailEntity entity) {
        SkuListEntity sku = new SkuListEntity();
        sku.setUnitqty(entity.getUnitqty());
        sku.setBarcode(entity.getBarcode());
        sku.setBaseunitskuid(entity.getBaseunitskuid());
        sku.setImageurl(entity.getImageurl());
        sku.setPropname1(entity.getPropname1());
        sku.setPropname2(entity.getPropname2());
        sku.setPtypecode(entity.getPtypecode());
        sku.setSkuid(entity.getSkuid());
        sku.setPtypefullname(entity.getPtypefullname());
        sku.setStandard(entity.getStandard());
        sku.setPtypename(entity.getPtypename());
        sku.setBaseunitname(entity.getBaseunitname());
        sku.setUnitskuid(entity.getBaseunitskuid());
        sku.setUrate(entity.getUrate());
        sku.setUnitskubarcode(entity.getUnitskubarcode());
        sku.setBaseunitname(entity.getBaseunitname());
        sku.setUnitname(entity.getUnitname());
        return sku;
    }

    /**
     * Emits one JSON entry per order line in list order, with the counted number as Qty. Lines of
     * the same SKU are not merged. An empty list yields an empty string rather than "[]".
     */
    private String getSubmitData() {
        List<Map<String, Object>> list = new ArrayList<>();
        List<GoodsListEntity> subDataList = mOrderEntity.GoodsList;
        String s;
        if (subDataList.size() == 0) {
            s = "";
        } else {
            for (int i = 0; i < subDataList.size(); i++) {
                GoodsListEntity goods = subDataList.get(i);
                Map<String, Object> map = new HashMap<>();
                map.put("SkuID", goods.getSkuID());
                map.put("PTypeID", goods.getPTypeID());
                map.put("SnEnabled", goods.getsNEnabled());
                map.put("IsGift", goods.getIsGift());
                map.put("SnNoList", goods.getSnNoList());
                map.put("Qty", goods.getExamineGoodsNum());
                list.add(map);
            }
            s = JSON.toJSONString(list);
        }
        return s;
    }

    private List<GoodsListEntity> combineSubData(List<GoodsListEntity> goodsList) {
        List<GoodsListEntity> combinedList = new ArrayList<>();
        for (int i = 0; i < goodsList.size(); i++) {
            GoodsListEntity detail = null;
            try {
                detail = (GoodsListEntity) goodsList.get(i).clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            if (i == 0) {
                combinedList.add(detail);
            } else {
                boolean isExist = false;
                for (int j = 0; j < combinedList.size(); j++) {
                    GoodsListEntity combineDetail = combinedList.get(j);
                    if (detail.getBaseUnitSkuid().equals(combineDetail.getBaseUnitSkuid())) {
                        isExist = true;
                        combineDetail.setExamineGoodsNum(combineDetail.getExamineGoodsNum() + detail.getExamineGoodsNum());
                        break;
                    }
                }

                if (!isExist) {
                    combinedList.add(detail);
                }
            }
        }
        return combinedList;
    }

    /**
     * Resets the order and tells the view to show an empty list. Later calls that read
     * mOrderEntity without a null check need a new order first.
     */
    private void clearPageData() {
        mOrderEntity = null;
        mView.showOrderDetail("", null);
    }

    /**
     * The order-exception, refunding, refunded and deleted codes offer a return-task dialog with
     * the server message. Any other code shows only the message.
     */
    private void handleOrderException(String errorCode, String msg) {
        if (errorCode.equals(ResponseCode.ORDER_EXCEPTION)
                || errorCode.equals(ResponseCode.REFUNDING)
                || errorCode.equals(ResponseCode.REFUNDS) || errorCode.equals(ResponseCode.ORDER_DELETE)) {
            mView.showCreateReturnTaskDialog(msg);
        } else {
            mView.showMsgDialog("", msg);
        }
    }

    /**
     * Packs the line into the serial-number page entity with the inspection page type, the line
     * position and the received count, so the result can be routed back through
     * updateGoodsSerialListAndQty.
     */
    private SerialNumberPageEntity castToReceiptGoods(GoodsListEntity goods) {
        SerialNumberPageEntity goodsDetailEntity = new SerialNumberPageEntity();
        goodsDetailEntity.setFuncType(BatchPageTypeEnum.GoodsInspection);
        goodsDetailEntity.setBarcode(goods.getBarCode());
        goodsDetailEntity.setPtypeid(goods.getPTypeID());
        goodsDetailEntity.setSerialNOs(goods.getSnNoList());
        goodsDetailEntity.setsNEnabled(goods.getsNEnabled());
        goodsDetailEntity.setPropname1(goods.getProp1Name());
        goodsDetailEntity.setPropname2(goods.getProp2Name());
        goodsDetailEntity.setPtypename(goods.getPTypeName());
        goodsDetailEntity.setPosition(goods.getPosition());
        goodsDetailEntity.setQty(goods.getQTY());
        int actualreceived;
        // In this branch the size of SnNoList is the received count, or 0 when it is null.
        if (Common.getSystemConfigData().isSerialnostrictcontrol()) {
            // 是否强制录入，如果为true 实收数量就是录入的SN码数量
            actualreceived = goods.getSnNoList() == null ? 0 : goods.getSnNoList().size();
        } else {
            //否则实收数量为当前已验货数量
            actualreceived = goods.getExamineGoodsNum();
        }
        goodsDetailEntity.setActualReceived(actualreceived);
        goodsDetailEntity.setBaseunitskuid(goods.getBaseUnitSkuid());
        return goodsDetailEntity;
    }
}
