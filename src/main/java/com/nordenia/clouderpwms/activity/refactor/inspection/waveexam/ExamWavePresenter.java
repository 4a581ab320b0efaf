/*
 * Coordinates wave inspection in two steps. `queryExameWave` looks up a wave and decides whether
 * it can be inspected, and `exameWave`, triggered by the view's confirm dialog, runs the goods
 * check. The check results are sorted for display, and orders that failed with specific error
 * codes are collected by trade id. The view can then offer to create return-shelf tasks for those
 * orders through `createReturnShelfTask`. Each request turns the loading indicator on, and the
 * `Completed` callback turns it off.
 */
package com.nordenia.clouderpwms.activity.refactor.inspection.waveexam;

import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.returnshelftask.ReturnShelfTaskModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.returnshelftask.bean.ReturnShelfTaskSourceTypeEnums;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.GetPickDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.GetWaveExamEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickOrderEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.SkuListEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.WaveExamFailEntity;
import com.nordenia.clouderpwms.network.ResponseCode;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ExamWavePresenter implements IExamWaveContract.Presenter {
    IExamWaveContract.View mView;
    IExamWaveContract.Model mModel;
    public ExamWavePresenter(IExamWaveContract.View view) {
        this.mView = view;
        mModel = new ExamWaveModel();
    }

    @Override
    public void queryExameWave(final String number) {
        mView.setLoadingIndicator(true);
        mModel.getWaveDetail(number,new IBaseModel.IRequestCallback<GetPickDetailEntity>(){
            @Override
            public void Success(GetPickDetailEntity result) {
                // A null result or a discarded wave returns early, so `clearEdittext` is not
                // called and the scanned text stays in the field.
                if (result.Result == null) {
                    mView.showMsgDialog("", "没有任务");
                    return;
                }
                // Discarded status arrives as a string and is compared to "true".
                if (result.Result.getDiscarded().equals("true")) {
                    mView.showMsgDialog("","该波次已经废弃");
                    return;
                }

                // Only pick status 3 continues to inspection. A wave that is at that status but
                // contains any serial-enabled SKU is refused, and any other status shows a message
                // that includes the wave number.
                if (result.Result.getPickStatus() == 3) {
                    if (checkWaveHasSerialNumber(result.Result)) {
                        mView.showSnTipsDialog();
                    } else {
                        mView.showExamTipsDialog(result.Result);
                    }
                } else {
                    mView.showMsgDialog(number, "该波次不在验货流程中");
                }
                mView.clearEdittext();
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showMsgDialog(number,errorMsg);
                mView.clearEdittext();
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    /**
     * Gathers the wave details of every order into one list and returns true at the first SKU with
     * serial numbers enabled; a wave with no orders or SKUs returns false.
     */
    private boolean checkWaveHasSerialNumber(PickDetailEntity detailEntity) {
        List<SkuListEntity> skuListEntities = new ArrayList<>();
        for (PickOrderEntity orderEntity : detailEntity.getDetails()) {
            skuListEntities.addAll(orderEntity.getWaveDetails());
        }

        boolean hasSerialNumber = false;
        for (SkuListEntity sku : skuListEntities) {
            if (sku.isSerialEnabled()) {
                hasSerialNumber = true;
                break;
            }
        }
        return hasSerialNumber;
    }

    @Override
    public void exameWave(final PickDetailEntity detail) {
        mView.setLoadingIndicator(true);
        mModel.checkGoodsByPickid(detail.getId(),new IBaseModel.IRequestCallback<GetWaveExamEntity>(){

            @Override
            public void Success(GetWaveExamEntity result) {
                // A missing result or an empty check list counts as a failed inspection, so the
                // toast and fail sound play and nothing is listed.
                if (result.Result == null || result.Result.getCheckresults() == null || result.Result.getCheckresults().size() == 0) {
                    ToastUtil.show("验货失败");
                    MyApplication.getInstance().playFailSound();
                } else {
                    // The return-shelf dialog, if needed, is triggered before the list is shown;
                    // `getWaveFailList` also sorts the response's list in place.
                    handleOrderException(result,detail);
                    mView.showFailOrderInfo(getWaveFailList(result));
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                ToastUtil.show(errorMsg);
                MyApplication.getInstance().playFailSound();
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    private List<WaveExamFailEntity.WaveFailInfo> getWaveFailList(GetWaveExamEntity content) {
        // Sorts by the integer value of the last three characters of pickindex, for example "W012"
        // vs "W005" gives 12 - 5 = 7, so W005 comes first. Each pickindex needs at least three
        // characters ending in digits, otherwise substring or parseInt throws.
        Collections.sort(content.Result.getCheckresults(),new Comparator<WaveExamFailEntity.WaveFailInfo>(){
            @Override
            public int compare(WaveExamFailEntity.WaveFailInfo lhs,WaveExamFailEntity.WaveFailInfo rhs){
                int index1= Integer.parseInt(lhs.getPickindex().substring(lhs.getPickindex().length()-3));
                int index2= Integer.parseInt(rhs.getPickindex().substring(rhs.getPickindex().length()-3));
                return (index1-index2);
            }
        });
        // Failed entries (status not "true") come first and passed entries after, and each group
        // keeps the sorted order from above.
        List<WaveExamFailEntity.WaveFailInfo> faillsit=new ArrayList<>();
        for(WaveExamFailEntity.WaveFailInfo fail:content.Result.getCheckresults()){
            if(!fail.getStatus().equals("true")){
                faillsit.add(fail);
            }

        }
        for(WaveExamFailEntity.WaveFailInfo fail:content.Result.getCheckresults()){
            if(fail.getStatus().equals("true")){
                faillsit.add(fail);
            }
        }
        return faillsit;
    }

    private List<String> screenReturnshelfOrder(List<WaveExamFailEntity.WaveFailInfo> failList, PickDetailEntity detail) {
        List<String> returnShelfs = new ArrayList<>();
        for (WaveExamFailEntity.WaveFailInfo failEntity : failList) {
            // Only these four error codes lead to a return-shelf task; entries with other codes
            // are skipped.
            if (failEntity.getErrorcode().equals(ResponseCode.ORDER_EXCEPTION) || failEntity.getErrorcode().equals(ResponseCode.REFUNDING)
                    || failEntity.getErrorcode().equals(ResponseCode.REFUNDS) || failEntity.getErrorcode().equals(ResponseCode.ORDER_DELETE)) {
                // Each matching check result is mapped back to every order with the same picking
                // index, so two orders sharing an index both add their trade id.
                for (PickOrderEntity order : detail.Details) {
                    if (order.getPickingIndex().equals(failEntity.getPickindex())) {
                        returnShelfs.add(order.getTradeid());
                    }
                }
            }
        }
        return returnShelfs;
    }

    private void handleOrderException(GetWaveExamEntity content, PickDetailEntity detail) {
        List<String> faillsit = screenReturnshelfOrder(content.Result.getCheckresults(), detail);

        // No dialog appears when no order qualifies.
        if (faillsit.size() != 0) {
            StringBuilder failOrderList = new StringBuilder();
            for (String str : faillsit) {
                // The ids are joined with a trailing comma, for example ["T1","T2"] becomes
                // "T1,T2,", and this string is used only for the dialog text.
                failOrderList.append(str+",");
            }
            String failOrderListStr = failOrderList.toString();
            mView.showReturnShelfDialog(failOrderListStr, faillsit);
        }
    }

    @Override
    public void createReturnShelfTask(List<String> faillist) {
        mView.setLoadingIndicator(true);
        ReturnShelfTaskModel taskModel=new ReturnShelfTaskModel();
        // The task is created for the warehouse currently selected in the login info, with the
        // Examine source type; on failure both the code and the message are passed to the view.
        taskModel.createReturnTaskAndCancelOrder(Common.GetLoginInfo().getSelectStock().Id, faillist, ReturnShelfTaskSourceTypeEnums.Examine, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
                mView.showMsgDialog("", "返架任务创建成功");
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showMsgDialog(data, errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }
}
