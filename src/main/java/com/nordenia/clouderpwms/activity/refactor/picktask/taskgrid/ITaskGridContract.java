/*
 * Declares the three roles of the grid picking screen: a View that draws the goods grid and
 * dialogs, a Model that makes the network calls, and a Presenter between them. The activity
 * forwards scans, taps and button presses to the Presenter. The Presenter updates the screen
 * through View methods, and Model calls report back asynchronously through IRequestCallback.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.taskgrid;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.HangupWaveRequest;
import com.nordenia.clouderpwms.entity.ReturnEntity.PickDetailReturnEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.PickHangeRecordEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickRouteShowEntity;

import java.util.List;

//对应捡货买过程中页面和逻辑处理抽离，
public interface ITaskGridContract {

    interface View extends IBaseView<Presenter> {
        /**生成对应格子集合list*/
        void showShelfGoodList(List<PickDetailReturnEntity> goodList);
        void showTipsDialog(String msg);
        void showMsgDialog(String msg);
        void setScanEditStatus(String hint, String data);
        /**
         * A null shelf means there is no next shelf. The activity then renames its button to
         * submit and shows only the current shelf in msg.
         */
        void setHeaderTitle(/*nullable*/ PickRouteShowEntity shelf,String msg);

        void backShelfListPage();
        /**
         * type 0 sends the confirmed number to inputHeaderCountOperate; any other value sends it
         * to inputCountOperate with section and position.
         */
        void showInputDialog(String title, String hint, int section, int position,int type);
        void turnToBatchPage(PTypeBatchPageEntity data);
    }
    interface Model extends IBaseModel {
        void getGoodInfo(String code, IRequestCallback callback);
        void hangupWaveTask(HangupWaveRequest hang, IRequestCallback callback);
    }
    interface Presenter extends IBasePresenter {
        //hang
        PickHangeRecordEntity getHangDraftData();
        void hangupWaveTask();
        void backHandle();
        void initShelfInfo(List<PickRouteShowEntity> shelfList, String shelfId);

        //正常捡货逻辑
        void operateModeChoice(String pickType, String code, String waveid, String waveName);
        void loadShelfDetail(String waveid, List<PickRouteShowEntity> orderlist);

        /**
         * Called from grid taps. These ask for a number, and the matching inputXxxOperate methods
         * below receive the digits the user confirms.
         */
        void inputCellCount(int section,int position);
        void inputHeaderCount(int section);

        void inputHeaderCountOperate(int section,String count);
        void inputCountOperate(int section, int position, String count);

        void nextShelfDetail(String waveid, String waveName);

        void submit(String waveid, String wavename);

        //分批拣货副作用数据处理
        void combineCellBatchData(PTypeBatchPageEntity data);
    }
}
