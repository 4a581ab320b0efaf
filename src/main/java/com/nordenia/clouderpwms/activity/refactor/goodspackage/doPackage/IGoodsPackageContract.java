/*
 * Contract for the packing screen, split into a passive View, a Presenter holding the logic, and a
 * Model doing network calls. GoodsPackageActivity implements View and creates a
 * GoodsPackagePresenter as its Presenter. GoodsPackageModel implements Model with asynchronous
 * calls that report back through IRequestCallback. Scans flow from the View into Presenter
 * methods, the Presenter calls the Model, and results return to the View's show and dialog
 * methods.
 */
package com.nordenia.clouderpwms.activity.refactor.goodspackage.doPackage;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.goodspackage.GoodsPackageSubmitEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.SerialNumber;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.GoodsPackageInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.OrderDetail;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.OrderPackageReturnEntity;
import com.nordenia.clouderpwms.entity.SerialNumberPageEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

public interface IGoodsPackageContract {
    interface View extends IBaseView<Presenter> {
        void showMsgDialog(String title, String msg);

        /**
         * Returns the box field's text trimmed, so it is empty when nothing was entered.
         */
        String getPackageCode();

        /**
         * A null order clears the goods list and resets the order fields, and packageCode is
         * written into the box field.
         */
        void showOrderInfo(OrderPackageReturnEntity orderInfo, String packageCode);

        /**
         * 显示是否更换箱子的对话框
         *
         * @param oldPackageCode
         * @param msg
         * @param encaseInfo
         */
        void showReloadEncaseDialog(String oldPackageCode, String msg, GoodsPackageInfo encaseInfo);

        /**
         * On confirmation the View calls reloadEncase and then submitData with this same isPrint
         * value.
         */
        void showSubmitReEncaseDialog(GoodsPackageInfo encaseInfo, boolean isPrint);

        /**
         * 显示使用新箱打包是否取消当前订单的对话框
         *
         * @param msg
         * @param orderCode
         */
        void showCancleCurrentPackageDialog(String msg, String orderCode);

        /**
         * 显示当前订单在其他设备是否被锁，是否继续的对话框
         *
         * @param msg
         */
        void showLockedOrderDialog(String msg, String orderCode, OrderPackageReturnEntity result);

        void notifyDataChanged();

        void showGoodsSelectDialog(List<BaseSkuDetailEntity> goodsList);

        void showCountInputDialog(OrderDetail goods);

        void startSerialCheck(SerialNumberPageEntity goods);

        void startBatchInputActivity(PTypeBatchPageEntity goods);

        void clearEditText();

        /**
         * Accepts the View's SCAN_GOODS, SCAN_SHELF or SCAN_ORDER constants; other strings are
         * ignored.
         */
        void requestFocus(String scanType);


    }

    interface Presenter extends IBasePresenter {
        void getPackageInfo(String packageCode, boolean isGetFromSubmit, boolean isPrint);

        /**
         * The View passes the scanned goods barcode here despite the parameter name.
         */
        void getGoodsInfo(String packageCode);

        /**
         * The View's quantity dialog passes a whole non-negative number with isReset false.
         */
        void updateGoodsQty(OrderDetail good, double qty, boolean isReset);

        void updateReceiptGoodsSerialAndCount(String skuid, double actuallyReceived, List<SerialNumber> serialNOs);

        void handleBatchInputResult(PTypeBatchPageEntity data);

        void checkPackageAndSubmit(boolean isPrint);

        void reloadEncase(GoodsPackageInfo encaseInfo);

        void submitData(boolean isPrint);

        /**
         * position is the adapter position of the tapped goods row.
         */
        void onGoodsItemClick(int position);

        void onScanGoodsSelected(BaseSkuDetailEntity selectedGood);

        void printPackageInfo();

        void getOrderInfo(String orderCode);

        void initOrderInfo(String orderCode, OrderPackageReturnEntity result);

    }

    interface Model extends IBaseModel {
        /**
         * Both calls are asynchronous, and their results arrive through the callback's Success,
         * Failed and Completed methods.
         */
        void submitPackageData(GoodsPackageSubmitEntity data, IRequestCallback callback);

        void getOrderInfo(String orderCode, IRequestCallback callback);
    }
}
