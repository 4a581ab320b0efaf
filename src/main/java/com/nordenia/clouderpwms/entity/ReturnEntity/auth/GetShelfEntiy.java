package com.nordenia.clouderpwms.entity.ReturnEntity.auth;

import java.util.List;

/**
 * Reply of a shelf query: the shelves found.
 */
public class GetShelfEntiy {
    public List<ShelfEntity> Result;
}
