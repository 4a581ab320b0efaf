/*
 * Defines the view, presenter and model roles of the replenish task detail screen. The activity
 * implements View and forwards scans, clicks, typed quantities and dialog choices to Presenter.
 * Presenter pushes display state back through the View methods. Model performs the put-in, pick
 * and cancel-claim requests and reports each result through an IRequestCallback. Presenter's
 * setIntentData must run before scans or submits have goods to work on; the activity skips it when
 * the goods list is null or empty.
 */
package com.nordenia.clouderpwms.activity.refactor.replenish.taskdetail;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.activity.refactor.replenish.bean.ReplenishTaskDraftHolder;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.replenish.ReplenishSubmit;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

public interface IReplenishTaskDetailContract {
    interface View extends IBaseView<Presenter> {
        //提示
        void toastMsg(String msg);

        void finishActivity();

        //隐藏（挂起、中断等）或者保留这次操作时
        void showHangOrContinueDialog(String msg, String option);

        void showMsgDialog(String title, String msg);

        void showCountNoticeDialog(String msg);

        //显示货品选择框
        void showGoodsSelectDialog(List<BaseSkuDetailEntity> goodsList);

        //显示货品信息
        void showGoodsInfo(GoodsBaseInfo goodsInfo, int goodsCount);

        /**
         * The activity shows the first argument upper-cased in the area label, so none of the
         * three strings may be null.
         */
        void showShelfInfo(String taskNum, String currentShelfName, String nextShelfName);

        void showCancelClaimTaskDialog();

        void showSubmitDialog();

        void showEditPutTextCount(int count);

        void startBatchInputActivity(PTypeBatchPageEntity entity);
    }

    interface Presenter extends IBasePresenter {
        void onInputCountFocus();

        /**
         * The activity passes its taskNum extra in the shelfName position and a position that
         * defaults to 0 when the extra is missing.
         */
        void setIntentData(String replenishType, String shelfName, String taskId, int position, List<GoodsBaseInfo> goodsList,
                           List<GoodsBaseInfo> downShelfGoods);

        //获取扫码信息
        void getGoodsInfo(String code);

        //选择扫码的商品
        void selectScanGoods(String baseunitskuid, double urate);

        //点击下一货架
        void clickGoNextShelfQty();

        /**
         * Triggered by the submit button; confirming the submit dialog then calls
         * clickSubmitData(true).
         */
        void checkSubmitQty();

        //执行取消任务
        void cancelTaskClaim();

        //执行提交请求
        void clickSubmitData(boolean isSubmitAndContinue);

        //返回键
        void backHandle();

        /**
         * The activity calls this only after the count notice dialog is confirmed, and only when
         * the type is not "开始上架".
         */
        void goNextShelf();

        //上架提交
        void submitPutInData();

        void submitPickData();

        ReplenishTaskDraftHolder getDraftData();

        /**
         * Receives the typed quantity on every text change while the count field has focus, with
         * an empty field reported as 0.
         */
        void updateGoodsHadPutQty(double qty);

        /**
         * Receives the entity the batch list screen left in DataTransferHolder under "ptypebatch"
         * when it returns result code 1.
         */
        void handleBatchInputResult(PTypeBatchPageEntity pageEntity);
    }

    interface Model extends IBaseModel {
        void submitPutInData(String taskId, List<ReplenishSubmit.SkulistBean> list,
                             IRequestCallback callback);

        void submitPickData(String taskId, List<ReplenishSubmit.SkulistBean> list, IRequestCallback callback);

        void cancelTaskClaim(String onlyCode, IRequestCallback callback);
    }

}
