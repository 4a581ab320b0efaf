/*
 * Decides on return-shelf tasks after a wave delivery and triggers them. isCreateReturnShelfTask
 * reduces the failure list to the trade ids whose error code is one of four ResponseCode values,
 * and if any remain it asks the view to confirm. createReturnShelfTask then sends those ids to
 * ReturnShelfTaskModel for the currently selected stock and reports the result through view
 * dialogs, with the loading indicator on while the request runs.
 */
package com.nordenia.clouderpwms.activity.refactor.delivergoods.wavedeliver;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.returnshelftask.ReturnShelfTaskModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.returnshelftask.bean.ReturnShelfTaskSourceTypeEnums;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.WaveSendFailEntity;
import com.nordenia.clouderpwms.network.ResponseCode;
import com.nordenia.clouderpwms.utils.common.Common;

import java.util.ArrayList;
import java.util.List;

public class DeliverResultPresenter implements IDeliverResultContract.Presenter {

    IDeliverResultContract.View mView;
    IDeliverResultContract.Model mModel;

    public DeliverResultPresenter(IDeliverResultContract.View view) {
        this.mView = view;
        mModel = new DeliverResultModel();
    }

    @Override
    public void isCreateReturnShelfTask(List<WaveSendFailEntity> orderinfo) {
        // The list is screened twice, once for the size test and once for the dialog, and both
        // passes yield the same ids. An empty result shows nothing.
        if (screenReturnshelfOrder(orderinfo).size() != 0) {
            handleOrderException(screenReturnshelfOrder(orderinfo));
        }
    }

    @Override
    public void createReturnShelfTask(List<String> faillist) {
        // The indicator is switched on before the request, and the Completed callback is where it
        // is switched off again.
        mView.setLoadingIndicator(true);

        ReturnShelfTaskModel model = new ReturnShelfTaskModel();
        // The stock id comes from the selected stock in the login info, and the task is tagged
        // with the SendOrder source type.
        model.createReturnTaskAndCancelOrder(Common.GetLoginInfo().getSelectStock().Id, faillist, ReturnShelfTaskSourceTypeEnums.SendOrder, new IBaseModel.IRequestCallback<ResultEntity>() {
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


    private List<String> screenReturnshelfOrder(List<WaveSendFailEntity> failList) {
        List<String> returnShelfs = new ArrayList<>();
        for (WaveSendFailEntity failEntity : failList) {
            // A failure qualifies when its error code equals ORDER_EXCEPTION, REFUNDING, REFUNDS
            // or ORDER_DELETE; its trade id is collected.
            if (failEntity.getErrorcode().equals(ResponseCode.ORDER_EXCEPTION) || failEntity.getErrorcode().equals(ResponseCode.REFUNDING) || failEntity.getErrorcode().equals(ResponseCode.REFUNDS) || failEntity.getErrorcode().equals(ResponseCode.ORDER_DELETE)) {
                returnShelfs.add(failEntity.getTradeid());
            }
        }
        return returnShelfs;
    }

    private void handleOrderException(List<String> failList) {

        StringBuilder builder = new StringBuilder();
        for (String s : failList) {
            // Every id is followed by a comma, so ["A","B"] becomes "A,B," with a trailing comma.
            builder.append(s + ",");
        }
        String failOrderList = builder.toString();

        mView.showCreatShelfTaskDialog(failOrderList, failList);
    }
}
