/*
 * Drives the shelf query. getGoodsInfo resolves a barcode to products, then reports that none
 * exist, goes straight to getGoodsStock for a single match, or hands several matches to the view's
 * selection dialog, whose choice comes back through getGoodsStock. getGoodsStock loads the
 * product's storage rows, attaches unit data, totals the quantities and passes the header and the
 * sorted list to the view. Both requests show the loading indicator and hide it when they
 * complete.
 */
package com.nordenia.clouderpwms.activity.refactor.query.goodsshelvesquery;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.goodsquery.GoodsQueryModel;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GetGoodsStorageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.entity.base.UnitRateEntity;
import com.nordenia.clouderpwms.utils.common.ListUtils;

import java.util.List;

public class GoodsShelvesQueryPresenter implements IGoodsShelvesQueryContract.Presenter {
    IGoodsShelvesQueryContract.Model model;
    IGoodsShelvesQueryContract.View view;

    public GoodsShelvesQueryPresenter(IGoodsShelvesQueryContract.View view) {
        this.view = view;
        model = new GoodsShelvesQueryModel();
    }

    @Override
    public void getGoodsInfo(final String barcode) {
        // Every true here is matched by false in a Completed: this one's, or the stock request's.
        view.setLoadingIndicator(true);
        model.getGoodsInfo(barcode, new IBaseModel.IRequestCallback<BaseSkuEntity>() {
            // Set in Success so that a later Completed leaves hiding the indicator to the stock
            // request it started; this relies on Success running before Completed.
            boolean stockRequested;

            @Override
            public void Success(BaseSkuEntity result) {
                // A null response and an empty list both end in the not-found message; the size >
                // 1 branch takes every remaining case.
                if (result == null || result.Result.size() == 0) {
                    view.showMessageDialog(barcode, "商品不存在");
                } else if (result.Result.size() == 1) {
                    stockRequested = true;
                    getGoodsStock(result.Result.get(0));
                } else if (result.Result.size() > 1) {//多个
                    view.showGoodsSelectDialog(result.Result);
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                view.showMessageDialog(data, errorMsg);
            }

            @Override
            public void Completed() {
                if (!stockRequested) {
                    view.setLoadingIndicator(false);
                }
            }
        });
    }

    @Override
    public void getGoodsStock(final BaseSkuDetailEntity goods) {
        view.setLoadingIndicator(true);
        GoodsQueryModel goodsQueryModel = new GoodsQueryModel();
        goodsQueryModel.getGoodsStorage(goods.getSkuid(), "0", false, null, new IBaseModel.IRequestCallback<GetGoodsStorageEntity>() {
            @Override
            public void Success(GetGoodsStorageEntity result) {
                if (result == null || result.Result == null || result.Result.size() <= 0) {
                    //无货位
                    view.showMessageDialog(goods.getBarcode(), "该商品未在任何货位上");
                } else {
                    // Unit data and the base unit name are copied onto every row before
                    // showShelfData hands the list to the adapter. For example, rows with qty 3
                    // and 5 give a header total of 8.
                    fillStockUnitInfo(result.Result, goods.getUnitinfos());
                    view.showGoodsInfo(goods, getTotalStorage(result.Result));
                    setUnitName(result.Result, goods.getBaseunitname());
                    // Rows are ordered by their shelffullname field before display.
                    ListUtils.sort(result.Result, true, "shelffullname");
                    view.showShelfData(result.Result);
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                view.showMessageDialog(data, errorMsg);
            }

            @Override
            public void Completed() {
                view.setLoadingIndicator(false);
            }
        });
    }

    /**
     * A plain int sum of each row's qty; an empty list would give 0, but the only caller passes a
     * non-empty list.
     */
    private int getTotalStorage(List<GoodsStorage> GoodsStorageList) {
        int sum = 0;
        for (GoodsStorage storage : GoodsStorageList) {
            sum += storage.getQty();
        }
        return sum;
    }

    /**
     * Gives every storage row the product's unit list.
     */
    private void fillStockUnitInfo(List<GoodsStorage> GoodsStorageList, List<UnitRateEntity> unitInfos) {

        for (GoodsStorage storage : GoodsStorageList) {
            storage.setUnitinfo(unitInfos);
        }
    }

    private void setUnitName(List<GoodsStorage> list, String baseUnitName) {
        for (GoodsStorage goodsStorage : list) {
            goodsStorage.setBaseunitname(baseUnitName);
        }
    }
}
