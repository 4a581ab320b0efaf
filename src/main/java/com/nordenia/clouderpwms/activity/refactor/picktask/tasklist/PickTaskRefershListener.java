/*
 * Callback for refresh, load-more and item-click events on pick task lists.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.tasklist;

public interface PickTaskRefershListener
{
    void onRefreshTask(TaskTypeEnum type);
    void onLoadTask(TaskTypeEnum type);
    void itemClick(String id,String childId);
}
