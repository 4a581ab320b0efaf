/*
 * Defines the model, presenter and view roles of the scale-weighing screen. The presenter drives
 * the view through dialogs and order display, and calls the model to submit weights; the model
 * reports back through IRequestCallback.
 */
package com.nordenia.clouderpwms.activity.refactor.weight;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.barcodequery.bean.OrderEntity;
import com.nordenia.clouderpwms.activity.refactor.weight.bean.UpdateWeightRequestEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;

public interface IBluetoothScaleContract {
    interface Model extends IBaseModel{
        void updateWeight(UpdateWeightRequestEntity requestEntity,final IRequestCallback<ResultEntity> callback);
    }

    interface Presenter extends IBasePresenter{
        /**
         * Takes the scanned order number; its result decides whether updateWeight or
         * createBackShelfOrder can proceed.
         */
        void GetOrderInfo(String number);
        void updateWeight(String weight);
        void createBackShelfOrder();
        void doEtypes();
        void findPackager(String packagerCode);
        void setPackagerName(int position);
    }

    interface View extends IBaseView<Presenter>{
        void showOrderInfo(OrderEntity entity);
        String getPackagerName();
        void showMessageDialog(String title, String message);
        void showContinueDialog(String message);
        /**
         * Shown when the order lookup fails with an order-state error; the message comes from the
         * server.
         */
        void showConfirmCreateBackOrder(String message);
        /**
         * Read by the presenter and sent as the request's comment with each weight.
         */
        String getConsumable();
        /**
         * Receives packer names whose array indexes match the positions passed to setPackagerName.
         */
        void shopCheckPopwindow(String[] checkmans);
        void setPackagerName(String packagerName);
    }
}
