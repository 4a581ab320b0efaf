/*
 * Loads the report through the model and turns the raw result into the flat entity the view
 * displays. getReportForm shows the loading indicator and starts the request. On success it either
 * reports that there is no data or converts the result with initReportData. Every callback path
 * hides the indicator, and a failure passes the error description to the view.
 */
package com.nordenia.clouderpwms.activity.refactor.reportform;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.ReprotFormEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.reportform.DataRecordEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.reportform.ReportFormsResultEntity;

public class ReportFormQueryPresenter implements IReportFormQueryContract.Presenter{
    /**
     * The view is kept for the presenter's lifetime; the model is created in the constructor
     * rather than passed in.
     */
    IReportFormQueryContract.View mView;
    IReportFormQueryContract.Model mModel;

    public ReportFormQueryPresenter(IReportFormQueryContract.View view) {
        mView = view;
        mModel = new ReportFormQueryModel();
    }

    @Override
    public void getReportForm() {
        mView.setLoadingIndicator(true);
        mModel.doReportForm(new IBaseModel.IRequestCallback<ReportFormsResultEntity>() {
            @Override
            public void Success(ReportFormsResultEntity result) {
                mView.setLoadingIndicator(false);
                // Only the result and its Result field are checked. initReportData relies on the
                // own-result object and the record list being non-null.
                if (result == null || result.Result == null){
                    mView.showErrorMsg("没有报表数据");
                    return;
                }
                mView.showReportForm(initReportData(result));
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                // Only the error description is shown; the error code, which arrives as data, is
                // dropped.
                mView.showErrorMsg(errorMsg);
            }

            @Override
            public void Completed() {
                // Hides the indicator on completion as well; Success and Failed already hide it
                // themselves.
                mView.setLoadingIndicator(false);
            }
        });
    }

    /**
     * Copies the own sales figures, then walks the record list and routes each record by DataType:
     * 2 print, 3 pick, 4 examine, 5 weigh, 6 deliver, 7 receipt, 8 replenish, 9 return to shelf.
     * For each it stores the done count and stores the untreated count as pending. Other types are
     * skipped, a repeated type overwrites the earlier record, and a missing type leaves those
     * fields as the new entity had them.
     */
    private ReprotFormEntity initReportData(ReportFormsResultEntity resultEntity) {
        ReprotFormEntity entity = new ReprotFormEntity();
        entity.setSalescounts(String.valueOf(resultEntity.Result.getOwnResult().getOrderCount()));
        entity.setSalestotalcounts(String.valueOf(resultEntity.Result.getOwnResult().getDetailRowCount()));
        entity.setStockrank(resultEntity.Result.getOwnResult().Level);
        for (DataRecordEntity dataRecordEntity : resultEntity.Result.getDataRecord()) {
            if (dataRecordEntity.DataType == 2) {
                entity.setPrintedscounts(dataRecordEntity.getDataCount());
                entity.setNotprintedcounts(dataRecordEntity.getUnTreatCount());
            } else if (dataRecordEntity.DataType == 3) {
                entity.setPickedcounts(dataRecordEntity.getDataCount());
                entity.setNotpickcounts(dataRecordEntity.getUnTreatCount());
            } else if (dataRecordEntity.DataType == 4) {
                entity.setExamedcounts(dataRecordEntity.getDataCount());
                entity.setNotexamedcounts(dataRecordEntity.getUnTreatCount());
            } else if (dataRecordEntity.DataType == 5) {
                entity.setWeightedcounts(dataRecordEntity.getDataCount());
                entity.setNotweightedcounts(dataRecordEntity.getUnTreatCount());
            } else if (dataRecordEntity.DataType == 6) {
                entity.setDeliveredcounts(dataRecordEntity.getDataCount());
                entity.setNotdeliveredcounts(dataRecordEntity.getUnTreatCount());
            } else if (dataRecordEntity.DataType == 7){
                entity.setRecipientedcounts(dataRecordEntity.getDataCount());
                entity.setNotrecipientcounts(dataRecordEntity.getUnTreatCount());
            } else if (dataRecordEntity.DataType == 8){
                entity.setReplenshcounts(dataRecordEntity.getDataCount());
                entity.setNotreplenshcounts(dataRecordEntity.getUnTreatCount());
            } else if (dataRecordEntity.DataType == 9){
                entity.setReturnshelfcounts(dataRecordEntity.getDataCount());
                entity.setNotreturncounts(dataRecordEntity.getUnTreatCount());
            }
        }
        return entity;
    }
}
