/*
 * Runs a fast wave-picking screen: it loads two paged task lists, turns a scanned wave or order
 * code into a task to open, and finishes a pick by moving goods off their shelves into the
 * stock-out working area and then submitting the picked quantities. Every server call goes through
 * the model with a callback, and each callback pushes its result to the view. The current wave is
 * held in mOrderDetail. getTaskDetails and finishPickTask set it, and cancelWave, doDownShelf and
 * initUpdata read it. Finishing runs as a chain: finishPickTask, then getRoutedPlan, then
 * doDownShelf, then updatePickingStatus.
 */
package com.nordenia.clouderpwms.activity.refactor.picktaskfast;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfquery.ShelfQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.IShelfPtypeTransferContract;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.ShelfPtypeTransferModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferOperateTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferRequestItemEntity;
import com.nordenia.clouderpwms.activity.refactor.picktask.tasklist.TaskTypeEnum;
import com.nordenia.clouderpwms.entity.DownShelfFailEntity;
import com.nordenia.clouderpwms.entity.PickOrderDetailEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.DistributionPickEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.PickDetailReqEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.StockoutItemEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.UpdateWaveEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.CellBatchListEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.GetPickDetailReturnEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.PickDetailReturnEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.picktask.PickCountResEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.GetPickDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickOrderEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.SkuListEntity;
import com.nordenia.clouderpwms.entity.enums.BillSourceTypeEnum;
import com.nordenia.clouderpwms.entity.enums.TempWorkingAreaEnum;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PickTaskFastPresenter implements IPickTaskFastContract.Presenter {

    private final IPickTaskFastContract.View view;
    private final IPickTaskFastContract.Model model;
    /**
     * Index of the last page that actually returned rows for non-corporate task types. Only a
     * non-empty response moves it forward, so a failed or empty load-more is asked for again next
     * time.
     */
    private int pageIndex = 0;
    /**
     * Same as pageIndex, but for the corporate task list.
     */
    private int corporatePageIndex = 0;
    /**
     * Page size sent with each list request. A response with exactly this many rows is taken to
     * mean more pages may follow.
     */
    private int pageSize = 20;
    /**
     * The wave being worked on. cancelWave and initUpdata dereference it, so getTaskDetails or
     * finishPickTask must have set it first.
     */
    private PickDetailEntity mOrderDetail;
    /**
     * Rows from every page loaded so far. They are appended on each load and cleared only by
     * refreshTaskList.
     */
    private List<StockoutItemEntity> singleTaskList = new ArrayList<>();
    private List<StockoutItemEntity> corporateTaskList = new ArrayList<>();
    /**
     * Route-planned lines, merged by shelf, sku, batch and dates, from the last finish. They are
     * kept so a stock shortage error can show product names.
     */
    public List<PickDetailReturnEntity> mRouteDoneList = new ArrayList<>();

    public PickTaskFastPresenter(IPickTaskFastContract.View view) {
        this.view = view;
        this.model = new PickTaskFastModel();
    }

    @Override
    public void getTaskCount() {

        // The view gets the sum of the count of every entry. A null or empty result shows 0, and
        // on failure the shown count is left as it is.
        model.getTaskCount(new IBaseModel.IRequestCallback<List<PickCountResEntity>>() {
            @Override
            public void Success(List<PickCountResEntity> result) {
                int totalCount = 0;
                if (result != null && result.size() != 0) {
                    for (PickCountResEntity taskCountItem : result) {
                        totalCount += taskCountItem.getCount();
                    }
                }
                view.showTaskCount(totalCount);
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
    public void refreshTaskList(TaskTypeEnum type) {
        // Each task type keeps its own page index, and only the list of the given type is
        // cleared.
        if (type == TaskTypeEnum.CorporateTaskPick) {
            corporatePageIndex = 0;
        } else {
            pageIndex = 0;
        }
        if (type == TaskTypeEnum.SingleTaskPick) {
            singleTaskList.clear();
        }
        if (type == TaskTypeEnum.CorporateTaskPick) {
            corporateTaskList.clear();
        }
        // Config id 0 is always sent, and page 0 restarts the accumulation.
        getTaskList(0, 0, type);
    }

    @Override
    public void loadMoreTaskList(TaskTypeEnum type) {
        // Asks for the page after the last one that returned data. For example, if page 0 gave 20
        // rows, the request is for page 1.
        getTaskList(0, (type == TaskTypeEnum.CorporateTaskPick ? corporatePageIndex : pageIndex) + 1, type);
    }

    private void getTaskList(int configId, final int curPageIndex, final TaskTypeEnum type) {
        model.getTaskList(curPageIndex, pageSize, configId, type, new IBaseModel.IRequestCallback<List<StockoutItemEntity>>() {
            @Override
            public void Success(List<StockoutItemEntity> result) {
                // An empty first page clears the visible list by passing null. An empty later page
                // leaves the rows already shown and only stops further loading.
                if (result == null || result.size() == 0) {
                    if (curPageIndex == 0) {
                        if (type == TaskTypeEnum.SingleTaskPick) {
                            view.showSingleTaskList(null);
                        }
                        if (type == TaskTypeEnum.CorporateTaskPick) {
                            view.showCorporateTaskList(null);
                        }
                    }
                    view.setSwipeLoadLoadingStatus(false, type);
                    return;
                }
                // The page index is stored only here, once rows exist, so loadMore never skips a
                // page that came back empty.
                if (type == TaskTypeEnum.CorporateTaskPick) {
                    corporatePageIndex = curPageIndex;
                } else {
                    pageIndex = curPageIndex;
                }
                // With pageSize 20, a page of 20 rows keeps loading enabled, and a page of 7 turns
                // it off.
                if (result.size() == pageSize) {
                    view.setSwipeLoadLoadingStatus(true, type);
                } else {
                    view.setSwipeLoadLoadingStatus(false, type);
                }

                if (type == TaskTypeEnum.SingleTaskPick) {
                    singleTaskList.addAll(result);
                    view.showSingleTaskList(singleTaskList);
                }
                if (type == TaskTypeEnum.CorporateTaskPick) {
                    corporateTaskList.addAll(result);
                    view.showCorporateTaskList(corporateTaskList);
                }

            }

            @Override
            public void Failed(String data, String errorMsg) {
                view.showAlertMessageDialog(data, errorMsg);
                // A failed load leaves the page index unchanged, so the next load-more asks for
                // the same page again.
                view.setSwipeLoadLoadingStatus(false, type);
            }

            @Override
            public void Completed() {

            }
        });
    }


    @Override
    public void getTaskDetails(String id, String childid, final String code, final boolean ismain) {
        view.setLoadingIndicator(true);
        model.getTaskDetails(id, childid, code, ismain, new IBaseModel.IRequestCallback<GetPickDetailEntity>() {
            @Override
            public void Success(GetPickDetailEntity content) {
                view.setLoadingIndicator(false);
                // A missing result or a wave flagged as discarded falls through to the not-found
                // dialog. The flags are compared as the strings "true".
                if (content.Result != null && !content.Result.Discarded.equals("true")) {
                    // The checks run in order and each one stops with a dialog: wrong warehouse, a
                    // cooperative main wave opened directly, an already finished task, and a task
                    // claimed by another user.
                    if (!content.Result.getKtypeid().equals(Common.GetLoginInfo().getSelectStock().Id)) {
                        view.abondonWaveDialog("波次拣货", "当前扫描波次任务不是当前仓库:" + Common.GetLoginInfo().getSelectStock().Name + "中任务", "确定");
                        return;
                    }
                    if (ismain && content.Result.isCooperativePicking()) {
                        view.abondonWaveDialog("波次拣货", "当前扫描波次是协同拣货主波次,请扫描子波次进行拣货", "确定");
                        return;
                    }
                    if (content.Result.getPickStatus() == 3) {
                        //已完成
                        view.abondonWaveDialog("波次拣货", "任务已完成,内容:完成人" + content.Result.getExecuteEtypeName(), "确定");
                        return;
                    }

                    // A task claimed by the logged-in user passes, so that user can reopen their
                    // own task.
                    if (content.Result.getIsExecute().equals("true") && !content.Result.ExecuteEtypeId.equals(Common.GetLoginInfo().getId())) {
                        //已领取
                        view.abondonWaveDialog("波次拣货", "任务已领取,内容:领取人" + content.Result.getExecuteEtypeName(), "确定");
                        return;
                    }
                    // Stored only after every check passes, so a rejected scan keeps the previous
                    // wave.
                    mOrderDetail = content.Result;
                    // Status 1 is first claimed on the server, status 4 is first resumed, and
                    // status 2 opens right away. Any other status opens nothing.
                    if (content.Result.getPickStatus() == 1) {
                        distributionPick(content.Result);
                    } else if (content.Result.getPickStatus() == 4) {
                        view.setLoadingIndicator(false);
                        hangupWaveTask(content.Result);
                    } else if (content.Result.getPickStatus() == 2) {
                        view.setLoadingIndicator(false);
                        view.goToTaskProcessPage(content.Result);
                    }
                } else {
                    view.abondonWaveDialog("波次拣货", "任务不存在,内容:波次已废弃/订单已删除", "确定");
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                view.setLoadingIndicator(false);
                // This exact server message means the code matched several child waves. It gets
                // its own prompt and no retry.
                if (errorMsg.equals("查询到多个子波次")) {
                    view.abondonWaveDialog(data, "查询到多个子波次,请扫描订单号或子波次进行拣货", "确定");
                    return;
                }
                // A code lookup that was not a main-wave lookup is tried once more as a main-wave
                // lookup with empty ids. The retry passes ismain true, so it cannot retry again.
                if (!code.equals("") && !ismain) {//按子波次未查询到时,改按主波次查询
                    getTaskDetails("", "", code, true);
                } else {
                    view.abondonWaveDialog(data, errorMsg, "确定");
                }
            }

            @Override
            public void Completed() {
                // Clears the scan field after every lookup, whether it succeeded or failed.
                view.clearTextInput();
            }
        });
    }

    private void distributionPick(final PickDetailEntity parResult) {

        model.distributionPick(parResult.getId(), parResult.getChildId(), new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
                // The process page opens only when the server answers with the string "true". Any
                // other answer shows the server message.
                if (result.Result.equals("true")) {
                    view.goToTaskProcessPage(parResult);
                } else {
                    view.showAlertMessageDialog("", result.Msg);
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                view.showAlertMessageDialog(data, errorMsg);
            }

            @Override
            public void Completed() {
                view.setLoadingIndicator(false);
            }
        });
    }

    private void hangupWaveTask(final PickDetailEntity wave) {
        view.setLoadingIndicator(true);
        // Sends "2" with the wave and child ids to resume the suspended task. The page opens only
        // on "true", "false" shows a toast, and any other value does nothing.
        model.hangupWaveTask("2", wave.getId(), wave.getChildId(), new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
                if (result.Result.equals("false"))
                    ToastUtil.show("恢复挂起任务失败");
                else if (result.Result.equals("true")) {
                    view.goToTaskProcessPage(wave);
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                ToastUtil.show(errorMsg);
            }

            @Override
            public void Completed() {
                view.setLoadingIndicator(false);
            }
        });
    }

    /***********************拣货详情**********************************************/

    @Override
    public void finishPickTask(PickDetailEntity wave) {

        // Sorts the orders by picking index, then merges each order's duplicate sku lines. The
        // result becomes the wave that is later submitted.
        mOrderDetail = combineOrderSkuNum(orderPickDetail(wave));
        getRoutedPlan(mOrderDetail.getChildId());
    }

    /*****************规划路线****************************************/
    private void getRoutedPlan(String waveid) {
        PickDetailReqEntity pickDetailReqEntity = new PickDetailReqEntity();
        pickDetailReqEntity.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        // Asks for a route plan with source "1010" and the child wave id as source id, for the
        // selected warehouse.
        pickDetailReqEntity.setSource("1010");
        pickDetailReqEntity.setSourceid(waveid);
        view.setLoadingIndicator(true);
        model.doRoutedPlan(pickDetailReqEntity, new IBaseModel.IRequestCallback<GetPickDetailReturnEntity>() {
            @Override
            public void Success(GetPickDetailReturnEntity result) {
                // With no route lines there is nothing to move off shelves, so the picked
                // quantities are submitted directly. Otherwise the lines are merged and moved to
                // the working area first.
                if (result.getResult().size() == 0) {//规则路线为空，直接提交拣货信息
                    updatePickingStatus();
                } else {
                    mRouteDoneList = combineRoutePlanData(result.getResult());
                    doDownShelf(getDownShelfGoodNum(mRouteDoneList));
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                view.showRoutePlanFailDialog("波次详情", errorMsg, "退出");
            }

            @Override
            public void Completed() {
                view.setLoadingIndicator(false);
            }
        });
    }

    private PickDetailEntity combineOrderSkuNum(PickDetailEntity pic) {
        // Rebuilds each order's detail list. Copies with zero quantity are made first, then the
        // quantity of every original line with the same sku id, batch number, produce date and
        // expiry date is added to each matching copy. For example, two original lines of 2 and 3
        // give a matching copy 5.
        for (PickOrderEntity order : pic.Details) {
            List<SkuListEntity> curOrderskulist = new ArrayList<>();
            //初始化商品集合
            for (SkuListEntity sku : order.getWaveDetails()) {
                // contains compares the original line with the copies already added, so whether a
                // duplicate is skipped depends on SkuListEntity's equals.
                if (!curOrderskulist.contains(sku)) {
                    curOrderskulist.add(initSkuListEntity(sku));
                }
            }

            //统计商品批次信息
            for (SkuListEntity sku : order.getWaveDetails()) {
                for (SkuListEntity actual : curOrderskulist) {
                    if (sku.getSkuid().equals(actual.getSkuid()) && sku.getBatchno().equals(actual.getBatchno()) &&
                            sku.getProducedate().equals(actual.getProducedate()) && sku.getExpirationdate().equals(actual.getExpirationdate())) {
                        // The quantity is cast to long because the sum of the two quantities may
                        // be wider than long.
                        actual.setQty((long) (actual.getQty() + sku.getQty()));
                    }
                }
            }
            // Replaces the order's detail list in place, so the caller's wave object is changed.
            order.setWaveDetails(curOrderskulist);
        }
        return pic;
    }

    private SkuListEntity initSkuListEntity(SkuListEntity entity) {
        // Copies the descriptive fields but starts the quantities at 0, so the merge loop can add
        // into them. The unit fields are set to the base unit with rate 1.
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
        sku.setUrate(1);
        sku.setUnitskubarcode(entity.getBarcode());
        sku.setBaseunitname(entity.getBaseunitname());
        sku.setUnitname(entity.getBaseunitname());
        sku.setBatchno(entity.getBatchno());
        sku.setProducedate(entity.getProducedate());
        sku.setExpirationdate(entity.getExpirationdate());
        sku.setIsfillbatchno(entity.getIsfillbatchno());
        sku.setBaseunitqty(0);
        sku.setProtectdays(entity.getProtectdays());
        sku.setUnitinfos(entity.getUnitinfos());
        sku.setQty(0);
        return sku;
    }

    /**
     * 前端实现拣货顺序
     *
     * @param pic
     */
    private PickDetailEntity orderPickDetail(PickDetailEntity pic) {
        // Sorts in place by the last three characters of each picking index read as an integer.
        // For example, "...012" sorts after "...003". An index shorter than three characters or
        // ending in non-digits throws.
        Collections.sort(pic.getDetails(), new Comparator<PickOrderEntity>() {
            @Override
            public int compare(PickOrderEntity lhs, PickOrderEntity rhs) {
                int index1 = Integer.parseInt(lhs.getPickingIndex().substring(lhs.getPickingIndex().length() - 3));
                int index2 = Integer.parseInt(rhs.getPickingIndex().substring(rhs.getPickingIndex().length() - 3));
                // The parsed values hold at most three characters, so the subtraction cannot
                // overflow.
                return index1 - index2;
            }
        });
        return pic;
    }


    @Override
    public void cancelWave() {
        final DistributionPickEntity distributionPickEntity = new DistributionPickEntity();
        // Needs mOrderDetail already set. The server answer is ignored, and only the loading
        // indicator is cleared.
        distributionPickEntity.setId(mOrderDetail.getId());
        distributionPickEntity.setChildid(mOrderDetail.getChildId());
        view.setLoadingIndicator(true);
        model.cancelWave(distributionPickEntity, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {

            }

            @Override
            public void Failed(String data, String errorMsg) {

            }

            @Override
            public void Completed() {
                view.setLoadingIndicator(false);
            }
        });
    }

    /**
     * 根据规划路线合并商品,货位,批次信息相同商品
     *
     * @param routedlist
     * @return
     */
    private List<PickDetailReturnEntity> combineRoutePlanData(List<PickDetailReturnEntity> routedlist) {
        List<PickDetailReturnEntity> combineRouted = new ArrayList<>();
        // Same two-pass merge as combineOrderSkuNum. Zeroed copies are made first, then each copy
        // adds the qty and unitqty of every route line with the same base unit sku, shelf, batch
        // and dates. For example, two lines of 4 on one shelf give 8.
        for (PickDetailReturnEntity shelf : routedlist) {
            if (!combineRouted.contains(shelf)) {
                combineRouted.add(getConbimePickDetails(shelf));
            }
        }
        for (PickDetailReturnEntity shelf : combineRouted) {
            for (PickDetailReturnEntity shelf1 : routedlist) {
                if (shelf.getBaseunitskuid().equals(shelf1.getBaseunitskuid()) && shelf.getShelfid().equals(shelf1.getShelfid())
                        && shelf.getBatchno().equals(shelf1.getBatchno()) && shelf.getProducedate().equals(shelf1.getProducedate())
                        && shelf.getExpirationdate().equals(shelf1.getExpirationdate())) {
                    shelf.setQty(shelf.getQty() + shelf1.getQty());
                    shelf.setUnitqty(shelf.getUnitqty() + shelf1.getUnitqty());
                }
            }
        }
        return combineRouted;
    }

    private PickDetailReturnEntity getConbimePickDetails(PickDetailReturnEntity entity) {
        // Starts qty and unitqty at 0 and the unit rate at 1, so the merge sums only the route
        // lines' own amounts.
        PickDetailReturnEntity item = new PickDetailReturnEntity();
        item.setPropname2(entity.getPropname2());
        item.setPropname1(entity.getPropname1());
        item.setPtypename(entity.getPtypename());
        item.setImageurl(entity.getImageurl());
        item.setPtypecode(entity.getPtypecode());
        item.setPtypefullname(entity.getPtypefullname());
        item.setShelfstockassqty(entity.getShelfstockassqty());
        item.setShelfstockqty(entity.getShelfstockqty());
        item.setSkuid(entity.getSkuid());
        item.setStandard(entity.getStandard());
        item.setUnitskuid(entity.getUnitskuid());
        item.setUrate(1);
        item.setShelfarea(entity.getShelfarea());
        item.setShelfid(entity.getShelfid());
        item.setShelffullname(entity.getShelffullname());
        item.setBaseunitskuid(entity.getBaseunitskuid());
        item.setQty(0);
        item.setUnitqty(0);
        item.setBarcode(entity.getBarcode());
        item.setUnitskubarcode(entity.getUnitskubarcode());
        item.setBaseunitname(entity.getBaseunitname());
        item.setOrderNumber(entity.getOrderNumber());
        item.setBatchno(entity.getBatchno());
        item.setProducedate(entity.getProducedate());
        item.setExpirationdate(entity.getExpirationdate());
        item.setUnitinfos(entity.getUnitinfos());
        item.setProtectdays(entity.getProtectdays());
        return item;
    }

    /**
     * 获取下架商品信息和每个货位上所需数量
     *
     * @param shelvesgoods
     * @return
     */
    private List<ShelfSkuTransferRequestItemEntity> getDownShelfGoodNum(List<PickDetailReturnEntity> shelvesgoods) {
        List<ShelfSkuTransferRequestItemEntity> offShelves = new ArrayList<>();
        // Builds one transfer item per merged route line: from the line's shelf to the stock-out
        // temporary working area of the selected warehouse, using the merged quantity in the base
        // unit sku.
        for (PickDetailReturnEntity shelfgood : shelvesgoods) {
            ShelfSkuTransferRequestItemEntity offshelf = new ShelfSkuTransferRequestItemEntity();
            // The destination is looked up again for every line through a new ShelfQueryModel.
            offshelf.setOnshelfid(new ShelfQueryModel().GetTempWokingAreaID(Common.GetLoginInfo().getSelectStock().Id, TempWorkingAreaEnum.StockOut));
            offshelf.setDownshelfid(shelfgood.getShelfid());
            offshelf.setSkuid(shelfgood.getSkuid());
            offshelf.setUnitskuid(shelfgood.getBaseunitskuid());
            offshelf.setAssqty(shelfgood.getQty());
            offshelf.setBatchno(shelfgood.getBatchno());
            offshelf.setProducedate(shelfgood.getProducedate());
            offshelf.setExpirationdate(shelfgood.getExpirationdate());
            offShelves.add(offshelf);
        }
        return offShelves;
    }

    /**
     * 按货位移动商品至集货区
     *
     * @param shelvesShelfEntities
     */
    private void doDownShelf(List<ShelfSkuTransferRequestItemEntity> shelvesShelfEntities) {
        view.setLoadingIndicator(true);
        // Moves the items as a put-down against the wave's child id and pick number. The picked
        // quantities are submitted only after it succeeds or after the ignorable error code.
        ShelfPtypeTransferModel.ShelfSkuTransfer(Common.GetLoginInfo().getSelectStock().Id, BillSourceTypeEnum.StockOut_Wave, ShelfSkuTransferOperateTypeEnum.PutDown, mOrderDetail.getChildId(), mOrderDetail.getPickNumber(), shelvesShelfEntities, new IShelfPtypeTransferContract() {
            @Override
            public void onError(String errorCode, String errorDescribe, String errorOriingal) {
                view.setLoadingIndicator(false);
                // "-72" is still treated as success and goes on to submit. For "-60", the raw
                // response is parsed into a list of products that failed. Any other code shows its
                // description.
                if (errorCode.equals("-72")) {//可忽略错误
                    updatePickingStatus();
                } else if (errorCode.equals("-60")) {//商品库存不足导致下架失败
                    view.showErrorMsgDialog(getDownShelfFailSkuListTips(errorOriingal));
                } else {
                    view.showErrorMsgDialog(errorDescribe);
                }
            }

            @Override
            public void onSuccess(String result) {
                view.setLoadingIndicator(false);
                updatePickingStatus();
            }

            @Override
            public void onFinished() {
                view.setLoadingIndicator(false);
            }
        });
    }

    private String getDownShelfFailSkuListTips(String result) {
        String errorMsg;
        // The raw error text must be JSON whose Result field is itself a JSON array of failure
        // entries. When that array is empty or null, only the server message is shown.
        ResultEntity resultEntity = JSON.parseObject(result, ResultEntity.class);
        List<DownShelfFailEntity> faillist = JSON.parseArray(resultEntity.Result, DownShelfFailEntity.class);
        if (faillist == null || faillist.size() == 0) {
            errorMsg = resultEntity.Msg;
        } else {
            for (DownShelfFailEntity failEntity : faillist) {
                for (PickDetailReturnEntity good : mRouteDoneList) {
                    // Product names come from the merged route lines matched on base unit sku; when
                    // several lines match, the last one wins.
                    if (failEntity.getUnitskuid().equals(good.getBaseunitskuid())) {
                        failEntity.setPtypename(good.getPtypefullname());
                    }
                }
            }
            errorMsg = resultEntity.Msg + "\n下架失败商品明细:\n";
            for (DownShelfFailEntity failEntity : faillist) {
                // Adds one line per failed entry, with its name, stock quantity and reserved
                // quantity. An entry that matched no route line shows whatever name it already
                // had.
                errorMsg = errorMsg + "商品名称:" + failEntity.getPtypename() + " 库存数量:" + failEntity.getUnitqty() + " 占用数量:" + failEntity.getReserveunitqty() + "\n";
            }
        }
        return errorMsg;
    }

    private void updatePickingStatus() {
        view.setLoadingIndicator(true);
        model.updatePickingStatus(initUpdata(), new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
                view.setLoadingIndicator(false);
                // The success sound plays whenever the server answers, even when its Result is
                // "false".
                MyApplication.getInstance().playSuccessSound();
                if (result.Result.equals("false")) {
                    view.showErrorMsgDialog("拣货提交失败");
                } else {
                    view.showErrorMsgDialog("拣货完成");
                    // The task list is reloaded only after a submit that did not return "false".
                    view.refreshList();
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                view.setLoadingIndicator(false);
                MyApplication.getInstance().playFailSound();
                view.showErrorMsgDialog(errorMsg);
            }

            @Override
            public void Completed() {
                view.setLoadingIndicator(false);
            }
        });
    }

    private UpdateWaveEntity initUpdata() {

        UpdateWaveEntity updateWaveEntity = new UpdateWaveEntity();
        // Built from mOrderDetail as sorted and merged by finishPickTask. Lines with zero quantity
        // are left out.
        updateWaveEntity.setPickid(mOrderDetail.getId());
        updateWaveEntity.setChildpickid(mOrderDetail.getChildId());
        List<PickOrderDetailEntity> details = new ArrayList<PickOrderDetailEntity>();


        PickOrderDetailEntity detail;
        for (PickOrderEntity order : mOrderDetail.getDetails()) {
            for (SkuListEntity good : order.getWaveDetails()) {
                if (good.getQty() != 0) {
                    // Each detail carries one batch entry with the same quantity, batch and dates
                    // as the merged line, tagged with its order's voucher code and picking index.
                    detail = new PickOrderDetailEntity();
                    detail.setVchcode(order.getVchcode());
                    detail.setQty(good.getQty());
                    detail.setSkuid(good.getSkuid());
                    detail.setPickingIndex(order.getPickingIndex());
                    List<CellBatchListEntity> batchlist = new ArrayList<>();
                    CellBatchListEntity batch = new CellBatchListEntity();
                    batch.setQty(good.getQty());
                    batch.setBatchno(good.getBatchno());
                    batch.setProducedate(good.getProducedate());
                    batch.setExpirationdate(good.getExpirationdate());
                    batchlist.add(batch);
                    detail.setBatchNos(batchlist);
                    details.add(detail);
                }
            }
        }
        updateWaveEntity.setDetails(details);
        return updateWaveEntity;
    }

}
