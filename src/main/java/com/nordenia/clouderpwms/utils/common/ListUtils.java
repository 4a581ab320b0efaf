/*
 * Sorts, copies, filters, merges and groups lists of goods records for shelving. sort orders any
 * list through reflection on a getter. cast2GoodsBaseInfo and transferToGoodsList1 turn SKU or
 * route-plan records into GoodsBaseInfo, and the clear methods drop zero quantities.
 * mergeGoodsList, mergeGoodsListByShelf and transfer2BatchGoodsList combine records or split them.
 * Copies go through copy(), which clones and otherwise returns the same instance.
 */
package com.nordenia.clouderpwms.utils.common;

import android.text.TextUtils;

import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.RoutePlanResultEntity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchEntity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.ShelfRoad;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.helper.check.SKUTypeCheck;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 商品列表的排序、转换与合并
 */
public class ListUtils {

    /**
     * 按字段的 get 方法取值排序；数字按大小，其它按文本，取不到的值排在最前
     */
    @SuppressWarnings("unchecked")
    public static void sort(List<?> list, final boolean asc, final String fieldName) {
        // Returns before the unchecked cast when there is nothing to reorder.
        if (list == null || list.size() < 2) {
            return;
        }
        // Collections.sort is stable, so elements whose values compare equal keep their order.
        Collections.sort((List<Object>) list, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                Object v1 = getFieldValue(o1, fieldName);
                Object v2 = getFieldValue(o2, fieldName);
                int result;
                // Nulls come first when ascending. Negating the result below puts them last when
                // descending.
                if (v1 == null || v2 == null) {
                    result = v1 == v2 ? 0 : (v1 == null ? -1 : 1);
                } else if (v1 instanceof Number && v2 instanceof Number) {
                    // Comparing as double orders mixed Integer and Long values by size. Example: 3
                    // sorts before 10L, whereas comparing text would put "10" first.
                    result = Double.compare(((Number) v1).doubleValue(), ((Number) v2).doubleValue());
                } else {
                    // Non-numbers, and a number against a non-number, compare by toString() as
                    // text, so "10" sorts before "9".
                    result = v1.toString().compareTo(v2.toString());
                }
                return asc ? result : -result;
            }
        });
    }

    /**
     * Builds the getter name from the field, so "qty" becomes getQty. getMethod finds only public
     * methods, inherited ones included. Any failure gives null, including an empty fieldName,
     * which makes substring throw.
     */
    private static Object getFieldValue(Object obj, String fieldName) {
        try {
            Method method = obj.getClass().getMethod("get" + fieldName.substring(0, 1).toUpperCase()
                    + fieldName.substring(1));
            method.setAccessible(true);
            return method.invoke(obj);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 复制为新的上架商品对象
     */
    public static GoodsBaseInfo cast2GoodsBaseInfo(BaseSkuDetailEntity sku) {
        // Shelf fields are not set here; transferToGoodsList1 adds them for route-plan records.
        GoodsBaseInfo goods = new GoodsBaseInfo();
        goods.setBaseunitskuid(sku.getBaseunitskuid());
        goods.setUnitskubarcode(sku.getUnitskubarcode());
        goods.setSkuid(sku.getSkuid());
        goods.setPtypefullname(sku.getPtypefullname());
        goods.setBarcode(sku.getBarcode());
        goods.setPtypecode(sku.getPtypecode());
        goods.setPtypeid(sku.getPtypeid());
        goods.setStandard(sku.getStandard());
        goods.setPtypename(sku.getPtypename());
        goods.setUnit(sku.getUnit());
        goods.setUsercode(sku.getUsercode());
        goods.setProp1name(sku.getProp1name());
        goods.setProp2name(sku.getProp2name());
        goods.setQty(sku.getQty());
        goods.setPropname1(sku.getPropname1());
        goods.setPropname2(sku.getPropname2());
        goods.setProtectdays(sku.getProtectdays());
        goods.setUnitname(sku.getUnitname());
        goods.setUnitskuid(sku.getUnitskuid());
        goods.setBaseunitname(sku.getBaseunitname());
        goods.setSerialEnabled(sku.isSerialEnabled());
        goods.setUnitinfos(sku.getUnitinfos());
        goods.setSNEnabled(sku.getSNEnabled());
        goods.setPic_url(sku.getPic_url());
        goods.setIsfillbatchno(sku.getIsfillbatchno());
        goods.setImageurl(sku.getImageurl());
        goods.setUnitqty(sku.getUnitqty());
        goods.setBaseunitqty(sku.getBaseunitqty());
        goods.setUrate(sku.getUrate());
        goods.setBatchno(sku.getBatchno());
        goods.setProducedate(sku.getProducedate());
        goods.setExpirationdate(sku.getExpirationdate());
        goods.setType(sku.getType());
        return goods;
    }

    /**
     * 去掉录入数量为0的批次
     */
    public static void clearNoQtyBatch(PTypeBatchPageEntity pageEntity) {
        // A null batch list stays null. Otherwise the field is replaced by a new list, and the old
        // list object is left unchanged.
        if (pageEntity.getBatchList() == null) {
            return;
        }
        List<PTypeBatchEntity> batchList = new ArrayList<>();
        for (PTypeBatchEntity batch : pageEntity.getBatchList()) {
            // Keeps any non-zero quantity, negative ones included.
            if (batch.getInputQty() != 0) {
                batchList.add(batch);
            }
        }
        pageEntity.setBatchList(batchList);
    }

    /**
     * 去掉数量为0的商品
     */
    public static List<GoodsBaseInfo> clearNoQtyGoods(List<GoodsBaseInfo> goodsList) {
        List<GoodsBaseInfo> newList = new ArrayList<>();
        // goodsList must not be null, or the loop throws.
        for (GoodsBaseInfo goods : goodsList) {
            if (goods.getQty() != 0) {
                newList.add(goods);
            }
        }
        return newList;
    }

    /**
     * 相同商品(GoodsBaseInfo.equals：单位码、批次、日期相同)合并为一条，数量相加；不改动传入的对象
     */
    public static List<GoodsBaseInfo> mergeGoodsList(List<GoodsBaseInfo> goodsList) {
        List<GoodsBaseInfo> newList = new ArrayList<>();
        for (GoodsBaseInfo goods : goodsList) {
            // indexOf calls GoodsBaseInfo.equals against each kept entry, so the work grows with
            // the square of the list size. Example: A with qty 2 and an equal A' with qty 3 become
            // one copy of A with qty 5.
            int index = newList.indexOf(goods);
            if (index < 0) {
                // The first occurrence is copied, so the later setQty changes the copy and not the
                // caller's entry.
                newList.add(copy(goods));
            } else {
                GoodsBaseInfo merged = newList.get(index);
                merged.setQty(merged.getQty() + goods.getQty());
            }
        }
        return newList;
    }

    /**
     * 按货位分组，货位顺序为首次出现的顺序
     */
    public static List<ShelfRoad> mergeGoodsListByShelf(List<GoodsBaseInfo> goodsList) {
        List<ShelfRoad> shelfRoadList = new ArrayList<>();
        for (GoodsBaseInfo goods : goodsList) {
            ShelfRoad shelfRoad = null;
            for (ShelfRoad road : shelfRoadList) {
                // TextUtils.equals treats two null shelf ids as equal, so goods without a shelf
                // share one group.
                if (TextUtils.equals(road.getShelfid(), goods.getShelfid())) {
                    shelfRoad = road;
                    break;
                }
            }
            // A linear search over the groups keeps them in order of first appearance without
            // needing a map.
            if (shelfRoad == null) {
                shelfRoad = new ShelfRoad();
                shelfRoad.setShelfid(goods.getShelfid());
                shelfRoad.setShelfCode(goods.getShelffullname());
                shelfRoad.setArea(goods.getShelfarea());
                shelfRoad.setGoodsList(new ArrayList<GoodsBaseInfo>());
                shelfRoadList.add(shelfRoad);
            }
            // Goods are added by reference, not copied.
            shelfRoad.getGoodsList().add(goods);
        }
        return shelfRoadList;
    }

    public static List<GoodsBaseInfo> transfer2BatchGoodsList(List<GoodsBaseInfo> goodsList) {
        // Keeps batches whose input quantity is zero.
        return transfer2BatchGoodsList(goodsList, false);
    }

    /**
     * 有批次的商品拆成每个批次一条(批次号、日期取自批次，已上架数量为该批次录入数量)；
     * 非批次商品(如补货路径规划带的空批次)原样保留。clearNoQtyBatch 为 true 时跳过录入数量为0的批次
     */
    public static List<GoodsBaseInfo> transfer2BatchGoodsList(List<GoodsBaseInfo> goodsList, boolean clearNoQtyBatch) {
        List<GoodsBaseInfo> newList = new ArrayList<>();
        if (goodsList == null) {
            return newList;
        }
        for (GoodsBaseInfo goods : goodsList) {
            // In these cases the same instance is added, not a copy.
            if (goods.getBatchList() == null || goods.getBatchList().size() == 0
                    || !SKUTypeCheck.isBatchPType(goods.getProtectdays())) {
                newList.add(goods);
                continue;
            }
            for (PTypeBatchEntity batch : goods.getBatchList()) {
                // When every batch of a product is zero, that product adds no entry at all.
                if (clearNoQtyBatch && batch.getInputQty() == 0) {
                    continue;
                }
                // Example: batches B1 with input 4 and B2 with input 0 give two copies with
                // hadPutQty 4 and 0. With clearNoQtyBatch true, only B1's copy is added.
                GoodsBaseInfo batchGoods = copy(goods);
                batchGoods.setBatchno(batch.getBatchNo());
                batchGoods.setProducedate(batch.getProduceDate());
                batchGoods.setExpirationdate(batch.getExpirationDate());
                batchGoods.setHadPutQty(batch.getInputQty());
                newList.add(batchGoods);
            }
        }
        return newList;
    }

    /**
     * 路径规划结果转成上架商品(带货位信息)
     */
    public static List<GoodsBaseInfo> transferToGoodsList1(List<RoutePlanResultEntity> planList) {
        List<GoodsBaseInfo> goodsList = new ArrayList<>();
        for (RoutePlanResultEntity plan : planList) {
            // The plan is passed as a BaseSkuDetailEntity, so the SKU fields come from
            // cast2GoodsBaseInfo and only the shelf fields are added here.
            GoodsBaseInfo goods = cast2GoodsBaseInfo(plan);
            goods.setShelfid(plan.getShelfid());
            goods.setShelffullname(plan.getShelffullname());
            goods.setShelfstockqty(plan.getShelfstockqty());
            goods.setShelfarea(plan.getShelfarea());
            goodsList.add(goods);
        }
        return goodsList;
    }

    public static List<BaseSkuDetailEntity> transferToSkuList1(List<GoodsBaseInfo> goodsList) {
        // Shallow copy of the list: the new list holds the same GoodsBaseInfo objects, which are
        // BaseSkuDetailEntity subtypes.
        return new ArrayList<BaseSkuDetailEntity>(goodsList);
    }

    /**
     * When clone returns null or is not supported, the input itself is returned, so the result may
     * be the same object.
     */
    private static GoodsBaseInfo copy(GoodsBaseInfo goods) {
        try {
            GoodsBaseInfo newGoods = (GoodsBaseInfo) goods.clone();
            return newGoods == null ? goods : newGoods;
        } catch (CloneNotSupportedException e) {
            return goods;
        }
    }
}
