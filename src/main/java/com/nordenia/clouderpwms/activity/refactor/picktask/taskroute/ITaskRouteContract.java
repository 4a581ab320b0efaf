/*
 * Declares the three-part contract for picking a wave along a planned shelf route. The Model
 * issues four server requests and reports through IRequestCallback. The View covers screen actions
 * such as dialogs, shelf lists and navigation. The Presenter receives user input such as scanned
 * barcodes, shelf picks and submit types. View is bound to this Presenter through
 * IBaseView<Presenter>, so a view can only be paired with a presenter of this contract.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.taskroute;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.DistributionPickEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.HangupWaveRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.PickDetailReqEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.UpdateWaveEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.PickHangeRecordEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickRouteShowEntity;

import java.util.List;

public interface ITaskRouteContract {

    /**
     * Every request method returns void, and its outcome arrives only through the IRequestCallback
     * it is given. TaskRouteModel fills that callback from the network handler.
     */
    interface Model extends IBaseModel {
        void doRoutedPlan(PickDetailReqEntity reqEntity, IRequestCallback callback);

        void hangupWaveTask(HangupWaveRequest hang, IRequestCallback callback);

        void updatePickingStatus(UpdateWaveEntity update, IRequestCallback callback);

        void cancelWave(DistributionPickEntity entity, IRequestCallback callback);
    }

    interface View extends IBaseView<Presenter> {
        void turnToPickDetail(PickDetailEntity detailEntity, List<PickRouteShowEntity> showData, String currentShelfCode);

        void showWaveName(String waveName);

        void showRoutePlanFailDialog(String waveName, String routePlanCode, String barcode);

        void showPickUnfinishDialog();

        void showPickFinishDialog();

        void clearEditText();

        void turnToMainPage();

        void showAbondonWaveDialog(String waveName, String waveCode, String barcode);

        void showFailWaveDialog(String waveName, String waveCode, String barcode);

        void showBackDiaolog(boolean isShow);

        void showShelfList(List<PickRouteShowEntity> showData, List<String> shelfCodes);

        void showTipsDialog(String tips, String printHint, String shelfCode);

        void showTipsMsg(String msg);

        void showPrinterDialog(String waveCode, List<String> ips, String delayHint);

        void showUpdatePickSuccess();

    }

    interface Presenter extends IBasePresenter {
        void submitRouteData();

        /**
         * Unlike the other presenter actions, this returns its PickHangeRecordEntity directly
         * instead of reporting through the view.
         */
        PickHangeRecordEntity getHangData();

        void getPickRoutedPlan();

        void hangupWaveTask();

        void loadPickShelfData(List<PickRouteShowEntity> distiActList);

        void loadHangDraft();

        void scanBarcode(String waveBarcode);

        void backHandler();

        void cancelWave(boolean needPrintWave);

        /**
         * The int type carries no range here; which values are accepted is decided by the
         * implementing presenter.
         */
        void submitByType(int type);

        void selectShelf(int position);
    }
}
