/*
 * The presenter is given a box's GoodsPackageInfo, and the view lists its goods. onItemClick takes
 * the tapped row position, and the view can open either the serial number check or the batch entry
 * screen for one item.
 */
package com.nordenia.clouderpwms.activity.refactor.goodspackage.packagedetail;

import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.GoodsPackageInfo;
import com.nordenia.clouderpwms.entity.SerialNumberPageEntity;

/**
 * Contract between the read-only box detail screen and its presenter.
 */
public interface IGoodsPackageDetailContract {

    interface View extends IBaseView<IGoodsPackageDetailContract.Presenter> {
        void showGoodsList(GoodsPackageInfo goodsPackageInfo);

        void startSerialCheck(SerialNumberPageEntity goods);

        void startBatchInputActivity(PTypeBatchPageEntity goods);

        void showMsgDialog(String title, String msg);
    }

    interface Presenter extends IBasePresenter {
        void setData(GoodsPackageInfo packageInfo);

        void onItemClick(int position);
    }
}
