/*
 * Coordinates one shelf lookup at a time. query shows loading, asks the model and, on success,
 * stores the first returned shelf and shows it. On failure it shows the error, and on completion
 * it clears the input and hides loading. OnPtypeItemClick reads the stored shelf to build a
 * read-only batch page for batch-managed goods.
 */
package com.nordenia.clouderpwms.activity.refactor.query.shelfgoodsquery;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.BatchPageTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchEntity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.GetShelfEntiy;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.BaseBatchInfoEntity;
import com.nordenia.clouderpwms.helper.check.SKUTypeCheck;

import java.util.ArrayList;
import java.util.List;

public class ShelfGoodsQueryPresenter implements IShelfGoodsQueryContract.Presenter {

    /**
     * The last shelf loaded successfully. It is null until the first success and stays unchanged
     * when a later query fails.
     */
    private ShelfEntity mShelfEntity;
    private IShelfGoodsQueryContract.View mView;
    private IShelfGoodsQueryContract.Model mModel;

    public ShelfGoodsQueryPresenter(IShelfGoodsQueryContract.View view) {
        mView = view;
        // The presenter creates its own model, so each presenter has an independent request path.
        mModel = new ShelfGoodsQueryModel();
    }


    @Override
    public void query(String barcode) {
        mView.setLoadingIndicator(true);
        mModel.getShelfStock(barcode, new IBaseModel.IRequestCallback<GetShelfEntiy>() {
            @Override
            public void Success(GetShelfEntiy data) {
                // Only the first matching shelf is used. The model sends Success only when Result
                // has at least one entry.
                mShelfEntity = data.Result.get(0);
                mView.showShelfData(mShelfEntity);
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showMessageDialog(data,errorMsg);
            }

            @Override
            public void Completed() {
                // The scan box is cleared after both success and failure, so each scan starts
                // empty.
                mView.clearScanText();
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void OnPtypeItemClick(int position) {
        // The position comes from the adapter built on this same details list, so it indexes the
        // shelf that is currently shown.
        List<GoodsBaseInfo>  ptypeList = mShelfEntity.getDetails();
        if (ptypeList !=null && ptypeList.get(position) !=null) {
           GoodsBaseInfo goodsBaseInfo =  ptypeList.get(position);
            // 判断是否是批次商品
           if(SKUTypeCheck.isBatchPType(goodsBaseInfo.getProtectdays())) {
               PTypeBatchPageEntity pageEntity = new PTypeBatchPageEntity();
               pageEntity.setUnitinfos(goodsBaseInfo.getUnitinfos());
               pageEntity.setBaseunitname(goodsBaseInfo.getBaseunitname());
               pageEntity.setPicUrl(goodsBaseInfo.getImageurl());
               pageEntity.setTitle(goodsBaseInfo.getPtypefullname());
               pageEntity.setSkuID(goodsBaseInfo.getSkuid());
               pageEntity.setShelfID(mShelfEntity.getId());
               // The Query page type together with the rows built below makes the batch page
               // display-only.
               pageEntity.setTypeEnum(BatchPageTypeEnum.Query);
               pageEntity.setBatchList(convertToBatchList(goodsBaseInfo));
               mView.showBatchList(pageEntity);
           }
        }
    }

    /**
     * Maps each batch of the goods into a page row. It returns an empty list, not null, when the
     * goods have no batch info.
     */
    private List<PTypeBatchEntity> convertToBatchList(GoodsBaseInfo goodsBaseInfo) {
        List<PTypeBatchEntity> batchEntityList = new ArrayList<PTypeBatchEntity>();
        if(goodsBaseInfo.getBatchinfos()!=null && goodsBaseInfo.getBatchinfos().size() >0){
            for (BaseBatchInfoEntity batchInfo : goodsBaseInfo.getBatchinfos()){
                PTypeBatchEntity batchItem = new PTypeBatchEntity();
                // Every row gets zero input and input disabled, so quantities are shown but can't
                // be edited.
                batchItem.setInputQty(0.0);
                batchItem.setCanInput(false);
                batchItem.setUnitSkuID(goodsBaseInfo.getBaseunitskuid());
                // The row shows the batch quantity and reserved quantity as given by the server,
                // against the base unit SKU.
                batchItem.setUnitQty(batchInfo.getUnitQty());
                batchItem.setSkuID(goodsBaseInfo.getSkuid());
                batchItem.setShelfID("0");
                batchItem.setReserveUnitQty(batchInfo.getReserveUnitQty());
                batchItem.setProduceDate(batchInfo.getProduceDate());
                batchItem.setExpirationDate(batchInfo.getExpirationDate());
                batchItem.setBatchNo(batchInfo.getBatchNo());
                batchEntityList.add(batchItem);
            }
        }
        return batchEntityList;
    }
}
