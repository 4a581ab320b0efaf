/*
 * Drives a goods-receipt screen: it loads a receipt task, lets the user record received quantities
 * by scan, tap, serial entry or batch entry, and turns those quantities into a submit payload. On
 * load the raw order lines are snapshotted into mOriginReceiptDetail, then merged by skuid into
 * the display list held in receiptDetail, with one batch per source line for goods that have
 * protect days. Counting works only on the merged rows through totalReceived and acutalReceived;
 * getPostTaskData later spreads each merged total back over the snapshotted lines, filling each
 * line up to its own ordered quantity in turn. receiptType, currenVchtype, receiptShelf and the
 * two detail lists are shared by nearly every method, and drafts save and restore this same set.
 * Server calls go through the model with callbacks that drive the loading indicator and the
 * dialogs on the view.
 */
package com.nordenia.clouderpwms.activity.refactor.receipt.receiptdetail;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.goodsquery.GoodsQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfquery.ShelfQueryModel;
import com.nordenia.clouderpwms.activity.refactor.receipt.receiptlist.ReceiptListModel;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.BatchPageTypeEnum;
import com.nordenia.clouderpwms.db.model.ComHangeRecordEntity;
import com.nordenia.clouderpwms.db.model.ShelfDataTable;
import com.nordenia.clouderpwms.entity.ReceipBillRecordEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.Batch;
import com.nordenia.clouderpwms.entity.ReturnEntity.ReceiptPostMsgEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.SerialNumber;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.GetShelfEntiy;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GetPTypeUnitResponseEnity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.PTypeUnitEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.PTypeUnitItemEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.GetReceipBillDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.GetTaskIdEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceipBillDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceipBillTaskResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceiptGoodsDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceiptGoodsEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceiptSubmitEntity;
import com.nordenia.clouderpwms.entity.SerialNumberPageEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.entity.base.UnitRateEntity;
import com.nordenia.clouderpwms.entity.enums.BillSourceTypeEnum;
import com.nordenia.clouderpwms.entity.enums.TempWorkingAreaEnum;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.common.TimeUtils;
import com.nordenia.clouderpwms.utils.storage.ComHangDataSaveHelper;
import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * description:收货明细页面
 */

public class ReceiptDetailPresenter implements IReceiptDetailContract.Presenter {
    private IReceiptDetailContract.View mView;
    private IReceiptDetailContract.Model mModel;
    private GoodsQueryModel goodsQueryModel;
    public String currenVchtype = "";//单据类型
    public String receiptType = "";//收货方式
    public String title = "";//标题
    /**
     * Holds the merged, display-ready detail after a load or a draft restore; onItemGoodsClick
     * indexes its details list directly by position, and sortGoodsList reorders that list in
     * place.
     */
    public ReceipBillDetailEntity receiptDetail;
    //原始收货明细
    public List<ReceiptGoodsEntity> mOriginReceiptDetail;
    //收货容器
    public ShelfEntity receiptShelf;
    /**
     * Set before the detail request is sent; hang-up and submit read the task id from
     * receiptDetail instead of this field.
     */
    public String taskId;
    /**
     * Copied from saveReceiptDraft; the hang-up success callback only acts (closing the page or
     * showing the failure) while this is true.
     */
    private boolean ishang = false;
    /**
     * Container code kept while the continue-submit dialog is open; after a submit that goes on to
     * a new task it is looked up again and then cleared.
     */
    private String mContainerCode;

    /**
     * Each presenter builds its own receipt model and goods-query model; the view is kept for
     * every callback.
     */
    public ReceiptDetailPresenter(IReceiptDetailContract.View mView) {
        this.mView = mView;
        this.mModel = new ReceiptDetailModel();
        goodsQueryModel = new GoodsQueryModel();
    }

    @Override
    public void setIntentData(String receiptType, String vchType, String title) {
        this.currenVchtype = vchType;
        this.receiptType = receiptType;
        this.title = title;
        // Runs last because it reads both receiptType and currenVchtype; for receipt type "1" it
        // fixes the receipt shelf to the temporary working area at once.
        initZcqReceiptShelf();
    }

    @Override
    public void getReceiptDetailByTaskId(String taskId) {
        // The load runs in a fixed order: drop lines with nothing left to receive, snapshot the
        // raw lines, merge them by skuid, fold equal batches, then fetch unit rates. The outer
        // Completed is empty, so every branch below clears the loading indicator itself or leaves
        // that to the unit-rate callback.
        this.taskId = taskId;
        mView.setLoadingIndicator(true);
        mModel.getReceiptDetailByTaskId(taskId, new IBaseModel.IRequestCallback<GetReceipBillDetailEntity>() {
            @Override
            public void Success(GetReceipBillDetailEntity content) {
                if (content.Result == null) {
                    mView.setLoadingIndicator(false);
                    mView.showAbandonDialog("noDetail", "收货详情提示", "入库单详情数据为空", "退出", true);
                } else if (content.Result.details == null) {
                    mView.setLoadingIndicator(false);
                    mView.showAbandonDialog("noDetail", "收货详情提示", "入库单商品数据为空", "退出", true);
                } else {
                    receiptDetail = content.Result;
                    // Only receipt type "1" keeps the server's isContainerPicked value; every
                    // other type is marked as already having its container.
                    if (!receiptType.equals("1")) {
                        receiptDetail.isContainerPicked = true;
                    }
                    // Filtering comes before the size check, so an order whose lines all have
                    // surplus 0 ends in the "already fully received" dialog.
                    removeNoWaitReceiveQtyGoods(receiptDetail.details);
                    if (receiptDetail.getDetails().size() == 0) {
                        mView.setLoadingIndicator(false);
                        mView.showAbandonDialog("noDetail", "收货详情提示", "订单已收货完毕", "退出", false);
                    } else {
                        // The snapshot must be taken from the raw lines, before
                        // combineReceiptDetail merges them, because submit spreads the counted
                        // quantities back over these per-line entries.
                        initOriginReceiptData(receiptDetail);
                        // Lines with the same skuid become one row whose qty and actualqty are
                        // sums; combineOrderBatchList then folds identical batches inside each row
                        // before the merged list replaces the raw one.
                        List<ReceiptGoodsDetailEntity> detailEntities = combineReceiptDetail(receiptDetail.getDetails());
                        combineOrderBatchList(detailEntities);
                        receiptDetail.setDetails(detailEntities);
                        List<String> pTypeIds = buildPTypeIds(receiptDetail.getDetails());
                        goodsQueryModel.getPTypeUnits(pTypeIds, new IBaseModel.IRequestCallback<GetPTypeUnitResponseEnity>() {
                            @Override
                            public void Success(GetPTypeUnitResponseEnity result) {
                                // Unit rates are applied only when the service returns a non-empty
                                // list; otherwise rows keep whatever unitinfos they already had.
                                if (result != null && result.getResult() != null && result.getResult().size() != 0) {
                                    buildPtypeUnits(receiptDetail.getDetails(), result.getResult());
                                }
                            }

                            @Override
                            public void Failed(String data, String errorMsg) {
                               // Failure shows the exit dialog; showing the detail and clearing
                               // the indicator are left to Completed.
                               mView.showAbandonDialog("noDetail", "收货详情提示", errorMsg, "退出", true);
                            }

                            @Override
                            public void Completed() {
                                // The detail is shown here rather than in Success so that it
                                // appears after any unit rates were attached to the rows.
                                mView.showReceiptDetail(receiptDetail);
                                mView.setLoadingIndicator(false);
                            }
                        });
                    }
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                mView.showAbandonDialog("noDetail", "收货详情提示", errorMsg, "退出", true);
            }

            @Override
            public void Completed() {

            }

        });
    }

    /**
     * Collects distinct ptypeids in first-seen order; null or empty input yields an empty list.
     * Example: rows with ptypeids A, B, A give [A, B].
     */
    private List<String> buildPTypeIds(List<ReceiptGoodsDetailEntity> detailEntities) {
        List<String> pTypeIds;
        if (detailEntities == null || detailEntities.size() == 0) {
            pTypeIds = new ArrayList<>();
        } else {
            pTypeIds = new ArrayList<>();
            for (int i = 0; i < detailEntities.size(); i++) {
                String pTypeID = detailEntities.get(i).getPtypeid();
                if (!pTypeIds.contains(pTypeID)) {
                    pTypeIds.add(pTypeID);
                }
            }
        }
        return pTypeIds;
    }

    /**
     * For each row, every unit entity with the same ptypeid replaces the row's unitinfos with
     * (name, rate) pairs built from its units; with two entities for one ptypeid the later one
     * wins, and rows with no match are left untouched.
     */
    private void buildPtypeUnits(List<ReceiptGoodsDetailEntity> goodsDetailEntities, List<PTypeUnitEntity> pTypeUnitEntities) {
        for (ReceiptGoodsDetailEntity goodsDetailEntity : goodsDetailEntities) {
            for (PTypeUnitEntity pTypeUnitEntity : pTypeUnitEntities) {
                if (pTypeUnitEntity.getPtypeID().equals(goodsDetailEntity.getPtypeid())) {
                    List<UnitRateEntity> unitinfos = new ArrayList<>();
                    for (PTypeUnitItemEntity unitItem : pTypeUnitEntity.getUnits()) {
                        unitinfos.add(new UnitRateEntity(unitItem.getUname(), unitItem.getUrate()));
                    }
                    goodsDetailEntity.setUnitinfos(unitinfos);
                }
            }
        }
    }


    /**
     * 读取草稿数据
     */
    @Override
    public void getReceiptDraft() {
        // Reads the hang record handed over under the key "receiphang" and parses its draft JSON;
        // the indicator is switched on and off without waiting, since nothing here goes to the
        // server.
        mView.setLoadingIndicator(true);
        ComHangeRecordEntity recordEntity = (ComHangeRecordEntity) DataTransferHolder.getInstance().getData("receiphang");
        ReceipBillRecordEntity hang = JSON.parseObject(recordEntity.getDraft(), ReceipBillRecordEntity.class);
        mView.setLoadingIndicator(false);
        this.receiptType = hang.getReceiptType();//草稿中的receiptType
        this.title = hang.getTitile();
        this.currenVchtype = hang.getVchtype();
        this.mOriginReceiptDetail = hang.getOriginDetail();
        receiptDetail = hang.getDraft();
        // Type "1" recomputes the temporary-area shelf instead of using a saved one; that needs
        // currenVchtype, which is why it is restored first. Other types reuse the saved shelf when
        // the draft carries one and show its name.
        if (this.receiptType.equals("1")) {
            initZcqReceiptShelf();
            receiptDetail.isContainerPicked = false;
        } else {
            receiptDetail.isContainerPicked = true;
            if (!StringUtils.isNullOrEmpty(hang.getShelf())) {
                this.receiptShelf = hang.getShelf();
                mView.setContainerCode(this.receiptShelf.getFullname());
            }
        }
        mView.showPageInfo(receiptType, title);
        mView.showReceiptDetail(receiptDetail);
    }

    @Override
    public void saveReceiptDraft(boolean ishang) {
        // The flag is stored before the request because hangUpReceiptTask's callback reads it. The
        // activity state is saved right after the hang-up request starts, not after it answers.
        this.ishang = ishang;
        if (ishang) {
            hangUpReceiptTask();
        }
        MyApplication.getInstance().saveActiviyStateData();//保存页面中的订单状态记录
    }

    /**
     * 挂起收货任务
     */
    @Override
    public void hangUpReceiptTask() {
        // Hang-up uses the task id from receiptDetail; a Code of "0" counts as success and closes
        // the page with true.
        mView.setLoadingIndicator(true);
        mModel.hangUpReceiptTask(String.valueOf(receiptDetail.getTaskid()), new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
                if (ishang) {
                    if (result.Code.equals("0")) {
                        mView.finishActivity(true);
                    } else {
                        mView.showMsgDialog("", "挂起失败");
                    }
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                // Failures are reported whether or not ishang is set.
                mView.showMsgDialog(data, errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void onItemGoodsClick(int position) {
        // Routing order matters: serial-number goods go to the serial page even if they also have
        // protect days; goods with protect days go to batch input only when the system config asks
        // for a batch number or production date; everything else gets a plain count dialog.
        ReceiptGoodsDetailEntity goods = receiptDetail.getDetails().get(position);
        if (goods.getsNEnabled() > 0) {
            mView.startSerialCheck(cast2SerialPageEntity(goods));
        } else if (goods.getProtectdays() > 0 && (Common.getSystemConfigData().isIspdainputbathcno() || Common.getSystemConfigData().isIspdainputproducedate())) {
            //有保质期商品进入批号和生产日期的录入界面
            mView.startBatchInput(goods);
        } else {
            mView.showCountInputDialog(goods);
        }
    }

    @Override
    public void onScanGoodsSelected(BaseSkuDetailEntity goods) {
        // Matches rows on baseunitskuid and takes the first one that still has room, i.e. qty >
        // totalReceived + actualqty. Example: qty 10, actualqty 2, totalReceived 7 has room (9 <
        // 10); totalReceived 8 does not. A full row sets isCompleted, but a later row with room
        // resets it, so the "already received" message shows only when every matching row is full.
        boolean isExsit = false, isCompleted = false;//商品是否存在收货单中，是否收货完成
        for (ReceiptGoodsDetailEntity receiptGoods : receiptDetail.getDetails()) {
            if (receiptGoods.getBaseunitskuid().equals(goods.getBaseunitskuid())) {
                isExsit = true;
                if (receiptGoods.getQty() > receiptGoods.getTotalReceived() + receiptGoods.getActualqty()) {
                    isCompleted = false;
                    // Same routing as a tap; for plain rows the scanned barcode's unit rate, cast
                    // to int, is added, so a barcode with rate 12 adds 12 base units.
                    if (receiptGoods.getsNEnabled() > 0) {
                        //序列号
                        mView.startSerialCheck(cast2SerialPageEntity(receiptGoods));
                    } else if ((Common.getSystemConfigData().isIspdainputbathcno() || Common.getSystemConfigData().isIspdainputproducedate()) && receiptGoods.getProtectdays() > 0) {
                        //有保质期商品进入批号和生产日期的录入界面
                        mView.startBatchInput(receiptGoods);
                    } else {
                        //正常的商品收货,直接增加数量，增加条码增加的数量
                        updateReceiptGoodsCount(receiptGoods, (int) goods.getUrate(), true, false);
                    }
                    break;
                } else {
                    isCompleted = true;
                }
            }
        }
        // With no matching row isCompleted stays false, so at most one of the two messages is
        // shown.
        if (!isExsit) {
            mView.showMsgDialog(goods.getBarcode(), "商品不在单据中");
        }
        if (isCompleted) {
            mView.showMsgDialog(goods.getBarcode(), "该商品已收货完成");
        }

    }

    @Override
    public void getContainerInfoAndSubmit(String containerCode) {
        // With nothing entered yet, the code is only looked up as the receipt container. Otherwise
        // it is kept in mContainerCode and the user confirms the submit first; the tip follows the
        // same rules as checkSubmitData, and bill type "149" refuses while any row is short.
        if (!hasInputGoods()) {
            getContainerInfo(containerCode);
        } else {
            String speakTips;
            if (getPickStatus(this.receiptDetail.getDetails()) == 0) {
                speakTips = "请确认是否提交";
            } else if (currenVchtype.equals("34") || currenVchtype.equals("45")) {
                speakTips = "实收数量与应收数量不等,提交后根据实收数量回填的单据不能继续收货,请确认是否提交";
            } else if (currenVchtype.equals("7")) {
                speakTips = "实收数量和应收数量不等,提交后可继续收货,请确认是否提交";
            } else if (currenVchtype.equals("149")) {
                mView.showMsgDialog("", "请收完所有商品再提交");
                return;
            } else {
                speakTips = "应收数量和已收数量不一致!";
            }
            mContainerCode = containerCode;
            mView.showContinueSubmitDialog(speakTips);
        }
    }

    /**
     * 根据容器号获取容器信息（服务器）
     *
     * @param containerCode
     */
    private void getContainerInfo(final String containerCode) {
        // The first shelf returned becomes receiptShelf; an empty result or a failure clears the
        // input and shows the message instead, leaving the previous shelf in place.
        mView.setLoadingIndicator(true);
        mModel.getContainerInfo(containerCode, new IBaseModel.IRequestCallback<GetShelfEntiy>() {
            @Override
            public void Success(GetShelfEntiy content) {
                if (content.Result == null || content.Result.size() == 0) {
                    mView.showMsgDialog(containerCode, "没有此容器或已停用");
                    mView.clearEditText("0");
                } else {
                    receiptShelf = content.Result.get(0);
                    mView.setContainerCode(containerCode);
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.clearEditText("0");
                mView.showMsgDialog(containerCode, errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    /**
     * 根据条码获取商品信息（服务器）
     *
     * @param goodsCode
     */
    @Override
    public void getGoodsInfo(String goodsCode) {
        // A barcode that resolves to one SKU goes straight into onScanGoodsSelected; several SKUs
        // open a selection dialog so the user picks one.
        mView.setLoadingIndicator(true);
        mModel.getGoodsInfo(goodsCode, new IBaseModel.IRequestCallback<BaseSkuEntity>() {
            @Override
            public void Success(BaseSkuEntity result) {
                mView.clearEditText("1");//扫描完成，清理输入框中的数据
                if (result != null && result.Result.size() != 0) {
                    if (result.Result.size() == 1) {
                        onScanGoodsSelected(result.Result.get(0));
                    } else if (result.Result.size() > 1) {
                        mView.showGoodsSelectDialog(result.Result);
                    }
                } else {
                    mView.showMsgDialog(goodsCode, "商品不存在");
                    mView.clearEditText("1");
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.clearEditText("1");
                mView.showMsgDialog(data, errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    /**
     * 更新收货的商品数量
     *
     * @param clickGoods   点击需要更新数量的商品
     * @param inputNum     要更新的商品数量
     * @param isScan       是否扫码
     * @param isInputBatch 是否已录入批号
     */
    @Override
    public void updateReceiptGoodsCount(ReceiptGoodsDetailEntity clickGoods, int inputNum, boolean isScan, boolean isInputBatch) {
        // Scan mode adds inputNum to both acutalReceived and totalReceived; manual mode replaces
        // acutalReceived with inputNum and shifts totalReceived by the difference. Both refuse a
        // total above qty - actualqty. Example scan: qty 10, actualqty 2, totalReceived 6,
        // inputNum 3 gives 8 < 9 and is refused; inputNum 2 is accepted and totalReceived becomes
        // 8.
        if (isScan) {
            if (clickGoods.getQty() - clickGoods.getActualqty() < clickGoods.getTotalReceived() + inputNum) {
                mView.showAbandonDialog("pick", "收货入库", "当前收货超过当前商品应收数量", "确认", true);
            } else {
                clickGoods.setAcutalReceived(clickGoods.getAcutalReceived() + inputNum);
                clickGoods.setTotalReceived(clickGoods.getTotalReceived() + inputNum);
                List<Batch> batchList = clickGoods.getBatchNos();
                // Unless the count came from batch input, the whole totalReceived is written onto
                // the first batch, so counts entered without the batch screen land on the row's
                // first batch.
                if (!isInputBatch && batchList != null && batchList.size() > 0) {
                    batchList.get(0).setQty((int) clickGoods.getTotalReceived());
                }
                mView.showReceiptDetail(receiptDetail);
                // The changed row gets tag 0 and moves to the top of the list.
                sortGoodsList(clickGoods);
                mView.clearEditText("1");
            }
        } else {
            // Manual example: qty 10, actualqty 0, totalReceived 5, acutalReceived 3, inputNum 7
            // gives a new total of 5 + 7 - 3 = 9, within 10, and acutalReceived becomes 7.
            if (clickGoods.getQty() - clickGoods.getActualqty() < clickGoods.getTotalReceived() + inputNum - clickGoods.getAcutalReceived()) {
                mView.showAbandonDialog("pick", "收货入库", "当前收货超过当前商品应收数量", "确认", true);
            } else {
                clickGoods.setTotalReceived(clickGoods.getTotalReceived() + inputNum - clickGoods.getAcutalReceived());
                clickGoods.setAcutalReceived(inputNum);
                List<Batch> batchList = clickGoods.getBatchNos();
                if (!isInputBatch && batchList != null && batchList.size() > 0) {
                    batchList.get(0).setQty((int) clickGoods.getTotalReceived());
                }
                mView.showReceiptDetail(receiptDetail);
                sortGoodsList(clickGoods);
            }
        }
    }

    @Override
    public void updateReceiptGoodsSerialAndCount(String dlyorder, int receiveCount, List<SerialNumber> serialNumberList) {
        // Finds the row by dlyorder, the id cast2SerialPageEntity handed to the serial page. With
        // strict serial control the count is the number of serials, otherwise receiveCount; it is
        // applied in manual mode, so it replaces the row's previous entry, and the row's serial
        // list is then refilled in place or created.
        for (ReceiptGoodsDetailEntity entity : receiptDetail.getDetails()) {
            if (entity.getDlyorder().equals(dlyorder)) {
                if (Common.getSystemConfigData().isSerialnostrictcontrol()) {
                    updateReceiptGoodsCount(entity, serialNumberList.size(), false, false);
                } else {
                    updateReceiptGoodsCount(entity, receiveCount, false, false);
                }
                if (entity.getSerialNOs() != null) {
                    entity.getSerialNOs().clear();
                } else {
                    entity.setSerialNOs(new ArrayList<>());
                }
                entity.getSerialNOs().addAll(serialNumberList);
                break;
            }
        }
    }

    @Override
    public void updateReceiptGoodsBatchAndCount(String dlyorder, List<Batch> batchList) {
        // Replaces the row's batches with the entered ones, then sets the count to their summed
        // qty with isInputBatch true so the first batch is not overwritten by the total.
        for (ReceiptGoodsDetailEntity entity : receiptDetail.getDetails()) {
            if (entity.getDlyorder().equals(dlyorder)) {
                if (entity.getBatchNos() != null) {
                    entity.getBatchNos().clear();
                } else {
                    entity.setBatchNos(new ArrayList<>());
                }
                entity.getBatchNos().addAll(batchList);
                updateReceiptGoodsCount(entity, getTotalBatchQty(batchList), false, true);
                break;
            }
        }
    }

    /**
     * 判断预提交时收货状态对应提示文字，并判断是否可以提交
     *
     * @param isDirectSubmit 是否直接提交
     */
    @Override
    public void checkSubmitData(boolean isDirectSubmit) {
        // Refuses when no row has an entered count; otherwise the tip depends on whether any row
        // is short and then on the bill type, with "149" refusing a partial receipt outright.
        if (!hasInputGoods()) {
            mView.showMsgDialog("", "还没有拣货");
        } else {
            String speakTips;
            if (getPickStatus(receiptDetail.getDetails()) == 0) {
                speakTips = "请确认是否提交";
            } else if (currenVchtype.equals("34") || currenVchtype.equals("45")) {
                speakTips = "实收数量与应收数量不等,提交后根据实收数量回填的单据不能继续收货,请确认是否提交";
            } else if (currenVchtype.equals("7")) {
                speakTips = "实收数量和应收数量不等,提交后可继续收货,请确认是否提交";
            } else if (currenVchtype.equals("149")) {
                mView.showMsgDialog("", "请收完所有商品再提交");
                return;
            } else {
                speakTips = "应收数量和已收数量不一致!";
            }
            mView.showSubmitDialog(speakTips, isDirectSubmit);
        }
    }

    /**
     * True as soon as any row has acutalReceived above 0; an empty list gives false.
     */
    private boolean hasInputGoods() {
        boolean hasInput = false;
        for (ReceiptGoodsDetailEntity goodsEntity : receiptDetail.getDetails()) {
            if (goodsEntity.getAcutalReceived() > 0) {
                hasInput = true;
                break;
            }
        }
        return hasInput;
    }

    /**
     * 提交收货数据
     *
     * @param isDirectUpShelf 是否收货后直接上架
     * @param isScanContainer 是否扫码容器提交
     */
    @Override
    public void submitReceiptData(boolean isDirectUpShelf, boolean isScanContainer) {
        // The payload is built from the current counts before posting; isScanContainer later
        // decides in submitData whether work continues on a new task.
        submitData(getPostTaskData(isDirectUpShelf), isScanContainer);
    }

    @Override
    public String getTaskid() {
        // Empty string when no detail is loaded or its taskid is 0.
        return receiptDetail != null && receiptDetail.getTaskid() != 0 ? String.valueOf(receiptDetail.getTaskid()) : "";
    }

    /**
     * 取消任务接口
     */
    @Override
    public void cancelReceiptTask(final String taskid) {
        // A Result of "true" means the task was cancelled: the saved hang data is cleared and the
        // page closes with false. Any other answer, or a failure, goes to operateTaskFail to check
        // the task's state.
        mView.setLoadingIndicator(true);
        mModel.cancelReceiptTask(taskid, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity content) {
                if (content.Result.equals("true")) {
                    ComHangDataSaveHelper.clearHangData(HangeTypeEnum.RECIPIEN);
                    mView.finishActivity(false);
                } else {
                    operateTaskFail(taskid);
                }
            }

            @Override
            public void Failed(String errorCode, String errorMsg) {
                operateTaskFail(taskid);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void operateTaskFail(String taskid) {
        // Asks the server for the task's status; status 0 or 2 opens the exit dialog, any other
        // status only shows a message.
        mModel.checkTaskStatus(taskid, new IBaseModel.IRequestCallback<ReceipBillTaskResultEntity>() {
            @Override
            public void Success(ReceipBillTaskResultEntity result) {
                if (result.Result.getStatus() == 0 || result.Result.getStatus() == 2) {
                    mView.showAbandonDialog("noDetail", "取消收货任务", "取消收货任务失败", "退出", false);
                } else {
                    mView.showMsgDialog("", "取消收货任务失败");
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showMsgDialog("", errorMsg);
            }

            @Override
            public void Completed() {

            }
        });
    }

    /**
     * On success, Result may hold a JSON array of messages; when it parses to a non-empty list
     * their texts are joined without a separator, otherwise (empty, the text "null", or
     * unparseable) the default success text stays.
     */
    public void submitData(ReceiptSubmitEntity entity, final boolean isScanContainer) {
        mView.setLoadingIndicator(true);
        mModel.submitReceiptData(entity, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity content) {
                String result = content.Result;
                String errormsg = "提交成功";
                if (!StringUtils.isNullOrEmpty(result) && !result.equals("null")) {
                    try {
                        List<ReceiptPostMsgEntity> ordermsg = JSON.parseArray(result, ReceiptPostMsgEntity.class);
                        if (ordermsg != null && ordermsg.size() != 0) {
                            errormsg = "";
                            for (ReceiptPostMsgEntity msg : ordermsg) {
                                errormsg += msg.getMessage();
                            }
                        }
                    } catch (Exception ex) {

                    }
                }
                // Hang data is cleared after every successful submit. The page ends with a message
                // unless the submit came from a container scan on a bill other than "34" or "45"
                // with rows still short; only then a new task is created for the same bills.
                ComHangDataSaveHelper.clearHangData(HangeTypeEnum.RECIPIEN);
                if (!isScanContainer || currenVchtype.equals("34") || currenVchtype.equals("45") || getPickStatus(receiptDetail.getDetails()) == 0) {
                    mView.showExistMessageDialog(errormsg);
                } else {
                    //继续收货，创建新的收货任务
                    createTask();
                    // The container lookup starts alongside createTask, so either request may
                    // answer first; the code is cleared so a later submit does not reuse it.
                    if (!StringUtils.isNullOrEmpty(mContainerCode)) {
                        getContainerInfo(mContainerCode);
                        mContainerCode = null;
                    }
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                // The indicator is cleared here as well as in Completed.
                mView.showMsgDialog("", errorMsg);
                mView.setLoadingIndicator(false);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    private void createTask() {
        mView.setLoadingIndicator(true);
        // Sends the vchcodes of the current rows as a JSON array with receiptType; a returned task
        // id reloads the page through getReceiptDetailByTaskId, which replaces both receiptDetail
        // and the snapshot.
        new ReceiptListModel().createReceiptTask(JSON.toJSONString(getVchCodesInOrderDetail()), receiptType, new IBaseModel.IRequestCallback<GetTaskIdEntity>() {
            @Override
            public void Success(GetTaskIdEntity content) {
                if (content.Result == null) {
                    mView.showExistMessageDialog("创建收货任务失败");
                } else {
                    getReceiptDetailByTaskId(String.valueOf(content.Result.getTaskid()));
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showExistMessageDialog(errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    /**
     * One vchcode per merged row, in row order; repeated codes are kept.
     */
    private List<String> getVchCodesInOrderDetail() {
        List<String> vchCodeList = new ArrayList<>();
        for (ReceiptGoodsDetailEntity detailEntity : receiptDetail.details) {
            vchCodeList.add(detailEntity.getVchcode());
        }
        return vchCodeList;
    }

    @Override
    public boolean checkContainerExist(String containerCode) {
        // Without a shelf the user is told to enter one. For types other than "1" the code must
        // match the shelf's full name ignoring case; type "1" accepts any code because its shelf
        // is the fixed temporary area. Only the last branch returns true.
        boolean exist = false;
        if (receiptShelf == null) {
            mView.showMsgDialog("", "当前容器号不存在,请先输入容器号");

        } else if (!receiptType.equals("1") && !receiptShelf.getFullname().toUpperCase().equals(
                StringUtils.getStringValue(containerCode).toUpperCase())) {
            mView.showMsgDialog("", "请先扫描容器号");
        } else {
            exist = true;
        }
        return exist;
    }

    /**
     * 收货方式为1时，直接获取暂存区
     */
    private void initZcqReceiptShelf() {
        // Only for receipt type "1". currenVchtype must be a numeric string here, as
        // Integer.parseInt throws NumberFormatException otherwise. The two sales-return bill types
        // use the sales-return temporary area, all others the stock-in area, both looked up for
        // the currently selected stock.
        if ("1".equals(receiptType)) {
            TempWorkingAreaEnum type;
            if (Integer.parseInt(currenVchtype) == BillSourceTypeEnum.StockIn_SaleBackDraft.getValue() ||
                    Integer.parseInt(currenVchtype) == BillSourceTypeEnum.StockIn_EshopSaleBack.getValue()) {
                type = TempWorkingAreaEnum.StockSaleBack;
            } else {
                type = TempWorkingAreaEnum.StockIn;
            }
            ShelfDataTable shelfDataTable = new ShelfQueryModel()
                    .GetTempWokingArea(Common.GetLoginInfo().getSelectStock().Id, type);
            receiptShelf = new ShelfEntity();
            receiptShelf.setId(shelfDataTable.getShelfID());
            receiptShelf.setFullname(shelfDataTable.getFullname());
        }
    }


    /**
     * 根据收货数据获得提交数据
     *
     * @param isDirectUpShelf
     * @return
     */
    private ReceiptSubmitEntity getPostTaskData(boolean isDirectUpShelf) {
        // InputType 1 sends the goods straight to shelf, 0 keeps them on the receipt shelf.
        // subData is a fresh set of entries built from the snapshot, one per original line, each
        // expecting that line's ordered qty.
        ReceiptSubmitEntity receiptSubmitEntity = new ReceiptSubmitEntity();
        receiptSubmitEntity.setTaskid(receiptDetail.getTaskid());
        if (isDirectUpShelf) {
            receiptSubmitEntity.setInputType(1);//直接上架
        } else {
            receiptSubmitEntity.setInputType(0);
        }
        //依赖原始数据
        List<ReceiptGoodsEntity> subData = initSubmitData(mOriginReceiptDetail);
        // First pass: counters are reset, rows with nothing received skipped, and each row's total
        // is spread over the original lines with the same skuid, as exact batch matches for
        // protect-day goods, serial slices for serial goods and plain quantities otherwise.
        for (ReceiptGoodsDetailEntity goodsDetailEntity : receiptDetail.getDetails()) {
            clearHadMatchBatchQty(goodsDetailEntity);
            if (goodsDetailEntity.getTotalReceived() == 0) {
                continue;
            }
            if (goodsDetailEntity.getProtectdays() > 0) {
                for (ReceiptGoodsEntity subGoods : subData) {
                    if (subGoods.getSkuid().equals(goodsDetailEntity.getSkuid())) {
                        matchBatchQty(goodsDetailEntity.getBatchNos(), subGoods.getBatchNos());
                        subGoods.setQty(subGoods.getBatchsQty());
                    }
                }
            } else if (goodsDetailEntity.getsNEnabled() > 0) {
                matchSerialNumberList(goodsDetailEntity, subData);
            } else {
                matchCommonGoodsQty(subData, goodsDetailEntity);
            }
        }

        // Second pass, only for protect-day goods: batch quantity still unplaced after the first
        // pass is added as new batches to lines with room. Running it after the whole first pass
        // gives exact batch matches priority on every line.
        for (ReceiptGoodsDetailEntity goodsDetailEntity : receiptDetail.getDetails()) {
            if (goodsDetailEntity.getTotalReceived() == 0) {
                continue;
            }
            if (goodsDetailEntity.getProtectdays() > 0) {
                for (ReceiptGoodsEntity subGoods : subData) {
                    if (subGoods.getSkuid().equals(goodsDetailEntity.getSkuid())) {
                        matchNotAssignBatchQty(goodsDetailEntity.getBatchNos(), subGoods);
                        subGoods.setQty(subGoods.getBatchsQty());
                    }
                }
            }
        }
        // Shelf ids are set, lines and batches with no quantity are removed, and the rest is
        // serialized as the details JSON.
        setUpShelveData(subData, isDirectUpShelf);
        receiptSubmitEntity.setDetails(JSON.toJSONString(clearNoQtySubData(subData)));
        return receiptSubmitEntity;
    }

    private void setUpShelveData(List<ReceiptGoodsEntity> subData, boolean isDirectUpShelf) {
        // assQty mirrors qty; going straight to shelf sends shelf id "0", otherwise the receipt
        // shelf's id, so receiptShelf must be set when not going straight to shelf.
        for (ReceiptGoodsEntity goodsEntity : subData) {
            goodsEntity.setAssQty(goodsEntity.getQty());
            if (isDirectUpShelf) {
                goodsEntity.setOnshelfid("0");
            } else {
                goodsEntity.setOnshelfid(receiptShelf.getId());
            }
        }
    }

    /**
     * Resets hadputQty and every batch's hadPutQty so each payload build distributes from zero.
     */
    private void clearHadMatchBatchQty(ReceiptGoodsDetailEntity goodsDetail) {
        goodsDetail.setHadputQty(0);
        if (goodsDetail.getBatchNos() != null) {
            for (Batch batch : goodsDetail.getBatchNos()) {
                batch.setHadPutQty(0);
            }
        }
    }

    /**
     * For each entered batch, walks the line's batches and fills those equal in number, production
     * date and expiry with what is still unplaced, capped at that batch's shouldReceiveQty. It
     * runs once per original line, so one entered batch spreads over lines. Example: entered 8,
     * two lines each expecting 5: the first line gets 5 (hadPut 5), the second gets 3 (hadPut 8).
     */
    private void matchBatchQty(List<Batch> inputBatchList, List<Batch> suBatchList) {
        for (Batch goodsBatch : inputBatchList) {
            for (Batch subBatch : suBatchList) {
                if (isBatchEquals(goodsBatch, subBatch)) {
                    if (goodsBatch.getQty() - goodsBatch.getHadPutQty() == 0) {
                        break;
                    }
                    // The line batch's qty is replaced, not added to, and hadPutQty records how
                    // much of the entered batch is placed.
                    if (subBatch.getShouldReceiveQty() >= goodsBatch.getQty() - goodsBatch.getHadPutQty()) {
                        subBatch.setQty((int) (goodsBatch.getQty() - goodsBatch.getHadPutQty()));
                        goodsBatch.setHadPutQty(goodsBatch.getQty());
                    } else {
                        subBatch.setQty((int) subBatch.getShouldReceiveQty());
                        goodsBatch.setHadPutQty(goodsBatch.getHadPutQty() + subBatch.getShouldReceiveQty());
                    }

                }
            }
        }
    }

    /**
     * Works per entered batch that still has quantity left, and stops for this line once its batch
     * total reaches its expected qty; a new batch is made only when some line batch is below its
     * shouldReceiveQty and the line total is still below the line's expected qty.
     */
    private void matchNotAssignBatchQty(List<Batch> inputBatchList, ReceiptGoodsEntity suGoods) {
        for (Batch goodsBatch : inputBatchList) {
            Batch newBatch = null;
            if (goodsBatch.getHadPutQty() == goodsBatch.getQty()) {
                continue;
            }
            if (suGoods.getBatchsQty() == suGoods.getShuoldReceiveQty()) {
                break;
            }
            List<Batch> subBatchList = suGoods.getBatchNos();
            for (Batch subBatch : subBatchList) {
                if (subBatch.getQty() < subBatch.getShouldReceiveQty() &&
                        suGoods.getBatchsQty() < suGoods.getShuoldReceiveQty()) {
                    // A copy of what is left of the entered batch is added to the line. It is capped
                    // at the room left on the line. Example: room 4, 6 left of the batch, gives a
                    // new batch of 4, and hadPutQty rises by 4.
                    newBatch = getCopyBatch(goodsBatch);
                    newBatch.setQty((int) (goodsBatch.getQty() - goodsBatch.getHadPutQty()));
                    if (suGoods.getShuoldReceiveQty() - suGoods.getBatchsQty() < newBatch.getQty()) {
                        newBatch.setQty((int) (suGoods.getShuoldReceiveQty() - suGoods.getBatchsQty()));
                    }
                    goodsBatch.setHadPutQty(goodsBatch.getHadPutQty() + newBatch.getQty());
                    break;
                }
            }
            // The new batch is appended after the scan of the line's batches has ended.
            if (newBatch != null) {
                subBatchList.add(newBatch);
            }
        }
    }


    /**
     * Copies number, dates, qty and shouldReceiveQty; hadPutQty and the origin flag are not
     * carried over, and the caller resets qty to the remainder.
     */
    private Batch getCopyBatch(Batch batch) {
        Batch newBatch = new Batch();
        newBatch.setBatchno(batch.getBatchno());
        newBatch.setExpirationdate(batch.getExpirationdate());
        newBatch.setProducedate(batch.getProducedate());
        newBatch.setQty(batch.getQty());
        newBatch.setShouldReceiveQty(batch.getShouldReceiveQty());
        return newBatch;
    }

    /**
     * All three fields must be equal by equals, so dates must share one format; getBatch writes
     * the snapshot's dates as yyyy-MM-dd or empty.
     */
    private boolean isBatchEquals(Batch goodsBatch, Batch subBatch) {
        return goodsBatch.getBatchno().equals(subBatch.getBatchno())
                && goodsBatch.getProducedate().equals(subBatch.getProducedate())
                && goodsBatch.getExpirationdate().equals(subBatch.getExpirationdate());
    }

    /**
     * Spreads the row's serials over the original lines with the same skuid; seriaNumberListIndex
     * marks the first serial not yet given out. Example: 7 received with 7 serials, lines
     * expecting 4 and 5: the first line gets serials 0 to 3 with qty 4 and the index moves to 4;
     * the second gets serials 4 to 6 with qty 3.
     */
    private void matchSerialNumberList(ReceiptGoodsDetailEntity receiptGoodsDetailEntity, List<ReceiptGoodsEntity> subData) {
        int seriaNumberListIndex = 0;
        for (int i = 0; i < subData.size(); i++) {
            ReceiptGoodsEntity originGoods = subData.get(i);
            if (receiptGoodsDetailEntity.getSkuid().equals(originGoods.getSkuid())) {
                //已全部分配则结束
                if (receiptGoodsDetailEntity.getTotalReceived() - receiptGoodsDetailEntity.getHadputQty() == 0) {
                    break;
                }
                double lastQty = receiptGoodsDetailEntity.getTotalReceived() - receiptGoodsDetailEntity.getHadputQty();

                //应收数量不小于剩余收货数量
                if (originGoods.getShuoldReceiveQty() >= lastQty) {
                    // A line that can hold the whole remainder takes every serial from the index
                    // on, so the index needs no update in this branch.
                    originGoods.setSerialNOs(receiptGoodsDetailEntity.getSerialNOs().subList(seriaNumberListIndex, receiptGoodsDetailEntity.getSerialNOs().size()));

                    // With strict serial control a line's qty is its serial count, otherwise the
                    // numeric remainder.
                    if (Common.getSystemConfigData().isSerialnostrictcontrol()) {
                        originGoods.setQty(originGoods.getSerialNOs().size());
                    } else {
                        originGoods.setQty(lastQty);
                    }

                    //已收数量
                    receiptGoodsDetailEntity.setHadputQty(receiptGoodsDetailEntity.getHadputQty() + originGoods.getQty());

                } else {//需要收货的数量大于应收数量
                    // Takes the line's expected number of serials starting at the index, cut at
                    // the end of the list.
                    originGoods.setSerialNOs(receiptGoodsDetailEntity.getSerialNOs().subList(seriaNumberListIndex, Math.min((int) originGoods.getShuoldReceiveQty() + seriaNumberListIndex, receiptGoodsDetailEntity.getSerialNOs().size())));
                    if (Common.getSystemConfigData().isSerialnostrictcontrol()) {
                        originGoods.setQty(originGoods.getSerialNOs().size());
                    } else {
                        originGoods.setQty(originGoods.getShuoldReceiveQty());
                    }
                    seriaNumberListIndex += originGoods.getSerialNOs().size();
                    //已收数量，加上此次的实收数量和
                    receiptGoodsDetailEntity.setHadputQty(receiptGoodsDetailEntity.getHadputQty() + originGoods.getQty());
                }
            }
        }
    }


    /**
     * 正常商品收货
     *
     * @param subData
     * @param inputData
     */
    private void matchCommonGoodsQty(List<ReceiptGoodsEntity> subData, ReceiptGoodsDetailEntity inputData) {
        // Each original line with the same skuid takes the remainder up to its expected qty, in
        // list order. Example: 9 received, two lines expecting 6: the first gets 6, the second 3.
        for (ReceiptGoodsEntity originGoods : subData) {
            //商品信息一致
            if (inputData.getSkuid().equals(originGoods.getSkuid())) {
                //已收数量等于录入数量跳出
                if (inputData.getTotalReceived() - inputData.getHadputQty() == 0) {
                    break;
                }
                //应收数量不小于剩余收货数量
                if (originGoods.getShuoldReceiveQty() >= inputData.getTotalReceived() - inputData.getHadputQty()) {
                    originGoods.setQty(inputData.getTotalReceived() - inputData.getHadputQty());
                    //已收数量，加上此次的实收数量
                    inputData.setHadputQty(inputData.getTotalReceived());
                } else {
                    //本次循环内的商品收货数量和应收数量一致
                    originGoods.setQty(originGoods.getShuoldReceiveQty());
                    inputData.setHadputQty(inputData.getHadputQty() + originGoods.getQty());
                }
            }
        }
    }


    /**
     * Protect-day lines lose zero-qty batches and are dropped when their batch total is 0; other
     * lines have their batches set to null and are dropped when qty is 0. A protect-day line with
     * no batch list returns the list at once, so entries after it are left as they are.
     */
    private List<ReceiptGoodsEntity> clearNoQtySubData(List<ReceiptGoodsEntity> subData) {
        if (subData != null) {
            Iterator<ReceiptGoodsEntity> iterator = subData.iterator();
            while (iterator.hasNext()) {
                ReceiptGoodsEntity goods = iterator.next();
                if (goods.getProtectday() > 0) {
                    if (goods.getBatchNos() != null) {
                        Iterator<Batch> iteratorBatch = goods.getBatchNos().iterator();
                        while (iteratorBatch.hasNext()) {
                            Batch batch = iteratorBatch.next();
                            if (batch.getQty() == 0) {
                                iteratorBatch.remove();
                            }
                        }
                        if (goods.getBatchsQty() == 0) {
                            iterator.remove();
                        }
                    } else {
                        return subData;
                    }

                } else {
                    goods.setBatchNos(null);
                    if (goods.getQty() == 0) {
                        iterator.remove();
                    }
                }
            }
        }
        return subData;
    }

    /**
     * 是否有商品未收完
     *
     * @return 有：1 没有：0
     */
    private int getPickStatus(List<ReceiptGoodsDetailEntity> details) {
        // 1 when any row has totalReceived + actualqty below qty, else 0; an empty list gives 0.
        boolean unpick = false;
        for (ReceiptGoodsDetailEntity goods : details) {
            if (goods.getTotalReceived() + goods.getActualqty() < goods.getQty()) {
                unpick = true;
                break;
            }
        }
        return !unpick ? 0 : 1;
    }

    /**
     * 收货完没对的商品排序到正常收货商品下边
     *
     * @param currentGoods
     */
    private void sortGoodsList(ReceiptGoodsDetailEntity currentGoods) {
        // Tags: 0 for the row just changed (same dlyorder), 1 for rows with qty above
        // acutalReceived, 2 when equal, 3 when counted over. Collections.sort is stable, so rows
        // keep their order within a tag; the counted row moves to the top and fully counted rows
        // sink below short ones.
        for (ReceiptGoodsDetailEntity goods : receiptDetail.getDetails()) {
            if (currentGoods.getDlyorder().equals(goods.getDlyorder())) {
                goods.setOrdertag(0);
            } else if (goods.getQty() - goods.getAcutalReceived() > 0) {
                goods.setOrdertag(1);
            } else if (goods.getQty() - goods.getAcutalReceived() == 0) {
                goods.setOrdertag(2);
            } else {
                goods.setOrdertag(3);
            }
        }

        Collections.sort(receiptDetail.getDetails(), new Comparator<ReceiptGoodsDetailEntity>() {
            @Override
            public int compare(ReceiptGoodsDetailEntity lhs, ReceiptGoodsDetailEntity rhs) {
                return lhs.getOrdertag() - rhs.getOrdertag();
            }
        });
    }

    private String getZcqByType(String type) {
        if (type.equals(Integer.valueOf(BillSourceTypeEnum.StockIn_SaleBackDraft.getValue())) ||
                type.equals(Integer.valueOf(BillSourceTypeEnum.StockIn_EshopSaleBack.getValue()))) {
            //销售退货单据使用退货暂存区
            return new ShelfQueryModel().GetTempWokingAreaID(Common.GetLoginInfo().getSelectStock().Id, TempWorkingAreaEnum.StockSaleBack);
        } else {
            return new ShelfQueryModel().GetTempWokingAreaID(Common.GetLoginInfo().getSelectStock().Id, TempWorkingAreaEnum.StockIn);
        }
    }


    @Override
    public ReceipBillRecordEntity getHangData() {
        // Passes the snapshot, current detail, shelf, type, title and bill type, the same set
        // getReceiptDraft reads back from a draft.
        return Common.getCurrenReceipData(mOriginReceiptDetail, receiptDetail, receiptShelf, receiptType, title, currenVchtype);
    }


    /**
     * 过滤需要入库量为0的商品
     *
     * @param goodsList
     */
    private void removeNoWaitReceiveQtyGoods(List<ReceiptGoodsDetailEntity> goodsList) {
        // Removes rows whose surplus is 0 in place; a null list is ignored.
        if (goodsList != null) {
            Iterator<ReceiptGoodsDetailEntity> iterator = goodsList.iterator();
            while (iterator.hasNext()) {
                ReceiptGoodsDetailEntity goods = iterator.next();
                if (goods.getSurplus() == 0) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Sums the batch quantities; a null list gives 0.
     */
    private int getTotalBatchQty(List<Batch> batchList) {
        int qty = 0;
        if (batchList == null) {
            qty = 0;
        } else {
            for (Batch batch : batchList) {
                qty += batch.getQty();
            }
        }
        return qty;
    }

    /**
     * Packs a row for the serial page; dlyorder is carried so updateReceiptGoodsSerialAndCount can
     * find the row when the serials come back.
     */
    private SerialNumberPageEntity cast2SerialPageEntity(ReceiptGoodsDetailEntity goods) {
        SerialNumberPageEntity goodsDetailEntity = new SerialNumberPageEntity();
        goodsDetailEntity.setFuncType(BatchPageTypeEnum.GoodsReceipt);
        goodsDetailEntity.setDlyorder(goods.getDlyorder());
        goodsDetailEntity.setBarcode(goods.getFullBarcode());
        goodsDetailEntity.setPtypeid(goods.getPtypeid());
        goodsDetailEntity.setSerialNOs(goods.getSerialNOs());
        goodsDetailEntity.setsNEnabled(goods.getsNEnabled());
        goodsDetailEntity.setPropname1(goods.getPropname1());
        goodsDetailEntity.setPropname2(goods.getPropname2());
        goodsDetailEntity.setPtypename(goods.getPtypename());
        goodsDetailEntity.setQty(goods.getQty());
        goodsDetailEntity.setActualReceived(goods.getAcutalReceived());
        goodsDetailEntity.setBaseunitskuid(goods.getBaseunitskuid());
        return goodsDetailEntity;
    }

    /**
     * Clones each raw line and merges clones with the same skuid into the first: qty and actualqty
     * are summed and, for protect-day goods, a batch from the later line is appended. The merged
     * row keeps the first line's other fields, dlyorder included. Example: lines of 5 and 3 for
     * one skuid give a row of qty 8 with batches expecting 5 and 3.
     */
    private List<ReceiptGoodsDetailEntity> combineReceiptDetail(List<ReceiptGoodsDetailEntity> goodsDetail) {
        List<ReceiptGoodsDetailEntity> combinedList = new ArrayList<>();
        for (int i = 0; i < goodsDetail.size(); i++) {
            ReceiptGoodsDetailEntity detail = null;
            try {
                detail = (ReceiptGoodsDetailEntity) goodsDetail.get(i).clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // The first line and each new skuid start a fresh one-batch list through
            // addBatchInShelfList, which the merge branch then appends to.
            if (i != 0) {
                boolean isExist = false;
                for (int j = 0; j < combinedList.size(); j++) {
                    ReceiptGoodsDetailEntity combineDetail = combinedList.get(j);
                    if (detail.getSkuid().equals(combineDetail.getSkuid())) {
                        isExist = true;
                        combineDetail.setQty(combineDetail.getQty() + detail.getQty());
                        combineDetail.setActualqty(combineDetail.getActualqty() + detail.getActualqty());
                        if (combineDetail.getProtectdays() > 0) {
                            List<Batch> batchList = combineDetail.getBatchNos();
                            batchList.add(getBatch(detail));
                        }
                        break;
                    }
                }
                if (!isExist) {
                    addBatchInShelfList(detail);
                    combinedList.add(detail);
                }
            } else {
                addBatchInShelfList(detail);
                combinedList.add(detail);
            }
        }
        return combinedList;
    }

    //订单批号合并
    private void combineOrderBatchList(List<ReceiptGoodsDetailEntity> originList) {
        // Only rows with nonzero protectdays have their batches folded.
        if (originList != null) {
            for (ReceiptGoodsDetailEntity orderDetail : originList) {
                if (orderDetail.getProtectdays() != 0) {
                    orderDetail.setBatchNos(combineBatchList(orderDetail.getBatchNos()));
                }
            }
        }
    }

    /**
     * Batches equal in number, production date and expiry are folded into the first occurrence,
     * whose qty and hadPutQty grow; its shouldReceiveQty is not summed. Example: two equal batches
     * with qty 2 and 3 become one with qty 5. Null input returns null.
     */
    private List<Batch> combineBatchList(List<Batch> batchList) {
        List<Batch> newBatchList;
        if (batchList == null) {
            newBatchList = null;
        } else {
            newBatchList = new ArrayList<>();
            for (int i = 0; i < batchList.size(); i++) {
                Batch batch = batchList.get(i);
                if (i != 0) {
                    boolean isExist = false;
                    for (int j = 0; j < newBatchList.size(); j++) {
                        Batch newBatch = newBatchList.get(j);
                        if (batch.getBatchno().equals(newBatch.getBatchno()) &&
                                batch.getProducedate().equals(newBatch.getProducedate()) &&
                                batch.getExpirationdate().equals(newBatch.getExpirationdate())) {
                            isExist = true;
                            newBatch.setQty(batch.getQty() + newBatch.getQty());
                            newBatch.setHadPutQty(batch.getHadPutQty() + newBatch.getHadPutQty());
                            break;
                        }
                    }
                    if (!isExist) {
                        newBatchList.add(batch);
                    }
                } else {
                    newBatchList.add(batch);
                }
            }
        }
        return newBatchList;
    }

    //如果商品有保质期，加入批号列表中
    private void addBatchInShelfList(ReceiptGoodsDetailEntity detail) {
        // Replaces the row's batch list with a single batch built from the row's own fields.
        if (detail.getProtectdays() > 0) {
            detail.setBatchNos(new ArrayList<>());
            List<Batch> batchList = detail.getBatchNos();
            batchList.add(getBatch(detail));
        }
    }

    private Batch getBatch(ReceiptGoodsDetailEntity goods) {
        Batch batch = new Batch();
        batch.setBatchno(goods.getBatchno());
        batch.setProducedate(goods.getProducedate());
        batch.setExpirationdate(goods.getExpirationdate());
        // A date that is present and does not start with "0001" is reformatted to yyyy-MM-dd; any
        // other value becomes empty.
        if (!StringUtils.isNullOrEmpty(goods.getProducedate()) && (goods.getProducedate() == null || !goods.getProducedate().startsWith("0001"))) {
            batch.setProducedate(TimeUtils.getFormatDateString(goods.getProducedate(), "yyyy-MM-dd"));
        } else {
            batch.setProducedate("");
        }
        if (!StringUtils.isNullOrEmpty(goods.getExpirationdate()) && (goods.getExpirationdate() == null || !goods.getExpirationdate().startsWith("0001"))) {
            batch.setExpirationdate(TimeUtils.getFormatDateString(goods.getExpirationdate(), "yyyy-MM-dd"));
        } else {
            batch.setExpirationdate("");
        }

        // The origin flag is cleared only when the line's raw batch number and both raw dates are
        // all empty.
        if (StringUtils.isNullOrEmpty(goods.getBatchno()) && StringUtils.isNullOrEmpty(goods.getProducedate()) && StringUtils.isNullOrEmpty(goods.getExpirationdate())) {
            batch.setOrigin(false);
        }
        batch.setQty(0);
        // The batch starts with qty 0 and expects the line's ordered qty, which matchBatchQty uses
        // as its cap.
        batch.setShouldReceiveQty(goods.getQty());
        return batch;
    }

    /**
     * Builds one submit entry per raw line: detailid comes from dlyorder, protect-day lines get a
     * single batch from getBatch, and qty is the line's ordered qty.
     */
    private void initOriginReceiptData(ReceipBillDetailEntity goodsDetailEntity) {
        List<ReceiptGoodsEntity> originData = new ArrayList<>();

        for (ReceiptGoodsDetailEntity detail : goodsDetailEntity.getDetails()) {
            ReceiptGoodsEntity origin = new ReceiptGoodsEntity();
            origin.setSkuid(detail.getSkuid());
            origin.setPtypeid(detail.getPtypeid());
            origin.setVchcode(detail.getVchcode());
            origin.setDetailid(detail.getDlyorder());
            origin.setProtectday(detail.getProtectdays());
            if (detail.getProtectdays() > 0) {
                List<Batch> batchList = new ArrayList<>();
                batchList.add(getBatch(detail));
                origin.setBatchNos(batchList);
            }
            origin.setsNEnabled(detail.getsNEnabled());
            origin.setSerialNOs(detail.getSerialNOs());
            origin.setQty(detail.getQty());
            originData.add(origin);
        }
        mOriginReceiptDetail = originData;
    }

    /**
     * Each entry expects the snapshot line's qty and leaves qty for the match methods to set; the
     * snapshot's batch lists are passed on.
     */
    private List<ReceiptGoodsEntity> initSubmitData(List<ReceiptGoodsEntity> goodsDetailEntity) {
        List<ReceiptGoodsEntity> subData = new ArrayList<>();
        for (ReceiptGoodsEntity detail : goodsDetailEntity) {
            ReceiptGoodsEntity origin = new ReceiptGoodsEntity();
            origin.setBaseUnitSkuID(detail.getBaseUnitSkuID());
            origin.setSkuid(detail.getSkuid());
            origin.setUnitSkuId(detail.getUnitSkuId());
            origin.setVchcode(detail.getVchcode());
            origin.setPtypeid(detail.getPtypeid());
            origin.setDetailid(detail.getDetailid());
            origin.setBatchNos(detail.getBatchNos());
            origin.setShuoldReceiveQty(detail.getQty());
            origin.setProtectday(detail.getProtectday());
            // Batch hadPutQty is reset to 0 so matching on this build starts from nothing placed.
            if (detail.getBatchNos() != null) {
                for (Batch batch : detail.getBatchNos()) {
                    batch.setHadPutQty(0.0);
                }
            }
            subData.add(origin);
        }
        return subData;
    }
}
