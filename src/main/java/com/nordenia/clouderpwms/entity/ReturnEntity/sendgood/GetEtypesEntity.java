/*
 * Adds a list of EtypesEntity as Result next to the Code and Msg inherited from
 * CommonResultEntity.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.sendgood;

import com.nordenia.clouderpwms.entity.base.CommonResultEntity;

import java.util.List;

/**
 * Reply of getetypes: the employees.
 */
public class GetEtypesEntity extends CommonResultEntity {
    public List<EtypesEntity> Result;
}
