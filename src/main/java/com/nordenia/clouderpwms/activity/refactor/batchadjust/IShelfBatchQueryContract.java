/*
 * Declares the three roles of the shelf batch query screen. The View shows shelf data and dialogs
 * and opens the batch page. The Presenter takes a scanned code or a tapped row position. The Model
 * fetches a shelf's stock and reports back through an IRequestCallback.
 */
package com.nordenia.clouderpwms.activity.refactor.batchadjust;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;

public class IShelfBatchQueryContract {
    interface View extends IBaseView<Presenter> {
        /**
         * 显示失败或异常信息弹窗
         *
         * @param data 商品条码
         * @param msg  失败信息
         */
        void showMsgDialog(String data, String msg);

        /**
         * 显示货位信息
         *
         * @param shelfEntity
         */
        void showShelfData(ShelfEntity shelfEntity);

        void showMessageDialog(String data, String errorMsg);

        void clearScanText();
        void turnToBatchPage(PTypeBatchPageEntity batchEntities);
    }
    interface Presenter extends IBasePresenter{
        void query(String barcode);
        /**
         * The position is an index into the goods list the View last displayed.
         */
        void turnToBatchPage(int position);
    }
    interface Model extends IBaseModel{
        void getShelfStock(String code,IRequestCallback listener);
    }
}
