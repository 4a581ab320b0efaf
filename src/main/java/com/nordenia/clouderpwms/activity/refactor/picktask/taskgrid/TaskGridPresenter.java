/*
 * Runs the pick screen for one shelf of a wave's pick route. It holds the goods rows of the
 * current shelf, applies scanned barcodes, shelf codes and typed counts to them, and spreads each
 * goods count over the order cells and, for goods with protect days, over their batches.
 * loadShelfDetail fills dataList from orderList and runs again on every shelf change; the scan,
 * input and batch-page handlers raise picked counts, and modifyUnpick then writes the shelf's
 * remaining count back into the shared orderList. Leaving a shelf goes through getDownShelfGoodNum
 * and doDownShelf, which send the picked but not yet put-down quantities to a shelf transfer call
 * whose callback commits or rolls back the counts and then opens mNextShelf or the shelf list.
 * initShelfInfo must run first, since the other methods read dataList, orderList, mShelfPosition
 * and mOrderDetail.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.taskgrid;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfquery.ShelfQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.IShelfPtypeTransferContract;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.ShelfPtypeTransferModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferOperateTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferRequestItemEntity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.BatchPageTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchEntity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.BatchStockInUseEntity;
import com.nordenia.clouderpwms.entity.DownShelfFailEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.HangupWaveRequest;
import com.nordenia.clouderpwms.entity.ReturnEntity.CellBatchListEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.PickDetailReturnEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.PickHangeRecordEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.GetSkuListEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.OrderIndexSkuQtyEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickRouteShowEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.SkuListEntity;
import com.nordenia.clouderpwms.entity.enums.BillSourceTypeEnum;
import com.nordenia.clouderpwms.entity.enums.TempWorkingAreaEnum;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.CommonType;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance serves one view and creates its own TaskGridModel, which is used for barcode
 * lookups and hang-up requests.
 */
public class TaskGridPresenter implements ITaskGridContract.Presenter {
    ITaskGridContract.View mView;
    ITaskGridContract.Model mModel;

    /**
     * 当前这一页显示的实体
     */
    private List<PickDetailReturnEntity> dataList = new ArrayList<>();
    /**
     * The whole pick route, one entry per shelf stop. initShelfInfo replaces it, its unPicked and
     * pick-state values are edited in place, and backShelfList hands it back through
     * DataTransferHolder under the key "picked".
     */
    public List<PickRouteShowEntity> orderList = new ArrayList<>();
    /*下个货位实体数据*/
    private PickRouteShowEntity mNextShelf;
    /**
     * Wave task detail read from DataTransferHolder in initShelfInfo. backShelfList takes the
     * put-down wave id and name from it, and the hang-up methods take its id, so those calls need
     * initShelfInfo to have run.
     */
    private PickDetailEntity mOrderDetail;
    /**
     * 当前货位在此订单货位集合中的索引
     */
    private int mShelfPosition;
    /**
     * Keeps getBarcodeInfo to one lookup at a time; it is cleared before the request and set again
     * in both Success and Failed.
     */
    private boolean canEnter = true;
    /**
     * Full name of the shelf last matched in loadShelfDetail, shown in the header next to
     * mNextShelf.
     */
    private String currenShelfName = "";

    /**
     * Keeps the view for all later callbacks and builds the model that getBarcodeInfo and
     * hangupWaveTask use.
     */
    public TaskGridPresenter(ITaskGridContract.View view) {
        mView = view;
        mModel = new TaskGridModel();
    }

    /**
     * Entry point for a shelf page: stores the route, builds the rows of the requested shelf, then
     * reads the wave detail that submit, back handling and hang-up depend on.
     */
    @Override
    public void initShelfInfo(List<PickRouteShowEntity> orderList, String shelfid) {
        this.orderList = orderList;
        loadShelfDetail(shelfid, orderList);
        mOrderDetail = (PickDetailEntity) DataTransferHolder.getInstance().getData("orderdetail");
    }

    /**
     * Rebuilds the page for one shelf id: collects that shelf's goods rows, applies the
     * first-entry rules of the current pick type, finds the next unfinished stop and pushes header
     * and list to the view.
     */
    @Override
    public void loadShelfDetail(String shelfid, List<PickRouteShowEntity> orderList) {
        // Rows are rebuilt from scratch on every shelf change, so nothing from the previous shelf
        // stays in dataList.
        if (dataList.size() != 0)
            dataList.clear();
        int i, j;
        // The whole route is scanned without breaking, so if several entries share the shelf id
        // all their goods are appended and mShelfPosition ends on the last of them.
        for (i = 0; i < orderList.size(); i++) {
            if (shelfid.equals(orderList.get(i).getShelfid())) {
                mShelfPosition = i;
                currenShelfName = orderList.get(i).getShelffullname();
                //按货品拣货和按货位拣货，货位对应所有商品都已经拣货
                if (Common.GetLoginInfo().getPickType().equals(CommonType.PICK_SHELF_AND_GOODS) && orderList.get(i).getUnPicked() == 0)
                    mView.setScanEditStatus("\u8bf7\u626b\u63cf/\u8f93\u5165\u4e0b\u4e2a\u8d27\u4f4d\u53f7", "");
                // In the shelf-and-goods and goods-only modes rows are taken as they are; any
                // other pick type falls through to the first-entry handling below.
                for (j = 0; j < orderList.get(i).getmGoodsList().size(); j++) {
                    //按商品拣货判断第一次进入拣货界面是否已拣
                    if (Common.GetLoginInfo().getPickType().equals(CommonType.PICK_SHELF_AND_GOODS) || Common.GetLoginInfo().getPickType().equals(CommonType.PICK_ONLY_GOODS)) {
                        dataList.add(orderList.get(i).getmGoodsList().get(j));
                        continue;
                    }
                    // Goods flagged isFirstPicked are shown fully picked on first entry: picked
                    // becomes the planned qty, the stop's unPicked is set to 0 as soon as any item
                    // carries the flag, and the flag is cleared so a later reload keeps whatever
                    // counts the picker changed.
                    if (orderList.get(i).getmGoodsList().get(j).isFirstPicked) {
                        //初始化进入拣货明细确认数是实际数
                        orderList.get(i).getmGoodsList().get(j).setPicked(orderList.get(i).getmGoodsList().get(j).getQty());
                        dataList.add(orderList.get(i).getmGoodsList().get(j));
                        orderList.get(i).setUnPicked(0);
                        orderList.get(i).getmGoodsList().get(j).isFirstPicked = false;
                        continue;
                    }
                    dataList.add(orderList.get(i).getmGoodsList().get(j));
                }
            }
        }
        // 按货位拣货 默认分配每个商品每个格子的实拣数
        if (Common.GetLoginInfo().getPickType().equals(CommonType.PICK_ONLY_SHELF)) {
            // In shelf-only mode each row's picked total is spread over its order cells at once,
            // so cell counts match the row counts before anything is put down.
            for (i = 0; i < dataList.size(); i++) {
                assignmentCell(i);
            }
        }
        // The next stop is searched from the current position onward with wrap-around. Null means
        // no other stop has goods left; nextShelfDetail then refuses to move, and the put-down
        // callback returns to the shelf list instead.
        mNextShelf = getNextShelfData(mShelfPosition, orderList);
        mView.setHeaderTitle(mNextShelf, currenShelfName);
        mView.showShelfGoodList(dataList);
    }

    /**
     * Routes a scanned code by the mode string. In the shelf-and-goods mode it is a goods barcode
     * while the current stop still has unpicked goods and a shelf code once the stop is done;
     * shelf-only always treats it as a shelf code, goods-only always as a barcode, and any other
     * mode string does nothing.
     */
    @Override
    public void operateModeChoice(String mode, String code, String waveid, String wavename) {
        switch (mode) {
            case "pick_shelf_and_goods":
                if (orderList.get(mShelfPosition).getUnPicked() != 0)
                    beginOrProOnlyGoodsMode(code, mode);
                else
                    proficientMode(code, waveid, wavename);
                break;
            case "pick_only_shelf":
                proficientMode(code, waveid, wavename);
                break;
            case "pick_only_goods":
                beginOrProOnlyGoodsMode(code, mode);
                break;
        }
    }

    /**
     * Opens the whole-row count dialog only when PDA quantity updates are disallowed and the row
     * is not a protect-days row under batch modification; every other combination returns without
     * a dialog. The dialog starts from the row's current picked count.
     */
    @Override
    public void inputHeaderCount(int section) {
        // 判断单品批次时录入
        if ((dataList.get(section).getProtectdays() > 0 && Common.getSystemConfigData().isAllowpdaupdateqty()) ||
                (dataList.get(section).getProtectdays() <= 0 && Common.getSystemConfigData().isAllowpdaupdateqty()) ||
                (dataList.get(section).getProtectdays() > 0 && Common.getSystemConfigData().isIsmodifybatch() && !Common.getSystemConfigData().isAllowpdaupdateqty()) ||
                (dataList.get(section).getProtectdays() > 0 && Common.getSystemConfigData().isIsmodifybatch() && Common.getSystemConfigData().isAllowpdaupdateqty()))
            return;
        // The barcode is added to the prompt only when the row has one.
        String hint = StringUtils.isNullOrEmpty(dataList.get(section).getBarcode()) ? "\u8bf7\u8f93\u5165\u914d\u8d27\u6570\u91cf" :
                "\u8bf7\u8f93\u5165\u914d\u8d27\u6570\u91cf(" + dataList.get(section).getBarcode() + ")";
        mView.showInputDialog(hint, dataList.get(section).getPicked() + "", section, 0, 0);
    }

    /**
     * Edits one order cell of a row. It goes on only when quantity updates are allowed for a row
     * without protect days, or when the row has protect days and either batch modification or
     * quantity updates are on.
     */
    @Override
    public void inputCellCount(int section, int position) {
        // 非单品不允许录入
        if (!(dataList.get(section).getProtectdays() <= 0 && Common.getSystemConfigData().isAllowpdaupdateqty()) && !(dataList.get(section).getProtectdays() > 0 && (Common.getSystemConfigData().isIsmodifybatch() || Common.getSystemConfigData().isAllowpdaupdateqty())))
            return;
        // A plain count dialog serves rows without protect days and protect-days rows with batch
        // modification off. Protect-days rows with batch modification on open the batch page
        // instead, where the cell's count is split across batches.
        if ((!(dataList.get(section).getProtectdays() > 0) && Common.getSystemConfigData().isAllowpdaupdateqty()) ||
                ((dataList.get(section).getProtectdays() > 0 && !Common.getSystemConfigData().isIsmodifybatch() && Common.getSystemConfigData().isAllowpdaupdateqty()))) {
            String hint = StringUtils.isNullOrEmpty(dataList.get(section).getBarcode()) ? "\u8bf7\u8f93\u5165\u914d\u8d27\u6570\u91cf" :
                    "\u8bf7\u8f93\u5165\u914d\u8d27\u6570\u91cf(" + dataList.get(section).getBarcode() + ")";
            mView.showInputDialog(hint, dataList.get(section).getPicked() + "", section, position, 1);
        } else {
            // The cell is addressed by its position within the row's order list, the same position
            // the batch page later hands back to combineCellBatchData.
            OrderIndexSkuQtyEntity orderindex = dataList.get(section).getOrderNumber().get(position);
            PTypeBatchPageEntity goodBatchs = new PTypeBatchPageEntity();
            goodBatchs.setUnitinfos(dataList.get(section).getUnitinfos());
            goodBatchs.setBaseunitname(dataList.get(section).getBaseunitname());
            goodBatchs.setTitle(dataList.get(section).getPtypefullname());
            goodBatchs.setPicUrl(dataList.get(section).getImageurl());
            goodBatchs.setSkuID(dataList.get(section).getSkuid());
            goodBatchs.setShelfID(dataList.get(section).getShelfid());
            goodBatchs.setTypeEnum(BatchPageTypeEnum.PickModify);
            // The page may take only what the cell still needs beyond what is already put down;
            // for example, a plan of 10 with 4 put down allows 6.
            goodBatchs.setNeedInputToatalCount(orderindex.getQty() - orderindex.getOffCount());
            goodBatchs.setSection(section);
            goodBatchs.setPosition(position);
            goodBatchs.setBatchList(new ArrayList<>());
            goodBatchs.setUnitinfos(dataList.get(section).getUnitinfos());
            goodBatchs.setPtypeid(dataList.get(section).getPtypeid());
            // The page is flagged as put down when the cell has picks and its put-down count has
            // reached the plan.
            if (orderindex.getPicked() != 0 && orderindex.getQty() == orderindex.getOffCount())
                goodBatchs.setDownShelf(true);
            else
                goodBatchs.setDownShelf(false);
            // Each batch offers picked minus already put down as its editable amount, and
            // combineCellBatchData adds the put-down count back when the page returns. Original
            // batches get order field 0 and added batches get 1.
            for (CellBatchListEntity cellbatch : orderindex.getBatchlist()) {
                PTypeBatchEntity pTypeBatchEntity = new PTypeBatchEntity();
                //已拣数默认实际配货数量
                pTypeBatchEntity.setCanInput(true);
                pTypeBatchEntity.setBatchNo(cellbatch.getBatchno());
                pTypeBatchEntity.setProduceDate(cellbatch.getProducedate());
                pTypeBatchEntity.setExpirationDate(cellbatch.getExpirationdate());
                pTypeBatchEntity.setShelfID(dataList.get(section).getShelfid());
                pTypeBatchEntity.setSkuID(dataList.get(section).getSkuid());
                pTypeBatchEntity.setUnitSkuID(dataList.get(section).getUnitskuid());
                pTypeBatchEntity.setUnitQty(cellbatch.getQty());
                if (cellbatch.isOrignalBatch())
                    pTypeBatchEntity.setOrderfield(0);
                else
                    pTypeBatchEntity.setOrderfield(1);
                pTypeBatchEntity.setQty(cellbatch.getQty());
                pTypeBatchEntity.setInputQty(cellbatch.getPicked() - cellbatch.getCelloffcount());
                goodBatchs.getBatchList().add(pTypeBatchEntity);
            }
            // The cell's planned batches are converted and passed along. buildPickTaskHasInputQty
            // then adds per-batch totals already claimed by the other cells of this shelf and SKU.
            goodBatchs.setOriginalBatchList(castToPtypeBatch(orderindex.getOriginalbatchlist()));
            buildPickTaskHasInputQty(goodBatchs, orderindex);
            mView.turnToBatchPage(goodBatchs);
        }
    }

    /**
     * 构建本单其他格子已录数
     *
     * @param goodBatchs 需要录入的数据
     * @param orderindex 本单当前格子数据
     */
    private void buildPickTaskHasInputQty(PTypeBatchPageEntity goodBatchs, OrderIndexSkuQtyEntity orderindex) {
        // The first pass collects each distinct batch, keyed by batch number, produce date and
        // expiration date, found in the current batch lists of any cell of the rows with this
        // page's shelf and SKU. The current cell's own batches are included.
        List<PTypeBatchEntity> tempBatchList = new ArrayList<>();
        for (PickDetailReturnEntity dataItem : dataList) {
            //只获取同货商和货位的其他编号的数量
            if (goodBatchs.getShelfID().equals(dataItem.getShelfid()) && goodBatchs.getSkuID().equals(dataItem.getSkuid())) {
                for (OrderIndexSkuQtyEntity orderItem : dataItem.getOrderNumber()) {
                    for (CellBatchListEntity cellOrgItem : orderItem.getBatchlist()) {
                        //避免重复添加批次
                        boolean hasExists = false;
                        for (PTypeBatchEntity itemBatch : tempBatchList) {
                            if (itemBatch.getBatchNo().equals(cellOrgItem.getBatchno()) && itemBatch.getProduceDate().equals(cellOrgItem.getProducedate()) && itemBatch.getExpirationDate().equals(cellOrgItem.getExpirationdate())) {
                                hasExists = true;
                                break;
                            }
                        }
                        if (!hasExists) {
                            PTypeBatchEntity batchEntity = new PTypeBatchEntity();
                            batchEntity.setSkuID(dataItem.getSkuid());
                            batchEntity.setShelfID(dataItem.getShelfid());
                            batchEntity.setBatchNo(cellOrgItem.getBatchno());
                            batchEntity.setExpirationDate(cellOrgItem.getExpirationdate());
                            batchEntity.setProduceDate(cellOrgItem.getProducedate());
                            tempBatchList.add(batchEntity);
                        }
                    }
                }
            }
        }

        // The second pass sums, for each collected batch, the planned qty from the other cells'
        // original batch lists and the picked qty from their current batch lists. Cells are told
        // apart by order index, so the current cell adds nothing; for example, two other cells
        // planning 3 and 2 of batch B, with 1 and 2 picked, give a plan of 5 and an input of 3.
        for (PTypeBatchEntity batchItem : tempBatchList) {
            double planCount = 0;
            double inputCount = 0;
            for (PickDetailReturnEntity dataItem : dataList) {
                if (goodBatchs.getShelfID().equals(dataItem.getShelfid()) && goodBatchs.getSkuID().equals(dataItem.getSkuid())) {
                    for (OrderIndexSkuQtyEntity orderItem : dataItem.getOrderNumber()) {
                        if (!orderindex.getOrderIndex().equals(orderItem.getOrderIndex())) {
                            // 首先获取其他订单在当前批次上的计划数量
                            for (CellBatchListEntity cellOrgItem : orderItem.getOriginalbatchlist()) {
                                if (batchItem.getBatchNo().equals(cellOrgItem.getBatchno()) && batchItem.getProduceDate().equals(cellOrgItem.getProducedate()) && batchItem.getExpirationDate().equals(cellOrgItem.getExpirationdate())) {
                                    planCount += cellOrgItem.getQty();
                                }
                            }
                            // 获取到其他订单在同批次上的录入数
                            for (CellBatchListEntity cellItem : orderItem.getBatchlist()) {
                                if (batchItem.getBatchNo().equals(cellItem.getBatchno()) && batchItem.getProduceDate().equals(cellItem.getProducedate()) && batchItem.getExpirationDate().equals(cellItem.getExpirationdate())) {
                                    inputCount += cellItem.getPicked();
                                }
                            }
                        }
                    }
                }
            }


            // One in-use entry is appended per collected batch, even when both sums are zero.
            BatchStockInUseEntity inUseEntity = new BatchStockInUseEntity();
            inUseEntity.setShelfID(goodBatchs.getShelfID());
            inUseEntity.setSkuID(goodBatchs.getSkuID());
            inUseEntity.setBatchNo(batchItem.getBatchNo());
            inUseEntity.setProduceDate(batchItem.getProduceDate());
            inUseEntity.setExpirationDate(batchItem.getExpirationDate());
            inUseEntity.setPlanQty(planCount);
            inUseEntity.setInputQty(inputCount);
            goodBatchs.getBatchStockInUseEntityList().add(inUseEntity);
        }

    }

    /**
     * Applies the header dialog's value; Long.parseLong throws NumberFormatException on empty,
     * decimal or non-numeric text. The value must lie between the row's current picked count and
     * its plan, so this dialog can only raise or keep the count; for example, picked 3 and plan 8
     * accept 3 to 8.
     */
    @Override
    public void inputHeaderCountOperate(int section, String input) {
        long inputNum = Long.parseLong(input);
        PickDetailReturnEntity item = dataList.get(section);
        if (inputNum < item.getPicked()) {
            mView.showTipsDialog("\u4e0d\u80fd\u5c11\u4e8e\u5df2\u62e3\u5546\u54c1\u6570\u91cf" + item.getPicked());
            return;
        } else if (inputNum > item.getQty()) {
            mView.showTipsDialog("\u6570\u91cf\u8d85\u51fa\u9700\u62e3\u6570\u91cf");
            return;
        } else {
            // The new total is spread over the cells by assignmentCell, which fills cells in order
            // until the increase is used up, and then the stop's unPicked in orderList is
            // refreshed.
            item.setPicked(inputNum);
            assignmentCell(section);
            mView.showShelfGoodList(dataList);
            modifyUnpick(Common.GetLoginInfo().getPickType());
        }
    }

    /**
     * Applies a count typed for one cell; parsing throws NumberFormatException on non-integer
     * text. The value must lie between the cell's put-down count and its plan, and the messages
     * show the last three characters of the order index.
     */
    @Override
    public void inputCountOperate(int section, int position, String input) {
        long inputNum = Long.parseLong(input);
        PickDetailReturnEntity item = dataList.get(section);
        OrderIndexSkuQtyEntity cell = dataList.get(section).getOrderNumber().get(position);
        if (inputNum < cell.getOffCount()) {
            mView.showMsgDialog("\u4e0d\u80fd\u5c11\u4e8e\u683c\u5b50" + cell.getOrderIndex().substring(cell.getOrderIndex().length() - 3) + "\u5df2\u62e3\u5546\u54c1\u6570\u91cf" + cell.getOffCount());
            return;
        } else if (inputNum > cell.getQty()) {
            mView.showMsgDialog("\u6570\u91cf\u8d85\u51fa\u683c\u5b50" + cell.getOrderIndex().substring(cell.getOrderIndex().length() - 3) + "\u9700\u62e3\u6570\u91cf");
            return;
        } else {
            //批次商品的录入数记到格子的第一个批次
            if (item.getProtectdays() > 0)
                cell.getBatchlist().get(0).setPicked(inputNum);
            // The row total is recomputed as the sum of its cells rather than changed by the
            // difference, so after this edit it matches the cells.
            cell.setPicked(inputNum);
            item.setPicked(getCellPickCount(item));
            mView.showShelfGoodList(dataList);
            modifyUnpick(Common.GetLoginInfo().getPickType());
        }
    }

    /**
     * Moves to mNextShelf. When something waits to be put down, loading is left to the put-down
     * callback, which reads mNextShelf itself; otherwise the next shelf loads at once. A finished
     * current stop first switches the scan prompt to barcode entry.
     */
    @Override
    public void nextShelfDetail(String waveid, String wavename) {
        if (mNextShelf == null) {
            mView.showTipsDialog("\u4e0b\u4e00\u4e2a\u8d27\u4f4d\u5bf9\u8c61\u672a\u8d4b\u503c");
            return;
        }
        if (orderList.get(mShelfPosition).getUnPicked() == 0)
            mView.setScanEditStatus("\u8bf7\u8f93\u5165\u5546\u54c1\u6761\u7801", "");
        if (getDownShelfGoodNum(dataList).size() != 0)
            doDownShelf(getDownShelfGoodNum(dataList), waveid, wavename);
        else
            loadShelfDetail(mNextShelf.getShelfid(), orderList);
    }

    /**
     * Finishes the shelf page. mNextShelf is not cleared here, so a successful put-down goes on to
     * the next stop when one exists and reaches the shelf list only when it is null; with nothing
     * to put down, backShelfList runs directly.
     */
    @Override
    public void submit(String waveid, String wavename) {
        if (getDownShelfGoodNum(dataList).size() != 0)
            doDownShelf(getDownShelfGoodNum(dataList), waveid, wavename);
        else
            backShelfList();
    }

    /**
     * Back navigation goes through backShelfList, so pending picks are put down before the page is
     * left.
     */
    @Override
    public void backHandle() {
        backShelfList();
    }

    /**
     * 处理按货位拣货
     *
     * @param code
     * @param waveid
     * @param wavename
     */
    private void proficientMode(String code, String waveid, String wavename) {
        // Handles a scanned shelf code, compared without regard to case. The current shelf is read
        // from the first row, so this relies on dataList holding at least one row.
        if (code.toUpperCase().equals(dataList.get(0).getShelffullname().toUpperCase())) {
            if (Common.GetLoginInfo().getPickType().equals(CommonType.PICK_SHELF_AND_GOODS))
                mView.setScanEditStatus("\u8bf7\u626b\u63cf/\u8f93\u5165\u4e0b\u4e2a\u8d27\u4f4d\u53f7", "");
            mView.showTipsDialog("\u5f53\u524d\u626b\u63cf\u8d27\u4f4d\u5df2\u5728\u9875\u9762\u5b58\u5728");
            return;
        }
        // The route is searched for the first stop whose full name matches. A finished stop is
        // refused, an unfinished one becomes the target, and no match leaves isStockExits false
        // for the message below.
        boolean isStockExits = false;
        for (int j = 0; j < orderList.size(); j++) {
            if (code.toUpperCase().equals(orderList.get(j).getShelffullname().toUpperCase())) {
                if (orderList.get(j).getUnPicked() == 0) {
                    mView.showTipsDialog("\u626b\u63cf\u8d27\u4f4d\u5df2\u7ecf\u62e3\u8d27\u5b8c\u6210");
                    return;
                } else {
                    if (Common.GetLoginInfo().getPickType().equals(CommonType.PICK_SHELF_AND_GOODS))
                        mView.setScanEditStatus("\u8bf7\u8f93\u5165\u5546\u54c1\u6761\u7801", "");
                    isStockExits = true;
                }
                // Pending picks are put down before leaving. The put-down callback then moves to
                // mNextShelf, set here to the scanned shelf.
                if (getDownShelfGoodNum(dataList).size() != 0) {
                    mNextShelf = orderList.get(j);
                    doDownShelf(getDownShelfGoodNum(dataList), waveid, wavename);
                } else
                    loadShelfDetail(orderList.get(j).getShelfid(), orderList);
                break;
            }
        }
        if (!isStockExits) {
            if (Common.GetLoginInfo().getPickType().equals(CommonType.PICK_SHELF_AND_GOODS))
                mView.setScanEditStatus("\u8bf7\u626b\u63cf/\u8f93\u5165\u4e0b\u4e2a\u8d27\u4f4d\u53f7", "");
            mView.showTipsDialog("\u5f53\u524d\u626b\u63cf\u8d27\u4f4d\u4e0d\u5b58\u5728");
            return;
        }
    }

    /**
     * 按商品拣货给维护进去
     *
     * @param code
     */
    private void beginOrProOnlyGoodsMode(String code, String mode) {
        // Handles a scanned goods barcode against the current rows, without regard to case. A
        // protect-days row under batch modification goes straight to the batch page; otherwise
        // each scan adds one unit to the first matching row that still has room, and full rows are
        // skipped, so a barcode shared by several rows fills them in turn.
        boolean goodsIsExists = false;
        boolean goodFilled = false;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getBarcode() != null && dataList.get(i).getBarcode().toUpperCase().equals(code.toUpperCase())) {
                if (dataList.get(i).getProtectdays() > 0 && Common.getSystemConfigData().isIsmodifybatch()) {
                    mView.setScanEditStatus("", "");
                    scanBatchGood(dataList.get(i), i);
                    return;
                } else {
                    goodsIsExists = true;
                    // goodFilled is set only when this unit makes picked equal the plan, for
                    // example picked 4 of 5. In goods-only mode setPickedFinished fills the row to
                    // its plan anyway, so the completion tip shows only when the row was exactly
                    // one short.
                    double goodsAddNum = 1;
                    if ((dataList.get(i).getPicked() + goodsAddNum) <= dataList.get(i).getQty()) {
                        if (dataList.get(i).getPicked() + goodsAddNum == dataList.get(i).getQty())
                            goodFilled = true;
                        setPickedFinished(mode, dataList.get(i), dataList.get(i).getPicked() + goodsAddNum);
                        // 按商品分配
                        assignmentCell(i);
                        mView.showShelfGoodList(dataList);
                        mView.setScanEditStatus("", "");
                        MyApplication.getInstance().playSuccessSound();
                        break;
                    }
                }
            }
        }
        // Unpicked is refreshed even when nothing changed. A barcode matching no row is looked up
        // on the server, which can map it to another unit of a listed goods; a barcode whose rows
        // are all full falls through without a message.
        modifyUnpick(mode);
        if (!goodsIsExists)
            getBarcodeInfo(code);
        else {
            if (goodFilled) pickStatusTips("\u8be5\u5546\u54c1\u62e3\u8d27\u5df2\u5b8c\u6210");
        }
    }

    /**
     * 按商品拣货时直接拣满，其他模式设为传入的已拣数量
     *
     * @param mode      拣货模式
     * @param goods     拣货商品
     * @param pickedNum 已拣数量
     */
    public void setPickedFinished(String mode, PickDetailReturnEntity goods, double pickedNum) {
        // Compares the literal mode string. Cells are not touched here, so callers follow with
        // assignmentCell.
        if ("pick_only_goods".equals(mode)) {
            double qty = goods.getQty();
            goods.setPicked(qty);
        } else {
            goods.setPicked(pickedNum);
        }
        //格子已拣设置，放在totatpick赋值那里面
    }

    /**
     * 拣货状态监测提示
     *
     * @param msg 提示内容
     */
    private void pickStatusTips(String msg) {
        // Used for refusals and completion notices alike: it plays the failure sound, shows the
        // message and resets the scan field.
        MyApplication.getInstance().playFailSound();
        mView.showTipsDialog(msg);
        mView.setScanEditStatus("", "");
    }

    /**
     * 本次拣货后未拣数量显示更新
     *
     * @param mode
     */
    private void modifyUnpick(String mode) {
        // Totals planned and picked over all rows of the current shelf and stores the difference
        // as the matching stop's unPicked; for example, plan 10 with 7 picked gives 3. The stop is
        // found by the first row's shelf full name, so dataList must hold a row, and only the
        // first matching stop is updated.
        int picked = 0;
        int origQty = 0;
        for (PickDetailReturnEntity shelf : dataList) {
            picked += shelf.getPicked();
            origQty += shelf.getQty();
        }
        for (PickRouteShowEntity order : orderList) {
            if (!dataList.get(0).getShelffullname().equals(order.getShelffullname()))
                continue;
            order.setUnPicked(origQty - picked);
            // In the shelf-and-goods mode the prompt follows the result: a finished stop asks for
            // the next shelf code, an unfinished one for a goods barcode.
            if (order.getUnPicked() == 0)
                if (mode.equals(CommonType.PICK_SHELF_AND_GOODS))
                    mView.setScanEditStatus("\u8bf7\u626b\u63cf/\u8f93\u5165\u4e0b\u4e2a\u8d27\u4f4d\u53f7", "");
            if (order.getUnPicked() != 0)
                if (mode.equals(CommonType.PICK_SHELF_AND_GOODS))
                    mView.setScanEditStatus("\u8bf7\u8f93\u5165\u5546\u54c1\u6761\u7801", "");
            break;
        }
    }

    /**
     * 商品录入订单各个格子实拣数 公式： 格子计划数量 < 格子实际拣货数Sum(格子总已拣) + 待分配数量， 则格子实拣数 = 格子实拣数 +
     * （格子计划数量 - 格子已拣数）； 否则 格子实拣数 + 待分配数量
     *
     * @param position
     */
    private void assignmentCell(int position) {
        // 获取商品实拣数
        double totalpick = dataList.get(position).getPicked();
        // 获取格子实拣总数
        double celltotalpicked = 0;
        // The amount to spread is the row's picked total minus what its cells already hold.
        for (OrderIndexSkuQtyEntity cell : dataList.get(position).getOrderNumber()) {
            celltotalpicked += cell.getPicked();
        }
        double pickdfinish = totalpick - celltotalpicked;
        // Cells are filled in list order, each taking the smaller of its remaining room and what
        // is left. For example, row picked 5 with cells planned 3 and 4 and nothing picked: the
        // first takes 3, leaving 2, and the second takes 2. Any excess beyond all cells' room
        // stays unplaced, and a negative difference is added whole to the first cell.
        if (pickdfinish != 0) {
            // 遍历订单的每个格子
            for (OrderIndexSkuQtyEntity cell : dataList.get(position).getOrderNumber()) {
                if ((cell.getQty() - cell.getPicked()) <= pickdfinish) {
                    pickdfinish -= (cell.getQty() - cell.getPicked());
                    cell.setPicked(cell.getPicked() + cell.getQty() - cell.getPicked());
                } else {
                    cell.setPicked(cell.getPicked() + pickdfinish);
                    pickdfinish = 0;
                }
            }
        }
        // For protect-days rows the cell count is copied into the cell's first batch only, so
        // every cell of such a row needs at least one batch entry; any other batches keep their
        // own counts.
        if (dataList.get(position).getProtectdays() > 0) {
            for (OrderIndexSkuQtyEntity cell : dataList.get(position).getOrderNumber()) {
                CellBatchListEntity batch = cell.getBatchlist().get(0);
                batch.setPicked(cell.getPicked());
            }
        }
    }

    /**
     * 获取当前货位顺序的下一个未拣完的货位信息
     *
     * @param index
     */
    private PickRouteShowEntity getNextShelfData(int index, List<PickRouteShowEntity> orderList) {
        // A route of one stop has no next stop. Otherwise the search runs forward from index+1 and
        // wraps to the start, skipping the current stop; for example, index 2 in a route of 5
        // checks 3, 4, 0, 1 and returns the first with unpicked goods, or null when all are done.
        if (orderList.size() == 1)
            return null;
        for (int j = index + 1; j < orderList.size(); j++) {
            if (orderList.get(j).getUnPicked() != 0) {
                return orderList.get(j);
            }
        }
        for (int j = 0; j < index; j++) {
            if (orderList.get(j).getUnPicked() != 0) {
                return orderList.get(j);
            }
        }
        return null;
    }

    /**
     * 接口校验带回商品条码信息
     *
     * @param code
     */
    private void getBarcodeInfo(String code) {
        // While a lookup is running, further scans are dropped, not queued.
        if (!canEnter)
            return;
        canEnter = false;
        mView.setLoadingIndicator(true);
        mModel.getGoodInfo(code, new IBaseModel.IRequestCallback<GetSkuListEntity>() {
            @Override
            public void Success(GetSkuListEntity result) {
                mView.setLoadingIndicator(false);
                canEnter = true;
                // An empty or missing result means the code is unknown; otherwise the returned SKU
                // units are matched against the rows.
                if (result.Result == null || result.Result.size() == 0) {
                    mView.setScanEditStatus("", "");
                    mView.showMsgDialog(code + "\u6ca1\u6709\u6b64\u5546\u54c1");
                } else
                    updateGoodsNum(result.Result, Common.GetLoginInfo().getPickType());

            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                mView.setScanEditStatus("", "");
                mView.showTipsDialog(errorMsg);
                canEnter = true;
            }

            // Completed only hides the indicator; canEnter is reset in Success and Failed.
            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    /**
     * 扫描带回商品条码更新检验
     *
     * @param content
     * @param mode
     */
    private void updateGoodsNum(List<SkuListEntity> content, String mode) {
        // Applies units resolved by the server: a unit matches a row by base-unit SKU and adds its
        // unit rate, so a rate of 12 on a row with 10 of 24 picked makes 22. A row without room
        // for the whole rate is skipped, and the first unit that fits ends both loops, so at most
        // one row changes per scan.
        boolean goodsIsExists = false;
        boolean goodsIsAdd = false;
        // 带回条码更新
        for (SkuListEntity skuListEntity : content) {
            boolean isBeyond = false;
            for (int j = 0; j < dataList.size(); j++) {
                if (skuListEntity.getBaseunitskuid().equals(dataList.get(j).getBaseunitskuid())) {
                    goodsIsExists = true;
                    double goodsAddNum = skuListEntity.getUrate();
                    if ((dataList.get(j).getPicked() + goodsAddNum) <= dataList.get(j).getQty()) {
                        if (dataList.get(j).getProtectdays() > 0 && Common.getSystemConfigData().isIsmodifybatch())
                            mView.setScanEditStatus("", "");
                        goodsIsAdd = true;
                        // The sum is cast to long, so a fractional total is truncated; in
                        // goods-only mode setPickedFinished fills the row to its plan instead.
                        setPickedFinished(mode, dataList.get(j), (long) (dataList.get(j).getPicked() + goodsAddNum));
                        assignmentCell(j);
                        mView.showShelfGoodList(dataList);
                        mView.setScanEditStatus("", "");
                        isBeyond = true;
                        MyApplication.getInstance().playSuccessSound();
                        break;
                    } else {
                        isBeyond = false;
                    }
                }
            }
            // 结束整个外层循环
            if (isBeyond)
                break;
        }
        // The messages tell apart an SKU absent from this shelf's rows and one whose matching rows
        // lack room for the unit.
        modifyUnpick(mode);
        if (!goodsIsExists) {
            pickStatusTips("\u8ba2\u5355\u4e2d\u672a\u5305\u542b\u8be5\u5546\u54c1");
        } else {
            if (goodsIsExists && !goodsIsAdd) {
                pickStatusTips("\u8be5\u5546\u54c1\u62e3\u8d27\u6570\u91cf\u5df2\u8d85\u8fc7\u6240\u9700\u6570\u91cf");
            }
        }
    }

    /**
     * 下架逻辑实现 1. 判断实拣数-已下架数不为0 2.
     * 遍历订单1的每个格子，实拣-已下架是否为0，是则继续遍历格子2，不是则放入集合中，遍历完上架变量是否为0，进行调用接口 3.
     * 根据返回结果更新格子已下架数
     */
    private List<ShelfSkuTransferRequestItemEntity> getDownShelfGoodNum(
            List<PickDetailReturnEntity> shelvesgoods) {
        // 创建下架商品、数量、格子上的集合
        List<ShelfSkuTransferRequestItemEntity> offshelves = new ArrayList<>();
        // Builds put-down items for every row whose picked count differs from its put-down count.
        // Each item moves the difference from the row's shelf to the stock-out temporary working
        // area of the logged-in stock, with the row's base-unit SKU as the unit SKU; any nonzero
        // difference, negative included, is sent.
        for (PickDetailReturnEntity goods : shelvesgoods) {
            // 1.判断实拣数-已下架数不为0
            if ((goods.getPicked() - goods.getOffPiced()) != 0) {
                // Protect-days rows are split per cell and per batch, and only batches whose
                // picked count differs from their put-down count are sent. Other rows send one
                // item carrying the row's own batch fields.
                if (goods.getProtectdays() > 0) {
                    for (OrderIndexSkuQtyEntity orderindex : goods.getOrderNumber()) {
                        if ((orderindex.getPicked() - orderindex.getOffCount()) != 0) {
                            for (CellBatchListEntity batch : orderindex.getBatchlist()) {
                                if ((batch.getPicked() - batch.getCelloffcount()) != 0) {
                                    ShelfSkuTransferRequestItemEntity offshelf = new ShelfSkuTransferRequestItemEntity();
                                    offshelf.setOnshelfid(new ShelfQueryModel().GetTempWokingAreaID(Common.GetLoginInfo().getSelectStock().Id, TempWorkingAreaEnum.StockOut));
                                    offshelf.setDownshelfid(goods.getShelfid());
                                    offshelf.setSkuid(goods.getSkuid());
                                    offshelf.setUnitskuid(goods.getBaseunitskuid());
                                    offshelf.setAssqty(batch.getPicked() - batch.getCelloffcount());
                                    offshelf.setBatchno(batch.getBatchno());
                                    offshelf.setProducedate(batch.getProducedate());
                                    offshelf.setExpirationdate(batch.getExpirationdate());
                                    offshelves.add(offshelf);
                                }
                            }
                        }
                    }
                } else {
                    ShelfSkuTransferRequestItemEntity offshelf = new ShelfSkuTransferRequestItemEntity();
                    offshelf.setOnshelfid(new ShelfQueryModel().GetTempWokingAreaID(Common.GetLoginInfo().getSelectStock().Id, TempWorkingAreaEnum.StockOut));
                    offshelf.setDownshelfid(goods.getShelfid());
                    offshelf.setSkuid(goods.getSkuid());
                    offshelf.setUnitskuid(goods.getBaseunitskuid());
                    offshelf.setAssqty(goods.getPicked() - goods.getOffPiced());
                    offshelf.setBatchno(goods.getBatchno());
                    offshelf.setProducedate(goods.getProducedate());
                    offshelf.setExpirationdate(goods.getExpirationdate());
                    offshelves.add(offshelf);
                }
            }
        }
        return offshelves;
    }

    /**
     * 作用：后台走下架，下架完前台回调接口
     *
     * @param shelvesShelfEntities
     */
    private void doDownShelf(List<ShelfSkuTransferRequestItemEntity> shelvesShelfEntities, String waveid, String wavename) {
        // Sends the items as a stock-out wave put-down under the given wave id and name. Local
        // counts change only in the callbacks, and the page shown afterwards is chosen from
        // mNextShelf, so callers set or clear mNextShelf before calling.
        mView.setLoadingIndicator(true);
        ShelfPtypeTransferModel.ShelfSkuTransfer(Common
                        .GetLoginInfo().getSelectStock().Id,
                BillSourceTypeEnum.StockOut_Wave, ShelfSkuTransferOperateTypeEnum.PutDown, waveid, wavename, shelvesShelfEntities, new IShelfPtypeTransferContract() {
                    @Override
                    public void onError(String errorCode, String errorDescription, String result) {
                        mView.setLoadingIndicator(false);
                        mView.setScanEditStatus("", "");
                        // With code -72 the failing SKUs are set to picked and put down at plan,
                        // and the page then moves on as on success, without committing the other
                        // rows' pending counts. With code -60 all pending picks are rolled back to
                        // their put-down counts and the failing SKUs are listed, and the page
                        // stays. Any other code only shows the description and leaves the counts
                        // pending.
                        if (errorCode.equals("-72")) {
                            overPlannedQuantityAssignment(result);
                            if (mNextShelf == null)
                                backShelfList();
                            else
                                loadShelfDetail(mNextShelf.getShelfid(), orderList);
                        } else if (errorCode.equals("-60")) {
                            lowerShelvesFail(false);
                            mView.showMsgDialog(getDownShelfFailSkuListTips(result));
                        } else
                            mView.showMsgDialog(errorDescription);
                    }

                    @Override
                    public void onSuccess(String result) {
                        mView.setLoadingIndicator(false);
                        mView.setScanEditStatus("", "");
                        // 更新数据
                        lowerShelvesFail(true);
                        // The page after a put-down is decided here rather than by the caller. It
                        // is mNextShelf when set, otherwise the shelf list.
                        if (mNextShelf == null)
                            backShelfList();
                        else
                            loadShelfDetail(mNextShelf.getShelfid(), orderList);
                    }

                    @Override
                    public void onFinished() {
                        mView.setLoadingIndicator(false);
                    }
                });
    }

    /**
     * -72错误码 ：
     * 作用：更新失败商品对应格子的实拣数量和已下架数量等于计划数量
     *
     * @param result
     */
    private void overPlannedQuantityAssignment(String result) {
        // The result text is parsed as a ResultEntity whose Result field holds a JSON array of
        // failed SKUs. Each row whose unit SKU matches is set to picked and put down equal to its
        // plan, cell by cell, while batch counts stay as they are.
        ResultEntity resultEntity = JSON.parseObject(result, ResultEntity.class);
        List<DownShelfFailEntity> faillist = JSON.parseArray(resultEntity.Result, DownShelfFailEntity.class);
        for (DownShelfFailEntity failsku : faillist) {
            for (PickDetailReturnEntity shelf : dataList) {
                if (failsku.getUnitskuid().equals(shelf.getUnitskuid())) {
                    shelf.setOffPiced(shelf.getQty());
                    shelf.setPicked(shelf.getQty());
                    for (OrderIndexSkuQtyEntity cell : shelf.getOrderNumber()) {
                        cell.setOffCount(cell.getQty());
                        cell.setPicked(cell.getQty());
                    }
                }
            }
        }
    }

    /**
     * -60错误码：下架失败商品明细
     *
     * @param result
     */
    private String getDownShelfFailSkuListTips(String result) {
        // Parses the result the same way as overPlannedQuantityAssignment; with no failed SKUs
        // only the server's Msg is returned.
        ResultEntity resultEntity = JSON.parseObject(result, ResultEntity.class);
        List<DownShelfFailEntity> faillist = JSON.parseArray(resultEntity.Result, DownShelfFailEntity.class);
        if (faillist == null || faillist.size() == 0)
            return resultEntity.Msg;
        // Goods names are attached by unit SKU from the current rows; an SKU with no matching row
        // keeps whatever name the server sent.
        for (DownShelfFailEntity failEntity : faillist) {
            for (PickDetailReturnEntity good : dataList) {
                if (failEntity.getUnitskuid().equals(good.getUnitskuid()))
                    failEntity.setPtypename(good.getPtypefullname());
            }
        }
        // One line per failed SKU follows the server message, giving name, stock quantity and
        // reserved quantity.
        String errorMsg = resultEntity.Msg + "\n\u4e0b\u67b6\u5931\u8d25\u5546\u54c1\u660e\u7ec6:\n";
        for (DownShelfFailEntity failEntity : faillist) {
            errorMsg += "\u5546\u54c1\u540d\u79f0:" + failEntity.getPtypename() + " \u5e93\u5b58\u6570\u91cf:"
                    + failEntity.getUnitqty() + " \u5360\u7528\u6570\u91cf:"
                    + failEntity.getReserveunitqty() + "\n";
        }
        return errorMsg;
    }

    /**
     * 下架结果处理
     */
    private void lowerShelvesFail(boolean issuccess) {
        // 更新实拣数到已下架数 | 已下架数更新到实拣数
        for (PickDetailReturnEntity goods : dataList) {
            // Only rows with a pending difference are touched. On success, picked counts become
            // put-down counts at row, cell and batch level; on failure the reverse happens and
            // unsent picks are discarded. For example, picked 7 with 4 put down becomes 7 and 7 on
            // success, or 4 and 4 on failure.
            if (((goods.getPicked() - goods.getOffPiced()) != 0)) {
                if (issuccess) {
                    goods.setOffPiced(goods.getPicked());
                    for (OrderIndexSkuQtyEntity cell : goods.getOrderNumber()) {
                        cell.setOffCount(cell.getPicked());
                        if (cell.getBatchlist() != null)
                            for (CellBatchListEntity batchListEntity : cell.getBatchlist()) {
                                batchListEntity.setCelloffcount(batchListEntity.getPicked());
                            }
                    }
                } else {
                    goods.setPicked(goods.getOffPiced());
                    for (OrderIndexSkuQtyEntity cell : goods.getOrderNumber()) {
                        cell.setPicked(cell.getOffCount());
                        if (cell.getBatchlist() != null)
                            for (CellBatchListEntity batchListEntity : cell.getBatchlist()) {
                                batchListEntity.setPicked(batchListEntity.getCelloffcount());
                            }
                    }
                }
            }
        }
    }

    /**
     * 有待下架商品时先下架，否则返回货位列表页
     */
    private void backShelfList() {
        // Pending picks are put down first with mNextShelf cleared, so the put-down callback comes
        // back here; after a success nothing is pending and this second pass leaves for the list.
        // The wave id and name come from mOrderDetail.
        if (getDownShelfGoodNum(dataList).size() != 0) {
            mNextShelf = null;
            doDownShelf(getDownShelfGoodNum(dataList), mOrderDetail.getChildId(), mOrderDetail.getPickNumber());
        } else {
            // A stop gets pick state false when its unPicked still equals its planned total and
            // true otherwise; for example, plan 6 with unPicked 6 gives false, while unPicked 2 or
            // 0 gives true.
            for (int i = 0; i < orderList.size(); i++) {
                int origin = 0;
                for (PickDetailReturnEntity item : orderList.get(i)
                        .getmGoodsList()) {
                    origin += item.getQty();
                }
                if (orderList.get(i).getUnPicked() == origin)
                    orderList.get(i).setPickState(false);
                else
                    orderList.get(i).setPickState(true);
            }
            // The edited route goes back to the list page through DataTransferHolder under the key
            // "picked".
            DataTransferHolder.getInstance().setData("picked", orderList);
            mView.backShelfListPage();
        }
    }

    // ---------------------------------------------挂起部分开始--------------------------------------------------

    /**
     * 当前草稿对象
     */
    @Override
    public PickHangeRecordEntity getHangDraftData() {
        // Builds the draft through Common from the route and the wave detail, passing null as the
        // second argument; it needs mOrderDetail, which is set in initShelfInfo.
        return Common.getCurrenPickHangData(orderList, null, mOrderDetail, mOrderDetail.getId());
    }

    @Override
    public void hangupWaveTask() {
        // Asks the model to hang up the task with the detail's id and pick status "4". A
        // successful call changes nothing locally, and a failure shows the server message.
        HangupWaveRequest request = new HangupWaveRequest();
        request.setId(mOrderDetail.getId());
        request.setPickstatus("4");
        mModel.hangupWaveTask(request, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {

            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showTipsDialog(errorMsg);
            }

            @Override
            public void Completed() {
                // Only Completed hides the loading indicator. Failed shows the error message.
                mView.setLoadingIndicator(false);
            }
        });
    }


    // ---------------------------------------------挂起部分结束--------------------------------------------------
    // ---------------------------------------------IBatchCallback--------------------------------------------------

    @Override
    public void combineCellBatchData(PTypeBatchPageEntity pTypeBatchPageEntity) {
        // Takes back the batch page's result for the cell named by its section and position;
        // nothing changes when the page returns no batch list.
        OrderIndexSkuQtyEntity orderindex = dataList.get(pTypeBatchPageEntity.getSection()).getOrderNumber().get(pTypeBatchPageEntity.getPosition());
        List<CellBatchListEntity> cellbatch = new ArrayList<>();
        if (pTypeBatchPageEntity.getBatchList() != null) {
            for (PTypeBatchEntity pTypeBatchEntity : pTypeBatchPageEntity.getBatchList()) {
                CellBatchListEntity batch = new CellBatchListEntity();
                batch.setBatchno(pTypeBatchEntity.getBatchNo());
                batch.setExpirationdate(pTypeBatchEntity.getExpirationDate());
                batch.setProducedate(pTypeBatchEntity.getProduceDate());
                batch.setQty(pTypeBatchEntity.getQty());
                batch.setPicked(pTypeBatchEntity.getInputQty());
                cellbatch.add(batch);
            }

            // Each returned batch takes its planned qty from the cell's original batch with the
            // same number and dates, or 0 when that batch was not planned, so typed values never
            // change plan figures.
            for (CellBatchListEntity batch : cellbatch) {
                boolean isExsit = false;
                for (CellBatchListEntity orignal : orderindex.getOriginalbatchlist()) {
                    if (batch.getBatchno().equals(orignal.getBatchno()) && batch.getProducedate().equals(orignal.getProducedate()) && batch.getExpirationdate().equals(orignal.getExpirationdate())) {
                        isExsit = true;
                        //录入只录入配货数，计划数不录入
                        batch.setQty(orignal.getQty());
                    }
                }
                if (!isExsit) {
                    batch.setQty(0);
                }
            }

            // Returned amounts are increments above what is already put down, so an existing
            // batch's picked becomes its put-down count plus the input; for example, 2 put down
            // and 3 entered gives 5. New batches are appended only when something was entered, and
            // existing batches missing from the result keep their counts.
            for (CellBatchListEntity batch : cellbatch) {
                boolean isExsit = false;
                for (CellBatchListEntity original : orderindex.getBatchlist()) {
                    if (batch.getBatchno().equals(original.getBatchno()) && batch.getProducedate().equals(original.getProducedate()) && batch.getExpirationdate().equals(original.getExpirationdate())) {
                        isExsit = true;
                        original.setPicked(original.getCelloffcount() + batch.getPicked());
                    }
                }
                if (!isExsit && batch.getPicked() != 0)
                    orderindex.getBatchlist().add(batch);
            }
            // The cell likewise becomes its put-down count plus the page's total input, and the
            // row total is rebuilt as the sum of its cells.
            orderindex.setPicked(orderindex.getOffCount() + pTypeBatchPageEntity.getActualInputTotalCount());
            List<OrderIndexSkuQtyEntity> ordernumlist = dataList.get(pTypeBatchPageEntity.getSection()).getOrderNumber();
            double picked = 0;
            for (OrderIndexSkuQtyEntity ordernum : ordernumlist) {
                picked += ordernum.getPicked();
            }
            dataList.get(pTypeBatchPageEntity.getSection()).setPicked(picked);
            modifyUnpick(Common.GetLoginInfo().getPickType());
            mView.showShelfGoodList(dataList);
        }
    }

    /**
     * 按商品拣货扫描商品进行录入
     *
     * @param shelfgood
     * @param section
     */
    private void scanBatchGood(PickDetailReturnEntity shelfgood, int section) {
        // Opens the batch page for a scanned protect-days row, picking the first cell whose picked
        // count has not reached its plan. The page is built as in inputCellCount, including the
        // other cells' per-batch claims.
        List<OrderIndexSkuQtyEntity> orderindexlist = shelfgood.getOrderNumber();
        PTypeBatchPageEntity goodBatchs = new PTypeBatchPageEntity();
        goodBatchs.setUnitinfos(shelfgood.getUnitinfos());
        goodBatchs.setBaseunitname(shelfgood.getBaseunitname());
        goodBatchs.setTitle(shelfgood.getPtypefullname());
        goodBatchs.setPicUrl(shelfgood.getImageurl());
        goodBatchs.setSkuID(shelfgood.getSkuid());
        goodBatchs.setShelfID(shelfgood.getShelfid());
        goodBatchs.setTypeEnum(BatchPageTypeEnum.PickModify);
        goodBatchs.setBatchList(new ArrayList<>());
        goodBatchs.setUnitinfos(shelfgood.getUnitinfos());
        goodBatchs.setPtypeid(shelfgood.getPtypeid());
        // Stays true only if every cell is already at plan, in which case the completion tip is
        // shown instead of the page.
        boolean isfillpick = true;
        for (int i = 0; i < orderindexlist.size(); i++) {
            if (orderindexlist.get(i).getPicked() == orderindexlist.get(i).getQty())
                continue;
            else {
                isfillpick = false;
                goodBatchs.setNeedInputToatalCount(orderindexlist.get(i).getQty() - orderindexlist.get(i).getOffCount());
                goodBatchs.setSection(section);
                goodBatchs.setPosition(i);
                for (CellBatchListEntity cellbatch : orderindexlist.get(i).getBatchlist()) {
                    PTypeBatchEntity pTypeBatchEntity = new PTypeBatchEntity();
                    //已拣数默认实际配货数量
                    pTypeBatchEntity.setCanInput(true);
                    pTypeBatchEntity.setBatchNo(cellbatch.getBatchno());
                    pTypeBatchEntity.setProduceDate(cellbatch.getProducedate());
                    pTypeBatchEntity.setExpirationDate(cellbatch.getExpirationdate());
                    pTypeBatchEntity.setShelfID(shelfgood.getShelfid());
                    pTypeBatchEntity.setSkuID(shelfgood.getSkuid());
                    pTypeBatchEntity.setUnitSkuID(shelfgood.getUnitskuid());
                    pTypeBatchEntity.setUnitQty(cellbatch.getQty());
                    pTypeBatchEntity.setInputQty(cellbatch.getPicked() - cellbatch.getCelloffcount());
                    if (cellbatch.isOrignalBatch())
                        pTypeBatchEntity.setOrderfield(0);
                    else
                        pTypeBatchEntity.setOrderfield(1);
                    pTypeBatchEntity.setQty(cellbatch.getQty());
                    goodBatchs.getBatchList().add(pTypeBatchEntity);
                }
                goodBatchs.setOriginalBatchList(castToPtypeBatch(orderindexlist.get(i).getOriginalbatchlist()));
                buildPickTaskHasInputQty(goodBatchs, orderindexlist.get(i));
                mView.turnToBatchPage(goodBatchs);
                break;
            }
        }
        if (isfillpick) {
            pickStatusTips("\u8be5\u5546\u54c1\u62e3\u8d27\u5df2\u5b8c\u6210");
        }
    }

    private List<PTypeBatchEntity> castToPtypeBatch(List<CellBatchListEntity> batchlist) {
        // Converts planned batches to page entries. Each gets order field 0 and its plan qty as
        // both qty and unit qty, with no shelf, SKU or input amount set.
        List<PTypeBatchEntity> pTypeBatchEntityList = new ArrayList<>();
        for (CellBatchListEntity cellbatch : batchlist) {
            PTypeBatchEntity pTypeBatchEntity = new PTypeBatchEntity();
            //已拣数默认实际配货数量
            pTypeBatchEntity.setCanInput(true);
            pTypeBatchEntity.setBatchNo(cellbatch.getBatchno());
            pTypeBatchEntity.setProduceDate(cellbatch.getProducedate());
            pTypeBatchEntity.setExpirationDate(cellbatch.getExpirationdate());
            pTypeBatchEntity.setUnitQty(cellbatch.getQty());
            pTypeBatchEntity.setOrderfield(0);
            pTypeBatchEntity.setQty(cellbatch.getQty());
            pTypeBatchEntityList.add(pTypeBatchEntity);
        }
        return pTypeBatchEntityList;
    }

    /**
     * 过滤修改的商品信息
     *
     * @param modifycelllist
     * @return
     */
    private List<OrderIndexSkuQtyEntity> getModifyGoods(List<OrderIndexSkuQtyEntity> modifycelllist) {
        // Copies each cell and both of its batch lists field by field into new objects, so changes
        // to the copies do not reach dataList. Copied planned batches carry only qty, dates and
        // batch number, while copied current batches also keep their picked and put-down counts.
        List<OrderIndexSkuQtyEntity> newcelllist = new ArrayList<>();
        for (OrderIndexSkuQtyEntity modifycell : modifycelllist) {
            OrderIndexSkuQtyEntity newcell = new OrderIndexSkuQtyEntity();
            newcell.setOffCount(modifycell.getOffCount());
            newcell.setQty(modifycell.getQty());
            newcell.setPicked(modifycell.getPicked());
            newcell.setSkuid(modifycell.getSkuid());
            newcell.setOrderIndex(modifycell.getOrderIndex());
            List<CellBatchListEntity> newOrignallbatchList = new ArrayList<>();
            for (CellBatchListEntity orignalbatch : modifycell.getOriginalbatchlist()) {
                CellBatchListEntity newOrignalbatch = new CellBatchListEntity();
                newOrignalbatch.setQty(orignalbatch.getQty());
                newOrignalbatch.setExpirationdate(orignalbatch.getExpirationdate());
                newOrignalbatch.setProducedate(orignalbatch.getProducedate());
                newOrignalbatch.setBatchno(orignalbatch.getBatchno());
                newOrignallbatchList.add(newOrignalbatch);
            }
            newcell.setOriginalbatchlist(newOrignallbatchList);
            List<CellBatchListEntity> newModifyBatchList = new ArrayList<>();
            for (CellBatchListEntity modifybatch : modifycell.getBatchlist()) {
                CellBatchListEntity newmodifybatch = new CellBatchListEntity();
                newmodifybatch.setQty(modifybatch.getQty());
                newmodifybatch.setExpirationdate(modifybatch.getExpirationdate());
                newmodifybatch.setProducedate(modifybatch.getProducedate());
                newmodifybatch.setBatchno(modifybatch.getBatchno());
                newmodifybatch.setPicked(modifybatch.getPicked());
                newmodifybatch.setCelloffcount(modifybatch.getCelloffcount());
                newModifyBatchList.add(newmodifybatch);
            }
            newcell.setBatchlist(newModifyBatchList);
            newcelllist.add(newcell);
        }
        return newcelllist;
    }

    /**
     * 获取格子录入的子批次拣货总数
     *
     * @param good 商品
     * @return 商品拣货数
     */
    private double getCellPickCount(PickDetailReturnEntity good) {
        // Sums the row's cell picks; inputCountOperate uses the result as the row total after a
        // cell edit.
        double totalpick = 0;
        for (OrderIndexSkuQtyEntity cell : good.getOrderNumber()) {
            totalpick += cell.getPicked();
        }
        return totalpick;
    }

    // ---------------------------------------------IBatchCallback--------------------------------------------------
}
