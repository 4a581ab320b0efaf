/*
 * Declares the view, presenter and model roles of a screen that puts goods onto a shelf location,
 * nested in one interface so implementers refer to them as IGoodsShelveContract.View, Presenter
 * and Model. The view's methods are all display, dialog, focus and navigation calls. The presenter
 * takes scanned shelf and goods codes, quantities, batch results and submit or back requests, and
 * holds the draft as a ShelfRoad.
 */
package com.nordenia.clouderpwms.activity.refactor.goodsshelve.directshelve;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.ShelfRoad;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.entity.enums.PutInTypeEnum;
import com.nordenia.clouderpwms.entity.enums.PutOutTypeEnum;

import java.util.List;

/***
 * 货架上架(上架到货位)模块的Mvp结构
 */

public interface IGoodsShelveContract {

    /**
     * Implemented by the screen; each method only renders or navigates, and all state stays with
     * the presenter.
     */
    interface View extends IBaseView<Presenter> {

        void showShelfInfo(String shelfName);

        void showGoodsSelectDialog(List<BaseSkuDetailEntity> list);

        void showGoodsInfo(GoodsBaseInfo entity);

        void showGoodsListView(List<GoodsBaseInfo> list);

        void showMsgDialog(String title, String message);

        void startBatchInputActivity(final PTypeBatchPageEntity entity);

        void finishActivity();

        void showSaveDraftDialog();

        void clearPage();

        void showSubmitDialog(ShelfEntity shelfEntity);

        void requestFocus(String type);
    }

    interface Presenter extends IBasePresenter {

        void getShelfInfo(String gsCode);

        void getGoodsInfo(String goodsCode);

        void submitShelveData(ShelfEntity shelfEntity);

        /**
         * Takes the SKU along with the quantity, so the count is set per item rather than for one
         * current item.
         */
        void updateGoodsCount(BaseSkuDetailEntity goodsBaseInfo, double qty);

        /**
         * Receives the put mode and a container code from the launching Intent.
         */
        void setIntentData(int putWay, String containerCode);

        void checkShelveGoodsStorage(ShelfEntity shelfEntity);

        void handleBatchInputResult(final PTypeBatchPageEntity entity);

        void onInputCountFocus();

        void backHandle();

        /**
         * Draft get and set exchange a ShelfRoad, which the screen saves and restores.
         */
        ShelfRoad getDraftData();

        void setDraftData(ShelfRoad data);

        PutOutTypeEnum getCurrentPutOutType();

        PutInTypeEnum getCurrentPutInType();
    }

    /**
     * Declares no members beyond IBaseModel.
     */
    interface Model extends IBaseModel {

    }
}
