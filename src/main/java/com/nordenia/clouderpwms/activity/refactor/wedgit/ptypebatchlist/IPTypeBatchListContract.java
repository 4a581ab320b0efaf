/*
 * Declares the three roles of the batch-list page. The View renders a PTypeBatchPageEntity and
 * shows dialogs. The Presenter returns and changes that entity's batch counts and submits it. The
 * Model issues the two batch requests and reports each through IBaseModel.IRequestCallback.
 */
package com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.PtypeBatchRequestEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.Batch;

/**
 * 批次页的契约接口  提供给批次编辑页面
 */

public interface IPTypeBatchListContract {
    interface View extends IBaseView<Presenter> {
        void initData(PTypeBatchPageEntity pageEntity);

        void showBatchList(PTypeBatchPageEntity pageEntity);

        void finishPage();

        void showMessageDialog(String msg);

        void showQueryFailMessage(String msg) ;
    }

    interface Presenter extends IBasePresenter {
        void getInitData(PTypeBatchPageEntity entity);

        Batch getNewBatch();

        /**
         * The activity passes the batch dialog's lastQty as the second argument and hands the
         * boolean result back to that dialog.
         */
        boolean addOrUpdateBatch(Batch inputBatch, int batchId);

        /**
         * 获取数据集
         */
        PTypeBatchPageEntity getResultData();

        /**
         * The activity closes its count dialog only when this returns true, so a refused count
         * leaves the dialog open for correction.
         */
        boolean setSelectBatchInputCount(int position, int inputCount);

        void submitBatch();

        void getShelfPtypeBatchStock(String ptypeID, String KtypeID);
    }

    interface Model extends IBaseModel {
        /**
         * 查询商品批次
         *
         * @param ptypeId
         * @param callBack
         */
        void queryPtypebatch(String ptypeId, IRequestCallback callBack);

        /**
         * 货位批次调整
         *
         * @param requestEntity
         * @param callback
         */
        void adjustShelfBatch(PtypeBatchRequestEntity requestEntity, IRequestCallback callback);

    }
}
