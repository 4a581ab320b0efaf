/*
 * Adds to the common reply fields a Result holding a TempEntity of templates and networks.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.printer;

import com.nordenia.clouderpwms.entity.base.CommonResultEntity;

/**
 * Reply of getfreighttemplatelist.
 */
public class GetTempEntity extends CommonResultEntity {
    public TempEntity Result;
}
