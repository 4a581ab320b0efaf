/*
 * Wraps the system config, a SystemConfigEntity, in Result. It has no Code or Msg fields because
 * it does not extend CommonResultEntity.
 */
package com.nordenia.clouderpwms.entity.base;

import com.nordenia.clouderpwms.entity.ReturnEntity.auth.SystemConfigEntity;

/**
 * Reply of systemconfig.get.
 */
public class SystemConfigRespEntity {
    public SystemConfigEntity Result;
}
