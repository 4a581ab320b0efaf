/*
 * Declares the receipt list screen's three roles and their calls. The view offers hooks to end
 * refresh or load-more, show bills and filter options, reset filters and open a receipt task. The
 * presenter takes search text, a voucher type, two id filters and a status list string from the
 * view, along with checkbox, filter and task-creation actions. The model runs list, filter,
 * task-creation and hang-up cancellation requests and reports through the shared IRequestCallback.
 */
package com.nordenia.clouderpwms.activity.refactor.receipt.receiptlist;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.entity.RequestEntity.stockin.ReceipBillListRequestEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceipBillListEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.RecipientScreenEntity;

import java.util.List;

public interface IReceiptListContract {

    interface View extends IBaseView<Presenter>{

        void endRefresh();

        void endLoadMore();

        void toastMsg(String msg);

        void showReceiptList(List<ReceipBillListEntity> receiptList);

        void showFilterDataList(List<RecipientScreenEntity> filterList);

        void resetFilter();

        void clearEditText();

        /**
         * 开启收货入库任务
         * @param receiptType 收货方式
         * @param taskId 任务id
         */
        void startReceiptTaskDetailActivity(String receiptType,String taskId);

        void showRequestFailDialog(String title, String msg, String butmsg);

    }

    interface Presenter extends IBasePresenter{

        /**
         * Refresh and load-more take the same five arguments. The activity sends status as a JSON
         * array string built from its stored filter and the search text.
         */
        void refreshReceiptList(String searchMsg,String vchType,long startLcid,long endLcid,String status);

        void loadMoreReceiptList(String searchMsg,String vchType,long startLcid,long endLcid,String status);

        /**
         * vchCode identifies one bill. The activity forwards each row checkbox change here.
         */
        void setBillCheckStatus(long vchCode,boolean isChecked);

        void selectAllReceipt(boolean isCheck);

        void requestFilterData(String vchType);

        void resetFilterData();

        void createReceiptTask(String receiptType);

        /**
         * The activity checks this list's size before opening the filter drawer. An empty list
         * shows a failure dialog instead of the drawer.
         */
        List<RecipientScreenEntity> getFilterList();
    }

    interface Model extends IBaseModel{

        /**
         * model获取收货入库列表数据
         */
        void getReceiptList(ReceipBillListRequestEntity entity, IBaseModel.IRequestCallback callback);

        void getReceiptFilterList(IBaseModel.IRequestCallback callback);

        /**
         * selectItems is a single String, so the chosen bills arrive already serialized.
         */
        void createReceiptTask(String vchType, String selectItems, IBaseModel.IRequestCallback callback);

        void cancelHangUpTask(String taskId,IBaseModel.IRequestCallback callback);
    }
}
