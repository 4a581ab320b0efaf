/*
 * Builds a fixed list of six stock-in document types, fills in each type's count from the server,
 * and hands the list to the view. It also handles a suspended receipt stored locally: it checks
 * whether one exists and asks the view to prompt. It then checks the task status on the server and
 * either cancels the server task and resumes locally, or clears the record and reports it. The
 * list field is the single instance the view shows and reads on row taps, so it is refilled in
 * place.
 */
package com.nordenia.clouderpwms.activity.refactor.receipt;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.db.model.ComHangeRecordEntity;
import com.nordenia.clouderpwms.entity.ReceipBillRecordEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.GetVchTypeEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceipBillTaskResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.StockinReturnEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.VchTypeEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.VchTypeListEntity;
import com.nordenia.clouderpwms.entity.enums.BillSourceTypeEnum;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.utils.storage.ComHangDataSaveHelper;
import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Description ：
 * 入库单据类型列表及挂起任务处理
 */
public class RecipientTypePresenter implements IRecipientTypeListContract.Presenter {

    private IRecipientTypeListContract.View mView;
    private IRecipientTypeListContract.Model mModel;
    /**
     * 入库列表
     */
    List<StockinReturnEntity> warehousingList = new ArrayList<>();

    public RecipientTypePresenter(IRecipientTypeListContract.View view) {
        mView = view;
        mModel = new RecipientTypeModel();
    }

    @Override
    public void getTypeList() {
        // The loading dialog is hidden in Success, Failed and Completed, so it closes whatever the
        // outcome.
        mView.setLoadingIndicator(true);
        mModel.getTypeList(new IBaseModel.IRequestCallback<GetVchTypeEntity>() {
            @Override
            public void Success(GetVchTypeEntity result) {
                // Result holds the per-type counts, and the list is rebuilt from them before the
                // view sees it.
                updateTypeCount(result.Result);
                mView.showTypeList(warehousingList);
                mView.setLoadingIndicator(false);
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                mView.showMsgDialog("",errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public StockinReturnEntity getDataByPosition(int position) {
        // Throws IndexOutOfBoundsException when position is outside the current list, for example
        // before the first load.
        return warehousingList.get(position);
    }

    /**
     * 获取各种单据对应的数目
     * @param GetVchTypeEntityResult
     */
    private void updateTypeCount(VchTypeListEntity GetVchTypeEntityResult) {
        // Starts from the six default entries, each with a total of "0", so any type the server
        // does not return shows zero.
        List<StockinReturnEntity> warehousingList= getWarehousingList();
        for (VchTypeEntity t : GetVchTypeEntityResult.getVchtypes()) {
            for (int i = 0; i < warehousingList.size(); i++) {
                // The server's type string is compared with the enum's numeric value turned into
                // text: if an entry's getValue() returns 3, only a server type "3" updates it.
                // Server types with no matching entry are ignored, and if a type appears twice the
                // later count wins.
                if (t.getVchtype().equals(warehousingList.get(i).getVchtype().getValue()+"")) {
                    warehousingList.get(i).setTotal(t.getCount());
                }
            }
        }
    }

    /**
     * 入库单据类型列表
     */
    private List<StockinReturnEntity> getWarehousingList() {
        // Clearing keeps the same list object, which the adapter may still hold, instead of
        // allocating a new one.
        if (warehousingList.size() != 0) {
            warehousingList.clear();
        }

        // The order of additions sets the on-screen row order and therefore the positions that
        // getDataByPosition resolves.
        StockinReturnEntity stockinReturnEntity = new StockinReturnEntity();
        stockinReturnEntity.setVchtypename("进货订单");
        stockinReturnEntity.setVchtype(BillSourceTypeEnum.StockIn_ImportPurchase);
        stockinReturnEntity.setTotal("0");
        stockinReturnEntity.setDrawableRes(R.drawable.stockin_order);
        warehousingList.add(stockinReturnEntity);

        StockinReturnEntity stockinReturnEntity1 = new StockinReturnEntity();
        stockinReturnEntity1.setVchtypename("进货单草稿");
        stockinReturnEntity1.setVchtype(BillSourceTypeEnum.StockIn_ImportDraft);
        stockinReturnEntity1.setTotal("0");
        stockinReturnEntity1.setDrawableRes(R.drawable.stockin_draft);
        warehousingList.add(stockinReturnEntity1);

        StockinReturnEntity stockinReturnEntity4 = new StockinReturnEntity();
        stockinReturnEntity4.setVchtypename("调拨入库单");
        stockinReturnEntity4.setVchtype(BillSourceTypeEnum.StockIn_Transfer);
        stockinReturnEntity4.setTotal("0");
        stockinReturnEntity4.setDrawableRes(R.drawable.stockin_in);
        warehousingList.add(stockinReturnEntity4);

        StockinReturnEntity stockinReturnEntity2 = new StockinReturnEntity();
        stockinReturnEntity2.setVchtypename("销售退货单草稿");
        stockinReturnEntity2.setVchtype(BillSourceTypeEnum.StockIn_SaleBackDraft);
        stockinReturnEntity2.setTotal("0");
        stockinReturnEntity2.setDrawableRes(R.drawable.stock_back_draft);
        warehousingList.add(stockinReturnEntity2);

        StockinReturnEntity stockinReturnEntity3 = new StockinReturnEntity();
        stockinReturnEntity3.setVchtypename("网店售后单");
        stockinReturnEntity3.setVchtype(BillSourceTypeEnum.StockIn_EshopSaleBack);
        stockinReturnEntity3.setTotal("0");
        stockinReturnEntity3.setDrawableRes(R.drawable.stockin_customer);
        warehousingList.add(stockinReturnEntity3);
        StockinReturnEntity stockinReturnEntity5 = new StockinReturnEntity();
        stockinReturnEntity5.setVchtypename("其他入库单");
        stockinReturnEntity5.setVchtype(BillSourceTypeEnum.StockIn_Other);
        stockinReturnEntity5.setTotal("0");
        stockinReturnEntity5.setDrawableRes(R.drawable.stockin_other);
        warehousingList.add(stockinReturnEntity5);

        return warehousingList;
    }



    @Override
    public boolean checkHasHangData() {
        ComHangeRecordEntity recordEntity = getReceipHangExsit();
        boolean isExsit = false;
        if(recordEntity!=null){
            // A record without a draft cannot be resumed, so it is deleted here and false is
            // returned, which makes onResume load the type list instead.
            if (recordEntity.getDraft() == null || recordEntity.getDraft().equals("")) {
                ComHangDataSaveHelper.clearHangData(HangeTypeEnum.RECIPIEN);
            } else {
                isExsit=true;
            }
        }
        return isExsit;
    }

    @Override
    public void loadHangData() {
        // Reads the stored record again instead of reusing the one found by checkHasHangData,
        // which runs just before this in onResume.
        mView.showLoadHangDialog(getReceipHangExsit());
    }

    private ComHangeRecordEntity getReceipHangExsit() {
        // Returns the stored record for the receipt kind, or null when none exists.
        ComHangeRecordEntity receipdata =  ComHangDataSaveHelper.getHangeData(HangeTypeEnum.RECIPIEN);
        if (receipdata == null) {
            receipdata = null;
        }
        return receipdata;
    }

    @Override
    public void checkReceipBillStatus(final ComHangeRecordEntity hang) {
        mView.setLoadingIndicator(true);
        // The draft must be JSON for ReceipBillRecordEntity, and its task id drives both the
        // status check and the cancel.
        final ReceipBillRecordEntity receipt = JSON.parseObject(hang.getDraft(), ReceipBillRecordEntity.class);

        mModel.getReceipTaskStatus(receipt.getTaskid(), new IBaseModel.IRequestCallback<ReceipBillTaskResultEntity>() {
            @Override
            public void Success(ReceipBillTaskResultEntity result) {
                // A missing Result, or a status of 0 or 2, ends the resume: the record is cleared
                // and a message closes the screen. Any other status, such as 1, leads to
                // cancelling the server task before resuming locally.
                if (result.Result != null && result.Result.getStatus() != 0 && result.Result.getStatus() != 2) {
                    // The loading dialog stays up here, and cancelReceipStatus hides it when the
                    // cancel completes.
                    cancelReceipStatus(hang,receipt.getTaskid());
                } else {
                    mView.setLoadingIndicator(false);
                    ComHangDataSaveHelper.clearHangData(HangeTypeEnum.RECIPIEN);
                    mView.showTaskStatusDialog("挂起任务状态已经完成拣货或拣货中,请在erp上查看状态");
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                ComHangDataSaveHelper.clearHangData(HangeTypeEnum.RECIPIEN);

                // In both branches the local record was already cleared, so the prompt will not
                // appear on the next resume.
                if ("-1".equals(data)) {
                    mView.showTaskStatusDialog("挂起任务状态已经完成拣货或拣货中,请在erp上查看状态");
                } else {
                    mView.showTaskStatusDialog(errorMsg);
                }
            }

            // Left empty because Success and Failed each handle the loading dialog themselves, and
            // the cancel path must keep it shown.
            @Override
            public void Completed() {

            }
        });
    }

    private void cancelReceipStatus(final ComHangeRecordEntity draft,String taskid) {
        mModel.cancelReceipTask(taskid, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
                // The record is stored in DataTransferHolder under "receiphang" before navigating,
                // so the detail page opened with ishang can read it.
                DataTransferHolder.getInstance().setData("receiphang", draft);
                mView.turnToReceiptDetailPage();
            }

            @Override
            public void Failed(String data, String errorMsg) {
                // When the cancel fails, the local record is kept and the screen stays open, so
                // the prompt appears again on the next resume.
                ToastUtil.show(errorMsg);
            }

            @Override
            public void Completed() {
                // Hides the loading indicator shown at the start of checkReceipBillStatus.
                mView.setLoadingIndicator(false);
            }
        });
    }
}
