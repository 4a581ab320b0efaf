/*
 * Adds the freight bill, a FreightBillReturnEntity, as Result next to the Code and Msg inherited
 * from CommonResultEntity.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.sendgood;

import com.nordenia.clouderpwms.entity.base.CommonResultEntity;

/**
 * Reply of getdeliverbillforcheck.
 */
public class GetFreightBillEntity extends CommonResultEntity {
    public FreightBillReturnEntity Result;
}
