/*
 * Runs the scale-weighing screen: it looks up an order by a scanned number, lets the user pick a
 * packer, and submits the weight with that order. The constructor starts loading the packer list
 * into mCheckList; GetOrderInfo stores the scanned code and the order, updateWeight needs both and
 * sends them with the chosen packer's id, and a success clears that state for the next parcel.
 * When the lookup fails with certain order-state codes, the same code can be turned into a
 * return-to-shelf task through createBackShelfOrder. Packer choice is held as an index into
 * mCheckList, set from the popup or by matching a scanned user code.
 */
package com.nordenia.clouderpwms.activity.refactor.weight;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.barcodequery.BarcodeQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.barcodequery.bean.BarcodeQueryOrderForEnum;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.barcodequery.bean.BarcodeQueryResponeDataEntity;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.barcodequery.bean.OrderEntity;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.returnshelftask.ReturnShelfTaskModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.returnshelftask.bean.ReturnShelfTaskSourceTypeEnums;
import com.nordenia.clouderpwms.activity.refactor.delivergoods.checkdeliver.CheckDeliverModel;
import com.nordenia.clouderpwms.activity.refactor.weight.bean.UpdateWeightRequestEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.EtypesEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.GetEtypesEntity;
import com.nordenia.clouderpwms.network.ResponseCode;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BluetoothScalePresenter implements IBluetoothScaleContract.Presenter{
    private IBluetoothScaleContract.View view;
    private IBluetoothScaleContract.Model model;
    private OrderEntity orderEntity;
    /**
     * -1 means no packer chosen; updateWeight then sends packer id "0".
     */
    private int packagerPositon = -1;
    /**
     * The last scanned number; it is kept even when the lookup fails, so a return-to-shelf task
     * can still be created for it.
     */
    private String code;

    /**
     * Filled only from getPackagerNames; packagerPositon and the popup's name order both index
     * into this list.
     */
    private List<EtypesEntity> mCheckList = new ArrayList<>();

    public BluetoothScalePresenter(IBluetoothScaleContract.View view) {
        this.view = view;
        model = new BluetoothScaleModel();
        // Called from the constructor, so the view must already be usable: it turns the loading
        // indicator on at once.
        getPackagerNames();
    }

    @Override
    public void GetOrderInfo(final String number) {
        view.setLoadingIndicator(true);
        BarcodeQueryModel.GetOrder(number, BarcodeQueryOrderForEnum.ScaleWeight, new IBaseModel.IRequestCallback<BarcodeQueryResponeDataEntity>() {
            @Override
            public void Success(BarcodeQueryResponeDataEntity result) {
                // An empty reply shows an error and leaves the previous order and code as they
                // were.
                if (result == null) {
                    view.showMessageDialog("失败,", "没有查到相关数据");
                } else {
                    BluetoothScalePresenter.this.code = number;
                    initPageData(result);
                }
            }

            @Override
            public void Failed(String errorCode, String errorMsg) {
                BluetoothScalePresenter.this.code = number;
                // Clearing the order blocks updateWeight until a later lookup succeeds, while the
                // stored code stays available for createBackShelfOrder.
                orderEntity = null;
                // Only these four order-state codes offer creating a return-to-shelf task; any
                // other failure just shows the message.
                if (errorCode.equals(ResponseCode.ORDER_EXCEPTION) || errorCode.equals(ResponseCode.REFUNDING) || errorCode.equals(ResponseCode.REFUNDS) || errorCode.equals(ResponseCode.ORDER_DELETE)) {
                    view.showConfirmCreateBackOrder(errorMsg);
                } else {
                    view.showMessageDialog("失败,", errorMsg);
                }
            }

            @Override
            public void Completed() {
                view.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void updateWeight(String weight) {
        if (orderEntity == null) {
            ToastUtil.show("请录入要称重的订单！");
        } else {
            double shipWeight = 0;
            // A non-numeric string leaves shipWeight at 0, so it gets the same message as zero or
            // negative weights. Example: "abc" gives 0, "-1.5" gives -1.5; both stop here.
            try {
                shipWeight = Double.parseDouble(weight);
            } catch (NumberFormatException e) {
            }
            if (shipWeight <= 0) {
                ToastUtil.show("未获取到包裹重量！");
            } else {
                view.setLoadingIndicator(true);
                UpdateWeightRequestEntity requestEntity = new UpdateWeightRequestEntity();
                requestEntity.keyword = code;
                requestEntity.orderid = orderEntity.getOrderFormID();
                // The raw string is sent, not the parsed number; "1.20" goes out as "1.20".
                requestEntity.weight = weight;
                if (packagerPositon == -1){
                    requestEntity.setPacketypeid("0");
                }else {
                    // Relies on packagerPositon being a valid index into the current mCheckList.
                    requestEntity.setPacketypeid(mCheckList.get(packagerPositon).getId());
                }
                requestEntity.setComment(view.getConsumable());
                model.updateWeight(requestEntity, new IBaseModel.IRequestCallback<ResultEntity>() {
                    @Override
                    public void Success(ResultEntity result) {
                        // State is cleared before asking to continue, so the next weighing needs a
                        // fresh order scan and packer choice.
                        clearPageData();
                        view.showContinueDialog("称重成功！是否继续称重？");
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
        }
    }

    private void clearPageData(){
        orderEntity = null;
        packagerPositon = -1;
        // An empty code makes createBackShelfOrder report that the order does not exist.
        code="";
    }

    private void initPageData(BarcodeQueryResponeDataEntity entity) {
        // Each newly loaded order drops the earlier packer choice; only presenter state is reset,
        // and the view is just sent the order.
        packagerPositon = -1;
        orderEntity = entity.Order;
        view.showOrderInfo(entity.Order);
    }

    @Override
    public void createBackShelfOrder() {
        // Covers both a null code, before any scan, and an empty one after a successful weighing.
        if (StringUtils.isNullOrEmpty(code)) {
            view.showMessageDialog(code, "订单不存在");
        } else {
            view.setLoadingIndicator(true);
            List<String> orders = new ArrayList<>();
            orders.add(code);
            ReturnShelfTaskModel taskModel = new ReturnShelfTaskModel();
            // The task is created for the login's selected stock, with the single scanned code as
            // the order list.
            taskModel.createReturnTaskAndCancelOrder(Common.GetLoginInfo().getSelectStock().Id,orders , ReturnShelfTaskSourceTypeEnums.ScaleWeight, new IBaseModel.IRequestCallback<ResultEntity>() {
                @Override
                public void Success(ResultEntity result) {
                    view.showMessageDialog("", "返架任务创建成功");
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
    }

    @Override
    public void doEtypes() {
        view.shopCheckPopwindow(getPackagerNameList());
    }

    /**
     * 获取执行人员
     */
    private void getPackagerNames() {
        view.setLoadingIndicator(true);
        CheckDeliverModel model = new CheckDeliverModel();
        model.getEtypes(new IBaseModel.IRequestCallback<GetEtypesEntity>() {
            @Override
            public void Success(GetEtypesEntity result) {
                // An empty or null reply leaves the earlier list in place; otherwise the old list
                // is emptied and the reference replaced with the reply's list.
                if (result.Result != null && result.Result.size() != 0) {
                    if (mCheckList.size() != 0) {
                        mCheckList.clear();
                    }
                    mCheckList = result.Result;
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

    /**
     * Names keep mCheckList's order, so an index chosen in the popup can be passed straight to
     * setPackagerName.
     */
    private String[] getPackagerNameList() {
        String[] checkmans = new String[mCheckList.size()];
        int i = 0;
        for (EtypesEntity mans : mCheckList) {
            checkmans[i] = mans.getFullname();
            i++;
        }
        return checkmans;
    }

    @Override
    public void findPackager(String packagerCode) {
        if (mCheckList == null || mCheckList.size() == 0) {
            view.showMessageDialog("", "操作员数据为空");
            return;
        }
        boolean isExist = false;
        // The first packer whose user code equals the scanned code wins; packagerCode must be
        // non-null.
        for (int i = 0; i < mCheckList.size(); i++) {
            EtypesEntity packager = mCheckList.get(i);
            if (packagerCode.equals(packager.getUsercode())) {
                view.setPackagerName(packager.getFullname());
                setPackagerName(i);
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            view.showMessageDialog(packagerCode, "无法找到该编号的操作员");
        }
    }

    /**
     * Stores the index without a range check; updateWeight reads mCheckList at this position.
     */
    @Override
    public void setPackagerName(int position) {
        packagerPositon = position;
    }
}
