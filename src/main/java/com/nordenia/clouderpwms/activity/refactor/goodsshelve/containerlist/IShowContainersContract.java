package com.nordenia.clouderpwms.activity.refactor.goodsshelve.containerlist;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.Container;

import java.util.List;

/**
 * Groups the view, presenter and model interfaces of the container-list screen: the presenter
 * pages container data through the model, pushes lists and dialogs to the view, and asks the view
 * to open shelving for a chosen container by code and id.
 */
public interface IShowContainersContract {


    interface View extends IBaseView {

        void showContainers(List<Container> datas);

        /**
         * isRefresh is true when the finished request was for page 0, and false when it was a
         * load-more.
         */
        void endRefreshOrLoadMore(boolean isRefresh);

        /**
         * 根据容器类型进入上架操作页
         *
         * @param code
         * @param id
         */
        void startShelveByType(String code, String id);

        void showMsgDialog(String title, String msg);

    }

    interface Presenter extends IBasePresenter {

        /**
         * Pages are numbered from 0; page 0 replaces the shown list, while higher pages append to
         * it.
         */
        void getContainerList(int pageIndex);

        /**
         * position indexes the presenter's filtered container list, which must be in the same
         * order as the rows shown.
         */
        void clickContainerItem(int position);

        /**
         * 上架操作(input container code)
         *
         * @param text 输入的容器条码
         */
        void startShelve(String text);

        void loadMore();

        void refreshList();
    }

    interface Model extends IBaseModel {

        /**
         * 获取容器列表数据
         *
         * @param pageIndex
         * @param callback
         */
        void getContainerList(int pageIndex, IRequestCallback callback);

    }

}
