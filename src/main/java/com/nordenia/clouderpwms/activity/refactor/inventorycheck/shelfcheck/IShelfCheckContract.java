/*
 * Defines the model-view-presenter contract for a shelf stock-check screen. The Model runs three
 * asynchronous requests (shelf detail, goods lookup by barcode, submit), and each reports back
 * through an IRequestCallback. The Presenter takes user actions from the View and holds the list
 * of checked shelves and the current shelf position. The View exposes the display hooks the
 * Presenter calls back: showing a scanned shelf, selecting a goods row, opening the quantity,
 * message, goods-selection and success dialogs, and starting batch input.
 */
package com.nordenia.clouderpwms.activity.refactor.inventorycheck.shelfcheck;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.activity.refactor.inventorycheck.shelfcheck.bean.ShelfCheckDraftHolder;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.goodshelve.SlGoodsEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.GetShelfEntiy;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsItemEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.ShelvesItemEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

public interface IShelfCheckContract {
    interface Model extends IBaseModel {
        void queryGoodsInfo(String barcode, IRequestCallback<BaseSkuEntity> callback);
        void queryShelfDetail(String code, IRequestCallback<GetShelfEntiy> callback);
        void submit(SlGoodsEntity entity, IRequestCallback<ResultEntity> callback);
    }

    interface Presenter extends IBasePresenter {
        void handleBatchInputResult(PTypeBatchPageEntity batchPageEntity);
        void submit();
        /**
         * The activity uses this to route each barcode: while it returns true the code is looked
         * up as a shelf, and afterwards as goods. It also decides whether leaving the screen
         * offers to save a draft.
         */
        boolean isCheckListEmpty();

        void queryShelfDetail(String barcode);
        void queryGoodsInfo(String barcode);
        void updateGoodsQty(int qty, GoodsItemEntity goods);
        /**
         * Together with getCrrentPosition, this is what the activity copies into a
         * ShelfCheckDraftHolder when saving a draft; setDraftData takes such a holder back.
         */
        List<ShelvesItemEntity> getShelfCheckList();
        int getCrrentPosition();
        void handleScanGoods(BaseSkuDetailEntity good);
        void setDraftData(ShelfCheckDraftHolder draftData);
        /**
         * The activity returns this value from the list's child-click listener, so it tells the
         * list whether the tap was consumed.
         */
        boolean onGoodsClick(int groupPosition, int childPosition);
        GoodsItemEntity getGoodsByPosition(int groupPosition, int childPosition);
    }

    interface View extends IBaseView<Presenter> {
        void showScanShelf(int position, List<ShelvesItemEntity> shelvesItemEntities);
        /**
         * In the activity, the third argument is passed to ExpandableListView.setSelectedChild as
         * its expand-group flag.
         */
        void showScanGoods(int groupPosition, int childPosition, boolean isExpanded);
        boolean showNumInputDialog(GoodsItemEntity goods);
        void showMessageDialog(String title, String message);
        void showSubmitSuccessDialog();
        void showGoodsSelectDialog(List<BaseSkuDetailEntity> goods);
        void startBatchInputActivity(PTypeBatchPageEntity batchPageEntity);
    }
}
