package com.nordenia.clouderpwms.entity.ReturnEntity;

/**
 * Reply envelope whose Result is kept as text (plain value or JSON that the caller parses).
 */
public class ResultEntity {
    public String Code;
    public String Msg;
    public String Result;
}
