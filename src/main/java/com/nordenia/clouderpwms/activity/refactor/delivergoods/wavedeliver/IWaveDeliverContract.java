/*
 * Groups the view, presenter and model interfaces for wave delivery. The model declares paged
 * task-list loading, task-detail loading and wave submission with callbacks. The presenter
 * declares refreshing and paging the list, opening a task and selecting a wave. The view declares
 * showing the list and dialogs, the loading state and the move to the result page with the
 * failures.
 */
package com.nordenia.clouderpwms.activity.refactor.delivergoods.wavedeliver;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.StockoutItemEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.WaveSendFailEntity;

import java.util.List;

/**
 * 波次发货M-V-P接口集合
 */

public class IWaveDeliverContract {

    interface View extends IBaseView<Presenter> {

        void turnToResultPage(List<WaveSendFailEntity> sendFailList);

        void setLoadingOrRefreshComplete(boolean active);

        void showDeliverList(List<StockoutItemEntity> detailList);

        void showDeliverDialog(String title, String message);

        void clearEdittext();
    }

    interface Presenter extends IBasePresenter {

        void refreshTaskList(String key);

        void loadMoreTaskList();

        void getTaskDetail(String taskId);

        void selectWave(int position);
    }

    interface Model extends IBaseModel {

        /**
         * The page and rows arguments let the presenter fetch the list one page at a time for the
         * given key.
         */
        void getTaskList(String key, int page, int rows, IRequestCallback callback);

        void getTaskDetail(String taskId, IRequestCallback callback);

        /**
         * Submits the chosen order ids with a ship id, and the result arrives through the
         * callback.
         */
        void submitWave(List<String> orderIds, String shipId, IRequestCallback callback);
    }
}
