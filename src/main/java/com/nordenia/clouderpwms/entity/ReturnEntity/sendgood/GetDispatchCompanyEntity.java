/*
 * Adds the company list reply, a SelfCheckCompanyEntity, as Result next to the Code and Msg
 * inherited from CommonResultEntity.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.sendgood;

import com.nordenia.clouderpwms.entity.base.CommonResultEntity;

/**
 * Reply of getdistributioncompany.
 */
public class GetDispatchCompanyEntity extends CommonResultEntity {
    public SelfCheckCompanyEntity Result;
}
