/*
 * Pairs the view and presenter interfaces for a screen where a goods code is scanned, then a shelf
 * code, then a quantity is entered. The draft travels as a PutInByGoodsDraftHolder. Unlike the
 * location contract, there is no model interface, and quantities refer to the one current item.
 */
package com.nordenia.clouderpwms.activity.refactor.goodsshelve.directshelve.shelvebygoods;

import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.directshelve.shelvebygoods.bean.PutInByGoodsDraftHolder;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

public class IShelveByGoodsContract {


    public interface View extends IBaseView<Presenter> {

        /**
         * The quantity is the remaining amount shown next to the item's details.
         */
        void showGoodsInfo(GoodsBaseInfo goodsBaseInfo,double qty);

        void showGoodsStorageList(List<GoodsStorage> list);

        void showToast(String s);

        void showShelfData(String data);

        void startBatchInputActivity(PTypeBatchPageEntity entity);

        /**
         * The count arrives as an int, while updateGoodsCount sends back a double. The flag tells
         * the view whether the item is batch-managed, which decides where focus goes.
         */
        void showGoodsCount(int count, boolean isBatchEnable);

        void showCompleted(boolean isComplete);

        void reloadPage();

        void showGoodsSelectDialog(List<BaseSkuDetailEntity> goods);

        void finishActivity();

        void showContinueDialog();

        void showMsgDialog(String title, String msg);

        void showBackDialog();

        /**
         * The type is one of "scanGoods", "scanStock" or "inputQty", matching the strings the
         * activity checks.
         */
        void requestFocusAndClear(String type);
    }

    public interface Presenter extends IBasePresenter{

        /**
         * Receives only the put mode from the Intent; no container code is passed.
         */
        void setIntentData(int putWay);

        void getGoodsInfo(String goodsCode);

        void getShelfInfo(String cgsCode);

        void updateGoodsCount(double qty);

        void handleBatchInputResult(final PTypeBatchPageEntity entity);

        void onInputCountFocus();

        void selectGoods(BaseSkuDetailEntity goods);

        /**
         * The activity's submit button passes null here.
         */
        void submitData(String shelf);

        PutInByGoodsDraftHolder getDraftData();

        void setDraftData(PutInByGoodsDraftHolder data);

        void backHandle();
    }
}
