/*
 * Declares the model, view and presenter roles for the return-shelf-by-shelf task screen. The view
 * passes scanned codes, button taps and typed quantities to the presenter. The presenter answers
 * with shelf details, quantities, goods choices and dialogs, and it uses the model for the submit
 * and status-change requests. getDraftData and initDraft carry the same
 * ReturnShelfTaskDraftEntity, so a saved draft can resume the task.
 */
package com.nordenia.clouderpwms.activity.refactor.orderreturnshelf.taskdetailbyshelf;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.RoutePlanResultEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.orderreturnshelf.ReturnShelfsRequestEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ReturnShelfTaskDraftEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.orderretunshelf.ReturnShelfDetailEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

public class IReturnShelfDetailByShelfContract {
    interface Model extends IBaseModel{
        void submitShelf(ReturnShelfsRequestEntity requestEntity, final IBaseModel.IRequestCallback listener);
        void updateTaskStatus(String vchcodes, final int status, final IRequestCallback callback);
    }

    interface View extends IBaseView<IReturnShelfDetailByShelfContract.Presenter>
    {
        /**
         * An empty nextshelfname marks the current shelf as the last one, and the view then turns
         * its next button into submit.
         */
        void showShelfGoodDetail(ReturnShelfDetailEntity shelfinfo, String nextshelfname);

        void showMessageInfo(String msg);

        void showErrorMsgDialog(String msg);

        void showGoodsSelectDialog(List<BaseSkuDetailEntity> goodsList);

        /**
         * Both quantities are doubles here, but the activity shows them cut to whole numbers.
         */
        void showUpShelfCount(double inputqty, double qty);

        /**
         * The view passes resultCode to setResult before finishing, so the calling screen learns
         * the outcome.
         */
        void finishActivity(int resultCode);

        void clearEditText();
    }

    interface Presenter extends IBasePresenter
    {
        void getGoodInfo(String code);    //获取商品信息请求

        /**
         * The activity passes the vchcodes intent extra as taskType.
         */
        void initShelf(List<RoutePlanResultEntity> shelfs, String taskType);

        void matchShelfGood(BaseSkuDetailEntity goods);

        void goNextShelf();

        void submitShelf();

        ReturnShelfTaskDraftEntity getDraftData();

        /**
         * Receives the trimmed text of the quantity box, or "0" when the box has been cleared.
         */
        void updateGoodInputCount(String inputCount);

        void initDraft(ReturnShelfTaskDraftEntity draft);

        /**
         * The back dialog calls this with 0 when the user abandons the task.
         */
        void updateTaskStatus(int status);
    }
}
