/*
 * Holds the single message text the server returns after a receipt is posted.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity;

/**
 * 收货提交后服务端返回的单据提示信息
 */
public class ReceiptPostMsgEntity {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
