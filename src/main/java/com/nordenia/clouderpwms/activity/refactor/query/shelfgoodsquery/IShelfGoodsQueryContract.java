/*
 * Defines how the shelf goods lookup screen is split into view, presenter and model. The view
 * passes a scanned shelf code to the presenter, which asks the model for that shelf's stock and
 * pushes the result or an error back to the view. Taps on the shown goods come back through the
 * presenter.
 */
package com.nordenia.clouderpwms.activity.refactor.query.shelfgoodsquery;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;

public interface IShelfGoodsQueryContract {
    interface Presenter extends IBasePresenter {

        /**
         * 查询跟扫描的条码对应的商品
         */
        void query(String barcode);

        /**
         * The position indexes the goods list of the shelf that was last shown.
         */
        void OnPtypeItemClick(int position);

    }

    interface  View extends IBaseView<Presenter> {

        void showMessageDialog(String data, String message);

        void showBatchList(PTypeBatchPageEntity pTypeBatchPageEntity);

        /**
         * 重置文本框
         */
        void clearScanText();

        void showShelfData(ShelfEntity shelfEntity);
    }

    interface  Model extends IBaseModel {
        void getShelfStock(String code, IRequestCallback listener);
    }
}
