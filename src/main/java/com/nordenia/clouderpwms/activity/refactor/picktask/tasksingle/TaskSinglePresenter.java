/*
 * Runs a picking screen: it takes a wave's order detail, sorts the orders and merges their SKU
 * lines, then requests a routed shelf plan and merges plan rows by shelf, SKU, batch and dates. It
 * steps the view through the plan one row at a time, checking scans against the current row. Each
 * row tracks picked (counted by the user) and offPiced (already moved off the shelf). Before
 * moving on, hanging up or submitting, the gap between them goes out as a PutDown shelf transfer,
 * whose result leads to the next row, a hang-up or a status update. The order detail, route list,
 * current row and position are shared by every method, so getPickRoutedPlan or loadHangDraft must
 * fill them first.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.tasksingle;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfquery.ShelfQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.IShelfPtypeTransferContract;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.ShelfPtypeTransferModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferOperateTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferRequestItemEntity;
import com.nordenia.clouderpwms.activity.refactor.picktask.enums.SubmitPickTypeEnum;
import com.nordenia.clouderpwms.db.model.ComHangeRecordEntity;
import com.nordenia.clouderpwms.entity.DownShelfFailEntity;
import com.nordenia.clouderpwms.entity.PickOrderDetailEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.DistributionPickEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.HangupWaveRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.PickDetailReqEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.UpdateWaveEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.CellBatchListEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.GetPickDetailReturnEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.PickDetailReturnEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.PickHangeRecordEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickOrderEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.SkuListEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.entity.enums.BillSourceTypeEnum;
import com.nordenia.clouderpwms.entity.enums.TempWorkingAreaEnum;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.CommonType;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.utils.storage.ComHangDataSaveHelper;
import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskSinglePresenter implements ITaskSingleContract.Presenter {

    /**
     * The view that every request callback reports to: loading state, dialogs, field values and
     * the current row display.
     */
    ITaskSingleContract.View mView;

    /**
     * Handles the wave requests (goods lookup, route plan, hang-up, status update, cancel); shelf
     * transfers go through ShelfPtypeTransferModel instead.
     */
    ITaskSingleContract.Model mModel;

    //订单列表
    public PickDetailEntity mOrderDetail;

    //已规划路线列表
    public List<PickDetailReturnEntity> mRouteDoneList = new ArrayList<>();

    //当前货架
    private PickDetailReturnEntity currenShelf;

    //当前货架所在的位置
    private int position = 0;

    /**
     * Only binds the view and creates the model; the order detail and route list stay empty until
     * getPickRoutedPlan or loadHangDraft runs.
     */
    public TaskSinglePresenter(ITaskSingleContract.View view) {
        mView = view;
        mModel = new TaskSingleModel();
    }

    /**
     * Looks up a scanned code and routes by match count: one match goes straight to
     * findGoodsInRoutedList, several open a selection dialog, and a null or empty result shows a
     * not-found message and clears the entry field.
     */
    @Override
    public void getGoodsInfo(final String code) {
        mView.setLoadingIndicator(true);

        mModel.getGoodsDetail(code, new IBaseModel.IRequestCallback<BaseSkuEntity>() {
            @Override
            public void Success(BaseSkuEntity result) {
                // A size of 0 joins the null-result case in the not-found branch, so only counts
                // of 1 and above reach the matching logic.
                if (result != null && result.Result.size() != 0) {
                    if (result.Result.size() == 1) {
                        findGoodsInRoutedList(result.Result.get(0));
                    } else if (result.Result.size() > 1) {
                        mView.showGoodsSelectDialog(result.Result);
                    }
                } else {
                    mView.showMsgDialog(code, "商品不存在");
                    mView.clearEditText();
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                // The entry field is cleared on a failed lookup as well, so a rejected code never
                // stays in the input.
                mView.clearEditText();
                mView.showMsgDialog(data, errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    /**
     * Asks for the routed pick plan of the stock selected at login, with a fixed source code and
     * the given id as sourceid. On success the rows are merged and loaded as fresh data; on
     * failure a dialog offers only an exit.
     */
    private void getRoutedPlan(String waveid) {
        PickDetailReqEntity pickDetailReqEntity = new PickDetailReqEntity();
        pickDetailReqEntity.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        pickDetailReqEntity.setSource("1010");
        pickDetailReqEntity.setSourceid(waveid);

        mView.setLoadingIndicator(true);
        mModel.doRoutedPlan(pickDetailReqEntity, new IBaseModel.IRequestCallback<GetPickDetailReturnEntity>() {
            @Override
            public void Success(GetPickDetailReturnEntity result) {
                mView.setLoadingIndicator(false);
                // combineRoutePlanData reads mOrderDetail, so this depends on getPickRoutedPlan
                // setting it before the request is sent.
                loadPickShelfData(combineRoutePlanData(result.getResult()), false);
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                //"波次详情"
                mView.showRoutePlanFailDialog("波次详情", errorMsg, "退出");
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    /**
     * Collects the vchcode of each order that has at least one wave detail line; orders with a
     * null or empty line list are left out of the list given to the printer dialog.
     */
    private List<String> getVchcode(PickDetailEntity orderdetail) {
        List<String> Vchcode = new ArrayList<>();
        for (PickOrderEntity order : orderdetail.Details) {
            if (order.getWaveDetails() == null || order.getWaveDetails().size() == 0) {
                continue;
            }
            Vchcode.add(order.getVchcode());
        }
        return Vchcode;
    }

    /**
     * Maps each base-unit SKU id to the PtypeCheckCode of the order that carries it. When two
     * orders hold the same SKU, the later order in Details overwrites the earlier entry, because
     * put replaces the value.
     */
    private Map<String, String> getPickCheckCode(PickDetailEntity orderdetail) {
        Map<String, String> mPickCheckCodeList = new HashMap<>();
        for (PickOrderEntity order : orderdetail.Details) {
            if (order.getWaveDetails() == null || order.getWaveDetails().size() == 0) {
                continue;
            }
            for (SkuListEntity sku : order.getWaveDetails()) {
                mPickCheckCodeList.put(sku.getBaseunitskuid(), order.PtypeCheckCode);
            }
        }
        return mPickCheckCodeList;
    }

    /**
     * Sorts Details in place by the last three characters of PickingIndex read as an integer, and
     * returns the same object. An index ending in 012 comes before one ending in 105. An index
     * shorter than three characters, or one whose last three characters are not digits, throws.
     */
    private PickDetailEntity orderPickDetail(PickDetailEntity pic) {
        Collections.sort(pic.getDetails(), new Comparator<PickOrderEntity>() {
            @Override
            public int compare(PickOrderEntity lhs, PickOrderEntity rhs) {
                // Only the last three characters are compared, so indexes that differ only before
                // them compare equal; Collections.sort is stable and keeps their existing order.
                // Both values lie in 0..999, so the subtraction cannot overflow.
                int index1 = Integer.parseInt(lhs.getPickingIndex().substring(lhs.getPickingIndex().length() - 3));
                int index2 = Integer.parseInt(rhs.getPickingIndex().substring(rhs.getPickingIndex().length() - 3));
                return index1 - index2;
            }
        });

        return pic;
    }

    /**
     * @method 合并订单上相同的skulist
     */
    private PickDetailEntity combineOrderSkuNum(PickDetailEntity pic) {
        // For each order, builds zero-quantity base-unit copies of its lines, then adds every
        // original line's qty into each copy with the same skuid, batch, produce date and
        // expiration date. With the right equals, lines of 3 and 2 for the same SKU and batch
        // become one line of 5.
        for (PickOrderEntity order : pic.Details) {
            List<SkuListEntity> curOrderskulist = new ArrayList<>();
            for (SkuListEntity sku : order.getWaveDetails()) {
                // The list holds new copies rather than the originals, so whether a repeated line
                // is skipped depends on how SkuListEntity defines equals.
                if (!curOrderskulist.contains(sku)) {
                    curOrderskulist.add(initSkuListEntity(sku));
                }
            }
            for (SkuListEntity sku : order.getWaveDetails()) {
                for (SkuListEntity actual : curOrderskulist) {
                    if (sku.getSkuid().equals(actual.getSkuid()) && sku.getBatchno().equals(actual.getBatchno())
                            && sku.getProducedate().equals(actual.getProducedate()) && sku.getExpirationdate().equals(actual.getExpirationdate())) {
                        // The sum is truncated to a whole number by the cast before it is stored.
                        actual.setQty((long) (actual.getQty() + sku.getQty()));
                    }
                }
            }
            // The order's original lines are replaced by the merged list, so later steps
            // (initUpdata, counts, check codes) see only merged lines.
            order.setWaveDetails(curOrderskulist);
        }
        return pic;
    }

    /**
     * Copies a line into base units: unitskuid becomes the base-unit id, urate is 1, the unit name
     * and unit barcode take the base-unit values. qty and baseunitqty start at 0 so
     * combineOrderSkuNum can add into them.
     */
    private SkuListEntity initSkuListEntity(SkuListEntity entity) {
        SkuListEntity sku = new SkuListEntity();
        sku.setUnitqty(entity.getUnitqty());
        sku.setBarcode(entity.getBarcode());
        sku.setBaseunitskuid(entity.getBaseunitskuid());
        sku.setImageurl(entity.getImageurl());
        sku.setPropname1(entity.getPropname1());
        sku.setPropname2(entity.getPropname2());
        sku.setPtypecode(entity.getPtypecode());
        sku.setSkuid(entity.getSkuid());
        sku.setPtypefullname(entity.getPtypefullname());
        sku.setStandard(entity.getStandard());
        sku.setPtypename(entity.getPtypename());
        sku.setBaseunitname(entity.getBaseunitname());
        sku.setUnitskuid(entity.getBaseunitskuid());
        sku.setUrate(1);
        sku.setUnitskubarcode(entity.getBarcode());
        sku.setBaseunitname(entity.getBaseunitname());
        sku.setUnitname(entity.getBaseunitname());
        sku.setBatchno(entity.getBatchno());
        sku.setProducedate(entity.getProducedate());
        sku.setExpirationdate(entity.getExpirationdate());
        sku.setIsfillbatchno(entity.getIsfillbatchno());
        sku.setBaseunitqty(0);
        sku.setProtectdays(entity.getProtectdays());
        sku.setUnitinfos(entity.getUnitinfos());
        sku.setQty(0);
        return sku;
    }

    /**
     * @desc 获取下一个货架
     */
    private PickDetailReturnEntity getNextShelf(List<PickDetailReturnEntity> mRouteDoneList, int index) {
        // Returns the first row after index that is still short (picked below qty), and as a side
        // effect moves position to it. With picked/qty of [5/5, 2/4, 0/3] and index 0 it returns
        // the second row and sets position to 1. It returns null and leaves position unchanged
        // when none is found or the list is null or empty.
        if (mRouteDoneList == null || mRouteDoneList.size() == 0) {
            return null;
        }

        for (int i = index + 1; i < mRouteDoneList.size(); i++) {
            if (mRouteDoneList.get(i).getPicked() < mRouteDoneList.get(i).getQty()) {
                position = i;
                return mRouteDoneList.get(i);
            }
        }

        return null;
    }

    @Override
    public void findGoodsInRoutedList(BaseSkuDetailEntity goods) {
        mView.clearEditText();
        // The match is on base-unit SKU id, so any unit of the current product is accepted.
        // currenShelf must already be set by setNextShelfData.
        if (!currenShelf.getBaseunitskuid().equals(goods.getBaseunitskuid())) {
            mView.showErrorMsg("扫描商品不是当前需拣商品");
        } else {
            // In SINGLE_MULTI_PICK mode one scan proposes the whole required qty. Otherwise each
            // scan adds the scanned unit's urate to the row's picked count: picked 2 plus a unit
            // with urate 6 proposes 8. Only the view field changes here; the row's picked count is
            // changed by updateGoods.
            if (Common.GetLoginInfo().getSinglePickType().equals(CommonType.SINGLE_MULTI_PICK)) {

                //设置拣货数量为需拣数量
                mView.setPickedValue(String.valueOf(currenShelf.getQty()));
            } else {

                mView.setPickedValue(String.valueOf(currenShelf.getPicked() + goods.getUrate()));
            }
        }
    }

    /**
     * Checks a typed quantity against the current row. Empty input is ignored. A value above qty
     * resets the field to the stored count and is rejected. A value equal to qty warns that the
     * row is full and changes the button text, but is still stored.
     */
    @Override
    public void updateGoods(String picked) {
        if (picked.equals("")) {
            return;
        } else if (Double.parseDouble(picked) > currenShelf.getQty()) {
            mView.setPickedValue(String.valueOf((long) currenShelf.getPicked()));
            mView.showErrorMsg("数量超出需拣数量");
            return;
        } else if (Double.parseDouble(picked) == currenShelf.getQty()) {
            mView.showErrorMsg("当前商品已拣满");
            mView.modifyBtnText();
        }

        // A value below offPiced is dropped without a message, so the stored count never falls
        // under what has already been transferred off the shelf.
        if (currenShelf.getOffPiced() > Double.parseDouble(picked)) {
            return;
        }
        // Fractional input is truncated: "3.7" is stored as 3.
        currenShelf.setPicked((long) Double.parseDouble(picked));
        // Mirrors the count into the first route row with the same base-unit SKU, shelf full name,
        // batch and dates. Normally that row is currenShelf itself, since setNextShelfData takes
        // it from this list.
        for (PickDetailReturnEntity entity : mRouteDoneList) {
            if (currenShelf.getBaseunitskuid().equals(entity.getBaseunitskuid()) && entity.getShelffullname().equals(currenShelf.getShelffullname())
                    && entity.getBatchno().equals(currenShelf.getBatchno()) && entity.getProducedate().equals(currenShelf.getProducedate())
                    && entity.getExpirationdate().equals(currenShelf.getExpirationdate())) {
                entity.setPicked((long) currenShelf.getPicked());
                break;
            }
        }
    }

    /**
     * Acts only on empty input, restoring the field to the row's stored picked count; any other
     * value changes nothing.
     */
    @Override
    public void setOffPicked(String picked) {
        if (picked.equals("")) {
            mView.setPickedValue(String.valueOf((long) currenShelf.getPicked()));
        }
    }

    /**
     * @desc 获取当前商品对应着的剩余订单数
     */
    private String getCurrenGoodsOrderNum(PickDetailEntity orders, String skuid) {
        // Counts orders not marked isBandoned that hold the given skuid at least once; the break
        // makes an order count once however many lines it has. With three orders, one abandoned
        // and two holding the SKU, the result is "2". The match is on skuid, not base-unit SKU id.
        int countOrderNum = 0;
        for (PickOrderEntity order : orders.Details) {
            if (order.isBandoned) {
                continue;
            }
            for (SkuListEntity sku : order.getWaveDetails()) {
                if (skuid.equals(sku.getSkuid())) {
                    countOrderNum++;
                    break;
                }
            }
        }

        return String.valueOf(countOrderNum);
    }

    /**
     * type is the button text. The literal "提交" leads to the submit path: with plan rows the view
     * shows the submit dialog with the finish status; with no rows the wave is submitted directly
     * as PICKED. Any other text tries to leave the current row.
     */
    @Override
    public void nextShelf(String type) {
        if (type.equals("提交")) {
            if (mRouteDoneList.size() != 0) {
                mView.showSubmitPickDataDialog(getPickFinishStatus());
            } else {
                updatePickingStatus(SubmitPickTypeEnum.PICKED.getValue());
            }
        } else if (currenShelf.getPicked() < currenShelf.getOffPiced()) {
            mView.setPickedValue(currenShelf.getOffPiced() + "");
            mView.showErrorMsg("不能少于已拣商品数量" + currenShelf.getPicked());
        } else if (getCurrenDownShelfGoodNum(currenShelf).size() != 0) {
            doDownShelf(getCurrenDownShelfGoodNum(currenShelf), SubmitPickTypeEnum.NEXTSHELF.getValue());
        } else {
            setNextShelfData();
        }
    }

    /**
     * @method 获取是否所有商品都拣完状态
     */
    private boolean getPickFinishStatus() {
        // Returns true when every row has picked at least qty, which includes an empty list.
        // Otherwise it points position at the first short row, so a later KEEPPICK through
        // setNextShelfData resumes there.
        boolean isFinish = true;
        for (int i = 0; i < mRouteDoneList.size(); i++) {
            if (mRouteDoneList.get(i).getPicked() < mRouteDoneList.get(i).getQty()) {
                position = i;
                isFinish = false;
                break;
            }
        }
        return isFinish;
    }

    @Override
    public void submitByType(int type) {
        if (type == SubmitPickTypeEnum.HANGPICK.getValue()) {
            //挂起拣货
            //是否商品下架
            if (getCurrenDownShelfGoodNum(currenShelf).size() != 0) {
                doDownShelf(getCurrenDownShelfGoodNum(currenShelf), SubmitPickTypeEnum.HANGPICK.getValue());
            } else {
                hangupWaveTask();
            }
        } else if (type == SubmitPickTypeEnum.KEEPPICK.getValue()) {
            //继续拣货
            if (getCurrenDownShelfGoodNum(currenShelf).size() != 0) {
                // 0 is passed as the follow-up type, so doDownShelf reaches setNextShelfData
                // whenever 0 matches none of the submit types it checks.
                doDownShelf(getCurrenDownShelfGoodNum(currenShelf), 0);
            } else {
                setNextShelfData();
            }
        } else if (type == SubmitPickTypeEnum.PRINTPICKED.getValue()) {
            // The amount here is qty minus offPiced for each row, whatever was counted, so a full
            // submit moves every row's remaining required quantity off the shelf.
            if (getDownShelfGoodNum(mRouteDoneList).size() != 0) {
                doDownShelf(getDownShelfGoodNum(mRouteDoneList), SubmitPickTypeEnum.PRINTPICKED.getValue());
            } else {
                updatePickingStatus(SubmitPickTypeEnum.PRINTPICKED.getValue());
            }
        } else if (type == SubmitPickTypeEnum.PICKED.getValue()) {
            if (getDownShelfGoodNum(mRouteDoneList).size() != 0) {
                doDownShelf(getDownShelfGoodNum(mRouteDoneList), SubmitPickTypeEnum.PICKED.getValue());
            } else {
                updatePickingStatus(SubmitPickTypeEnum.PICKED.getValue());
            }
        } else if (type == SubmitPickTypeEnum.PICKLESS.getValue() || type == SubmitPickTypeEnum.PRINTPICKLESS.getValue()) {
            // A partial submit is refused while the total picked across all rows is zero.
            if (isUnpickStatus()) {
                mView.showErrorMsgDialog("在允许少拣货条件下,如果未拣货,不允许强制拣货");
            } else {
                // Only the current row is transferred here; earlier rows had their counts
                // transferred in nextShelf before it moved past them.
                if (getCurrenDownShelfGoodNum(currenShelf).size() != 0) {
                    doDownShelf(getCurrenDownShelfGoodNum(currenShelf), type);
                } else {
                    updatePickingStatus(type);
                }
            }
        }
    }

    /**
     * @desc 是否未拣货状态
     */
    private boolean isUnpickStatus() {
        // Sums picked over all rows and reports whether the total is zero; an empty route list
        // counts as unpicked.
        int PickGoodsNum = 0;
        for (PickDetailReturnEntity item : mRouteDoneList) {
            PickGoodsNum += item.getPicked();
        }
        return PickGoodsNum == 0;
    }

    @Override
    public void backHandler() {
        boolean isStart = isStartPickedStatus(mRouteDoneList);
        mView.showBackDiaolog(isStart);
    }

    /**
     * @method 表示商品下架操作, type 下架后的操作
     */
    private void doDownShelf(List<ShelfSkuTransferRequestItemEntity> shelvesShelfEntities, final int type) {
        mView.setLoadingIndicator(true);
        ShelfPtypeTransferModel.ShelfSkuTransfer(Common.GetLoginInfo().getSelectStock().Id, BillSourceTypeEnum.StockOut_Wave,
                ShelfSkuTransferOperateTypeEnum.PutDown, mOrderDetail.getChildId(), mOrderDetail.getPickNumber(),
                shelvesShelfEntities, new IShelfPtypeTransferContract() {
                    @Override
                    public void onError(String errorCode, String errorDescription, String result) {
                        mView.setLoadingIndicator(false);
                        if (errorCode.equals("-72")) {
                            //下架大于库存
                            downShelfCountBeyond(result);
                            //判断下在当前操作
                            if (type == SubmitPickTypeEnum.PRINTPICKED.getValue() || type == SubmitPickTypeEnum.PICKED.getValue()
                                    || type == SubmitPickTypeEnum.PICKLESS.getValue() || type == SubmitPickTypeEnum.PRINTPICKLESS.getValue()) {
                                updatePickingStatus(type);
                            } else if (type == SubmitPickTypeEnum.HANGPICK.getValue()) {
                                hangupWaveTask();
                            } else {
                                setNextShelfData();
                            }
                        } else if (errorCode.equals("-60")) {
                            if (type == SubmitPickTypeEnum.HANGPICK.getValue()) {
                                // The current row's picked count falls back to offPiced, so the
                                // hang-up saves only what was actually transferred.
                                currenShelf.setPicked(currenShelf.getOffPiced());
                                hangupWaveTask();
                            } else {
                                mView.showErrorMsgDialog(getDownShelfFailSkuListTips(result));
                            }
                        } else {
                            mView.showErrorMsgDialog(errorDescription);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        mView.setLoadingIndicator(false);
                        // PICKED and PRINTPICKED sent qty minus offPiced for every row, so each
                        // row's offPiced becomes its qty.
                        if (type == SubmitPickTypeEnum.PRINTPICKED.getValue() || type == SubmitPickTypeEnum.PICKED.getValue()) {
                            for (PickDetailReturnEntity shelf : mRouteDoneList) {
                                shelf.setOffPiced(shelf.getQty());
                            }
                        } else {
                            // Other types sent only the current row's picked minus offPiced:
                            // picked 5 with offPiced 2 sends 3, and offPiced then becomes 5.
                            currenShelf.setOffPiced(currenShelf.getPicked());
                        }
                        // The follow-up matches the -72 error branch: the four submit types update
                        // the wave status, HANGPICK hangs up, and any other type shows the next
                        // row.
                        if (type == SubmitPickTypeEnum.PRINTPICKED.getValue() || type == SubmitPickTypeEnum.PICKED.getValue()
                                || type == SubmitPickTypeEnum.PICKLESS.getValue() || type == SubmitPickTypeEnum.PRINTPICKLESS.getValue()) {
                            updatePickingStatus(type);
                        } else if (type == SubmitPickTypeEnum.HANGPICK.getValue()) {
                            hangupWaveTask();
                        } else {
                            setNextShelfData();
                        }
                    }

                    @Override
                    public void onFinished() {
                        mView.setLoadingIndicator(false);
                    }
                });
    }

    /**
     * @method 下架数量超出时, 将失败商品标记为已全部下架拣满
     */
    private void downShelfCountBeyond(String result) {
        // Reads the failed SKU list from the Result field of the response JSON. Every route row
        // whose unitskuid matches a failed entry gets picked and offPiced set to qty, so no later
        // transfer includes it. Rows of that SKU on several shelves are all marked.
        ResultEntity resultEntity = JSON.parseObject(result, ResultEntity.class);
        List<DownShelfFailEntity> failEntityList = JSON.parseArray(resultEntity.Result, DownShelfFailEntity.class);
        for (DownShelfFailEntity failsku : failEntityList) {
            for (PickDetailReturnEntity shelf : mRouteDoneList) {
                if (failsku.getUnitskuid().equals(shelf.getUnitskuid())) {
                    shelf.setOffPiced(shelf.getQty());
                    shelf.setPicked(shelf.getQty());
                }
            }
        }
    }

    /**
     * @method 下架失败商品的信息提示
     */
    private String getDownShelfFailSkuListTips(String result) {
        // Builds the failure message from the server Msg. When the failed list is non-empty, it
        // adds one line per SKU with its name, stock quantity and reserved quantity. Each name
        // comes from the route row with the same unitskuid, and the last matching row wins.
        String errorMsg;
        ResultEntity resultEntity = JSON.parseObject(result, ResultEntity.class);
        List<DownShelfFailEntity> faillist = JSON.parseArray(resultEntity.Result, DownShelfFailEntity.class);
        if (faillist == null || faillist.size() == 0) {
            errorMsg = resultEntity.Msg;
        } else {
            for (DownShelfFailEntity failEntity : faillist) {
                for (PickDetailReturnEntity good : mRouteDoneList) {
                    if (failEntity.getUnitskuid().equals(good.getUnitskuid())) {
                        failEntity.setPtypename(good.getPtypefullname());
                    }
                }
            }
            errorMsg = resultEntity.Msg + "\n下架失败商品明细:\n";
            for (DownShelfFailEntity failEntity : faillist) {
                errorMsg = errorMsg + "商品名称:" + failEntity.getPtypename() + " 库存数量:" + failEntity.getUnitqty()
                        + " 占用数量:" + failEntity.getReserveunitqty() + "\n";
            }
        }

        return errorMsg;
    }

    @Override
    public void hangupWaveTask() {
        // Sends a hang-up for the wave id and child id with a fixed pickstatus value. Only a
        // Result of "true" saves the activity state and returns to the main page; any other result
        // shows a toast and leaves the screen as it is.
        HangupWaveRequest request = new HangupWaveRequest();
        request.setId(mOrderDetail.getId());
        request.setPickstatus("4");
        request.setChildid(mOrderDetail.getChildId());

        mView.setLoadingIndicator(true);
        mModel.hangupWaveTask(request, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
                mView.setLoadingIndicator(false);
                if (result.Result.equals("true")) {
                    MyApplication.getInstance().saveActiviyStateData();
                    mView.turnToMainPage();
                } else {
                    ToastUtil.show("挂起失败");
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                mView.showErrorMsg(errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });

    }

    /**
     * @method 更新状态
     */
    private void updatePickingStatus(final int type) {
        // Posts the detail list built by initUpdata. The success sound plays as soon as a response
        // arrives, before Result is checked. The print types then open the printer dialog with the
        // freight btype id, the order vchcodes and the pick number; the other types show the
        // server message.
        mView.setLoadingIndicator(true);
        mModel.updatePickingStatus(initUpdata(type), new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
                mView.setLoadingIndicator(false);
                MyApplication.getInstance().playSuccessSound();
                if (result.Result.equals("false")) {
                    mView.showErrorMsgDialog("提交失败");
                } else {
                    if (type == SubmitPickTypeEnum.PRINTPICKED.getValue() || type == SubmitPickTypeEnum.PRINTPICKLESS.getValue()) {
                        mView.showPrinterDialog(mOrderDetail.getFreightbtypeid(), getVchcode(mOrderDetail), mOrderDetail.getPickNumber());
                    } else {
                        mView.showUpdataPickDiaolog(result.Msg);
                    }
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                MyApplication.getInstance().playFailSound();
                mView.showErrorMsg(errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void cancelWave(final boolean isback) {
        // Cancels the wave by id and child id. When isback is false, success and failure both end
        // in showCancelWaveSuccess. When it is true, a Result of "false" or a failed request shows
        // the cancel-failed dialog instead.
        DistributionPickEntity entity = new DistributionPickEntity();
        entity.setId(mOrderDetail.getId());
        entity.setChildid(mOrderDetail.getChildId());

        mView.setLoadingIndicator(true);
        mModel.cancelWave(entity, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
                mView.setLoadingIndicator(false);
                if (!isback) {
                    mView.showCancelWaveSuccess();
                } else {
                    if (result.Result.equals("false")) {
                        mView.showAbondonWaveDialog("拣货任务", "取消拣货任务失败", "确定");
                    } else {
                        mView.showCancelWaveSuccess();
                    }
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                if (!isback) {
                    mView.showCancelWaveSuccess();
                } else {
                    mView.showErrorMsg(errorMsg);
                    mView.showAbondonWaveDialog("拣货任务", "取消拣货任务失败", "确定");
                }
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    /**
     * @method 获取当前商品的下架数量
     */
    private List<ShelfSkuTransferRequestItemEntity> getCurrenDownShelfGoodNum(PickDetailReturnEntity shelvesgoods) {
        // Returns at most one transfer item for the given row, of picked minus offPiced, taken
        // from the row's shelf into the stock-out temporary working area of the selected stock.
        // Picked 7 with offPiced 4 gives assqty 3; equal counts give an empty list.
        List<ShelfSkuTransferRequestItemEntity> offShelves = new ArrayList<>();

        if (shelvesgoods.getPicked() - shelvesgoods.getOffPiced() != 0) {
            ShelfSkuTransferRequestItemEntity offshelf = new ShelfSkuTransferRequestItemEntity();
            offshelf.setOnshelfid(new ShelfQueryModel().GetTempWokingAreaID(Common.GetLoginInfo().getSelectStock().Id, TempWorkingAreaEnum.StockOut));
            offshelf.setDownshelfid(shelvesgoods.getShelfid());
            offshelf.setSkuid(shelvesgoods.getSkuid());
            offshelf.setUnitskuid(shelvesgoods.getBaseunitskuid());
            offshelf.setAssqty(shelvesgoods.getPicked() - shelvesgoods.getOffPiced());
            offshelf.setBatchno(shelvesgoods.getBatchno());
            offshelf.setProducedate(shelvesgoods.getProducedate());
            offshelf.setExpirationdate(shelvesgoods.getExpirationdate());
            offShelves.add(offshelf);
        }

        return offShelves;
    }

    /**
     * @method 获取所有商品对应的下架数量
     */
    private List<ShelfSkuTransferRequestItemEntity> getDownShelfGoodNum(List<PickDetailReturnEntity> routedonelist) {
        // Returns one item per row that still has qty minus offPiced left, whatever its picked
        // count. A row with qty 10 and offPiced 4 sends 6; fully transferred rows are skipped.
        List<ShelfSkuTransferRequestItemEntity> alloffshelves = new ArrayList<>();

        for (PickDetailReturnEntity shelfgoods : routedonelist) {
            if (shelfgoods.getQty() - shelfgoods.getOffPiced() != 0) {
                ShelfSkuTransferRequestItemEntity offshelf = new ShelfSkuTransferRequestItemEntity();
                offshelf.setOnshelfid(new ShelfQueryModel().GetTempWokingAreaID(Common.GetLoginInfo().getSelectStock().Id, TempWorkingAreaEnum.StockOut));
                offshelf.setDownshelfid(shelfgoods.getShelfid());
                offshelf.setSkuid(shelfgoods.getSkuid());
                offshelf.setUnitskuid(shelfgoods.getBaseunitskuid());
                offshelf.setAssqty(shelfgoods.getQty() - shelfgoods.getOffPiced());
                offshelf.setBatchno(shelfgoods.getBatchno());
                offshelf.setProducedate(shelfgoods.getProducedate());
                offshelf.setExpirationdate(shelfgoods.getExpirationdate());
                alloffshelves.add(offshelf);
            }
        }

        return alloffshelves;
    }

    /**
     * Builds the status update for the wave. For partial submits, each merged SKU's transferred
     * total is shared out across matching order lines, in order. For full submits, every line is
     * marked as fully picked. Then one detail with a single batch entry is added per line whose
     * actual pick is not zero.
     */
    private UpdateWaveEntity initUpdata(int type) {
        UpdateWaveEntity updateWaveEntity = new UpdateWaveEntity();
        updateWaveEntity.setPickid(mOrderDetail.getId());
        updateWaveEntity.setChildpickid(mOrderDetail.getChildId());

        List<PickOrderDetailEntity> details = new ArrayList<>();

        if (type == SubmitPickTypeEnum.PICKLESS.getValue() || type == SubmitPickTypeEnum.PRINTPICKLESS.getValue()) {
            List<SkuListEntity> combineroute = getCombinePickSku(mRouteDoneList);

            for (SkuListEntity sku : combineroute) {
                for (PickOrderEntity order : mOrderDetail.getDetails()) {
                    for (SkuListEntity good : order.getWaveDetails()) {
                        if (sku.getBaseunitskuid().equals(good.getBaseunitskuid()) && sku.getBatchno().equals(good.getBatchno())
                                && sku.getProducedate().equals(good.getProducedate()) && sku.getExpirationdate().equals(good.getExpirationdate())) {
                            //相同的商品
                            if (sku.getAcutualpick() == 0) {
                                // Once the remaining total reaches 0, this break leaves only the
                                // current order's line loop; each later order is still visited and
                                // also breaks at its first matching line.
                                break;
                            } else {
                                if (sku.getAcutualpick() >= good.getQty()) {
                                    good.setAcutualpick(good.getQty());
                                    sku.setAcutualpick(sku.getAcutualpick() - good.getQty());
                                } else {
                                    good.setAcutualpick(sku.getAcutualpick());
                                    sku.setAcutualpick(0);
                                }
                            }
                        }

                    }
                }
            }
        } else {
            // Full submit: every order line's actual pick equals its qty, whatever was counted on
            // the shelves.
            for (PickOrderEntity order : mOrderDetail.getDetails()) {
                for (SkuListEntity good : order.getWaveDetails()) {
                    good.setAcutualpick(good.getQty());
                }
            }
        }

        // Actual picks are written onto the lines of mOrderDetail itself, and lines left at zero
        // produce no detail entry.
        for (PickOrderEntity order : mOrderDetail.getDetails()) {
            for (SkuListEntity good : order.getWaveDetails()) {
                if (good.getAcutualpick() != 0) {
                    PickOrderDetailEntity detail = new PickOrderDetailEntity();
                    detail.setVchcode(order.getVchcode());
                    detail.setQty(good.getAcutualpick());
                    detail.setSkuid(good.getSkuid());
                    detail.setPickingIndex(order.getPickingIndex());
                    List<CellBatchListEntity> batchlist = new ArrayList<>();
                    CellBatchListEntity batch = new CellBatchListEntity();
                    batch.setQty(good.getAcutualpick());
                    batch.setBatchno(good.getBatchno());
                    batch.setProducedate(good.getProducedate());
                    batch.setExpirationdate(good.getExpirationdate());
                    batchlist.add(batch);
                    detail.setBatchNos(batchlist);
                    details.add(detail);
                }
            }
        }

        updateWaveEntity.setDetails(details);

        return updateWaveEntity;
    }

    /**
     * @desc 是否开始拣货
     */
    private boolean isStartPickedStatus(List<PickDetailReturnEntity> shelfpicked) {
        // Returns true as soon as any row has a picked count above zero; an empty list gives
        // false.
        boolean isStart = false;
        for (PickDetailReturnEntity shelf : shelfpicked) {
            if (shelf.getPicked() > 0) {
                isStart = true;
                break;
            }
        }
        return isStart;
    }

    /**
     * @method 加载暂存数据
     */
    @Override
    public void loadHangDraft() {
        // Restores a hung-up task from the record stored under "hangedata". The saved order detail
        // goes through the same sort and merge as a fresh load, and the saved shelf list is loaded
        // as a draft, which clears the stored hang data. Any exception, such as a missing record,
        // returns silently, and finally always clears the loading indicator. The restored list
        // starts from row position, which is 0 on a new presenter.
        try {
            ComHangeRecordEntity record = (ComHangeRecordEntity) DataTransferHolder.getInstance().getData("hangedata");

            mView.setLoadingIndicator(true);

            PickHangeRecordEntity draft = JSON.parseObject(record.getDraft(), PickHangeRecordEntity.class);

            mOrderDetail = combineOrderSkuNum(orderPickDetail(draft.getOriderdetail()));

            loadPickShelfData(draft.getSingleshlefList(), true);
        } catch (Exception e) {
            return;
        } finally {
            mView.setLoadingIndicator(false);
        }
    }

    /**
     * @method 替换图片地址
     */
    private void replaceImageUrl(List<PickDetailReturnEntity> routeList) {
        // Copies the image URL from order lines onto every route row with the same base-unit SKU
        // id; when several order lines match, the last one wins. It reads mOrderDetail, so the
        // order detail must be set first.
        for (PickOrderEntity orderEntity : mOrderDetail.Details) {
            for (SkuListEntity orderGoods : orderEntity.getWaveDetails()) {
                for (PickDetailReturnEntity routeGoods : routeList) {
                    if (orderGoods.getBaseunitskuid().equals(routeGoods.getBaseunitskuid())) {
                        routeGoods.setImageurl(orderGoods.getImageurl());
                    }
                }
            }
        }
    }

    /**
     * Replaces the route list with the given rows. For draft data it clears the saved hang data of
     * the SINGPICK type. A null or empty list switches the view to its empty state; otherwise the
     * row at position becomes current.
     */
    private void loadPickShelfData(List<PickDetailReturnEntity> shelflist, boolean hangdata) {
        replaceImageUrl(shelflist);

        mRouteDoneList = shelflist;

        //处理暂存信息
        if (hangdata) {
            ComHangDataSaveHelper.clearHangData(HangeTypeEnum.SINGPICK);
        }

        if (mRouteDoneList == null || mRouteDoneList.size() == 0) {
            mView.changeStatusByEmptyRouted();
        } else {
            setNextShelfData();
        }
    }

    @Override
    public void getPickRoutedPlan() {
        // Reads the wave detail stored under "wavedetail", sorts and merges its orders into
        // mOrderDetail, then requests the route plan using the child id.
        PickDetailEntity orderdetail = (PickDetailEntity) DataTransferHolder.getInstance().getData("wavedetail");

        mOrderDetail = combineOrderSkuNum(orderPickDetail(orderdetail));

        //请求规划拣货信息
        getRoutedPlan(mOrderDetail.getChildId());
    }

    @Override
    public PickHangeRecordEntity getHangDraftData() {
        return Common.getCurrenPickHangData(null, mRouteDoneList, mOrderDetail, mOrderDetail.getId());
    }


    /**
     * @method 合并相同货架上的商品
     */
    private List<PickDetailReturnEntity> combineRoutePlanData(List<PickDetailReturnEntity> routedlist) {
        // Merges plan rows that share base-unit SKU, shelf id, batch, produce date and expiration
        // date into zero-quantity copies, then sums qty and unitqty into them. Rows of 2 and 3 for
        // the same SKU and batch on one shelf become one row of 5. It then copies isfillbatchno
        // from order lines with the same SKU, batch and dates; the last match wins.
        List<PickDetailReturnEntity> combineRouted = new ArrayList<>();
        for (PickDetailReturnEntity shelf : routedlist) {
            // The originals are compared against copies, so whether a repeated row is skipped
            // depends on how PickDetailReturnEntity defines equals.
            if (!combineRouted.contains(shelf)) {
                combineRouted.add(getConbimePickDetails(shelf));
            }
        }

        for (PickDetailReturnEntity shelf : combineRouted) {
            for (PickDetailReturnEntity shelf1 : routedlist) {
                //相对应的货架
                if (shelf.getBaseunitskuid().equals(shelf1.getBaseunitskuid()) && shelf.getShelfid().equals(shelf1.getShelfid())
                        && shelf.getBatchno().equals(shelf1.getBatchno()) && shelf.getProducedate().equals(shelf1.getProducedate())
                        && shelf.getExpirationdate().equals(shelf1.getExpirationdate())) {
                    shelf.setQty(shelf.getQty() + shelf1.getQty());
                    shelf.setUnitqty(shelf.getUnitqty() + shelf1.getUnitqty());
                }
            }
        }

        //获取最新是否要录入批次号
        for (PickOrderEntity order : mOrderDetail.Details) {
            for (SkuListEntity sku : order.getWaveDetails()) {
                for (PickDetailReturnEntity shelf : combineRouted) {
                    if (sku.getBaseunitskuid().equals(shelf.getBaseunitskuid()) && sku.getBatchno().equals(shelf.getBatchno())
                            && sku.getProducedate().equals(shelf.getProducedate()) && sku.getExpirationdate().equals(shelf.getExpirationdate())) {
                        shelf.setIsfillbatchno(sku.getIsfillbatchno());
                    }
                }
            }
        }

        return combineRouted;
    }

    /**
     * @desc 构建合并Shelf
     */
    private PickDetailReturnEntity getConbimePickDetails(PickDetailReturnEntity entity) {
        // Copies the display, shelf, batch and unit fields of a plan row with urate 1 and qty and
        // unitqty at 0 for summing. picked and offPiced are not set here, so they keep the new
        // object's defaults.
        PickDetailReturnEntity item = new PickDetailReturnEntity();
        item.setPropname2(entity.getPropname2());
        item.setPropname1(entity.getPropname1());
        item.setPtypename(entity.getPtypename());
        item.setImageurl(entity.getImageurl());
        item.setPtypecode(entity.getPtypecode());
        item.setPtypefullname(entity.getPtypefullname());
        item.setShelfstockassqty(entity.getShelfstockassqty());
        item.setShelfstockqty(entity.getShelfstockqty());
        item.setSkuid(entity.getSkuid());
        item.setStandard(entity.getStandard());
        item.setUnitskuid(entity.getUnitskuid());
        item.setUrate(1);
        item.setShelfarea(entity.getShelfarea());
        item.setShelfid(entity.getShelfid());
        item.setShelffullname(entity.getShelffullname());
        item.setBaseunitskuid(entity.getBaseunitskuid());
        item.setQty(0);
        item.setUnitqty(0);
        item.setBarcode(entity.getBarcode());
        item.setUnitskubarcode(entity.getUnitskubarcode());
        item.setBaseunitname(entity.getBaseunitname());
        item.setOrderNumber(entity.getOrderNumber());
        item.setBatchno(entity.getBatchno());
        item.setProducedate(entity.getProducedate());
        item.setExpirationdate(entity.getExpirationdate());
        item.setUnitinfos(entity.getUnitinfos());
        item.setProtectdays(entity.getProtectdays());
        return item;
    }

    /**
     * @desc 获取下一个商品数据
     */
    private void setNextShelfData() {
        // Shows the row at position as current, then getNextShelf moves position to the next short
        // row after it, so the next call shows that row. With picked/qty of [0/2, 1/1, 0/3] and
        // position 0, row 0 is current, the preview is row 2, and position becomes 2. If no short
        // row follows, position stays put and the same row is shown again. The route list must not
        // be empty.
        currenShelf = mRouteDoneList.get(position);
        PickDetailReturnEntity nextshelf = getNextShelf(mRouteDoneList, position);
        mView.changeNextBtnStatus(currenShelf, nextshelf, mOrderDetail, getPickCheckCode(mOrderDetail), getCurrenGoodsOrderNum(mOrderDetail, currenShelf.getSkuid()));
    }

    /**
     * @method 获取规划拣货合并的sku
     */
    private List<SkuListEntity> getCombinePickSku(List<PickDetailReturnEntity> shelfgoods) {
        // Turns route rows into SKU lines and merges rows with the same base-unit SKU, batch and
        // dates across shelves. It sums qty, unitqty, and offPiced into acutualpick. A SKU and
        // batch with offPiced 2 on one shelf and 3 on another gives acutualpick 5, which
        // initUpdata then shares out across order lines.
        List<SkuListEntity> skulist = new ArrayList<>();

        for (PickDetailReturnEntity shelfgood : shelfgoods) {
            SkuListEntity sku = new SkuListEntity();
            sku.setUnitqty(shelfgood.getUnitqty());
            sku.setBarcode(shelfgood.getBarcode());
            sku.setBaseunitskuid(shelfgood.getBaseunitskuid());
            sku.setImageurl(shelfgood.getImageurl());
            sku.setPropname1(shelfgood.getPropname1());
            sku.setPropname2(shelfgood.getPropname2());
            sku.setPtypecode(shelfgood.getPtypecode());
            sku.setSkuid(shelfgood.getSkuid());
            sku.setPtypefullname(shelfgood.getPtypefullname());
            sku.setStandard(shelfgood.getStandard());
            sku.setPtypename(shelfgood.getPtypename());
            sku.setBaseunitname(shelfgood.getBaseunitname());
            sku.setUnitskuid(shelfgood.getBaseunitskuid());
            sku.setUrate(shelfgood.getUrate());
            sku.setUnitskubarcode(shelfgood.getBarcode());
            sku.setBaseunitname(shelfgood.getBaseunitname());
            sku.setUnitname(shelfgood.getBaseunitname());
            sku.setBatchno(shelfgood.getBatchno());
            sku.setProducedate(shelfgood.getProducedate());
            sku.setExpirationdate(shelfgood.getExpirationdate());
            sku.setBaseunitqty(shelfgood.getQty());
            sku.setProtectdays(shelfgood.getProtectdays());
            sku.setUnitinfos(shelfgood.getUnitinfos());
            sku.setQty(shelfgood.getQty());
            skulist.add(sku);
        }

        List<SkuListEntity> combinesku = new ArrayList<>();
        for (SkuListEntity sku : skulist) {
            // Only entries that are added have qty and unitqty reset to 0 before the summing loop;
            // whether a repeated row is added depends on how SkuListEntity defines equals.
            if (!combinesku.contains(sku)) {
                sku.setQty(0);
                sku.setUnitqty(0);
                combinesku.add(sku);
            }
        }

        for (SkuListEntity sku : combinesku) {
            for (PickDetailReturnEntity originsku : shelfgoods) {
                if (sku.getBaseunitskuid().equals(originsku.getBaseunitskuid()) && sku.getBatchno().equals(originsku.getBatchno())
                        && sku.getProducedate().equals(originsku.getProducedate()) && sku.getExpirationdate().equals(originsku.getExpirationdate())) {
                    sku.setQty(sku.getQty() + originsku.getQty());
                    sku.setUnitqty(sku.getUnitqty() + originsku.getUnitqty());
                    sku.setAcutualpick(sku.getAcutualpick() + originsku.getOffPiced());
                }
            }
        }

        return combinesku;
    }

}
