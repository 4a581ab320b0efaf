/*
 * Connects the pick task list view to PickTaskListModel. It keeps the single and corporate task
 * lists in two separate lists, each with its own last-loaded page index. Refreshing clears a list
 * and asks for page 0. Loading more asks for the page after the last one that returned rows. A
 * scanned or tapped task is looked up, checked against the warehouse and its executor, and then
 * claimed, resumed or opened by its pick status. Hang records saved on the device are also checked
 * against the server and either resumed or deleted.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.tasklist;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.db.model.ComHangeRecordEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.StockoutItemEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.PickHangeRecordEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.picktask.PickCountResEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.GetPickDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickDetailEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.utils.storage.ComHangDataSaveHelper;
import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class PickTaskListPresenter implements IPickTaskListContract.Presenter {

    private final IPickTaskListContract.View view;
    /**
     * The model is always a new PickTaskListModel built in the constructor.
     */
    private final IPickTaskListContract.Model model;

    /**
     * Index of the last page that returned rows, for the single task list.
     */
    private int pageIndex = 0;
    /**
     * Index of the last page that returned rows, for the corporate task list.
     */
    private int corporatePageIndex = 0;
    /**
     * Serves as both the requested page size and the threshold for whether more pages may exist.
     */
    private int pageSize = 20;

    /**
     * Rows build up across load-more calls and are cleared only by refreshTaskList; the same list
     * object goes to the view on every load.
     */
    private List<StockoutItemEntity> singleTaskList = new ArrayList<>();
    private List<StockoutItemEntity> corporateTaskList = new ArrayList<>();

    public PickTaskListPresenter(IPickTaskListContract.View view) {

        this.view = view;
        model = new PickTaskListModel();

    }

    @Override
    public void getTaskCount() {

        model.getTaskCount(new IBaseModel.IRequestCallback<List<PickCountResEntity>>() {
            @Override
            public void Success(List<PickCountResEntity> result) {

                // Sums the per-group counts, e.g. counts 3 and 5 show 8; a null or empty list
                // shows 0.
                int totalCount = 0;
                if (result != null && result.size() != 0) {
                    for (PickCountResEntity taskCountItem : result)
                        totalCount += taskCountItem.getCount();
                }
                view.showTaskCount(totalCount);

            }

            @Override
            public void Failed(String data, String errorMsg) {
            }

            @Override
            public void Completed() {


            }
        });


    }

    @Override
    public void refreshTaskList(TaskTypeEnum type) {

        // Any type other than CorporateTaskPick resets the single-list index.
        if(type == TaskTypeEnum.CorporateTaskPick)
            corporatePageIndex = 0;
        else
            pageIndex = 0;
        if(type == TaskTypeEnum.SingleTaskPick)
            singleTaskList.clear();
        if(type == TaskTypeEnum.CorporateTaskPick)
            corporateTaskList.clear();
        // Refresh always asks for config id 0 and page 0.
        getTaskList(0, 0,type);

    }

    @Override
    public void loadMoreTaskList(TaskTypeEnum type) {

        // Requests the next page, e.g. a last index of 2 requests page 3; the stored index moves
        // only if that page has rows.
        getTaskList(0, (type == TaskTypeEnum.CorporateTaskPick ? corporatePageIndex : pageIndex) + 1,type);


    }

    private void getTaskList(final int configId, final int curPageIndex,
                             final TaskTypeEnum type) {

        model.getTaskList(curPageIndex, pageSize, configId,type,
                new IBaseModel.IRequestCallback<List<StockoutItemEntity>>() {
                    @Override
                    public void Success(List<StockoutItemEntity> result) {

                        if (result == null || result.size() == 0)
                        {

                            // Only an empty first page clears the view with null; an empty later
                            // page keeps the shown rows and just stops load-more.
                            if (curPageIndex == 0)

                            {

                                if(type == TaskTypeEnum.SingleTaskPick)
                                    view.showSingleTaskList(null);
                                if(type == TaskTypeEnum.CorporateTaskPick)
                                    view.showCorporateTaskList(null);
                            }
                            view.setSwipeLoadLoadingStatus(false,type);
                        } else
                        {
                            // The index moves only when rows arrive, so a failed or empty page can
                            // be requested again.
                            if(type == TaskTypeEnum.CorporateTaskPick)
                                corporatePageIndex = curPageIndex;
                            else
                                pageIndex = curPageIndex;
                            // With pageSize 20, a page of 20 rows keeps load-more on, and a page
                            // of 7 turns it off.
                            if(result.size() == pageSize)
                                view.setSwipeLoadLoadingStatus(true,type);
                            else
                                view.setSwipeLoadLoadingStatus(false,type);
                            if(type == TaskTypeEnum.SingleTaskPick)
                            {
                                singleTaskList.addAll(result);
                                view.showSingleTaskList(singleTaskList);
                            }
                            if(type == TaskTypeEnum.CorporateTaskPick)
                            {
                                corporateTaskList.addAll(result);
                                view.showCorporateTaskList(corporateTaskList);
                            }

                        }

                    }



                    @Override
                    public void Failed(String data, String errorMsg) {

                        view.showAlertMessageDialog(data,errorMsg);
                        // Failures turn load-more off for the type, so the swipe control does not
                        // stay in its loading state.
                        view.setSwipeLoadLoadingStatus(false,type);
                    }

                    @Override
                    public void Completed() {
                    }
                });

    }

    @Override
    public void getTaskDetails(String id,String childid,String code,boolean ismain) {

        // The indicator is turned off in Success and Failed, and also in distributionPick's
        // Completed.
        view.setLoadingIndicator(true);
        model.getTaskDetails(id,childid,code,ismain,new IBaseModel.IRequestCallback<GetPickDetailEntity>() {


            @Override
            public void Success(GetPickDetailEntity content) {

                view.setLoadingIndicator(false);
                // Discarded is compared with "true", so any other value counts as live, and a null
                // Result shows the not-found dialog. Checks then run in order: warehouse match,
                // main cooperative wave, status 3, then executor.
                if (content.Result != null && !content.Result.Discarded.equals("true")) {
                    //仓库不匹配
                    if (!content.Result.getKtypeid().equals(Common.GetLoginInfo().getSelectStock().Id))
                        view.abondonWaveDialog("波次拣货", "当前扫描波次任务不是当前仓库:" +
                                 Common.GetLoginInfo().getSelectStock().Name + "中任务","确定");
                    else if (ismain && content.Result.isCooperativePicking())
                        view.abondonWaveDialog("波次拣货", "当前扫描波次是协同拣货主波次,请扫描子波次进行拣货","确定");
                     else if (content.Result.getPickStatus() == 3) {
                        view.abondonWaveDialog("波次拣货", "任务已完成,内容:完成人"
                                + content.Result.getExecuteEtypeName(),"确定");
                    } else if (content.Result.getIsExecute().equals("true")
                            && !content.Result.ExecuteEtypeId.equals(Common.GetLoginInfo().getId()))
                    {
                        // Only a task claimed by another user is refused; if the logged-in user is
                        // the executor, it falls through to status routing.
                        view.abondonWaveDialog("波次拣货", "任务已领取,内容:领取人"
                                + content.Result.getExecuteEtypeName(),"确定");

                    }
                    else if (content.Result.getPickStatus() == 1)
                        distributionPick(content.Result);
                    else if (content.Result.getPickStatus() == 4) {
                        // Status 4: the resume request is sent with no record, so its success
                        // never navigates; the process page opens here without waiting for it.
                        hangupWaveTask(content.Result.getId(), content.Result.getChildId(), null);
                        view.setLoadingIndicator(false);
                        view.goToTaskProcessPage(content.Result);
                    } else if (content.Result.getPickStatus() == 2) {
                        // Status 2 opens directly; any status not matched above closes the
                        // indicator with no dialog or navigation.
                        view.setLoadingIndicator(false);
                        view.goToTaskProcessPage(content.Result);
                    }
                }else
                {
                    view.abondonWaveDialog("波次拣货", "任务不存在,内容:波次已废弃/订单已删除","确定");
                }

            }

            @Override
            public void Failed(String data, String errorMsg) {

                view.setLoadingIndicator(false);
                // This exact server message gets its own prompt in place of the raw text.
                if(errorMsg.equals("查询到多个子波次"))
                {
                    view.abondonWaveDialog(data, "查询到多个子波次,请扫描订单号或子波次号","确定");
                }else
                {
                    // A failed lookup by code with ismain false is retried as getTaskDetails("",
                    // "", code, true); that retry has ismain true, so its failure shows the dialog
                    // and there is at most one retry.
                    if(code.equals("")||ismain)
                    {
                        view.abondonWaveDialog(data, errorMsg,"确定");
                    }else
                    {
                        getTaskDetails("","",code,true);
                    }
                }

            }

            @Override
            public void Completed() {

                // Runs after every lookup, including the retry, so the scan field is cleared each
                // time.
                view.clearTextInput();
            }
        });
    }

    /**
     * A successful claim navigates with the detail entity passed in, not with the claim response.
     */
    private void distributionPick(final PickDetailEntity parResult) {
        model.distributionPick(parResult.getId(),parResult.getChildId(),new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {


                if(result.Result.equals("true"))
                {
                    view.goToTaskProcessPage(parResult);
                } else
                {
                    view.showAlertMessageDialog("", result.Msg);
                }

            }



            @Override
            public void Failed(String data, String errorMsg) {

                view.showAlertMessageDialog(data, errorMsg);

            }

            @Override
            public void Completed() {

                view.setLoadingIndicator(false);
            }
        });
    }


    @Override
    public void checkHasPickHang() {

        // At most one record is handled; single-pick takes precedence over multi-pick.
        ComHangeRecordEntity recordEntity = getPickHangExsit();
        if (recordEntity != null) {

            // A record with an empty draft cannot be resumed, so its storage is cleared, using
            // MULTPICK when typeid equals that index and SINGPICK otherwise.
            if (recordEntity.getDraft() == null || recordEntity.getDraft().equals(""))
                ComHangDataSaveHelper.clearHangData(recordEntity.getTypeid().equals(String.valueOf(HangeTypeEnum.MULTPICK.getIndex()))
                        ? HangeTypeEnum.MULTPICK
                        : HangeTypeEnum.SINGPICK);
            else
                view.showLoadHangDialog(recordEntity);
        }


    }


    private ComHangeRecordEntity getPickHangExsit() {
        ComHangeRecordEntity pickData = ComHangDataSaveHelper.getHangeData(HangeTypeEnum.SINGPICK);
        if (pickData == null) {
            pickData = ComHangDataSaveHelper.getHangeData(HangeTypeEnum.MULTPICK);
            pickData = pickData != null ? pickData : null;
        }
        return pickData;
    }

    @Override
    public void checkPickWaveTaskStatus(final ComHangeRecordEntity recordEntity) {

        view.setLoadingIndicator(true);

        // Expects a non-empty JSON draft, which checkHasPickHang requires before it offers the
        // dialog.
        final PickHangeRecordEntity hang = JSON.parseObject(recordEntity.getDraft(), PickHangeRecordEntity.class);

        // Looks up by wave and child id only, with an empty code and ismain false.
        model.getTaskDetails(hang.getWaveid(),hang.getChildid(), "", false,
                new IBaseModel.IRequestCallback<GetPickDetailEntity>() {
                    @Override
                    public void Success(GetPickDetailEntity result) {

                        // Uses "false".equals, so a null Discarded goes to the else branch and
                        // deletes the record.
                        if ("false".equals(result.Result.Discarded) && (result.Result.getPickStatus() == 4|| result.Result.getPickStatus() == 2 )) {

                            if(result.Result.getPickStatus() == 4)
                                hangupWaveTask(hang.getWaveid(),hang.getChildid(),recordEntity);
                            else
                            {
                                int type = Integer.parseInt(recordEntity.getTypeid());
                                // The record is stored under "hangedata" before navigating, and
                                // the type parsed from typeid selects the page.
                                DataTransferHolder.getInstance().setData("hangedata", recordEntity);
                                //跳转页面
                                view.turnToPickDetailPage(type);
                            }

                        } else
                        {
                            ComHangDataSaveHelper.clearHangData(HangeTypeEnum.ConvertToEnum(Integer.parseInt(recordEntity.getTypeid())));
                            view.showTaskStatusDialog("挂起任务状态已经完成拣货,请在erp上查看状态");
                        }

                    }

                    @Override
                    public void Failed(String data, String errorMsg) {

                        MyApplication.getInstance().playFailSound();
                        // Any lookup failure also deletes the saved record, after a failure sound.
                        ComHangDataSaveHelper.clearHangData(HangeTypeEnum.ConvertToEnum(Integer.parseInt(recordEntity.getTypeid())));
                        view.showTaskStatusDialog(errorMsg);
                    }

                    @Override
                    public void Completed() {

                        view.setLoadingIndicator(false);
                    }
                });

    }

    /**
     * 恢复挂起任务
     * **/
    private void hangupWaveTask(String waveid,String childid,
                                final ComHangeRecordEntity recordEntity) {
        // Always sends status "2" to resume the wave.
        model.hangupWaveTask("2",waveid,childid,new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {

                // "false" shows a toast; "true" navigates only when a record was given, so the
                // call from getTaskDetails does nothing more; other values are ignored.
                if(result.Result.equals("false"))
                {
                    ToastUtil.show("恢复挂起任务失败");
                }else if(result.Result.equals("true") && recordEntity != null)
                {

                    int type = Integer.parseInt(recordEntity.getTypeid());
                    DataTransferHolder.getInstance().setData("hangedata", recordEntity);
                    //跳转页面
                    view.turnToPickDetailPage(type);
                }

            }



            @Override
            public void Failed(String data, String errorMsg) {

                ToastUtil.show(errorMsg);
            }

            @Override
            public void Completed() {
            }
        });
    }

}
