/*
 * Drives the delivery check screen. A scanned freight bill code is fetched through the model,
 * checked against the bills already accepted in this session, and then either added to the pending
 * batch, offered for a return-to-shelf task, or reported as refund-closed. Candidate checkers in
 * mCheckList and the two parallel lists freightlist and vchcodes carry state between callbacks.
 * Submitting goes through doCheckBatchNumber with a flag other than "false": it fetches a batch
 * number and then calls submitDeliverOrder. Submitting needs at least one accepted bill and a
 * checker set through setCurrenCheckPeople or defaultCheckPeople.
 */
package com.nordenia.clouderpwms.activity.refactor.delivergoods.checkdeliver;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.returnshelftask.ReturnShelfTaskModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.returnshelftask.bean.ReturnShelfTaskSourceTypeEnums;
import com.nordenia.clouderpwms.entity.RequestEntity.sendgood.DeliverEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.CheckDeliverEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.EtypesEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.FreightBillReturnEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.GetEtypesEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.GetFreightBillEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CheckDeliverPresenter implements ICheckDeliverContract.Presenter {

    ICheckDeliverContract.View mView;
    ICheckDeliverContract.Model mModel;

    /**
     * Candidate checkers; submitDeliverOrder matches their fullname against currenCheckPeople to
     * find the id it sends.
     */
    private List<EtypesEntity> mCheckList = new ArrayList<>();
    /**
     * freightlist and vchcodes grow together in loadBillInfo and are cleared together after a
     * successful checkout; the freight company of entry 0 is sent for the whole batch.
     */
    private List<CheckDeliverEntity> freightlist = new ArrayList<>();
    private List<DeliverEntity> vchcodes = new ArrayList<>();
    /**
     * Must be set before submitDeliverOrder runs, because it is dereferenced there with equals.
     */
    private String currenCheckPeople;


    public CheckDeliverPresenter(ICheckDeliverContract.View mView) {
        this.mView = mView;
        mModel = new CheckDeliverModel();
    }

    @Override
    public void doCheckBatchNumber(final String isupdate, final boolean isprint) {
        mView.setLoadingIndicator(true);
        mModel.getCheckBatchNumber(isupdate, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {

                mView.setCheckBatchNumber(result.Result);

                // Any value other than "false" goes on to submit; "false" only refreshes the
                // displayed batch number, which is what a successful non-print checkout asks for.
                if (!isupdate.equals("false")) {
                    if (!isprint) {
                        submitDeliverOrder(false, result.Result);
                    } else {
                        submitDeliverOrder(true, result.Result);
                    }
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                ToastUtil.show(errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }

        });
    }

    /**
     * 获取复核人
     */
    public void doEtypes() {
        mView.setLoadingIndicator(true);
        mModel.getEtypes(new IBaseModel.IRequestCallback<GetEtypesEntity>() {
            @Override
            public void Success(GetEtypesEntity result) {
                if (result.Result != null && result.Result.size() != 0) {

                    // The old candidates are replaced only when the server returns at least one
                    // entry; an empty or null result keeps the previous list and shows no popup.
                    if (mCheckList.size() != 0) {
                        mCheckList.clear();
                    }

                    // checkmans[i] and the i-th entry added to mCheckList are the same person, so
                    // the name picked in the popup maps back to an id.
                    String[] checkmans = new String[result.Result.size()];
                    for (int i = 0; i < checkmans.length; i++) {
                        mCheckList.add(result.Result.get(i));
                        checkmans[i] = result.Result.get(i).getFullname();
                    }
                    mView.shopCheckPopwindow(checkmans);
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                ToastUtil.show(errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }

        });
    }

    /**
     * 获取发货物流单信息
     */
    public void getDeliverBillForCheck(final String code) {
        mView.setLoadingIndicator(true);
        mModel.getDeliverBillForCheck(code, new IBaseModel.IRequestCallback<GetFreightBillEntity>() {
            @Override
            public void Success(GetFreightBillEntity result) {
                // A null Result shows the failure dialog but leaves the input field as it is,
                // unlike Failed, which also clears it.
                if (result.Result == null) {
                    mView.showMsgDialog("", "获取物流单信息失败");
                } else {
                    loadBillInfo(getFreight(result.Result, code));
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showMsgDialog("", errorMsg);
                mView.clearEditText();
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    /**
     * 获取物流单信息
     */
    private void loadBillInfo(CheckDeliverEntity freight) {
        // When validation fails it has already shown its own dialog, and the input field is not
        // cleared.
        if (validateFreightIsExist(freightlist, freight)) {
            // Example: refundstatus 0 and unlocked means the bill is accepted, and the third
            // accepted bill shows a count of 3. Status 1 or 2, or a locked bill, offers a
            // return-to-shelf task. Status 3 reports the refund as closed. Any other status only
            // clears the input.
            if (freight.getRefundstatus() == 0 && !freight.getIslocked()) {
                DeliverEntity entity = new DeliverEntity();
                entity.setDeliverid(freight.getVchcode());
                entity.setIslockcontiue("false");
                vchcodes.add(entity);
                freightlist.add(freight);
                mView.showBillInfo(freight, freightlist.size());
            } else if ((freight.getRefundstatus() == 2) || (freight.getRefundstatus() == 1) || (freight.getIslocked())) {
                mView.showCreateReturnShelfTaskDialog(freight.getFreightno());
            } else if (freight.getRefundstatus() == 3) {
                mView.showMsgDialog("", "订单退款关闭");
            }

            mView.clearEditText();
        }
    }

    /**
     * Copies the server bill into a session entity, using the scanned code as the freight number.
     */
    private CheckDeliverEntity getFreight(FreightBillReturnEntity freight, String code) {
        CheckDeliverEntity freightBillnoEntity = new CheckDeliverEntity();
        freightBillnoEntity.setFreightno(code);
        freightBillnoEntity.setFreightbtypeid(freight.getFreightbtypeid());
        freightBillnoEntity.setFreightname(freight.getFreightname());
        freightBillnoEntity.setInputweight(freight.getInputweight());
        freightBillnoEntity.setIslocked(freight.getIslocked());
        freightBillnoEntity.setPtypeweight(freight.getPtypeweight());
        freightBillnoEntity.setRefundstatus(freight.getRefundstatus());
        freightBillnoEntity.setTradeid(freight.getTradeid());
        freightBillnoEntity.setVchcode(freight.getVchcode());
        return freightBillnoEntity;
    }

    /**
     * 验证当前物流单是否可用
     */
    private boolean validateFreightIsExist(List<CheckDeliverEntity> freightlist, CheckDeliverEntity currenfreight) {
        // An empty list returns true, so the first accepted bill fixes the freight company. Every
        // later bill must match that company and must not repeat an accepted vchcode.
        for (CheckDeliverEntity freight : freightlist) {
            if (!freight.getFreightbtypeid().equals(currenfreight.getFreightbtypeid())) {
                mView.showMsgDialog("", "当前扫描物流单不是当前物流公司");
                return false;
            }
            if (freight.getVchcode().equals(currenfreight.getVchcode())) {
                mView.showMsgDialog("", "已经复核过当前物流单");
                return false;
            }
        }
        return true;
    }

    /**
     * 创建返架任务
     */
    public void createReturnShelfTask(String freightno) {
        mView.setLoadingIndicator(true);
        // This local list shadows the field; only this one freight number is sent, and the
        // accepted batch is left unchanged.
        List<String> freightlist = new ArrayList<>();
        freightlist.add(freightno);

        // Uses the id of the stock selected in the current login info.
        new ReturnShelfTaskModel().createReturnTaskAndCancelOrder(Common.GetLoginInfo().getSelectStock().Id,
                freightlist, ReturnShelfTaskSourceTypeEnums.SendOrder, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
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

    /**
     * 提交发货
     *
     * @param isPrint  是否需要打印
     * @param batchnum 批次号
     */
    private void submitDeliverOrder(final boolean isPrint, String batchnum) {
        mView.setLoadingIndicator(true);
        String etypeid = "";
        // The last candidate whose fullname matches wins. If none matches, etypeid is sent with
        // its initial value.
        for (int i = 0; i < mCheckList.size(); i++) {
            if (currenCheckPeople.equals(mCheckList.get(i).getFullname())) {
                etypeid = mCheckList.get(i).getId();
            }
        }

        // get(0) needs at least one accepted bill. The count is sent as text, so four accepted
        // bills send "4".
        mModel.checkOut(batchnum, freightlist.get(0).getFreightbtypeid(), String.valueOf(freightlist.size()), etypeid,
                vchcodes, new IBaseModel.IRequestCallback<ResultEntity>() {
                    @Override
                    public void Success(ResultEntity result) {
                        // The string "false" means the server refused the checkout; its Msg is
                        // shown and the batch is kept so it can be resubmitted.
                        if (result.Result.equals("false")) {
                            ToastUtil.show(result.Msg);
                        } else {
                            if (isPrint) {
                                mView.showBluePrintPage();
                            } else {
                                // The non-print path asks for a new batch number without
                                // submitting and resets the checker to the logged-in account; the
                                // print path only opens the print page.
                                doCheckBatchNumber("false", true);
                                defaultCheckPeople();
                            }
                            mView.showMsgDialog("", "复核发货成功");
                            // Both lists are cleared after success on either path, so the next
                            // scan starts a new batch that may use any freight company.
                            vchcodes.clear();
                            freightlist.clear();
                            mView.clearDeliverPage();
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

    @Override
    public void setCurrenCheckPeople(String checkpeople) {
        currenCheckPeople = checkpeople;
    }

    @Override
    public void defaultCheckPeople() {
        // Replaces the candidates with a single entry built from the login account and id, so
        // submit resolves the logged-in user's id.
        if (mCheckList.size() != 0) {
            mCheckList.clear();
        }

        EtypesEntity defEtype = new EtypesEntity();
        defEtype.setFullname(Common.GetLoginInfo().getAccount());
        defEtype.setId(Common.GetLoginInfo().getId());
        mCheckList.add(defEtype);
        currenCheckPeople = Common.GetLoginInfo().getAccount();
        mView.showCheckPeople(Common.GetLoginInfo().getAccount());
    }
}
