/*
 * Prepares a package's detail rows for display and decides which screen a tapped row opens.
 * setData first clones the rows and folds the rows of a batch-tracked SKU into one entry per SKU,
 * keeping each original row as a batch record. It then merges batch records that share batch
 * number, production date and expiration date. Next it asks GoodsQueryModel for the unit
 * conversions of every distinct product type and attaches them to the matching rows. The package
 * goes to the view, and the loading dialog is hidden, only in the Completed callback. mPackageInfo
 * holds the combined rows, which both the view's list and onItemClick index by position.
 */
package com.nordenia.clouderpwms.activity.refactor.goodspackage.packagedetail;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.goodsquery.GoodsQueryModel;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.BatchPageTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchEntity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.GoodsPackageInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.OrderDetail;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GetPTypeUnitResponseEnity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.PTypeUnitEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.PTypeUnitItemEntity;
import com.nordenia.clouderpwms.entity.SerialNumberPageEntity;
import com.nordenia.clouderpwms.entity.base.UnitRateEntity;
import com.nordenia.clouderpwms.helper.check.SKUTypeCheck;

import java.util.ArrayList;
import java.util.List;

public class GoodsPackageDetailPresenter implements IGoodsPackageDetailContract.Presenter{

    IGoodsPackageDetailContract.View mView;

    /**
     * This is the same object the activity passed in. Its details are replaced by the combined
     * list, so the caller's instance changes too.
     */
    GoodsPackageInfo mPackageInfo;

    public GoodsPackageDetailPresenter(IGoodsPackageDetailContract.View view) {
        mView = view;
    }

    @Override
    public void setData(final GoodsPackageInfo packageInfo) {
        mPackageInfo = packageInfo;
        // The details list must not be null, since the merge calls size() on it. The SKU merge
        // must run before the batch merge, because it is what creates the batch lists of
        // batch-tracked rows.
        mPackageInfo.setDetails(combineGoodsBatchBySkuId(packageInfo.getDetails()));
        for (OrderDetail item : mPackageInfo.getDetails()){
            item.setBatchEntities(combineBatchList(item.getBatchEntities()));
        }
        // packageInfo and mPackageInfo are the same object, so this already reads the combined
        // rows.
        List<String> pTypeIds = buildPTypeIds(packageInfo.getDetails());
        mView.setLoadingIndicator(true);
        new GoodsQueryModel().getPTypeUnits(pTypeIds, new IBaseModel.IRequestCallback<GetPTypeUnitResponseEnity>() {
            @Override
            public void Success(GetPTypeUnitResponseEnity data) {
                // A missing or empty result leaves the rows without unit data, and the list is
                // still shown from Completed.
                if (data == null || data.getResult() == null || data.getResult().size() == 0){
                }else {
                    buildPtypeUnits(packageInfo.getDetails(), data.getResult());
                }
            }

            @Override
            public void Failed(String code, String strMsg) {
                mView.showMsgDialog("",strMsg);
            }

            @Override
            public void Completed() {
                mView.showGoodsList(mPackageInfo);

                mView.setLoadingIndicator(false);
            }
        });
    }

    /**
     * Rows are matched to results by product type id. Every row of that type, whatever its SKU,
     * gets the same unit list. If the result lists a type twice, the later entry overwrites the
     * earlier one. Rows with no match keep whatever unitinfos they already had.
     */
    private void buildPtypeUnits(List<OrderDetail> data, List<PTypeUnitEntity> unitEntitys) {
        for (OrderDetail goodsDetailEntity : data) {
            for (PTypeUnitEntity pTypeUnitEntity : unitEntitys) {
                if (pTypeUnitEntity.getPtypeID().equals(goodsDetailEntity.getPtypeid())) {
                    List<UnitRateEntity> unitinfos = new ArrayList<UnitRateEntity>();
                    for (PTypeUnitItemEntity unitItem : pTypeUnitEntity.getUnits()) {
                        unitinfos.add(new UnitRateEntity(unitItem.getUname(), unitItem.getUrate()));
                    }
                    goodsDetailEntity.setUnitinfos(unitinfos);
                }
            }
        }

    }

    /**
     * Keeps first-seen order and drops repeats with a linear contains check; for example, types
     * [P1, P2, P1] give [P1, P2]. A null or empty input gives an empty list.
     */
    private List<String> buildPTypeIds(List<OrderDetail> goodsDetailEntities){
        List<String> ids;
        if (goodsDetailEntities == null || goodsDetailEntities.size() == 0)
            ids = new ArrayList<String>();
        else {
            ids = new ArrayList<String>();
            for (int i = 0; i < goodsDetailEntities.size(); i++) {
                String id = goodsDetailEntities.get(i).getPtypeid();
                if (!ids.contains(id)){
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the combined list, which is the list the adapter was given in
        // showGoodsList.
        OrderDetail detailEntity = mPackageInfo.getDetails().get(position);
        if (SKUTypeCheck.isBatchPType(detailEntity.getProtectdays())){
            mView.startBatchInputActivity(getPtypeBatch(detailEntity));
        }
        // This check does not depend on the batch check above. A row that is both batch-tracked
        // and serial-enabled therefore asks the view to start both screens.
        if (detailEntity.getSNEnabled() > 0){
            mView.startSerialCheck(castToReceiptGoods(detailEntity));
        }
    }

    /**
     * Builds the serial-number page in Query mode from the row's serial list. The row's actual
     * quantity is passed as the received amount, next to its ordered quantity.
     */
    private SerialNumberPageEntity castToReceiptGoods(OrderDetail goodsDetailEntity) {
        SerialNumberPageEntity receiptGoodsEntity = new SerialNumberPageEntity();
        receiptGoodsEntity.setFuncType(BatchPageTypeEnum.Query);
        receiptGoodsEntity.setBarcode(goodsDetailEntity.getFullbarcode());
        receiptGoodsEntity.setPtypeid(goodsDetailEntity.getPtypeid());
        receiptGoodsEntity.setSerialNOs(goodsDetailEntity.getSnnoList());
        receiptGoodsEntity.setsNEnabled(goodsDetailEntity.getSNEnabled());
        receiptGoodsEntity.setPropname1(goodsDetailEntity.getPropname1());
        receiptGoodsEntity.setPropname2(goodsDetailEntity.getPropname2());
        receiptGoodsEntity.setPtypename(goodsDetailEntity.getPtypename());
        receiptGoodsEntity.setQty(goodsDetailEntity.getQty());
        receiptGoodsEntity.setActualReceived(goodsDetailEntity.getActualQty());
        receiptGoodsEntity.setBaseunitskuid(goodsDetailEntity.getBaseunitskuid());
        return receiptGoodsEntity;
    }

    /**
     * Opens the batch page in PackageQuery mode with shelf id "0". The unit list comes from the
     * lookup in setData, so it can be absent if that lookup returned nothing.
     */
    private PTypeBatchPageEntity getPtypeBatch(OrderDetail goods) {
        PTypeBatchPageEntity entity = new PTypeBatchPageEntity();
        entity.setUnitinfos(goods.getUnitinfos());
        entity.setBaseunitname(goods.getBaseunitname());
        entity.setPicUrl(goods.getPicurl());
        entity.setTitle(goods.getPtypename());
        entity.setSkuID(goods.getSkuid());
        entity.setProtectdays(goods.getProtectdays());
        entity.setBatchList(goods.getBatchEntities());
        entity.setShelfID("0");
        entity.setTypeEnum(BatchPageTypeEnum.PackageQuery);
        if (goods.getBatchEntities() != null) {
            entity.setBatchList(goods.getBatchEntities());
        }
        return entity;
    }

    //将相同批次、产期、过期的合并
    private List<PTypeBatchEntity> combineBatchList(List<PTypeBatchEntity> oldBatchList){
        List<PTypeBatchEntity> newBatchList;
        // A null list stays null, so a row without batches gets no batch list.
        if (oldBatchList == null){
            newBatchList = null;
        }else {
            newBatchList = new ArrayList<PTypeBatchEntity>();
            for (int i = 0; i < oldBatchList.size(); i ++){
                PTypeBatchEntity oldItem = oldBatchList.get(i);
                if (i == 0){
                    newBatchList.add(oldItem);
                }else {
                    boolean isExist = false;
                    for (int j = 0; j < newBatchList.size(); j ++){
                        PTypeBatchEntity newItem = newBatchList.get(j);
                        // Records are matched on batch number, production date and expiration
                        // date, using equals on the incoming record's values, so those three must
                        // be non-null. On a match only unitQty is added into the first-kept
                        // record, which is changed in place; its qty stays that of the first
                        // record. For example, batch A with 2 units and batch A with 3 units and
                        // the same dates become one A with 5.
                        if (oldItem.getBatchNo().equals(newItem.getBatchNo())
                                && oldItem.getProduceDate().equals(newItem.getProduceDate())
                                && oldItem.getExpirationDate().equals(newItem.getExpirationDate())){
                            isExist = true;
                            newItem.setUnitQty(oldItem.getUnitQty() + newItem.getUnitQty());
                            break;
                        }
                    }
                    if (!isExist){
                        newBatchList.add(oldItem);
                    }
                }
            }
        }
        return newBatchList;
    }

    //商品进行skuID合并

    private List<OrderDetail> combineGoodsBatchBySkuId(List<OrderDetail> goodsList){
        List<OrderDetail> combinedGoodsList = new ArrayList<OrderDetail>();
        for (int i = 0; i < goodsList.size(); i++) {
            OrderDetail item = null;
            try {
                // Each row is cloned, so the quantity sums and added batch records below change
                // the cloned row objects rather than the incoming ones.
                item = (OrderDetail) goodsList.get(i).clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // Rows with protectdays 0 are not batch-tracked. They are appended without merging,
            // even when another row has the same SKU.
            if (item.getProtectdays() == 0) {
                combinedGoodsList.add(item);
            } else {
                // The first row has nothing to merge into, so it only gets its own batch list
                // started.
                if (i == 0) {
                    addBatchInShelfList(item);
                    combinedGoodsList.add(item);
                } else {
                    boolean isExist = false;
                    for (int j = 0; j < combinedGoodsList.size(); j++) {
                        OrderDetail comGoods = combinedGoodsList.get(j);
                        // Any earlier combined row with the same skuid counts as a match,
                        // including an unmerged non-batch row. Quantities are summed, and a batch
                        // record built from this row is appended only if the kept row is
                        // batch-tracked. For example, two rows of SKU S with encaseqty 2 and 3
                        // become one row with encaseqty 5 and two batch records of unitQty 2 and
                        // 3.
                        if (item.getSkuid().equals(comGoods.getSkuid())) {
                            isExist = true;
                            comGoods.setQty(comGoods.getQty() + item.getQty());
                            comGoods.setUnencaseqty(comGoods.getUnencaseqty() + item.getUnencaseqty());
                            comGoods.setEncaseqty(comGoods.getEncaseqty() + item.getEncaseqty());

                            if (comGoods.getProtectdays() > 0) {
                                List<PTypeBatchEntity> batchEntityList = comGoods.getBatchEntities();
                                PTypeBatchEntity batchEntity = getBatch(item);
                                batchEntityList.add(batchEntity);
                            }
                            break;
                        }
                    }

                    // A SKU seen for the first time starts its own entry, holding a single batch
                    // record of its own.
                    if (!isExist) {
                        addBatchInShelfList(item);
                        combinedGoodsList.add(item);
                    }
                }
            }

        }
        return combinedGoodsList;
    }

    /**
     * Replaces any batch list the row already carried with a new list holding one record built
     * from the row itself. Rows with protectdays 0 or less are left unchanged.
     */
    private void addBatchInShelfList(OrderDetail goods) {
        if (goods.getProtectdays() > 0) {
            goods.setBatchEntities(new ArrayList<PTypeBatchEntity>());
            List<PTypeBatchEntity> batchEntityList = goods.getBatchEntities();
            batchEntityList.add(getBatch(goods));
        }
    }

    /**
     * Builds one batch record from a detail row. unitQty takes the encased quantity, which is the
     * value combineBatchList later sums.
     */
    private PTypeBatchEntity getBatch(OrderDetail goods) {
        PTypeBatchEntity batchEntity = new PTypeBatchEntity();
        batchEntity.setBatchNo(goods.getBatchno());
        batchEntity.setExpirationDate(goods.getExpirationdate());
        batchEntity.setProduceDate(goods.getProducedate());
        batchEntity.setProtectdays(goods.getProtectdays());
        batchEntity.setQty(goods.getQty());
        batchEntity.setDetailid(goods.getDetailid());
        batchEntity.setUnitQty(goods.getEncaseqty());
        batchEntity.setCanInput(false);
        return batchEntity;
    }
}
