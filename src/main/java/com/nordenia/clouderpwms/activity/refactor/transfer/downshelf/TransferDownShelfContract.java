/*
 * Declares the model-view-presenter contract for the transfer take-down screen. View lists the
 * callbacks the presenter uses to update fields, lists and dialogs. Presenter lists the actions
 * the screen triggers from input fields, buttons and list rows. Model lists the two network
 * lookups behind those actions, both of which report back through an IRequestCallback.
 */
package com.nordenia.clouderpwms.activity.refactor.transfer.downshelf;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.activity.refactor.transfer.enums.TransferScanType;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.GetShelfEntiy;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GetGoodsStorageEntity;
import com.nordenia.clouderpwms.entity.TransferDownShelfFailEntity;
import com.nordenia.clouderpwms.entity.TransferGoodsDetailEntity;
import com.nordenia.clouderpwms.entity.TransferShelfGoodInfoEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

public class TransferDownShelfContract {
    /**
     * Calls the presenter makes back into the screen, all with a TransferScanType or plain data,
     * so the presenter never handles widgets.
     */
    interface View extends IBaseView<Presenter> {

        void clearEditText(TransferScanType type);

        void showShelfGoodList(List<TransferShelfGoodInfoEntity> shelfGoodList);

        void showGoodsSelectDialog(List<BaseSkuDetailEntity> goodsList);

        void setEditTextValue(String value, TransferScanType type);

        void showGoodDetailList(List<TransferGoodsDetailEntity> detail);

        void goUpShelfPage();

        void clearShelfGoodTips(String code);

        void showBackDialog(boolean hasData);

        void showDownShelfFailDialog(List<TransferDownShelfFailEntity> failList);


        void showMsgDialog(String title, String message);
    }

    /**
     * Actions the screen starts, keyed by field input, row position or chosen SKU.
     */
    interface Presenter extends IBasePresenter {

        void matchTransferExistGoods(BaseSkuDetailEntity good);

        void setInputCount(int position, double count);

        void doCurrenShelfDown();

        void goUpshelfPage();

        void clearShelfGood(String code);


        void backHandler();

        /**
         * Returning true tells the screen to skip its own shelf lookup for that code.
         */
        boolean checkHasDownShelfData(String code);


        void getContainerInfo(String name);

        void getMoveOutShelfInfo(String name);

        void getBarcodeInfo(String code);

    }

    /**
     * Asynchronous lookups whose results come back through the callback.
     */
    interface Model extends IBaseModel {

        void getContainerIndo(String code, IRequestCallback<GetShelfEntiy> callback);

        void getGoodsStorageInShelf(String mSkuId, String mShelfId, IRequestCallback<GetGoodsStorageEntity> callback);
    }
}
