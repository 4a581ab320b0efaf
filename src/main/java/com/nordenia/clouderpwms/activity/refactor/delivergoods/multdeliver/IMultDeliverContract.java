/*
 * Declares the three roles of the multi-order delivery screen as nested interfaces. The View
 * renders the scanned order groups and dialogs. The Presenter takes scan, delete, submit and
 * return-shelf actions from that View. The Model issues the order lookup and the delivery
 * submission, and reports back through an IRequestCallback.
 */
package com.nordenia.clouderpwms.activity.refactor.delivergoods.multdeliver;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.entity.RequestEntity.sendgood.SendGoodsGroupEntity;

import java.util.List;

public class IMultDeliverContract {
    interface View extends IBaseView<IMultDeliverContract.Presenter>{

        void updataOrderList(List<SendGoodsGroupEntity> data);
        void clearEdittext();
        void showCreateReturnShelfDialog(List<String> tradeids);
        void showDeliverOrderSuccess(String msg);
        void showMsgDialog(String title,String msg);
    }

    interface Presenter extends IBasePresenter{


        void queryDeliverOrder(String code);
        void createReturnShelfTask(List<String> tradeids);
        void submitDeliverOrder();
        void clearOrderData();

        /**
         * groupPosition is the group index in the screen's expandable list, as passed on from the
         * adapter's delete callback.
         */
        void deleteOrder(int groupPosition);
        List<SendGoodsGroupEntity> getOrderDetail();
    }

    interface Model extends IBaseModel{
        void getDeliverOrder(String code, IRequestCallback iRequestCallback);
        void postDeliverOrder(List<String> vchcodes,IRequestCallback iRequestCallback);
    }
}
