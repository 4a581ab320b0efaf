/*
 * Declares the contract for moving goods from one shelf to another. The presenter takes shelf and
 * goods codes, batch choices, counts, clear and submit actions. It answers through the view:
 * showing goods and shelf names, offering a choice among several goods, opening the batch page,
 * confirming success and moving focus. The model does the network work: shelf lookup, checking
 * that a goods is stored on a shelf, and submitting the transfer items. All of it reports back
 * through IRequestCallback.
 */
package com.nordenia.clouderpwms.activity.refactor.transfer;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferRequestItemEntity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

public interface ITransferGoodsContract {
    interface Presenter extends IBasePresenter {
        /**
         * tag is one of the activity's scan tags, SCAN_OUT_SHELF or SCAN_IN_SHELF. showScanShelf
         * receives the same tag to decide which field shows the shelf name.
         */
        void getShelfInfo(String shelfcode, String tag);

        void getGoodsInfo(String goodsCode);

        void addTransferGoods(BaseSkuDetailEntity good);

        void updateBatch(PTypeBatchPageEntity batchPageEntity);

        void turnToBatchPage();

        void clearData();

        void submitTransferData();

        void updateGoodsCount(int currentInCount);

        /**
         * The activity checks this when the quantity field gains focus; a true result sends the
         * user to the batch page instead of typing a count.
         */
        boolean isHasBatch();
    }

    interface View extends IBaseView<Presenter> {
        void showGoodsInfo(GoodsBaseInfo goods);

        void showGoodsSelectDialog(List<BaseSkuDetailEntity> data);

        void showScanShelf(String shelfName, String tag);

        void showSuccessDialog();

        void showMsgDialog(String title, String msg);

        /**
         * TransferGoodsActivity acts only on SCAN_GOODS here, moving focus to the quantity field.
         */
        void requestFocus(String type);

        void turnToBatchPage(PTypeBatchPageEntity entity);
    }

    interface Model extends IBaseModel {
        // 拿到扫描的货位信息
        void getShelfInfo(String shelfCode, IRequestCallback callback);

        /**
         * TransferGoodsModel reports Failed with the sku id as key when the lookup returns no
         * storage rows for this goods on this shelf.
         */
        void getGoodsStorageInShelf(String skuId, String shelfId, IRequestCallback callback);

        void submitTransferData(List<ShelfSkuTransferRequestItemEntity> requestItemList,
                                IRequestCallback callback);
    }
}
