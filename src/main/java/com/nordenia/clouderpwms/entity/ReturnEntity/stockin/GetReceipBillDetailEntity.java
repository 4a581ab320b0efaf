/*
 * Adds a Result field holding one ReceipBillDetailEntity to the fields inherited from
 * ApiCommonBase.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockin;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class GetReceipBillDetailEntity extends ApiCommonBase {

	public ReceipBillDetailEntity Result;

}
