/*
 * Declares the view and presenter for shelving a container's goods onto one shelf. The presenter
 * receives the container, the target ShelfRoad and the whole route in a single setIntentData call.
 * It then looks up goods by code, checks a scanned shelf before submitting, updates counts and
 * moves on to the next shelf. The view shows goods and shelf state, dialogs and the batch-input
 * screen, and hands the updated ShelfRoad list back through setResultBack.
 */
package com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebyshelf.shelvebyshelf;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebyshelf.bean.ContainerPutInByShelfDataHolder;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.ShelfRoad;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

/***
 * 容器按货位上架(单个货位)模块的Mvp结构
 */

public interface IContainerShelveByShelfContract {

    interface View extends IBaseView<Presenter> {

        void showMsgDialog(String title, String message);

        void showCurrentGoodsInfo(GoodsBaseInfo currentGoods);

        void showGoodsList(List<GoodsBaseInfo> goodsList);

        void showGoodsSelectDialog(List<BaseSkuDetailEntity> detailEntities);

        void requestFocusAndClear(String type, String code);

        void clearPage();

        void setResultBack(List<ShelfRoad> putInShelfRoadList);

        void showNextShelf(String planShelf, String nextShelf);

        /**
         * Takes the same shelf name and id pair that the presenter's addNewShelf accepts.
         */
        void showShelfNotInRoadDialog(String shelfName, String shelfId);

        void showCurrentShelfInfo(String shelfName);

        /**
         * The page entity sent here comes back to the presenter through handleBatchInputResult.
         */
        void startBatchInputActivity(PTypeBatchPageEntity pageEntity);
    }

    interface Presenter extends IBasePresenter {

        void setIntentData(String containerId, String containerCode, boolean isInRoad, ShelfRoad shelfRoad, List<ShelfRoad> shelfRoadList);

        void getGoodsInfo(String goodsCode);

        void checkShelfInfoAndSubmitData(String shelfCode);

        void updateGoodsCount(BaseSkuDetailEntity goods, double count);

        void goNextShelf();

        void submitData();

        /**
         * Returns the container and its shelf list packed as a ContainerPutInByShelfDataHolder.
         */
        ContainerPutInByShelfDataHolder getDraftData();

        void onInputCountFocus();

        void handleBatchInputResult(PTypeBatchPageEntity pageEntity);

        void addNewShelf(String shelfName, String shelfId);
    }

    interface Model extends IBaseModel {

    }
}
