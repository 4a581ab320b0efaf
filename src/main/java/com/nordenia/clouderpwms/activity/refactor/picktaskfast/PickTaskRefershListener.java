package com.nordenia.clouderpwms.activity.refactor.picktaskfast;

/**
 * The fast-pick host activity takes the same callbacks as the pick task list.
 */
public interface PickTaskRefershListener extends com.nordenia.clouderpwms.activity.refactor.picktask.tasklist.PickTaskRefershListener {
}
