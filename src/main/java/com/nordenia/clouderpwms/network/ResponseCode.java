/*
 * Defines the server's result codes as strings that ApiResponseHandler compares against Code, plus
 * a small table of local messages that replace the server's Msg for selected integer codes.
 */
package com.nordenia.clouderpwms.network;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回码说明
 */
public class ResponseCode {

    public static String Success = "0";//请求成功

    public static String HasExamineGoods = "-33";//该明细已复核完毕

    /**
     * Has the same value as TokenError, and ApiResponseHandler tests TokenError, so a -15 response
     * matches both names.
     */
    public static String InvalidToken = "-15";//自动下线

    public static String PickGoodsAgain = "-42";//拣货提交失败：该明细已捡货完毕，请刷新重新捡货

    public static String DataError = "-17";//单据无数据 单据未拣货 单据未找到

    public static String NeedNumber = "-58";//请提供验货单号

    public static String NeedRefresh = "-59";//数据已经被修改

    public static String ORDER_EXCEPTION = "-30";//订单异常不能打包

    public static String REFUNDING = "-67";//订单退款中不能打包

    public static String REFUNDS = "-68";//订单已经退款不能打包

    public static String ORDER_DELETE = "-69";//订单已经删除不能打包

    public static String TokenError = "-15";//token被挤下线

    public static String TokenExpired = "-16";//token过期

    public static String NeedValiCode = "-55";//需要验证码

    public static String TokenInvalid = "-54";//验证信息失效

    /**
     * The table is filled on the first lookup, and only while it is still empty.
     */
    public static List<ResponseCodeEntity> responseCodes = new ArrayList<>();

    /**
     * Performs a linear search by integer code in which the first match wins. For example, -5
     * gives the local clock message, while -30 has no entry and returns defMsg.
     */
    public static String GetResponseCodeMessage(int code, String defMsg) {
        if (responseCodes.size() == 0) {
            responseCodes = InitResponseCodes();
        }

        String resMsg = defMsg;
        for (ResponseCodeEntity resCode : responseCodes) {
            if (resCode.getCode() == code) {
                resMsg = resCode.getMessage();
                break;
            }
        }
        return resMsg;

    }

    private static class ResponseCodeEntity {
        private int Code;
        private String Message;

        public ResponseCodeEntity(int code, String message) {
            this.setCode(code);
            this.setMessage(message);
        }

        public int getCode() {
            return Code;
        }

        public void setCode(int code) {
            Code = code;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

    }

    /**
     * Appends to the shared list and returns that same list, so the assignment in
     * GetResponseCodeMessage keeps a single list instance.
     */
    private static List<ResponseCodeEntity> InitResponseCodes() {
        responseCodes.add(new ResponseCodeEntity(-5, "时间戳异常,请校准本机时间"));
        responseCodes.add(new ResponseCodeEntity(-6, "时间戳超时,请校准本机时间"));
        return responseCodes;
    }
}
