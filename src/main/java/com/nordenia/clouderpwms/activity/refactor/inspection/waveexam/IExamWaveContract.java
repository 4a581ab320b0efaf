/*
 * Defines the contract for the wave-inspection screen. The Model issues the two network requests,
 * the View shows results and dialogs, and the Presenter runs lookup, inspection and return-shelf
 * creation, connecting the View's user actions to the Model's replies.
 */
package com.nordenia.clouderpwms.activity.refactor.inspection.waveexam;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.WaveExamFailEntity;

import java.util.List;

public class IExamWaveContract {
    /**
     * Both requests report back through an untyped `IRequestCallback`; callers supply the concrete
     * response type.
     */
    interface Model extends IBaseModel {
        void getWaveDetail(String number, IRequestCallback callback);
        void checkGoodsByPickid(String id, IRequestCallback callback);
    }
    interface View extends IBaseView<Presenter> {
        void clearEdittext();
        void showSnTipsDialog();
        void showExamTipsDialog(PickDetailEntity detail);
        void showFailOrderInfo(List<WaveExamFailEntity.WaveFailInfo> returnSkuList);
        /**
         * The string is the display text of trade ids, and the list is what gets passed to
         * `createReturnShelfTask` on confirm.
         */
        void showReturnShelfDialog(String s, List<String> failList);
        void showMsgDialog(String data, String errorMsg);
    }
    interface Presenter extends IBasePresenter {
        void queryExameWave(String number);
        void exameWave(PickDetailEntity detail);
        void createReturnShelfTask(List<String> faillist);
    }
}
