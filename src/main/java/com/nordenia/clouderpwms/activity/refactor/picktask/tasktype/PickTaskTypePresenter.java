/*
 * Connects the task type view to its model: getTaskCount shows the loading dialog, asks
 * PickTaskTypeModel for counts, passes a successful list straight to the view, and hides the
 * dialog once the request completes.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.tasktype;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.ReturnEntity.picktask.PickCountResEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.WaveTypeEntity;

import java.util.ArrayList;
import java.util.List;

public class PickTaskTypePresenter implements IPickTaskTypeContract.Presenter {

    private final IPickTaskTypeContract.View view;
    private final IPickTaskTypeContract.Model model;
    private List<WaveTypeEntity> dataList = new ArrayList<>();

    public PickTaskTypePresenter(IPickTaskTypeContract.View view) {
        this.view = view;
        // Each presenter builds its own model, so the activity never holds a model reference.
        this.model = new PickTaskTypeModel();
    }

    @Override
    public void getTaskCount() {
        view.setLoadingIndicator(true);
        model.getTaskCount(new IBaseModel.IRequestCallback<List<PickCountResEntity>>() {

            @Override
            public void Success(List<PickCountResEntity> result) {
                view.showTaskCount(result);
            }

            @Override
            public void Failed(String data, String errorMsg) {

            }

            @Override
            public void Completed() {
                // The dialog is hidden here rather than in Success, so closing it does not depend
                // on the request succeeding.
                view.setLoadingIndicator(false);
            }
        });
    }
}
