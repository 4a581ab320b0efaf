/*
 * Declares the view and presenter for planning the shelf route of a container that is put away
 * shelf by shelf. The presenter is given a container id or a ContainerPutInByShelfDataHolder
 * draft. It loads container detail, resolves shelf info from a scanned code and owns the ShelfRoad
 * list. The view renders that list, shows message, continue and back dialogs, and opens the
 * per-shelf shelving screen for a chosen ShelfRoad.
 */
package com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebyshelf.roadplan;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebyshelf.bean.ContainerPutInByShelfDataHolder;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.ShelfRoad;

import java.util.List;

/***
 * 容器按货位上架的路线规划模块的Mvp结构
 */

public interface IContainerRoadPlanContract {

    interface View extends IBaseView<Presenter> {

        void showMsgDialog(String title, String message);

        void showRoadPlan(List<ShelfRoad> shelfRoads);

        void showContinueDialog(ShelfRoad shelfRoad);

        void startGoodsShelveActivity(ShelfRoad shelfRoad, boolean isInRoad);

        void showBackDialog();

        void finishActivity();
    }

    interface Presenter extends IBasePresenter {

        void setContainerId(String containerId);

        void setDraftData(ContainerPutInByShelfDataHolder draftData);

        void getContainerDetail(String containerId);

        void getShelfInfo(String shelfCode);

        List<ShelfRoad> getShelfRoadList();

        void setShelfRoadList(List<ShelfRoad> shelfRoadList);

        void checkShelve();

        void completeShelve();
    }

    /**
     * Adds nothing to IBaseModel.
     */
    interface Model extends IBaseModel {

    }
}
