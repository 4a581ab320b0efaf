/*
 * Declares the contract for a self-check delivery screen. The presenter takes bill codes and check
 * actions from the view, calls the model's request methods with callbacks, and reports results
 * back through the view's display methods. The nested interfaces are package-private, so only
 * classes in this package can use or implement them.
 */
package com.nordenia.clouderpwms.activity.refactor.delivergoods.selfcheckdeliver;

import com.nordenia.blueprinter.printTemplate.BluePrintDataEntity;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.entity.SelfCheckOrderEntity;
import com.nordenia.clouderpwms.entity.SelfCheckSubEntity;

import java.util.List;

public class ISelfCheckDeliverContract {
    interface Model extends IBaseModel {
        /**
         * The model methods take the raw IRequestCallback type, so the compiler does not check the
         * result type a callback receives.
         */
        void getDeliverBillForCheck(String vchcode, IRequestCallback callback);

        void checkOut(SelfCheckSubEntity request, IRequestCallback callback);

        void getCheckBatchNumber(String vchcode, IRequestCallback callback);

        void getDispatchCompany(IRequestCallback callback);

        void getEtypes(IRequestCallback callback);
    }

    interface Presenter extends IBasePresenter {
        void getDeliverBillForCheck(String vchcode);

        void defaultCheckPeople();

        void submitOrders(SelfCheckSubEntity request, SelfCheckSubEnum selfCheckSubEnum);

        void doCheckBatchNumber(SelfCheckSubEnum selfCheckSubEnum);

        void deleteOrder(int groupPosition);

        void createReturnShelfTask(String tradeid);

        void getDispatchCompany();

        void doEtypes();
    }

    interface View extends IBaseView<Presenter> {
        void showOrderCount(List<SelfCheckOrderEntity> result);

        void showMsgDialog(String title, String msg);

        void showCreateReturnShelfTaskDialog(String tradeid);

        void setCheckBatchNumber(String checkBatchNumber);

        void showCheckPeople(String summary);

        void showDispatchCompany(String[] eids);

        void showCheckPopwindow(String[] stateMachines);

        void showBluePrintPage(BluePrintDataEntity response);

        void clearEditText();

        void clearDeliverPage();
    }
}
