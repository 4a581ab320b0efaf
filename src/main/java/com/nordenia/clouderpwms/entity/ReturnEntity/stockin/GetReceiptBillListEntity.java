/*
 * Carries the receipt bills as a list of ReceipBillListEntity in Result. It does not extend
 * CommonResultEntity.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockin;

import java.util.List;

/**
 * 收货单列表
 */
public class GetReceiptBillListEntity {
    public List<ReceipBillListEntity> Result;
}
