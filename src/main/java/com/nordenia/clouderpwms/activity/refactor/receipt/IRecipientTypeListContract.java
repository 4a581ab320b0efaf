/*
 * Declares the three roles of the stock-in type screen. The View shows the type list and dialogs,
 * the Presenter loads per-type counts and handles a suspended receipt task, and the Model issues
 * the network requests whose results reach the Presenter through IRequestCallback.
 */
package com.nordenia.clouderpwms.activity.refactor.receipt;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.db.model.ComHangeRecordEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceipBillTaskResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.StockinReturnEntity;

import java.util.List;

/**
 * Description ：入库单据列表
 *
 */


public interface IRecipientTypeListContract {

    interface View extends IBaseView<IRecipientTypeListContract.Presenter> {

        void showTypeList(List<StockinReturnEntity> warehousingList);

        void showLoadHangDialog(ComHangeRecordEntity hangdata);

        void turnToReceiptDetailPage();

        void showTaskStatusDialog(String msg);

        void showMsgDialog(String title , String msg);

    }

    interface Presenter extends IBasePresenter {

        void getTypeList();

        /**
         * Returns the entry at a list index when a row is tapped; the index must lie within the
         * list last passed to showTypeList.
         */
        StockinReturnEntity getDataByPosition(int position);

        boolean checkHasHangData();

        void loadHangData();

        /**
         * Parses the suspended record's draft, checks its task status on the server, and then
         * either resumes the task or reports it as closed.
         */
        void checkReceipBillStatus(ComHangeRecordEntity hang);

    }

    interface Model extends IBaseModel {

        void getTypeList(IRequestCallback callback);

        void getReceipTaskStatus(String taskid , IRequestCallback<ReceipBillTaskResultEntity> callback);

        void cancelReceipTask(String taskid , IRequestCallback<ResultEntity> callback);

    }
}
