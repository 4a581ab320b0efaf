/*
 * Public-field record for one order: its identifiers, number, weights, freight company and fee,
 * receiver address parts, status, and its goods lines as GoodsListEntity items.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.examgood;

import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.GoodsListEntity;

import java.util.List;

public class OrderEntity {
        public String OrderFormID	;
        public String OrderTradeID;
        public String Number;
        /**
         * The boxed Doubles stay null when absent rather than 0, so unboxing them needs a null
         * check first.
         */
        public Double Weight;
        public Double PTypeWeight;
        public String FreightCompany;
        public Double FreightFee;
        public String ReceiverDistrict;
        public String ReceiverAddress;
        public String ReceiverProvince;
        public String ReceiverCity;
        public String OrderFormStatus;
        public List<GoodsListEntity> GoodsList;
}
