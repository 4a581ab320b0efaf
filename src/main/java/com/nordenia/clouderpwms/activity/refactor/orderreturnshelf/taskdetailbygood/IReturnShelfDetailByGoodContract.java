/*
 * Groups the View, Presenter and Model interfaces for the screen that puts returned order goods
 * back on shelves, one good at a time. The presenter receives scanned goods and shelf codes, typed
 * counts, batch choices and start data from the view. It drives the view back through display
 * commands: filling fields, moving focus, showing goods or dialogs, opening the batch page and
 * finishing. The model exposes the two remote calls, task status update and shelf submission, each
 * reporting through a callback.
 */
package com.nordenia.clouderpwms.activity.refactor.orderreturnshelf.taskdetailbygood;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.orderreturnshelf.ReturnShelfsRequestEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ReturnShelfTaskDraftEntity;
import com.nordenia.clouderpwms.entity.ReturnShelfGoodEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

public class IReturnShelfDetailByGoodContract {
    /**
     * Display side of the contract, implemented by the activity.
     */
    interface View extends IBaseView<Presenter> {
        void setGoodCode(String goodcode);

        void setShelfName(String shelfcode);

        void setUpShelfCount(String count);

        void clearEditText(CodeTypeEnum typeEnum);

        void requestFoucus(CodeTypeEnum typeEnum);

        /**
         * The second argument is the quantity shown as still to be shelved for the given good.
         */
        void showGoodsInfo(ReturnShelfGoodEntity entity, int surplusNum);

        void showGoodsSelectDialog(List<BaseSkuDetailEntity> goods);

        void clearGoodInfor();

        void finishActivity(int status);

        void turnToBatchPage(PTypeBatchPageEntity pTypeBatchPageEntity);

        void showMsgDialog(String title, String msg);
    }

    interface Presenter extends IBasePresenter {


        /**
         * 获取商品信息
         *
         * @param goodcode 商品编号
         */
        void getGoodInfo(String goodcode);

        /**
         * The activity sends codes scanned or typed in the goods field here, not to getGoodInfo.
         */
        void getGoodsInfo(String code);

        /**
         * 获取货位信息
         *
         * @param shelfcode 货位编号
         */
        void getShelfInfo(String shelfcode);

        /**
         * The activity calls this when it is started without the draft flag, passing the order
         * goods and the voucher codes extra.
         */
        void initGoodsData(List<BaseSkuDetailEntity> goods, String vouchercode);

        void initDraft(ReturnShelfTaskDraftEntity draft);

        void matchShelfGood(BaseSkuDetailEntity good);

        List<ReturnShelfGoodEntity> getGoodList();

        void submitShelf();

        void updateTaskStatus(int status);

        /**
         * Receives the typed shelf count; the activity sends 0 when the field is empty.
         */
        void updateGoodCount(long count);

        void turnToBatchPage();

        boolean isHasBatch();

        void setShelfBatchList(PTypeBatchPageEntity pTypeBatchPageEntity);

        ReturnShelfTaskDraftEntity getDraftData();



    }

    interface Model extends IBaseModel {
        void updateTaskStatus(String vchcode, int taskstatus, IRequestCallback callback);

        void submitShelf(ReturnShelfsRequestEntity entity, IRequestCallback callback);
    }
}
