/*
 * Holds a stock id and name as two public fields, nothing more.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.auth;

public class SockReturnEntity {

    //仓库id
    public String stockid;

    //仓库名字
    public String stockname;

}
