/*
 * Carries the answer to a barcode lookup, which may describe a product (PType), a shelf (Shelf) or
 * an order (Order), together with an int BarcodeType. The three result shapes are nested types.
 * PTypeQueryEntity is static and can stand alone, while OrderQueryEntity and ShelfQueryEntity are
 * inner classes bound to an enclosing instance. An order's goods are held as GoodsQueryEntity
 * lines.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.weight;

import java.util.List;

public class BarcodeQueryEntity {
    /**
     * Nothing here makes PType, Shelf or Order mutually exclusive or ties BarcodeType to whichever
     * one is filled; all four are set on their own and the objects stay null until set.
     */
    private PTypeQueryEntity PType;
    private int BarcodeType;
    private ShelfQueryEntity Shelf;
    private OrderQueryEntity Order;

    public int getBarcodeType() {
        return BarcodeType;
    }

    public void setBarcodeType(int barcodeType) {
        BarcodeType = barcodeType;
    }

    public PTypeQueryEntity getPType() {
        return PType;
    }

    public void setPType(PTypeQueryEntity PType) {
        this.PType = PType;
    }

    public ShelfQueryEntity getShelf() {
        return Shelf;
    }

    public void setShelf(ShelfQueryEntity shelf) {
        Shelf = shelf;
    }

    public OrderQueryEntity getOrder() {
        return Order;
    }

    public void setOrder(OrderQueryEntity order) {
        Order = order;
    }

    /**
     * OrderQueryEntity is an inner class, not static, so each instance is bound to an enclosing
     * BarcodeQueryEntity and must be created through one, as in outer.new OrderQueryEntity().
     */
    public class OrderQueryEntity {
        private String OrderFormID;
        private String Number;
        private String OrderTradeID;
        private String OrderFormStatus;
        /**
         * Weight and PTypeWeight are two separate doubles that both start at 0.0; this class
         * neither derives one from the other nor compares them.
         */
        private double Weight;
        /**
         * Status is an int kept beside the String OrderFormStatus, with no mapping or check
         * between the two.
         */
        private int Status;
        //货品列表
        private List<GoodsQueryEntity> GoodsList;
        //快递单号
        private String FreightBillNo;
        //出库首页-省
        private String ReceiverProvince;
        //出库首页-市
        private String ReceiverCity;
        //出库首页-区
        private String ReceiverDistrict;
        //出库首页-详细地址
        private String ReceiverAddress;
        //出库首页-物流公司
        private String FreightCompany;

        //计划重量
        private double PTypeWeight;

        //运费
        private double FreightFee;

        public String getOrderFormID() {
            return OrderFormID;
        }

        public void setOrderFormID(String orderFormID) {
            OrderFormID = orderFormID;
        }

        public String getNumber() {
            return Number;
        }

        public void setNumber(String number) {
            Number = number;
        }

        public String getOrderTradeID() {
            return OrderTradeID;
        }

        public void setOrderTradeID(String orderTradeID) {
            OrderTradeID = orderTradeID;
        }

        public String getOrderFormStatus() {
            return OrderFormStatus;
        }

        public void setOrderFormStatus(String orderFormStatus) {
            OrderFormStatus = orderFormStatus;
        }

        public double getWeight() {
            return Weight;
        }

        public void setWeight(double weight) {
            Weight = weight;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        /**
         * Returns the stored list itself, not a copy, and returns null until setGoodsList runs.
         */
        public List<GoodsQueryEntity> getGoodsList() {
            return GoodsList;
        }

        public void setGoodsList(List<GoodsQueryEntity> goodsList) {
            GoodsList = goodsList;
        }

        public String getFreightBillNo() {
            return FreightBillNo;
        }

        public void setFreightBillNo(String freightBillNo) {
            FreightBillNo = freightBillNo;
        }

        public String getReceiverProvince() {
            return ReceiverProvince;
        }

        public void setReceiverProvince(String receiverProvince) {
            ReceiverProvince = receiverProvince;
        }

        public String getReceiverCity() {
            return ReceiverCity;
        }

        public void setReceiverCity(String receiverCity) {
            ReceiverCity = receiverCity;
        }

        public String getReceiverDistrict() {
            return ReceiverDistrict;
        }

        public void setReceiverDistrict(String receiverDistrict) {
            ReceiverDistrict = receiverDistrict;
        }

        public String getReceiverAddress() {
            return ReceiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            ReceiverAddress = receiverAddress;
        }

        public String getFreightCompany() {
            return FreightCompany;
        }

        public void setFreightCompany(String freightCompany) {
            FreightCompany = freightCompany;
        }

        public double getPTypeWeight() {
            return PTypeWeight;
        }

        public void setPTypeWeight(double PTypeWeight) {
            this.PTypeWeight = PTypeWeight;
        }

        public double getFreightFee() {
            return FreightFee;
        }

        public void setFreightFee(double freightFee) {
            // FreightFee is stored as given, with no rounding, currency handling or sign check.
            FreightFee = freightFee;
        }
    }

    /**
     * Declared static, so unlike the order and shelf types it can be created without an enclosing
     * BarcodeQueryEntity.
     */
    public static class PTypeQueryEntity {
        private String PTypeID;
        private String Barcode;
        /**
         * Qty and URate are stored independently; this class computes no product or conversion
         * between them.
         */
        private double Qty;
        private double URate;
        private String PTypeName;
        private String UserCode;
        /**
         * Prop1–Prop3 and PropName1–PropName3 are six separate strings; nothing here keeps the
         * value set and the name set aligned.
         */
        private String Prop1;
        private String Prop2;
        private String Prop3;
        private String PropName1;
        private String PropName2;
        private String PropName3;
        /**
         * SkuID, unitskuid, Barcode and OriginalBarcode are each set on their own; this class
         * never fills one from another.
         */
        private String SkuID;
        private String OriginalBarcode;
        private String unitskuid;

        public String getPTypeID() {
            return PTypeID;
        }

        public void setPTypeID(String PTypeID) {
            this.PTypeID = PTypeID;
        }

        public String getBarcode() {
            return Barcode;
        }

        public void setBarcode(String barcode) {
            Barcode = barcode;
        }

        public double getQty() {
            return Qty;
        }

        public void setQty(double qty) {
            Qty = qty;
        }

        public double getURate() {
            return URate;
        }

        public void setURate(double URate) {
            this.URate = URate;
        }

        public String getPTypeName() {
            return PTypeName;
        }

        public void setPTypeName(String PTypeName) {
            this.PTypeName = PTypeName;
        }

        public String getUserCode() {
            return UserCode;
        }

        public void setUserCode(String userCode) {
            UserCode = userCode;
        }

        public String getProp1() {
            return Prop1;
        }

        public void setProp1(String prop1) {
            Prop1 = prop1;
        }

        public String getProp2() {
            return Prop2;
        }

        public void setProp2(String prop2) {
            Prop2 = prop2;
        }

        public String getProp3() {
            return Prop3;
        }

        public void setProp3(String prop3) {
            Prop3 = prop3;
        }

        public String getPropName1() {
            return PropName1;
        }

        public void setPropName1(String propName1) {
            PropName1 = propName1;
        }

        public String getPropName2() {
            return PropName2;
        }

        public void setPropName2(String propName2) {
            PropName2 = propName2;
        }

        public String getPropName3() {
            return PropName3;
        }

        public void setPropName3(String propName3) {
            PropName3 = propName3;
        }

        public String getSkuID() {
            return SkuID;
        }

        public void setSkuID(String skuID) {
            SkuID = skuID;
        }

        public String getOriginalBarcode() {
            return OriginalBarcode;
        }

        public void setOriginalBarcode(String originalBarcode) {
            OriginalBarcode = originalBarcode;
        }

        public String getUnitskuid() {
            return unitskuid;
        }

        public void setUnitskuid(String unitskuid) {
            this.unitskuid = unitskuid;
        }
    }

    /**
     * Like OrderQueryEntity, this is an inner class, so every instance needs an enclosing
     * BarcodeQueryEntity.
     */
    public class ShelfQueryEntity {
        private String ID;
        private String KTypeID;
        private String ShelfName;
        /**
         * This Status belongs only to the shelf, starts at 0 and is unrelated to the order's
         * Status.
         */
        private int Status;
        private String ProfileID;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getKTypeID() {
            return KTypeID;
        }

        public void setKTypeID(String KTypeID) {
            this.KTypeID = KTypeID;
        }

        public String getProfileID() {
            return ProfileID;
        }

        public void setProfileID(String profileID) {
            ProfileID = profileID;
        }

        public String getShelfName() {
            return ShelfName;
        }

        public void setShelfName(String shelfName) {
            ShelfName = shelfName;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }
    }
}
