/*
 * Drives a handheld screen that takes goods off a warehouse shelf into a scanned container,
 * keeping the whole session in one TransferShelfGoodListEntity. Scans must come in order: a
 * container, then the shelf to move goods out of, then product barcodes. Each barcode is matched
 * against the rows already picked on that shelf or, if new, checked against the shelf's stock
 * through the model. doCurrenShelfDown submits the picked rows as a put-down transfer; on success
 * they are merged into the container's transfer list and the shelf is reset for the next one. The
 * merged list is later handed to the up-shelf page through DataTransferHolder.
 */
package com.nordenia.clouderpwms.activity.refactor.transfer.downshelf;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.goodsquery.GoodsQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfquery.ShelfQueryModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.IShelfPtypeTransferContract;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.ShelfPtypeTransferModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferOperateTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferRequestItemEntity;
import com.nordenia.clouderpwms.activity.refactor.transfer.enums.TransferScanType;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.GetShelfEntiy;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GetGoodsStorageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.entity.TransferDownShelfFailEntity;
import com.nordenia.clouderpwms.entity.TransferGoodsDetailEntity;
import com.nordenia.clouderpwms.entity.TransferShelfGoodInfoEntity;
import com.nordenia.clouderpwms.entity.TransferShelfGoodListEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.entity.enums.BillSourceTypeEnum;
import com.nordenia.clouderpwms.entity.enums.TempWorkingAreaEnum;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;

import java.util.ArrayList;
import java.util.List;

public class TransferDownShelfPresenter  implements TransferDownShelfContract.Presenter{

    TransferDownShelfContract.View mView;

    TransferDownShelfContract.Model mModel;

    /**
     * Session state: the container (target), the move-out shelf (source), the rows picked on that
     * shelf but not yet submitted (current shelf goods), and the rows already taken down into the
     * container (transfer goods); the lists may be null until first filled.
     */
    private TransferShelfGoodListEntity mTransferDownShelf;

    /**
     * Builds its own model and an empty session entity, so the session lasts only as long as this
     * presenter.
     */
    public TransferDownShelfPresenter(TransferDownShelfContract.View view){

        mView = view;
        mModel = new TransferDownShelfModel();
        mTransferDownShelf = new TransferShelfGoodListEntity();

    }

    /**
     * Looks up a container by code. Switching is refused while the current container already has
     * picked or taken-down rows, and the input is reset to the existing container's full name so
     * the screen keeps matching the session.
     */
    @Override
    public void getContainerInfo(final String code) {

        //判断当前容器是否存在，且当前存在待上架商品
        if (mTransferDownShelf.getContainer() != null &&
                ((mTransferDownShelf.getTransfergoods() != null &&
                        mTransferDownShelf.getTransfergoods().size() != 0) ||
        (mTransferDownShelf.getCurrenshelfgoods() != null &&
                mTransferDownShelf.getCurrenshelfgoods().size() != 0))// 待下架
        ) {
            mView.showMsgDialog(
                    "",
                            "当前容器已有商品,不能切换容器");
            mView.setEditTextValue(mTransferDownShelf.getContainer().getFullname(),TransferScanType.ContainerScan);
            return;
        }

        mView.setLoadingIndicator(true);

        mModel.getContainerIndo(code, new IBaseModel.IRequestCallback<GetShelfEntiy>() {
            @Override
            public void Success(GetShelfEntiy content) {

                // A null or empty result means no usable container for the code; the input is
                // cleared for a rescan.
                if (content.Result == null || content.Result.size() == 0) {

                    mView.showMsgDialog(
                            code,
                            "没有此容器或已停用");

                    mView.clearEditText(TransferScanType.ContainerScan);

                    return;
                }

                // Only the first match is kept; unlike the shelf lookup, several results are not
                // rejected.
                mTransferDownShelf.setContainer(content.Result.get(0));

                mView.setEditTextValue(code,TransferScanType.ContainerScan);
            }

            @Override
            public void Failed(String data, String errorMsg) {

                mView.clearEditText(TransferScanType.ContainerScan);

                mView.showMsgDialog(code, errorMsg);
            }

            @Override
            public void Completed() {

                mView.setLoadingIndicator(false);
            }
        });
    }

    /**
     * Resolves a scanned code to the shelf goods are moved out of. A container is required first
     * because every submitted row uses it as its target.
     */
    @Override
    public void getMoveOutShelfInfo(final String code) {

        if (mTransferDownShelf.getContainer() == null) {

            mView.showMsgDialog(
                    "",
                    "请扫描或输入容器编号");

            mView.clearEditText(TransferScanType.ContainerScan);

            return;
        }

        mView.setLoadingIndicator(true);

        ShelfQueryModel shelfQueryModel = new ShelfQueryModel();
        // The query is limited to the selected stock and to the listed temporary working-area
        // kinds; the other arguments are passed through as given.
        shelfQueryModel.GetShelfList(
                Common.GetLoginInfo().getSelectStock().Id,
                new TempWorkingAreaEnum[]{
                        TempWorkingAreaEnum.StockPick,
                        TempWorkingAreaEnum.StockPrepare,
                        TempWorkingAreaEnum.StockHot,
                        TempWorkingAreaEnum.StockIn,
                        TempWorkingAreaEnum.StockOut,
                        TempWorkingAreaEnum.StockPickBack,
                        TempWorkingAreaEnum.StockSaleBack,
                },
                "3",
                code,
                false,
                false,
                false,
                new IBaseModel.IRequestCallback<GetShelfEntiy>() {
                    @Override
                    public void Success(GetShelfEntiy content) {

                        // A null result and a result that is not exactly one shelf end the same
                        // way: message, fail sound and cleared input.
                        if (content.Result == null) {
                            mView.showMsgDialog(
                                    code,
                                    "货位不存在，请重新扫描！");
                            mView.clearEditText(TransferScanType.MoveOutShelfScan);

                            MyApplication.getInstance().playFailSound();
                            return;
                        }

                        //只接受唯一匹配的货位
                        if (content.Result.size() == 0 || content.Result.size() > 1) {

                            mView.showMsgDialog(
                                    code,
                                    "货位不存在，请重新扫描！");
                            mView.clearEditText(TransferScanType.MoveOutShelfScan);

                            MyApplication.getInstance().playFailSound();
                            return;
                        }

                        mTransferDownShelf.setMoveoutshelf(content.Result.get(0));
                        // The field shows the shelf's full name upper-cased rather than the raw
                        // scan.
                        mView.setEditTextValue(content.Result.get(0).getFullname().toUpperCase(),TransferScanType.MoveOutShelfScan);
                        MyApplication.getInstance().playSuccessSound();
                    }

                    @Override
                    public void Failed(String data, String errorMsg) {
                        mView.showMsgDialog("", errorMsg);
                        mView.clearEditText(TransferScanType.MoveOutShelfScan);
                    }

                    @Override
                    public void Completed() {
                        mView.setLoadingIndicator(false);
                    }
                });
    }

    /**
     * Returns true only when a move-out shelf is set, it has picked rows, and code names a
     * different shelf, compared case-insensitively. For example, with shelf A-01 holding two
     * picked rows, scanning a-01 returns false, while B-02 returns true and asks the view to show
     * its tips for B-02.
     */
    @Override
    public boolean checkHasDownShelfData(String code) {

        if (mTransferDownShelf.getMoveoutshelf() == null
                || mTransferDownShelf.getCurrenshelfgoods() == null
                || mTransferDownShelf.getCurrenshelfgoods().size() == 0
                || mTransferDownShelf.getMoveoutshelf().getFullname().toLowerCase().equals(code.toLowerCase())){
            return false;
        }

        mView.clearShelfGoodTips(code);
        return true;
    }

    /**
     * Requires a move-out shelf. One barcode match goes straight to matchTransferExistGoods;
     * several matches go to the view's selection dialog.
     */
    @Override
    public void getBarcodeInfo(String code) {

        if (mTransferDownShelf.getMoveoutshelf() == null) {

            mView.showMsgDialog(
                    "",
                    "请扫描或输入移出货位条码");

            mView.clearEditText(TransferScanType.MoveOutShelfScan);

            return;
        }

        mView.setLoadingIndicator(true);

        GoodsQueryModel goodsQueryModel = new GoodsQueryModel();

        goodsQueryModel.getGoodsInfo(code,
                new IBaseModel.IRequestCallback<BaseSkuEntity>() {

                    @Override
                    public void Success(BaseSkuEntity result) {
                        if (result == null || result.Result == null ||
                                result.Result.size() == 0) {

                            mView.showMsgDialog(
                                    code,
                                    "商品不存在");

                            return;
                        }

                        if (result.Result.size() == 1) {

                            matchTransferExistGoods(result.Result.get(0));

                            return;
                        }

                        if (result.Result.size() > 1) {
                            mView.showGoodsSelectDialog(result.Result);
                            return;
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

    /**
     * Adds one scan of good to the picked rows, using the first row whose base unit SKU id equals
     * the good's. The scan adds the good's unit rate to that row's moved quantity unless the total
     * would pass the movable quantity. Example: movable 10, moved 8, unit rate 3 gives 11, so the
     * scan is refused and nothing changes; a unit rate of 2 makes the row 10. A good with no
     * matching row, or no list yet, is checked against shelf stock by getGoodsStorageInShelf.
     */
    @Override
    public void matchTransferExistGoods(BaseSkuDetailEntity good) {

        List<TransferShelfGoodInfoEntity> shelfgoodlist = mTransferDownShelf.getCurrenshelfgoods();

        if (shelfgoodlist != null) {

            boolean isExist = false;//是否存在同条规格

            for (TransferShelfGoodInfoEntity shelfgood : shelfgoodlist) {
                if (!shelfgood.getmBaseSkuid().equals(good.getBaseunitskuid())) {
                    continue;
                }
                isExist = true;
                if ((good.getUrate() + shelfgood.getmMoved()) > shelfgood.getmMovable()) {
                    mView.showMsgDialog(
                            "商品:" + good.getBarcode(),
                            "扫描移货数量大于该商品可移库存");
                    MyApplication.getInstance().playFailSound();
                    return;
                }
                shelfgood.setmMoved(shelfgood.getmMoved() + good.getUrate());//累加当前商品已移数量
                break;
            }

            if (!isExist) {
                getGoodsStorageInShelf(good);
                return;
            }

            // The barcode input is cleared only when a scan is accepted.
            mTransferDownShelf.setCurrenshelfgoods(shelfgoodlist);
            mView.showShelfGoodList(mTransferDownShelf.getCurrenshelfgoods());
            mView.clearEditText(TransferScanType.MoveOutGoodScan);
        } else {

            getGoodsStorageInShelf(good);
        }
    }

    /**
     * Asks the model for this SKU's stock on the move-out shelf. The movable quantity is stock
     * minus reserved on the first storage row whose unit SKU id equals the good's base unit SKU
     * id; for example, qty 12 with reserve 5 gives 7. If no row matches, it stays 0 and
     * updateGoodsCount reports zero stock.
     */
    private void getGoodsStorageInShelf(final BaseSkuDetailEntity goods) {

        mView.setLoadingIndicator(true);

        mModel.getGoodsStorageInShelf(
                goods.getSkuid(),
                mTransferDownShelf.getMoveoutshelf().getId(),
                new IBaseModel.IRequestCallback<GetGoodsStorageEntity>() {
                    @Override
                    public void Success(GetGoodsStorageEntity content) {

                        // No storage rows at all means the SKU is not on any shelf here, so
                        // nothing is added.
                        if (content.Result == null || content.Result.size() <= 0) {

                            mView.showMsgDialog(
                                    goods.getBarcode(),
                                    "该商品未在任何货位上,无法下架");

                            MyApplication.getInstance().playFailSound();
                            return;
                        }

                        double movableqty = 0;

                        for (GoodsStorage storage : content.Result) {

                            if (storage.getUnitskuid().
                                    equals(goods.getBaseunitskuid())) {

                                movableqty = storage.getQty() - storage.getReserveqty();// 当前库存-预占

                                break;
                            }
                        }

                        updateGoodsCount(goods, movableqty);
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

    /**
     * Creates a new picked row when movableqty covers one scan of the unit rate. Zero stock and a
     * unit rate above movableqty are both refused with a fail sound, leaving the list and the
     * input untouched. A negative movableqty (reserve above stock) passes the zero test and
     * reaches the second check.
     */
    private void updateGoodsCount(BaseSkuDetailEntity good, double movableqty) {


        List<TransferShelfGoodInfoEntity> shelfgoodlist = mTransferDownShelf.getCurrenshelfgoods();
        if (shelfgoodlist == null) {
            // A fresh list is stored on the entity only if a row is actually added to it.
            shelfgoodlist = new ArrayList<>();
        }

        if (movableqty == 0) {
            mView.showMsgDialog(good.getBarcode(),
                    "该商品在" + mTransferDownShelf.getMoveoutshelf().getFullname() + "货位上的库存为0");
            MyApplication.getInstance().playFailSound();
        } else if (good.getUrate() > movableqty) {
            mView.showMsgDialog(
                    "商品:" + good.getBarcode(),
                    "扫描移货数量大于该商品可移库存");
            MyApplication.getInstance().playFailSound();
        } else {
            // The row keeps the shelf id and name so combineDetailData can merge it by shelf and
            // base unit SKU. Moved starts at one unit rate, and movable caches the stock figure
            // that later scans and typed counts are checked against.
            TransferShelfGoodInfoEntity shelfgood = new TransferShelfGoodInfoEntity();
            shelfgood.setmShelfid(mTransferDownShelf.getMoveoutshelf().getId());
            shelfgood.setmShelfname(mTransferDownShelf.getMoveoutshelf().getFullname());
            shelfgood.setmBarcode(good.getBarcode());
            shelfgood.setmGoodTitle(good.getPtypefullname());
            shelfgood.setmGoodUrl(good.getImageurl());
            shelfgood.setmMoved(good.getUrate());
            shelfgood.setmMovable(movableqty);
            shelfgood.setmBaseSkuid(good.getBaseunitskuid());
            shelfgood.setmSkuid(good.getSkuid());
            shelfgood.setPropname1(good.getPropname1());
            shelfgood.setPropname2(good.getPropname2());
            shelfgood.setPtypecode(good.getPtypecode());
            shelfgood.setStandard(good.getStandard());
            shelfgoodlist.add(shelfgood);
            mTransferDownShelf.setCurrenshelfgoods(shelfgoodlist);
            mView.showShelfGoodList(mTransferDownShelf.getCurrenshelfgoods());

            mView.clearEditText(TransferScanType.MoveOutGoodScan);
        }
    }

    /**
     * The request list is rebuilt from the current rows on each call, so it is empty after a
     * successful submit until new scans arrive.
     */
    @Override
    public void doCurrenShelfDown() {

        if (getCurrenDownShelfGoodNum().size() == 0) {

            mView.showMsgDialog("", "当前货位没有下架商品");
            return;
        }

        mView.setLoadingIndicator(true);

        ShelfPtypeTransferModel.ShelfSkuTransfer(
                Common.GetLoginInfo().getSelectStock().Id,
                BillSourceTypeEnum.PDA_Transfer,
                ShelfSkuTransferOperateTypeEnum.PutDown,
                "0",
                "",
                getCurrenDownShelfGoodNum(),
                new IShelfPtypeTransferContract() {
                    @Override
                    public void onError(String errorCode, String errorDescription, String result) {

                        // For code "-60" the body's Result carries a JSON array of failed SKUs,
                        // which are shown with their names filled in. If that array is empty or
                        // cannot be used, the plain error message is shown instead.
                        if(errorCode.equals("-60")){
                            // Result inside the error body is itself a JSON string, hence the body
                            // is parsed first and that field is then parsed into fail entities.
                            List<TransferDownShelfFailEntity> skuqty =
                                    JSON.parseArray(JSON.parseObject(result).getString("Result"), TransferDownShelfFailEntity.class);

                            if(skuqty == null || skuqty.size() == 0) {
                                mView.showMsgDialog(
                                        errorCode,
                                        errorDescription);
                            }else {
                                mView.showDownShelfFailDialog(getDownShelfFailSku(skuqty));
                            }
                        }else {
                            mView.showMsgDialog(
                                    errorCode,
                                    errorDescription);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {

                        // A success callback can still carry a non-zero Code; only "0" merges the
                        // rows, otherwise the server's message is shown and the picked rows stay
                        // for another try.
                        ResultEntity resultEntity = JSON.parseObject(result, ResultEntity.class);

                        if (resultEntity.Code.equals("0")) {
                            mView.showMsgDialog("", "下架成功");

                            combineDetailData();
                        } else {

                            mView.showMsgDialog("", resultEntity.Msg);
                        }
                    }

                    @Override
                    public void onFinished() {
                        mView.setLoadingIndicator(false);
                    }
                }
        );
    }

    /**
     * Only a non-empty transfer list moves on. It is stored under the key "upshelf" for the next
     * page to read.
     */
    @Override
    public void goUpshelfPage() {

        if (mTransferDownShelf.getTransfergoods() == null ||
                mTransferDownShelf.getTransfergoods().size() == 0) {

            mView.showMsgDialog("", "没有上架数据");

            return;
        }

        DataTransferHolder.getInstance().setData("upshelf", mTransferDownShelf.getTransfergoods());
        mView.goUpShelfPage();
    }

    /**
     * Replaces, rather than adds to, the moved quantity of the row at postion, which indexes the
     * current picked list shown by the view. Counts above the row's movable quantity are refused.
     * Example: movable 7 and count 5 sets moved to 5 even if scans had reached 6.
     */
    @Override
    public void setInputCount(int postion, double count) {

        TransferShelfGoodInfoEntity shelfgood = mTransferDownShelf.getCurrenshelfgoods().get(postion);
        if (shelfgood.getmMovable() < count) {

            mView.showMsgDialog(
                    "",
                    "当前输入商品数量不能超过可移数量");
        } else {

            shelfgood.setmMoved(count);
            mView.showShelfGoodList(mTransferDownShelf.getCurrenshelfgoods());
        }
    }

    /**
     * Drops the move-out shelf and its picked rows, then runs the shelf lookup for code so the new
     * shelf takes the old one's place.
     */
    @Override
    public void clearShelfGood(String code) {

        mTransferDownShelf.setMoveoutshelf(null);
        mTransferDownShelf.getCurrenshelfgoods().clear();
        getMoveOutShelfInfo(code);//根据新的货位条码条件走查询流程
    }

    /**
     * Passes true to the back dialog when either list holds rows, that is, when leaving would
     * abandon picked or taken-down goods.
     */
    @Override
    public void backHandler() {

        if ((mTransferDownShelf.getTransfergoods() != null &&
                mTransferDownShelf.getTransfergoods().size() != 0) ||
                (mTransferDownShelf.getCurrenshelfgoods() != null &&
                mTransferDownShelf.getCurrenshelfgoods().size() != 0)) {

            mView.showBackDialog(true);
        } else {
            mView.showBackDialog(false);
        }
    }

    /**
     * Builds one request item per picked row: the container is the target shelf, the move-out
     * shelf is the source, and the row's moved quantity is the amount for its SKU and unit SKU.
     * Rows only exist after both a container and a move-out shelf were set, so both ids are
     * present when the loop runs.
     */
    private List<ShelfSkuTransferRequestItemEntity> getCurrenDownShelfGoodNum() {

        List<ShelfSkuTransferRequestItemEntity> offShelves = new ArrayList<>();

        List<TransferShelfGoodInfoEntity> shelfgoods =
                mTransferDownShelf.getCurrenshelfgoods();

        if (shelfgoods == null || shelfgoods.size() == 0) {
            return offShelves;
        }

        for (TransferShelfGoodInfoEntity shelfgood : shelfgoods) {

            ShelfSkuTransferRequestItemEntity offshelf = new ShelfSkuTransferRequestItemEntity();
            offshelf.setOnshelfid(mTransferDownShelf.getContainer().getId());
            offshelf.setDownshelfid(mTransferDownShelf.getMoveoutshelf().getId());
            offshelf.setSkuid(shelfgood.getmSkuid());
            offshelf.setUnitskuid(shelfgood.getmBaseSkuid());
            offshelf.setAssqty(shelfgood.getmMoved());

            offShelves.add(offshelf);
        }

        return offShelves;
    }

    /**
     * Folds the just-submitted rows into the container's transfer list, keyed by shelf id and base
     * unit SKU id. Example: the list holds SKU X from shelf S with 2 moved; submitting 3 more of X
     * from S makes it 5, while X from another shelf becomes a new entry. Afterwards the picked
     * rows and the move-out shelf are cleared, so the next goods need a new shelf scan.
     */
    private void combineDetailData() {

        List<TransferGoodsDetailEntity> gooddetail = mTransferDownShelf.getTransfergoods();
        if (gooddetail == null) {
            gooddetail = new ArrayList<>();
        }

        List<TransferShelfGoodInfoEntity> shelfgood = mTransferDownShelf.getCurrenshelfgoods();
        for (TransferShelfGoodInfoEntity shelf : shelfgood) {
            boolean isExsit = false;
            for (TransferGoodsDetailEntity good : gooddetail) {
                if (shelf.getmShelfid().equals(good.getmShelfid()) &&
                        shelf.getmBaseSkuid().equals(good.getmBaseunitSkuid())) {
                    isExsit = true;
                    good.setmMoved(good.getmMoved() + shelf.getmMoved());//叠加商品移货数量
                    break;
                }
            }
            if (!isExsit) {
                TransferGoodsDetailEntity detail = new TransferGoodsDetailEntity();
                detail.setmMoved(shelf.getmMoved());
                detail.setmShelf(shelf.getmShelfname());
                detail.setmBaseunitSkuid(shelf.getmBaseSkuid());
                detail.setmBarcode(shelf.getmBarcode());
                detail.setmGoodTitle(shelf.getmGoodTitle());
                detail.setmGoodUrl(shelf.getmGoodUrl());
                detail.setmShelfid(shelf.getmShelfid());
                detail.setmSkuid(shelf.getmSkuid());
                detail.setPropname1(shelf.getPropname1());
                detail.setPropname2(shelf.getPropname2());
                detail.setPtypecode(shelf.getPtypecode());
                detail.setStandard(shelf.getStandard());
                // Each new entry also records the current container id.
                detail.setContainid(mTransferDownShelf.getContainer().getId());
                gooddetail.add(detail);
            }
        }

        mTransferDownShelf.getCurrenshelfgoods().clear();//清空当前货位上商品
        mTransferDownShelf.setMoveoutshelf(null);
        mView.showGoodDetailList(gooddetail);
    }

    /**
     * Fills in each failed entry's goodname from the picked row with the same base unit SKU id,
     * changing the parsed entries in place. When several rows match, the last one's title is kept,
     * and entries with no match keep their name as parsed.
     */
    private List<TransferDownShelfFailEntity> getDownShelfFailSku(List<TransferDownShelfFailEntity> faillist){

        List<TransferShelfGoodInfoEntity> currenshelfgoods =
               mTransferDownShelf.getCurrenshelfgoods();

        for (TransferDownShelfFailEntity failgood : faillist){
                for (TransferShelfGoodInfoEntity good : currenshelfgoods) {
                    if (failgood.getUnitskuid().equals(good.getmBaseSkuid())) {
                        failgood.setGoodname(good.getmGoodTitle());
                    }
                }
        }

        return faillist;
    }
}
