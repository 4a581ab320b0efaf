/*
 * Drives a put-away screen for transferred goods: it loads a pending list of goods lines, lets the
 * operator scan a target shelf and then goods barcodes, and records per-shelf quantities on each
 * line before submitting them as one transfer request. A shelf must be resolved by
 * getMoveInShelfInfo before goods are scanned, because getBarcodeInfo refuses to run while
 * currenShelf is null and the matching methods record quantities against that shelf. Scanned goods
 * go through matchTransferExistGoods, which adds quantity, while updateCurrenGoodCount overwrites
 * the quantity of the last matched goods on the current shelf. submitUpShelfData turns every
 * recorded shelf entry into a request item and, on a successful reply, deducts each line's picked
 * amount from its moved amount and clears its shelf entries.
 */
package com.nordenia.clouderpwms.activity.refactor.transfer.upshelf;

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
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;
import com.nordenia.clouderpwms.entity.TransferGoodsDetailEntity;
import com.nordenia.clouderpwms.entity.TransferUpShelfEntivity;
import com.nordenia.clouderpwms.entity.enums.BillSourceTypeEnum;
import com.nordenia.clouderpwms.entity.enums.TempWorkingAreaEnum;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps three pieces of state between calls: the pending list, the currently scanned shelf and the
 * base unit SKU id of the last matched goods.
 */
public class TransferUpShelfPresenter implements TransferUpShelfContract.Presenter {

    TransferUpShelfContract.View mView;
    TransferUpShelfContract.Model mModel;
    /**
     * Most methods loop over this list without a null check, so initUpShelfList must run before
     * them; getUpShelfGood alone tolerates null or empty.
     */
    private List<TransferGoodsDetailEntity> mUpShelfList;
    //当前选中的货位
    private ShelfEntity currenShelf;
    /**
     * An empty string means no goods line has been matched yet; only matchTransferExistGoods sets
     * it, and updateCurrenGoodCount refuses to run while it is empty.
     */
    private String currenGoodsBaseSkuid = "";

    public TransferUpShelfPresenter(TransferUpShelfContract.View mView) {
        this.mView = mView;
        mModel = new TransferUpShelfModel();
    }


    /*
    初始化待上架清单
     */
    @Override
    public void initUpShelfList() {
        // The list comes from the shared holder under the key "upshelf", and later methods modify
        // the entries of the list returned here.
        mUpShelfList = (List<TransferGoodsDetailEntity>) DataTransferHolder.getInstance().getData("upshelf");
        mView.showUpShelfList(mUpShelfList);
    }

    /*
    获取预入货位详细信息
     */
    @Override
    public void getMoveInShelfInfo(final String code) {
        mView.setLoadingIndicator(true);
        ShelfQueryModel shelfQueryModel = new ShelfQueryModel();
        // Looks up the scanned code among shelves of the logged-in user's selected stock, limited
        // to the listed working area kinds.
        shelfQueryModel.GetShelfList(Common.GetLoginInfo().getSelectStock().Id,
                new TempWorkingAreaEnum[]{TempWorkingAreaEnum.StockPick, TempWorkingAreaEnum.StockPrepare, TempWorkingAreaEnum.StockHot
                        , TempWorkingAreaEnum.StockIn, TempWorkingAreaEnum.StockOut, TempWorkingAreaEnum.StockPickBack, TempWorkingAreaEnum.StockSaleBack},
                "3", code, false, false, false, new IBaseModel.IRequestCallback<GetShelfEntiy>() {
                    @Override
                    public void Success(GetShelfEntiy content) {
                        // Only a result with exactly one shelf is accepted; null, empty and
                        // multiple matches all show the same message, clear the shelf field and
                        // play the fail sound.
                        if (content.Result == null) {
                            mView.showMsgDialog(code, "货位不存在，请重新扫描！");
                            mView.clearEditText(TransferScanType.MoveInShelfScan);
                            MyApplication.getInstance().playFailSound();
                        } else if (content.Result.size() == 0) {
                            mView.showMsgDialog(code, "货位不存在，请重新扫描！");
                            mView.clearEditText(TransferScanType.MoveInShelfScan);
                            MyApplication.getInstance().playFailSound();
                        } else if (content.Result.size() == 1) {
                            mView.setMoveInShelf(content.Result.get(0).getFullname().toUpperCase());
                            // A new scan replaces the current shelf, so quantities scanned
                            // afterwards are recorded against the new shelf.
                            currenShelf = content.Result.get(0);
                            MyApplication.getInstance().playSuccessSound();
                        } else {
                            mView.showMsgDialog(code, "货位不存在，请重新扫描！");
                            mView.clearEditText(TransferScanType.MoveInShelfScan);
                            MyApplication.getInstance().playFailSound();
                        }
                    }

                    @Override
                    public void Failed(String data, String errorMsg) {
                        // A failed request shows the error and clears the shelf field but plays no
                        // sound and leaves currenShelf unchanged.
                        mView.showMsgDialog("", errorMsg);
                        mView.clearEditText(TransferScanType.MoveInShelfScan);
                    }

                    @Override
                    public void Completed() {
                        // Completed hides the loading indicator after either outcome.
                        mView.setLoadingIndicator(false);
                    }
                });
    }


    /*
    获取商品详细信息
     */
    @Override
    public void getBarcodeInfo(final String code) {
        // Goods cannot be scanned before a shelf, because matched quantities are recorded against
        // currenShelf.
        if (currenShelf == null) {
            mView.showMsgDialog("", "请扫描或输入货位条码");
        } else {
            mView.setLoadingIndicator(true);
            GoodsQueryModel goodsQueryModel = new GoodsQueryModel();
            goodsQueryModel.getGoodsInfo(code, new IBaseModel.IRequestCallback<BaseSkuEntity>() {
                @Override
                public void Success(BaseSkuEntity result) {
                    // One match goes straight to list matching, passing the SKU's getUrate() value
                    // as the count to add; several matches are handed to the view's selection
                    // dialog; none shows a not-found message.
                    if (result != null && result.Result.size() != 0) {
                        if (result.Result.size() == 1) {
                            //结果只有1个商品，匹配商品是否存在于清单
                            matchTransferExistGoods(result.Result.get(0).getBaseunitskuid(), result.Result.get(0).getUrate());
                        } else if (result.Result.size() > 1) {
                            //结果多于1个商品，交给dialog进行选择操作
                            mView.showGoodsSelectDialog(result.Result);
                        }
                    } else {
                        mView.showMsgDialog(code, "商品不存在");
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

    /*
    匹配商品并计算上架数量是否超过需要上架数量
     */
    @Override
    public void matchTransferExistGoods(String baseunitskuid, double count) {
        // Finds the line with the same base unit SKU id; only the first matching line is updated,
        // because both the success path and the rejection exit the loop.
        boolean isExist = false;
        for (TransferGoodsDetailEntity gooddetail : mUpShelfList
                ) {
            if (gooddetail.getmBaseunitSkuid().equals(baseunitskuid)) {
                isExist = true;
                // For example, with picked 3 and moved 4, adding a count of 2 gives 5 > 4, so the
                // scan is rejected and nothing is recorded.
                if (gooddetail.getPicked() + count > gooddetail.getmMoved()) {
                    mView.showMsgDialog("", "当前商品扫描数量不能超过待上架数量");
                    return;
                } else {
                    //当前商品匹配到商品清单且上架数量没有超出移动数量，开始匹配此货位是否扫描过此商品
                    boolean isShelfExist = false;
                    List<TransferUpShelfEntivity> list;
                    // Creates the shelf list lazily so that a line's first scan can store an entry
                    // on it.
                    if (gooddetail.getShelflist() == null) {
                        list = new ArrayList<>();
                        gooddetail.setShelflist(list);
                    } else {
                        list = gooddetail.getShelflist();
                    }
                    for (TransferUpShelfEntivity shelf : list
                            ) {
                        // Shelf entries are keyed by shelf id, so repeated scans on the same shelf
                        // add up in one entry instead of creating duplicates.
                        if (shelf.getShelfid().equals(currenShelf.getId())) {
                            isShelfExist = true;
                            //当前货位扫描过此商品，累加上架数量
                            shelf.setOnShelfCount(shelf.getOnShelfCount() + count);
                            mView.showGoodDetail(gooddetail, shelf.getOnShelfCount());
                            break;
                        }
                    }
                    if (!isShelfExist) {
                        //不存在则添加一个shelf
                        TransferUpShelfEntivity shelf = new TransferUpShelfEntivity();
                        shelf.setShelfid(currenShelf.getId());
                        shelf.setOnShelfCount(count);
                        list.add(shelf);

                        mView.showGoodDetail(gooddetail, count);
                    }
                    // Remembers the matched line so that a quantity typed in afterwards is applied
                    // to it by updateCurrenGoodCount.
                    currenGoodsBaseSkuid = gooddetail.getmBaseunitSkuid();
                    break;
                }
            }
        }
        // The list is refreshed even when no line matched, before the not-found message is shown.
        mView.showUpShelfList(mUpShelfList);
        if (!isExist) {
            mView.showMsgDialog("", "当前扫描商品不在待上架清单中");
        }
    }

    /*
    将当前商品在当前货位的上架数量设为输入的数量
     */
    @Override
    public void updateCurrenGoodCount(String count) {
        // Empty input is ignored silently; any other input must parse as a double, which
        // Double.parseDouble requires.
        if (!count.equals("")) {
            if (currenGoodsBaseSkuid.equals("")) {
                mView.showMsgDialog("", "请扫描或输入商品条码");
            } else {
                for (TransferGoodsDetailEntity gooddetail : mUpShelfList
                        ) {
                    if (gooddetail.getmBaseunitSkuid().equals(currenGoodsBaseSkuid)) {
                        List<TransferUpShelfEntivity> shelfs;
                        if (gooddetail.getShelflist() == null) {
                            shelfs = new ArrayList<>();
                            gooddetail.setShelflist(shelfs);
                        } else {
                            shelfs = gooddetail.getShelflist();
                        }
                        // Sums the quantities already placed on the other shelves, because the
                        // current shelf's quantity is replaced rather than added.
                        double totalcount = 0;
                        for (TransferUpShelfEntivity shelf : shelfs
                                ) {
                            if (!shelf.getShelfid().equals(currenShelf.getId())) {
                                totalcount += shelf.getOnShelfCount();
                            }
                        }
                        // For example, with moved 5 and 3 placed on other shelves, entering 2
                        // gives 5, which is allowed, while entering 3 gives 6 and is rejected.
                        if (Double.parseDouble(count) + totalcount > gooddetail.getmMoved()) {
                            mView.showMsgDialog("", "当前商品扫描数量不能超过待上架数量");
                            return;
                        } else {
                            boolean isShelfExist = false;
                            for (TransferUpShelfEntivity shelf : shelfs
                                    ) {
                                if (shelf.getShelfid().equals(currenShelf.getId())) {
                                    isShelfExist = true;
                                    // The typed value replaces the current shelf's quantity
                                    // instead of adding to it.
                                    shelf.setOnShelfCount(Double.parseDouble(count));
                                    mView.showGoodDetail(gooddetail, Double.parseDouble(count));
                                    break;
                                }
                            }
                            if (!isShelfExist) {
                                TransferUpShelfEntivity shelf = new TransferUpShelfEntivity();
                                shelf.setShelfid(currenShelf.getId());
                                shelf.setOnShelfCount(Double.parseDouble(count));
                                shelfs.add(shelf);
                                mView.showGoodDetail(gooddetail, Double.parseDouble(count));
                            }
                            // Stops after the first line whose base unit SKU id matches.
                            break;
                        }
                    }
                }
                mView.showUpShelfList(mUpShelfList);
            }
        }
    }


    /*
    执行上架操作
     */
    @Override
    public void doUpShelf() {
        mView.setLoadingIndicator(true);
        // Sends every recorded shelf entry as a put-in transfer for the selected stock, tagged as
        // a PDA transfer bill source.
        ShelfPtypeTransferModel.ShelfSkuTransfer(Common.GetLoginInfo().getSelectStock().Id, BillSourceTypeEnum.PDA_Transfer, ShelfSkuTransferOperateTypeEnum.PutIn, "0", "", getUpShelfGood(), new IShelfPtypeTransferContract() {
            @Override
            public void onError(String errorCode, String errorDescription, String result) {
                mView.showMsgDialog(errorCode, errorDescription);
            }

            @Override
            public void onSuccess(String result) {
                ResultEntity resultEntity = JSON.parseObject(result, ResultEntity.class);
                // The reply is parsed as a ResultEntity, and a Code of "0" counts as success; any
                // other code shows the reply's Msg and leaves the list unchanged.
                if (resultEntity.Code.equals("0")) {
                    // what was put away leaves the list, so it is neither sent again nor blocks back
                    for (TransferGoodsDetailEntity good : mUpShelfList) {
                        // For example, a line with moved 10 and picked 4 is left with moved 6.
                        good.setmMoved(good.getmMoved() - good.getPicked());
                        if (good.getShelflist() != null) {
                            good.getShelflist().clear();
                        }
                    }
                    mView.showUpShelfList(mUpShelfList);
                    mView.showMsgDialog("", "上架成功");
                } else {
                    mView.showMsgDialog("", resultEntity.Msg);
                }
            }

            @Override
            public void onFinished() {
                // onFinished hides the loading indicator after either success or error.
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void submitUpShelfData() {
        // Builds the request items only to count them; nothing is submitted if no shelf entry
        // exists on any line.
        if (getUpShelfGood().size() == 0) {
            mView.showMsgDialog("", "当前还没有上架商品");
        } else {
            // If any line is not fully picked, the view's up-shelf dialog is shown instead of
            // submitting at once; doUpShelf runs directly only when every line is complete.
            if (!checkUpShelfPickedFinish()) {
                mView.showUpShelfDialog();
            } else {
                doUpShelf();
            }
        }
    }

    /**
     * Flattens the pending list into one request item per shelf entry, so one line placed on two
     * shelves produces two items.
     */
    private List<ShelfSkuTransferRequestItemEntity> getUpShelfGood() {
        List<ShelfSkuTransferRequestItemEntity> offShelves = new ArrayList<>();
        List<TransferGoodsDetailEntity> shelfgoods = this.mUpShelfList;
        if (shelfgoods == null || shelfgoods.size() == 0) {
            return offShelves;
        }

        for (TransferGoodsDetailEntity shelfgood : shelfgoods
                ) {
            if (shelfgood.getShelflist() != null) {
                for (TransferUpShelfEntivity shelf : shelfgood.getShelflist()
                        ) {
                    ShelfSkuTransferRequestItemEntity offshelf = new ShelfSkuTransferRequestItemEntity();
                    offshelf.setOnshelfid(shelf.getShelfid());
                    // The source of each item is the line's container id and the target is the
                    // scanned shelf, with the shelf entry's quantity as the amount.
                    offshelf.setDownshelfid(shelfgood.getContainid());
                    offshelf.setSkuid(shelfgood.getmSkuid());
                    offshelf.setUnitskuid(shelfgood.getmBaseunitSkuid());
                    offshelf.setAssqty(shelf.getOnShelfCount());
                    offShelves.add(offshelf);
                }
            }

        }

        return offShelves;
    }

    /**
     * Returns true only when moved equals picked on every line, and also when the list is empty.
     */
    private boolean checkUpShelfPickedFinish() {
        List<TransferGoodsDetailEntity> shelfgoods = this.mUpShelfList;
        for (TransferGoodsDetailEntity shelfgood : shelfgoods
                ) {
            if (shelfgood.getmMoved() != shelfgood.getPicked()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void backHandler() {
        boolean ispick = false;
        List<TransferGoodsDetailEntity> shelfgoods = this.mUpShelfList;
        for (TransferGoodsDetailEntity shelfgood : shelfgoods
                ) {
            // The back dialog is told whether any line has a nonzero picked amount.
            if (shelfgood.getPicked() != 0) {
                ispick = true;
            }
        }
        mView.showBackDialog(ispick);
    }


}
