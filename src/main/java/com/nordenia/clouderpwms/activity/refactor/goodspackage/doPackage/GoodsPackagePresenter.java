/*
 * Drives a packing screen: an order is scanned, its unpacked lines are loaded, and a box number is
 * chosen before goods can be counted. Raw order lines are kept in mOriginBatchDetailList for
 * submission, while clones merged by SKU (with batch lists) are shown and edited. On submit, each
 * edited row's quantity is split back across the raw lines that share its SKU (and batch) to build
 * a GoodsPackageSubmitEntity. Printing builds and caches that entity, prepares the printer on a
 * worker thread, prints, then posts to mHandler, which re-checks the box and submits the cached
 * entity. Reloading an existing box merges its contents into the shown rows and sets
 * isReloadEncase, which changes how quantities are merged and matched.
 */
package com.nordenia.clouderpwms.activity.refactor.goodspackage.doPackage;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.goodsquery.GoodsQueryModel;
import com.nordenia.clouderpwms.activity.refactor.goodspackage.packageQuery.GoodsPackageQueryModel;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.BatchPageTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchEntity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.goodspackage.GoodsPackageSubmitEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.SerialNumber;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.GoodsPackageInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.OrderDetail;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.OrderPackageQueryEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.OrderPackageReturnEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.OrderPakcageGoodsInfoReturnEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GetPTypeUnitResponseEnity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.PTypeUnitEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.PTypeUnitItemEntity;
import com.nordenia.clouderpwms.entity.SerialNumberPageEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.entity.base.UnitRateEntity;
import com.nordenia.clouderpwms.helper.check.SKUTypeCheck;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.printer.PrintHelper;
import com.nordenia.clouderpwms.utils.printer.cainiao.PrinterCallBack;
import com.nordenia.clouderpwms.utils.printer.entity.rwxprinter.BaseOrderPrintEntity;
import com.nordenia.clouderpwms.utils.printer.entity.rwxprinter.DetailDataEntity;
import com.nordenia.clouderpwms.utils.printer.entity.rwxprinter.DetailFieldEntity;
import com.nordenia.clouderpwms.utils.printer.entity.rwxprinter.InboxDetailEntity;
import com.nordenia.clouderpwms.utils.printer.entity.rwxprinter.InboxMasterEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements PrinterCallBack so the PrintHelper created in printPackageInfo reports readiness and
 * print results back to this presenter through CheckReturn and PrintReturn.
 */
public class GoodsPackagePresenter implements IGoodsPackageContract.Presenter, PrinterCallBack {

    //用于订单/装箱信息的展示
    OrderPackageReturnEntity mOrderInfo;
    //数据库中装箱信息，用于最后提交数据的时候使用
    List<OrderDetail> mOriginBatchDetailList;
    //用于装箱界面显示
    List<OrderDetail> mInputBatchDetailList;
    /**
     * Created in the constructor as a GoodsPackageModel; loads order data and posts the final
     * submission.
     */
    IGoodsPackageContract.Model mModel;
    IGoodsPackageContract.View mView;
    /**
     * Box number in use. getGoodsInfo and onGoodsItemClick refuse input while it is null or empty.
     * It is set from the order's own number in initOrderInfo, from the scanned code when
     * getPackageInfo finds an unused box, or from the chosen box in reloadEncase.
     */
    String mPackageCode;
    //当前装箱数据
    GoodsPackageSubmitEntity mSubmitData;
    /**
     * Built on a worker thread in printPackageInfo and used again in CheckReturn to send the print
     * job.
     */
    private PrintHelper printer;
    /**
     * Server id of the existing box chosen in reloadEncase; getSubmitData copies it into the
     * submission only while isReloadEncase is true.
     */
    private String encaseId;
    /**
     * True once an existing box has been reloaded. initOrderInfo and a fresh-box result in
     * getPackageInfo set it back to false. It also decides whether addBatchInShelfList keeps
     * encaseqty and whether matchBatchList submits batches that match no raw line.
     */
    private boolean isReloadEncase = false;
    /**
     * Printer callbacks post message codes here so dialogs and the loading indicator change on the
     * thread whose Looper this no-argument Handler was built on. Code 1 is a failed printer check,
     * 2 a failed print, and 3 a successful print that goes on to submission.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mView.showMsgDialog("", "请配置打印设置或检查打印设置是否正确");
                    mView.setLoadingIndicator(false);
                    break;
                case 2:
                    mView.showMsgDialog("", "打印失败，请检查打印配置");
                    mView.setLoadingIndicator(false);
                    break;
                case 3:
                    //验证装箱数据，成功后开始提交数据
                    checkPackageAndSubmit(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only the View is injected; the model is always the concrete GoodsPackageModel.
     */
    public GoodsPackagePresenter(IGoodsPackageContract.View view) {
        mView = view;
        mModel = new GoodsPackageModel();
    }

    @Override
    public void getGoodsInfo(final String goodsCode) {
        if (mOrderInfo == null){
            mView.showMsgDialog("", "请先扫描订单");
        }else if (TextUtils.isEmpty(goodsCode)) {
            mView.showMsgDialog("", "请录入条码");
        }else if (StringUtils.isNullOrEmpty(mPackageCode)){
            mView.requestFocus("scanShelf");
            mView.showMsgDialog("", "请先录入装箱号");
        }else {
            mView.setLoadingIndicator(true);
            GoodsQueryModel model = new GoodsQueryModel();
            model.getGoodsInfo(goodsCode, new IBaseModel.IRequestCallback<BaseSkuEntity>() {
                @Override
                public void Success(BaseSkuEntity result) {
                    mView.requestFocus("scanGoods");
                    // An empty result list is treated the same as a null response.
                    if (result == null || result.Result.size() == 0) {
                        mView.showMsgDialog(goodsCode, "商品不存在");
                    } else if (result.Result.size() == 1) {
                        BaseSkuDetailEntity goodsEntity = result.Result.get(0);
                        onScanGoodsSelected(goodsEntity);
                    } else if (result.Result.size() > 1) {
                        mView.showGoodsSelectDialog(result.Result);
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
    }

    /**
     * The result's encasestatus 2 means the order is fully packed, so the input is cleared and
     * nothing is loaded. A locked order is passed to the view with its data so the user can choose
     * to go on. Any other order goes through initOrderInfo.
     */
    @Override
    public void getOrderInfo(final String orderCode) {
        mView.setLoadingIndicator(true);
        mModel.getOrderInfo(orderCode, new IBaseModel.IRequestCallback<OrderPakcageGoodsInfoReturnEntity>() {
            @Override
            public void Success(OrderPakcageGoodsInfoReturnEntity result) {
                if (result.getResult().getEncasestatus() == 2) {
                    mView.showMsgDialog(orderCode, "该订单已经装箱完成");
                    mView.clearEditText();
                } else if (result.getResult().isIslocked()) {
                    mView.showLockedOrderDialog("该订单已被截停，是否继续装箱？", orderCode, result.getResult());
                } else {
                    initOrderInfo(orderCode, result.getResult());
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showMsgDialog("", errorMsg);
                mView.clearEditText();
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    /**
     * Rebuilds all order state from scratch, so it is also the path used after a partial submit
     * reloads the order. The raw unpacked lines are kept as they are for matching at submit time.
     * Cloned rows merged by SKU replace them in mOrderInfo for display and input. Unit data for
     * every distinct product type is then fetched, and the view is refreshed in Completed whether
     * that fetch succeeded or failed.
     */
    @Override
    public void initOrderInfo(String orderCode, OrderPackageReturnEntity result) {
        //重置状态
        isReloadEncase = false;
        mPackageCode = null;
        mView.requestFocus("scanOrder");
        //构建订单信息
        mOrderInfo = result;
        mOrderInfo.setOrderNum(orderCode);
        //原始明细用于提交数据，并对批次商品按skuid进行合并，mInputBatchDetailList用于展示和接受数据
        mOriginBatchDetailList = mOrderInfo.getUnencasedetails();
        // combineGoodsBatchBySkuId works on clones, so quantities edited on the displayed rows
        // stay apart from the raw lines kept above.
        mInputBatchDetailList = combineGoodsBatchBySkuId(false, mOrderInfo.getUnencasedetails());
        // After rows are merged by SKU, the batches inside each row are merged too, so one batch
        // key appears once with summed quantities.
        combineOrderBatchList(mInputBatchDetailList);
        //接口获得的订单信息修改口径，因为接口返回的商品明细和批次明细是分开的，但是界面显示商品明细及其相关的批次信息需要将其组合在一起
        mOrderInfo.setUnencasedetails(mInputBatchDetailList);
        mView.requestFocus("scanOrder");
        // The box number the server returns for the order replaces the null set above. If that is
        // empty, a box must still be scanned before goods can be entered.
        mPackageCode = result.getEncasenumber();
        //多单位完善，请求ptypids
        List<String> pTypeIds = buildPTypeIds(mOrderInfo.getUnencasedetails());
        GoodsQueryModel pTypeModel = new GoodsQueryModel();
        pTypeModel.getPTypeUnits(pTypeIds, new IBaseModel.IRequestCallback<GetPTypeUnitResponseEnity>() {
            @Override
            public void Success(GetPTypeUnitResponseEnity result) {
                // Units are attached only when the response holds at least one entry; otherwise
                // rows keep whatever unit info they had.
                if (result != null && result.getResult() != null && result.getResult().size() != 0) {
                    buildPtypeUnits(mOrderInfo.getUnencasedetails(), result.getResult());
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showMsgDialog("", errorMsg);
            }

            @Override
            public void Completed() {
                mView.showOrderInfo(mOrderInfo, mPackageCode);
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void getPackageInfo(final String packageCode, final boolean isSubmit, final boolean isPrint) {
        if (mOrderInfo == null) {
            mView.requestFocus("scanOrder");
            mView.showMsgDialog("", "请先扫描订单编号");
        } else if (isInputQty() && !isSubmit) {
            mView.showCancleCurrentPackageDialog("当前箱号已录入商品，是否放弃当前装箱？", mOrderInfo.getOrderNum());
        } else {
            mView.setLoadingIndicator(true);
            GoodsPackageQueryModel model = new GoodsPackageQueryModel();
            model.getOrderPackageInfo(mOrderInfo.getOrderNum(), packageCode, new IBaseModel.IRequestCallback<OrderPackageQueryEntity>() {
                @Override
                public void Success(OrderPackageQueryEntity result) {
                    if (result.Result.getOrderencasedetails() == null || result.Result.getOrderencasedetails().size() == 0) {
                        if (isSubmit) {
                            submitData(isPrint);
                        } else {
                            mPackageCode = packageCode;
                            mView.requestFocus("scanShelf");
                            isReloadEncase = false;
                        }
                    } else {
                        if (result.Result.getOrderencasedetails().get(0).getPrintstatus() == 1){
                            mView.showMsgDialog("", "该装箱号已打印装箱清单，不能再次装箱");
                        }else {
                            if (isSubmit) {
                                mView.showSubmitReEncaseDialog(result.Result.getOrderencasedetails().get(0), isPrint);
                            } else {
                                mView.showReloadEncaseDialog(mPackageCode, "该箱子已经使用，是否继续装箱？", result.Result.getOrderencasedetails().get(0));
                            }
                        }
                    }
                    mView.requestFocus("scanShelf");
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
    }

    /**
     * True as soon as any displayed row has a positive actual quantity; false for an empty row
     * list.
     */
    private boolean isInputQty() {
        for (OrderDetail orderDetail : mOrderInfo.getUnencasedetails()) {
            if (orderDetail.getActualQty() > 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void reloadEncase(GoodsPackageInfo encaseInfo) {
        //重新装箱，获得装箱的箱号和id
        mPackageCode = encaseInfo.getEncasenumber();
        encaseId = encaseInfo.getId();
        isReloadEncase = true;
        reloadEncaseInfo(encaseInfo);
        mView.showOrderInfo(mOrderInfo, mPackageCode);
    }

    /**
     * 重新装箱，并不是完全重新装箱，而是本次需要将装箱和本次的装箱数据做一个match，因此需要组合
     */
    private void combineReEncaseInfoWithOriginInfo(GoodsPackageInfo encaseInfo) {
        List<OrderDetail> encaseDetail = encaseInfo.getDetails();
        for (OrderDetail detail : encaseDetail) {
            boolean isExist = false;
            for (OrderDetail orderDetail : mOriginBatchDetailList) {
                if (orderDetail.getDetailid().equals(detail.getDetailid())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                mOriginBatchDetailList.add(detail);
            }
        }
    }

    /**
     * 重用装箱信息,主要工作通过mOriginBatchDetailList去校准其余两个list的数据
     */
    private void reloadEncaseInfo(GoodsPackageInfo encaseInfo) {
        //1.将当前装箱信息中不存在的明细加入mOriginBatchDetailList
        combineReEncaseInfoWithOriginInfo(encaseInfo);
        //2.合并当前装箱中重复的商品批次数据
        List<OrderDetail> encaseDetails = combineGoodsBatchBySkuId(true, encaseInfo.getDetails());
        combineOrderBatchList(encaseDetails);
        //3.订单/装箱信息的待装箱商品明细提取出来，因为要根据具体的数据实时改变里面的数据
        List<OrderDetail> orderDetails = mOrderInfo.getUnencasedetails();
        //4.相同商品的数据进行合并，不相同的添加到列表中
        List<OrderDetail> combineDetail = new ArrayList<>();
        // A box row whose SKU is no longer among the displayed rows was fully packed before. It is
        // added as a new row whose available quantity is its line quantity and whose actual
        // quantity is what the box holds.
        for (OrderDetail encaseDetail : encaseDetails) {
            boolean isExist = false;
            for (OrderDetail detail : orderDetails) {
                if (detail.getSkuid().equals(encaseDetail.getSkuid())) {
                    double encaseQty = encaseDetail.getEncaseqty();
                    // Batch lists are merged only for shelf-life goods, and serial lists are taken
                    // from the box only for serial goods; plain goods just move their quantities.
                    if (detail.getProtectdays() > 0) {
                        combineReloadEncaseBatchList(detail.getBatchEntities(), encaseDetail.getBatchEntities());
                    }
                    if (detail.isSerialEnabled()){
                        detail.setSnnoList(encaseDetail.getSnnoList());
                    }
                    detail.setUnencaseqty(detail.getUnencaseqty() + encaseDetail.getEncaseqty());
                    detail.setEncaseqty(encaseQty);
                    detail.setActualQty(encaseQty);
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                encaseDetail.setActualQty(encaseDetail.getEncaseqty());
                encaseDetail.setUnencaseqty(encaseDetail.getQty());
                combineDetail.add(encaseDetail);
            }
        }
        //将不重复的数据添加到原来的全部数据中
        orderDetails.addAll(combineDetail);
    }

    /**
     * 装箱信息和待装箱信息生成之后，需要再次合并批次数据，因为待装箱信息和装箱信息数据是由服务器返回，两者可能有重复数据，需要合理合并
     * 合并之后的订单信息数据就有完整的用于装箱的数据了
     */
    private void combineReloadEncaseBatchList(List<PTypeBatchEntity> orderBatchList, List<PTypeBatchEntity> encaseBatchList) {
        for (PTypeBatchEntity batchEntity : encaseBatchList) {
            boolean isExist = false;
            for (PTypeBatchEntity orderBatch : orderBatchList) {
                if (batchEntity.getBatchNo().equals(orderBatch.getBatchNo()) &&
                        batchEntity.getProduceDate().equals(orderBatch.getProduceDate()) &&
                        batchEntity.getExpirationDate().equals(orderBatch.getExpirationDate())) {
                    orderBatch.setInputQty(batchEntity.getInputQty());
                    orderBatch.setUnitQty(batchEntity.getUnitQty() + orderBatch.getUnitQty());
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                orderBatchList.add(batchEntity);
            }
        }
    }

    @Override
    public void onGoodsItemClick(int position) {
        if (StringUtils.isNullOrEmpty(mPackageCode)) {
            mView.showMsgDialog("", "请扫描箱号");
        } else {
            OrderDetail detail = mOrderInfo.getUnencasedetails().get(position);
            if (SKUTypeCheck.isBatchPType(detail.getProtectdays())) {
                //批次跳转
                mView.startBatchInputActivity(getPtypeBatch(detail));
            } else if (detail.getSNEnabled() > 0) {
                //序列号跳转
                mView.startSerialCheck(castToReceiptGoods(detail));
            } else {
                //普通数量对话框
                mView.showCountInputDialog(detail);
            }
        }
    }

    /**
     * Each row gets the unit list (name and rate) of the unit entity with the same product type
     * id. Rows with no match keep their current unit info. If several entities match, the last one
     * wins.
     */
    private void buildPtypeUnits(List<OrderDetail> goodsDetailEntities, List<PTypeUnitEntity> pTypeUnitEntities) {
        for (OrderDetail goodsDetailEntity : goodsDetailEntities) {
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
     * 点击商品条码之后，有以下几种情况：
     * 1.序列号商品
     * 2.保质期商品
     * 3.普通商品
     * 4.商品不存在
     */
    @Override
    public void onScanGoodsSelected(BaseSkuDetailEntity goods) {
        // Looks up the first displayed row with the scanned SKU. Goods outside the order are
        // reported using the scanned barcode.
        OrderDetail detail = findDetailInOrderDetail(goods.getSkuid());
        if (detail == null) {
            mView.showMsgDialog(goods.getBarcode(), "该商品未在订单中");
        } else if (SKUTypeCheck.isBatchPType(detail.getProtectdays())) {
            //批次跳转
            mView.startBatchInputActivity(getPtypeBatch(detail));
        } else if (detail.getSNEnabled() > 0) {
            //序列号跳转
            mView.startSerialCheck(castToReceiptGoods(detail));
        } else {
            // Plain goods add the scanned code's urate rather than 1, so a barcode whose urate is
            // 12 adds 12 base units in one scan.
            updateGoodsQty(detail, goods.getUrate(), true);
        }
    }

    /**
     * 1.扫描包装入框的时候，每次累加扫描的数量；
     * 2.修改包装数量的时候，改变的值是最终值
     */
    @Override
    public void updateGoodsQty(OrderDetail detail, double qty, boolean isScan) {
        if (isScan) {
            if (detail.getUnencaseqty() < detail.getActualQty() + qty) {
                mView.showMsgDialog(detail.getFullbarcode(), "装箱数量不能大于商品数量");
                return;
            }
            detail.setActualQty(detail.getActualQty() + qty);
        } else {
            if (detail.getUnencaseqty() < qty) {
                mView.showMsgDialog(detail.getFullbarcode(), "装箱数量不能大于商品数量");
                return;
            }
            detail.setActualQty(qty);
        }
        sortGoodsList(detail);
        mView.notifyDataChanged();
    }

    @Override
    public void updateReceiptGoodsSerialAndCount(String baseUnitSkuId, double totalReceiveQty, List<SerialNumber> serialNumberList) {
        // The row is found by the SKU the serial screen returns, and its serial list is replaced.
        // For example, with strict control on, 4 scanned serials set the quantity to 4 even if 6
        // was typed.
        OrderDetail detail = findDetailInOrderDetail(baseUnitSkuId);
        detail.setSnnoList(serialNumberList);
        //序列号和数量关联，则以序列号的数量为准；否则以输入的数量为准
        if (Common.getSystemConfigData().isSerialnostrictcontrol()) {
            detail.setActualQty(serialNumberList.size());
        } else {
            detail.setActualQty(totalReceiveQty);
        }
        sortGoodsList(detail);
        mView.notifyDataChanged();
    }

    @Override
    public void handleBatchInputResult(PTypeBatchPageEntity batchPageEntity) {
        OrderDetail detail = findDetailInOrderDetail(batchPageEntity.getSkuID());
        detail.setBatchEntities(batchPageEntity.getBatchList());
        detail.setActualQty(batchPageEntity.getInputTotalCount());
        sortGoodsList(detail);
        mView.notifyDataChanged();
    }

    @Override
    public void printPackageInfo() {
        GoodsPackageSubmitEntity submitEntity = getSubmitData(true);
        if (submitEntity != null) {
            mView.setLoadingIndicator(true);
            //防止sdk初始化的过程卡了UI
            new Thread(new Runnable() {
                @Override
                public void run() {
                    printer = new PrintHelper<>(3, GoodsPackagePresenter.this);
                    printer.CheckReady();
                }
            }).start();
        }
    }

    @Override
    public void checkPackageAndSubmit(boolean isPrint) {
        getPackageInfo(mView.getPackageCode(), true, isPrint);
    }

    @Override
    public void submitData(boolean isPrint) {
        //打印不需要验证，提交则需要重新验证
        GoodsPackageSubmitEntity subData = isPrint ? mSubmitData : getSubmitData(isPrint);
        if (subData == null) {
            mView.showMsgDialog("", "装箱数据为空");
        } else {
            mView.setLoadingIndicator(true);
            final GoodsPackageSubmitEntity entity = subData;
            mModel.submitPackageData(subData, new IBaseModel.IRequestCallback<ResultEntity>() {
                @Override
                public void Success(ResultEntity result) {
                    if (entity.getEncasestatus() == 2){
                        mOrderInfo.getUnencasedetails().clear();
                        mOrderInfo = null;
                        mView.showOrderInfo(mOrderInfo, "");
                        mView.showMsgDialog("", "装箱成功");
                    }else {
                        mView.showMsgDialog("", "装箱成功");
                        getOrderInfo(mOrderInfo.getOrderNum());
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
    }

    /**
     * 1.该方法就是根据最开始的装箱信息和现在的装箱信息做一个match
     * 2.必须有装箱数据，否则也不能提交
     */
    private GoodsPackageSubmitEntity getSubmitData(boolean isPrint) {
        // Returns null after showing a dialog when no order is loaded or nothing has been put. The
        // operator's id and account come from the login info, and the box number is read from the
        // view. Status 2 marks the order as fully packed and 1 as still short.
        GoodsPackageSubmitEntity subData = null;
        if (mOrderInfo == null) {
            mView.showMsgDialog("", "请扫描订单号");
        } else if (mOrderInfo.getHadPutQty() == 0) {
            mView.showMsgDialog("", "您未扫描任何商品");
        } else {
            subData = new GoodsPackageSubmitEntity();
            subData.setEncaseetypeid(Common.GetLoginInfo().getId());
            subData.setEncaseTypeName(Common.GetLoginInfo().getAccount());
            subData.setEncasenumber(mView.getPackageCode());
            subData.setVchcode(mOrderInfo.getVchcode());
            if (isReloadEncase) {
                subData.setId(encaseId);
            }
            double totalQty = mOrderInfo.getTotalQty();
            double hadPutQty = mOrderInfo.getHadPutQty();
            if (totalQty == hadPutQty) {
                //装箱完成
                subData.setEncasestatus(2);
            } else if (totalQty > hadPutQty) {
                //尚有欠数
                subData.setEncasestatus(1);
            }
            if (isPrint){
                subData.setPrintstatus(String.valueOf(1));
            }else {
                subData.setPrintstatus(String.valueOf(0));
            }

            subData.setBtypename(mOrderInfo.getBtypename());
            subData.setEshopname(mOrderInfo.getEshopname());
            subData.setCustomershopaccount(mOrderInfo.getCustomershopaccount());
            subData.setFreightbillno(mOrderInfo.getFreightbillno());
            subData.setFreightname(mOrderInfo.getFreightname());
            subData.setTradeid(mOrderInfo.getTradeid());
            //获得装箱的商品明细信息
            List<GoodsPackageSubmitEntity.Detail> subGoodsDetail = new ArrayList<>();
            // Each displayed row is split back onto the raw lines it was merged from, and every
            // resulting piece is appended to one shared list.
            for (OrderDetail detail : mOrderInfo.getUnencasedetails()) {
                getSplitGoodsData(detail, subGoodsDetail);
            }
            subData.setDetails(subGoodsDetail);
            //保留数据，不需要二次验证
            mSubmitData = subData;
        }
        return subData;
    }

    /**
     * 按skuid合并商品明细，保质期商品的批次数据合并到批次列表中
     */
    private List<OrderDetail> combineGoodsBatchBySkuId(boolean isReloadEncase, List<OrderDetail> details) {
        List<OrderDetail> combinedList = new ArrayList<>();
        for (int i = 0; i < details.size(); i++) {
            OrderDetail detail = null;
            try {
                detail = (OrderDetail) details.get(i).clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // At index 0 combinedList is still empty, so this branch does the same as finding no
            // match.
            if (i != 0) {
                boolean isExist = false;
                int j;
                for (j = 0; j < combinedList.size(); j++) {
                    OrderDetail combineDetail = combinedList.get(j);
                    if (detail.getSkuid().equals(combineDetail.getSkuid())) {
                        isExist = true;
                        combineDetail.setQty(combineDetail.getQty() + detail.getQty());
                        combineDetail.setUnencaseqty(combineDetail.getUnencaseqty() + detail.getUnencaseqty());
                        //重新装箱的时候，装箱数量需要累加,原单入箱则是0
                        if (isReloadEncase) {
                            combineDetail.setEncaseqty(combineDetail.getEncaseqty() + detail.getEncaseqty());
                        } else {
                            combineDetail.setEncaseqty(0);
                        }
                        if (combineDetail.getProtectdays() > 0) {
                            List<PTypeBatchEntity> batchList = combineDetail.getBatchEntities();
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


    /**
     * 1.如果是重新装箱,获得的载体的数据里面detail具有encaseqty值，因此重用的时候其值保留
     * 2.如果是原单数据，值要清空，后面重用的时候在进行加法运算
     * 3.如果是保质期商品，还需要对详细批次数据做处理
     */
    private void addBatchInShelfList(OrderDetail detail) {
        // Reads the field isReloadEncase, not the parameter of combineGoodsBatchBySkuId, so
        // reloadEncase must set the field before merging.
        if (!isReloadEncase) {
            detail.setEncaseqty(0);
        }
        if (detail.getProtectdays() > 0) {
            // Starts a fresh batch list holding only this line's own batch; any list the clone
            // carried over is replaced.
            detail.setBatchEntities(new ArrayList<PTypeBatchEntity>());
            List<PTypeBatchEntity> batchList = detail.getBatchEntities();
            batchList.add(getBatch(detail));
        }
    }

    /**
     * The batch's unit capacity is the unpacked plus already-packed quantity, and its input starts
     * at what is already in the box. For example, unencaseqty 3 and encaseqty 2 give unitQty 5 and
     * inputQty 2.
     */
    private PTypeBatchEntity getBatch(OrderDetail detail) {
        PTypeBatchEntity batchEntity = new PTypeBatchEntity();
        batchEntity.setBatchNo(detail.getBatchno());
        batchEntity.setExpirationDate(detail.getExpirationdate());
        batchEntity.setProduceDate(detail.getProducedate());
        batchEntity.setProtectdays(detail.getProtectdays());
        batchEntity.setUnitQty(detail.getUnencaseqty() + detail.getEncaseqty());
        batchEntity.setInputQty(detail.getEncaseqty());
        batchEntity.setDetailid(detail.getDetailid());
        batchEntity.setCanInput(true);
        return batchEntity;
    }


    /**
     * Returns the first displayed row with this SKU, or null when the order has none; callers
     * other than onScanGoodsSelected use the result without checking.
     */
    private OrderDetail findDetailInOrderDetail(String skuId) {
        for (OrderDetail detail : mOrderInfo.getUnencasedetails()) {
            if (skuId.equals(detail.getSkuid())) {
                return detail;
            }
        }
        return null;
    }

    /**
     * Same search as findDetailInOrderDetail, but returns the row's index, or -1 when no row
     * matches.
     */
    private int findPositionInOrderDetail(String skuId) {
        for (int i = 0; i < mOrderInfo.getUnencasedetails().size(); i++) {
            OrderDetail detail = mOrderInfo.getUnencasedetails().get(i);
            if (skuId.equals(detail.getSkuid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only rows with a non-zero protectdays get their batch lists merged; a null list of rows is
     * ignored.
     */
    private void combineOrderBatchList(List<OrderDetail> originList) {
        if (originList == null) {
            return;
        }
        for (OrderDetail orderDetail : originList) {
            if (orderDetail.getProtectdays() != 0) {
                orderDetail.setBatchEntities(combineBatchList(orderDetail.getBatchEntities()));
            }
        }
    }

    /**
     * Serial goods are tested before batch goods here, the reverse of the order used in
     * onGoodsItemClick and onScanGoodsSelected.
     */
    private void getSplitGoodsData(OrderDetail orderDetail, List<GoodsPackageSubmitEntity.Detail> subGoodsDetail) {
        //先清空已经匹配的数量，防止多次获得提交数据的时候数量多次叠加
        clearMatchData(orderDetail);
        //序列号商品
        if (orderDetail.getSNEnabled() > 0) {
            matchSerialNumberList(orderDetail, subGoodsDetail);
        } else if (SKUTypeCheck.isBatchPType(orderDetail.getProtectdays())) {
            //保质期商品
            matchBatchList(orderDetail, subGoodsDetail);
        } else {
            //普通商品处理
            matchNormalGoodsQty(orderDetail, subGoodsDetail);
        }
    }

    //主要就是不停去匹配需要装箱的数量直到全部匹配完成
    private void matchSerialNumberList(OrderDetail orderDetail, List<GoodsPackageSubmitEntity.Detail> subGoodsDetail) {
        // Walks the raw lines of the same SKU in list order, filling each up to its unencaseqty
        // and giving it the matching slice of serials. For example, with 5 entered, raw lines of 2
        // and 4, and serials s1 to s5: the first piece gets 2 with s1 and s2, then the remaining 3
        // fit the second line with s3 to s5. subList returns views backed by the row's serial
        // list.
        int seriaNumberListIndex = 0;
        if ((orderDetail.getActualQty() - orderDetail.getHadPutQty()) == 0) {
            return;
        }
        for (OrderDetail originDetail : mOriginBatchDetailList) {
            if (orderDetail.getSkuid().equals(originDetail.getSkuid())) {
                GoodsPackageSubmitEntity.Detail goods = new GoodsPackageSubmitEntity.Detail();
                setPropertyValue(orderDetail, goods, null);
                //用户输入的装箱数量 小于等于 原始单数
                if (originDetail.getUnencaseqty() >= (orderDetail.getActualQty() - orderDetail.getHadPutQty())) {
                    goods.setDetailid(originDetail.getDetailid());
                    goods.setSnnoList(orderDetail.getSnnoList().subList(seriaNumberListIndex,orderDetail.getSnnoList().size()));
                    goods.setEncaseqty(orderDetail.getActualQty() - orderDetail.getHadPutQty());
                    subGoodsDetail.add(goods);
                    break;
                } else {
                    //如果用户输入大于了原单，说明需要另外的一条数据，序列号数据根据数量进行分割
                    goods.setSnnoList(orderDetail.getSnnoList().subList(seriaNumberListIndex,(int)originDetail.getUnencaseqty() + seriaNumberListIndex));
                    seriaNumberListIndex += (int) originDetail.getUnencaseqty();
                    goods.setDetailid(originDetail.getDetailid());
                    goods.setEncaseqty(originDetail.getUnencaseqty());
                    subGoodsDetail.add(goods);

                    orderDetail.setHadPutQty(goods.getEncaseqty() + orderDetail.getHadPutQty());
                }
            }
        }
    }

    /**
     * For each batch with input not yet placed, raw lines with the same SKU and batch key are
     * filled in list order. For example, an input of 5 against raw lines of 3 and 4 emits 3, then
     * 2. A raw line with unencaseqty 0 takes the whole input at once. Each batch's hadPutQty
     * tracks how much has been placed so far.
     */
    private void matchBatchList(OrderDetail orderDetail, List<GoodsPackageSubmitEntity.Detail> subGoodsDetail) {
        for (PTypeBatchEntity inputBatch : orderDetail.getBatchEntities()) {
            //输入批次数量等于已装箱数量
            if ((inputBatch.getInputQty() - inputBatch.getHadPutQty()) == 0) {
                continue;
            }
            boolean isBatchExist = false;
            for (OrderDetail originDetail : mOriginBatchDetailList) {
                //匹配数量正好匹配
                if ((inputBatch.getInputQty() - inputBatch.getHadPutQty()) == 0) {
                    break;
                }
                if (orderDetail.getSkuid().equals(originDetail.getSkuid())) {
                    if (inputBatch.getBatchNo().equals(originDetail.getBatchno()) &&
                            inputBatch.getProduceDate().equals(originDetail.getProducedate()) &&
                            inputBatch.getExpirationDate().equals(originDetail.getExpirationdate())) {
                        isBatchExist = true;
                        GoodsPackageSubmitEntity.Detail goods = new GoodsPackageSubmitEntity.Detail();
                        setPropertyValue(orderDetail, goods, inputBatch);
                        goods.setDetailid(originDetail.getDetailid());
                        if (originDetail.getUnencaseqty() >= (inputBatch.getInputQty() - inputBatch.getHadPutQty())) {
                            //原始数量可以容纳输入数量
                            goods.setEncaseqty(inputBatch.getInputQty() - inputBatch.getHadPutQty());
                            inputBatch.setHadPutQty(inputBatch.getInputQty());
                            subGoodsDetail.add(goods);
                            break;
                        } else {
                            //原始数量无法容纳输入数量
                            //未装箱数量为0时，按输入数量装箱
                            if (originDetail.getUnencaseqty() == 0) {
                                goods.setEncaseqty(inputBatch.getInputQty());
                                inputBatch.setHadPutQty(inputBatch.getInputQty());
                            } else {
                                goods.setEncaseqty(originDetail.getUnencaseqty());
                                inputBatch.setHadPutQty(inputBatch.getHadPutQty() + originDetail.getUnencaseqty());
                            }
                            subGoodsDetail.add(goods);
                        }
                    }
                }
            }
            //批次不在原单中时，只有重新装箱才按输入数量提交
            if (!isBatchExist){
                // A batch that matches no raw line is submitted only while reloading a box, using
                // the merged row's detail id set by setPropertyValue.
                if (isReloadEncase){
                    GoodsPackageSubmitEntity.Detail goods = new GoodsPackageSubmitEntity.Detail();
                    setPropertyValue(orderDetail, goods, inputBatch);
                    goods.setEncaseqty(inputBatch.getInputQty());
                    inputBatch.setHadPutQty(inputBatch.getHadPutQty());
                    subGoodsDetail.add(goods);
                }
            }
        }
    }

    /**
     * Works like serial matching but caps each piece by the raw line's total qty, not its
     * unencaseqty. For example, 7 entered against lines of qty 4 and 5 gives pieces of 4 and 3;
     * nothing is emitted when the entered quantity is fully placed.
     */
    private void matchNormalGoodsQty(OrderDetail orderDetail, List<GoodsPackageSubmitEntity.Detail> subGoodsDetail) {
        if ((orderDetail.getActualQty() - orderDetail.getHadPutQty()) == 0) {
            return;
        }
        for (OrderDetail originDetail : mOriginBatchDetailList) {
            if (orderDetail.getSkuid().equals(originDetail.getSkuid())) {
                GoodsPackageSubmitEntity.Detail goods = new GoodsPackageSubmitEntity.Detail();
                setPropertyValue(orderDetail, goods, null);
                if (originDetail.getQty() >= (orderDetail.getActualQty() - orderDetail.getHadPutQty())) {
                    goods.setDetailid(originDetail.getDetailid());
                    goods.setEncaseqty(orderDetail.getActualQty() - orderDetail.getHadPutQty());
                    subGoodsDetail.add(goods);
                    break;
                } else {
                    //原始数量无法容纳输入数量,多明细策略
                    goods.setDetailid(originDetail.getDetailid());
                    goods.setEncaseqty(originDetail.getQty());
                    subGoodsDetail.add(goods);
                    orderDetail.setHadPutQty(goods.getEncaseqty() + orderDetail.getHadPutQty());
                }
            }
        }
    }

    /**
     * Resets the scratch counters on the row and on every batch so each build of the submission
     * starts matching from zero.
     */
    private void clearMatchData(OrderDetail orderDetail) {
        orderDetail.setHadPutQty(0);
        if (orderDetail.getBatchEntities() != null) {
            for (PTypeBatchEntity batchEntity : orderDetail.getBatchEntities()) {
                batchEntity.setHadPutQty(0);
            }
        }
    }

    /**
     * The detail id is copied from the merged row. The serial, batch and normal paths overwrite it
     * with the original line's id.
     */
    private void setPropertyValue(OrderDetail orderDetail, GoodsPackageSubmitEntity.Detail detail, PTypeBatchEntity batch) {
        detail.setSkuid(orderDetail.getSkuid());
        detail.setPtypeid(orderDetail.getPtypeid());
        detail.setType(orderDetail.getType());
        detail.setPtypeName(orderDetail.getPtypename());
        detail.setStandard(orderDetail.getStandard());
        detail.setFullbarcode(orderDetail.getFullbarcode());
        detail.setPtypeCode(orderDetail.getPtypecode());
        detail.setImgUrl(orderDetail.getPicurl());
        detail.setBaseUnitName(orderDetail.getUnitname());
        detail.setDetailid(orderDetail.getDetailid());

        if (batch != null) {
            detail.setBatchNo(batch.getBatchNo());
            detail.setProduceDate(batch.getProduceDate());
            detail.setExpirationDate(batch.getExpirationDate());
        }
    }

    /**
     * Returns a new list holding the first occurrence of each batch key. Later duplicates add
     * their input and unit quantities into that first entry, which is changed in place. For
     * example, two B1 entries with input 1 and 2 become one entry with input 3. A null list gives
     * null.
     */
    private List<PTypeBatchEntity> combineBatchList(List<PTypeBatchEntity> batchList) {
        if (batchList == null) {
            return null;
        }
        List<PTypeBatchEntity> newBatchList = new ArrayList<>();
        for (int i = 0; i < batchList.size(); i++) {
            PTypeBatchEntity batch = batchList.get(i);
            if (i != 0) {
                boolean isExist = false;
                for (int j = 0; j < newBatchList.size(); j++) {
                    PTypeBatchEntity newBatch = newBatchList.get(j);
                    if (batch.getBatchNo().equals(newBatch.getBatchNo()) &&
                            batch.getProduceDate().equals(newBatch.getProduceDate()) &&
                            batch.getExpirationDate().equals(newBatch.getExpirationDate())) {
                        isExist = true;
                        newBatch.setInputQty(batch.getInputQty() + newBatch.getInputQty());
                        newBatch.setUnitQty(batch.getUnitQty() + newBatch.getUnitQty());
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
        return newBatchList;
    }


    /**
     * 构建批次跳转需要的数据
     */
    private PTypeBatchPageEntity getPtypeBatch(OrderDetail goods) {
        PTypeBatchPageEntity pageEntity = new PTypeBatchPageEntity();
        pageEntity.setUnitinfos(goods.getUnitinfos());
        pageEntity.setTitle(goods.getPtypename());
        pageEntity.setBaseunitname(goods.getBaseunitname());
        pageEntity.setSkuID(goods.getSkuid());
        pageEntity.setPicUrl(goods.getPicurl());
        pageEntity.setSkuID(goods.getSkuid());
        pageEntity.setProtectdays(goods.getProtectdays());
        pageEntity.setBatchList(goods.getBatchEntities());

        pageEntity.setShelfID("0");
        pageEntity.setTypeEnum(BatchPageTypeEnum.GoodsPackage);
        if (goods.getBatchEntities() != null) {
            pageEntity.setBatchList(goods.getBatchEntities());
        }
        return pageEntity;
    }


    /**
     * 构建序列号实体
     */
    private SerialNumberPageEntity castToReceiptGoods(OrderDetail goods) {
        SerialNumberPageEntity goodsDetailEntity = new SerialNumberPageEntity();
        goodsDetailEntity.setFuncType(BatchPageTypeEnum.GoodsInspection);
        goodsDetailEntity.setBarcode(goods.getFullbarcode());
        goodsDetailEntity.setSkuid(goods.getSkuid());
        goodsDetailEntity.setPtypeid(goods.getPtypeid());
        goodsDetailEntity.setSerialNOs(goods.getSnnoList());
        goodsDetailEntity.setsNEnabled(goods.getSNEnabled());
        goodsDetailEntity.setPropname1(goods.getPropname1());
        goodsDetailEntity.setPropname2(goods.getPropname2());
        goodsDetailEntity.setPtypename(goods.getPtypename());
        goodsDetailEntity.setQty(goods.getUnencaseqty());
        goodsDetailEntity.setActualReceived(goods.getActualQty());
        goodsDetailEntity.setBaseunitskuid(goods.getBaseunitskuid());
        return goodsDetailEntity;
    }

    /**
     * Tags rows by state and sorts ascending: the row just changed gets 0, rows still short 1,
     * exactly filled 2, over-filled 3. For example, unencased 5 against actual 3 is tagged 1.
     * Collections.sort is stable, so rows with equal tags keep their relative order.
     */
    private void sortGoodsList(final OrderDetail currentGoods) {

        for (OrderDetail goods : mInputBatchDetailList) {
            if (currentGoods.getSkuid().equals(goods.getSkuid())) {
                goods.setOrdertag(0);
            } else if (goods.getUnencaseqty() - goods.getActualQty() > 0) {
                //大于0的说明还有欠数，小于0的说明超收
                goods.setOrdertag(1);
            } else if (goods.getUnencaseqty() - goods.getActualQty() == 0) {
                goods.setOrdertag(2);
            } else {
                goods.setOrdertag(3);
            }
        }
        Collections.sort(mInputBatchDetailList, new Comparator<OrderDetail>() {
            @Override
            public int compare(OrderDetail lhs, OrderDetail rhs) {
                return lhs.getOrdertag() - rhs.getOrdertag();
            }
        });
    }

    @Override
    public void CheckReturn(String data) {
        if (!data.equals("-1")) {
            printer.PrintData(getPrintData(mSubmitData));
        } else {
            //连接打印机失败
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void TempReturn(String data) {

    }

    @Override
    public void PrintReturn(String data) {
        if (!data.equals("-1")) {
            //验证装箱是否成功
            mHandler.sendEmptyMessage(3);
        } else {
            mHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void Failture(String data) {

    }


    /**
     * Builds a master/detail report. Each field entry holds a label, a data key and a column
     * width. The single master row and every detail row carry the id "1", which links the two
     * lists by the key fields set below. The warehouse name comes from the stock selected at
     * login, and each row's serials are joined into one string.
     */
    private BaseOrderPrintEntity<InboxMasterEntity, InboxDetailEntity> getPrintData(GoodsPackageSubmitEntity subData) {
        if (subData == null) {
            return null;
        }
        BaseOrderPrintEntity<InboxMasterEntity, InboxDetailEntity> ptModel = new BaseOrderPrintEntity<>();
        ptModel.setReportName("装箱清单");
        ptModel.setReportNumber(-1);


        List<DetailFieldEntity> masterFieldEntities = new ArrayList<>();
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
        ptModel.setMasterDetailKeyFields("装箱编号,装箱编号");

        List<DetailFieldEntity> detailFieldEntities = new ArrayList<>();
        detailFieldEntities.add(new DetailFieldEntity("装箱编号", "encaseid", 80));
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

        ptModel.setDetailFields1(detailFieldEntities);


        DetailDataEntity<InboxMasterEntity> inboxPrintData = new DetailDataEntity<>();
        List<InboxMasterEntity> inboxMasterEntities = new ArrayList<>();
        InboxMasterEntity inboxMaster = new InboxMasterEntity();
        inboxMaster.setEncasetetypename(subData.getEncaseTypeName());
        inboxMaster.setFreightname(subData.getFreightname());
        inboxMaster.setFreightbillno(subData.getFreightbillno());
        inboxMaster.setTradeid(subData.getTradeid());
        inboxMaster.setCustomershopaccount(subData.getCustomershopaccount());
        inboxMaster.setEshopname(subData.getEshopname());
        inboxMaster.setKfullname(Common.GetLoginInfo().getSelectStock().Name);
        inboxMaster.setId("1");
        inboxMaster.setEncasenumber(subData.getEncasenumber());
        inboxMasterEntities.add(inboxMaster);
        inboxPrintData.setItemList(inboxMasterEntities);
        ptModel.setDetailData(inboxPrintData);


        DetailDataEntity<InboxDetailEntity> inboxDetailData = new DetailDataEntity<>();
        List<InboxDetailEntity> detailEntityList = new ArrayList<>();
        for (GoodsPackageSubmitEntity.Detail detail : subData.getDetails()) {
            InboxDetailEntity detailEntity = new InboxDetailEntity();
            detailEntity.setPtypename(detail.getPtypeName());
            detailEntity.setEncaseid("1");
            detailEntity.setEncaseqty(String.valueOf(detail.getEncaseqty()));
            detailEntity.setFullbarcode(detail.getFullbarcode());
            detailEntity.setBatchno(detail.getBatchNo());
            detailEntity.setExpirationdate(detail.getExpirationDate());
            detailEntity.setProducedate(detail.getProduceDate());
            detailEntity.setType(detail.getType());
            detailEntity.setStandard(detail.getStandard());
            detailEntity.setUsercode(detail.getPtypeCode());
            detailEntity.setUnitname(detail.getBaseUnitName());
            detailEntity.setSnno(buildSerialNumber(detail.getSnnoList()));
            detailEntityList.add(detailEntity);
        }
        inboxDetailData.setItemList(detailEntityList);
        ptModel.setDetailData1(inboxDetailData);

        return ptModel;
    }

    /**
     * Collects product type ids in first-seen order without duplicates, and returns an empty list
     * for a null or empty input.
     */
    private List<String> buildPTypeIds(List<OrderDetail> detailEntities) {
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
     * Joins serial numbers with commas and drops the trailing comma, so serials A and B give
     * "A,B". A null or empty list gives "".
     */
    private String buildSerialNumber(List<SerialNumber> serialNumbers) {
        String serialNumberText;
        if (serialNumbers != null && serialNumbers.size() != 0) {
            String snno = "";
            for (int i = 0; i < serialNumbers.size(); i++) {
                String serialNumber = serialNumbers.get(i).getsNNo();
                snno = snno + serialNumber + ",";
            }
            serialNumberText = snno.substring(0, snno.length() - 1);
        } else {
            serialNumberText = "";
        }
        return serialNumberText;
    }
}
