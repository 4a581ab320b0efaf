/*
 * Declares the MVP contract for the delivery check screen. The presenter calls View methods to
 * show results, the view triggers Presenter actions, and Model requests report back through
 * IRequestCallback.
 */
package com.nordenia.clouderpwms.activity.refactor.delivergoods.checkdeliver;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.entity.RequestEntity.sendgood.DeliverEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.CheckDeliverEntity;

import java.util.List;

public class ICheckDeliverContract {
    interface View extends IBaseView<Presenter>{

        void setCheckBatchNumber(String Result);

        void shopCheckPopwindow(String[] checkmans);

        /**
         * deliverCount is the number of bills accepted so far, including bean.
         */
        void showBillInfo(CheckDeliverEntity bean, int deliverCount);

        void showMsgDialog(String title, String msg);

        void showCreateReturnShelfTaskDialog(String freightno);

        void showBluePrintPage();

        void clearEditText();

        void clearDeliverPage();

        void showCheckPeople(String Account);

    }

    interface Presenter extends IBasePresenter{

        /**
         * isupdate is a text flag: "false" only fetches a batch number, while any other value also
         * submits, and isPrint chooses the print page afterwards.
         */
        void doCheckBatchNumber(String isupdate,boolean isPrint);

        void doEtypes();

        void getDeliverBillForCheck(String freightBillno);

        void createReturnShelfTask(String freightno);

        void setCurrenCheckPeople(String checkpeople);

        void defaultCheckPeople();
    }

    interface Model extends IBaseModel{

        void getCheckBatchNumber(String isupdate,IRequestCallback callback);

        void getEtypes(IRequestCallback callback);

        void getDeliverBillForCheck(String freightBillno,IRequestCallback callback);

        /**
         * freightcount is the number of accepted bills as text, and list holds one DeliverEntity
         * per accepted bill.
         */
        void checkOut(String checkbatchnumber,String freightbtypeid,String freightcount,String etypeid,List<DeliverEntity> list,IRequestCallback callback);
    }
}
