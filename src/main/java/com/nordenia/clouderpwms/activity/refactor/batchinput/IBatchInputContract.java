/*
 * Contract for the receipt batch entry screen. The presenter receives the goods through setGoods,
 * edits its batches by list position, and submits them. The view shows the batch list with its
 * total quantity and units, opens an input popup for one batch, and hands the goods back through
 * back.
 */
package com.nordenia.clouderpwms.activity.refactor.batchinput;

import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.entity.ReturnEntity.Batch;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceiptGoodsDetailEntity;
import com.nordenia.clouderpwms.entity.base.UnitRateEntity;

import java.util.List;

/**
 * 收货批次录入页面的 Presenter 与 View
 */
public interface IBatchInputContract {
    interface Presenter extends IBasePresenter {
        void setGoods(ReceiptGoodsDetailEntity goods);

        void deleteBatch(int position);

        void selectBatch(int position);

        boolean addOrUpdateBatch(Batch batch, int lastQty);

        void submitBatchInput();

        Batch getNewBatch();
    }

    interface View extends IBaseView<Presenter> {
        void back(ReceiptGoodsDetailEntity receiptGoods);

        void showBatchList(List<Batch> batchList, int totalQty, String unitname, List<UnitRateEntity> unitInfos);

        void showBatchInputPopWindow(Batch batch);

        void showMsgDialog(String title, String msg);
    }
}
