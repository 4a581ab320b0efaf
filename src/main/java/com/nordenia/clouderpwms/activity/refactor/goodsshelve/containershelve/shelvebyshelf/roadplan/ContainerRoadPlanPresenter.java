/*
 * Plans and tracks putting one container's goods away. getContainerDetail loads the goods and
 * drops zero-quantity lines. It then sends them to route planning, whose result is merged into one
 * ShelfRoad per shelf, filtered, sorted by shelf code and shown. A scanned shelf code is matched
 * against that list first. An unknown code is looked up on the server and, if found, offered as an
 * off-plan shelf. Two lists are kept: shelfRoadList is the plan in use, and putInStockList stays
 * null until a result or draft arrives; it controls the back warning and completion.
 */
package com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebyshelf.roadplan;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.IRoutePlanContract;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.RoutePlanAreaConfig;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.RoutePlanModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.PlanKindEnums;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.RoutePlanResultEntity;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfquery.ShelfQueryModel;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.ContainerShelveModel;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebyshelf.bean.ContainerPutInByShelfDataHolder;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.GetShelfEntiy;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GetBaseInfoEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.ShelfRoad;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.entity.enums.TempWorkingAreaEnum;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ListUtils;
import com.nordenia.clouderpwms.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContainerRoadPlanPresenter implements IContainerRoadPlanContract.Presenter {

    IContainerRoadPlanContract.Model mModel;
    IContainerRoadPlanContract.View mView;

    private String mContainerId;
    /**
     * Starts as an empty list, so findLocalShelf and handleShelfInfo work before any plan arrives.
     */
    private List<ShelfRoad> shelfRoadList;
    /**
     * Stays null until setShelfRoadList or setDraftData runs.
     */
    private List<ShelfRoad> putInStockList;

    public ContainerRoadPlanPresenter(IContainerRoadPlanContract.View view) {
        mView = view;
        shelfRoadList = new ArrayList<>();
    }

    @Override
    public void setContainerId(String containerId) {
        mContainerId = containerId;
    }

    @Override
    public void setShelfRoadList(List<ShelfRoad> shelfRoadList) {
        putInStockList = shelfRoadList;
        // Both fields then point at the same list, so the plan and the put-in state are one
        // object.
        this.shelfRoadList = putInStockList;
    }

    @Override
    public void getShelfInfo(final String shelfCode) {
        // A shelf already in the plan opens the shelve screen with no server call.
        ShelfRoad shelfRoad = findLocalShelf(shelfCode);
        if (shelfRoad == null) {
            mView.setLoadingIndicator(true);
            // Searches the selected stock's pick, prepare and hot areas for the code. Only exactly
            // one hit counts as a shelf; zero or several hits show the not-found message.
            new ShelfQueryModel().GetShelfList(
                    Common.GetLoginInfo().getSelectStock().Id,
                    new TempWorkingAreaEnum[]{TempWorkingAreaEnum.StockPick, TempWorkingAreaEnum.StockPrepare, TempWorkingAreaEnum.StockHot}, "3", shelfCode, false, false, false, new IBaseModel.IRequestCallback<GetShelfEntiy>() {
                        @Override
                        public void Success(GetShelfEntiy content) {
                            if (content.Result != null && content.Result.size() == 1) {
                                ShelfEntity shelfEntity = content.Result.get(0);
                                //做数据处理
                                handleShelfInfo(shelfEntity);
                            } else {
                                mView.showMsgDialog(shelfCode, "货位不存在");
                            }
                        }

                        @Override
                        public void Failed(String data, String errorMsg) {
                            mView.showMsgDialog("", errorMsg);
                        }

                        @Override
                        public void Completed() {
                            mView.setLoadingIndicator(false);
                        }
                    });
        } else {
            mView.startGoodsShelveActivity(shelfRoad, true);
        }

    }

    @Override
    public void getContainerDetail(String containerId) {
        mView.setLoadingIndicator(true);
        new ContainerShelveModel().getContainerDetailById(containerId, new IBaseModel.IRequestCallback<GetBaseInfoEntity>() {
            @Override
            public void Success(GetBaseInfoEntity content) {
                // A null or empty result shows a no-goods message and no plan is built.
                if (content.Result != null && content.Result.size() > 0) {
                    //清洗数据,去除数量为0的
                    List<GoodsBaseInfo> list = ListUtils.clearNoQtyGoods(content.Result);
                    doRoadPlan(list);
                } else {
                    mView.showMsgDialog("", "该容器没有待上架商品");
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showMsgDialog("", errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }


    @Override
    public void completeShelve() {
        //做上架的验证
        boolean hasPut = checkPutInStockList(putInStockList);
        if (!hasPut) {
            mView.showMsgDialog("", "您未上架任何商品！");
        } else {
            mView.finishActivity();
        }
    }

    @Override
    public void checkShelve() {
        // Warns whenever putInStockList holds any shelf, whatever the occupied quantities.
        // completeShelve uses the stricter occupyQty test.
        if (putInStockList != null && putInStockList.size() > 0) {
            mView.showBackDialog();
        } else {
            mView.finishActivity();
        }
    }

    @Override
    public List<ShelfRoad> getShelfRoadList() {
        return shelfRoadList;
    }

    //实际使用的是merge之后的数据
    private void doRoadPlan(List<GoodsBaseInfo> goodsList) {
        mView.setLoadingIndicator(true);
        final List<BaseSkuDetailEntity> skuList = ListUtils.transferToSkuList1(goodsList);

        // Plans put-in routes for the selected stock, using the container id and the container
        // put-in area config. onError only shows a toast, so shelfRoadList keeps its previous
        // value.
        new RoutePlanModel(
                Common.GetLoginInfo().getSelectStock().Id,
                PlanKindEnums.PutIn,
                "2",
                mContainerId,
                "",
                RoutePlanAreaConfig.getContinterPutInPlanArea(),
                skuList
        ).getBaseRoutePlanData(new IRoutePlanContract.IBase() {
            @Override
            public void onError(String errorCode, String errorDescription) {
                ToastUtil.show(errorDescription);
            }

            @Override
            public void onSuccess(List<RoutePlanResultEntity> planBaseResultEntityList) {
                List<GoodsBaseInfo> goodsBaseInfoList = ListUtils.transferToGoodsList1(planBaseResultEntityList);
                // Merging groups the goods by shelf. Shelves with qty 0 are then removed before
                // the sort by shelfCode, and each remaining shelf stores its planned qty as
                // originalQty.
                shelfRoadList = ListUtils.mergeGoodsListByShelf(goodsBaseInfoList);
                checkShelfRoadList();
                ListUtils.sort(shelfRoadList, true, "shelfCode");

                for (ShelfRoad shelfRoad : shelfRoadList) {
                    shelfRoad.setOriginalQty(shelfRoad.getQty());
                }

                mView.showRoadPlan(shelfRoadList);
            }

            @Override
            public void onFinished() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    private void checkShelfRoadList() {
        // Removes entries through the iterator; removing inside a for-each loop would throw
        // ConcurrentModificationException.
        Iterator<ShelfRoad> iterator = shelfRoadList.iterator();
        while (iterator.hasNext()) {
            ShelfRoad shelfRoad = iterator.next();
            if (shelfRoad.getQty() == 0) {
                iterator.remove();
            }
        }
    }

    private void handleShelfInfo(ShelfEntity shelfEntity) {
        // An empty plan means the container goods never loaded, so no scan can be matched and the
        // user is asked to leave and retry.
        if (shelfRoadList.size() == 0) {
            mView.showMsgDialog("", "容器商品加载失败，请退出重试");

        } else {
            // Matches on the server's full name rather than the scanned text. A match opens the
            // shelve screen as in-plan. Otherwise a bare ShelfRoad with an empty goods list is
            // offered through the continue dialog.
            ShelfRoad shelfRoad = findLocalShelf(shelfEntity.getFullname());
            if (shelfRoad == null) {
                ShelfRoad newShelfRoad = new ShelfRoad();
                newShelfRoad.setShelfid(shelfEntity.getId() + "");
                newShelfRoad.setShelfCode(shelfEntity.getFullname());
                newShelfRoad.setGoodsList(new ArrayList<GoodsBaseInfo>());

                mView.showContinueDialog(newShelfRoad);
            } else {
                mView.startGoodsShelveActivity(shelfRoad, true);
            }
        }
    }

    //查看本地是否有该货位
    private ShelfRoad findLocalShelf(String code) {
        ShelfRoad shelfRoad = null;

        for (int i = 0; i < shelfRoadList.size(); i++) {
            // Only the scanned code is upper-cased, so a plan code matches only if it is stored in
            // upper case. The first match wins.
            if (code.toUpperCase().equals(shelfRoadList.get(i).getShelfCode())) {
                shelfRoad = shelfRoadList.get(i);
                break;
            }
        }
        return shelfRoad;
    }

    private boolean checkPutInStockList(List<ShelfRoad> list) {
        boolean hasPut;
        // Returns true when some shelf has a goods line with occupyQty above 0. A null list counts
        // as nothing shelved.
        if (list == null) {
            hasPut = false;
        } else {
            hasPut = false;
            for (ShelfRoad shelfRoad : list) {
                if (shelfRoad.getGoodsList().size() > 0) {
                    for (GoodsBaseInfo goods : shelfRoad.getGoodsList()) {
                        if (goods.getOccupyQty() > 0) {
                            hasPut = true;
                            break;
                        }
                    }
                }
            }
        }
        return hasPut;
    }

    @Override
    public void setDraftData(ContainerPutInByShelfDataHolder draftData) {
        // A null draft is ignored. Otherwise the draft's container id replaces the intent's, and
        // both lists take the draft list, so the back warning applies at once.
        if (draftData != null) {
            mContainerId = draftData.getmContainerID();
            shelfRoadList = draftData.getPutInStockList();
            putInStockList = draftData.getPutInStockList();

            mView.showRoadPlan(shelfRoadList);
        }
    }
}
