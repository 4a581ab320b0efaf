/*
 * Wraps a receiving task's status, which callers read as Result.status.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockin;

/**
 * 收货任务状态
 */
public class ReceipBillTaskResultEntity {
    public TaskStatusEntity Result;

    public static class TaskStatusEntity {
        /**
         * status is an int code. This class gives its values no meaning, and it is 0 until set.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
