/*
 * Defines the roles of the pick task list screen as three nested interfaces. PickTaskListActivity
 * is the View: it shows counts, tab lists and dialogs, and it opens detail pages. The Presenter
 * receives user actions such as scans, row taps, refresh and load-more. The Model runs the
 * requests and answers each one asynchronously through an IRequestCallback. Actions go from the
 * View to the Presenter, out through Model callbacks, and the results come back through View
 * methods.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.tasklist;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.db.model.ComHangeRecordEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.StockoutItemEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.picktask.PickCountResEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.GetPickDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickDetailEntity;

import java.util.List;

public interface IPickTaskListContract {

    /**
     * Callbacks that drive the screen; the list methods and setSwipeLoadLoadingStatus are routed
     * by TaskTypeEnum to the matching tab fragment.
     */
    interface View extends IBaseView<Presenter> {
        //显示拣货任务数量
        void showTaskCount(int taskCount);

        //显示单任务列表
        void showSingleTaskList(List<StockoutItemEntity> taskCountList);

        //显示协同拣货任务列表
        void showCorporateTaskList(List<StockoutItemEntity> taskCountList);

        //清空输入框
        void clearTextInput();

        //设置刷新和加载状态
        void setSwipeLoadLoadingStatus(boolean hasMoreData, TaskTypeEnum typeEnum);

        //放弃按钮确认对话框弹出
        void abondonWaveDialog(String title, String msg, String butmsg);

        //跳转到任务详情页
        void goToTaskProcessPage(PickDetailEntity orderdetail);

        //显示警告信息对话框
        void showAlertMessageDialog(String title, String msg);

        //挂起加载提示对话框
        void showLoadHangDialog(ComHangeRecordEntity detail);

        //状态提示框
        void showTaskStatusDialog(String msg);

        //挂起加载成功直接转入到拣货
        void turnToPickDetailPage(int type);
    }

    /**
     * The activity calls getTaskDetails with an empty id and child id for a scanned code, and with
     * an empty msg for a tapped list row.
     */
    interface Presenter extends IBasePresenter {
        //获取拣货任务数量
        void getTaskCount();

        //扫码获取获取订单数据
        void getTaskDetails(String id, String childId, String msg, boolean isHang);

        //获取各个类型的任务列表
        void loadMoreTaskList(TaskTypeEnum type);

        //判断有没有挂起任务
        void checkHasPickHang();

        /**
         * Called when the user confirms the suspended-task prompt from showLoadHangDialog, with
         * the record that prompt was built for.
         */
        void checkPickWaveTaskStatus(ComHangeRecordEntity hang);

        //刷新拣货任务
        void refreshTaskList(TaskTypeEnum typeEnum);

    }

    /**
     * Request layer; every method returns its result only through the callback passed to it.
     */
    interface Model extends IBaseModel {

        //拣货任务类型数量
        void getTaskCount(final IRequestCallback<List<PickCountResEntity>> callback);

        //扫码获取任务
        void getTaskDetails(String id, String childId, String msg, boolean isHang, final IRequestCallback<GetPickDetailEntity> callback);

        // 拣货单列表获取
        void getTaskList(int loadType, int pageCount, int pageSize, TaskTypeEnum typeEnum, final IRequestCallback<List<StockoutItemEntity>> callback);

        //任务分捡
        void distributionPick(String billid, String itemid, final IRequestCallback<ResultEntity> callback);

        //单据挂起 取消挂起
        void hangupWaveTask(String waveid, String itemid, String state, final IRequestCallback<ResultEntity> callback);
    }
}
