/*
 * Defines the model-view-presenter contract for the order return-to-shelf screen. The Model sends
 * three server requests and reports each through an IRequestCallback. The Presenter reacts to user
 * actions forwarded by the View. It calls the View back to render counts, lists and selection
 * state, or to open a detail screen.
 */
package com.nordenia.clouderpwms.activity.refactor.orderreturnshelf;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.RoutePlanResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ReturnShelfTaskDraftEntity;
import com.nordenia.clouderpwms.entity.ReturnShelfOrdersShowEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

public interface IOrderReturnshelfContract {
    interface Model extends IBaseModel {
        /**
         * Pages through orders matching key in the date to endDate range, with pageSize rows per
         * page at pageIndex.
         */
        void getOrderDetail(String key,int pageSize, int pageIndex, String date, String endDate, IRequestCallback listener);
        void getOrderNum(String date,String endDate,IRequestCallback callback);
        //更新返架状态
        void updateTaskStatus(String vchCodes,int status,IRequestCallback callback);
    }

    interface Presenter extends IBasePresenter {
        //更新订单总量
        void queryOrderNum();
        //获取订单
        void queryOrder(String key);
        //重置页面参数
        void reloadPage();
        //刷新列表
        void refreshOrderList();
        //加载下一页订单
        void loadMoreOrderList();
        void loadCrashDraft();
        //前往退货
        void combineStartReturn(ReturnshelfCreateTypeEnum type);
        //全选
        void allSelected(boolean status);
        //修改订单选中状态
        void updateItemCheckStatus(String vchCode,boolean status);
        //检测全选状态
        void checkSelectStatus();
        void updateTaskStatus(int status);
    }

    interface View extends IBaseView<Presenter> {
        void showMsgDialog(String title,String msg);
        void showOrderNumber(String nums);
        void showOrderList(List<ReturnShelfOrdersShowEntity> orders);
        //清空输入框的内容
        void clearEditText();
        /**
         * The Activity's implementation also ends both the refresh and load-more spinners, so it
         * is meant to be called after each page request.
         */
        void setSwipeLoadLoadingStatus(boolean hasMoreData);
        //提示加载草稿
        void showLoadDraftDialog(ReturnShelfTaskDraftEntity routedsku);
        /**
         * Receives the route-planned list for by-shelf returns, whereas startByGood receives plain
         * SKU details.
         */
        void startReturn(List<RoutePlanResultEntity> skulist,String vchcodes);
        void startByGood(List<BaseSkuDetailEntity> skuList,String vchcodes);
        void setAllSelectStatus(boolean status);
    }
}
