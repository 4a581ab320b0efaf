/*
 * Drives one wave pick task from its route plan to submission. getPickRoutedPlan (or loadHangDraft
 * for a hung-up task) sets mOrderDetail, which every later call reads. The route plan fills
 * shelfRouteList through combineRoutePlanData, assembleShelfList, loadShelfList and
 * combineOrderIndex, and that list goes to the view. Planned shelf stock is shared out among the
 * orders in picking-index order and grouped per shelf, with per-order and per-batch counts under
 * each good. On submit, stock not yet taken off the shelves is first moved down to the stock-out
 * temporary area. Then combineBatchData turns the marked counts into per-order lines for the
 * status update.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.taskroute;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfquery.ShelfQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.IShelfPtypeTransferContract;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.ShelfPtypeTransferModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferOperateTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferRequestItemEntity;
import com.nordenia.clouderpwms.activity.refactor.picktask.enums.SubmitPickTypeEnum;
import com.nordenia.clouderpwms.db.model.ComHangeRecordEntity;
import com.nordenia.clouderpwms.entity.DownShelfFailEntity;
import com.nordenia.clouderpwms.entity.PickOrderDetailEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.DistributionPickEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.HangupWaveRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.PickDetailReqEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.UpdateWaveEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.CellBatchListEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.GetPickDetailReturnEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.PickDetailReturnEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.PickHangeRecordEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.OrderIndexSkuQtyEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickOrderEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickRouteShowEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.SkuListEntity;
import com.nordenia.clouderpwms.entity.enums.BillSourceTypeEnum;
import com.nordenia.clouderpwms.entity.enums.TempWorkingAreaEnum;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.utils.storage.ComHangDataSaveHelper;
import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TaskRoutePresenter implements ITaskRouteContract.Presenter {

    /**
     * Receives every UI effect. The model and shelf-transfer callbacks call back into it, so
     * loading-indicator and dialog calls may come after the method that started the request has
     * returned.
     */
    ITaskRouteContract.View mView;
    /**
     * Created in the constructor. It carries the route-plan, status-update, hang-up and cancel
     * requests, each of which reports through an IRequestCallback.
     */
    ITaskRouteContract.Model mModel;

    /**
     * Sorted and merged wave detail, set by getPickRoutedPlan or loadHangDraft. Submitting,
     * hanging up, cancelling and combineBatchData all read its ids, pick number and Details, so
     * one of those two loaders must run first.
     */
    public PickDetailEntity mOrderDetail;

    /**
     * One entry per shelf, in route order. setGoodOffCount and downShelfCountBeyond change its
     * goods in place, and loadPickShelfData may replace the reference with a caller's list.
     */
    public List<PickRouteShowEntity> shelfRouteList;

    /**
     * Index of the shelf last matched by scanBarcode. It is written there and not read anywhere in
     * this class.
     */
    private int clickShelfPosition;

    /**
     * Starts with an empty list, so the size checks in scanBarcode, submitRouteData and
     * backHandler work before any plan has loaded.
     */
    public TaskRoutePresenter(ITaskRouteContract.View view) {
        mView = view;
        mModel = new TaskRouteModel();
        shelfRouteList = new ArrayList<>();
    }

    @Override
    public void scanBarcode(String code) {
        // With no planned shelves there is nothing to match, so it plays the fail sound and shows
        // a tip. code must not be null, because toUpperCase is called on it.
        if (shelfRouteList != null && shelfRouteList.size() >= 1) {
            boolean isExists = false;
            String shelfId = null;
            for (int i = 0; i < shelfRouteList.size(); i++) {
                PickRouteShowEntity shelvesItem = shelfRouteList.get(i);
                // The match ignores case and stops at the first hit. For example, a scanned
                // "a-01-02" selects the first shelf named "A-01-02", even if a later shelf has the
                // same name.
                if (shelvesItem.getShelffullname().toUpperCase().equals(code.toUpperCase())) {
                    clickShelfPosition = i;
                    isExists = true;
                    shelfId = shelvesItem.getShelfid();
                    break;
                }
            }
            if (isExists) {
                MyApplication.getInstance().playSuccessSound();
                mView.clearEditText();
                // Passes the whole route along with the matched shelf id, not only the matched
                // shelf.
                mView.turnToPickDetail(mOrderDetail, shelfRouteList, shelfId);
            } else {
                MyApplication.getInstance().playFailSound();
                mView.showTipsMsg("该货位未在规划的货位线路中");
            }
        } else {
            MyApplication.getInstance().playFailSound();
            mView.showTipsMsg("规划线路货位列表为空");
        }
    }

    @Override
    public void selectShelf(int position) {
        // position must be a valid index into shelfRouteList; nothing here checks the range.
        mView.turnToPickDetail(mOrderDetail, shelfRouteList, shelfRouteList.get(position).getShelfid());
    }

    @Override
    public void submitRouteData() {
        // An empty route has nothing to confirm, so it submits the PICKED status at once, with no
        // down-shelf step.
        if (shelfRouteList.size() != 0) {
            int noPickGoodsNum = 0, allTotalGoodsNum = 0;
            for (PickRouteShowEntity item : shelfRouteList) {
                noPickGoodsNum += item.getUnPicked();
                allTotalGoodsNum += item.getTotalGoods();
            }
            // Only the unpicked totals decide the dialog. For example, two shelves with unPicked 0
            // and 0 show the finish dialog, and 0 and 3 show the unfinished one.
            if (noPickGoodsNum == 0) {
                mView.showPickFinishDialog();
            } else {
                mView.showPickUnfinishDialog();
            }
        } else {
            updatePickingStatus(SubmitPickTypeEnum.PICKED.getValue());
        }
    }

    @Override
    public void submitByType(int type) {
        // HANGPICK hangs the task up. The two PICKED variants take remaining stock off the shelves
        // first. The two pick-less variants post the current counts as they stand. Any other type
        // does nothing.
        if(type==SubmitPickTypeEnum.HANGPICK.getValue()){
            hangupWaveTask();
        }else if(type==SubmitPickTypeEnum.PRINTPICKED.getValue()){
            // The down-shelf list holds only quantities not yet taken off. If it is empty,
            // everything is already off, so the status update goes out directly. The list is built
            // once for this check and again for the request.
            if (getDownShelfGoodNum(shelfRouteList).size() != 0) {
                doDownShelves(getDownShelfGoodNum(shelfRouteList),SubmitPickTypeEnum.PRINTPICKED.getValue());
            } else {
                updatePickingStatus(SubmitPickTypeEnum.PRINTPICKED.getValue());
            }
        }else if(type==SubmitPickTypeEnum.PICKED.getValue()){
            if (getDownShelfGoodNum(shelfRouteList).size() != 0) {
                doDownShelves(getDownShelfGoodNum(shelfRouteList),SubmitPickTypeEnum.PICKED.getValue());
            } else {
                updatePickingStatus(SubmitPickTypeEnum.PICKED.getValue());
            }
        }else if(type==SubmitPickTypeEnum.PICKLESS.getValue()||type==SubmitPickTypeEnum.PRINTPICKLESS.getValue()){
            // In the pick-less path, a task where nothing at all has been picked is refused with a
            // dialog instead of being submitted.
            if (isUnpickStatus()) {
                mView.showTipsDialog("在允许少拣货条件下,如果未拣货,不允许强制拣货", "拣货提示", "确认");
            } else {
                updatePickingStatus(type);
            }
        }

    }

    /**
     * Returns true when no unit on any shelf has been picked. For example, total 10 and unpicked
     * 10 gives true, and unpicked 7 gives false. An empty route also gives true, because 0 equals
     * 0.
     */
    private boolean  isUnpickStatus() {
        int noPickGoodsNum = 0, allTotalGoodsNum = 0;
        for (PickRouteShowEntity item : shelfRouteList) {
            noPickGoodsNum += item.getUnPicked();
            allTotalGoodsNum += item.getTotalGoods();
        }
        return noPickGoodsNum == allTotalGoodsNum;
    }

    private void doDownShelves(List<ShelfSkuTransferRequestItemEntity> shelvesShelfEntities,int type) {
        mView.setLoadingIndicator(true);
        // Requests a PutDown transfer for the wave bill, keyed by the selected stock, the child id
        // and the pick number. Each item moves a quantity from its shelf to the stock-out
        // temporary area.
        ShelfPtypeTransferModel.ShelfSkuTransfer(Common.GetLoginInfo().getSelectStock().Id,
                BillSourceTypeEnum.StockOut_Wave, ShelfSkuTransferOperateTypeEnum.PutDown, mOrderDetail.getChildId(), mOrderDetail.getPickNumber(), shelvesShelfEntities, new IShelfPtypeTransferContract() {
                    @Override
                    public void onError(String errorCode, String errorDescription, String result) {
                        mView.setLoadingIndicator(false);
                        // With error code "-72", the listed SKUs are marked fully picked and the
                        // status is submitted anyway. With "-60", nothing is submitted and the
                        // failed SKUs are listed in a dialog. Any other code shows the description
                        // alone.
                        if (errorCode.equals("-72")) {
                            downShelfCountBeyond(result);
                            updatePickingStatus(type);
                        } else if (errorCode.equals("-60")) {
                            mView.showFailWaveDialog("下架提示:" + errorDescription, getDownShelfFailSkuListTips(result), "确认");
                        } else {
                            mView.showFailWaveDialog("下架提示", errorDescription, "确认");
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        mView.setLoadingIndicator(false);
                        // Everything must be marked as off the shelves before updatePickingStatus,
                        // because combineBatchData sends only order-index entries whose offCount
                        // is nonzero.
                        setGoodOffCount();
                        updatePickingStatus(type);
                    }

                    @Override
                    public void onFinished() {
                        mView.setLoadingIndicator(false);
                    }
                });
    }

    /*
       * 设置商品拣货数量为可下架数量
       */
    private void setGoodOffCount() {
        // Marks every good on every shelf fully picked and off. For each order index still short,
        // it spreads the shortfall over that index's batches in list order, and each batch gets
        // its picked count copied into celloffcount.
        for (PickRouteShowEntity shelf : shelfRouteList) {
            for (PickDetailReturnEntity good : shelf.getmGoodsList()) {
                good.setPicked(good.getQty());
                good.setOffPiced(good.getQty());
                for (OrderIndexSkuQtyEntity index : good.getOrderNumber()) {
                    // Worked example: an index with qty 5 and picked 2 is short by 3. Batch A (qty
                    // 2, picked 0) has 2 left, which is at most 3, so A becomes picked 2 and the
                    // shortfall drops to 1. Batch B (qty 4, picked 1) has 3 left, more than 1, so
                    // B becomes picked 2 and the shortfall reaches 0.
                    double surplus = index.getQty() - index.getPicked();
                    if (surplus != 0) {
                        for (CellBatchListEntity bathch : index.getBatchlist()) {
                            if (bathch.getQty() != 0 && surplus != 0) {
                                double surpluspick;
                                if (bathch.getQty() - bathch.getPicked() <= surplus) {
                                    surplus -= bathch.getQty() - bathch.getPicked();
                                    surpluspick = bathch.getQty() - bathch.getPicked();
                                } else {
                                    surpluspick = surplus;
                                    surplus = 0;
                                }
                                bathch.setPicked(bathch.getPicked() + surpluspick);
                                bathch.setCelloffcount(bathch.getPicked());
                            }
                        }
                        // The index is set to full only after its batches. A later pass then finds
                        // no shortfall and leaves the batches alone.
                        index.setPicked(index.getQty());
                        index.setOffCount(index.getQty());
                    }
                }
            }
        }
    }

    private void downShelfCountBeyond(String result) {
        // The Result field of the response is itself a JSON array of failed SKUs, so it is parsed
        // a second time.
        ResultEntity resultEntity = JSON.parseObject(result, ResultEntity.class);
        List<DownShelfFailEntity> failEntityList = JSON.parseArray(resultEntity.Result, DownShelfFailEntity.class);
        for (DownShelfFailEntity failsku : failEntityList) {
            for (PickRouteShowEntity shelf : shelfRouteList) {
                for (PickDetailReturnEntity good : shelf.getmGoodsList()) {
                    // Matching is by unit SKU id over all shelves, so a SKU that lies on several
                    // shelves is marked on each of them. The batch spreading matches
                    // setGoodOffCount.
                    if (failsku.getUnitskuid().equals(good.getUnitskuid())) {
                        good.setOffPiced(good.getQty());
                        good.setPicked(good.getQty());
                        for (OrderIndexSkuQtyEntity cell : good.getOrderNumber()) {
                            double surplus = cell.getQty() - cell.getPicked();
                            if (surplus != 0) {
                                for (CellBatchListEntity bathch : cell.getBatchlist()) {
                                    if (bathch.getQty() != 0 && surplus != 0) {
                                        double surpluspick;
                                        if (bathch.getQty() - bathch.getPicked() <= surplus) {
                                            surplus -= bathch.getQty() - bathch.getPicked();
                                            surpluspick = bathch.getQty() - bathch.getPicked();
                                        } else {
                                            surpluspick = surplus;
                                            surplus = 0;
                                        }
                                        bathch.setPicked(bathch.getPicked() + surpluspick);
                                        bathch.setCelloffcount(bathch.getPicked());
                                    }
                                }
                                cell.setOffCount(cell.getQty());
                                cell.setPicked(cell.getQty());
                            }
                        }
                    }
                }
            }
        }
    }


    private String getDownShelfFailSkuListTips(String result) {
        ResultEntity resultEntity = JSON.parseObject(result, ResultEntity.class);
        List<DownShelfFailEntity> faillist = JSON.parseArray(resultEntity.Result, DownShelfFailEntity.class);
        String errorMsg = "";
        // A null or empty failure list gives an empty string, so the dialog's detail text is
        // blank.
        if (faillist != null && faillist.size() != 0) {
            for (DownShelfFailEntity failEntity : faillist) {
                for (PickRouteShowEntity shelf : shelfRouteList) {
                    for (PickDetailReturnEntity good : shelf.getmGoodsList()) {
                        // Product names come from the route goods with the same unit SKU id. If
                        // none match, the parsed entity keeps the name it arrived with.
                        if (failEntity.getUnitskuid().equals(good.getUnitskuid())) {
                            failEntity.setPtypename(good.getPtypefullname());
                        }
                    }
                }
            }
        } else {
            return errorMsg;
        }
        // Builds one line per failed SKU, giving its name, stock quantity and reserved quantity.
        errorMsg = "下架失败商品明细:\n";
        for (DownShelfFailEntity failEntity : faillist) {
            errorMsg += "商品名称:" + failEntity.getPtypename() + " 库存数量:" + failEntity.getUnitqty() + " 占用数量:" + failEntity.getReserveunitqty() + "\n";
        }
        return errorMsg;
    }

    /**
     * Submits combineBatchData. A Result of "false" keeps the user on this screen; any other
     * Result counts as success. PRINTPICKED and PRINTPICKLESS then open the printer dialog with
     * the freight id, the vchcodes of orders that have wave lines and the pick number. The success
     * sound plays for either Result.
     */
    private void updatePickingStatus(int type) {
        mView.setLoadingIndicator(true);
        // The request body is built at call time from the current shelfRouteList. Any marking from
        // a down-shelf callback must therefore happen before this call.
        mModel.updatePickingStatus(combineBatchData(), new IBaseModel.IRequestCallback<ResultEntity>() {

            @Override
            public void Success(ResultEntity result) {
                mView.setLoadingIndicator(false);
                MyApplication.getInstance().playSuccessSound();
                // Compares the Result string, so Result must not be null in a successful response.
                if (result.Result.equals("false")) { //提交失败,停留在当前界面
                    mView.showTipsMsg("提交失败");
                } else { //提交成功
                    if (type == SubmitPickTypeEnum.PRINTPICKED.getValue() || type == SubmitPickTypeEnum.PRINTPICKLESS.getValue()) {
                        // The printer dialog gets vchcodes only for orders that have wave details.
                        mView.showPrinterDialog(mOrderDetail.getFreightbtypeid(), getVchcode(mOrderDetail), mOrderDetail.getPickNumber());
                    } else {
                        mView.showUpdatePickSuccess();
                    }
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                MyApplication.getInstance().playFailSound();
                mView.showTipsMsg(errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void hangupWaveTask() {
        HangupWaveRequest request = new HangupWaveRequest();
        request.setId(mOrderDetail.getId());
        request.setChildid(mOrderDetail.getChildId());
        // The pick status value is sent exactly as written; the two ids identify the wave and its
        // child task.
        request.setPickstatus("4");

        mView.setLoadingIndicator(true);
        mModel.hangupWaveTask(request, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
                mView.setLoadingIndicator(false);
                // Only an exact "true" Result counts as hung up. The activity state is saved
                // before the view leaves for the main page.
                if (result.Result.equals("true")) {
                    MyApplication.getInstance().saveActiviyStateData();
                    mView.turnToMainPage();
                } else {
                    // Any other Result stays on this screen and shows only a toast, with no sound.
                    ToastUtil.show("挂起失败");
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                mView.showTipsMsg(errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    /**
     * With isback false, every outcome ends in showUpdatePickSuccess. With isback true, a failed
     * call or a "false" Result shows only the failure dialog.
     */
    @Override
    public void cancelWave(boolean isback) {
        DistributionPickEntity entity = new DistributionPickEntity();
        // The cancel request carries only the wave id and the child id from mOrderDetail.
        entity.setId(mOrderDetail.getId());
        entity.setChildid(mOrderDetail.getChildId());

        mView.setLoadingIndicator(true);
        mModel.cancelWave(entity, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
                mView.setLoadingIndicator(false);
                if (!isback) {
                    mView.showUpdatePickSuccess();
                } else {
                    if (result.Result.equals("false")) {
                        mView.showAbondonWaveDialog("拣货任务", "取消拣货任务失败", "确定");
                    } else {
                        mView.showUpdatePickSuccess();
                    }
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                if (!isback) {
                    mView.showUpdatePickSuccess();
                } else {
                    mView.setLoadingIndicator(false);
                    mView.showAbondonWaveDialog("拣货任务", "取消拣货任务失败", "确定");
                }
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void backHandler() {
        // With no planned shelves, the wave is cancelled with isback true, so a failed cancel
        // shows a dialog instead of leaving the screen.
        if (shelfRouteList.size() == 0) {
            cancelWave(true);
        } else {
            // The back dialog is told whether picking has started on any shelf.
            boolean isStart = isStartPickedStatus(shelfRouteList);
            mView.showBackDiaolog(isStart);
        }
    }

    /**
     * Returns true at the first shelf whose pick state is set. An empty list gives false.
     */
    private boolean isStartPickedStatus(List<PickRouteShowEntity> shelfpicked) {
        boolean isStart = false;
        for (PickRouteShowEntity shelf : shelfpicked) {
            if (shelf.getPickState()) {
                isStart = true;
                break;
            }
        }
        return isStart;
    }

    private UpdateWaveEntity combineBatchData() {
        // Builds the status-update body. It flattens every order-index entry on every shelf,
        // merges entries that share an order index and SKU, and merges each merged entry's batches
        // by batch number and dates. It then emits one detail line per order and SKU that has a
        // nonzero off count.
        UpdateWaveEntity updateWaveEntity = new UpdateWaveEntity();
        updateWaveEntity.setPickid(mOrderDetail.getId());
        updateWaveEntity.setChildpickid(mOrderDetail.getChildId());

        List<PickOrderDetailEntity> details = new ArrayList<>();
        List<OrderIndexSkuQtyEntity> orderindexlist = new ArrayList<>();
        //获取所有货位商品的单据明细
        for (PickRouteShowEntity shelf : shelfRouteList) {
            for (PickDetailReturnEntity good : shelf.getmGoodsList()) {
                // Adds references, not copies, so the counts set by setGoodOffCount or
                // downShelfCountBeyond are the ones read here.
                orderindexlist.addAll(good.getOrderNumber());
            }
        }
        //获取合并单据号及商品后的集合
        List<OrderIndexSkuQtyEntity> combineCell = new ArrayList<>();
        for (OrderIndexSkuQtyEntity allcell : orderindexlist) {
            // Uses OrderIndexSkuQtyEntity.equals for the uniqueness test. Each new cell starts at
            // zero with an empty batch list, to be filled in the next pass.
            if (!combineCell.contains(allcell)) {
                OrderIndexSkuQtyEntity newcell = new OrderIndexSkuQtyEntity();
                newcell.setQty(0);
                newcell.setOrderIndex(allcell.getOrderIndex());
                newcell.setSkuid(allcell.getSkuid());
                newcell.setPicked(0);
                newcell.setOffCount(0);
                newcell.setBatchlist(new ArrayList<CellBatchListEntity>());
                combineCell.add(newcell);
            }
        }
        //计算每个单据号商品的拣货和下架数量并设置批次,并集合出该单号商品的拣货,下架和批次信息
        for (OrderIndexSkuQtyEntity cell : combineCell) {
            for (OrderIndexSkuQtyEntity allcell : orderindexlist) {
                // Entries are summed by order index and SKU id, and those with offCount 0 are
                // ignored. For example, order 001 with SKU S showing offCount 2 on each of two
                // shelves gives one cell with offCount 4.
                if (cell.getOrderIndex().equals(allcell.getOrderIndex()) && cell.getSkuid().equals(allcell.getSkuid())) {
                    if (allcell.getOffCount() != 0) {
                        if (allcell.getBatchlist() != null && allcell.getBatchlist().size() != 0) {
                            cell.getBatchlist().addAll(allcell.getBatchlist());
                        } else {
                            // An entry without batches contributes one batch holding only its off
                            // count, with no batch number or dates set.
                            List<CellBatchListEntity> batchlist = new ArrayList<>();
                            CellBatchListEntity batch = new CellBatchListEntity();
                            batch.setQty(allcell.getOffCount());
                            batchlist.add(batch);
                            cell.getBatchlist().addAll(batchlist);
                        }
                        cell.setQty(allcell.getQty() + cell.getQty());
                        cell.setPicked(allcell.getPicked() + cell.getPicked());
                        cell.setOffCount(allcell.getOffCount() + cell.getOffCount());
                    }
                }
            }
        }
        //每个单据对应的商品的批次集合去重，并集合所有相同批次的下架拣货及数量
        for (OrderIndexSkuQtyEntity cell : combineCell) {
            List<CellBatchListEntity> batchlist = new ArrayList<>();
            if (cell.getBatchlist() != null) {
                //批次去重
                for (CellBatchListEntity batch : cell.getBatchlist()) {
                    // The uniqueness test uses CellBatchListEntity.equals. The totals that follow
                    // sum qty, picked and celloffcount for batches with equal batch number,
                    // produce date and expiration date strings.
                    if (!batchlist.contains(batch)) {
                        CellBatchListEntity newbatch = new CellBatchListEntity();
                        newbatch.setBatchno(batch.getBatchno());
                        newbatch.setProducedate(batch.getProducedate());
                        newbatch.setExpirationdate(batch.getExpirationdate());
                        newbatch.setQty(0);
                        newbatch.setPicked(0);
                        newbatch.setCelloffcount(0);
                        batchlist.add(newbatch);
                    }
                }
                //求批次合计
                for (CellBatchListEntity newbatch : batchlist) {
                    for (CellBatchListEntity origlbatch : cell.getBatchlist()) {
                        if ((newbatch.getBatchno().equals(origlbatch.getBatchno())) && (newbatch.getProducedate().equals(origlbatch.getProducedate())) && (newbatch.getExpirationdate().equals(origlbatch.getExpirationdate()))) {
                            newbatch.setQty(newbatch.getQty() + origlbatch.getQty());
                            newbatch.setPicked(newbatch.getPicked() + origlbatch.getPicked());
                            newbatch.setCelloffcount(newbatch.getCelloffcount() + origlbatch.getCelloffcount());
                        }
                    }
                }
                cell.setBatchlist(batchlist);
            }
        }
        //封装请求数据
        for (PickOrderEntity order : mOrderDetail.getDetails()) {
            for (OrderIndexSkuQtyEntity cell : combineCell) {
                if (cell.getOffCount() != 0) {
                    if (order.getPickingIndex().equals(cell.getOrderIndex())) {
                        PickOrderDetailEntity detail = new PickOrderDetailEntity();
                        detail.setVchcode(order.getVchcode());
                        detail.setQty(cell.getPicked());
                        detail.setSkuid(cell.getSkuid());
                        detail.setPickingIndex(order.getPickingIndex());
                        List<CellBatchListEntity> batchlist = new ArrayList<>();
                        for (CellBatchListEntity orignalbatch : cell.getBatchlist()) {
                            // Batches with nothing picked are dropped, and each kept batch sends
                            // its picked count as qty.
                            if (orignalbatch.getPicked() != 0) {
                                CellBatchListEntity batch = new CellBatchListEntity();
                                batch.setBatchno(orignalbatch.getBatchno());
                                batch.setProducedate(orignalbatch.getProducedate());
                                batch.setExpirationdate(orignalbatch.getExpirationdate());
                                batch.setQty(orignalbatch.getPicked());
                                batchlist.add(batch);
                            }
                        }
                        detail.setBatchNos(batchlist);
                        details.add(detail);
                    }
                }
            }
        }
        updateWaveEntity.setDetails(details);
        return updateWaveEntity;
    }


    /**
     * Lists what must still move from shelves to the stock-out temporary area. For each good, the
     * remainder is qty minus offPiced, and a remainder of 0 adds nothing.
     */
    private List<ShelfSkuTransferRequestItemEntity> getDownShelfGoodNum(List<PickRouteShowEntity> allshelves) {
        List<ShelfSkuTransferRequestItemEntity> offShelves = new ArrayList<>();
        for (PickRouteShowEntity shelf : allshelves) {
            for (PickDetailReturnEntity goods : shelf.getmGoodsList()) {
                if (goods.getQty() - goods.getOffPiced() != 0) {
                    // Goods with protectdays above zero produce one item per batch, spread by
                    // order index. The others produce a single item with the good's own batch
                    // fields.
                    if (goods.getProtectdays() > 0) {
                        for (OrderIndexSkuQtyEntity orderindex : goods.getOrderNumber()) {
                            if (orderindex.getQty() - orderindex.getOffCount() != 0) {
                                // Worked example: an index with qty 5 and offCount 1 needs 4. A
                                // batch with qty 3 and picked 0 gives an item of 3, leaving 1. The
                                // next batch, with qty 6 and picked 2 (4 left), gives an item of
                                // 1.
                                double cellsurplus = orderindex.getQty() - orderindex.getOffCount();
                                for (CellBatchListEntity batch : orderindex.getBatchlist()) {
                                    if (batch.getQty() != 0 && cellsurplus != 0) {
                                        double off;
                                        if (batch.getQty() - batch.getPicked() <= cellsurplus) {
                                            off = batch.getQty() - batch.getPicked();
                                            cellsurplus -= batch.getQty() - batch.getPicked();
                                        } else {
                                            off = cellsurplus;
                                            cellsurplus = 0;
                                        }
                                        ShelfSkuTransferRequestItemEntity offshelf = new ShelfSkuTransferRequestItemEntity();
                                        // The target shelf is the stock-out temporary area of the
                                        // selected stock, looked up again for every item.
                                        offshelf.setOnshelfid(new ShelfQueryModel().GetTempWokingAreaID(Common.GetLoginInfo().getSelectStock().Id, TempWorkingAreaEnum.StockOut));
                                        // The per-batch branch takes the source shelf id from the
                                        // good, while the single-item branch takes it from the
                                        // shelf entry.
                                        offshelf.setDownshelfid(goods.getShelfid());
                                        offshelf.setSkuid(goods.getSkuid());
                                        offshelf.setUnitskuid(goods.getBaseunitskuid());
                                        offshelf.setAssqty(off);
                                        offshelf.setBatchno(batch.getBatchno());
                                        offshelf.setProducedate(batch.getProducedate());
                                        offshelf.setExpirationdate(batch.getExpirationdate());
                                        offShelves.add(offshelf);
                                    }
                                }

                            }
                        }
                    } else {
                        ShelfSkuTransferRequestItemEntity offshelf = new ShelfSkuTransferRequestItemEntity();
                        offshelf.setOnshelfid(new ShelfQueryModel().GetTempWokingAreaID(Common.GetLoginInfo().getSelectStock().Id, TempWorkingAreaEnum.StockOut));
                        offshelf.setDownshelfid(shelf.getShelfid());
                        offshelf.setSkuid(goods.getSkuid());
                        offshelf.setUnitskuid(goods.getBaseunitskuid());
                        offshelf.setAssqty(goods.getQty() - goods.getOffPiced());
                        offshelf.setProducedate(goods.getProducedate());
                        offshelf.setBatchno(goods.getBatchno());
                        offshelf.setExpirationdate(goods.getExpirationdate());
                        offShelves.add(offshelf);
                    }
                }
            }
        }
        return offShelves;
    }

    private PickDetailEntity initOrderDetail(PickDetailEntity orderdetail) {
        // Sorts the orders and then merges duplicate wave lines. Both steps change the passed
        // object in place, and the same object is returned.
        PickDetailEntity detail = combineOrderSkuNum(orderPickDetail(orderdetail));
        return detail;
    }

    private List<String> getVchcode(PickDetailEntity detail) {
        List<String> Vchcode = new ArrayList<>();
        // Collects vchcodes only from orders whose wave details list is non-empty.
        for (PickOrderEntity order : detail.Details) {
            if (order.getWaveDetails() != null && order.getWaveDetails().size() != 0) {
                Vchcode.add(order.getVchcode());
            }
        }
        return Vchcode;
    }

    private PickDetailEntity orderPickDetail(PickDetailEntity pic) {
        Collections.sort(pic.getDetails(), new Comparator<PickOrderEntity>() {
            @Override
            public int compare(PickOrderEntity lhs, PickOrderEntity rhs) {
                // Orders are sorted by the integer in the last three characters of their picking
                // index. For example, "X012" gives 12 and "X003" gives 3, so X003 comes first.
                // Each picking index needs at least three characters, and those must parse as an
                // int.
                int index1 = Integer.parseInt(lhs.getPickingIndex().substring(lhs.getPickingIndex().length() - 3));
                int index2 = Integer.parseInt(rhs.getPickingIndex().substring(rhs.getPickingIndex().length() - 3));
                return index1 - index2;
            }
        });
        return pic;
    }

    private PickDetailEntity combineOrderSkuNum(PickDetailEntity pic) {
        // For each order, merges wave lines that share a SKU, batch number, produce date and
        // expiration date, and replaces the order's wave details with the merged list.
        for (PickOrderEntity order : pic.Details) {
            List<SkuListEntity> curOrderskulist = new ArrayList<>();
            for (SkuListEntity sku : order.getWaveDetails()) {
                // Uses SkuListEntity.equals for the uniqueness test. Each kept line is a fresh
                // zero-quantity copy, so the sums below start from 0.
                if (!curOrderskulist.contains(sku)) {
                    curOrderskulist.add(initSkuListEntity(sku));
                }
            }
            for (SkuListEntity sku : order.getWaveDetails()) {
                for (SkuListEntity actual : curOrderskulist) {
                    // Worked example: two lines of SKU S in batch B with qty 2 and 3 become one
                    // line with qty 5. The cast to long drops any fractional part of the sum.
                    if (sku.getSkuid().equals(actual.getSkuid()) && sku.getBatchno().equals(actual.getBatchno())
                            && sku.getProducedate().equals(actual.getProducedate()) && sku.getExpirationdate().equals(actual.getExpirationdate())) {
                        actual.setQty((long) (actual.getQty() + sku.getQty()));
                    }
                }
            }
            order.setWaveDetails(curOrderskulist);
        }
        return pic;
    }

    /**
     * The copy is expressed in the base unit: unit SKU id, unit name and barcode are taken from
     * the base unit fields, urate is 1, and qty and unitqty are 0.
     */
    private SkuListEntity initSkuListEntity(SkuListEntity entity) {
        SkuListEntity sku = new SkuListEntity();
        sku.setUnitqty(0);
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
        sku.setUnitskuid(entity.getBaseunitskuid());
        sku.setUrate(1);
        sku.setUnitskubarcode(entity.getBarcode());
        sku.setBaseunitname(entity.getBaseunitname());
        sku.setUnitname(entity.getBaseunitname());
        sku.setBatchno(entity.getBatchno());
        sku.setProducedate(entity.getProducedate());
        sku.setExpirationdate(entity.getExpirationdate());
        sku.setQty(0);
        return sku;
    }

    private void getRoutedPlan(String waveid) {
        PickDetailReqEntity pickDetailReqEntity = new PickDetailReqEntity();
        pickDetailReqEntity.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        // The source code is sent exactly as written, with the given id as its source id and the
        // selected stock as ktypeid.
        pickDetailReqEntity.setSource("1010");
        pickDetailReqEntity.setSourceid(waveid);

        mView.setLoadingIndicator(true);
        mModel.doRoutedPlan(pickDetailReqEntity, new IBaseModel.IRequestCallback<GetPickDetailReturnEntity>() {
            @Override
            public void Success(GetPickDetailReturnEntity result) {
                mView.setLoadingIndicator(false);
                if (result.getResult() != null && result.getResult().size() != 0) {
                    // Rows are merged before allocation, so each shelf, SKU and batch appears
                    // once.
                    assembleShelfList(combineRoutePlanData(result.Result));
                } else {
                    mView.showTipsDialog("规划数据为空,请查看波次商品是否下架完成,如下架完成,请确认提交", "波次拣货", "确认");
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                mView.showRoutePlanFailDialog("波次详情", errorMsg, "退出");
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    private void assembleShelfList(List<PickDetailReturnEntity> routedList) {
        // For each order, takes the planned shelf rows that match its wave lines by SKU, batch and
        // dates, then merges the result. routedList is shared across orders and its unitqty is
        // used up as it goes, so orders earlier in the sort get stock first.
        for (PickOrderEntity order : mOrderDetail.Details) {
            List<PickDetailReturnEntity> orderShelfPicked = new ArrayList<>();
            for (SkuListEntity sku : order.getWaveDetails()) {
                for (PickDetailReturnEntity routed : routedList) {
                    if (sku.getQty() != 0) {
                        if (routed.getUnitqty() != 0) {
                            if (sku.getSkuid().equals(routed.getSkuid()) && sku.getBatchno().equals(routed.getBatchno()) && sku.getProducedate().equals(routed.getProducedate())
                                    && sku.getExpirationdate().equals(routed.getExpirationdate())) {
                                // Worked example: a wave line needs 5 and the rows have 3 and 4.
                                // The first row gives 3, leaving 2 needed and the row at 0. The
                                // second row gives 2 and is left with 2 for later orders.
                                if (sku.getQty() < routed.getUnitqty()) {
                                    orderShelfPicked.add(getPickDetails(routed, sku, sku.getQty()));
                                    routed.setUnitqty(routed.getUnitqty() - sku.getQty());
                                    sku.setQty(0);
                                } else {
                                    orderShelfPicked.add(getPickDetails(routed, sku, routed.getUnitqty()));
                                    sku.setQty(sku.getQty() - routed.getUnitqty());
                                    routed.setUnitqty(0);
                                }
                            }
                        }
                    } else {
                        // Once a wave line needs nothing more, the remaining rows are skipped for
                        // that line.
                        break;
                    }
                }
            }
            //单据商品数量合并
            List<PickDetailReturnEntity> baseUnitShelf = new ArrayList<>();
            // Merges this order's allocations by SKU, shelf, batch and dates. The copies start at
            // zero and the sums come from the matching originals.
            for (PickDetailReturnEntity entity : orderShelfPicked) {
                if (!baseUnitShelf.contains(entity)) {
                    baseUnitShelf.add(getConbimePickDetails(entity));
                }
            }
            for (PickDetailReturnEntity entity : baseUnitShelf) {
                    for (PickDetailReturnEntity original : orderShelfPicked) {
                        if (entity.getSkuid().equals(original.getSkuid()) && entity.getShelfid().equals(original.getShelfid()) && entity.getBatchno().equals(original.getBatchno())
                                && entity.getProducedate().equals(original.getProducedate()) && entity.getExpirationdate().equals(original.getExpirationdate())) {
                            entity.setUnitqty(entity.getUnitqty() + original.getUnitqty());
                            entity.setQty(entity.getQty() + original.getQty());
                        }
                    }
            }
            order.setPickedSkuList(baseUnitShelf);
        }
        // Shelves are laid out in the order in which their names first appear in the merged route
        // plan.
        loadShelfList(shelfOrderList(routedList));
    }

    private void loadShelfList(List<String> shelfOrderList) {
        // For each shelf name, collects every order's picked goods on that shelf. Each good gets a
        // new order-index entry for that order, and shelves with no goods are left out.
        for (String shelf : shelfOrderList) {
            int totalQty = 0;
            List<PickDetailReturnEntity> mGoodsList = new ArrayList<>();
            PickRouteShowEntity show = new PickRouteShowEntity();
            for (PickOrderEntity order : mOrderDetail.Details) {
                boolean orderAdd = false;
                for (PickDetailReturnEntity pick : order.getPickedSkuList()) {
                    if (pick.getShelffullname().equals(shelf)) {
                        totalQty += pick.getUnitqty();
                        orderAdd = true;
                        show.setShelfid(pick.getShelfid());
                        List<OrderIndexSkuQtyEntity> ordernum;
                        if (pick.getOrderNumber() != null) {
                            ordernum = pick.getOrderNumber();
                        } else {
                            ordernum = new ArrayList<>();
                        }
                        OrderIndexSkuQtyEntity orderIndexSkuQtyEntity = new OrderIndexSkuQtyEntity();
                        orderIndexSkuQtyEntity.setOrderIndex(order.getPickingIndex());
                        orderIndexSkuQtyEntity.setQty(pick.getUnitqty());
                        orderIndexSkuQtyEntity.setSkuid(pick.getSkuid());
                        // Only batch-managed goods get a batch list, holding one batch flagged as
                        // original with the allocated quantity.
                        if(pick.getProtectdays()>0){
                            List<CellBatchListEntity> cellbatchlist = new ArrayList<>();
                            CellBatchListEntity cellbatch = new CellBatchListEntity();
                            cellbatch.setBatchno(pick.getBatchno());
                            cellbatch.setProducedate(pick.getProducedate());
                            cellbatch.setExpirationdate(pick.getExpirationdate());
                            cellbatch.setQty(pick.getUnitqty());
                            cellbatch.setOrignalBatch(true);
                            cellbatchlist.add(cellbatch);
                            orderIndexSkuQtyEntity.setBatchlist(cellbatchlist);
                        }
                        ordernum.add(orderIndexSkuQtyEntity);
                        pick.setOrderNumber(ordernum);
                        mGoodsList.add(pick);
                    }
                }
                // orderNum counts the orders that have at least one good on this shelf, not the
                // goods.
                if (orderAdd) {
                    show.setOrderNum(show.getOrderNum() + 1);
                }
            }
            if (mGoodsList.size() != 0) {
                // A new shelf starts with unPicked equal to its total, so nothing counts as picked
                // yet.
                show.setUnPicked(totalQty);
                show.setTotalGoods(totalQty);
                show.setPickState(false);
                show.setShelffullname(shelf);
                show.setmGoodsList(mGoodsList);
                // Entries are appended to the existing shelfRouteList, which is not cleared first.
                shelfRouteList.add(show);
            }
        }
        // The goods are merged per shelf before the list is handed on to the view.
        combineOrderIndex();
        loadPickShelfData(shelfRouteList);

    }

    private PickDetailReturnEntity getPickDetails(PickDetailReturnEntity entity, SkuListEntity skuListEntity, double qty) {
        // Copies a route-plan row with qty and unitqty set to the allocated amount and urate fixed
        // at 1. The image, barcodes, base unit name and isfillbatchno come from the order's wave
        // line.
        PickDetailReturnEntity item = new PickDetailReturnEntity();
        item.setPropname2(entity.getPropname2());
        item.setPropname1(entity.getPropname1());
        item.setPtypename(entity.getPtypename());
        item.setImageurl(skuListEntity.getImageurl());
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
        item.setQty(qty);
        item.setUnitqty(qty);
        item.setBarcode(skuListEntity.getBarcode());
        item.setUnitskubarcode(skuListEntity.getUnitskubarcode());
        item.setBaseunitname(skuListEntity.getBaseunitname());
        item.setBatchno(entity.getBatchno());
        item.setProducedate(entity.getProducedate());
        item.setExpirationdate(entity.getExpirationdate());
        item.setIsfillbatchno(skuListEntity.getIsfillbatchno());
        item.setProtectdays(entity.getProtectdays());
        item.setUnitinfos(entity.getUnitinfos());
        item.setPtypeid(entity.getPtypeid());
        return item;

    }


    private List<String> shelfOrderList(List<PickDetailReturnEntity> content) {
        // Keeps the first occurrence of each shelf name. For example, rows on A, B, A, C give the
        // route A, B, C.
        List<String> shelfOrderList = new ArrayList<>();
        for (PickDetailReturnEntity item : content) {
            if (!shelfOrderList.contains(item.getShelffullname())) {
                shelfOrderList.add(item.getShelffullname());
            }
        }
        return shelfOrderList;
    }

    /*
       * 合并单据号，规划线路为维度
       */
    private void combineOrderIndex() {
        // Runs once per shelf: optionally blanks the batch fields, merges the goods, then merges
        // each good's order-index entries and their batches.
        for (PickRouteShowEntity shelf : shelfRouteList) {
            List<PickDetailReturnEntity> goodsList = new ArrayList<>();
            // With the modify-batch setting on, the batch fields are cleared and goods are merged
            // by SKU alone, so different batches of one SKU become one good.
            if(Common.getSystemConfigData().isIsmodifybatch()){
                for (PickDetailReturnEntity goods : shelf.getmGoodsList()) {
                    goods.setProducedate("");
                    goods.setBatchno("");
                    goods.setExpirationdate("");
                }
            }

            //该货位商品去重
            for (PickDetailReturnEntity goods : shelf.getmGoodsList()) {
                // Uses PickDetailReturnEntity.equals for the uniqueness test. The copy starts with
                // qty 0 and a new order-number list, so it does not share the source's list.
                if (!goodsList.contains(goods)) {
                    PickDetailReturnEntity shelfgood = getConbimePickDetails(goods);
                    shelfgood.setOrderNumber(new ArrayList<OrderIndexSkuQtyEntity>());
                    goodsList.add(shelfgood);
                }
            }
            //各生产日期的同种商品合计
            for (PickDetailReturnEntity singlsku : goodsList) {
                for (PickDetailReturnEntity goods : shelf.getmGoodsList()) {
                    if(Common.getSystemConfigData().isIsmodifybatch()){
                        if(singlsku.getSkuid().equals(goods.getSkuid())){
                            singlsku.setQty(singlsku.getQty() + goods.getQty());
                            // Adds copies of the source's order-index entries, so the later
                            // merging leaves the originals untouched.
                            for (OrderIndexSkuQtyEntity orderindex : goods.getOrderNumber()) {
                                singlsku.getOrderNumber().add(getOrderindex(orderindex));
                            }
                        }
                    }else{
                        if (singlsku.getSkuid().equals(goods.getSkuid()) && singlsku.getBatchno().equals(goods.getBatchno())
                                && singlsku.getProducedate().equals(goods.getProducedate()) && singlsku.getExpirationdate().equals(goods.getExpirationdate())) {
                            singlsku.setQty(singlsku.getQty() + goods.getQty());
                            for (OrderIndexSkuQtyEntity orderindex : goods.getOrderNumber()) {
                                singlsku.getOrderNumber().add(getOrderindex(orderindex));
                            }
                        }
                    }
                }
            }
            //单据号去重并合计数量和批次
            for (PickDetailReturnEntity sku : goodsList) {
                List<OrderIndexSkuQtyEntity> cellIndex = new ArrayList<>();
                for (OrderIndexSkuQtyEntity cellindex : sku.getOrderNumber()) {
                    // Each distinct entry gets a zero-quantity cell with no batch list. That is
                    // why the first matching entry below hands over its list object.
                    if (!cellIndex.contains(cellindex)) {
                        cellIndex.add(getCellIndex(cellindex.getOrderIndex(), cellindex.getSkuid()));
                    }
                }
                for (OrderIndexSkuQtyEntity curcellindex : cellIndex) {
                    for (OrderIndexSkuQtyEntity cellindex : sku.getOrderNumber()) {
                        if (curcellindex.getOrderIndex().equals(cellindex.getOrderIndex())) {
                            curcellindex.setQty(curcellindex.getQty() + cellindex.getQty());
                            // The first match adopts that entry's batch list itself. Later matches
                            // add qty to an equal batch, or append a new batch to that same list.
                            if (curcellindex.getBatchlist() == null) {
                                curcellindex.setBatchlist(cellindex.getBatchlist());
                            } else {
                                for (CellBatchListEntity batch : cellindex.getBatchlist()) {
                                    if (curcellindex.getBatchlist().contains(batch)) {
                                        for (CellBatchListEntity currenbatch : curcellindex.getBatchlist()) {
                                            if ((batch.getBatchno().equals(currenbatch.getBatchno())) && (batch.getProducedate().equals(currenbatch.getProducedate())) && (batch.getExpirationdate().equals(currenbatch.getExpirationdate()))) {
                                                currenbatch.setQty(currenbatch.getQty() + batch.getQty());
                                            }
                                        }
                                    } else {
                                        curcellindex.getBatchlist().add(batch);
                                    }
                                }
                            }
                            // The original batch list is set to the same list object as the batch
                            // list, not to a copy.
                            curcellindex.setOriginalbatchlist(curcellindex.getBatchlist());
                        }
                    }
                }
                sku.setOrderNumber(cellIndex);
            }
            shelf.setmGoodsList(goodsList);
        }
    }

    private OrderIndexSkuQtyEntity getOrderindex(OrderIndexSkuQtyEntity orderindex) {
        // Copies the SKU, picked count, order index and qty, and copies each batch's qty, dates,
        // batch number and original flag. offCount, and each batch's picked and celloffcount, are
        // not copied. A null batch list becomes an empty one.
        OrderIndexSkuQtyEntity newOrderIndex = new OrderIndexSkuQtyEntity();
        newOrderIndex.setSkuid(orderindex.getSkuid());
        newOrderIndex.setPicked(orderindex.getPicked());
        newOrderIndex.setOrderIndex(orderindex.getOrderIndex());
        newOrderIndex.setQty(orderindex.getQty());
        List<CellBatchListEntity> batchListEntityList = new ArrayList<>();
        if (orderindex.getBatchlist() != null) {
            for (CellBatchListEntity batch : orderindex.getBatchlist()) {
                CellBatchListEntity newbatch = new CellBatchListEntity();
                newbatch.setQty(batch.getQty());
                newbatch.setExpirationdate(batch.getExpirationdate());
                newbatch.setProducedate(batch.getProducedate());
                newbatch.setBatchno(batch.getBatchno());
                newbatch.setOrignalBatch(batch.isOrignalBatch());
                batchListEntityList.add(newbatch);
            }
        }
        newOrderIndex.setBatchlist(batchListEntityList);
        return newOrderIndex;
    }

    private OrderIndexSkuQtyEntity getCellIndex(String orderindex, String skuid) {
        // A zero-quantity cell for one order index and SKU, with its batch list left unset.
        OrderIndexSkuQtyEntity cell = new OrderIndexSkuQtyEntity();
        cell.setQty(0);
        cell.setOrderIndex(orderindex);
        cell.setPicked(0);
        cell.setSkuid(skuid);
        return cell;
    }

    private PickDetailReturnEntity getConbimePickDetails(PickDetailReturnEntity entity) {
        // Copies a row with qty and unitqty set to 0 so they can be summed, and keeps the source's
        // urate. The orderNumber list is the source's own list object until a caller replaces it.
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
        item.setUrate(entity.getUrate());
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
        item.setIsfillbatchno(entity.isIsfillbatchno());
        item.setProtectdays(entity.getProtectdays());
        item.setUnitinfos(entity.getUnitinfos());
        item.setPtypeid(entity.getPtypeid());
        return item;
    }

    @Override
    public void loadPickShelfData(List<PickRouteShowEntity> shelflist) {
        // Replaces the list reference, so the marking and submit methods act on this list from
        // here on.
        shelfRouteList = shelflist;
        mView.showShelfList(shelfRouteList, getVchcode(mOrderDetail));
    }

    @Override
    public void loadHangDraft() {
        try{
            mView.setLoadingIndicator(true);
            // Restores a hung-up task from the record in the shared holder. The order detail is
            // rebuilt with initOrderDetail, while the saved shelf list is used as it is, with no
            // new route-plan request.
            ComHangeRecordEntity record = (ComHangeRecordEntity) DataTransferHolder.getInstance().getData("hangedata");
            PickHangeRecordEntity draft = JSON.parseObject(record.getDraft(), PickHangeRecordEntity.class);
            mOrderDetail = initOrderDetail(draft.getOriderdetail());
            loadPickShelfData(draft.getMultshlefList());
            mView.showWaveName(mOrderDetail.getPickNumber());
            // The stored hang data is cleared only after the draft has loaded.
            ComHangDataSaveHelper.clearHangData(HangeTypeEnum.MULTPICK);
        }catch (Exception e){
            return;
        }finally {
            mView.setLoadingIndicator(false);
        }
    }

    @Override
    public void getPickRoutedPlan() {
        // The wave detail placed in the shared holder is read, sorted and merged. Its child id
        // then becomes the route-plan source id.
        PickDetailEntity orderdetail = (PickDetailEntity) DataTransferHolder.getInstance().getData("wavedetail");
        mOrderDetail = initOrderDetail(orderdetail);
        getRoutedPlan(mOrderDetail.getChildId());
        // The wave name is shown at once, before the route plan answers.
        mView.showWaveName(mOrderDetail.getPickNumber());
    }

    @Override
    public PickHangeRecordEntity getHangData() {
        // Packs the current shelf list and order detail, keyed by the wave id, for saving as a
        // hang-up draft.
        return Common.getCurrenPickHangData(shelfRouteList, null, mOrderDetail, mOrderDetail.getId());
    }

    private List<PickDetailReturnEntity> combineRoutePlanData(List<PickDetailReturnEntity> routedlist) {
        // Merges rows that share a base unit SKU, shelf, batch number and dates. The uniqueness
        // test uses equals, while the sums use these explicit fields.
        List<PickDetailReturnEntity> combineRouted = new ArrayList<>();
        for (PickDetailReturnEntity shelf : routedlist) {
            if (!combineRouted.contains(shelf)) {
                combineRouted.add(getConbimePickDetails(shelf));
            }
        }
        for (PickDetailReturnEntity shelf : combineRouted) {
            for (PickDetailReturnEntity shelf1 : routedlist) {
                // Worked example: two rows for SKU S on shelf A, batch B, with unitqty 2 and 3
                // merge into one row with unitqty 5, and their qty values are summed the same way.
                if (shelf.getBaseunitskuid().equals(shelf1.getBaseunitskuid()) && shelf.getShelfid().equals(shelf1.getShelfid()) && shelf.getBatchno().equals(shelf1.getBatchno())
                        && shelf.getProducedate().equals(shelf1.getProducedate()) && shelf.getExpirationdate().equals(shelf1.getExpirationdate())) {
                    shelf.setQty(shelf.getQty() + shelf1.getQty());
                    shelf.setUnitqty(shelf.getUnitqty() + shelf1.getUnitqty());
                }
            }
        }
        return combineRouted;
    }


}
