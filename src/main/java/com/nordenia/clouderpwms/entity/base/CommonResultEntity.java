package com.nordenia.clouderpwms.entity.base;

/**
 * Envelope of a server reply; each subclass declares its own Result.
 */
public class CommonResultEntity {
    public String Code;
    public String Msg;
}
