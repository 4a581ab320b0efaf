package com.nordenia.clouderpwms.activity.refactor.transfer.upshelf;

/**
 * 上架
 */

public class TransferUpShelfModel implements TransferUpShelfContract.Model {
}
