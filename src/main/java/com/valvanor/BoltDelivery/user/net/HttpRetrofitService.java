/*
 * The app's backend API as a Retrofit interface. Every call is a form POST to the base address
 * with the action named in the query (service=Class.Action). Separate arguments go as single form
 * fields, TreeMap arguments as the whole form. Replies are HttpResult<InsideResult<bean>>, which
 * BaseModel unwraps; the two ...2 calls answer the raw body for code that builds a Retrofit
 * without a converter.
 */
package com.valvanor.BoltDelivery.user.net;

import com.valvanor.BoltDelivery.rider.bean.AgainGetSMSResultInfo;
import com.valvanor.BoltDelivery.rider.bean.AgainGiveSMSCode;
import com.valvanor.BoltDelivery.rider.bean.CallGetPhoneResultInfo;
import com.valvanor.BoltDelivery.rider.bean.EditAppointmentOrderResultInfo;
import com.valvanor.BoltDelivery.rider.bean.EditImmediatelyOrderResultInfo;
import com.valvanor.BoltDelivery.rider.bean.OrderCommentResultInfo;
import com.valvanor.BoltDelivery.rider.bean.QiniuTokenResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RderGetToolMSGResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RefuseCertificationRusultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderAliPayInfoBean;
import com.valvanor.BoltDelivery.rider.bean.RiderBean;
import com.valvanor.BoltDelivery.rider.bean.RiderBindPhoneResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderCertificationProgressBean;
import com.valvanor.BoltDelivery.rider.bean.RiderCreditBean;
import com.valvanor.BoltDelivery.rider.bean.RiderCreditDetailBean;
import com.valvanor.BoltDelivery.rider.bean.RiderEditAliPayBean;
import com.valvanor.BoltDelivery.rider.bean.RiderEditGrabStatus;
import com.valvanor.BoltDelivery.rider.bean.RiderFinishStudyResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderFinishTestResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderGrabResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderIndexBean;
import com.valvanor.BoltDelivery.rider.bean.RiderInviteRiderBean;
import com.valvanor.BoltDelivery.rider.bean.RiderInviteShopBean;
import com.valvanor.BoltDelivery.rider.bean.RiderMoneyInfoBean;
import com.valvanor.BoltDelivery.rider.bean.RiderMoneyLogBean;
import com.valvanor.BoltDelivery.rider.bean.RiderMyOrderListBean;
import com.valvanor.BoltDelivery.rider.bean.RiderOrderBean;
import com.valvanor.BoltDelivery.rider.bean.RiderOrderDetailsBean;
import com.valvanor.BoltDelivery.rider.bean.RiderPriceBean;
import com.valvanor.BoltDelivery.rider.bean.RiderScoreBean;
import com.valvanor.BoltDelivery.rider.bean.RiderStatusBean;
import com.valvanor.BoltDelivery.rider.bean.RiderStudyBean;
import com.valvanor.BoltDelivery.rider.bean.RiderSubmitResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderSubmitToolResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderTestBean;
import com.valvanor.BoltDelivery.rider.bean.RiderToolBean;
import com.valvanor.BoltDelivery.rider.bean.RiderUpdatePhoneResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderVerifyGiveSMS;
import com.valvanor.BoltDelivery.rider.bean.RiderWalletBean;
import com.valvanor.BoltDelivery.rider.bean.UpdatePosionResultInfo;
import com.valvanor.BoltDelivery.rider.bean.VerifyGetSMSBean;
import com.valvanor.BoltDelivery.rider.bean.WithdrawDeposit;
import com.valvanor.BoltDelivery.user.bean.AccountPayResultInfo;
import com.valvanor.BoltDelivery.user.bean.AliPayBean;
import com.valvanor.BoltDelivery.user.bean.CityBean;
import com.valvanor.BoltDelivery.user.bean.CodeBean;
import com.valvanor.BoltDelivery.user.bean.EditPhoneResultInfo;
import com.valvanor.BoltDelivery.user.bean.GetConsumeLogBean;
import com.valvanor.BoltDelivery.user.bean.GetEvaluationBean;
import com.valvanor.BoltDelivery.user.bean.GetPayInfo;
import com.valvanor.BoltDelivery.user.bean.GoodsLabelBean;
import com.valvanor.BoltDelivery.user.bean.InviteRiderBean;
import com.valvanor.BoltDelivery.user.bean.InviteShopBean;
import com.valvanor.BoltDelivery.user.bean.OrderGetUserListResultInfo;
import com.valvanor.BoltDelivery.user.bean.OrderListInfoBean;
import com.valvanor.BoltDelivery.user.bean.OrderRefundInfo;
import com.valvanor.BoltDelivery.user.bean.OrderResultInfo;
import com.valvanor.BoltDelivery.user.bean.PriceBean;
import com.valvanor.BoltDelivery.user.bean.RechargeRecordBean;
import com.valvanor.BoltDelivery.user.bean.RefundRecordBean;
import com.valvanor.BoltDelivery.user.bean.UpdatePhoneResultInfo;
import com.valvanor.BoltDelivery.user.bean.UserBean;
import com.valvanor.BoltDelivery.user.bean.UserCancelOrderResultInfo;
import com.valvanor.BoltDelivery.user.bean.UserCouponBean;
import com.valvanor.BoltDelivery.user.bean.UserCouponUrl;
import com.valvanor.BoltDelivery.user.bean.UserLevelBean;
import com.valvanor.BoltDelivery.user.bean.UserLevelListBean;
import com.valvanor.BoltDelivery.user.bean.UserMainIndexBean;
import com.valvanor.BoltDelivery.user.bean.UserMainRiderLocationBean;
import com.valvanor.BoltDelivery.user.bean.UserNormalProblemBean;
import com.valvanor.BoltDelivery.user.bean.UserPriceBean;
import com.valvanor.BoltDelivery.user.bean.UserPriceSignBean;
import com.valvanor.BoltDelivery.user.bean.UserPriceTableBean;
import com.valvanor.BoltDelivery.user.bean.UserPunishRecordBean;
import com.valvanor.BoltDelivery.user.bean.UserRechargeBean;
import com.valvanor.BoltDelivery.user.bean.UserSuggestionResultInfo;
import com.valvanor.BoltDelivery.user.bean.UserUpdateAliaResultInfo;
import com.valvanor.BoltDelivery.user.bean.UserWalletBean;
import com.valvanor.BoltDelivery.user.bean.WXPayBean;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface HttpRetrofitService {
    // user account
    @FormUrlEncoded
    @POST("?service=User.GetCode")
    Observable<HttpResult<InsideResult<CodeBean>>> getCodeInfo(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("?service=User.Login")
    Observable<HttpResult<InsideResult<UserBean>>> userLogin(@Field("phone") String phone,
            @Field("code") String code,
            @Field("c_id") String cid,
            @Field("platform") String plantform,
            @Field("login_model") String login_model,
            @Field("login_version") String login_version);

    /**
     * Sends the same five fields as editPhone but names a different action and reply bean. sign
     * and timestamp are passed in ready-made; nothing here computes or checks them.
     */
    @FormUrlEncoded
    @POST("?service=User.VerifySmsCode")
    Observable<HttpResult<InsideResult<UpdatePhoneResultInfo>>> verifySms(@Field("phone") String phone,
            @Field("u_id") String u_id,
            @Field("code") String code,
            @Field("sign") String sign,
            @Field("timestamp") String timestamp);

    /**
     * Takes arguments identical to verifySms. Only the service name and the reply bean differ:
     * EditPhoneResultInfo here, UpdatePhoneResultInfo there.
     */
    @FormUrlEncoded
    @POST("?service=User.EditPhone")
    Observable<HttpResult<InsideResult<EditPhoneResultInfo>>> editPhone(@Field("phone") String phone,
            @Field("u_id") String u_id,
            @Field("code") String code,
            @Field("sign") String sign,
            @Field("timestamp") String timestamp);

    /**
     * Sends the new name as nick_name, together with the u_id, sign and timestamp fields that the
     * other account calls here also send.
     */
    @FormUrlEncoded
    @POST("?service=User.EditNickName")
    Observable<HttpResult<InsideResult<UserUpdateAliaResultInfo>>> updateUserAlia(@Field("u_id") String u_id,
            @Field("nick_name") String nick_name,
            @Field("sign") String sign,
            @Field("timestamp") String timestamp);

    /**
     * getUserLevel and getUserLevelList send identical fields. Only the action and the reply bean
     * tell them apart.
     */
    @FormUrlEncoded
    @POST("?service=User.LevelName")
    Observable<HttpResult<InsideResult<UserLevelBean>>> getUserLevel(@Field("u_id") String u_id,
            @Field("sign") String sign,
            @Field("timestamp") String timestamp);

    /**
     * Sends the same three fields as getUserLevel, but the reply is parsed into UserLevelListBean
     * instead.
     */
    @FormUrlEncoded
    @POST("?service=User.LevelList")
    Observable<HttpResult<InsideResult<UserLevelListBean>>> getUserLevelList(@Field("u_id") String u_id,
            @Field("sign") String sign,
            @Field("timestamp") String timestamp);

    /**
     * This is the first map-form call. Every entry of params becomes one form field, in the map's
     * iteration order. Retrofit throws IllegalArgumentException if the map, any key or any value
     * is null, so every entry must hold a value before the call.
     */
    @FormUrlEncoded
    @POST("?service=User.Suggestion")
    Observable<HttpResult<InsideResult<UserSuggestionResultInfo>>> commitSuggestion(@FieldMap Map<String, String> params);

    /**
     * This is the separate-field counterpart of getRiderNormalProblem. Both parse into
     * UserNormalProblemBean, but this one posts u_id, sign and timestamp to User.NormalProblem.
     */
    @FormUrlEncoded
    @POST("?service=User.NormalProblem")
    Observable<HttpResult<InsideResult<UserNormalProblemBean>>> getUserNormalProblem(@Field("u_id") String u_id,
            @Field("sign") String sign,
            @Field("timestamp") String timestamp);

    /**
     * getUserInviteRiderInfo and getUserInviteShopInfo both take a free map, so the caller alone
     * decides which keys are sent.
     */
    @FormUrlEncoded
    @POST("?service=User.InviteRider")
    Observable<HttpResult<InsideResult<InviteRiderBean>>> getUserInviteRiderInfo(@FieldMap Map<String, String> params);

    /**
     * User.InviteMerchant answers with InviteShopBean. The rider-side Rider.InviteUser is also
     * read into a shop-named bean, RiderInviteShopBean.
     */
    @FormUrlEncoded
    @POST("?service=User.InviteMerchant")
    Observable<HttpResult<InsideResult<InviteShopBean>>> getUserInviteShopInfo(@FieldMap Map<String, String> params);

    // city, map and price
    @POST("?service=City.GetList")
    Observable<HttpResult<InsideResult<CityBean>>> getCityInfo();

    /**
     * The caller's map is posted as it stands; no fields are added here.
     */
    @FormUrlEncoded
    @POST("?service=User.Index")
    Observable<HttpResult<InsideResult<UserMainIndexBean>>> getUserIndex(@FieldMap Map<String, String> params);

    /**
     * The first argument is the longitude and goes under the key longtitude; the latitude goes
     * second. Both are plain Strings, so swapping them posts latitude as longitude with no error.
     * No sign or timestamp is sent.
     */
    @FormUrlEncoded
    @POST("?service=User.RiderLocation")
    Observable<HttpResult<InsideResult<UserMainRiderLocationBean>>> getRiderLocation(@Field("longtitude") String lng,
            @Field("latitude") String lat);

    /**
     * Paging values travel as strings, for example page "1" and page_size "20". This call sends no
     * sign or timestamp either.
     */
    @FormUrlEncoded
    @POST("?service=Goods.GetLabel")
    Observable<HttpResult<InsideResult<GoodsLabelBean>>> getGoodsLabel(@Field("page") String page,
            @Field("page_size") String pageSize);

    /**
     * Four price actions share the Price service: GetCityPrice, GetDetail, GetUserDetail and
     * GetTable. Each reply is read into its own bean.
     */
    @FormUrlEncoded
    @POST("?service=Price.GetCityPrice")
    Observable<HttpResult<InsideResult<PriceBean>>> getCityPrice(@FieldMap Map<String, String> params);

    /**
     * getUserPriceDetailNo and getUserPriceDetailSign take the same kind of map but call GetDetail
     * and GetUserDetail, parsing into UserPriceBean and UserPriceSignBean. If the reply is read
     * into the wrong bean, Gson leaves the unmatched fields at their defaults.
     */
    @FormUrlEncoded
    @POST("?service=Price.GetDetail")
    Observable<HttpResult<InsideResult<UserPriceBean>>> getUserPriceDetailNo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=Price.GetUserDetail")
    Observable<HttpResult<InsideResult<UserPriceSignBean>>> getUserPriceDetailSign(@FieldMap Map<String, String> params);

    /**
     * The GetTable reply is UserPriceTableBean. As with the other price calls, the form is the
     * caller's map alone.
     */
    @FormUrlEncoded
    @POST("?service=Price.GetTable")
    Observable<HttpResult<InsideResult<UserPriceTableBean>>> getUserPriceTable(@FieldMap Map<String, String> params);

    // user orders
    @FormUrlEncoded
    @POST("?service=Order.Create")
    Observable<HttpResult<InsideResult<OrderResultInfo>>> creatOrder(@FieldMap Map<String, String> params);

    /**
     * getUserOrderList and searchOrderList parse into the same OrderGetUserListResultInfo. They
     * differ only in the action, Order.GetUserList or Order.Search, and in what the caller puts in
     * the map. creatOrder, just above, posts its map to Order.Create.
     */
    @FormUrlEncoded
    @POST("?service=Order.GetUserList")
    Observable<HttpResult<InsideResult<OrderGetUserListResultInfo>>> getUserOrderList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=Order.Search")
    Observable<HttpResult<InsideResult<OrderGetUserListResultInfo>>> searchOrderList(@FieldMap Map<String, String> params);

    /**
     * getOrderListInfo and cancelUserOrder post the same four fields, u_id, code, sign and
     * timestamp, and differ in action and reply bean. userAccountPay further down uses the same
     * four fields for Pay.Balance.
     */
    @FormUrlEncoded
    @POST("?service=Order.GetInfo")
    Observable<HttpResult<InsideResult<OrderListInfoBean>>> getOrderListInfo(@Field("u_id") String u_id,
            @Field("code") String code,
            @Field("sign") String sign,
            @Field("timestamp") String timestamp);

    /**
     * Sends the same four fields as getOrderListInfo; the reply is UserCancelOrderResultInfo.
     */
    @FormUrlEncoded
    @POST("?service=Order.Cancel")
    Observable<HttpResult<InsideResult<UserCancelOrderResultInfo>>> cancelUserOrder(@Field("u_id") String u_id,
            @Field("code") String code,
            @Field("sign") String sign,
            @Field("timestamp") String timestamp);

    /**
     * Refund, pay info, evaluation and comment are all map-form Order actions, each with its own
     * reply bean.
     */
    @FormUrlEncoded
    @POST("?service=Order.Refund")
    Observable<HttpResult<InsideResult<OrderRefundInfo>>> userOrderRefund(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=Order.GetPayInfo")
    Observable<HttpResult<InsideResult<GetPayInfo>>> userGetPayInfo(@FieldMap Map<String, String> params);

    /**
     * getUserJudgeLabelInfo calls Order.GetEvaluation and userCommitJudge calls Order.Comment. The
     * comment reply bean, OrderCommentResultInfo, comes from the rider bean package.
     */
    @FormUrlEncoded
    @POST("?service=Order.GetEvaluation")
    Observable<HttpResult<InsideResult<GetEvaluationBean>>> getUserJudgeLabelInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=Order.Comment")
    Observable<HttpResult<InsideResult<OrderCommentResultInfo>>> userCommitJudge(@FieldMap Map<String, String> params);

    // user wallet and payment
    @FormUrlEncoded
    @POST("?service=User.Wallet")
    Observable<HttpResult<InsideResult<UserWalletBean>>> getUserWalletInfo(@Field("u_id") String u_id,
            @Field("sign") String sign,
            @Field("timestamp") String timestamp);

    /**
     * Pays from the balance by sending the order's code in the same four-field shape as
     * getOrderListInfo. getUserWalletInfo, just above, sends only u_id, sign and timestamp.
     */
    @FormUrlEncoded
    @POST("?service=Pay.Balance")
    Observable<HttpResult<InsideResult<AccountPayResultInfo>>> userAccountPay(@Field("u_id") String u_id,
            @Field("code") String code,
            @Field("sign") String sign,
            @Field("timestamp") String timestamp);

    /**
     * getAliPayContent and getWXPayInfo return AliPayBean and WXPayBean. Starting a payment with
     * that data is left to the caller.
     */
    @FormUrlEncoded
    @POST("?service=Pay.Ali")
    Observable<HttpResult<InsideResult<AliPayBean>>> getAliPayContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=Pay.Wechat")
    Observable<HttpResult<InsideResult<WXPayBean>>> getWXPayInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=User.SystemDeposit")
    Observable<HttpResult<InsideResult<UserRechargeBean>>> getUserRechargeInfo(@FieldMap Map<String, String> params);

    /**
     * The four record queries, GetConsumeLog, RechargeRecord, RefundRecord and GetPenalties, each
     * parse into their own bean. Any paging keys come from the caller's map.
     */
    @FormUrlEncoded
    @POST("?service=User.GetConsumeLog")
    Observable<HttpResult<InsideResult<GetConsumeLogBean>>> getUserConsumeLog(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=User.RechargeRecord")
    Observable<HttpResult<InsideResult<RechargeRecordBean>>> getRechargeRecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=User.RefundRecord")
    Observable<HttpResult<InsideResult<RefundRecordBean>>> getRefundRecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=User.GetPenalties")
    Observable<HttpResult<InsideResult<UserPunishRecordBean>>> getPunishRecord(@FieldMap Map<String, String> params);

    // coupons
    @FormUrlEncoded
    @POST("?service=Coupon.GetUserCoupon")
    Observable<HttpResult<InsideResult<UserCouponBean>>> getUserCouponInfo(@FieldMap Map<String, String> params);

    /**
     * GetUseRuleUrl sits under the User service even though it is listed with the coupon calls;
     * its reply bean is UserCouponUrl.
     */
    @FormUrlEncoded
    @POST("?service=User.GetUseRuleUrl")
    Observable<HttpResult<InsideResult<UserCouponUrl>>> getUserCouponUrl(@FieldMap Map<String, String> params);

    // rider account and certification
    @FormUrlEncoded
    @POST("?service=Rider.Login")
    Observable<HttpResult<InsideResult<RiderBean>>> riderLogin(@FieldMap Map<String, String> params);

    /**
     * verifyRiderPhone calls Rider.CheckPhone and riderBindPhone calls Rider.ChangePhone.
     * riderLogin, just above, is map-form, unlike userLogin's separate fields.
     */
    @FormUrlEncoded
    @POST("?service=Rider.CheckPhone")
    Observable<HttpResult<InsideResult<RiderUpdatePhoneResultInfo>>> verifyRiderPhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=Rider.ChangePhone")
    Observable<HttpResult<InsideResult<RiderBindPhoneResultInfo>>> riderBindPhone(@FieldMap Map<String, String> params);

    /**
     * Rider feedback reuses the user's reply bean UserSuggestionResultInfo, and
     * getRiderNormalProblem reuses UserNormalProblemBean. A change to either bean therefore
     * affects both the User and the Rider calls.
     */
    @FormUrlEncoded
    @POST("?service=Rider.Suggestion")
    Observable<HttpResult<InsideResult<UserSuggestionResultInfo>>> riderCommitSuggestion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=Rider.NormalProblem")
    Observable<HttpResult<InsideResult<UserNormalProblemBean>>> getRiderNormalProblem(@FieldMap Map<String, String> params);

    /**
     * getRiderStatus is overloaded on the same Rider.GetStatus action. This form sends ri_id, sign
     * and timestamp as fields, and the next one takes a map. Java picks the overload by argument
     * type: three Strings or one Map.
     */
    @FormUrlEncoded
    @POST("?service=Rider.GetStatus")
    Observable<HttpResult<InsideResult<RiderStatusBean>>> getRiderStatus(@Field("ri_id") String riId,
            @Field("sign") String sign,
            @Field("timestamp") String timestamp);

    /**
     * This map overload reaches the same action and the same RiderStatusBean reply as the field
     * version above.
     */
    @FormUrlEncoded
    @POST("?service=Rider.GetStatus")
    Observable<HttpResult<InsideResult<RiderStatusBean>>> getRiderStatus(@FieldMap Map<String, String> params);

    /**
     * Certification calls: SubmitInfo posts the map and returns RiderSubmitResultInfo, Verify
     * returns RiderCertificationProgressBean, and VerifyRefuse returns
     * RefuseCertificationRusultInfo.
     */
    @FormUrlEncoded
    @POST("?service=Rider.SubmitInfo")
    Observable<HttpResult<InsideResult<RiderSubmitResultInfo>>> submitRiderInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=Rider.Verify")
    Observable<HttpResult<InsideResult<RiderCertificationProgressBean>>> getProgressInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=Rider.VerifyRefuse")
    Observable<HttpResult<InsideResult<RefuseCertificationRusultInfo>>> getCertificationFailInfo(@FieldMap Map<String, String> params);

    /**
     * Study and test come in pairs, a fetch then a finish: Study with FinishStudy, Test with
     * FinishTest. Each action has its own bean.
     */
    @FormUrlEncoded
    @POST("?service=Rider.Study")
    Observable<HttpResult<InsideResult<RiderStudyBean>>> getStudyInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=Rider.FinishStudy")
    Observable<HttpResult<InsideResult<RiderFinishStudyResultInfo>>> finishRiderStudy(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=Rider.Test")
    Observable<HttpResult<InsideResult<RiderTestBean>>> getRiderTestInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=Rider.FinishTest")
    Observable<HttpResult<InsideResult<RiderFinishTestResultInfo>>> finishRiderTest(@FieldMap Map<String, String> params);

    /**
     * GetSystemTool returns RiderToolBean and GetToolMessage returns RderGetToolMSGResultInfo.
     * SubmitTool posts the caller's map and returns RiderSubmitToolResultInfo.
     */
    @FormUrlEncoded
    @POST("?service=Rider.GetSystemTool")
    Observable<HttpResult<InsideResult<RiderToolBean>>> getRiderToolInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=Rider.GetToolMessage")
    Observable<HttpResult<InsideResult<RderGetToolMSGResultInfo>>> getRiderToolMsg(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=Rider.SubmitTool")
    Observable<HttpResult<InsideResult<RiderSubmitToolResultInfo>>> submitRiderTool(@FieldMap Map<String, String> params);

    /**
     * GetScore and Comment parse into different beans, RiderScoreBean and RiderCreditBean.
     * getRiderCreditInfo posts to Rider.Comment.
     */
    @FormUrlEncoded
    @POST("?service=Rider.GetScore")
    Observable<HttpResult<InsideResult<RiderScoreBean>>> getRiderScoreInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=Rider.Comment")
    Observable<HttpResult<InsideResult<RiderCreditBean>>> getRiderCreditInfo(@FieldMap Map<String, String> params);

    /**
     * Posts to Rider.GetInstructionsUrl, and the reply is RiderCreditDetailBean.
     */
    @FormUrlEncoded
    @POST("?service=Rider.GetInstructionsUrl")
    Observable<HttpResult<InsideResult<RiderCreditDetailBean>>> getRiderCreditDetailUrl(@FieldMap Map<String, String> params);

    /**
     * These mirror the user invite calls but go to Rider.InviteRider and Rider.InviteUser. The
     * second parses into RiderInviteShopBean.
     */
    @FormUrlEncoded
    @POST("?service=Rider.InviteRider")
    Observable<HttpResult<InsideResult<RiderInviteRiderBean>>> getRiderInviteRiderInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=Rider.InviteUser")
    Observable<HttpResult<InsideResult<RiderInviteShopBean>>> getRiderInviteShopInfo(@FieldMap Map<String, String> params);

    // rider orders
    @FormUrlEncoded
    @POST("?service=Rider.Index")
    Observable<HttpResult<InsideResult<RiderIndexBean>>> getRiderMainInfo(@FieldMap Map<String, String> params);

    /**
     * UpdatePosition posts whatever keys the caller puts in the map. Unlike getRiderLocation, no
     * key names are fixed here.
     */
    @FormUrlEncoded
    @POST("?service=Rider.UpdatePosition")
    Observable<HttpResult<InsideResult<UpdatePosionResultInfo>>> updatePosition(@FieldMap Map<String, String> params);

    /**
     * EditGrabStatus, EditImmediatelyOrder and EditAppointmentOrder are separate map-form actions
     * with separate reply beans.
     */
    @FormUrlEncoded
    @POST("?service=Rider.EditGrabStatus")
    Observable<HttpResult<InsideResult<RiderEditGrabStatus>>> riderEditGrabStatus(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=Rider.EditImmediatelyOrder")
    Observable<HttpResult<InsideResult<EditImmediatelyOrderResultInfo>>> riderEditImmediatelyOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=Rider.EditAppointmentOrder")
    Observable<HttpResult<InsideResult<EditAppointmentOrderResultInfo>>> riderEditAppointmentOrder(@FieldMap Map<String, String> params);

    /**
     * WaitList returns RiderOrderBean, a different bean from the RiderMyOrderListBean used by
     * OrderList and Search further down.
     */
    @FormUrlEncoded
    @POST("?service=RiderOrder.WaitList")
    Observable<HttpResult<InsideResult<RiderOrderBean>>> getRiderWaitingOrder(@FieldMap Map<String, String> params);

    /**
     * riderPickOrder and riderPickOrder2 post to the same RiderOrder.RiderGrab action. This one
     * goes through the Gson converter and unwraps into RiderGrabResultInfo.
     */
    @FormUrlEncoded
    @POST("?service=RiderOrder.RiderGrab")
    Observable<HttpResult<InsideResult<RiderGrabResultInfo>>> riderPickOrder(@FieldMap Map<String, String> params);

    /**
     * Returns a plain Call of the raw body. Nothing is sent until the caller runs execute or
     * enqueue, and the JSON is left for the caller to parse. ResponseBody needs no converter, so
     * this works on a Retrofit built without Gson.
     */
    @FormUrlEncoded
    @POST("?service=RiderOrder.RiderGrab")
    Call<ResponseBody> riderPickOrder2(@FieldMap Map<String, String> params);

    /**
     * This pairs with getNoGotOrderInfo2 the same way riderPickOrder pairs with riderPickOrder2:
     * here the reply is parsed into RiderOrderDetailsBean.
     */
    @FormUrlEncoded
    @POST("?service=RiderOrder.NotGrabDetails")
    Observable<HttpResult<InsideResult<RiderOrderDetailsBean>>> getNoGotOrderInfo(@FieldMap Map<String, String> params);

    /**
     * Same action as getNoGotOrderInfo, but the body is returned unparsed as a Call.
     */
    @FormUrlEncoded
    @POST("?service=RiderOrder.NotGrabDetails")
    Call<ResponseBody> getNoGotOrderInfo2(@FieldMap Map<String, String> params);

    /**
     * OrderDetails parses into RiderOrderDetailsBean, the same bean type as NotGrabDetails, though
     * it is a different action.
     */
    @FormUrlEncoded
    @POST("?service=RiderOrder.OrderDetails")
    Observable<HttpResult<InsideResult<RiderOrderDetailsBean>>> getOrderInfo(@FieldMap Map<String, String> params);

    /**
     * The SMS steps come in pairs, a resend then a verify: AgainGetSMS with VerifyGetSMS, and
     * AgainGiveSMSCode with VerifyGiveSMS.
     */
    @FormUrlEncoded
    @POST("?service=RiderOrder.AgainGetSMS")
    Observable<HttpResult<InsideResult<AgainGetSMSResultInfo>>> sendPickCodeAgain(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=RiderOrder.VerifyGetSMS")
    Observable<HttpResult<InsideResult<VerifyGetSMSBean>>> riderVerifyGetSMS(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=RiderOrder.AgainGiveSMSCode")
    Observable<HttpResult<InsideResult<AgainGiveSMSCode>>> sendGiveCodeAgain(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=RiderOrder.VerifyGiveSMS")
    Observable<HttpResult<InsideResult<RiderVerifyGiveSMS>>> riderVerifyGiveSMS(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=RiderOrder.CallGetPhone")
    Observable<HttpResult<InsideResult<CallGetPhoneResultInfo>>> callGetPhone(@FieldMap Map<String, String> params);

    /**
     * riderGetMyOrderList and searchRiderOrderList share RiderMyOrderListBean. As with the user
     * pair, only the action and the map contents differ.
     */
    @FormUrlEncoded
    @POST("?service=RiderOrder.OrderList")
    Observable<HttpResult<InsideResult<RiderMyOrderListBean>>> riderGetMyOrderList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=RiderOrder.Search")
    Observable<HttpResult<InsideResult<RiderMyOrderListBean>>> searchRiderOrderList(@FieldMap Map<String, String> params);

    /**
     * GetPriceDetail returns RiderPriceBean, a different bean from any of the user price calls.
     */
    @FormUrlEncoded
    @POST("?service=RiderOrder.GetPriceDetail")
    Observable<HttpResult<InsideResult<RiderPriceBean>>> getRiderPriceDetail(@FieldMap Map<String, String> params);

    // rider wallet
    @FormUrlEncoded
    @POST("?service=Rider.Wallet")
    Observable<HttpResult<InsideResult<RiderWalletBean>>> getRiderWalletInfo(@FieldMap Map<String, String> params);

    /**
     * getAliPayInfo, editAliPayInfo and riderPickCash go to Rider.GetAliPayInfo,
     * Rider.EditAliPayInfo and Rider.WithdrawDeposit, each with its own reply bean.
     */
    @FormUrlEncoded
    @POST("?service=Rider.GetAliPayInfo")
    Observable<HttpResult<InsideResult<RiderAliPayInfoBean>>> getAliPayInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=Rider.EditAliPayInfo")
    Observable<HttpResult<InsideResult<RiderEditAliPayBean>>> editAliPayInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=Rider.WithdrawDeposit")
    Observable<HttpResult<InsideResult<WithdrawDeposit>>> riderPickCash(@FieldMap Map<String, String> params);

    /**
     * MoneyLog and MoneyLogDetail are separate actions, parsed into RiderMoneyLogBean and
     * RiderMoneyInfoBean. getQiniuToken below, like getCityInfo, sends no form.
     */
    @FormUrlEncoded
    @POST("?service=Rider.MoneyLog")
    Observable<HttpResult<InsideResult<RiderMoneyLogBean>>> getRiderIncomeInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("?service=Rider.MoneyLogDetail")
    Observable<HttpResult<InsideResult<RiderMoneyInfoBean>>> getRiderMoneyLogInfo(@FieldMap Map<String, String> params);

    // misc
    @POST("?service=Qiniu.GetToken")
    Observable<HttpResult<InsideResult<QiniuTokenResultInfo>>> getQiniuToken();
}
