/*
 * Drives the receipt bill list screen between the view and ReceiptListModel. Bills are fetched 20
 * per page into one list that is handed to the view on every change; a bill's isCheck flag carries
 * its selection. Before a receipt task is started, the checked bills must share one status and one
 * task id. Then createReceiptTask opens the existing task, cancels a status-4 task and then opens
 * it, or creates a new task from the checked vch codes. The filter sections are built from the
 * server's unit and operator lists plus fixed status items.
 */
package com.nordenia.clouderpwms.activity.refactor.receipt.receiptlist;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.stockin.ReceipBillListRequestEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.GetOperatorUnitEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.GetReceiptBillListEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.GetTaskIdEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.OperatorEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceipBillListEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.RecipientScreenEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.UnitEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.recipientItem;
import com.nordenia.clouderpwms.entity.enums.BillSourceTypeEnum;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ReceiptListPresenter implements IReceiptListContract.Presenter {
    private IReceiptListContract.View mView;
    private IReceiptListContract.Model mModel;
    /**
     * 0 means a refresh and anything higher means load-more; completeLoad uses it to choose
     * between endRefresh and endLoadMore.
     */
    private int pageIndex = 0;
    /**
     * The same list instance is passed to showReceiptList every time, so the view always sees the
     * accumulated pages.
     */
    private List<ReceipBillListEntity> receiptBillListEntities = new ArrayList<>();
    /**
     * combineFilterList appends its three sections here, and getFilterList hands this same list
     * out.
     */
    private List<RecipientScreenEntity> filterList = new ArrayList<>();

    public ReceiptListPresenter(IReceiptListContract.View mView) {
        this.mView = mView;
        mModel = new ReceiptListModel();
    }


    @Override
    public void refreshReceiptList(String number, String vchType, long bTypeId, long eTypeId, String status) {
        // Both resets happen before the request, so page 0 replaces the list instead of adding to
        // it.
        pageIndex = 0;
        receiptBillListEntities.clear();
        getReceiptList(getRequestEntity(number, vchType, bTypeId, eTypeId, status));
    }


    private ReceipBillListRequestEntity getRequestEntity(String number, String vchType, long bTypeId, long eTypeId, String status) {
        ReceipBillListRequestEntity requestEntity = new ReceipBillListRequestEntity();
        requestEntity.setNumber(number);
        requestEntity.setBtypeid(bTypeId);
        requestEntity.setEtypeid(eTypeId);
        requestEntity.setProcessstatus(status);
        requestEntity.setVchtype(vchType);
        // The page index is read when the entity is built, so loadMoreReceiptList must raise it
        // before calling this method.
        requestEntity.setPageindex(pageIndex);
        requestEntity.setPagesize(20);
        // Every list request is limited to the stock selected in the login info.
        requestEntity.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        return requestEntity;
    }

    @Override
    public void loadMoreReceiptList(String number, String vchType, long bTypeId, long eTypeId, String status) {
        // The index is raised before the request. A failed request lowers it again, while an empty
        // page keeps it raised, so the next load-more asks for the page after it.
        pageIndex += 1;
        getReceiptList(getRequestEntity(number, vchType, bTypeId, eTypeId, status));
    }

    private void getReceiptList(final ReceipBillListRequestEntity requestEntity) {
        mView.clearEditText();
        mView.setLoadingIndicator(true);
        mModel.getReceiptList(requestEntity, new IBaseModel.IRequestCallback<GetReceiptBillListEntity>() {
            @Override
            public void Success(GetReceiptBillListEntity content) {
                // A null or empty page on load-more leaves the list as it is. On refresh, the list
                // is emptied, shown and a toast is raised. The early return skips completeLoad
                // here, and the two branches call endLoadMore or endRefresh themselves.
                if (content.Result == null || content.Result.size() == 0) {
                    if (pageIndex > 0) {
                        mView.endLoadMore();
                    } else {
                        receiptBillListEntities.clear();
                        mView.showReceiptList(receiptBillListEntities);
                        mView.toastMsg("没有匹配的单据");
                        mView.endRefresh();
                    }
                    return;
                } else {
                    // Page 0 replaces what is held; later pages are appended after the bills
                    // already loaded.
                    if (pageIndex == 0) {
                        receiptBillListEntities.clear();
                    }
                }
                for (int i = 0; i < content.Result.size(); i++) {
                    ReceipBillListEntity billListEntity = content.Result.get(i);
                    // For vchtype "21", every bill on the page has isshowUnit set to false before
                    // it is added.
                    if (requestEntity.getVchtype().equals("21")) {
                        billListEntity.setIsshowUnit(false);
                    }
                    receiptBillListEntities.add(billListEntity);
                }
                mView.showReceiptList(receiptBillListEntities);
                completeLoad();
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showRequestFailDialog("收货入库提示", errorMsg, "确定");
                mView.setLoadingIndicator(false);
                completeLoad();
                if (pageIndex > 0) {
                    pageIndex -= 1;
                }
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
                completeLoad();
            }
        });
    }

    private void completeLoad() {
        // For example, after a refresh pageIndex is 0 and endRefresh is called; after one
        // load-more it is 1 and endLoadMore is called.
        if (pageIndex > 0) {
            mView.endLoadMore();
        } else {
            mView.endRefresh();
        }
    }

    @Override
    public void selectAllReceipt(boolean isCheck) {
        // Sets or clears isCheck on every loaded bill, then redraws the list.
        for (ReceipBillListEntity billListEntity : receiptBillListEntities) {
            if (isCheck) {
                billListEntity.isCheck = true;
            } else {
                billListEntity.isCheck = false;
            }
        }
        mView.showReceiptList(receiptBillListEntities);
    }

    @Override
    public void setBillCheckStatus(long vchcode, boolean check) {
        // Only the first bill with a matching vchcode changes; if none matches, the list is still
        // redrawn unchanged.
        for (ReceipBillListEntity bill : receiptBillListEntities) {
            if (bill.getVchcode() == vchcode) {
                bill.isCheck = check;
                break;
            }
        }
        mView.showReceiptList(receiptBillListEntities);
    }

    /**
     * 判断是否有选中的任务
     */
    private ReceipBillListEntity hasSelectedItemGotoTaskDetailsPage() {
        // Returns the first checked bill whose task id is not null, "0" or empty, or null when no
        // checked bill has a task.
        for (ReceipBillListEntity billListEntity : receiptBillListEntities) {
            if (billListEntity.isCheck && billListEntity.getTaskid() != null && !billListEntity.getTaskid().equals("0") && !billListEntity.getTaskid().equals("")) {
                return billListEntity;
            }
        }
        return null;
    }

    @Override
    public void createReceiptTask(final String receiptType) {
        // Once the selection passes, every checked bill has the same normalised task id. So a
        // non-null result below means all checked bills belong to that one task, and null means
        // none has a task.
        if (judeBillSelectStatus()) {
            ReceipBillListEntity checkedTask = hasSelectedItemGotoTaskDetailsPage();
            if (checkedTask != null) {
                // Only the operator recorded on the bill may continue; anyone else gets a dialog,
                // and no request is made.
                if (checkedTask.getOperateEtypeId().equals(Common.GetLoginInfo().getId())) {
                    // A task in status 4 must be cancelled on the server before its detail page
                    // opens; a task in any other status opens directly.
                    if (checkedTask.getStatus() == 4) {
                        cancelHangUpTask(checkedTask.getTaskid(), receiptType);
                    } else {
                        mView.startReceiptTaskDetailActivity(receiptType, checkedTask.getTaskid());
                    }


                } else {
                    mView.showRequestFailDialog("收货入库提示", "该订单操作员与当前登录操作员不符，无法收货", "确定");
                }
            } else {
                // When no task exists yet, the checked vch codes are collected in list order and
                // serialised with fastjson, e.g. 101 and 102 become [101,102].
                List<Long> vchcodes = new ArrayList<>();
                for (ReceipBillListEntity billListEntity : receiptBillListEntities) {
                    if (billListEntity.isCheck) {
                        vchcodes.add(billListEntity.getVchcode());
                    }
                }

                mView.setLoadingIndicator(true);
                mModel.createReceiptTask(JSON.toJSONString(vchcodes), receiptType, new IBaseModel.IRequestCallback<GetTaskIdEntity>() {
                    @Override
                    public void Success(GetTaskIdEntity content) {
                        // A success response without a Result still counts as a failure here, and
                        // no page is opened.
                        if (content.Result == null) {
                            mView.showRequestFailDialog("收货入库提示", "创建收货任务失败", "确定");
                            return;
                        }
                        mView.startReceiptTaskDetailActivity(receiptType, String.valueOf(content.Result.getTaskid()));
                    }

                    @Override
                    public void Failed(String data, String errorMsg) {
                        mView.showRequestFailDialog("收货入库提示", errorMsg, "确定");

                    }

                    @Override
                    public void Completed() {
                        // The indicator is turned off only in Completed, for success and failure
                        // alike.
                        mView.setLoadingIndicator(false);
                    }
                });
            }
        }
    }

    /**
     * 筛选数据
     */
    @Override
    public void requestFilterData(final String receiptType) {
        // No loading indicator is used for this request, and Completed does nothing.
        mModel.getReceiptFilterList(new IBaseModel.IRequestCallback<GetOperatorUnitEntity>() {

            @Override
            public void Success(GetOperatorUnitEntity content) {
                // combineFilterList reads Result's unit and operator lists, so it is only called
                // when Result is present.
                if (content.Result == null) {
                    mView.showRequestFailDialog("收货入库提示", "获取筛选条件失败", "确定");
                    return;
                }
                combineFilterList(content, receiptType);
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showRequestFailDialog("收货入库提示", errorMsg, "确定");
            }

            @Override
            public void Completed() {

            }

        });

    }

    /**
     * 获取筛选列表
     */
    @Override
    public List<RecipientScreenEntity> getFilterList() {
        // The live list is returned, so a caller's changes to isShow act on the presenter's own
        // filter state.
        return filterList;
    }

    /**
     * 重置筛选条件
     */
    @Override
    public void resetFilterData() {
        // Clears isShow on every item of every section, then redraws the filters and tells the
        // view to reset.
        for (RecipientScreenEntity screen : filterList) {
            for (recipientItem screenitem : screen.getmItemName()) {
                if (screenitem.isShow) {
                    screenitem.isShow = false;
                }
            }

        }
        mView.showFilterDataList(filterList);
        mView.resetFilter();
    }

    /**
     * 判断勾选的订单是否合理：收货状态相同，任务id相同
     */
    private boolean judeBillSelectStatus() {
        boolean isEmptySelect = true;
        // 3 表示尚未取得第一张勾选单据的状态
        long persistStatus = 3L;
        // The first pass checks that every checked bill has the status of the first checked bill,
        // and stops at the first mismatch with a dialog.
        for (int i = 0; i < receiptBillListEntities.size(); i++) {
            if (receiptBillListEntities.get(i).isCheck) {
                isEmptySelect = false;
                if (persistStatus == 3L) {
                    persistStatus = receiptBillListEntities.get(i).getStatus();
                } else {
                    if (persistStatus != receiptBillListEntities.get(i).getStatus()) {
                        mView.showRequestFailDialog("收货入库提示", "不同收货状态不能同时选择", "确定");
                        return false;
                    }
                }
            }
        }
        // This runs after the status pass, so when nothing is checked the loop above never fails
        // and the toast is shown instead.
        if (isEmptySelect) {
            mView.toastMsg("当前没有勾选任何单据");
            return false;
        }

        // Second pass: checked bills must share a task id. A null, "0" or empty id counts as no
        // task, and bills without a task cannot be mixed with bills that have one.
        String persistTaskId = null;
        for (int i = 0; i < receiptBillListEntities.size(); i++) {
            if (receiptBillListEntities.get(i).isCheck) {
                String taskId = receiptBillListEntities.get(i).getTaskid();
                // A null id and "0" both become "", so they match each other. For example, "" and
                // "12" differ and stop the selection with a dialog.
                if (taskId == null || taskId.equals("0")) {
                    taskId = "";
                }
                if (persistTaskId == null) {
                    persistTaskId = taskId;
                } else {
                    if (!persistTaskId.equals(taskId)) {
                        mView.showRequestFailDialog("收货入库提示", "当前勾选单据的任务id不相同", "确定");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 合并筛选条件
     */
    private void combineFilterList(GetOperatorUnitEntity content, String receiptType) {

        //往来单位
        RecipientScreenEntity mUnit = new RecipientScreenEntity();
        List<recipientItem> mUnitList = new ArrayList<>();
        mUnit.setmSectionName("往来单位");
        // For the StockIn_Transfer receipt type the unit section is still added, but with no
        // items.
        if (!receiptType.equals(String.valueOf(BillSourceTypeEnum.StockIn_Transfer.getValue()))) {
            for (UnitEntity unitEntity : content.Result.getBtypes()) {
                recipientItem unitItem = new recipientItem();
                unitItem.id = unitEntity.id;
                unitItem.name = unitEntity.name;
                mUnitList.add(unitItem);
            }
        }

        mUnit.setmItemName(mUnitList);
        // Sections are appended in a fixed order: units, then receipt status, then operators.
        filterList.add(mUnit);

        //收货状态
        RecipientScreenEntity mReceipStatus = new RecipientScreenEntity();
        List<recipientItem> mReceipStatusList = new ArrayList<>();
        mReceipStatus.setmSectionName("收货状态");

        recipientItem status = new recipientItem();
        // The status items and their ids 0, 1 and 3 are fixed here and do not come from the server
        // response.
        status.id = 0L;
        status.name = "待收货";
        mReceipStatusList.add(status);

        recipientItem status1 = new recipientItem();
        status1.id = 1L;
        status1.name = "部分待收货";
        mReceipStatusList.add(status1);

        recipientItem status2 = new recipientItem();
        status2.id = 3L;
        status2.name = "全部";
        mReceipStatusList.add(status2);

        mReceipStatus.setmItemName(mReceipStatusList);
        filterList.add(mReceipStatus);


        //经手人
        RecipientScreenEntity mOperator = new RecipientScreenEntity();
        List<recipientItem> mOperatorList = new ArrayList<>();
        mOperator.setmSectionName("经手人");
        // Operator items come from the response's etypes, each keeping the server's id and name.
        for (OperatorEntity operatorEntity : content.Result.getEtypes()) {
            recipientItem operatorItem = new recipientItem();
            operatorItem.id = operatorEntity.id;
            operatorItem.name = operatorEntity.name;
            mOperatorList.add(operatorItem);
        }

        mOperator.setmItemName(mOperatorList);
        filterList.add(mOperator);

    }

    private void cancelHangUpTask(final String taskid, final String receiptType)
    {
        // The indicator is shown before the cancel request and hidden again in Completed.
        mView.setLoadingIndicator(true);
        mModel.cancelHangUpTask(taskid, new IBaseModel.IRequestCallback() {
            @Override
            public void Success(Object result) {
                // After a successful cancel, the detail page opens with the same task id.
                mView.startReceiptTaskDetailActivity(receiptType, taskid);
            }

            @Override
            public void Failed(String data, String errorMsg) {
                // A failure is shown only as a toast, and the user stays on the list.
                ToastUtil.show(errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

}
