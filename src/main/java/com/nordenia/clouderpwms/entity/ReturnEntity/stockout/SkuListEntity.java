/*
 * Extends the base SKU detail with the shelf locations that hold this line (goods), a route count
 * summed from them, a surplus and an actual picked amount. Two lines are equal when the base unit
 * SKU, batch number, production date and expiry date all match.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockout;

import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

public class SkuListEntity extends BaseSkuDetailEntity   {
    public int routeCount;
    public List<ShelfIdGoodsEntity> goods;
    public long surplus = 0;

    public long getSurplus() {
        return surplus;
    }

    public void setSurplus(long surplus) {
        this.surplus = surplus;
    }

    /**
     * Recomputes the sum of unit quantities over goods on every call and writes it back into
     * routeCount, so any value given to setRouteCount is overwritten; for example, goods with unit
     * quantities 2 and 3 give 5, and null goods give 0.
     */
    public int getRouteCount() {
        routeCount = 0;
        if (goods != null) {
            for (ShelfIdGoodsEntity e :
                    goods) {
                routeCount += e.getUnitqty();
            }
        }
        return routeCount;
    }

    public List<ShelfIdGoodsEntity> getGoods() {
        return goods;
    }

    public void setGoods(List<ShelfIdGoodsEntity> goods) {
        this.goods = goods;
    }

    public void setRouteCount(int routeCount) {
        this.routeCount = routeCount;
    }

    //实际拣货的数量
    private double acutualpick;

    public double getAcutualpick() {
        return acutualpick;
    }

    public void setAcutualpick(double acutualpick) {
        this.acutualpick = acutualpick;
    }

    @Override
    public boolean equals(Object o) {
        // All four compared values on this object must be non-null, or a NullPointerException is
        // thrown; quantities, goods and surplus take no part in the comparison.
        if (o instanceof SkuListEntity) {
            SkuListEntity q = (SkuListEntity) o;
            return this.getBaseunitskuid().equals(q.getBaseunitskuid())
                    && this.getBatchno().equals(q.getBatchno())
                    && this.getProducedate().equals(q.getProducedate())
                    && this.getExpirationdate().equals(q.getExpirationdate());
        } else {
            return super.equals(o);
        }
    }
}
