package com.valvanor.BoltDelivery.user.net;

/**
 * 描述：接口标识常量
 */

public class NetInterfaceConstant {


    /**
     * 获取骑手当前位置
     */
    public static final int GET_RIDER_LOCATION = 1;

    /**
     * 获取城市信息
     */
    public static final int GET_CITY_INFO = 2;
    /**
     * 获取物品标签
     */
    public static final int GET_GOODS_LABEL = 3;

    /**
     * 获取配送费
     */
    public static final int GET_CITY_PRICE = 4;


    /**
     * 关键字选择地址的回调接口标识
     */
    public static final int GET_CODE_INFO = 5;


    /**
     * 用户登录
     */
    public static final int USER_LOGIN = 6;

    /**
     * 获取用户最大优惠券
     */
    public static final int GET_MAX_COUPON = 7;


    /**
     * 创建订单
     */
    public static final int CREATE_ORDER = 8;


    /**
     * 获取用户钱包信息
     */
    public static final int GET_USER_WALLET_INFO = 9;


    /**
     * 用户余额支付
     */
    public static final int USER_ACCOUNT_PAY = 10;

    /**
     * 获取用户等级
     */
    public static final int GET_USER_LEVEL = 11;

    /**
     * 修改用户昵称
     */
    public static final int UPDATE_USER_ALIA = 12;

    /**
     * 验证手机号
     */
    public static final int VERIFYSMS = 13;

    /**
     * 修改手机号
     */
    public static final int EDIT_PHONE = 14;


    /**
     * 获取vip等级说明的集合信息
     */
    public static final int GET_USER_LEVEL_LIST = 15;


    /**
     * 获取用户订单列表
     */
    public static final int GET_USER_ORDER_LIST = 16;


    /**
     * 取消订单
     */
    public static final int CANCEL_USER_ORDER = 17;

    /**
     * 通过关键词搜索历史订单
     */
    public static final int GET_ORDER_LIST_INFO = 18;


    /**
     * 用户进行模糊搜索
     */
    public static final int SEARCH_USER_ORDER = 19;

    /**
     * 获取充值信息
     */
    public static final int GET_USER_RECHARGE_INFO = 20;


    /**
     * 获取优惠券信息
     */
    public static final int GET_USER_COUPON = 21;


    /**
     * 获取消费记录
     */
    public static final int GET_USER_CONSUMELOG = 22;


    /**
     * 获取充值记录
     */
    public static final int GET_USER_RECHARGE_RECORD = 23;
    /**
     * 获取退款记录
     */
    public static final int GET_USER_REFUND_RECORD = 24;


    /**
     * 获取用户常见问题
     */
    public static final int GET_USER_NORMAL_PROBLEM = 25;


    /**
     * 提交用户投诉建议
     */
    public static final int COMMIT_USER_SUGGESTION = 26;


    /**
     * 获取用户非登录状态下的说明文字
     */
    public static final int GET_USER_PRICE_NO_SIGN = 27;

    /**
     * 获取用户登录状态下的说明文字
     */
    public static final int GET_USER_PRICE_SIGN = 28;


    /**
     * 获取用户价格表
     */
    public static final int GET_USER_PRICE_TABLE = 29;

    /**
     * 获取七牛云的上传图片的token串
     */
    public static final int GET_QINIU_TOKEN = 30;


    /**
     * 获取我的邀请信息
     */
    public static final int GET_USER_INVITE_SHOP = 31;


    /**
     * 获取用户邀骑手的文字列表
     */
    public static final int GET_USER_INVITE_RIDER = 32;


    /**
     * 获取骑手登录
     */
    public static final int RIDER_LOGIN = 33;
    /**
     * 获得当前骑手身份审核状态
     */
    public static final int GET_RIDER_STATUS = 34;

    /**
     * 骑手身份验证提交
     */
    public static final int SUBMIT_RIDER_INFO = 35;
    /**
     * 获取骑手的审核进度
     */
    public static final int GET_RIDER_PROGRESS_INFO = 36;

    /**
     * 骑手获取学习资料
     */
    public static final int GET_RIDER_STUTY_INFO = 37;

    /**
     * 骑手学习完毕
     */
    public static final int FINISH_STUDY = 38;
    /**
     * 获取骑手答题的试卷
     */
    public static final int GET_RIDER_TEST_INFO = 39;
    /**
     * 完成答卷
     */
    public static final int RIDER_FINISH_TEST = 40;
    /**
     * 获取邀请商家的文案
     */
    public static final int RIDER_INVITE_SHOP = 41;

    /**
     * 获取邀请骑手的文案
     */
    public static final int RIDER_INVITE_RIDER = 42;

    /**
     * 进入首页时获取最新的骑手信息
     */
    public static final int GET_RIDER_MAIN_INFO = 43;


    /**
     * 更新骑手位置信息
     */
    public static final int UPDATE_LOCATION_INFO = 44;

    /**
     * 骑手进入抢单界面，获取可抢的订单列表
     */
    public static final int GET_RIDER_WAITING_ORDER = 45;
    /**
     * 骑手抢单，等待取货
     */
    public static final int RIDER_PICK_ORDER = 46;
    /**
     * 当骑手进入待接单页面，或者刷新页面时，轮询获取订单的信息
     */
    public static final int RIDER_GET_ORDER_List_Info = 47;


    /**
     * 获取骑手装备
     */
    public static final int GET_RIDER_TOOL_INFO = 48;

    /**
     * 获取骑手的钱包信息
     */
    public static final int GET_RIDER_WALLET_INFO = 49;

    /**
     * 自动领装备填写用户信息
     */
    public static final int GET_RIDER_TOOL_MSG = 50;
    /**
     * 申请骑手装备,提交骑手的信息
     */
    public static final int SUBMIT_RIDER_TOOL_INFO = 51;
    /**
     * 获取骑手信用详情的地址
     */
    public static final int GET_RIDER_CREDIT_DETAIL_URL = 52;

    /**
     * 获取骑手常见问题
     */
    public static final int GET_RIDER_NORMAL_PROBLEM = 53;
    /**
     * 骑手提交意见反馈
     */
    public static final int RIDER_COMMIT_SUGGESTION = 54;

    /**
     * 骑手订单列表
     */
    public static final int RIDER_GET_MY_ORDER_LIST = 55;
    /**
     * 骑手订单列表，搜索
     */
    public static final int RIDER_SEARCH_ORDER_lIST = 56;

    /**
     * 骑手验证邀请手机号码
     */
    public static final int VERIFY_RIDER_PHONE = 57;

    /**
     * 骑手绑定邀请码
     */
    public static final int RIDER_BIND_PHONE = 58;

    /**
     * 获取骑手评分
     */
    public static final int GET_RIDER_SCORE = 59;
    /**
     * 获取用户领券的网页地址
     */
    public static final int GET_USER_COUPON_URL = 60;

    /**
     * 再次发送取货验证码
     */
    public static final int SEND_PICK_CODE_AGAIN = 61;

    /**
     * 骑手确认取货
     */
    public static final int RIDER_VERIFY_PICK_CODE = 62;
    /**
     * 骑手给用户重新发送验证码
     */
    public static final int RIDER_GIVE_CODE_AGIN = 63;
    /**
     * 骑手验证收货码
     */
    public static final int RIDER_VERIFY_GIVE_CODE = 64;
    /**
     * 获取用户评价的标签信息
     */
    public static final int GET_USER_JUDGE_LABEL = 65;
    /**
     * 提交评价信息
     */
    public static final int USER_COMMIT_JUDGE = 66;

    /**
     * 骑手信用积分
     */
    public static final int GET_RIDER_CREDIT_INFO = 67;


    /**
     * 获取收入
     */
    public static final int GET_RIDER_INCOME_INFO = 68;

    /**
     * 获取收支明细详情
     */
    public static final int GET_RIDER_MONEYLOG_DETAIL = 69;

    /**
     * 获取价格明细
     */
    public static final int GET_RIDER_PRICE_DETAIL = 70;

    /**
     * 获取待领取的订单列表
     */
    public static final int GET_NO_GOT_ORDER_DINFO = 71;
    /**
     * 获取阿里支付需要的信息
     */
    public static final int GET_ALI_PAY_CONTENT = 72;

    /**
     * 获取微信支付需要的信息
     */
    public static final int GET_WX_PAY_INFO = 73;


    /**
     * 用户首页信息获取
     */
    public static final int GET_USER_INDEX = 74;


    /**
     * 修改骑手抢单模式
     */
    public static final int RIDER_EDIT_GRAP_STATUS = 75;

    /**
     * 修改骑手支付宝账号信息
     */
    public static final int RIDER_EIDT_ALIPAY_INFO = 76;
    /**
     * 获取骑手支付宝账户信息
     */
    public static final int RIDER_GET_ALIPAY_INFO = 77;

    /**
     * 骑手提现申请
     */
    public static final int RIDER_PICK_CASH = 78;

    /**
     * 获取惩罚记录
     */
    public static final int GET_PUNISHMENT_RECORD = 79;

    /**
     * 订单列表的重新支付
     */
    public static final int ORDERLIST_GETPAYINFO = 80;

    /**
     * 用户预约时间编辑
     */
    public static final int RIDER_EditAppointmentOrder = 80;


    /**
     * 用户立即配送时间编辑
     */
    public static final int RIDER_EditImmediatelyOrder = 81;

    /**
     * 获取取货的最新手机号码
     */
    public static final int RIDER_CALL_GET_PHONE = 82;

    /**
     * 接单后骑手身份认证
     */
    public static final int RIDER_CERTIFICATION_FAIL = 83;

    /**
     * 用户申请退款
     */
    public static final int ORDERLIST_REFUND = 84;

}
