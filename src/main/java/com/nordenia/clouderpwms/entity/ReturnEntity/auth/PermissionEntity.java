/*
 * Holds fifteen independent boolean permissions, each false on a new object until its setter is
 * called. The fields use all-lowercase names while most accessors use camel case, so a mapper
 * working from fields sees names like salebillview and one working from accessors sees names like
 * saleBillView. The giftnocheck pair is the one whose accessors keep the lowercase spelling, so
 * both views agree on it.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.auth;

public class PermissionEntity{
        private boolean othersalebillview;
        private boolean purchaseorderlistview;
        private boolean salebackbillview;
        private boolean purchasebillsave;
        private boolean purchasebackbillsave;
        private boolean salebillview;
        private boolean giftnocheck;
        private boolean otherinstockbillsave;
        private boolean saleorderlistview;
        private boolean salebackbillsave;
        private boolean purchasebackbillview;
        private boolean otheroutstockbillsave;
        private boolean salebillsave;
        private boolean purchasebillview;
        private boolean otherstockbillview;

        /**
         * View and save permissions are separate fields, so holding one says nothing about the
         * other.
         */
        public boolean isOtherSaleBillView() {
                return othersalebillview;
        }

        public void setOtherSaleBillView(boolean otherSaleBillView) {
                this.othersalebillview = otherSaleBillView;
        }
        /**
         * The other-stock group has two save flags, in-stock and out-stock, but a single view
         * flag, otherstockbillview; othersalebillview is a different flag.
         */
        public  boolean isOtherInStockBillSave() {
                return otherinstockbillsave;
        }

        public void setOtherInStockBillSave(boolean otherInStockBillSave) {
                this.otherinstockbillsave = otherInStockBillSave;
        }
        public  boolean isOtherOutStockBillSave() {
                return otheroutstockbillsave;
        }

        public void setOtherOutStockBillSave(boolean otherOutStockBillSave) {
                this.otheroutstockbillsave = otherOutStockBillSave;
        }
        public  boolean isOtherStockBillView() {
                return otherstockbillview;
        }

        public void setOtherStockBillView(boolean otherStockBillView) {
                this.otherstockbillview = otherStockBillView;
        }
        /**
         * Purchase back bills have their own save and view pair, kept apart from the plain
         * purchase bill pair below.
         */
        public  boolean isPurchaseBackBillSave() {
                return purchasebackbillsave;
        }

        public void setPurchaseBackBillSave(boolean purchaseBackBillSave) {
                this.purchasebackbillsave = purchaseBackBillSave;
        }
        public  boolean isPurchaseBackBillView() {
                return purchasebackbillview;
        }

        public void setPurchaseBackBillView(boolean purchaseBackBillView) {
                this.purchasebackbillview = purchaseBackBillView;
        }
        public  boolean isPurchaseBillSave() {
                return purchasebillsave;
        }

        public void setPurchaseBillSave(boolean purchaseBillSave) {
                this.purchasebillsave = purchaseBillSave;
        }
        public  boolean isPurchaseBillView() {
                return purchasebillview;
        }

        public void setPurchaseBillView(boolean purchaseBillView) {
                this.purchasebillview = purchaseBillView;
        }
        /**
         * Order-list view flags exist for purchase and sale orders, but this class has no matching
         * save flag for either.
         */
        public  boolean isPurchaseOrderListView() {
                return purchaseorderlistview;
        }

        public void setPurchaseOrderListView(boolean purchaseOrderListView) {
                this.purchaseorderlistview = purchaseOrderListView;
        }
        public  boolean isSaleBackBillSave() {
                return salebackbillsave;
        }

        public void setSaleBackBillSave(boolean saleBackBillSave) {
                this.salebackbillsave = saleBackBillSave;
        }
        public  boolean isSaleBackBillView() {
                return salebackbillview;
        }

        public void setSaleBackBillView(boolean saleBackBillView) {
                this.salebackbillview = saleBackBillView;
        }
        public  boolean isSaleBillSave() {
                return salebillsave;
        }

        public void setSaleBillSave(boolean saleBillSave) {
                this.salebillsave = saleBillSave;
        }
        public  boolean isSaleBillView() {
                return salebillview;
        }

        public void setSaleBillView(boolean saleBillView) {
                this.salebillview = saleBillView;
        }


        public  boolean isSaleOrderListView() {
                return saleorderlistview;
        }

        public void setSaleOrderListView(boolean saleOrderListView) {
                this.saleorderlistview = saleOrderListView;
        }

        /**
         * These accessors keep the field's lowercase spelling, so the derived bean property is
         * giftnocheck, the same as the field.
         */
        public  boolean isGiftnocheck() {
                return giftnocheck;
        }

        public void setGiftnocheck(boolean giftnocheck) {
                this.giftnocheck = giftnocheck;
        }
}
