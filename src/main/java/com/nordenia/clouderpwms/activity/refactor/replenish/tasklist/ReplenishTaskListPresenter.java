/*
 * Drives the replenishment task list screen: it loads tasks page by page into taskList and, when a
 * task is picked by position, routes it by status to claiming, to route planning for picking, or
 * to the shelving detail. Every model call turns on the view's loading indicator and reports
 * failures in a message dialog. replenishType is shared state: it is set from the task status and
 * later passed to the view when the detail screen opens. A successful claim leads into
 * queryTaskDetail, and a successful delete or claim cancel leads into refresh, which reloads page
 * 0.
 */
package com.nordenia.clouderpwms.activity.refactor.replenish.tasklist;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.IRoutePlanContract;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.RoutePlanModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.PlanKindEnums;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.RoutePlanResultEntity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.GoodsUpShelfDetialEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.replenish.GetReplenishTask;
import com.nordenia.clouderpwms.entity.ReturnEntity.replenish.GetReplenishTaskDetail;
import com.nordenia.clouderpwms.entity.ReturnEntity.replenish.ReplenishTask;
import com.nordenia.clouderpwms.entity.ReturnEntity.replenish.ReplenishTaskDetail;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ListUtils;
import com.nordenia.clouderpwms.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplenishTaskListPresenter implements IReplenishTaskListContract.Presenter {

    /**
     * mView receives all screen output; mModel runs the task requests and answers through
     * callbacks.
     */
    IReplenishTaskListContract.View mView;
    IReplenishTaskListContract.Model mModel;

    /**
     * Positions passed to checkTaskStatus index into this list; page 0 replaces it with the
     * returned list and later pages append to it.
     */
    private List<ReplenishTask.DatasBean> taskList;
    /**
     * Status label handed to startReplenishDetail; every status check or detail handling
     * overwrites it.
     */
    private String replenishType;

    /**
     * Zero-based page number; page 0 means the list is rebuilt rather than extended.
     */
    int pageIndex = 0;
    int pageSize = 20;


    public ReplenishTaskListPresenter(IReplenishTaskListContract.View view) {
        mView = view;
        mModel = new ReplenishTaskListModel();
        // The list starts empty, so checkTaskStatus does nothing until a page has loaded.
        taskList = new ArrayList<>();
    }

    @Override
    public void queryTaskDetail(final String taskNum) {
        mView.setLoadingIndicator(true);
        mModel.queryTaskDetail(taskNum, new IBaseModel.IRequestCallback<GetReplenishTaskDetail>() {
            @Override
            public void Success(GetReplenishTaskDetail content) {
                // A null Result shows no dialog; only Completed runs and hides the loading
                // indicator.
                if (content.Result != null) {
                    handleTaskDetail(content.Result, taskNum);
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
    public void checkTaskStatus(int taskPosition) {
        // Positions at or past the end of taskList are ignored.
        if (taskPosition < taskList.size()) {
            ReplenishTask.DatasBean task = taskList.get(taskPosition);
            // Status 0 is claimed first; statuses 1 and 2 load details only for the user who
            // claimed the task; any other status does nothing here, and handleTaskDetail repeats
            // the owner check on the fresh detail.
            if (task.getStatus() == 0) {
                replenishType = "认领";
                claimTaskByTaskNum(task.getNumber());
            } else if (task.getStatus() == 1) {
                replenishType = "开始拣货";
                if (Common.GetLoginInfo().getId().equals(task.getConsumerid())){
                    queryTaskDetail(task.getNumber());
                }else {
                    mView.showMsgDialog("", "领取人不是当前登录用户，不能开始拣货");
                }
            } else if (task.getStatus() == 2) {
                replenishType = "开始上架";
                if (Common.GetLoginInfo().getId().equals(task.getConsumerid())){
                    queryTaskDetail(task.getNumber());
                }else {
                    mView.showMsgDialog("", "领取人不是当前登录用户，不能开始上架");
                }
            }
        }
    }

    @Override
    public void claimTaskByTaskNum(final String taskNum) {
        mView.setLoadingIndicator(true);
        mModel.claimTask(taskNum, new IBaseModel.IRequestCallback<GetReplenishTaskDetail>() {
            @Override
            public void Success(GetReplenishTaskDetail result) {
                // The detail is queried again after claiming so that handleTaskDetail works from
                // the task's updated status.
                queryTaskDetail(taskNum);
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
    public void deleteTask(String taskNum) {
        mView.setLoadingIndicator(true);
        mModel.deleteTask(taskNum, new IBaseModel.IRequestCallback() {
            @Override
            public void Success(Object result) {
                // Reloading page 0 removes the deleted task from the list and resets paging.
                refresh();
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
    public void cancelTaskClaim(String taskNumber) {
        mView.setLoadingIndicator(true);
        mModel.cancelTaskClaim(taskNumber, new IBaseModel.IRequestCallback() {
            @Override
            public void Success(Object result) {
                // Same refresh as after a delete, so the task is shown with its claim released.
                refresh();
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
    public void checkSupplySourceArea() {
        // The view is only warned here; doRoadPlan later reads the same setting to build its area
        // list.
        if (StringUtils.isNullOrEmpty(Common.getSystemConfigData().getSupplysourceareas())) {
            mView.showSupplySourceAreaErrorDialog();
        }
    }


    @Override
    public void refresh() {
        pageIndex = 0;
        // With pageIndex at 0, the Success branch clears taskList instead of appending to it.
        getTaskList(pageIndex, pageSize);
    }

    @Override
    public void loadMore() {
        // The page index advances before the request; a failed request steps it back and refresh
        // resets it.
        pageIndex++;
        getTaskList(pageIndex, pageSize);
    }

    /**
     * 获取补货任务列表
     *
     * @param pageIndex
     * @param pageSize
     */
    public void getTaskList(final int pageIndex, final int pageSize) {
        // The parameters shadow the fields: the callback uses the parameter pageIndex to choose
        // replace or append, and compares it with the field before rolling back.
        mView.setLoadingIndicator(true);
        mModel.getTaskList(pageIndex, pageSize, new IBaseModel.IRequestCallback<GetReplenishTask>() {
            @Override
            public void Success(GetReplenishTask content) {

                if (content == null) {
                    mView.showMsgDialog("", "未查询到补货任务");
                    return;
                }

                if (pageIndex == 0) {
                    // Clearing first means an empty or missing first page leaves the list empty;
                    // otherwise the returned list becomes taskList itself, and later pages are
                    // appended to it.
                    taskList.clear();
                    if (content.Result == null || content.Result.getDatas() == null
                            || content.Result.getDatas().size() == 0){
                        mView.showMsgDialog("", "未查询到补货任务！");
                        mView.showTaskList(false, taskList);
                    } else {
                        taskList = content.Result.getDatas();
                    }
                    mView.showTaskList(false, taskList);

                } else {
                    // An empty later page adds nothing but keeps the advanced index: after pages 0
                    // and 1, a loadMore that gets an empty page 2 leaves pageIndex at 2, so the
                    // next loadMore asks for page 3.
                    if (content.Result != null && content.Result.getDatas() != null && content.Result.getDatas().size() > 0){
                        taskList.addAll(content.Result.getDatas());
                    }
                    // The true flag marks an appended page; page 0 and failures pass false.
                    mView.showTaskList(true, taskList);
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                // Rolls back only when this request is still the latest page: if loadMore to page
                // 3 fails while the field is still 3, the field becomes 2 and the next loadMore
                // asks for page 3 again; if refresh has set it to 0 in the meantime, it stays 0.
                if (pageIndex > 0 && ReplenishTaskListPresenter.this.pageIndex == pageIndex) {
                    ReplenishTaskListPresenter.this.pageIndex = pageIndex - 1;
                }
                mView.showMsgDialog("", errorMsg);
                mView.showTaskList(false, taskList);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    /**
     * 补货任务详情回调
     *
     * @param detail
     * @param taskNum
     */
    public void handleTaskDetail(ReplenishTaskDetail detail, String taskNum) {
        // Status 0 asks the view to confirm a claim, statuses 1 and 2 need the logged-in user to
        // own the task, and every other status is reported as finished.
        if (detail.getStatus() == 0) {  //未认领
            replenishType = "认领";
            mView.showClaimDialog(detail.getNumber());
        } else if (detail.getStatus() == 1) { //拣货中
            if (!checkTaskConsumer(detail.getConsumerid())) {
                mView.showMsgDialog(detail.getNumber(), "该任务不属于登录操作员");
            } else {
                replenishType = "开始拣货";
                if (detail.getDetails() == null || detail.getDetails().size() == 0) {
                    mView.showMsgDialog("","任务中暂未待拣货商品");
                } else {
                    // Detail lines are merged by ListUtils before route planning, and the vchcode
                    // becomes the plan's source id.
                    doRoadPlan(ListUtils.mergeGoodsList(detail.getDetails()), taskNum, detail.getVchcode());
                }
            }
        } else if (detail.getStatus() == 2) { //待上架
            if (!checkTaskConsumer(detail.getConsumerid())) {
                mView.showMsgDialog(detail.getNumber(), "该任务不属于登录操作员");
            } else {
                startGoodsShelve(detail, taskNum);
            }
        } else {    //已上架
            mView.showMsgDialog(taskNum, "该任务已完成");
        }
    }

    /**
     * 判断登录用户与任务领取人是否一致
     *
     * @param consumerId 任务领取人
     * @return
     */
    private boolean checkTaskConsumer(String consumerId) {
        // Compares the logged-in operator id with the task's claimer id.
        return Common.GetLoginInfo().getId().equals(consumerId);
    }

    /**
     * 开始上架
     *
     * @param detail
     * @param taskNum
     */
    private void startGoodsShelve(final ReplenishTaskDetail detail, final String taskNum) {
        replenishType = "开始上架";
        mView.setLoadingIndicator(false);
        // Shelf details are fetched by the task's vchcode and then used to filter the original
        // task lines.
        mModel.getTaskShelfDetail(detail.getVchcode(), new IBaseModel.IRequestCallback<GoodsUpShelfDetialEntity>() {
            @Override
            public void Success(GoodsUpShelfDetialEntity content) {
                if (content.Result == null || content.Result.size() <= 0) {
                    mView.showMsgDialog("", "任务中没有待上架商品");
                } else {
                    // The list holds the original task lines, not the shelf-detail lines, and
                    // keeps only those whose base-unit SKU has a positive quantity in the shelf
                    // detail.
                    List<GoodsBaseInfo> putInGoodsList = getTaskPutInDetail(detail.getDetails(), content.Result);
                    if (putInGoodsList.size()==0){
                        mView.showMsgDialog("","任务中没有待上架商品");
                    }else {
                        ListUtils.sort(putInGoodsList,true, "shelffullname");
                        // Lines are sorted by shelffullname before opening, and the merged shelf
                        // detail is passed as the last argument.
                        mView.startReplenishDetail(taskNum, detail.getVchcode(), replenishType, 0, putInGoodsList, ListUtils.mergeGoodsList(content.Result));
                    }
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

    /**
     * 路径规划
     *
     * @param goodsList
     * @param taskNum
     * @param sourceId
     */
    private void doRoadPlan(final List<GoodsBaseInfo> goodsList, final String taskNum, final String sourceId) {
        mView.setLoadingIndicator(true);
        // The goods become SKU entries for the route plan, which is built for the selected stock
        // as a PutDown plan with the supply source areas from the system config.
        List<BaseSkuDetailEntity> skuList = ListUtils.transferToSkuList1(goodsList);
        String zcq = Common.getSystemConfigData().getSupplysourceareas();
        RoutePlanModel mRoutePlanModel = new RoutePlanModel(Common.GetLoginInfo().getSelectStock().Id, PlanKindEnums.PutDown,
                "1000", sourceId, taskNum, string2List(zcq), skuList);

        mRoutePlanModel.getBaseRoutePlanData(new IRoutePlanContract.IBase() {
            @Override
            public void onError(String errorCode, String errorDescription) {
                mView.showMsgDialog("", errorDescription);
            }

            @Override
            public void onSuccess(List<RoutePlanResultEntity> planBaseResultEntityList) {
                // No planned lines means planning failed, and the task number goes with the
                // failure dialog.
                if (planBaseResultEntityList.size() == 0) {
                    mView.showRoadPlanFailedDialog(taskNum, "路径规划失败,规划成功0个");
                } else {
                    // Planned lines are merged per shelf and SKU before opening the detail screen,
                    // which gets null as its last argument here, unlike the shelving path.
                    List<GoodsBaseInfo> goodsBaseInfoList = ListUtils.transferToGoodsList1(planBaseResultEntityList);
                    mView.startReplenishDetail(taskNum, sourceId,
                            replenishType, 0, mergeBatchInGoodsList(goodsBaseInfoList), null);
                }
            }

            @Override
            public void onFinished() {
                mView.setLoadingIndicator(false);

            }
        });
    }

    /**
     * 获取待上架商品中有已拣数量的商品
     * @param originGoodsList   原任务中商品列表
     * @param downShelfGoodsList    待上架商品列表
     * @return
     */
    private List<GoodsBaseInfo> getTaskPutInDetail(List<GoodsBaseInfo> originGoodsList,
                                                   List<GoodsBaseInfo> downShelfGoodsList){
        List<GoodsBaseInfo> putInGoodsList = new ArrayList<>();
        // The break stops at the first match, so each original line is added at most once even if
        // several shelf lines share its SKU.
        for (GoodsBaseInfo originGoods:originGoodsList){
            for (GoodsBaseInfo upShelfGoods: downShelfGoodsList){
                if (originGoods.getBaseunitskuid().equals(upShelfGoods.getBaseunitskuid())
                && upShelfGoods.getQty()>0){
                    putInGoodsList.add(originGoods);
                    break;
                }
            }
        }
        return putInGoodsList;
    }

    /**
     * Gives every line a one-entry batch list, then folds each line into an earlier kept line that
     * has the same shelf id and base-unit SKU, summing quantities and appending batches. For
     * example, lines (S1, K, qty 3, batch b1) and (S1, K, qty 2, batch b2) become one S1/K entry
     * with qty 5 and batches [b1, b2]. The input objects are changed in place, and the first line
     * of each group is the one kept.
     */
    private List<GoodsBaseInfo> mergeBatchInGoodsList(List<GoodsBaseInfo> goodsList) {
        List<GoodsBaseInfo> newGoodsList = new ArrayList<>();
        for (int i = 0; i < goodsList.size(); i++) {
            GoodsBaseInfo goods = goodsList.get(i);
            PTypeBatchEntity batch = new PTypeBatchEntity();
            batch.setBatchNo(goods.getBatchno());
            batch.setExpirationDate(goods.getExpirationdate());
            batch.setProduceDate(goods.getProducedate());
            // Each batch records the quantity of the line it came from, so a merged entry still
            // keeps the quantity of every batch.
            batch.setReplenishTaskReserveQty(goods.getQty());
            goods.setBatchList(new ArrayList<PTypeBatchEntity>());
            goods.getBatchList().add(batch);
            // The first line is added directly because there is nothing yet to merge it with.
            if (i != 0) {
                boolean isExist = false;
                for (int j = 0; j < newGoodsList.size(); j++) {
                    GoodsBaseInfo newGoods = newGoodsList.get(j);
                    if (goods.getShelfid().equals(newGoods.getShelfid())
                            && goods.getBaseunitskuid().equals(newGoods.getBaseunitskuid())) {
                        newGoods.setQty(goods.getQty() + newGoods.getQty());
                        newGoods.getBatchList().addAll(goods.getBatchList());
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    newGoodsList.add(goods);
                }
            } else {
                newGoodsList.add(goods);
            }
        }
        return newGoodsList;
    }

    private List<String> string2List(String zcq) {
        List<String> shelfList = new ArrayList<>();
        // The config value is split on commas with no trimming, so "A, B" yields "A" and " B".
        String[] array = zcq.split(",");
        for (String aZcq : array) {
            shelfList.add(aZcq);
        }
        return shelfList;
    }
}
