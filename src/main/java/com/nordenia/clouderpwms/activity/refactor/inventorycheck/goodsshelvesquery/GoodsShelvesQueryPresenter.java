/*
 * Controls the shelf query between the view and the model. getGoodsInfo resolves a barcode: one
 * match goes straight to getGoodsStock, several open a choice dialog whose selection calls
 * getGoodsStock, and none shows a message. getGoodsStock adds up the stored quantities for the
 * header, then copies the base unit onto each storage row. It then sorts the rows by shelf name
 * and hands them to the view.
 */
package com.nordenia.clouderpwms.activity.refactor.inventorycheck.goodsshelvesquery;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.ShelvesItemEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.utils.common.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsShelvesQueryPresenter implements IGoodsShelvesQueryContract.Presenter {

    IGoodsShelvesQueryContract.View view;
    IGoodsShelvesQueryContract.Model model;

    public GoodsShelvesQueryPresenter(IGoodsShelvesQueryContract.View view) {
        this.view = view;
        model = new GoodsShelvesQueryModel();
    }

    @Override
    public void getGoodsInfo(final String barcode) {
        view.setLoadingIndicator(true);
        model.getGoodsInfo(barcode, new IBaseModel.IRequestCallback<BaseSkuEntity>() {
            // Set when a single match leads straight into the stock request. Completed then leaves
            // the loading dialog open, and the stock request's own Completed closes it.
            boolean stockRequested;

            @Override
            public void Success(BaseSkuEntity result) {
                // A null response and an empty Result list both mean no product matched the
                // barcode.
                if (result != null && result.Result.size() != 0) {
                    if (result.Result.size() == 1) {
                        stockRequested = true;
                        getGoodsStock(result.Result.get(0));
                    } else if (result.Result.size() > 1) {
                        ///  展示一个商品选择界面
                        view.showGoodsSelectDialog(result.Result);
                    }
                } else {
                    view.showMessageDialog(barcode, "商品不存在");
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
        model.getGoodsStock(goods.getSkuid(), new IBaseModel.IRequestCallback<List<GoodsStorage>>() {
            @Override
            public void Success(List<GoodsStorage> result) {
                // Null or empty storage means the product is on no shelf. This is reported with
                // the product's barcode, and the previous list stays as it was.
                if (result != null && result.size() > 0) {
                    // The header total is the sum of getQty over all rows; for example, rows with
                    // 5, 3 and 0 give 8.
                    view.showGoodsInfo(goods, getTotalStorage(result));
                    // Copies the product's base unit onto every row, so each shelf row carries the
                    // same unit as the header total.
                    setUnitName(result,goods.getBaseunitname());
                    // Sorted by the shelffullname field before display, so the list order does not
                    // depend on the order of the response.
                    ListUtils.sort(result, true, "shelffullname");
                    view.showShelfData(result);
                } else {
                    view.showMessageDialog(goods.getBarcode(), "该商品未在任何货位上");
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


    private List<ShelvesItemEntity> dataList = new ArrayList<>();

    private int getTotalStorage(List<GoodsStorage> storageList) {
        int total = 0;
        for (GoodsStorage storage : storageList) {
            total += storage.getQty();
        }
        return total;
    }

    private void setUnitName(List<GoodsStorage> list,String baseUnitName){
        for (GoodsStorage goodsStorage:list) {
            goodsStorage.setBaseunitname(baseUnitName);
        }
    }
}
