/*
 * Turns a numeric server result code, or a ready message, into an unchecked exception whose text
 * is the message to show. A subscriber that catches it reads that text back through toString.
 */
package com.valvanor.BoltDelivery.user.net;

public class ApiException extends RuntimeException {

    public static final int WRONG_PASSWORD = 101;
    public static final int USER_NOT_EXIST = 1001;
    public static final int SERVER_ERROR = 600;
    public static final int SERVER_DATA_ERROR = 103;
    private String msg;

    /**
     * 通过传入的code从getApiExceptionMessage中获得相应的字符串
     *
     * @param resultCode 错误码
     */
    public ApiException(int resultCode) {
        // Resolves the code to text before the string constructor runs, so the code itself is not
        // kept. For example, 1001 yields the user-not-exist message, and an unlisted code such as
        // 42 yields the unknown-error text.
        this(getApiExceptionMessage(resultCode));
    }

    /**
     * 自定义异常的消息
     *
     * @param detailMessage 异常消息
     */
    public ApiException(String detailMessage) {
        super(detailMessage);
        msg = detailMessage;
    }

    /**
     * 根据code获取对应的异常消息
     *
     * @param code 错误码
     * @return 返回code对应的异常
     */
    private static String getApiExceptionMessage(int code) {
        String message = "";
        // Cases 101, 1001, 103 and 600 match the public constants above. Codes 300002, 500018 and
        // 500001 have no constant and are matched only by value here.
        switch (code) {
            case 101:
                message = "密码错误";
                break;
            case 1001:
                message = "该用户不存在";
                break;
            case 103:
                message = "获取服务器数据失败";
                break;
            case 300002:
                message = "微信支付过程中遇到错误";
                break;
            case 500018:
                message = "预约时间不正确！";
                break;
            case 500001:
                message = "创建订单失败，请重试！";
                break;
            case 600:
                message = "服务器错误";
                break;
            default:
                message = "未知错误";
                break;
        }
        return message;
    }

    @Override
    public String toString() {
        // msg is null only when the string constructor got null, and callers then get empty text
        // instead of null.
        if (msg != null) {
            return msg;
        } else {
            return "";
        }
    }
}
