/*
 * Holds an Id and Name as two public, capitalised fields without accessors.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.auth;

public class StockEntity {

        public String Id;
        public String Name;
}
