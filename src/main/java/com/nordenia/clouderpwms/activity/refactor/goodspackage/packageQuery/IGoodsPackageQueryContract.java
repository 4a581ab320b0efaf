/*
 * Declares the model, view and presenter roles for the package query screen: the presenter loads
 * an order's boxes through the Model, pushes lists and dialogs to the View, and sends print-status
 * or discard updates back through the Model.
 */
package com.nordenia.clouderpwms.activity.refactor.goodspackage.packageQuery;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.entity.RequestEntity.goodspackage.OrderPackageOperatorEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.GoodsPackageInfo;

import java.util.List;

public interface IGoodsPackageQueryContract {

    /**
     * Both calls report through IRequestCallback; the presenter passes null for encaseNum when it
     * fetches the whole order.
     */
    interface Model extends IBaseModel {
        // 获取装箱详情
        void getOrderPackageInfo(String orderNum, String encaseNum, IRequestCallback callback);

        // 打印后、废弃后调整打印状态
        void updatePackageStatus(List<OrderPackageOperatorEntity> packageOperatorEntities, IRequestCallback callback);
    }

    interface View extends IBaseView<IGoodsPackageQueryContract.Presenter> {
        // 更新多选框状态
        void updateCheckedBox(boolean checked);

        /**
         * The presenter passes its own list object, so later row updates by position refer to that
         * same list.
         */
        void showPackageList(List<GoodsPackageInfo> packageList);

        void notifyItemChanged(int position);

        // 显示询问是否需要重新打印
        void showPrintStatusDialog();

        // 显示询问是否需要废弃装箱
        void showAbandonDialog();

        /**
         * The presenter passes either the order number or an empty string as status.
         */
        void showMsgDialog(String status, String msg);

        void startDetailActivity(GoodsPackageInfo packageInfo);

        void requestFocus();
    }

    interface Presenter extends IBasePresenter {
        // 根据订单编号查询装箱信息
        void getOrderInfo(String orderNum, boolean isScan);

        // 全选/全不选
        void selectAllPackages(boolean isChecked);

        void onItemCheckedChanged(int position, boolean checked);

        void onItemClick(int position);

        // 打印
        void printInventory(boolean isPrintInventory);

        // 检查是否选中箱号
        void checkSelectData();

        // 废弃装箱
        void abandonPackage();

        // 开始打印
        void startPrint();
    }

}
