/*
 * Declares the view, presenter and model roles of the shelf count screen as nested interfaces,
 * with GoodsShelvesCheckPresenter between the other two. The presenter calls the model for lookups
 * and submits, then pushes results to the view. The view reports scans, selections, typed amounts
 * and batch results back through the presenter.
 */
package com.nordenia.clouderpwms.activity.refactor.inventorycheck.goodsshelvescheck;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.activity.refactor.inventorycheck.goodsshelvescheck.bean.GoodsShelfCheckHolder;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.goodshelve.SlGoodsEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsItemEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

public class IGoodsShelvesCheckContract {
    interface View extends IBaseView<Presenter> {

        void showMessageDialog(String data, String errorMsg);

        // 商品列表选择
        void showGoodsSelectDialog(List<BaseSkuDetailEntity> result);

        /**
         * totalNum is the sum of the stock rows' qty as computed by the presenter.
         */
        void showGoodsInfo(BaseSkuDetailEntity goods, int totalNum);

        // 显示商品货位数据
        void showShelfData(List<GoodsStorage> dataList);

        /**
         * position indexes the presenter's data list; the entered value is expected back through
         * updateShelfQty.
         */
        void showNumInputDialog(int position, double num);

        void startBatchInputActivity(PTypeBatchPageEntity pageEntity);

        void clearGoodsInfo();
    }

    interface Presenter extends IBasePresenter {

        void getGoodsInfo(String num);

        void getShelfInfo(String shelfCode);

        void getGoodsStock(BaseSkuDetailEntity goods);

        void updateShelfQty(int position, double number);

        GoodsStorage getShelfCheckPutQty(int position);

        void submitData();

        void setDraftData(GoodsShelfCheckHolder draftData);

        GoodsItemEntity getCurrentGoods();

        List<GoodsStorage> getDataList();

        void onItemClick(int position);

        void handleBatchInputResult(PTypeBatchPageEntity batchPageEntity);

        boolean isCheckListEmpty();
    }

    interface Model extends IBaseModel {
        /**
         * The callback is untyped; the presenter passes one expecting a BaseSkuEntity whose Result
         * holds the matching SKUs.
         */
        void getGoodsInfo(String num, IRequestCallback callback);

        /**
         * The presenter's callback expects a list of per-shelf GoodsStorage rows for the SKU.
         */
        void getGoodsStock(String skuId, IRequestCallback iRequestCallback);

        void submit(SlGoodsEntity entity, IRequestCallback<ResultEntity> iRequestCallback);
    }
}
