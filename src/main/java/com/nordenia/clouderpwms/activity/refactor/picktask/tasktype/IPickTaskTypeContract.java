/*
 * Defines the three roles of the pick task type screen: the Model fetches per-type task counts,
 * the Presenter asks for them, and the View receives the list to display.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.tasktype;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.entity.ReturnEntity.picktask.PickCountResEntity;

import java.util.List;

public interface IPickTaskTypeContract {
    interface Model extends IBaseModel {
        /**
         * The counts arrive asynchronously through the listener instead of being returned.
         */
        void getTaskCount(IRequestCallback<List<PickCountResEntity>> listener);
    }

    interface View extends IBaseView<Presenter> {
        void showTaskCount(List<PickCountResEntity> pickCountEntityList);
    }

    interface Presenter extends IBasePresenter {

        void getTaskCount();
    }
}
