/*
 * Groups the Model, View and Presenter interfaces of the goods-shelf query screen. The View
 * forwards barcodes to the Presenter, and the Presenter calls the Model and pushes results back
 * through the View's show methods. The nested interfaces are package-private, so only classes in
 * this package can implement them.
 */
package com.nordenia.clouderpwms.activity.refactor.query.goodsshelvesquery;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

public class IGoodsShelvesQueryContract {
    /**
     * Callbacks are raw IRequestCallback, so the compiler does not check the result types passed
     * through them.
     */
    interface Model extends IBaseModel {
        void getGoodsStock(String skuId, IBaseModel.IRequestCallback listener);

        void getGoodsInfo(String code, IBaseModel.IRequestCallback callback);
    }

    interface View extends IBaseView<Presenter> {
        void showGoodsInfo(BaseSkuDetailEntity goods, int totalNum);

        void showShelfData(List<GoodsStorage> goodsStorages);

        void showMessageDialog(String data, String message);

        void showGoodsSelectDialog(List<BaseSkuDetailEntity> list);
    }

    interface Presenter extends IBasePresenter {
        void getGoodsInfo(String barcode);

        void getGoodsStock(BaseSkuDetailEntity goods);
    }
}
