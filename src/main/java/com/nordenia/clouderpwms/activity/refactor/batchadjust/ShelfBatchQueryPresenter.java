/*
 * Drives the screen's query flow and keeps the last loaded shelf in shelfgood. query asks the
 * model for the shelf and reduces it to the goods that need batch management. It then asks
 * GoodsQueryModel for those goods' unit lists and merges them into the details before the view
 * displays the shelf. turnToBatchPage later reads shelfgood by the tapped row's position, converts
 * that good's batches into batch page rows and hands the page data to the view.
 */
package com.nordenia.clouderpwms.activity.refactor.batchadjust;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.goodsquery.GoodsQueryModel;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.BatchPageTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchEntity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.GetShelfEntiy;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.BaseBatchInfoEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GetPTypeUnitResponseEnity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.PTypeUnitEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.PTypeUnitItemEntity;
import com.nordenia.clouderpwms.entity.base.UnitRateEntity;
import com.nordenia.clouderpwms.helper.check.SKUTypeCheck;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;

import java.util.ArrayList;
import java.util.List;

public class ShelfBatchQueryPresenter implements IShelfBatchQueryContract.Presenter {
    IShelfBatchQueryContract.View mView;
    IShelfBatchQueryContract.Model mModel;
    /**
     * Holds only the batch-managed goods from the latest successful lookup, and is null until
     * then. Its details list is the one the adapter displays.
     */
    private ShelfEntity shelfgood;
    public ShelfBatchQueryPresenter(IShelfBatchQueryContract.View view) {
        mView = view;
        mModel = new ShelfBatchQueryModel();
    }

    @Override
    public void query(String barcode) {
        mView.setLoadingIndicator(true);
        mModel.getShelfStock(barcode, new IBaseModel.IRequestCallback<GetShelfEntiy>() {
            @Override
            public void Success(GetShelfEntiy data) {
                if(data.Result!=null&&data.Result.size()!=0){
                    shelfgood = getProtectDayGood(data.Result.get(0));
                    List<String> pTypeIds = buildPTypeIds(shelfgood.getDetails());
                    mView.setLoadingIndicator(true);
                    GoodsQueryModel goodsQueryModel = new GoodsQueryModel();
                    // Units are requested even when filtering left no goods; in that case the id
                    // list is empty.
                    goodsQueryModel.getPTypeUnits(pTypeIds, new IBaseModel.IRequestCallback<GetPTypeUnitResponseEnity>() {
                        @Override
                        public void Success(GetPTypeUnitResponseEnity result) {
                            if (result != null && result.getResult() != null && result.getResult().size() != 0) {
                                // If the request fails or returns no unit data, the details get no
                                // merged units, but Completed still shows the shelf.
                                buildPtypeUnits(shelfgood.getDetails(), result.getResult());

                            }
                        }

                        @Override
                        public void Failed(String data, String errorMsg) {
                            mView.showMsgDialog("", errorMsg);
                        }

                        @Override
                        public void Completed() {
                            // The shelf is displayed here rather than in Success, so it appears
                            // whether the unit request succeeded or failed.
                            mView.showShelfData(shelfgood);
                            mView.setLoadingIndicator(false);
                        }
                    });
                }
                else{
                    mView.showMsgDialog("", "当前货位没有商品");
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                // Model failures carry the scanned code as data and go to the dialog that also
                // plays a failure sound.
                mView.showMessageDialog(data,errorMsg);
            }

            @Override
            public void Completed() {
                mView.clearScanText();
                mView.setLoadingIndicator(false);
            }
        });
    }
    /**
     * For each good, finds the unit entries with the same ptype id and replaces the good's
     * unitinfos with (name, rate) pairs. A good with no match keeps the unitinfos it had; if two
     * entries match, the later one wins. For example, an entry for id A with box rate 12 and piece
     * rate 1 gives every detail of A the list [(box,12),(piece,1)].
     */
    private void buildPtypeUnits(List<GoodsBaseInfo> goodsDetailEntities, List<PTypeUnitEntity> pTypeUnitEntities) {
        for (GoodsBaseInfo goodsDetailEntity : goodsDetailEntities) {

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
     * Collects each distinct ptype id in first-seen order, so details with ids A, B, A give [A,
     * B]. A null or empty list yields an empty list, never null.
     */
    private List<String> buildPTypeIds(List<GoodsBaseInfo> detailEntities) {
        List<String> pTypeIds;
        if (detailEntities != null && detailEntities.size() != 0) {
            pTypeIds = new ArrayList<>();
            for (int i = 0; i < detailEntities.size(); i++) {
                String pTypeID = detailEntities.get(i).getPtypeid();
                if (!pTypeIds.contains(pTypeID)) {
                    pTypeIds.add(pTypeID);
                }

            }
        } else {
            pTypeIds = new ArrayList<>();
        }
        return pTypeIds;
    }
    @Override
    public void turnToBatchPage(int position) {
        // Ignored until a lookup has succeeded. The position indexes shelfgood's filtered details,
        // which is the list the adapter shows.
        if(shelfgood!=null) {
            if (shelfgood.getDetails().get(position).getBatchinfos() != null && shelfgood.getDetails().get(position).getBatchinfos().size() != 0) {
                PTypeBatchPageEntity batchPageEntity = new PTypeBatchPageEntity();
                batchPageEntity.setBaseunitname(shelfgood.getDetails().get(position).getBaseunitname());
                batchPageEntity.setUnitinfos(shelfgood.getDetails().get(position).getUnitinfos());
                batchPageEntity.setPicUrl(shelfgood.getDetails().get(position).getImageurl());
                batchPageEntity.setShelfID(shelfgood.getId());
                batchPageEntity.setSkuID(shelfgood.getDetails().get(position).getBaseunitskuid());
                batchPageEntity.setTitle(shelfgood.getDetails().get(position).getPtypefullname());
                batchPageEntity.setTypeEnum(BatchPageTypeEnum.ShelfBatchAdjust);
                // The good's total qty is passed as the amount the batch page expects to be
                // entered.
                batchPageEntity.setNeedInputToatalCount(shelfgood.getDetails().get(position).getQty());
                batchPageEntity.setPtypeid(shelfgood.getDetails().get(position).getPtypeid());
                List<BaseBatchInfoEntity> batchlist = shelfgood.getDetails().get(position).getBatchinfos();
                List<PTypeBatchEntity> batchEntities = new ArrayList<>();
                for (BaseBatchInfoEntity batch : batchlist) {
                    PTypeBatchEntity batchEntity = new PTypeBatchEntity();
                    batchEntity.setBatchNo(batch.getBatchNo());
                    batchEntity.setExpirationDate(batch.getExpirationDate());
                    batchEntity.setProduceDate(batch.getProduceDate());
                    batchEntity.setUnitQty(batch.getUnitQty());
                    batchEntity.setQty(batch.getQty());
                    // Every row is editable and starts with its input equal to its current unit
                    // quantity.
                    batchEntity.setCanInput(true);
                    batchEntity.setReserveUnitQty(batch.getReserveUnitQty());
                    batchEntity.setInputQty(batch.getUnitQty());
                    batchEntities.add(batchEntity);
                }
                // The batch rows go through DataTransferHolder under "shelfbatchadjust", not
                // through the intent that the view builds.
                DataTransferHolder.getInstance().setData("shelfbatchadjust", batchEntities);
                mView.turnToBatchPage(batchPageEntity);
            } else {
                mView.showMsgDialog("", "当前商品暂无批次信息，请在ERP上设置");
            }
        }
    }

    /**
     * 获取保质期管理的商品
     * @param shelf
     * @return
     */
    private ShelfEntity getProtectDayGood(ShelfEntity shelf){
        ShelfEntity protectShelf  = new ShelfEntity();
        protectShelf.setFullname(shelf.getFullname());
        protectShelf.setDescription(shelf.getDescription());
        protectShelf.setStatus(shelf.getStatus());
        protectShelf.setId(shelf.getId());
        protectShelf.setSectiontype(shelf.getSectiontype());
        protectShelf.setShelftype(shelf.getShelftype());
        // Copies the header fields into a new entity and keeps only the goods whose protectdays
        // value SKUTypeCheck.isBatchPType accepts. The source shelf's list is not changed. The
        // kept goods are the same objects, so the later unit merge changes them in place.
        List<GoodsBaseInfo> details = new ArrayList<>();
        for (GoodsBaseInfo good : shelf.getDetails()) {
            if(SKUTypeCheck.isBatchPType(good.getProtectdays())){
                details.add(good);
            }
        }
        protectShelf.setDetails(details);
        return protectShelf;
    }
}
