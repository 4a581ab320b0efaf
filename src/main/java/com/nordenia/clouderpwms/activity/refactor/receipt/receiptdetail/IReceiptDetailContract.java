/*
 * Defines the contract for a receipt-detail screen split into three nested roles: a View, a
 * Presenter and a Model. The View is typed on this contract's Presenter, which ties the two
 * together. Each Model operation takes an IRequestCallback instead of returning a value, so its
 * outcome comes back through that callback.
 */
package com.nordenia.clouderpwms.activity.refactor.receipt.receiptdetail;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.entity.ReceipBillRecordEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.Batch;
import com.nordenia.clouderpwms.entity.ReturnEntity.SerialNumber;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceipBillDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceiptGoodsDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceiptSubmitEntity;
import com.nordenia.clouderpwms.entity.SerialNumberPageEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

public interface IReceiptDetailContract {

    /**
     * The generic argument binds a View implementation to this contract's Presenter rather than to
     * any presenter type.
     */
    interface View extends IBaseView<IReceiptDetailContract.Presenter> {

        //自定义操作

        void showReceiptDetail(ReceipBillDetailEntity receipBillDetail);

        void setContainerCode(String containerCode);

        /**
         * 弹窗提示用户扫描的商品存在多个,让用户选择
         *
         * @param skuList 多个商品的条码集合
         */
        void showGoodsSelectDialog(List<BaseSkuDetailEntity> skuList);

        /**
         * 数量输入弹窗
         *
         * @param entity 商品明细 如果商品启用序列,弹窗将展示一个商品序列的EditText
         */
        void showCountInputDialog(ReceiptGoodsDetailEntity entity);

        /**
         * 开始进入序列号输入选择界面
         */
        void startSerialCheck(SerialNumberPageEntity entity);

        void showMsgDialog(String title, String content);

        /**
         * 弹窗(废弃按钮永远出现,点保存的dislable)
         *
         * @param content          内容
         * @param isCanCancelTouch 是否能触摸屏幕取消
         */
        void showAbandonDialog(String title, String content, String positiveName, String negativeName, boolean isCanCancelTouch);

        /**
         * The flag tells the screen whether it is closing after a successful submit.
         */
        void finishActivity(boolean isSubmitSucc);

        void showPageInfo(String boxPage, String goodsPage);

        /**
         * The goodsIsEmpty flag is passed separately from the text, so the dialog can act on it
         * without parsing the content string.
         */
        void showSubmitDialog(String content, boolean goodsIsEmpty);

        void showExistMessageDialog(String rightStr);

        void startBatchInput(ReceiptGoodsDetailEntity entity);

        void showContinueSubmitDialog(String content);

        /**
         * The field to clear is chosen by a plain string, so callers and implementations must
         * agree on the accepted values.
         */
        void clearEditText(String which);
    }

    /**
     * Three members return values directly (getTaskid, checkContainerExist, getHangData); all the
     * others are void and report back through View calls.
     */
    interface Presenter extends IBasePresenter {
        void getReceiptDetailByTaskId(String taskId);

        void onScanGoodsSelected(BaseSkuDetailEntity entity);

        void setIntentData(String taskId, String bill_nmbr, String formID);

        void onItemGoodsClick(int position);

        /**
         * Quantity is an int, so fractional counts cannot be passed here.
         */
        void updateReceiptGoodsCount(ReceiptGoodsDetailEntity entity, int count, boolean switchpda, boolean isAdd);

        void updateReceiptGoodsSerialAndCount(String serial, int count, List<SerialNumber> receiptSerialNumberList);

        void updateReceiptGoodsBatchAndCount(String batch, List<Batch> batches);

        String getTaskid();

        /**
         * Takes the same switchpda flag as submitReceiptData and saveReceiptDraft.
         */
        void checkSubmitData(boolean switchpda);

        void submitReceiptData(boolean switchpda, boolean isContinue);

        void getGoodsInfo(String skucode);

        void saveReceiptDraft(boolean switchpda);

        void getReceiptDraft();

        void getContainerInfoAndSubmit(String containerCode);

        /**
         * Answers synchronously with a boolean, unlike getContainerInfoAndSubmit, which returns
         * nothing.
         */
        boolean checkContainerExist(String containerCode);

        ReceipBillRecordEntity getHangData();

        void hangUpReceiptTask();

        void cancelReceiptTask(String remark);

        void operateTaskFail(String error);
    }

    /**
     * Every method is void and takes an IRequestCallback as its last argument, so success and
     * failure must be handled in that callback.
     */
    interface Model extends IBaseModel {
        void getReceiptDetailByTaskId(String taskId, IRequestCallback iRequestCallback);

        void getGoodsInfo(String barcode, IRequestCallback iRequestCallback);

        /**
         * Takes a complete ReceiptSubmitEntity, so the request must be assembled before this call.
         */
        void submitReceiptData(ReceiptSubmitEntity receiptSubmitRequest, IRequestCallback iRequestCallback);

        void checkTaskStatus(String taskId, IRequestCallback iRequestCallback);

        void getContainerInfo(String barcode, IRequestCallback iRequestCallback);

        void hangUpReceiptTask(String taskId, IRequestCallback iRequestCallback);

        void cancelReceiptTask(String taskId, IRequestCallback iRequestCallback);
    }
}
