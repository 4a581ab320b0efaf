/*
 * Drives a screen that lists the packed boxes of one order, lets the user tick boxes, and then
 * prints labels or packing lists for the ticked boxes or discards them. Selection lives as a flag
 * on each GoodsPackageInfo in packageInfoList, and every action rebuilds its request from the
 * ticked entries of that list. Printing runs in stages: startPrint builds the print data and
 * checks the printer on a new thread, the PrinterCallBack methods report back, and mHandler turns
 * those replies into view updates and, on success, a server call that updates the boxes' print
 * status and then reloads the order. Discarding needs checkSelectData first, which stores the
 * selection, then abandonPackage once the user confirms.
 */
package com.nordenia.clouderpwms.activity.refactor.goodspackage.packageQuery;

import android.os.Handler;
import android.os.Message;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.goodspackage.OrderPackageOperatorEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.SerialNumber;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.GoodsPackageInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.OrderDetail;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.OrderPackageQueryEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.printer.PrintHelper;
import com.nordenia.clouderpwms.utils.printer.cainiao.PrinterCallBack;
import com.nordenia.clouderpwms.utils.printer.entity.rwxprinter.BaseOrderPrintEntity;
import com.nordenia.clouderpwms.utils.printer.entity.rwxprinter.DetailDataEntity;
import com.nordenia.clouderpwms.utils.printer.entity.rwxprinter.DetailFieldEntity;
import com.nordenia.clouderpwms.utils.printer.entity.rwxprinter.InboxDetailEntity;
import com.nordenia.clouderpwms.utils.printer.entity.rwxprinter.InboxMasterEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the screen's presenter and as the printer's callback target, so the same instance
 * receives PrintHelper replies.
 */
public class GoodsPackageQueryPresenter implements IGoodsPackageQueryContract.Presenter, PrinterCallBack {

    IGoodsPackageQueryContract.View mView;
    IGoodsPackageQueryContract.Model mModel;
    /**
     * Created anew on each startPrint call, on the print thread; CheckReturn reads it to send the
     * data.
     */
    private PrintHelper printer;
    /**
     * Written in startPrint on the calling thread and read in CheckReturn from the printer
     * callback, hence volatile.
     */
    private volatile BaseOrderPrintEntity<InboxMasterEntity, InboxDetailEntity> printData;

    /**
     * Last non-empty box list returned for mOrderNum; the same list object goes to the view, so
     * selection flags set here show there once the view refreshes.
     */
    List<GoodsPackageInfo> packageInfoList;
    /**
     * Set only when a lookup returns boxes; used to reload the order after printing or discarding.
     */
    String mOrderNum;
    /**
     * Chosen by printInventory and read later by buildPrintData to pick the report name and the
     * detail columns.
     */
    private boolean isPrintInventory;
    /**
     * Filled by checkSelectData and sent by abandonPackage, so the two must run in that order.
     */
    private List<OrderPackageOperatorEntity> selectData;

    public GoodsPackageQueryPresenter(IGoodsPackageQueryContract.View view) {
        this.mView = view;
        this.mModel = new GoodsPackageQueryModel();
    }

    @Override
    public void getOrderInfo(final String orderNum, final boolean isScan) {
        // showProgress
        mView.setLoadingIndicator(true);
        // Each lookup starts with the select-all box cleared.
        mView.updateCheckedBox(false);

        mModel.getOrderPackageInfo(orderNum, null, new IBaseModel.IRequestCallback<OrderPackageQueryEntity>() {
            @Override
            public void Success(OrderPackageQueryEntity result) {
                // On an empty result nothing is replaced: mOrderNum and packageInfoList keep their
                // earlier values. A message appears only for scans, so the silent reloads after
                // print or discard raise no dialog.
                if (result.Result.getOrderencasedetails() == null || result.Result.getOrderencasedetails().size() == 0) {
                    if (isScan) {
                        mView.showMsgDialog(orderNum, "该订单没有已装箱数据");
                        mView.requestFocus();
                    }
                } else {
                    mOrderNum = orderNum;
                    packageInfoList = result.Result.getOrderencasedetails();
                    mView.showPackageList(packageInfoList);
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                // Failures show the message and return focus whether or not the lookup came from a
                // scan.
                mView.showMsgDialog("", errorMsg);
                mView.requestFocus();
            }

            @Override
            public void Completed() {
                // Hides the indicator shown above; placed here so it is cleared whether the
                // request succeeds or fails.
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void selectAllPackages(boolean isChecked) {
        // Does nothing before the first successful lookup.
        if (null != packageInfoList) {
            for (GoodsPackageInfo packageInfo : packageInfoList) {
                if (isChecked)
                    packageInfo.setSelected(true);
                else
                    packageInfo.setSelected(false);
            }

            // Redraws the whole list, since every row's flag may have changed.
            mView.showPackageList(packageInfoList);
        }
    }

    @Override
    public void onItemCheckedChanged(int position, boolean checked) {
        // position indexes packageInfoList directly, so the view's rows must match that list's
        // order.
        GoodsPackageInfo packageInfo = packageInfoList.get(position);
        packageInfo.setSelected(checked);
        mView.notifyItemChanged(position);

        // Rescans every box after each change: if all are ticked the select-all box is checked,
        // and one unticked box clears it.
        boolean isAllSelected = true;
        for (GoodsPackageInfo packageInfos : packageInfoList) {
            if (!packageInfos.isSelected()) {
                isAllSelected = false;
            }
        }
        if (isAllSelected) {
            mView.updateCheckedBox(true);
        } else {
            mView.updateCheckedBox(false);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Opens the details of the box at position in packageInfoList.
        mView.startDetailActivity(packageInfoList.get(position));
    }

    @Override
    public void printInventory(boolean isPrintInventory) {
        // Stored before the checks, so buildPrintData sees this choice even when printing is
        // reached later through startPrint.
        this.isPrintInventory = isPrintInventory;
        if (packageInfoList == null || packageInfoList.size() == 0) {
            mView.showMsgDialog("", "订单数据为空");
            return;
        }

        // Type 0 builds entries flagged for the print update; here the list only serves to test
        // the selection and the print status.
        List<OrderPackageOperatorEntity> selectList = getSubmitData(0);
        if (selectList == null || selectList.size() == 0) {
            mView.showMsgDialog("", "请选择箱号");
        } else {
            // 判断是否已打印
            for (OrderPackageOperatorEntity packageDetail : selectList) {
                // A printStatus of 1 on any ticked box stops here and asks the view instead;
                // printing then goes ahead only if startPrint is called.
                if (packageDetail.getPrintStatus() == 1) {
                    mView.showPrintStatusDialog();
                    return;
                }
            }

            // 开始打印
            startPrint();
        }
    }


    // 更新打印状态
    private void updatePrintStatus() {
        // Runs after a successful print; the entries carry updatetype 0 and updatestatus true.
        List<OrderPackageOperatorEntity> subData = getSubmitData(0);
        // getSubmitData returns null only while no list has been loaded.
        if (subData == null) {
            mView.showMsgDialog("", "请选中要打印的箱号");
            return;
        }

        // 更新打印状态
        mView.setLoadingIndicator(true);
        mModel.updatePackageStatus(subData, new IBaseModel.IRequestCallback() {
            @Override
            public void Success(Object result) {
                // 重新获取箱号详细信息
                mView.showMsgDialog("", "打印成功");
                // Reloads with isScan false, so an order that now returns no boxes raises no
                // dialog.
                getOrderInfo(mOrderNum, false);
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
    public void checkSelectData() {
        // Type 1 sets updatestatus false on each entry, which marks this as a discard request
        // rather than the print update.
        List<OrderPackageOperatorEntity> subData = getSubmitData(1);
        if (subData == null || subData.size() == 0) {
            mView.showMsgDialog("", "请选择箱号");
            return;
        }

        // Kept as built copies, so abandonPackage sends exactly this selection even if ticks
        // change before the user confirms.
        selectData = subData;

        // 确定是否废弃装箱
        mView.showAbandonDialog();
    }

    @Override
    public void abandonPackage() {
        mView.setLoadingIndicator(true);

        mModel.updatePackageStatus(selectData, new IBaseModel.IRequestCallback() {
            @Override
            public void Success(Object result) {
                mView.showMsgDialog("", "废弃成功");

                // The list is emptied before reloading because getOrderInfo keeps the old list
                // when the order comes back with no boxes; without this, discarded boxes would
                // stay on screen.
                if (packageInfoList != null) {
                    packageInfoList.clear();
                    mView.showPackageList(packageInfoList);
                }
                getOrderInfo(mOrderNum, false);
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
    public void startPrint() {
        // Stays on until mHandler handles a printer reply; on success updatePrintStatus keeps it
        // on until the status request completes.
        mView.setLoadingIndicator(true);
        // The print data is built here, on the calling thread, from the list as it stands now.
        printData = buildPrintData(packageInfoList);
        // PrintHelper is created and checked off the calling thread, with this presenter as its
        // callback, so its replies arrive through CheckReturn and PrintReturn.
        new Thread(new Runnable() {
            @Override
            public void run() {
                printer = new PrintHelper(3, GoodsPackageQueryPresenter.this);
                printer.CheckReady();
            }
        }).start();
    }

    /**
     * Maps each ticked box to an operator entity in list order. Returns null when no list has been
     * loaded and an empty list when nothing is ticked.
     */
    private List<OrderPackageOperatorEntity> getSubmitData(int operateType) {
        List<OrderPackageOperatorEntity> submitData = new ArrayList<>();
        if (packageInfoList == null) {
            submitData = null;
        } else {
            for (GoodsPackageInfo packageInfo : packageInfoList) {
                if (packageInfo.isSelected())
                    submitData.add(getPackageOperate(operateType, packageInfo));
            }
        }
        return submitData;
    }

    /**
     * Copies the box identifiers and print status. operateType 0 yields updatestatus true and any
     * other value false; for example, getSubmitData(1) gives updatetype 1 and updatestatus false.
     */
    private OrderPackageOperatorEntity getPackageOperate(int operateType, GoodsPackageInfo packageInfo) {
        OrderPackageOperatorEntity operatorEntity = new OrderPackageOperatorEntity();
        operatorEntity.setEncaseid(packageInfo.getId());
        operatorEntity.setEncasenumber(packageInfo.getEncasenumber());
        operatorEntity.setTradeid(packageInfo.getTradeid());
        operatorEntity.setVchcode(packageInfo.getVchcode());
        operatorEntity.setUpdatetype(operateType);
        operatorEntity.setPrintStatus(packageInfo.getPrintstatus());
        operatorEntity.setEncasetetypename(packageInfo.getEncasetetypename());

        if (operateType == 0)
            operatorEntity.setUpdatestatus(true);
        else
            operatorEntity.setUpdatestatus(false);
        return operatorEntity;
    }

    /**
     * Message codes that carry printer callback results to mHandler.
     */
    private static final int PRINT_INIT_ERROR = 0x01;
    private static final int PRINT_ERROR = 0x02;
    private static final int PRINT_SUCCESS = 0x03;
    /**
     * A Handler built without a Looper binds to the looper of the thread that constructs the
     * presenter, so the view calls below run there rather than on the thread that delivers printer
     * replies.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case PRINT_INIT_ERROR:
                    mView.showMsgDialog("", "请配置打印设置或检查打印设置是否正确");
                    mView.setLoadingIndicator(false);
                    break;
                case PRINT_ERROR:
                    mView.showMsgDialog("", "打印失败，请检查打印配置");
                    mView.setLoadingIndicator(false);
                    break;
                case PRINT_SUCCESS:
                    // The indicator is left on here; the request in updatePrintStatus hides it
                    // when it completes.
                    updatePrintStatus();
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void CheckReturn(String data) {
        // Any reply other than "-1" counts as ready. The print data was built from packageInfoList
        // when printing was requested, not when this callback runs. A null reply
        // throws here.
        if (!data.equals("-1")) {
            printer.PrintData(printData);
        } else {
            mHandler.sendEmptyMessage(PRINT_INIT_ERROR);
        }
    }

    @Override
    public void TempReturn(String data) {

    }

    @Override
    public void PrintReturn(String data) {
        // Only a "-1" reply counts as failure; any other reply leads to the print-status update on
        // the server.
        if (!data.equals("-1")) {
            mHandler.sendEmptyMessage(PRINT_SUCCESS);
        } else {
            mHandler.sendEmptyMessage(PRINT_ERROR);
        }
    }

    @Override
    public void Failture(String data) {

    }


    /**
     * 构建打印数据
     */
    private BaseOrderPrintEntity<InboxMasterEntity, InboxDetailEntity> buildPrintData(List<GoodsPackageInfo> packageList) {

        BaseOrderPrintEntity<InboxMasterEntity, InboxDetailEntity> ptModel = new BaseOrderPrintEntity<>();

        // 报表
        if (isPrintInventory)
            ptModel.setReportName("装箱清单");
        else
            ptModel.setReportName("装箱号");
        ptModel.setReportNumber(-1);

        // 主表字段
        List<DetailFieldEntity> masterFieldEntities = new ArrayList<>();
        // Most second arguments match properties set on InboxMasterEntity below, such as id
        // through setId.
        masterFieldEntities.add(new DetailFieldEntity("装箱编号", "id", 110));
        masterFieldEntities.add(new DetailFieldEntity("装箱号", "encasenumber", 80));
        masterFieldEntities.add(new DetailFieldEntity("操作员", "encasetetypename", 80));
        masterFieldEntities.add(new DetailFieldEntity("订单编号", "tradeid", 110));
        masterFieldEntities.add(new DetailFieldEntity("仓库", "kfullname", 80));
        masterFieldEntities.add(new DetailFieldEntity("往来单位", "btypename", 110));
        masterFieldEntities.add(new DetailFieldEntity("买家账号", "customershopaccount", 110));
        masterFieldEntities.add(new DetailFieldEntity("物流公司", "freightname", 80));
        masterFieldEntities.add(new DetailFieldEntity("物流单号", "freightbillno", 110));
        masterFieldEntities.add(new DetailFieldEntity("网店名称", "eshopname", 110));
        ptModel.setDetailFields(masterFieldEntities);

        // 主表行字段
        ptModel.setMasterDetailKeyFields("装箱编号,装箱编号");

        // 明细字段
        List<DetailFieldEntity> detailFieldEntities = new ArrayList<>();
        // The box id column is the only detail column for label printing; the inventory report
        // adds the goods columns below.
        detailFieldEntities.add(new DetailFieldEntity("装箱编号", "encaseid", 80));
        if (isPrintInventory) {
            detailFieldEntities.add(new DetailFieldEntity("打包数量", "encaseqty", 50));
            detailFieldEntities.add(new DetailFieldEntity("单位", "unitname", 80));
            detailFieldEntities.add(new DetailFieldEntity("商品名称", "ptypename", 80));
            detailFieldEntities.add(new DetailFieldEntity("商品条码", "fullbarcode", 80));
            detailFieldEntities.add(new DetailFieldEntity("图片", "picurl", 80));
            detailFieldEntities.add(new DetailFieldEntity("商品编号", "usercode", 80));
            detailFieldEntities.add(new DetailFieldEntity("规格", "standard", 80));
            detailFieldEntities.add(new DetailFieldEntity("型号", "type", 80));
            detailFieldEntities.add(new DetailFieldEntity("批次号", "batchno", 80));
            detailFieldEntities.add(new DetailFieldEntity("生产日期", "producedate", 80));
            detailFieldEntities.add(new DetailFieldEntity("到期日期", "expirationdate", 80));
            detailFieldEntities.add(new DetailFieldEntity("序列号", "snno", 80));
        }
        ptModel.setDetailFields1(detailFieldEntities);

        // 明细数据
        List<InboxMasterEntity> inboxMasterEntities = new ArrayList<>();
        DetailDataEntity<InboxMasterEntity> inboxPrintData = new DetailDataEntity<>();
        DetailDataEntity<InboxDetailEntity> inboxDetailData = new DetailDataEntity<>();
        List<InboxDetailEntity> detailEntityList = new ArrayList<>();

        // Unticked boxes are skipped. Both item lists are shared across iterations and set again
        // on each pass, so after the loop they hold every ticked box: two ticked boxes with 3 and
        // 2 details give 2 master rows and 5 detail rows. With nothing ticked, neither data set is
        // attached.
        for (GoodsPackageInfo packageDetail : packageList) {
            if (!packageDetail.isSelected())
                continue;
            InboxMasterEntity inboxMaster = new InboxMasterEntity();
            inboxMaster.setEncasenumber(packageDetail.getEncasenumber());
            inboxMaster.setEncasetetypename(packageDetail.getEncasetetypename());
            inboxMaster.setId(packageDetail.getId());
            inboxMaster.setTradeid(packageDetail.getTradeid());
            inboxMaster.setBtypename(packageDetail.getBtypename());
            inboxMaster.setFreightname(packageDetail.getFreightname());
            inboxMaster.setEshopname(packageDetail.getEshopname());
            inboxMaster.setCustomershopaccount(packageDetail.getCustomerShopAccount());
            // The warehouse name comes from the logged-in user's selected stock, not from the box,
            // so every master row shows the same warehouse.
            inboxMaster.setKfullname(Common.GetLoginInfo().getSelectStock().Name);
            inboxMasterEntities.add(inboxMaster);
            inboxPrintData.setItemList(inboxMasterEntities);

            ptModel.setDetailData(inboxPrintData);

            // 子表
            for (OrderDetail detail : packageDetail.getDetails()) {
                InboxDetailEntity detailEntity = new InboxDetailEntity();
                // encaseid is copied in both modes, since it is the only detail column when not
                // printing the inventory.
                detailEntity.setEncaseid(detail.getEncaseid());

                if (isPrintInventory) {
                    detailEntity.setPtypename(detail.getPtypename());
                    detailEntity.setEncaseqty(detail.getEncaseqty() + "");
                    detailEntity.setFullbarcode(detail.getFullbarcode());
                    detailEntity.setBatchno(detail.getBatchno());
                    detailEntity.setExpirationdate(detail.getExpirationdate());
                    detailEntity.setProducedate(detail.getProducedate());
                    detailEntity.setStandard(detail.getStandard());
                    detailEntity.setType(detail.getType());
                    // usercode takes its value from the product code in getPtypecode.
                    detailEntity.setUsercode(detail.getPtypecode());

                    detailEntity.setSnno(buildSerialNumber(detail.getSnnoList()));
                }
                detailEntityList.add(detailEntity);
            }
            inboxDetailData.setItemList(detailEntityList);

            ptModel.setDetailData1(inboxDetailData);
        }

        return ptModel;
    }

    /**
     * 添加序列号
     *
     * @param serialNumbers 序列号集合
     * @return 序列号字符串
     */
    private String buildSerialNumber(List<SerialNumber> serialNumbers) {
        // Joins serial numbers with commas: ["A","B"] becomes "A,B," and the substring drops the
        // trailing comma to give "A,B". A null or empty list gives an empty string.
        String snno = "";
        if (serialNumbers == null || serialNumbers.size() == 0) {
            snno = "";
        } else {
            for (int i = 0; i < serialNumbers.size(); i++) {
                String serialNumber = serialNumbers.get(i).getsNNo();
                snno += (serialNumber + ",");
            }
            snno = snno.substring(0, snno.length() - 1);
        }
        return snno;
    }
}
