/*
 * Keeps the batch list for one received goods line and enforces that the summed batch quantities
 * never exceed the goods' remaining quantity, which is qty minus actualqty. setGoods must run
 * first: it binds mBatchList to the same list object stored on the goods, so every add, remove or
 * quantity edit here changes the goods directly. submitBatchInput later hands that goods back to
 * the view. After each successful change, the presenter pushes the list, the total and the unit
 * info to the view through showBatchList.
 */
package com.nordenia.clouderpwms.activity.refactor.batchinput;

import com.nordenia.clouderpwms.entity.ReturnEntity.Batch;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceiptGoodsDetailEntity;
import com.nordenia.clouderpwms.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BatchInputPresenter implements IBatchInputContract.Presenter {

    IBatchInputContract.View mView;

    ReceiptGoodsDetailEntity mGoods;

    /**
     * 批次列表
     */
    private List<Batch> mBatchList;

    public BatchInputPresenter(IBatchInputContract.View view) {

        mView = view;
    }

    /**
     * 设置传入的商品信息
     *
     * @param goods
     */
    @Override
    public void setGoods(ReceiptGoodsDetailEntity goods) {

        mGoods = goods;
        //如果商品身上的批次列表为null,则新建一个列表并设置到商品上
        if (goods.getBatchNos() == null) {

            mBatchList = new ArrayList<>();
            // The new list is stored on the goods itself, so later edits reach the goods that
            // submitBatchInput returns.
            goods.setBatchNos(mBatchList);
        } else {

            mBatchList = goods.getBatchNos();
        }

        // Every batch, old or new, takes the goods' protectdays value.
        for (Batch item : mBatchList) {
            item.setProtectdays(mGoods.getProtectdays());
        }
    }

    /**
     * 删除批次
     *
     * @param position
     */
    @Override
    public void deleteBatch(int position) {

        // Returns without touching the view when the list is empty.
        if (mBatchList.size() == 0) return;

        // 指定批次，不允许删除
        if (mBatchList.get(position).isOrigin()) {
            ToastUtil.show("指定批次号不能删除");
        } else {

            mBatchList.remove(position);
            mView.showBatchList(mBatchList, getTotalBatchQty(), mGoods.getBaseunitname(), mGoods.getUnitinfos());
        }
    }

    /**
     * 选择批次
     *
     * @param position
     */
    @Override
    public void selectBatch(int position) {

        //弹出批次弹框
        mView.showBatchInputPopWindow(mBatchList.get(position));
    }

    /**
     * 添加或更新批次
     *
     * @param batch
     */
    @Override
    public boolean addOrUpdateBatch(Batch batch, int lastQty) {

        //如果新批次的批次号和生产日期都为空,则判断列表中是否已存在空批次
        if ("".equals(batch.getBatchno()) && "".equals(batch.getProducedate())) {

            //如果列表中已存在，用新批次的数量覆盖现有批次数量，超出商品数量则还原
            Batch existbatch = findBatchInList(batch.getBatchno(), batch.getProducedate());
            if (existbatch != null) {

                // When the edited batch is the list entry itself, its qty is already overwritten,
                // so the previous value comes from lastQty. Example: remaining 10, other batches
                // 3, blank batch was 4 and is now 8: total 11 > 10, so qty goes back to 4 and
                // false is returned.
                int beforeQty = existbatch == batch ? lastQty : existbatch.getQty();
                existbatch.setQty(batch.getQty());
                if (getTotalBatchQty() > mGoods.getQty() - mGoods.getActualqty()) {
                    existbatch.setQty(beforeQty);
                    mView.showMsgDialog("", "录入批次数量不能大于商品数量");
                    return false;
                }
            } else {
                // Example: remaining 10 and total 6. Adding 5 is refused; adding 4 shows the
                // "already equal" message but still adds the batch and returns true.
                if (getTotalBatchQty() + batch.getQty() > mGoods.getQty() - mGoods.getActualqty()) {
                    mView.showMsgDialog("", "录入批次数量不能大于商品数量");
                    return false;
                } else if (getTotalBatchQty() + batch.getQty() == mGoods.getQty() - mGoods.getActualqty()) {
                    mView.showMsgDialog("", "录入批次数量已等于商品数量");
                }
                mBatchList.add(batch);
            }
        } else {

            // 如果不存在，添加到批次列表中
            if (!mBatchList.contains(batch)) {
                if (getTotalBatchQty() + batch.getQty() > mGoods.getQty() - mGoods.getActualqty()) {

                    mView.showMsgDialog("", "录入批次数量不能大于商品数量");
                    return false;
                } else if (getTotalBatchQty() + batch.getQty() == mGoods.getQty() - mGoods.getActualqty()) {
                    mView.showMsgDialog("", "录入批次数量已等于商品数量");
                }
                mBatchList.add(batch);
            } else {
                if (getTotalBatchQty() > mGoods.getQty() - mGoods.getActualqty()) {
                    mView.showMsgDialog("", "录入批次数量不能大于商品数量");
                    batch.setQty(lastQty);
                    return false;
                }
            }
        }

        // 数量为0的现有批次，清除
        removeNoCountBatch(mBatchList);

        // 批次添加成功，更新数据
        mView.showBatchList(mBatchList, getTotalBatchQty(), mGoods.getBaseunitname(), mGoods.getUnitinfos());
        return true;
    }

    /**
     * 提交批次录入
     */
    @Override
    public void submitBatchInput() {

        mView.back(mGoods);
    }

    /**
     * Starts a non-origin batch with qty 0 and empty produce and expiration dates; batchno is not
     * set here.
     */
    @Override
    public Batch getNewBatch() {
        Batch batch = new Batch();
        batch.setProtectdays(mGoods.getProtectdays());
        batch.setOrigin(false);
        batch.setQty(0);
        batch.setProducedate("");
        batch.setExpirationdate("");
        return batch;
    }

    /**
     * 清除列表中录入数量为0的批次
     *
     * @param batchList 被清除的批次列表
     */
    private void removeNoCountBatch(List<Batch> batchList) {

        if (batchList != null) {

            Iterator<Batch> iterator = batchList.iterator();
            while (iterator.hasNext()) {

                Batch batch = iterator.next();
                // Removes only entered batches with zero should-receive qty and zero qty.
                // iterator.remove is what lets this delete while iterating.
                if (batch.isOrigin() == false &&
                        batch.getShouldReceiveQty() == 0 &&
                        batch.getQty() == 0) {

                    iterator.remove();
                }
            }
        }
    }

    /**
     * 计算批次数量
     */
    private int getTotalBatchQty() {

        // Sums qty over the whole list, including the batch currently being edited.
        int totalQty = 0;
        for (Batch batch : mBatchList) {

            totalQty += batch.getQty();
        }
        return totalQty;
    }

    /**
     * 根据批次号和生产日期查找批次列表中是否存在该批次
     *
     * @param batchNo 批次号
     * @return 存在返回批次 不存在返回空
     */
    private Batch findBatchInList(String batchNo, String produdeDate) {

        // addOrUpdateBatch calls this only with empty strings, so it returns the first batch whose
        // batchno and producedate are both empty, or null.
        Batch batch = null;
        for (Batch item : mBatchList) {

            if (batchNo.equals(item.getBatchno()) && produdeDate.equals(item.getProducedate())) {

                batch = item;
                break;
            }
        }
        return batch;
    }
}
