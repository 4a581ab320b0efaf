/*
 * Defines the page contract for editing per-batch pick quantities of one goods item, split into
 * view, presenter and model roles. The activity implements View and drives Presenter, which holds
 * the shared PTypeBatchPageEntity. The Model fetches batch data from the server and reports back
 * through IRequestCallback.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.taskbatch;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;

/**
 * Groups the three nested interfaces. They have no access modifier, so only classes in this
 * package can implement them.
 */
public class IPickTaskBatchContract {

    interface View extends IBaseView<Presenter> {

        /*
        外部传参初始化页面
         */
        void initData(PTypeBatchPageEntity pageEntity);

        /*
        展示批次列表和数据统计
         */
        void showBatchList(PTypeBatchPageEntity pageEntity);

        /*
        提示信息
         */
        void showMessageDialog(String msg);

        /*
        结束界面
         */
        void finishPage();

        /*
        异常信息显示
         */
        void showQueryFailMessage(String msg);
    }

    /**
     * The boolean from setSelectBatchInputCount decides whether the activity's quantity dialog
     * closes, so returning false keeps the dialog open for another entry.
     */
    interface Presenter extends IBasePresenter {

        /*
        获取外部传参数据
         */
        void getInitData(PTypeBatchPageEntity pageEntity);

        /*
        获取总数据实体对象
         */
        PTypeBatchPageEntity getResultData();

        /*
        设置某行选中后拣货数量
         */
        boolean setSelectBatchInputCount(int position, int inputCount);

    }

    interface Model extends IBaseModel {

        /*
        从服务器获取批次数据
         */
        void queryPtypebatch(String ptypeId, IRequestCallback callback);
    }

}
