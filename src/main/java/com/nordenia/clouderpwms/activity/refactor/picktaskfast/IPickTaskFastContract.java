/*
 * Declares the contract of the fast pick task screen, which keeps two task lists, single and
 * corporate, told apart by TaskTypeEnum. The Model wraps the server calls for counts, paged task
 * lists, hanging up or distributing a wave, task details, picking status updates, route planning
 * and giving up a wave. Each call answers through an IRequestCallback. The View shows the results
 * in its two lists and in message dialogs, and the Presenter exposes the user actions that drive
 * these calls.
 */
package com.nordenia.clouderpwms.activity.refactor.picktaskfast;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.activity.refactor.picktask.tasklist.TaskTypeEnum;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.DistributionPickEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.PickDetailReqEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.StockoutItemEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.UpdateWaveEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.picktask.PickCountResEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.GetPickDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickDetailEntity;

import java.util.List;

public interface IPickTaskFastContract {
    interface Model extends IBaseModel {
        void getTaskCount(IRequestCallback<List<PickCountResEntity>> listener);

        /**
         * pageIndex and pageSize select one page, and type says which of the two lists the page
         * belongs to.
         */
        void getTaskList(int pageIndex, int pageSize, int pickType, TaskTypeEnum type, IRequestCallback<List<StockoutItemEntity>> listener);

        void hangupWaveTask(String proType, String remark, String ktypeId, IRequestCallback<ResultEntity> listener);

        void distributionPick(String proType, String ktypeId, IRequestCallback<ResultEntity> listener);

        void getTaskDetails(String waveId, String childId, String pickType, boolean newTask, IRequestCallback<GetPickDetailEntity> listener);

        void updatePickingStatus(UpdateWaveEntity request, IRequestCallback listener);

        void doRoutedPlan(PickDetailReqEntity pickDetailEntity, IRequestCallback listener);

        //放弃波次
        void cancelWave(DistributionPickEntity entity, IRequestCallback listener);
    }

    interface View extends IBaseView<Presenter> {
        void showTaskCount(int count);

        void showSingleTaskList(List<StockoutItemEntity> taskList);

        void showCorporateTaskList(List<StockoutItemEntity> taskList);

        void showErrorMsgDialog(String msg);

        /**
         * pickType tells the view which list's refresh or load-more indicator to update.
         */
        void setSwipeLoadLoadingStatus(boolean isLoading, TaskTypeEnum pickType);

        void clearTextInput();

        void refreshList();

        void goToTaskProcessPage(PickDetailEntity detail);

        void showAlertMessageDialog(String message, String messageDetail);

        /**
         * Both dialogs carry the waveId, so an action taken in them can refer to that wave.
         */
        void showRoutePlanFailDialog(String message, String messageDetail, String waveId);

        void abondonWaveDialog(String message, String messageDetail, String waveId);
    }

    interface Presenter extends IBasePresenter {
        void getTaskCount();

        void refreshTaskList(TaskTypeEnum type);

        void loadMoreTaskList(TaskTypeEnum type);

        void getTaskDetails(String waveId, String childId, String pickType, boolean newTask);

        void finishPickTask(PickDetailEntity detail);

        void cancelWave();
    }
}
