/*
 * Groups the view, presenter and model interfaces of the shelf query screen. The interfaces have
 * no access modifier, so they are package-private. The view shows results, the presenter turns
 * barcodes and chosen products into requests, and the model performs the calls and reports back
 * through IBaseModel.IRequestCallback.
 */
package com.nordenia.clouderpwms.activity.refactor.inventorycheck.goodsshelvesquery;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

public class IGoodsShelvesQueryContract {

    interface View extends IBaseView<Presenter> {

        void showGoodsInfo(BaseSkuDetailEntity goods, int totalNum);

        void showShelfData(List<GoodsStorage> goodsStorages);

        void showMessageDialog(String data, String message);

        void showGoodsSelectDialog(List<BaseSkuDetailEntity> list);
    }


    interface Presenter extends IBasePresenter {
        void getGoodsInfo(String code);
        void getGoodsStock(BaseSkuDetailEntity goods);
    }

    interface Model extends IBaseModel{
        /**
         * The callbacks are raw IRequestCallback types, so each result type is fixed only by the
         * anonymous callback the presenter passes in.
         */
        void getGoodsInfo(String code, IBaseModel.IRequestCallback callback);
        void getGoodsStock(String skuId, IBaseModel.IRequestCallback callback);
    }




}
