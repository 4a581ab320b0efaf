/*
 * Defines the contract between the transfer up-shelf screen and its presenter. The activity
 * implements View and forwards scans, clicks and typed counts to the Presenter methods, and the
 * presenter reports results back through View calls. Model adds nothing to the base model
 * interface.
 */
package com.nordenia.clouderpwms.activity.refactor.transfer.upshelf;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.activity.refactor.transfer.enums.TransferScanType;
import com.nordenia.clouderpwms.entity.TransferGoodsDetailEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

public class TransferUpShelfContract {
    /**
     * Each method is a rendering or dialog request the presenter makes; TransferUpShelfActivity
     * implements all of them.
     */
    interface View extends IBaseView<Presenter> {
        /**
         * 显示数据列表
         * @param goodList
         */
        void showUpShelfList(List<TransferGoodsDetailEntity> goodList);

        /**
         * 清除输入框
         * @param type
         */
        void clearEditText(TransferScanType type);

        /**
         * 设置移库目标库位
         * @param shelfName
         */
        void setMoveInShelf(String shelfName);

        /**
         * 显示选择商品对话框
         * @param goodsList
         */
        void showGoodsSelectDialog(List<BaseSkuDetailEntity> goodsList);

        /**
         *显示商品详情
         * @param detail
         * @param currentShelfPicked 当前库位拣配数量
         */
        void showGoodDetail(TransferGoodsDetailEntity detail,double currentShelfPicked);

        /**
         * 显示部分移出数量上架 对话框
         */
        void showUpShelfDialog();

        /**
         * 显示返回提示对话框
         * @param isPick
         */
        void showBackDialog(boolean isPick);

        /**
         * TransferUpShelfActivity does not define this method itself, so it must come from its
         * base class to satisfy this interface.
         */
        void showMsgDialog(String title,String msg);
    }

    /**
     * The activity calls getMoveInShelfInfo or getBarcodeInfo according to the focused field,
     * matchTransferExistGoods from the goods selection dialog, and updateCurrenGoodCount with the
     * unparsed text of the count field.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 查询移库目标库位对应上架数据
         * @param shelfCode 目标库位编码
         */
        void getMoveInShelfInfo(String shelfCode);

        /**
         * 根据商品库存条码获取商品详细信息
         * @param barCode
         */
        void getBarcodeInfo(String barCode);

        /**
         * 匹配当前库位物料
         * @param productNumber
         * @param rate
         */
        void matchTransferExistGoods(String productNumber, double rate);


        /**
         *更新当前商品上架数量
         * @param count
         */
        void updateCurrenGoodCount(String count);

        /**
         * 完成上架提交数据
         */
        void submitUpShelfData();

        /**
         * 进入界面显示要上架的商品以及库位信息
         */
        void initUpShelfList();

        /**
         * 执行上架操作
         */
        void doUpShelf();

        /**
         * 返回键对应操作
         */
        void backHandler();
    }

    /**
     * Declares no members; TransferUpShelfModel implements it without adding any.
     */
    interface Model extends IBaseModel {

    }
}
