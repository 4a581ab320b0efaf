/*
 * Runs the screen that lists order return-to-shelf tasks and starts shelving the checked ones.
 * Orders from the last month are fetched 100 at a time into the in-memory list `orders`, which
 * every view call shares and which `vchcodeOrder` re-sorts in place. Scans, select-all and
 * per-item taps change the check flags and sort tags in that list. `combineStartReturn` merges the
 * checked orders' goods into SKU rows. It then either plans a route, marks the tasks with
 * `updateTaskStatus(1)` and starts the return, or hands the rows to the view for goods-based
 * shelving. A saved draft can also be offered for restore.
 */
package com.nordenia.clouderpwms.activity.refactor.orderreturnshelf;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.IRoutePlanContract;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.RoutePlanAreaConfig;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.RoutePlanModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.PlanKindEnums;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.RoutePlanResultEntity;
import com.nordenia.clouderpwms.db.model.ComHangeRecordEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ReturnShelfTaskDraftEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.orderretunshelf.ReturnShelfOrderEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.orderretunshelf.ReturnShelfOrdersEntity;
import com.nordenia.clouderpwms.entity.ReturnShelfOrdersShowEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ListUtils;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.utils.storage.ComHangDataSaveHelper;
import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderReturnshelfPresenter implements IOrderReturnshelfContract.Presenter {

    private IOrderReturnshelfContract.View mView;
    private IOrderReturnshelfContract.Model mModel;
    private String barCode;
    /**
     * The same list instance is handed to the view each time; `vchcodeOrder` sorts it in place, so
     * reassigning it keeps that reference.
     */
    private List<ReturnShelfOrdersShowEntity> orders = new ArrayList<>();
    /**
     * Filled only by a successful route plan in `combineStartReturn`; `updateTaskStatus` reads it
     * to decide whether the return can start.
     */
    private List<RoutePlanResultEntity> routePlanList = new ArrayList<>();
    /**
     * Index of the last page loaded. It is set to 0 on refresh and only rises when a load-more
     * call returns rows, so an empty or failed load-more retries the same page next time.
     */
    private int pageIndex = 0;

    public OrderReturnshelfPresenter(IOrderReturnshelfContract.View mView) {
        this.mView = mView;
        this.mModel = new OrderReturnshelfModel();
    }

    @Override
    public void refreshOrderList() {
        // The list is emptied and shown before the request, so stale rows vanish even if the
        // request fails.
        pageIndex = 0;
        if (orders.size() != 0) {
            orders.clear();
        }
        mView.showOrderList(orders);
        // Requests page 0 of size 100 within a window from one month ago at 00:00:00 to today at
        // 23:59:59; the size must match the 100 checked in `initOrderList`.
        mModel.getOrderDetail("", 100, pageIndex, getMonthAgo(), getCurrenTime(), new IBaseModel.IRequestCallback<ReturnShelfOrderEntity>() {
            @Override
            public void Success(ReturnShelfOrderEntity result) {
                if (result.Result == null || result.Result.size() == 0) {
                    mView.showOrderList(orders);
                    mView.setSwipeLoadLoadingStatus(false);
                    mView.showMsgDialog("", "没有返架订单");
                } else {
                    initOrderList(result);
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                MyApplication.getInstance().playFailSound();
                mView.showMsgDialog(data, errorMsg);
                mView.clearEditText();
            }

            @Override
            public void Completed() {
                mView.setSwipeLoadLoadingStatus(false);
            }
        });
    }

    @Override
    public void loadMoreOrderList() {
        // Asks for the next page, but `pageIndex` is only advanced in `Success` once rows actually
        // arrive.
        mModel.getOrderDetail("", 100, pageIndex + 1, getMonthAgo(), getCurrenTime(), new IBaseModel.IRequestCallback<ReturnShelfOrderEntity>() {
            @Override
            public void Success(ReturnShelfOrderEntity result) {
                if (result.Result == null || result.Result.size() == 0) {
                    mView.showMsgDialog("", "没有更多返架订单");
                    mView.setSwipeLoadLoadingStatus(false);
                } else {
                    pageIndex = pageIndex + 1;
                    initOrderList(result);
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                MyApplication.getInstance().playFailSound();
                mView.showMsgDialog(data, errorMsg);
                mView.clearEditText();
            }

            @Override
            public void Completed() {
                mView.setSwipeLoadLoadingStatus(false);
            }
        });
    }

    /**
     * Appends a fetched page to `orders`, skips entries with status 2, and resets sort tags and
     * the select-all box.
     */
    private void initOrderList(ReturnShelfOrderEntity result) {
        MyApplication.getInstance().playSuccessSound();
        // A full page of 100 means more rows may exist, so load-more stays enabled; for example
        // 100 rows gives true and 37 rows gives false.
        if (result.Result.size() == 100) {
            mView.setSwipeLoadLoadingStatus(true);
        } else {
            mView.setSwipeLoadLoadingStatus(false);
        }
        for (ReturnShelfOrdersEntity entity : result.Result) {
            if (entity.getStatus() != 2) {
                orders.add(initOrderDetail(entity));
            }
        }
        // Every order, including those from earlier pages, is reset to tag 1. This clears the
        // tag-0 mark left by a previous scan and overrides the 0 set in `initOrderDetail`.
        for (ReturnShelfOrdersShowEntity orignal : orders) {
            orignal.setOrdertag(1);
        }
        // With all tags equal, the stable `Collections.sort` keeps the fetch order unchanged.
        orders = vchcodeOrder(orders);
        mView.setAllSelectStatus(false);
        mView.showOrderList(orders);
        mView.clearEditText();
    }

    @Override
    public void queryOrder(String barcode) {
        if (orders.size() == 0) {
            mView.showMsgDialog("", "查询失败,返架列表为空");
            mView.clearEditText();
            return;
        }
        // Earlier scan hits drop back to tag 1 but keep their check mark, so repeated scans build
        // up a selection.
        for (ReturnShelfOrdersShowEntity order : orders) {
            order.setOrdertag(1);
        }
        boolean isExist = false;
        for (ReturnShelfOrdersShowEntity order : orders) {
            // The scan matches either the trade id or the freight bill number, ignoring case;
            // every matching order is tagged 0 and checked, not just the first.
            if (order.getTradeid().toLowerCase().equals(barcode.toLowerCase()) ||
                    order.getFreightbillno().toLowerCase().equals(barcode.toLowerCase())) {
                order.setOrdertag(0);
                order.setIscheck(true);
                isExist = true;
            }
        }
        mView.clearEditText();
        if (!isExist) {
            mView.showMsgDialog("", "当前查询订单不存在");
        } else {
            // An ascending sort on the tag moves tag-0 hits to the top, while the other rows keep
            // their relative order.
            orders = vchcodeOrder(orders);
            mView.showOrderList(orders);
        }
    }

    @Override
    public void queryOrderNum() {
        mModel.getOrderNum(getMonthAgo(), getCurrenTime(), new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
                mView.showOrderNumber(result.Result);
            }

            @Override
            public void Failed(String data, String errorMsg) {
                // A failure here only shows a toast, because the count is secondary to the list.
                ToastUtil.show(errorMsg);
            }

            @Override
            public void Completed() {
            }
        });
    }

    @Override
    public void combineStartReturn(ReturnshelfCreateTypeEnum type) {
        // A check is required first because both branches work only on checked orders and would
        // send an empty task list otherwise.
        if (!hasSelectedOrder()) {
            mView.showMsgDialog("", "当前没有勾选返架任务");
            return;
        }
        //货物堆区域对象转换
        List<GoodsBaseInfo> orderDetailsEntities = orderDetailConvert(orders);
        //货物堆对象转换成SKU对象类型
        List<BaseSkuDetailEntity> skuList = ListUtils.transferToSkuList1(orderDetailsEntities);
        //判断返架创建类型
        if (type == ReturnshelfCreateTypeEnum.RETURNBYSHELF) {
            mView.setLoadingIndicator(true);
            // The plan is built for the selected stock with kind PutIn and the merged SKU rows;
            // the order id passed is taken from the first order in the list.
            new RoutePlanModel(
                    Common.GetLoginInfo().getSelectStock().Id,
                    PlanKindEnums.PutIn,
                    "1030",
                    orders.get(0).getId(),
                    "",
                    RoutePlanAreaConfig.getReturnShelfPlanArea(),
                    skuList)
                    .getBaseRoutePlanData(new IRoutePlanContract.IBase() {
                        @Override
                        public void onError(String errorCode, String errorDescription) {
                            mView.showMsgDialog("", "返架任务路径规划失败");
                        }

                        @Override
                        public void onSuccess(List<RoutePlanResultEntity> planBaseResultEntityList) {
                            // Display fields from the orders are copied onto the plan rows before
                            // the tasks are marked and the return starts.
                            routePlanList = initPlanList(planBaseResultEntityList);
                            updateTaskStatus(1);
                        }

                        @Override
                        public void onFinished() {
                            mView.setLoadingIndicator(false);
                        }
                    });
        } else {
            // 按货操作返架任务
            mView.startByGood(skuList, getTaskId(orders));
        }
    }

    @Override
    public void updateTaskStatus(int status) {
        mView.setLoadingIndicator(true);
        // Sends the checked orders' distinct ids as a JSON array; the return starts only if a
        // route plan was stored beforehand.
        mModel.updateTaskStatus(getTaskId(orders), status, new IBaseModel.IRequestCallback() {
            @Override
            public void Success(Object result) {
                if (routePlanList.size() > 0) {
                    mView.startReturn(routePlanList, getTaskId(orders));
                } else {
                    mView.showMsgDialog("", "路径规划失败");
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                MyApplication.getInstance().playFailSound();
                mView.showMsgDialog(data, errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void reloadPage() {
        // Clears the local state and refreshes only the count; the list stays empty until
        // `refreshOrderList` runs.
        barCode = "";
        orders.clear();
        routePlanList.clear();
        mView.showOrderList(orders);
        queryOrderNum();
    }

    /**
     * 订单信息
     *
     * @param order
     * @return
     */
    private ReturnShelfOrdersShowEntity initOrderDetail(ReturnShelfOrdersEntity order) {
        //数据转换
        ReturnShelfOrdersShowEntity showorder = new ReturnShelfOrdersShowEntity();
        // Copies the server entity into the display entity field by field; the details list itself
        // is shared, not copied.
        showorder.setVchcode(order.getVchcode());
        showorder.setId(order.getId());
        showorder.setProfileid(order.getProfileid());
        showorder.setTradeid(order.getTradeid());
        showorder.setFreightbillno(order.getFreightbillno());
        showorder.setCreatetime(order.getCreatetime());
        showorder.setEtypeid(order.getEtypeid());
        showorder.setStatus(order.getStatus());
        showorder.setKtypeid(order.getKtypeid());
        showorder.setCreatetype(order.getCreatetype());
        showorder.setDetails(order.getDetails());
        showorder.setOrdertag(0);

        //商品信息
        long sum = 0;
        Map<String, String> skuid = new HashMap<>();
        // The quantity sums every detail line, while the sort count keys on skuid, so repeated
        // SKUs count once. For example, skuA with 2, skuA with 3 and skuB with 1 give 6 goods and
        // 2 sorts.
        for (GoodsBaseInfo goods : order.getDetails()) {
            sum += goods.getQty();
            skuid.put(goods.getSkuid(), goods.getBaseunitskuid());
        }
        showorder.setGoodsNums(sum);
        showorder.setGoodSorts(skuid.size());
        return showorder;
    }

    /**
     * 货堆对象转换，以基本单位skuid、批次号、生产日期和到期日期合并数量
     *
     * @param orders
     * @return
     */
    private List<GoodsBaseInfo> orderDetailConvert(List<ReturnShelfOrdersShowEntity> orders) {
        // First pass: for each checked order's detail not already in `baseUnit`, according to
        // `contains`, a clone is added with zero quantity and rate 1, using the base-unit skuid as
        // its unit.
        List<GoodsBaseInfo> baseUnit = new ArrayList<>();
        for (ReturnShelfOrdersShowEntity order : orders) {
            if (order.getDetails() == null || order.getDetails().size() == 0 || !order.isIscheck()) {
                continue;
            }
            for (GoodsBaseInfo sku : order.getDetails()) {
                if (!baseUnit.contains(sku)) {
                    try {
                        GoodsBaseInfo checkedOrderGood = (GoodsBaseInfo) sku.clone();
                        checkedOrderGood.setQty(0);
                        checkedOrderGood.setUnitqty(0);
                        checkedOrderGood.setUrate(1);
                        checkedOrderGood.setUnitskuid(checkedOrderGood.getBaseunitskuid());
                        baseUnit.add(checkedOrderGood);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Second pass: each merged row adds the quantity of every checked detail with the same
        // base-unit skuid, batch number, produce date and expiration date. For example, lines of 2
        // and 3 that share all four give 5.
        for (ReturnShelfOrdersShowEntity order : orders) {
            if (order.getDetails() == null || order.getDetails().size() == 0 || !order.isIscheck()) {
                continue;
            }
            for (GoodsBaseInfo actual : baseUnit) {
                for (GoodsBaseInfo sku : order.getDetails()) {
                    if (actual.getBaseunitskuid().equals(sku.getBaseunitskuid()) &&
                            actual.getBatchno().equals(sku.getBatchno()) &&
                            actual.getProducedate().equals(sku.getProducedate()) &&
                            actual.getExpirationdate().equals(sku.getExpirationdate())) {
                        int totalQty = (int) actual.getQty();
                        totalQty += sku.getQty();
                        actual.setQty(totalQty);
                        // The unit quantity equals the base quantity because the rate was set to 1
                        // in the first pass.
                        actual.setUnitqty(totalQty);
                    }
                }
            }
        }
        return baseUnit;
    }

    /**
     * 给订单按照ordertag排序
     *
     * @param orders
     * @return
     */
    private List<ReturnShelfOrdersShowEntity> vchcodeOrder(List<ReturnShelfOrdersShowEntity> orders) {
        // Sorts in place in ascending tag order, so tag 0, a scan hit, comes before tag 1;
        // subtraction cannot overflow with these small tag values.
        Collections.sort(orders, new Comparator<ReturnShelfOrdersShowEntity>() {
            @Override
            public int compare(ReturnShelfOrdersShowEntity lhs, ReturnShelfOrdersShowEntity rhs) {
                return lhs.getOrdertag() - rhs.getOrdertag();
            }
        });
        return orders;
    }

    /**
     * Builds a JSON array of vchcodes parsed as Long; a non-numeric vchcode makes `Long.valueOf`
     * throw NumberFormatException.
     */
    private String getVchcodes(List<ReturnShelfOrdersShowEntity> orders) {
        List<Long> vchcodes = new ArrayList<>();
        for (ReturnShelfOrdersShowEntity order : orders) {
            vchcodes.add(Long.valueOf(order.getVchcode()));
        }
        return JSON.toJSONString(vchcodes);
    }

    /**
     * Collects the ids of checked orders in list order without duplicates, for example ["a","b"];
     * with none checked the result is "[]".
     */
    private String getTaskId(List<ReturnShelfOrdersShowEntity> orders) {
        List<String> taskId = new ArrayList<>();
        for (ReturnShelfOrdersShowEntity order : orders) {
            if (order.isIscheck() && !taskId.contains(order.getId())) {
                taskId.add(order.getId());
            }
        }
        return JSON.toJSONString(taskId);
    }

    @Override
    public void loadCrashDraft() {
        ComHangeRecordEntity recordEntity = getDraftData();
        // A missing record or an empty draft string means there is nothing to restore.
        if (recordEntity != null && !recordEntity.getDraft().equals("")) {
            ReturnShelfTaskDraftEntity draft = JSON.parseObject(recordEntity.getDraft(), ReturnShelfTaskDraftEntity.class);
            // A type 0 draft needs a route plan and a type 1 draft needs a goods list; a draft
            // missing its required data is deleted instead of offered.
            if (draft.getReturnShelfType() == 0 && (draft.getRouteplan() == null || draft.getRouteplan().size() == 0)) {
                ComHangDataSaveHelper.clearHangData(HangeTypeEnum.BACKSHELFTASK);
            } else if (draft.getReturnShelfType() == 1 && (draft.getGoodlist() == null || draft.getGoodlist().size() == 0)) {
                ComHangDataSaveHelper.clearHangData(HangeTypeEnum.BACKSHELFTASK);
            } else {
                mView.showLoadDraftDialog(draft);
            }
        }
    }

    /**
     * 获得草稿
     *
     * @return
     */
    private ComHangeRecordEntity getDraftData() {
        ComHangeRecordEntity receipdata = ComHangDataSaveHelper.getHangeData(HangeTypeEnum.BACKSHELFTASK);

        if (receipdata == null) {
            receipdata = null;
        }
        return receipdata;
    }

    /**
     * Every order's details are matched against the plan rows by base-unit skuid, whether checked
     * or not. When several details match, the last one wins, and the list is changed in place and
     * returned.
     */
    private List<RoutePlanResultEntity> initPlanList(List<RoutePlanResultEntity> planlist) {
        for (ReturnShelfOrdersShowEntity order : orders) {
            for (GoodsBaseInfo sku : order.getDetails()) {
                for (RoutePlanResultEntity plansku : planlist) {
                    if (sku.getBaseunitskuid().equals(plansku.getBaseunitskuid())) {
                        plansku.setBarcode(sku.getBarcode());
                        plansku.setProp1name(sku.getProp1name());
                        plansku.setProp2name(sku.getProp2name());
                        plansku.setPtypeid(sku.getPtypeid());
                        plansku.setStandard(sku.getStandard());
                        plansku.setBaseunitname(sku.getBaseunitname());
                        plansku.setUnit(sku.getUnit());
                        plansku.setImageurl(sku.getPic_url());
                    }
                }
            }
        }
        return planlist;
    }

    private String getCurrenTime() {
        // The time part is literal text in the pattern, so the result is always today's date with
        // 23:59:59 in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd 23:59:59");
        Date date = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(date);
    }

    private String getMonthAgo() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
        Date date = new Date(System.currentTimeMillis());
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        // Calendar keeps the day of month where it can and clamps it otherwise; for example, March
        // 31 becomes the last day of February.
        ca.add(Calendar.MONTH, -1);
        Date lastMonth = ca.getTime();
        return simpleDateFormat.format(lastMonth);
    }

    @Override
    public void allSelected(boolean ischeck) {
        for (ReturnShelfOrdersShowEntity order : orders) {
            order.setIscheck(ischeck);
        }
        // Sorting with unchanged tags keeps the order and only refreshes the shared list for the
        // view.
        orders = vchcodeOrder(orders);
        mView.showOrderList(orders);
    }

    private boolean hasSelectedOrder() {
        for (ReturnShelfOrdersShowEntity order : orders) {
            if (order.isIscheck()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void checkSelectStatus() {
        // An empty list counts as all checked, so the select-all box shows as set.
        boolean isAllChecked = true;
        for (ReturnShelfOrdersShowEntity order : orders) {
            if (!order.isIscheck()) {
                isAllChecked = false;
                break;
            }
        }
        mView.setAllSelectStatus(isAllChecked);
    }

    @Override
    public void updateItemCheckStatus(String id, boolean check) {
        // Only the first order with the given id changes, because the loop breaks after the first
        // match.
        for (ReturnShelfOrdersShowEntity order : orders) {
            if (order.getId().equals(id)) {
                order.setIscheck(check);
                break;
            }
        }
        mView.showOrderList(orders);
    }
}
