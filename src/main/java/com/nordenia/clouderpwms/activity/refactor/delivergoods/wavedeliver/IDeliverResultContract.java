/*
 * For failed wave shipments, the presenter decides whether to offer a return-shelf task, the view
 * lists the failures in a dialog, and the presenter creates the task from that list. The nested
 * interfaces are package-private, and Model adds nothing to IBaseModel.
 */
package com.nordenia.clouderpwms.activity.refactor.delivergoods.wavedeliver;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.WaveSendFailEntity;

import java.util.List;

/**
 * 波次发货结果M-V-P接口集合
 */
public class IDeliverResultContract {

    interface View extends IBaseView<Presenter> {

        void showCreatShelfTaskDialog(String title, List<String> faillist);

        void showMsgDialog(String title, String msg);
    }

    interface Presenter extends IBasePresenter {

        void isCreateReturnShelfTask(List<WaveSendFailEntity> orderinfo);

        void createReturnShelfTask(List<String> faillist);
    }

    interface Model extends IBaseModel {
    }
}
