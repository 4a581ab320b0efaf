/*
 * Puts goods from a container onto shelves, one goods at a time. The presenter is given the
 * container id, looks up the container detail and the goods and shelf codes the user enters,
 * tracks the counted quantity and submits it. The view shows goods info with the remaining
 * quantity, the shelf, the stock list and the counts, opens batch entry, and asks whether to
 * continue or go back. A ContainerPutInByGoodsDraftHolder lets the screen's progress be saved and
 * restored.
 */
package com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebygoods;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebygoods.bean.ContainerPutInByGoodsDraftHolder;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

/***
 * 容器按商品上架模块的Mvp结构
 */

public interface IContainerShelveByGoodsContract {

    interface View extends IBaseView<Presenter> {

        void showMsgDialog(String title, String message);

        void showGoodsInfo(GoodsBaseInfo entity, int surplusQty);

        void showShelfData(String shelfName);

        void showGoodsStorageList(List<GoodsStorage> storageList);

        void showContainerTitle(String containerCode);

        void startBatchInputActivity(PTypeBatchPageEntity pageEntity);

        /**
         * isBatchEnable tells the view whether batch entry applies to the current goods.
         */
        void showGoodsCount(int count, boolean isBatchEnable);

        void showCompleted(boolean isCompleted);

        void reloadPage();

        /**
         * The goods picked in this dialog are passed back to the presenter through selectGoods.
         */
        void showGoodsSelectDialog(List<BaseSkuDetailEntity> goodsList);

        void finishActivity();

        void showContinueDialog();

        void showBackDialog();

        void requestFocusAndClear(String type);
    }

    interface Presenter extends IBasePresenter {

        void setIntentData(String containerId);

        void getContainerDetail(String containerId, String goodsCode);

        void getGoodsInfo(String goodsCode);

        void getShelfInfo(String shelfCode);

        void selectGoods(BaseSkuDetailEntity goods);

        void updateGoodsCount(double count);

        void backHandle();

        void submitData(String goodsCode);

        ContainerPutInByGoodsDraftHolder getDraftData();

        void setDraftData(ContainerPutInByGoodsDraftHolder draftHolder);

        void onInputCountFocus();

        void handleBatchInputResult(PTypeBatchPageEntity pageEntity);

        List<GoodsBaseInfo> getGoodList();
    }

    interface Model extends IBaseModel {

    }
}
