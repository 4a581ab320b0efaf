/*
 * Drives a multi-order delivery screen. A scanned code is looked up through the model, and an
 * order already in the list or still waiting on its unit query is rejected. Otherwise the order's
 * distinct product-type IDs are sent to the goods query, and once that query completes, whether it
 * succeeded or failed, the order becomes a group row appended to the shared orderdetail list. That
 * list is the only state behind the view: deleteOrder, clearOrderData and getOrderDetail act on it
 * directly, and submitDeliverOrder posts each entry's OrderFormID in list order. For four specific
 * failure codes the view is asked to offer a return-shelf task for the scanned code instead of
 * showing an error.
 */
package com.nordenia.clouderpwms.activity.refactor.delivergoods.multdeliver;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.goodsquery.GoodsQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.returnshelftask.ReturnShelfTaskModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.returnshelftask.bean.ReturnShelfTaskSourceTypeEnums;
import com.nordenia.clouderpwms.entity.RequestEntity.sendgood.SendGoodsGroupEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.sendgood.SendGoodsListEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.examgood.GetGoodsShelvesEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GetPTypeUnitResponseEnity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.PTypeUnitEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.PTypeUnitItemEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.GoodsListEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.WaveSendFailEntity;
import com.nordenia.clouderpwms.entity.base.UnitRateEntity;
import com.nordenia.clouderpwms.network.ResponseCode;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MultDeliverPresenter implements IMultDeliverContract.Presenter {
    IMultDeliverContract.View mView;
    IMultDeliverContract.Model mModel;
    /**
     * One group per accepted order, handed to the view after every change; positions given to
     * deleteOrder are indexes into this list.
     */
    private List<SendGoodsGroupEntity> orderdetail = new ArrayList<>();
    /**
     * Trade IDs whose unit query is still in flight. They are not yet in orderdetail, so without
     * this a second scan before Completed fires would pass the duplicate check and add the order
     * twice.
     */
    private List<String> pendingTradeIds = new ArrayList<>();
    private GoodsQueryModel goodsQueryModel;

    public MultDeliverPresenter(IMultDeliverContract.View mView) {
        this.mView = mView;
        mModel = new MultDeliverModel();
        goodsQueryModel = new GoodsQueryModel();
    }

    @Override
    public void deleteOrder(int groupPosition) {
        // groupPosition must be in 0..size-1, since remove(int) throws otherwise.
        orderdetail.remove(groupPosition);
        mView.updataOrderList(orderdetail);
    }

    @Override
    public void queryDeliverOrder(final String code) {
        mView.setLoadingIndicator(true);
        mModel.getDeliverOrder(code, new IBaseModel.IRequestCallback<GetGoodsShelvesEntity>() {
            @Override
            public void Success(final GetGoodsShelvesEntity result) {
                mView.setLoadingIndicator(false);
                // A null Result adds nothing, leaves the edit text as is and plays no sound.
                if (result.Result != null) {
                    // A match against any loaded group's trade ID shows the duplicate toast and
                    // returns before the ID is marked pending.
                    if (orderdetail.size() != 0) {
                        for (int i = 0; i < orderdetail.size(); i++) {
                            if (result.Result.Order.OrderTradeID.equals(orderdetail.get(i).getOrderTradeID())) {
                                ToastUtil.show("不能重复添加同一订单");
                                return;
                            }
                        }
                    }
                    if (pendingTradeIds.contains(result.Result.Order.OrderTradeID)) {
                        ToastUtil.show("不能重复添加同一订单");
                        return;
                    }
                    // Marked before the asynchronous unit query starts, so re-scans stay blocked
                    // until Completed removes the ID.
                    pendingTradeIds.add(result.Result.Order.OrderTradeID);
                    // For example, goods with IDs A, B, A give [A, B].
                    List<String> pTypeIds = buildPTypeIds(result.Result.Order.GoodsList);
                    goodsQueryModel.getPTypeUnits(pTypeIds, new IBaseModel.IRequestCallback<GetPTypeUnitResponseEnity>() {
                        @Override
                        public void Success(GetPTypeUnitResponseEnity response) {
                            // A missing or empty result leaves the goods without unit info, but
                            // Completed still adds the order.
                            if (response == null || response.getResult() == null || response.getResult().size() == 0)
                                return;
                            buildPtypeUnits(result.Result.Order.GoodsList, response.getResult());
                        }

                        @Override
                        public void Failed(String data, String errorMsg) {
                            mView.showMsgDialog("", errorMsg);
                        }

                        @Override
                        public void Completed() {
                            // Runs after both success and failure, so the order is listed even if
                            // the unit lookup failed; getOrderdetail appends to the shared list
                            // and returns it.
                            pendingTradeIds.remove(result.Result.Order.OrderTradeID);
                            mView.updataOrderList(getOrderdetail(result));
                            mView.setLoadingIndicator(false);
                        }
                    });
                    // Done right after the unit query is started, not after it finishes.
                    mView.clearEdittext();
                    MyApplication.getInstance().playSuccessSound();
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                // For these four codes the scanned code itself, not a trade ID from a result, is
                // wrapped in a one-item list and offered for a return-shelf task; any other code
                // only shows the error message.
                if (data.equals(ResponseCode.ORDER_EXCEPTION) ||
                        data.equals(ResponseCode.REFUNDING) ||
                        data.equals(ResponseCode.REFUNDS) ||
                        data.equals(ResponseCode.ORDER_DELETE)) {
                    List<String> tradeids = new ArrayList<>();
                    tradeids.add(code);
                    mView.showCreateReturnShelfDialog(tradeids);
                } else {
                    mView.showMsgDialog("", errorMsg);
                }
                MyApplication.getInstance().playFailSound();
                mView.clearEdittext();
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    /**
     * Finds, for each goods line, the unit entries whose PtypeID equals the line's PTypeID and
     * stores their name and rate pairs on the line. If several entries match, the last one wins,
     * and a line with no match keeps its current unit info.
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
     * Keeps first-seen order and drops repeats through contains, so a null or empty input yields
     * an empty list.
     */
    private List<String> buildPTypeIds(List<GoodsListEntity> detailEntities) {
        List<String> pTypeIds;
        if (detailEntities == null || detailEntities.size() == 0) {
            pTypeIds = new ArrayList<>();
        } else {
            pTypeIds = new ArrayList<>();
            for (int i = 0; i < detailEntities.size(); i++) {
                String pTypeID = detailEntities.get(i).getPTypeID();
                if (!pTypeIds.contains(pTypeID)) {
                    pTypeIds.add(pTypeID);
                }
            }
        }
        return pTypeIds;
    }

    @Override
    public void createReturnShelfTask(List<String> failorder) {
        mView.setLoadingIndicator(true);
        ReturnShelfTaskModel returnShelfTaskModel = new ReturnShelfTaskModel();
        // The task is created for the selected stock's Id and tagged with the SendOrder source;
        // the given codes are passed through unchanged.
        returnShelfTaskModel.createReturnTaskAndCancelOrder(Common.GetLoginInfo().getSelectStock().Id, failorder, ReturnShelfTaskSourceTypeEnums.SendOrder, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
                mView.setLoadingIndicator(false);
                mView.showMsgDialog("", "返架任务创建成功");
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                mView.showMsgDialog(data, errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void submitDeliverOrder() {
        // Nothing is loaded, so only the fail sound and a toast result and no request is sent.
        if (orderdetail.size() == 0) {
            MyApplication.getInstance().playFailSound();
            ToastUtil.show("请加载订单");
        } else {
            mView.setLoadingIndicator(true);
            mModel.postDeliverOrder(getVchodes(), new IBaseModel.IRequestCallback<ResultEntity>() {
                @Override
                public void Success(ResultEntity result) {
                    mView.setLoadingIndicator(false);
                    String failMessage = "";
                    // A non-empty Result is parsed as a JSON array of per-order outcomes, and each
                    // entry whose error code is not "0" adds its message as one line. For example,
                    // codes "0", "12", "0" yield only the second entry's message.
                    if (!result.Result.equals("")) {
                        List<WaveSendFailEntity> failList = JSON.parseArray(result.Result, WaveSendFailEntity.class);
                        if (failList != null) {
                            for (WaveSendFailEntity fail :
                                    failList) {
                                if (!fail.getErrorcode().equals("0")) {
                                    failMessage += fail.getMessage() + "\n";
                                }
                            }
                        }
                    }
                    MyApplication.getInstance().playSuccessSound();
                    // The success sound plays even when some orders failed. The dialog shows
                    // either the fixed success prompt or the collected failure lines.
                    mView.showDeliverOrderSuccess(failMessage.equals("") ? "发货成功！是否继续发货？" : failMessage);
                }

                @Override
                public void Failed(String data, String errorMsg) {
                    mView.setLoadingIndicator(false);
                    mView.showMsgDialog("", errorMsg);
                }

                @Override
                public void Completed() {
                    mView.setLoadingIndicator(false);
                }
            });
        }
    }

    /**
     * Builds one group from the order. Weight is formatted to two decimals, so 3.456 becomes
     * "3.46". The total count sums each QTY truncated to int, so 1.5 and 2 give 3. Each goods line
     * gets its own child row, which carries the unit info set by buildPtypeUnits. The group is
     * appended to orderdetail and the whole list is returned.
     */
    private List<SendGoodsGroupEntity> getOrderdetail(GetGoodsShelvesEntity result) {
        SendGoodsGroupEntity groupEntity = new SendGoodsGroupEntity();
        List<SendGoodsListEntity> goodsChild = new ArrayList<>();
        groupEntity.setOrderTradeID(result.Result.Order.OrderTradeID);
        groupEntity.setWeight(String.format("%.2f", result.Result.Order.Weight));
        groupEntity.setOrderFormID(result.Result.Order.OrderFormID);
        int num = 0;
        for (int i = 0; i < result.Result.Order.GoodsList.size(); i++) {
            SendGoodsListEntity goodsListEntity = new SendGoodsListEntity();
            num += (int) Float.parseFloat(String.valueOf(result.Result.Order.GoodsList.get(i).QTY));
            goodsListEntity.setBarCode(result.Result.Order.GoodsList.get(i).BarCode);
            goodsListEntity.setProp1Name(result.Result.Order.GoodsList.get(i).Prop1Name);
            goodsListEntity.setProp2Name(result.Result.Order.GoodsList.get(i).Prop2Name);
            goodsListEntity.setPTypeName(result.Result.Order.GoodsList.get(i).PTypeName);
            goodsListEntity.setUserCode(result.Result.Order.GoodsList.get(i).UserCode);
            goodsListEntity.setQTY(String.valueOf(result.Result.Order.GoodsList.get(i).QTY));
            goodsListEntity.setUnitName(result.Result.Order.GoodsList.get(i).getUnitName());
            goodsListEntity.setSkuID(result.Result.Order.GoodsList.get(i).getSkuID());
            goodsListEntity.setUnitinfos(result.Result.Order.GoodsList.get(i).getUnitinfos());
            goodsChild.add(goodsListEntity);
        }
        groupEntity.setGoods(goodsChild);
        groupEntity.setTotalNum(num);
        orderdetail.add(groupEntity);
        return orderdetail;
    }

    /**
     * One OrderFormID per group, in list order.
     */
    private List<String> getVchodes() {
        List<String> orderList = new ArrayList<>();
        for (int i = 0; i < orderdetail.size(); i++) {
            orderList.add(orderdetail.get(i).getOrderFormID());
        }
        return orderList;
    }

    @Override
    public List<SendGoodsGroupEntity> getOrderDetail() {
        // Returns the live list, not a copy, so a caller's changes also affect later submits.
        return orderdetail;
    }

    @Override
    public void clearOrderData() {
        // Clears the list in place and then pushes the now-empty list to the view.
        orderdetail.clear();
        mView.updataOrderList(orderdetail);
    }
}
