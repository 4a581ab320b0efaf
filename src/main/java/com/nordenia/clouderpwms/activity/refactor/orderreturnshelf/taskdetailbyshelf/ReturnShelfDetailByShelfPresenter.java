/*
 * Runs a return-to-shelf task screen that walks a route of shelf lines one at a time. The route
 * comes from route-plan results in initShelf or from a saved draft in initDraft. Each accepted
 * scan or typed count sets the current line's inputqty and then upserts a matching entry in
 * upShelfList. The field position is shared by getNextShelf and goNextShelf: the lookup writes the
 * index of the next unfinished line, and goNextShelf reads it to choose the new current line.
 * submitShelf drops zero-quantity entries and posts the rest as JSON, while getDraftData hands the
 * same live lists back for saving.
 */
package com.nordenia.clouderpwms.activity.refactor.orderreturnshelf.taskdetailbyshelf;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.goodsquery.GoodsQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.RoutePlanResultEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.orderreturnshelf.ReturnShelfsRequestEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.orderreturnshelf.ShelfDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ReturnShelfTaskDraftEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.orderretunshelf.ReturnShelfDetailEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.helper.check.SKUTypeCheck;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReturnShelfDetailByShelfPresenter implements IReturnShelfDetailByShelfContract.Presenter {

    /**
     * Receives every display update, including those made later from network callbacks.
     */
    IReturnShelfDetailByShelfContract.View                  mView;
    IReturnShelfDetailByShelfContract.Model                 mModel;
    /**
     * Task voucher codes, sent unchanged with both the shelf submit and the status update.
     */
    private String                                          vchcodes;

    /**
     * The route line being worked on. It stays null until a non-empty list is loaded, yet the
     * count, navigation and submit handlers dereference it without a check.
     */
    private ReturnShelfDetailEntity                        currenshelf;
    private List<ReturnShelfDetailEntity>                  shelflist;
    /**
     * Index of the next unfinished line as last found by getNextShelf; only that method writes it.
     */
    private int                                             position      = 0;
    /**
     * Entries to submit, one per base SKU and shelf, or per batch as well for batch-managed goods;
     * initDraft may replace the whole list.
     */
    private List<ShelfDetailEntity>                         upShelfList   = new ArrayList<>();


    public ReturnShelfDetailByShelfPresenter(IReturnShelfDetailByShelfContract.View view) {
        this.mView = view;
        this.mModel = new ReturnShelfDetailByShelfModel();
        this.shelflist = new ArrayList<>();
    }

    @Override
    public void initShelf(List<RoutePlanResultEntity> shelf, String vchcode) {
        // A null route gives an empty list; otherwise initShelfList copies each route-plan result
        // into a new detail entity.
        shelflist = shelf == null ? new ArrayList<ReturnShelfDetailEntity>() : initShelfList(shelf);
        vchcodes = vchcode;
        // Tests the input list rather than shelflist, which gives the same result because the
        // converted list has the same size.
        if(shelf == null || shelf.size() == 0){
            mView.showErrorMsgDialog("当前没有返架数据");
        }else {
            currenshelf = shelflist.get(0);
            mView.showShelfGoodDetail(currenshelf, getNextShelf(shelflist, 0) == null ? "" : getNextShelf(shelflist, 0).getShelffullname());
            mView.showUpShelfCount(currenshelf.getInputqty(), currenshelf.getQty());
        }
    }

    @Override
    public void initDraft(ReturnShelfTaskDraftEntity taskDraftEntity) {
        shelflist = taskDraftEntity.getRouteplan();
        vchcodes = taskDraftEntity.getVchcodes();
        upShelfList = taskDraftEntity.getUpShelfList();

        if(shelflist == null || shelflist.size() == 0){
            mView.showErrorMsgDialog("当前没有返架数据");
        }else {
            currenshelf = shelflist.get(0);
            mView.showShelfGoodDetail(shelflist.get(0), getNextShelf(shelflist, 0) == null ? "" : getNextShelf(shelflist, 0).getShelffullname());
            mView.showUpShelfCount(shelflist.get(0).getInputqty(), shelflist.get(0).getQty());
        }
    }

    @Override
    public void getGoodInfo(final String code) {
        mView.setLoadingIndicator(true);
        new GoodsQueryModel().getGoodsInfo(code, new IBaseModel.IRequestCallback<BaseSkuEntity>() {
            @Override
            public void Success(BaseSkuEntity result) {
                // No match reports the scanned code as unknown; exactly one match is applied at
                // once, and several are offered in a selection dialog instead.
                if(result == null || result.Result.size() == 0){
                    mView.showMessageInfo(code + "商品不存在");
                }else{
                    if(result.Result.size() == 1){
                        matchShelfGood(result.Result.get(0));
                    }else if(result.Result.size() > 1){
                        mView.showGoodsSelectDialog(result.Result);
                    }
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showMessageInfo(errorMsg);
            }

            @Override
            public void Completed() {
                // Runs whatever the outcome, so the input field is cleared and loading hidden
                // after both success and failure.
                mView.clearEditText();
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void matchShelfGood(BaseSkuDetailEntity good) {
        // Only the base-unit SKU id is compared, and each scan adds the scanned unit's urate.
        // Example: inputqty 4, urate 2, qty 6 gives 6 and is accepted; one more scan would make 8,
        // which exceeds 6 and is rejected with no change.
        if(currenshelf != null && currenshelf.getBaseunitskuid().equals(good.getBaseunitskuid())){
            if(currenshelf.getInputqty() + good.getUrate() > currenshelf.getQty()){
                mView.showMessageInfo("已上架数量不能超过可上架数量");
            }else {
                currenshelf.setInputqty(currenshelf.getInputqty() + good.getUrate());
                addUpShelfData();
                mView.showUpShelfCount(currenshelf.getInputqty(), currenshelf.getQty());
            }
        }else {
            mView.showMessageInfo("扫描商品不是当前商品");
        }
    }

    @Override
    public void updateGoodInputCount(String count) {
        // The typed count replaces inputqty rather than adding to it; a value above qty resets the
        // count to 0. Double.parseDouble throws NumberFormatException on non-numeric text.
        if (Double.parseDouble(count) > currenshelf.getQty()) {
            mView.showMessageInfo("已上架数量不能超过可上架数量");
            currenshelf.setInputqty(0);
        } else {
            currenshelf.setInputqty(Double.parseDouble(count));
        }
        // Either way the record follows the count shown; records left at 0 are dropped on submit.
        addUpShelfData();
    }

    @Override
    public void goNextShelf() {
        // Doubles are compared exactly, so the current line must be complete before moving on.
        if(currenshelf.getInputqty() != currenshelf.getQty()){
            mView.showMessageInfo("当前货位已上架数量必须等于可上架数量");
        }else {
            currenshelf = shelflist.get(position);
            // getNextShelf moves position, so it is looked up only once
            ReturnShelfDetailEntity nextshelf = getNextShelf(shelflist, position);
            mView.showShelfGoodDetail(currenshelf, nextshelf == null ? "" : nextshelf.getShelffullname());
            mView.showUpShelfCount(currenshelf.getInputqty(), currenshelf.getQty());
        }
    }

    @Override
    public void submitShelf() {
        // Only a short count on the current line blocks submission; other lines are not checked
        // here.
        if(currenshelf.getInputqty() < currenshelf.getQty()){
            mView.showMessageInfo("当前货位已上架数量必须等于可上架数量");
            return;
        }
        mView.setLoadingIndicator(true);

        // getUpShelfList removes zero-quantity entries from upShelfList itself, so a draft taken
        // afterwards lacks them too.
        List<ShelfDetailEntity> upshelfs = getUpShelfList();
        ReturnShelfsRequestEntity entity = new ReturnShelfsRequestEntity();
        entity.setVchcodes(vchcodes);
        // The warehouse id comes from the stock selected in the stored login info.
        entity.setKtypeId(Common.GetLoginInfo().getSelectStock().Id);
        entity.setFinish(true);
        entity.setDetails(JSON.toJSONString(upshelfs));
        mModel.submitShelf(entity, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
                mView.setLoadingIndicator(false);
                // Any code other than "0" hides loading but leaves the screen open with no
                // message.
                if(result.Code.equals("0")){
                    ToastUtil.show("返架成功");
                    mView.finishActivity(1);
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                ToastUtil.show(errorMsg);
                // A data value of "-100" closes the screen after the error toast, the same way a
                // successful submit does.
                if(data.equals("-100")){
                    mView.finishActivity(1);
                }
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void updateTaskStatus(int status) {
        mView.setLoadingIndicator(true);
        mModel.updateTaskStatus(vchcodes, status, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
                mView.setLoadingIndicator(false);
                if (result.Code.equals("0")) {
                    // Closes with 0, where a successful submit closes with 1.
                    mView.finishActivity(0);
                } else {
                    mView.showMessageInfo("修改返架任务状态失败");
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                mView.showMessageInfo(errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    /**
     * Upserts the entry for currenshelf. An existing entry matches on base SKU and shelf, and also
     * on batch number, produce date and expiration date when its protectdays marks a batch type.
     * Every match is overwritten with inputqty rather than added to, so repeated calls keep
     * entries in step with the count; with no match a new entry is appended.
     */
    private void addUpShelfData(){
        boolean isExsit = false;
        for(ShelfDetailEntity upshelf : upShelfList){
            // The batch test reads the existing entry's protectdays, not the current line's.
            if(SKUTypeCheck.isBatchPType(upshelf.getProtectdays())){
                if(upshelf.getBaseUnitSkuId().equals(currenshelf.getBaseunitskuid()) && upshelf.getShelfId().equals(currenshelf.getShelfid())
                        && upshelf.getBatchNo().equals(currenshelf.getBatchno()) && upshelf.getProducedate().equals(currenshelf.getProducedate())
                        && upshelf.getExpirationDate().equals(currenshelf.getExpirationdate())){
                    isExsit = true;
                    upshelf.setAssQty(currenshelf.getInputqty());
                    upshelf.setUnitSkuId(currenshelf.getUnitskuid());
                    upshelf.setBaseUnitSkuId(currenshelf.getBaseunitskuid());
                    upshelf.setShelfId(currenshelf.getShelfid());
                    upshelf.setQty(currenshelf.getInputqty());
                    upshelf.setBatchNo(currenshelf.getBatchno());
                    upshelf.setExpirationDate(currenshelf.getExpirationdate());
                    upshelf.setProtectdays(currenshelf.getProtectdays());
                    upshelf.setProducedate(currenshelf.getProducedate());
                }
            }else {
                // Non-batch entries match on SKU and shelf alone, so batch fields are left as they
                // were.
                if(upshelf.getBaseUnitSkuId().equals(currenshelf.getBaseunitskuid()) && upshelf.getShelfId().equals(currenshelf.getShelfid())){
                    isExsit = true;
                    upshelf.setAssQty(currenshelf.getInputqty());
                    upshelf.setUnitSkuId(currenshelf.getUnitskuid());
                    upshelf.setBaseUnitSkuId(currenshelf.getBaseunitskuid());
                    upshelf.setShelfId(currenshelf.getShelfid());
                    upshelf.setQty(currenshelf.getInputqty());
                }
            }
        }
        // Runs only when no entry matched, so each SKU and shelf combination gets at most one new
        // entry per call.
        if(!isExsit){
            ShelfDetailEntity upshelf = new ShelfDetailEntity();
            upshelf.setAssQty(currenshelf.getInputqty());
            upshelf.setUnitSkuId(currenshelf.getUnitskuid());
            upshelf.setBaseUnitSkuId(currenshelf.getBaseunitskuid());
            upshelf.setShelfId(currenshelf.getShelfid());
            upshelf.setQty(currenshelf.getInputqty());
            upshelf.setBatchNo(currenshelf.getBatchno());
            upshelf.setExpirationDate(currenshelf.getExpirationdate());
            upshelf.setProducedate(currenshelf.getProducedate());
            upshelf.setProtectdays(currenshelf.getProtectdays());
            upShelfList.add(upshelf);
        }
    }

    /**
     * Removes entries whose qty is exactly 0 from upShelfList in place and returns that same list,
     * not a copy.
     */
    private List<ShelfDetailEntity> getUpShelfList(){
        Iterator<ShelfDetailEntity> iterator = upShelfList.iterator();
        while (iterator.hasNext()) {
            ShelfDetailEntity batch = iterator.next();
            if(batch.getQty() == 0){
                iterator.remove();
            }
        }
        return upShelfList;
    }

    /**
     * Copies field by field into new detail objects, so edits to inputqty never touch the
     * route-plan results.
     */
    private List<ReturnShelfDetailEntity> initShelfList(List<RoutePlanResultEntity> routeshelflist){
        List<ReturnShelfDetailEntity> shelflist = new ArrayList<>();
        for(RoutePlanResultEntity shelf : routeshelflist){
            ReturnShelfDetailEntity shelfgood = new ReturnShelfDetailEntity();
            shelfgood.setBarcode(shelf.getBarcode());
            shelfgood.setBaseunitname(shelf.getBaseunitname());
            shelfgood.setBaseunitskuid(shelf.getBaseunitskuid());
            shelfgood.setBatchno(shelf.getBatchno());
            shelfgood.setExpirationdate(shelf.getExpirationdate());
            shelfgood.setImageurl(shelf.getImageurl());
            shelfgood.setProducedate(shelf.getProducedate());
            shelfgood.setProp1name(shelf.getProp1name());
            shelfgood.setProp2name(shelf.getProp2name());
            shelfgood.setProtectdays(shelf.getProtectdays());
            shelfgood.setPtypecode(shelf.getPtypecode());
            shelfgood.setPtypefullname(shelf.getPtypefullname());
            shelfgood.setPtypename(shelf.getPtypename());
            shelfgood.setQty(shelf.getQty());
            shelfgood.setSerialEnabled(shelf.isSerialEnabled());
            shelfgood.setShelfarea(shelf.getShelfarea());
            shelfgood.setShelffullname(shelf.getShelffullname());
            shelfgood.setShelfid(shelf.getShelfid());
            shelfgood.setShelfstockqty(shelf.getShelfstockqty());
            shelfgood.setSkuid(shelf.getSkuid());
            shelfgood.setStandard(shelf.getStandard());
            shelfgood.setUnitname(shelf.getUnit());
            shelfgood.setUnitqty(shelf.getUnitqty());
            shelfgood.setUnitskubarcode(shelf.getUnitskubarcode());
            shelfgood.setUnitskuid(shelf.getUnitskuid());
            shelfgood.setUrate(shelf.getUrate());
            shelfgood.setProtectdays(shelf.getProtectdays());
            shelflist.add(shelfgood);
        }
        return shelflist;
    }

    /**
     * Returns the first line after index whose inputqty is below qty and records its index in
     * position. It returns null for a null or empty list or when no such line remains, leaving
     * position unchanged.
     */
    private ReturnShelfDetailEntity getNextShelf(List<ReturnShelfDetailEntity> mRouteDoneList, int index) {
        if (mRouteDoneList == null || mRouteDoneList.size() == 0) {
            return null;
        }
        // Starting at index + 1 skips the line at index even when it is unfinished.
        for (int i = index + 1; i < mRouteDoneList.size(); i++) {
            if (mRouteDoneList.get(i).getInputqty() < mRouteDoneList.get(i).getQty()) {
                position = i;
                return mRouteDoneList.get(i);
            }
        }
        return null;
    }

    @Override
    public ReturnShelfTaskDraftEntity getDraftData() {
        // Packs the live shelflist and upShelfList references with vchcodes and a fixed
        // return-shelf type of 0; initDraft reads the same three values back.
        ReturnShelfTaskDraftEntity entity = new ReturnShelfTaskDraftEntity();
        entity.setRouteplan(shelflist);
        entity.setVchcodes(vchcodes);
        entity.setUpShelfList(upShelfList);
        entity.setReturnShelfType(0);
        return entity;
    }

}
