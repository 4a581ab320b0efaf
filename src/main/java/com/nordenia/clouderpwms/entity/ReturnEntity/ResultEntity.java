package com.nordenia.clouderpwms.entity.ReturnEntity;

/**
 * Reply envelope of a submit whose Result the app does not read.
 */
public class ResultEntity {
    public String Code;
    public String Msg;
    public Object Result;
}
