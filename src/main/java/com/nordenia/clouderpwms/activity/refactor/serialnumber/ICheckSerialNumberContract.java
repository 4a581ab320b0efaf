/*
 * Declares the contract for a serial-number check screen. The presenter takes a batch page type
 * and page entity, scanned commands, a count and serial numbers to delete. The view redraws the
 * page, shows the put count, lists failed serial-number statuses, shows message dialogs and goes
 * back. The model checks, checks out or deletes serial numbers through request callbacks.
 */
package com.nordenia.clouderpwms.activity.refactor.serialnumber;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.BatchPageTypeEnum;
import com.nordenia.clouderpwms.entity.RequestEntity.CheckSerialNumberRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.DeleteSerialNumberRequest;
import com.nordenia.clouderpwms.entity.ReturnEntity.SerialNumber;
import com.nordenia.clouderpwms.entity.ReturnEntity.examgood.SnStatusEntity;
import com.nordenia.clouderpwms.entity.SerialNumberPageEntity;

import java.util.List;

public interface ICheckSerialNumberContract {
    interface Presenter extends IBasePresenter {
        void setGoods(BatchPageTypeEnum batchPageType,
                      SerialNumberPageEntity snPageEntity);

        SerialNumberPageEntity getGoods();

        void updateActualCount(int actualCount);

        void getSerialNumberInfo(String command);

        void checkSerialNumber();

        void deleteSerialNumber(SerialNumber snDetail);
    }

    /**
     * The view is tied to this contract's Presenter type through the type parameter of IBaseView.
     */
    interface View extends IBaseView<Presenter> {
        void updatePage(SerialNumberPageEntity pageEntity);

        void setPutCount(String value);

        void showFailSnNoList(List<SnStatusEntity> failSnList);

        void showMsgDialog(String title, String msg);

        void back();
    }

    /**
     * Every model method returns void, so its result reaches the caller only through the
     * IRequestCallback passed in, not as a return value.
     */
    interface Model extends IBaseModel {
        void checkSerialNumber(CheckSerialNumberRequest request, IRequestCallback callback);

        void checkOutSerialNumber(CheckSerialNumberRequest request, IRequestCallback callback);

        void deleteSerialNUmber(DeleteSerialNumberRequest request, IRequestCallback callback);
    }
}
