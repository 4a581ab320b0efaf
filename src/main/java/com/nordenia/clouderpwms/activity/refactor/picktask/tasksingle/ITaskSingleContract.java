/*
 * Declares the contract for picking a wave shelf by shelf with goods scanning. Its Model matches
 * the route contract's four requests and adds a goods lookup by code. Its View shows the
 * next-shelf state, picked values, and error and confirmation dialogs. Its Presenter takes scanned
 * goods codes, a chosen goods entry, a move to the next shelf, and hang-up, cancel and submit
 * actions.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.tasksingle;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.DistributionPickEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.HangupWaveRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.PickDetailReqEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.UpdateWaveEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.PickDetailReturnEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.PickHangeRecordEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickDetailEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;
import java.util.Map;

public interface ITaskSingleContract {

    interface Model extends IBaseModel {
        void doRoutedPlan(PickDetailReqEntity reqEntity, IRequestCallback callback);

        /**
         * TaskSingleModel sends goodsCode as the unit SKU barcode. On failure, it passes goodsCode
         * back in the error-code slot of Failed.
         */
        void getGoodsDetail(String goodsCode, IRequestCallback callback);

        void hangupWaveTask(HangupWaveRequest hang, IRequestCallback callback);

        void updatePickingStatus(UpdateWaveEntity update, IRequestCallback callback);

        void cancelWave(DistributionPickEntity entity, IRequestCallback callback);
    }

    interface View extends IBaseView<Presenter> {
        /**
         * The view receives several values in one call: the current pick data, the same data
         * narrowed to one shelf, that shelf's full detail, a String-to-String map and the shelf
         * code.
         */
        void changeNextBtnStatus(PickDetailReturnEntity currentData, PickDetailReturnEntity onlyShelfCurrentData,
                                 PickDetailEntity onlyShelfAllData, Map<String, String> skuMap, String shelfCode);

        void setPickedValue(String sku);

        void modifyBtnText();

        void turnToMainPage();

        void showErrorMsg(String msg);

        void clearEditText();

        void showPrinterDialog(String waveCode, List<String> ips, String delayHint);

        void showErrorMsgDialog(String msg);

        /**
         * Entries here share the BaseSkuDetailEntity type that Presenter.findGoodsInRoutedList
         * accepts, so a chosen entry can be passed straight back.
         */
        void showGoodsSelectDialog(List<BaseSkuDetailEntity> goodsList);

        void showBackDiaolog(boolean isShow);

        void showRoutePlanFailDialog(String waveName, String routePlanCode, String barcode);

        void showUpdataPickDiaolog(String msg);

        void changeStatusByEmptyRouted();

        void showAbondonWaveDialog(String waveName, String waveCode, String barcode);

        void showCancelWaveSuccess();

        void showSubmitPickDataDialog(boolean needSubmit);

        void showMsgDialog(String tips, String msg);

    }

    interface Presenter extends IBasePresenter {
        void getPickRoutedPlan();

        void getGoodsInfo(String goodsCode);

        void updateGoods(String goodsCode);

        void setOffPicked(String goodsCode);

        void findGoodsInRoutedList(BaseSkuDetailEntity entity);

        void nextShelf(String currentShelfCode);

        PickHangeRecordEntity getHangDraftData();

        void hangupWaveTask();

        void loadHangDraft();

        void backHandler();

        void cancelWave(boolean needPrintWave);

        void submitByType(int type);
    }
}
