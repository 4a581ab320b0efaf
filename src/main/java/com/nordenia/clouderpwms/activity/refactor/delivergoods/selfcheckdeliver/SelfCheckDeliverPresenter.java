/*
 * Runs a self-pickup dispatch check screen. Scanned freight bills are checked and collected into
 * orderDetail. Checkers and dispatch companies are fetched into lists kept in the same order as
 * the names the view shows, so submitOrders can map a chosen name back to its id. Submitting is a
 * chain: submitOrders fills checkSubEntity, doCheckBatchNumber asks for a batch number, and its
 * success calls submitDeliverOrder, which runs checkOut. After a successful checkout the presenter
 * builds print data or reloads a default batch and checker, then clears its cached state.
 */
package com.nordenia.clouderpwms.activity.refactor.delivergoods.selfcheckdeliver;

import com.nordenia.blueprinter.printTemplate.BluePrintDataEntity;
import com.nordenia.blueprinter.printTemplate.BluePrintDataItemEntity;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.returnshelftask.ReturnShelfTaskModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.returnshelftask.bean.ReturnShelfTaskSourceTypeEnums;
import com.nordenia.clouderpwms.entity.RequestEntity.sendgood.DeliverEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.DispatchCompanyEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.EtypesEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.FreightBillReturnEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.GetDispatchCompanyEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.GetEtypesEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.GetFreightBillEntity;
import com.nordenia.clouderpwms.entity.SelfCheckOrderEntity;
import com.nordenia.clouderpwms.entity.SelfCheckSubEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelfCheckDeliverPresenter implements ISelfCheckDeliverContract.Presenter {
    ISelfCheckDeliverContract.View mView;
    ISelfCheckDeliverContract.Model mModel;
    /**
     * Checkers, in the same index order as the names array passed to showCheckPopwindow;
     * submitOrders reads it to look up the chosen checker's id.
     */
    private List<EtypesEntity> mCheckList = new ArrayList<>();
    /**
     * Dispatch companies, kept in the same order as the names shown by showDispatchCompany;
     * submitOrders resolves the selected company's id from it.
     */
    private List<DispatchCompanyEntity> mCompanyList = new ArrayList<>();
    /**
     * Orders accepted by loadBillInfo, in scan order; deleteOrder removes by index and
     * submitDeliverOrder empties it after checkout succeeds.
     */
    private List<SelfCheckOrderEntity> orderDetail = new ArrayList<>();
    /**
     * Holds the last submitted form; doCheckBatchNumber writes the batch into it before checkout,
     * and the print data is read from it afterwards.
     */
    private SelfCheckSubEntity checkSubEntity=new SelfCheckSubEntity();

    public SelfCheckDeliverPresenter(ISelfCheckDeliverContract.View view){
        this.mView = view;
        mModel = new SelfCheckDeliverModel();
    }

    @Override
    public void doCheckBatchNumber(final SelfCheckSubEnum type) {
        // The flag is "false" only for DEFAULTBATCH, which just fetches and displays a batch
        // number; every other type asks with "true" and then continues into checkout.
        mView.setLoadingIndicator(true);
        String isupdate = "false";
        if (type.getIndex() == SelfCheckSubEnum.DEFAULTBATCH.getIndex()) {
            isupdate = "false";
        } else {
            isupdate = "true";
        }
        mModel.getCheckBatchNumber(isupdate, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
                mView.setCheckBatchNumber(result.Result);
                // Only a submit type moves on to checkout, so the batch must be stored on
                // checkSubEntity first; submitDeliverOrder sends that entity as it stands.
                if (type.getIndex() != SelfCheckSubEnum.DEFAULTBATCH.getIndex()) {
                    checkSubEntity.setBatch(result.Result);
                    submitDeliverOrder(type);
                }
            }

            @Override
            public void Failed(String data,String errorMsg) {
                ToastUtil.show(errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void doEtypes() {
        mView.setLoadingIndicator(true);
        mModel.getEtypes(new IBaseModel.IRequestCallback<GetEtypesEntity>() {
            @Override
            public void Success(GetEtypesEntity result) {
                // An empty or null result leaves mCheckList untouched and shows no popup.
                if (result.Result == null || result.Result.size() == 0)
                    return;
                if (mCheckList.size() != 0)
                    mCheckList.clear();
                // Each name in checkmans sits at the same index as its entity in mCheckList, so a
                // picked name can be matched back to its id.
                String[] checkmans = new String[result.Result.size()];
                for (int i = 0; i < checkmans.length; i++) {
                    mCheckList.add(result.Result.get(i));
                    checkmans[i] = result.Result.get(i).getFullname();
                }
                mView.showCheckPopwindow(checkmans);
            }

            @Override
            public void Failed(String data,String errorMsg) {
                ToastUtil.show(errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void getDeliverBillForCheck(final String code) {
        mView.setLoadingIndicator(true);
        mModel.getDeliverBillForCheck(code, new IBaseModel.IRequestCallback<GetFreightBillEntity>() {
            @Override
            public void Success(GetFreightBillEntity result) {
                if (result.Result == null) {
                    ToastUtil.show("获取物流单信息失败");
                    mView.showMsgDialog("", "获取物流单信息失败");
                } else {
                    // clearEditText runs after loadBillInfo has used the scanned code, including
                    // the accepted-order path, which returns early inside loadBillInfo.
                    loadBillInfo(result.Result, code);
                    mView.clearEditText();
                }
            }

            @Override
            public void Failed(String data,String errorMsg) {
                mView.showMsgDialog("", errorMsg);
                mView.clearEditText();
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void getDispatchCompany() {
        mView.setLoadingIndicator(true);
        mModel.getDispatchCompany(new IBaseModel.IRequestCallback<GetDispatchCompanyEntity>() {
            @Override
            public void Success(GetDispatchCompanyEntity entity) {
                // Reads entity.Result without a null check, so the model must always supply a
                // Result object on success.
                if (entity.Result.getDistributionCompanys() == null || entity.Result.getDistributionCompanys().size() == 0) {
                    mView.showMsgDialog("", "没有配送公司数据,请到erp上设置");
                } else {
                    if (mCompanyList.size() != 0)
                        mCompanyList.clear();
                    String[] companys = new String[entity.Result.getDistributionCompanys().size()];
                    for (int index = 0; index < companys.length; index++) {
                        mCompanyList.add(entity.Result.getDistributionCompanys().get(index));
                        companys[index] = entity.Result.getDistributionCompanys().get(index).getCompanyName();
                    }
                    mView.showDispatchCompany(companys);
                }
            }

            @Override
            public void Failed(String data,String errorMsg) {
                mView.showMsgDialog("", errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void defaultCheckPeople() {
        if (mCheckList.size() != 0)
            mCheckList.clear();
        EtypesEntity defEtype = new EtypesEntity();
        defEtype.setFullname(Common.GetLoginInfo().getAccount());
        defEtype.setId(Common.GetLoginInfo().getId());
        mCheckList.add(defEtype);
        mView.showCheckPeople(Common.GetLoginInfo().getAccount());
    }

    private void loadBillInfo(FreightBillReturnEntity bill, String freighno) {
        if (bill.getFreightcode().equals("xxzt")) {      //判断是否为线下自提物流单
            // Each vchcode is accepted once: a bill already in orderDetail is rejected before its
            // status is checked.
            for (SelfCheckOrderEntity order : orderDetail) {    //判断列表中是否有相同物流单
                if (order.getVchcode().equals(bill.vchcode)) {
                    mView.showMsgDialog("", "当前扫描物流单已经复核过");
                    return;
                }
            }
            // Only an unlocked bill whose refund status equals NORMAL's index is added. Status 1
            // or 2, or any locked bill, offers a return-shelf task. Status 3 shows a message. Any
            // other status adds nothing and shows nothing.
            if (bill.getRefundstatus() == OrderStatusEnum.NORMAL.getIndex() && !bill.getIslocked()) {  //判断订单是否退款和锁住
                SelfCheckOrderEntity order = new SelfCheckOrderEntity();
                order.setmWeight(bill.getInputweight());
                order.setmOrderNum(bill.getTradeid());
                order.setVchcode(bill.getVchcode());
                order.setFreightbtypeid(bill.getFreightbtypeid());
                orderDetail.add(order);
                // The view receives the whole list, so it can show both the count and the rows.
                mView.showOrderCount(orderDetail);
                return;
            } else if (bill.getRefundstatus() == 2 || bill.getRefundstatus() == 1 || bill.getIslocked()) {
                //创建返架任务
                mView.showCreateReturnShelfTaskDialog(freighno);
            } else if (bill.getRefundstatus() == 3) {   //订单是否退款、订单关闭等状态下不加入列表
                mView.showMsgDialog("", "订单退款关闭");
            }
            // Runs for every rejected status branch; the accepted branch returned above.
            mView.clearEditText();
        } else {
            mView.showMsgDialog("", "当前扫描物流单不是线下自提物流单");
        }
    }

    @Override
    public void deleteOrder(int position) {
        // position indexes orderDetail directly, so it must match the row order the view was
        // given.
        orderDetail.remove(position);
        mView.showOrderCount(orderDetail);
    }

    @Override
    public void submitOrders(SelfCheckSubEntity sub, SelfCheckSubEnum type) {
        // No break, so when several checkers share a name the last match sets the id. With no
        // match the id in sub is left unchanged.
        for (EtypesEntity etype : mCheckList) {
            if (etype.getFullname().equals(sub.getEtype().getFullname())) {
                sub.getEtype().setId(etype.getId());
            }
        }
        for (DispatchCompanyEntity dispatch : mCompanyList) {
            if (dispatch.getCompanyName().equals(sub.getDisCompany().getCompanyName())) {
                sub.getDisCompany().setId(dispatch.getId());
            }
        }
        // One DeliverEntity per scanned order, each carrying its vchcode and a fixed "false"
        // lock-continue flag.
        List<DeliverEntity> vchcodes = new ArrayList<>();
        for (SelfCheckOrderEntity order : orderDetail) {
            DeliverEntity deliver = new DeliverEntity();
            deliver.setDeliverid(order.getVchcode());
            deliver.setIslockcontiue("false");
            vchcodes.add(deliver);
        }
        // Takes the freight type from the first order, so at least one order must be scanned, or
        // get(0) throws IndexOutOfBoundsException.
        sub.setFreightbtypeid(orderDetail.get(0).getFreightbtypeid());
        sub.setVchcodes(vchcodes);
        // Stored before the batch request because the batch callback and the checkout both read
        // this field.
        checkSubEntity = sub;
        doCheckBatchNumber(type);
    }

    private void submitDeliverOrder(final SelfCheckSubEnum type) {
        mModel.checkOut(checkSubEntity, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
                // The server reports failure as the string "false" in Result, with the reason in
                // Msg; any other value counts as success.
                if (result.Result.equals("false")) {
                    ToastUtil.show(result.Msg);
                } else {
                    mView.showMsgDialog("", "复核发货成功");
                    // Cleared right away for both types; on the non-print branch
                    // defaultCheckPeople then refills it with the login user.
                    mCheckList.clear();
                    if (type.getIndex() == SelfCheckSubEnum.SUBPRINT.getIndex()) {
                        // Print data is built here, before orderDetail is cleared below, so its
                        // rows still list the orders just checked out.
                        mView.showBluePrintPage(getBuletoothPrintData());
                    } else {
                        // Fetches a fresh batch number only to display it; DEFAULTBATCH does not
                        // trigger another checkout.
                        doCheckBatchNumber(SelfCheckSubEnum.DEFAULTBATCH);
                        defaultCheckPeople();
                    }
                    mCompanyList.clear();
                    orderDetail.clear();
                    mView.clearDeliverPage();
                }
            }

            @Override
            public void Failed(String data,String errorMsg) {
                mView.showMsgDialog("", errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void createReturnShelfTask(String freighno) {
        mView.setLoadingIndicator(true);
        // The return-task call takes a list, so the single scanned freight number is wrapped in
        // one; the task uses the currently selected stock's id.
        List<String> freightlist = new ArrayList<>();
        freightlist.add(freighno);
        new ReturnShelfTaskModel().createReturnTaskAndCancelOrder(Common.GetLoginInfo().getSelectStock().Id, freightlist, ReturnShelfTaskSourceTypeEnums.SendOrder, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
                mView.showMsgDialog("", "返架任务创建成功");
            }

            @Override
            public void Failed(String data,String errorMsg) {
                // Passes the callback's data string to the dialog as its first argument, unlike
                // the other failure handlers, which pass "".
                mView.showMsgDialog(data, errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }

        });
    }

    /**
     * Builds a ticket with seven header rows in fixed order, filled from checkSubEntity plus the
     * selected stock name, then one sub-row per order. The leading spaces in the titles are
     * printed as they stand.
     */
    private BluePrintDataEntity getBuletoothPrintData() {
        BluePrintDataEntity printDataEntity = new BluePrintDataEntity();
        //标题
        printDataEntity.setTitle("复核出库票据");

        List<BluePrintDataItemEntity> dataItemEntities = new ArrayList<>();
        BluePrintDataItemEntity itemEntity = new BluePrintDataItemEntity();
        itemEntity.setTitle("复核批次号");
        itemEntity.setData(checkSubEntity.getBatch());

        BluePrintDataItemEntity itemEntity2 = new BluePrintDataItemEntity();
        itemEntity2.setTitle(" 配送公司");
        itemEntity2.setData(checkSubEntity.getDisCompany().getCompanyName());

        BluePrintDataItemEntity itemEntity3 = new BluePrintDataItemEntity();
        itemEntity3.setTitle("   配送人");
        itemEntity3.setData(checkSubEntity.getDisPeople());

        BluePrintDataItemEntity itemEntity4 = new BluePrintDataItemEntity();
        itemEntity4.setTitle(" 联系方式");
        itemEntity4.setData(checkSubEntity.getPhone());

        BluePrintDataItemEntity itemEntity5 = new BluePrintDataItemEntity();
        itemEntity5.setTitle("   车牌号");
        itemEntity5.setData(checkSubEntity.getPlatenum());

        BluePrintDataItemEntity itemEntity6 = new BluePrintDataItemEntity();
        itemEntity6.setTitle("   仓  库");
        itemEntity6.setData(Common.GetLoginInfo().getSelectStock().Name);

        BluePrintDataItemEntity itemEntity7 = new BluePrintDataItemEntity();
        itemEntity7.setTitle("   复核人");
        itemEntity7.setData(checkSubEntity.getEtype().getFullname());

        dataItemEntities.add(itemEntity);
        dataItemEntities.add(itemEntity2);
        dataItemEntities.add(itemEntity3);
        dataItemEntities.add(itemEntity4);
        dataItemEntities.add(itemEntity5);
        dataItemEntities.add(itemEntity6);
        dataItemEntities.add(itemEntity7);
        printDataEntity.setDataItemList(dataItemEntities);

        // Each sub-row follows these two column titles: order number first, then weight turned to
        // text by String.valueOf.
        printDataEntity.setSubTitles(new String[]{"单据编号","重量"});
        List<String[]> subList = new ArrayList<>();
        for (SelfCheckOrderEntity order : orderDetail){
            subList.add(new String[]{order.getmOrderNum(),String.valueOf(order.getmWeight())});
        }
        printDataEntity.setSubDataList(subList);
        return printDataEntity;
    }
}
