/*
 * Activity that searches the user's orders by order code or phone number and runs actions on the
 * results. searchClick checks the input, then searchOrder or loadMore sends a signed
 * "Order.Search" map through the presenter. The presenter answers through the view callbacks, and
 * onSearchSuccess reads post_status to decide whether the reply replaces the shared bean list or
 * is appended to it. Buttons in each row start cancel, pay, review, refund or detail flows. Paying
 * chains three requests: wallet lookup, then pay info, then a pay-type popup whose choice sends a
 * balance, WeChat or Alipay request. isLoading and loadingDialog are raised when a request starts
 * and lowered in the callbacks or showError, and the back, search and pay-type handlers ignore
 * taps while isLoading is true.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.app.bus.EventListener;
import com.valvanor.BoltDelivery.app.bus.MainThreadBus;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.adapter.UserMyOrderListAdapter;
import com.valvanor.BoltDelivery.user.bean.AccountPayResultInfo;
import com.valvanor.BoltDelivery.user.bean.AliPayBean;
import com.valvanor.BoltDelivery.user.bean.GetPayInfo;
import com.valvanor.BoltDelivery.user.bean.OrderGetUserListResultInfo;
import com.valvanor.BoltDelivery.user.bean.OrderRefundInfo;
import com.valvanor.BoltDelivery.user.bean.UserCancelOrderResultInfo;
import com.valvanor.BoltDelivery.user.bean.UserWalletBean;
import com.valvanor.BoltDelivery.user.bean.WXPayBean;
import com.valvanor.BoltDelivery.user.mvp.contact.UserSearchOrderListContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UserSearchOrderListPresenter;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.PayResult;
import com.valvanor.BoltDelivery.user.utils.SignUtil;
import com.valvanor.BoltDelivery.user.utils.WxUtils;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.valvanor.BoltDelivery.user.widget.PayTypePop;
import com.valvanor.BoltDelivery.user.widget.XListView;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class UserOrderListSearchActivity extends BaseActivity implements UserSearchOrderListContact.IUserSearchOrderListView, XListView.IXListViewListener
{
    @Bind(R.id.ll_no_order)
    AutoLinearLayout ll_no_order;
    @Bind(R.id.xlistview)
    XListView mListView;
    @Bind(R.id.et_input)
    EditText et_input;
    @Bind(R.id.txt_search)
    TextView txt_search;
    /**
     * Passed to PayTypePop in initPayInfo when the payment popup is built.
     */
    @Bind(R.id.ll_root)
    AutoLinearLayout ll_root;

    private MyApplication app;
    private String u_id;
    /**
     * The trimmed search text, stored before its length is checked. loadMore reuses it, and
     * onResume searches again whenever it is non-empty.
     */
    private String input;
    private int post_status = 0;  //判断当前请求的作用
    /**
     * Before each search, post_status is set to one of these three values, and onSearchSuccess
     * compares against them to merge the reply.
     */
    private int REFRESH = 9;     //刷新
    private int LOADMORE = 11;   //加载更多
    private int FIRSTLOAD = 0;   //第一次加载
    /**
     * The list shown by the adapter. First-load and refresh replies replace the list object
     * itself, and load-more replies are appended to it.
     */
    private ArrayList<OrderGetUserListResultInfo.OrderObj> bean = new ArrayList<>();
    /**
     * The last page merged into bean. searchOrder resets it to 1, and each load-more reply
     * advances it by one.
     */
    private int page = 1;
    private int page_size = 10;
    private boolean isLoading;  //是否正在加载数据
    /**
     * Set by initUserWallet to the server value divided by 100, and shown in the pay popup.
     */
    private float money;  //用户钱包余额
    /**
     * Set by the pay button and by refund confirmation, then read later by initUserWallet and the
     * pay-type handler. It must already hold the chosen order when those run.
     */
    private String code;  //订单编号
    private UserSearchOrderListPresenter presenter;
    private UserMyOrderListAdapter adapter;
    private PayTypePop payTypePop;
    private AlertDialog dialog;
    private LoadingDialog loadingDialog;
    /**
     * Row index that initRefundInfo updates in bean when a refund succeeds.
     */
    private int refundPosition;
    /**
     * Optional Intent extra. The WeChat and Alipay requests send it, or "37" when it is empty.
     */
    private String c_id;

    @OnClick(R.id.ll_back)
    public void closeSearch(View v)
    {
        // Ignored while a request is pending or when a tap comes too quickly after the last one.
        if (isLoading || FastClickUtils.isFastClick())
            return;
        finish();
    }

    @OnClick(R.id.txt_search)
    public void searchClick(View v)
    {
        if (isLoading || FastClickUtils.isFastClick())
            return;
        input = et_input.getText().toString().trim();
        // Empty input does nothing. Anything shorter than ten characters only shows a toast, so a
        // 9-character entry is rejected and an 11-digit phone number goes on to searchOrder.
        if (input == null || TextUtils.isEmpty(input))
            return;
        if (input.length() < 10)
        {
            Toast.makeText(UserOrderListSearchActivity.this, "请输入正确的订单号或手机号", Toast.LENGTH_SHORT).show();
        } else
        {
            // FIRSTLOAD makes onSearchSuccess replace the list, and show the no-order view if the
            // reply is empty.
            post_status = FIRSTLOAD;
            searchOrder();
        }

    }

    @Override
    public int getContentViewId()
    {
        return R.layout.activity_user_order_list_search;
    }

    @Override
    public void onInitPresenters()
    {
        // The presenter gets this activity as its view, so its results come back through the
        // callbacks below.
        presenter = new UserSearchOrderListPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        app = MyApplication.getInstance();
        // Turned into a string because every signed request map holds only string values.
        u_id = LoginSharePrenceUtil.getUserId() + "";
        loadingDialog = new LoadingDialog(this);
        c_id = getIntent().getStringExtra("c_id");
        mListView.setXListViewListener(this);
        adapter = new UserMyOrderListAdapter(UserOrderListSearchActivity.this, bean);
        mListView.setAdapter(adapter);
        // onSearchSuccess later turns pull-to-load on only after a full page arrives.
        mListView.setPullLoadEnable(false); //第一次加载不出现

        // One listener serves every button in a row and switches on the clicked view's id. Any
        // other id, such as a tap on the row itself, opens the order detail screen.
        adapter.setmyClickListner(new UserMyOrderListAdapter.myClickListner()
        {
            @Override
            public void perform_click(View v, int position)
            {
                switch (v.getId())
                {
                    case R.id.btn_lv_order_cancel: //取消订单
                        // Cancel signs u_id and code under "Order.Cancel". The presenter receives
                        // the signature and timestamp as separate arguments rather than a merged
                        // map.
                        TreeMap<String, String> map4 = new TreeMap<>();
                        map4.put("u_id", u_id);
                        String code = bean.get(position).getO_code();
                        map4.put("code", code);
                        HashMap<String, String> map5 = SignUtil.makeSignString(UserOrderListSearchActivity.this, map4, "Order.Cancel");
                        presenter.cancelUserOrder(u_id, code, map5.get("signString"), map5.get("timestamp"));
                        break;
                    case R.id.btn_lv_order_list_pay:  //点击去支付

                        // Paying takes two requests. The wallet balance is fetched first, and
                        // initUserWallet then asks for pay info using this stored code.
                        UserOrderListSearchActivity.this.code = bean.get(position).getO_code();  //订单号
                        TreeMap<String, String> map2 = new TreeMap<>();
                        map2.put("u_id", u_id);
                        HashMap<String, String> map3 = SignUtil.makeSignString(UserOrderListSearchActivity.this, map2, "User.Wallet");
                        presenter.getUserWalletInfo(u_id, map3.get("signString"), map3.get("timestamp"));
                        break;
                    case R.id.btn_lv_order_list_judge: //去评价
                        Intent intent3 = new Intent(UserOrderListSearchActivity.this, UserOrderListJudgeActivity.class);
                        intent3.putExtra("code", bean.get(position).getO_code());
                        startActivity(intent3);
                        break;
                    case R.id.btn_lv_order_refund:  //申请退款
                        // Stored so initRefundInfo can update the same row after the server
                        // replies.
                        refundPosition = position;
                        showRefundDialog(position);
                        break;
                    default:  //去订单详情
                        Intent intent = new Intent(UserOrderListSearchActivity.this, UserOrderListInfoActivity.class);
                        String code2 = bean.get(position).getO_code();  //订单号
                        intent.putExtra("u_id", u_id);
                        intent.putExtra("code", code2);
                        intent.putExtra("status", bean.get(position).getO_status());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public void showError(String s)
    {
        // Failure path, so it lowers the loading state and stops any running refresh or load-more
        // animation, just as a success would.
        Logger.e("UserSEARCHORDER", s);
        if (!ABCTextUtils.isTextEmpty(s))
            Toast.makeText(UserOrderListSearchActivity.this, s, Toast.LENGTH_SHORT).show();
        isLoading = false;
        loadingDialog.disMiss();
        onLoad();
    }

    /**
     * 通过订单code，手机号搜索订单
     */
    private void searchOrder()
    {
        //清空之前存储内容
        if (bean.size() > 0)
        {
            // Clearing the list and handing it back to the adapter removes the old results while
            // the new search is in flight.
            bean.clear();
        }
        adapter.setList(bean);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("u_id", u_id);
        // Every search started here asks for page 1, whatever page was reached before.
        page = 1;
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        map.put("phone_or_code",input);
        // The signature is computed over the keys present at this point, in the TreeMap's sorted
        // order. sign and timestamp are then added to the same map that is sent.
        HashMap<String, String> map1 = SignUtil.makeSignString(UserOrderListSearchActivity.this, map, "Order.Search");
        map.put("sign", map1.get("signString"));
        map.put("timestamp", map1.get("timestamp"));
        presenter.searchUserOrderList(map);
        // Stays true until onSearchSuccess or showError clears it.
        isLoading = true;
        loadingDialog.show();
    }

    @Override
    public void onSearchSuccess(OrderGetUserListResultInfo info)
    {
        // A full page means more may follow. With page_size 10, a reply of 10 orders turns
        // pull-to-load on, and 7 orders or a null list turns it off.
        if (info.getOrder() != null && info.getOrder().size() == page_size)
        {
            mListView.setPullLoadEnable(true);
        } else
        {
            mListView.setPullLoadEnable(false);
        }
        if (post_status == FIRSTLOAD)
        {  //第一次加载
            if (info.getOrder() != null && info.getOrder().size() > 0)
            {
                ll_no_order.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                // The reply's list object becomes bean, so later load-more results are appended to
                // it.
                bean = info.getOrder();
                adapter.setList(bean);
                onLoad();
            } else
            {
                Toast.makeText(UserOrderListSearchActivity.this, "查无此订单", Toast.LENGTH_SHORT).show();
                ll_no_order.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
        } else if (post_status == LOADMORE)
        { //加载更多
            // page advances even when the reply has no orders. After page 1, a load-more sends
            // page 2, the reply sets page to 2, and the next load-more sends 3.
            page++;
            if (info.getOrder() == null)
            {
                Toast.makeText(UserOrderListSearchActivity.this, "无更多订单", Toast.LENGTH_SHORT).show();
            } else
                bean.addAll(info.getOrder());
            adapter.notifyDataSetChanged();
            onLoad();
        } else if (post_status == REFRESH)
        {  //刷新
            // A null order list keeps bean. searchOrder has already cleared bean, so it is empty
            // and the no-order view is shown.
            if (info.getOrder() != null)
                bean = info.getOrder();
            if (bean.size() < 1)
            {
                Toast.makeText(UserOrderListSearchActivity.this, "查无此订单", Toast.LENGTH_SHORT).show();
                ll_no_order.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else
            {
                ll_no_order.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                adapter.setList(bean);
            }
            onLoad();
        }
        // Lowered after any of the three branches. A post_status matching none of them only
        // reaches this point.
        isLoading = false;
        loadingDialog.disMiss();
    }

    /**
     * 取消订单
     */
    @Override
    public void onCancelOrderSuccess(UserCancelOrderResultInfo info)
    {
        // Only an order value of "1" counts, and any other value shows nothing. onRefresh then
        // sets REFRESH and re-runs the current search.
        if (info.getOrder().equals("1"))
            if (bean != null)
            {
                post_status = FIRSTLOAD;
                onRefresh();
                Toast.makeText(UserOrderListSearchActivity.this, "取消订单成功", Toast.LENGTH_SHORT).show();
            }
    }
    @Override
    public void initUserWallet(UserWalletBean bean)
    {
        // The wallet money arrives as a string in hundredths, so "2550" becomes 25.5. A
        // non-numeric value makes parseFloat throw.
        money = Float.parseFloat(bean.getMoney()) / 100;
        Logger.e("money", money + "钱包回调。。。");
        TreeMap<String, String> map2 = new TreeMap<>();
        map2.put("u_id", u_id);
        // code still holds the order that was picked when the pay button was tapped.
        map2.put("code", code);

        HashMap<String, String> map1 = SignUtil.makeSignString(UserOrderListSearchActivity.this, map2, "Order.GetPayInfo");
        map2.put("sign", map1.get("signString"));
        map2.put("timestamp", map1.get("timestamp"));
        presenter.getPayInfo(map2);
        isLoading = false;
        loadingDialog.disMiss();
    }

    @Override
    public void userAccountPaySuccess(AccountPayResultInfo info)
    {
        Logger.e("PAY_SUCCEESS", info.getOrder());
        // order is parsed as an int. A value above 0 counts as paid, and 0 or a negative value
        // counts as failed. A non-numeric value throws NumberFormatException.
        if (Integer.parseInt(info.getOrder()) > 0)
            Toast.makeText(UserOrderListSearchActivity.this, "支付成功！", Toast.LENGTH_SHORT).show();
        else   Toast.makeText(UserOrderListSearchActivity.this, "支付失败!", Toast.LENGTH_SHORT).show();
        payTypePop.dismiss_pop();
        // Re-runs the search so the paid order's new status is shown.
        onRefresh();
        isLoading = false;
        loadingDialog.disMiss();
    }

    //加载更多
    private void loadMore()
    {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("u_id", u_id);
        // The page advances only when its orders arrive, so a failed load-more asks for it again.
        map.put("page", (page + 1) + "");
        map.put("page_size", page_size + "");
        map.put("phone_or_code",input);
        HashMap<String, String> map1 = SignUtil.makeSignString(UserOrderListSearchActivity.this, map, "Order.Search");
        map.put("sign", map1.get("signString"));
        map.put("timestamp", map1.get("timestamp"));
        presenter.searchUserOrderList(map);
        isLoading = true;
        loadingDialog.show();
    }

    @Override
    public void onRefresh()
    {
        // REFRESH swaps in the reply's list and shows the no-order view when it is empty, instead
        // of appending.
        post_status = REFRESH;
        searchOrder();
    }

    @Override
    public void onLoadMore()
    {
        // LOADMORE makes onSearchSuccess append the reply and advance page.
        post_status = LOADMORE;
        loadMore();
    }

    @Override
    protected void onResume()
    {
        // Coming back from a payment app or another screen closes any open pay popup, and re-runs
        // the last non-empty search so order statuses are current.
        if (payTypePop != null)
            payTypePop.dismiss_pop();
        if (!ABCTextUtils.isTextEmpty(input))
        {
            post_status = REFRESH;
            searchOrder();
        }
        super.onResume();
    }


    /**
     * Ends both pull animations and sets the header's last-refresh label. Success and error paths
     * both call it.
     */
    private void onLoad()
    {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    /**
     * 选择支付方式
     */
    private View.OnClickListener PayTypeListener = new View.OnClickListener()
    {
        // Handles the popup's confirm and cancel buttons. Confirm stores the chosen type in
        // app.PAY_TYPE and sends the matching signed request, which answers through
        // userAccountPaySuccess, initWXPayInfo or initAliPayInfo. Any other type value sends
        // nothing.
        @Override
        public void onClick(View v)
        {
            if (isLoading || FastClickUtils.isFastClick())
                return;
            switch (v.getId())
            {
                case R.id.btn_confirm_pay_type: //确认支付方式
                    if (payTypePop != null)
                    {
                        app.PAY_TYPE = payTypePop.getPay_type();
                        switch (app.PAY_TYPE)   //支付类型
                        {
                            // Balance payment signs u_id and code under "Pay.Balance" and passes
                            // the signature and timestamp as separate arguments.
                            case 3001: //余额支付
                                TreeMap<String, String> map = new TreeMap<>();
                                String u_id = LoginSharePrenceUtil.getUserId() + "";
                                map.put("u_id", u_id);
                                map.put("code", code);
                                HashMap<String, String> map1 = SignUtil.makeSignString(UserOrderListSearchActivity.this, map, "Pay.Balance");
                                presenter.userAccountPay(u_id, code, map1.get("signString"), map1.get("timestamp"));
                                break;
                            case 3002: //微信支付
                                TreeMap<String, String> map3 = new TreeMap<>();
                                String u_id1 = LoginSharePrenceUtil.getUserId() + "";
                                map3.put("u_id", u_id1);
                                map3.put("code", code);
                                // platform, type and c_id are all put in before signing, so the
                                // signature covers them. The signature is then added to the map
                                // that is sent.
                                map3.put("platform","APP");
                                map3.put("type","1");
                                if(!ABCTextUtils.isTextEmpty(c_id))
                                {
                                    map3.put("c_id",c_id);
                                }else map3.put("c_id","37");

                                HashMap<String, String> map4 = SignUtil.makeSignString(UserOrderListSearchActivity.this, map3, "Pay.Wechat");
                                map3.put("sign", map4.get("signString"));
                                map3.put("timestamp", map4.get("timestamp"));
                                presenter.getWXPayInfo(map3);

                                break;
                            case 3003: //支付宝支付
                                // Same shape as the WeChat request but without platform, signed
                                // under "Pay.Ali".
                                TreeMap<String, String> map5 = new TreeMap<>();
                                String u_id2 = LoginSharePrenceUtil.getUserId() + "";
                                map5.put("u_id", u_id2);
                                map5.put("code", code);
                                map5.put("type","1");
                                if(!ABCTextUtils.isTextEmpty(c_id))
                                {
                                    map5.put("c_id",c_id);
                                }else map5.put("c_id","37");
                                HashMap<String, String> map6 = SignUtil.makeSignString(UserOrderListSearchActivity.this, map5, "Pay.Ali");
                                map5.put("sign", map6.get("signString"));
                                map5.put("timestamp", map6.get("timestamp"));
                                presenter.getAliPayInfo(map5);
                                break;
                        }
                    }
                    break;
                case R.id.btn_cancle_pay_type: //取消支付方式
                    // Cancel only closes the popup. No request is sent.
                    payTypePop.dismiss_pop();
                    break;
            }
        }
    };

    @Override
    public void initWXPayInfo(final WXPayBean bean)
    {
        // The app id comes from the server reply and is registered with the API before the request
        // is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, bean.getWechat().getAppid(), true);
        api.registerApp(bean.getWechat().getAppid());
        // Unix time in seconds with the remainder dropped, so 12,345 ms becomes "12". The same
        // string goes into the signature and into req.timeStamp.
        String temp_time = (System.currentTimeMillis() / 1000) + "";//将时间戳转为字符串

        boolean isPaySupported = true;
        if (!api.isWXAppInstalled())
        {
            Toast.makeText(this, "没有安装微信，无法支付", Toast.LENGTH_SHORT).show();
        } else
        {
            // The installed WeChat app supports too old an API level for payment, below the SDK's
            // pay minimum.
            if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT)
            {
                isPaySupported = false;
            }
            if (!isPaySupported)
            {
                Toast.makeText(this, "手机不支持微信支付", Toast.LENGTH_SHORT).show();
            } else
            {
                //用必需参数生成支付签名
                String pay_sign = WxUtils.create_paysign(bean.getWechat().getAppid(),
                        bean.getWechat().getNonce_str(),
                        "Sign=WXPay",
                        bean.getWechat().getMch_id(),
                        bean.getWechat().getPrepay_id(), temp_time);
                Logger.e("test", pay_sign);
                Logger.e("test", bean.getWechat().getAppid());
                PayReq req = new PayReq();
                //appid是APP_ID
                req.appId = bean.getWechat().getAppid();
                //partnerid
                req.partnerId = bean.getWechat().getMch_id();
                //prepayid
                req.prepayId = bean.getWechat().getPrepay_id();
                //package
                req.packageValue = "Sign=WXPay";
                //noncestr
                req.nonceStr = bean.getWechat().getNonce_str();
                //req.timeStamp，必须与签名所用的时间戳一致，否则签名错误
                req.timeStamp = temp_time;
                //req.sign就是通过上面参数生成的签名
                req.sign = pay_sign;
                // Registers this activity on the main-thread bus only when the shared flag says
                // nothing is registered yet, then sets the flag, so repeated payments do not
                // register twice.
                if (!EventListener.getInstance().isRegistered())
                {
                    MainThreadBus.getInstance().register(UserOrderListSearchActivity.this);
                    EventListener.getInstance().setIsRegistered(true);
                }
                // sendReq hands the request to the WeChat app. The payment outcome does not come
                // back through this method.
                api.sendReq(req);
                loadingDialog.disMiss();
                isLoading = false;
            }
        }
    }


    /**
     * Message id used to post Alipay results from the payment thread to mHandler.
     */
    private final int SDK_PAY_FLAG = 3;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        // The Handler is created as a field on the main thread, so handleMessage runs there and
        // can show toasts.
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case SDK_PAY_FLAG:
                {
                    // msg.obj is the map that payV2 returned on the payment thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000"))
                    {
                        Toast.makeText(UserOrderListSearchActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else
                    {
                        Toast.makeText(UserOrderListSearchActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void initAliPayInfo(AliPayBean aliPayBean)
    {
        Logger.e("aliPayBean", aliPayBean.getAli());
        // The order string from the server, passed unchanged to payV2.
        final String content = aliPayBean.getAli();
        Runnable payRunnable = new Runnable()
        {

            @Override
            public void run()
            {
                PayTask alipay = new PayTask(UserOrderListSearchActivity.this);
                Logger.e("test", content);
                // payV2 blocks until the payment flow ends, which is why it runs on its own
                // thread. The true argument asks it to show its loading indicator.
                Map<String, String> result = alipay.payV2(content, true);
                Logger.e("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Posts the result to mHandler, so the toast is shown on the main thread.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        // These run right after the thread starts, not after the payment finishes.
        payTypePop.dismiss_pop();
        isLoading = false;
        loadingDialog.disMiss();
    }

    @Override
    public void initPayInfo(GetPayInfo info)
    {
        if (info != null)
        {
            // Money is in hundredths like the wallet balance, so 1250 becomes 12.5. A negative
            // distance, weight or amount is treated as a failed lookup.
            float distance = info.getOrder().getGive_distance();
            float weight = info.getOrder().getWeight();
            float moneyNeedPay = info.getOrder().getMoney() / 100.0F;
            if (distance < 0 || weight < 0 || moneyNeedPay < 0)
            {
                Toast.makeText(UserOrderListSearchActivity.this, "获取支付信息失败", Toast.LENGTH_SHORT).show();
            } else
            {
                // The popup receives the balance, amount due, distance and weight as strings, and
                // sends its button taps to PayTypeListener.
                payTypePop = new PayTypePop(UserOrderListSearchActivity.this, PayTypeListener, ll_root, money + "", moneyNeedPay + "", distance + "", weight + "");
                payTypePop.show_pop();
            }
        }
        // Lowered even when info is null, in which case no popup is shown.
        isLoading = false;
        loadingDialog.disMiss();
    }

    @Override
    public void initRefundInfo(OrderRefundInfo info)
    {
        if (info != null)
        {
            // Only a refund value of "1" counts as success.
            if (!ABCTextUtils.isTextEmpty(info.getRefund()) && info.getRefund().equals("1"))
            {
                Toast.makeText(UserOrderListSearchActivity.this, "退款成功！", Toast.LENGTH_SHORT).show();
                OrderGetUserListResultInfo.OrderObj orderObj = bean.get(refundPosition);
                // The row is updated in place to status "10" instead of running a new search, and
                // the list scrolls back to it.
                orderObj.setO_status("10");
                bean.set(refundPosition, orderObj);
                adapter.setList(bean);
                mListView.setSelection(refundPosition);
            } else
            {
                Toast.makeText(UserOrderListSearchActivity.this, "退款失败", Toast.LENGTH_SHORT).show();
            }
        } else
        {
            Toast.makeText(UserOrderListSearchActivity.this, "退款失败", Toast.LENGTH_SHORT).show();
        }

        isLoading = false;
        loadingDialog.disMiss();
    }

    //申请退款
    private void showRefundDialog(final int position)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setTitle("确认退款");
        builder.setMessage("是否确认退款");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                TreeMap<String, String> map = new TreeMap<>();
                map.put("u_id", u_id);
                // code is read for this row when the user confirms and kept in the shared field.
                code = bean.get(position).getO_code();
                map.put("code", code);
                HashMap<String, String> maprefund = SignUtil.makeSignString(UserOrderListSearchActivity.this, map, "Order.Refund");
                map.put("sign", maprefund.get("signString"));
                map.put("timestamp", maprefund.get("timestamp"));
                presenter.getRefundInfo(map);
                isLoading = true;
                loadingDialog.show();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        // Not cancelable, so only the two buttons close the dialog.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }
}
