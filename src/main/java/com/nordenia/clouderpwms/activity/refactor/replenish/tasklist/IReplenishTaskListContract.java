/*
 * Defines the MVP contract for the replenishment task list. The View renders lists and dialogs and
 * opens the detail screen, the Presenter receives user actions such as refresh, task-number
 * lookup, claim and task checks, and the Model issues the matching server requests. Model methods
 * report only through IRequestCallback, and the View methods are the presenter's way back to the
 * screen.
 */
package com.nordenia.clouderpwms.activity.refactor.replenish.tasklist;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.replenish.ReplenishTask;

import java.util.List;

public interface IReplenishTaskListContract {
    /**
     * Implemented by ReplenishTaskListActivity, which builds its presenter in getPresenter.
     */
    interface View extends IBaseView<Presenter> {

        /**
         * isLoadMore chooses between ending a pull-to-refresh and ending a page load; the activity
         * replaces its adapter data with taskList in both cases.
         */
        void showTaskList(boolean isLoadMore, List<ReplenishTask.DatasBean> taskList);

        void showClaimDialog(String taskNUm);

        /**
         * In the activity this dialog leads either to cancelTaskClaim or to deleteTask for the
         * same taskNum.
         */
        void showRoadPlanFailedDialog(String taskNum, String msg);

        void showSupplySourceAreaErrorDialog();

        /**
         * The two lists are handed to the detail screen outside the Intent; downShelfGoodsList may
         * be null.
         */
        void startReplenishDetail(String taskNum, String taskId, String replenishType, int position,
                                  List<GoodsBaseInfo> goodsInfos, List<GoodsBaseInfo>downShelfGoodsList);

        /**
         * 弹出提示信息的弹出框
         *
         * @param msg 消息内容
         */
        void showMsgDialog(String title, String msg);
    }

    interface Presenter extends IBasePresenter {
        /**
         * Called from the activity's swipe-refresh listener and from its header refresh icon.
         */
        void refresh();

        void loadMore();

        /**
         * 获取任务详情
         * @param taskCode 任务号码
         */
        void queryTaskDetail(String taskCode);

        /**
         * 认领任务
         * @param taskId 任务Id
         */
        void claimTaskByTaskNum(String taskId);

        /**
         * 检测货架补货，批次补货，拆零补货情况
         * @param position position
         */
        void checkTaskStatus(int position);

        /**
         * 取消认领补货任务
         * @param taskNum 补货任务单号
         */
        void cancelTaskClaim(String taskNum);

        /**
         * 删除补货单任务
         * @param taskNum 补货单号
         */
        void deleteTask(String taskNum);

        /**
         * 获取补货来源区域是否有库位
         */
        void checkSupplySourceArea();

    }

    /**
     * Every method is asynchronous and reports through the callback rather than a return value.
     */
    interface Model extends IBaseModel {
        /**
         * 获取补货任务列表
         */
        void getTaskList(int page, int pageSize, final IRequestCallback callback);

        /**
         * 获取任务详情
         *
         * @param taskCode 任务号码
         */
        void queryTaskDetail(String taskCode, IRequestCallback callback);

        /**
         * 认领任务
         *
         * @param taskId 任务id
         */
        void claimTask(String taskId, IRequestCallback callback);

        /**
         * 获取任务路径
         */
        void getTaskShelfDetail(String whId, IRequestCallback callback);

        /**
         * 删除选中的任务
         */
        void deleteTask(String taskNumber, IRequestCallback callback);

        /**
         * 取消任务认领
         *
         * @param taskNum  补货任务单号
         * @param callback mvp接口
         */
        void cancelTaskClaim(String taskNum, IRequestCallback callback);
    }
}
