package com.nordenia.clouderpwms.activity.refactor.delivergoods.wavedeliver;

/**
 * 波次发货结果model层; the return-shelf call goes through ReturnShelfTaskModel.
 */
public class DeliverResultModel implements IDeliverResultContract.Model {
}
