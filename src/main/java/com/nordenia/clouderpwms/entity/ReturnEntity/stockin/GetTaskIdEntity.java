/*
 * Wraps the id of a newly created receiving task, which callers read as Result.taskid.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockin;

/**
 * 创建收货任务返回的任务id
 */
public class GetTaskIdEntity {
    public TaskIdEntity Result;

    public static class TaskIdEntity {
        /**
         * taskid is a long, so ids beyond the int range are kept whole.
         */
        private long taskid;

        public long getTaskid() {
            return taskid;
        }

        public void setTaskid(long taskid) {
            this.taskid = taskid;
        }
    }
}
