package com.nordenia.clouderpwms.entity.ReturnEntity.auth;

/**
 * Reply of version.
 */
public class VersionResponse {
    public VersionResponseEntity Result;
}
