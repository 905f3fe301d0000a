/*
 * Shows the signed-in user's orders, filtered by a status tab and fetched ten per page. Buttons on
 * each list item pay for, cancel, refund, review or open an order. Most requests build a TreeMap
 * of parameters, sign it with SignUtil, pass it to UserOrderListPresenter, then set isLoading and
 * show the loading dialog. The presenter answers through the IUserOrderlView callbacks, which
 * clear that state and patch the shared bean list. Paying is a chain: wallet lookup, then pay
 * info, then the pay-type popup, then a balance, WeChat or Alipay payment.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.squareup.otto.Subscribe;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.app.bus.EventListener;
import com.valvanor.BoltDelivery.app.bus.MainThreadBus;
import com.valvanor.BoltDelivery.rider.bean.WxBusEvent;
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
import com.valvanor.BoltDelivery.user.mvp.contact.UserOrderContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UserOrderListPresenter;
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
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 实现订单列表的功能
 */

public class UserMyOrderListActivity extends BaseActivity implements UserOrderContact.IUserOrderlView, XListView.IXListViewListener {

    /**
     * Filled in by the generated view binder; every view listed here must exist in
     * activity_user_my_order_list.
     */
    @Bind(R.id.lv_my_order_list)
    XListView mListView;
    @Bind(R.id.ll_no_order)
    AutoLinearLayout ll_no_order;
    @Bind(R.id.rb_all)
    RadioButton rb_all;
    @Bind(R.id.rb_wait_for_pay)
    RadioButton rb_wait_for_pay;
    @Bind(R.id.rb_wait_for_complete)
    RadioButton rb_wait_for_complete;
    @Bind(R.id.rb_already_complete)
    RadioButton rb_already_complete;
    @Bind(R.id.rb_already_cancel)
    RadioButton rb_already_cancel;
    @Bind(R.id.rg_my_order_list)
    RadioGroup rg_my_order_list;
    @Bind(R.id.ll_search_my_order_list)
    AutoLinearLayout ll_search_my_order_list;
    @Bind(R.id.ll_root)
    AutoLinearLayout ll_root;

    private UserMyOrderListAdapter adapter;
    private List<String> ls = new ArrayList<>();

    private UserOrderListPresenter presenter;
    /**
     * The list the adapter shows. First load and refresh replace it, load-more appends to it, and
     * the pay, cancel and refund callbacks index into it using their saved positions.
     */
    private ArrayList<OrderGetUserListResultInfo.OrderObj> bean = new ArrayList<>();
    private PayTypePop payTypePop;
    /**
     * Tells initUserOrder how to apply the next answer: FIRSTLOAD (0) replaces the list, REFRESH
     * (9) replaces it, LOADMORE (11) appends to it.
     */
    private int post_status = 0;
    private int REFRESH = 9;
    private int LOADMORE = 11;
    private int FIRSTLOAD = 0;
    private String u_id;
    /**
     * The last page shown. Every fresh load resets it to 1.
     */
    private int page = 1;
    private int page_size = 10;
    /**
     * Order code of the item last acted on. Later pay steps (initUserWallet, PayTypeListener) read
     * this field instead of taking the code as a parameter.
     */
    private String code;
    private MyApplication app;

    /**
     * Comes from the launching intent. It is passed on to search and sent with WeChat and Alipay
     * requests, with a fixed value used when it is empty.
     */
    private String c_id;

    //status
    private int status = 0; //默认查询全部订单

    //订单状态
    private final int ALL = 0;//全部
    private final int WAITE_FOR_PAY = 1; //待付款
    private final int WAITE_FOR_COMPLETE = 2;//代配送
    private final int ALREADY_COMPLETE = 3;//已送达
    private final int ALREADY_CANCEL = 4;//已取消

    private LoadingDialog loadingDialog;
    /**
     * Set when a list, pay, cancel or refund request starts and cleared by its callback or by
     * showError. While it is true, tab changes, item buttons, search and back are ignored.
     */
    private boolean isLoading;
    /**
     * The wallet balance after dividing by 100. It is only shown in the pay-type popup.
     */
    private float money;
    /**
     * payPosition, cancelPosition and refundPosition hold the row index at the moment a request
     * goes out, so the answer can update that row.
     */
    private int payPosition;
    private int cancelPosition;
    private AlertDialog dialog;
    private int refundPosition;

    @OnClick(R.id.ll_back)
    public void backToMain(View v) {
        // Both guards must pass: no request in flight, and not a rapid repeat tap.
        if (!isLoading && !FastClickUtils.isFastClick()) {
            finish();
        }
    }


    @OnClick(R.id.ll_search_my_order_list)
    public void showSearch(View v) {
        if (!isLoading && !FastClickUtils.isFastClick()) {
            Intent intent = new Intent(UserMyOrderListActivity.this, UserOrderListSearchActivity.class);
            if (!ABCTextUtils.isTextEmpty(c_id)) intent.putExtra("c_id", c_id);
            startActivity(intent);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_my_order_list;
    }

    @Override
    public void onInitPresenters() {
        // The presenter receives this activity and answers through the view callbacks below.
        presenter = new UserOrderListPresenter();
        presenter.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes a pay popup left open when the user comes back, for example from the payment app,
        // then reloads page 1 of the current tab. This also runs on first start, so initView does
        // not load the list itself.
        if (payTypePop != null) payTypePop.dismiss_pop();
        signAndPost();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        app = MyApplication.getInstance();
        // Concatenating with an empty string turns the stored id into the String the request maps
        // need.
        u_id = "" + LoginSharePrenceUtil.getUserId();
        loadingDialog = new LoadingDialog(this);

        c_id = getIntent().getStringExtra("c_id");

        rg_my_order_list.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (!isLoading &&
                        !FastClickUtils.isFastClick()) {
                    // Each tab sets status and starts a fresh page-1 load. It is marked FIRSTLOAD
                    // so the answer replaces the list. A change made while loading or tapped too
                    // fast is dropped.
                    post_status = FIRSTLOAD;
                    switch (checkedId) {
                        case R.id.rb_all:
                            rb_all.setChecked(true);
                            status = ALL;
                            switchStatusLoad();
                            break;
                        case R.id.rb_wait_for_pay:
                            rb_wait_for_pay.setChecked(true);
                            status = WAITE_FOR_PAY;
                            switchStatusLoad();
                            break;
                        case R.id.rb_wait_for_complete:
                            rb_wait_for_complete.setChecked(true);
                            status = WAITE_FOR_COMPLETE;
                            switchStatusLoad();
                            break;
                        case R.id.rb_already_complete:
                            rb_already_complete.setChecked(true);
                            status = ALREADY_COMPLETE;
                            switchStatusLoad();
                            break;
                        case R.id.rb_already_cancel:
                            rb_already_cancel.setChecked(true);
                            status = ALREADY_CANCEL;
                            switchStatusLoad();
                            break;
                    }
                }

            }
        });

        // Load-more stays off until initUserOrder receives a full page.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(UserMyOrderListActivity.this);
        // The adapter starts with the same bean list object. Later replacements of bean reach it
        // through setList.
        adapter = new UserMyOrderListAdapter(UserMyOrderListActivity.this, bean);
        mListView.setAdapter(adapter);

        adapter.setmyClickListner(new UserMyOrderListAdapter.myClickListner() {
            @Override
            public void perform_click(View v, int position) {
                // Buttons are told apart by view id. Any other id, such as the row itself, opens
                // the order detail screen.
                if (!isLoading && !isLoading &&
                        !FastClickUtils.isFastClick()) {
                    switch (v.getId()) {
                        case R.id.btn_lv_order_list_pay:
                            // Paying starts with the wallet balance. initUserWallet carries on
                            // from there using the saved code and payPosition.
                            code = bean.get(position).getO_code();
                            payPosition = position;
                            TreeMap<String, String> treeMap1 = new TreeMap<String, String>();
                            treeMap1.put("u_id", u_id);
                            // For wallet, cancel and balance-pay requests the signature and
                            // timestamp go as separate arguments. List, pay-info, refund and
                            // third-party pay requests put them into the map instead.
                            HashMap<String, String> hashMap1 = SignUtil.makeSignString(UserMyOrderListActivity.this, treeMap1, "User.Wallet");
                            presenter.getUserWalletInfo(u_id, hashMap1.get("signString"), hashMap1.get("timestamp"));

                            isLoading = true;
                            loadingDialog.show();
                            break;
                        case R.id.btn_lv_order_list_judge:
                            Intent intent = new Intent(UserMyOrderListActivity.this, UserOrderListJudgeActivity.class);
                            code = bean.get(position).getO_code();
                            intent.putExtra("code", code);
                            startActivity(intent);
                            break;
                        case R.id.btn_lv_order_cancel:
                            TreeMap<String, String> treeMap = new TreeMap<String, String>();
                            treeMap.put("u_id", u_id);
                            code = bean.get(position).getO_code();
                            treeMap.put("code", code);
                            HashMap<String, String> hashMap = SignUtil.makeSignString(UserMyOrderListActivity.this, treeMap, "Order.Cancel");
                            presenter.cancelUserOrder(u_id, code, hashMap.get("signString"), hashMap.get("timestamp"));
                            cancelPosition = position;
                            isLoading = true;
                            loadingDialog.show();
                            break;
                        case R.id.btn_lv_order_refund:
                            refundPosition = position;
                            // Refund asks for confirmation first; the request is sent only from
                            // the dialog's confirm button.
                            showRefundDialog(position);
                            break;
                        default:
                            Intent intent1 = new Intent(UserMyOrderListActivity.this, UserOrderListInfoActivity.class);
                            code = bean.get(position).getO_code();
                            intent1.putExtra("code", code);
                            startActivity(intent1);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void showError(String s) {
        // Clears the loading state and stops the list's refresh and load-more spinners, so the
        // user can act again after any failed request. The toast appears only for a non-empty
        // message.
        if (loadingDialog != null) {
            isLoading = false;
            loadingDialog.disMiss();
        }
        onLoad();
        Logger.e("UserOrderListActivity", s);
        if (!ABCTextUtils.isTextEmpty(s))
            Toast.makeText(UserMyOrderListActivity.this, s, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void initUserOrder(OrderGetUserListResultInfo info) {
        // Exactly ten orders, the page size, means more may follow, so load-more is enabled. For
        // example, 7 orders turns it off.
        if (info.getOrder().size() == 10) {
            mListView.setPullLoadEnable(true);
        } else {
            mListView.setPullLoadEnable(false);
        }

        // FIRSTLOAD and REFRESH handle the answer the same way: replace bean, scroll to the top,
        // and swap in the empty view when no orders came back.
        if (post_status == FIRSTLOAD) {
            bean = info.getOrder();
            if (bean.size() > 0) {
                ll_no_order.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                adapter.setList(bean);
                mListView.setSelection(0);
                isLoading = false;
                loadingDialog.disMiss();
            } else {
                ll_no_order.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                isLoading = false;
                loadingDialog.disMiss();
            }
            onLoad();
        } else if (post_status == LOADMORE) {
            // For example, with page 1 shown, load-more asks for page 2, and this answer sets page
            // to 2.
            page++;
            bean.addAll(info.getOrder());
            adapter.notifyDataSetChanged();
            isLoading = false;
            loadingDialog.disMiss();
            onLoad();
        } else if (post_status == REFRESH) {
            bean = info.getOrder();
            if (bean.size() > 0) {
                ll_no_order.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                adapter.setList(bean);
                mListView.setSelection(0);
                isLoading = false;
                loadingDialog.disMiss();
            } else {
                ll_no_order.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                isLoading = false;
                loadingDialog.disMiss();
            }
            onLoad();
        }

        // Clears the loading state whatever post_status is, including values none of the branches
        // above match.
        isLoading = false;
        loadingDialog.disMiss();
    }

    @Override
    public void onCancelOrderSuccess(UserCancelOrderResultInfo info) {
        // Only an order value of "1" counts as success. The cancelled row's status is set to "8"
        // locally instead of reloading the list.
        if (info.getOrder().equals("1") && bean != null) {
            Toast.makeText(this, "取消订单成功", Toast.LENGTH_SHORT).show();
            isLoading = false;
            loadingDialog.disMiss();
            post_status = FIRSTLOAD;
            //refresh order list
            OrderGetUserListResultInfo.OrderObj mBean = bean.get(cancelPosition);
            mBean.setO_status("8");
            bean.set(cancelPosition, mBean);
            adapter.setList(bean);
            mListView.setSelection(cancelPosition);

        } else {
            isLoading = false;
            loadingDialog.disMiss();
        }
    }

    @Override
    public void initUserWallet(UserWalletBean bean) {
        // The balance arrives as a string divided by 100; for example "1250" becomes 12.5. A
        // non-numeric string makes parseFloat throw NumberFormatException.
        money = Float.parseFloat(bean.getMoney()) / 100;
        Logger.e("money", money + "钱包回调。。。");
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("u_id", u_id);
        treeMap.put("code", code);

        // Signs only u_id and the saved code, then adds sign and timestamp to the same map that is
        // sent for the pay info.
        HashMap<String, String> hashMap = SignUtil.makeSignString(UserMyOrderListActivity.this, treeMap, "Order.GetPayInfo");
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));
        presenter.getPayInfo(treeMap);
    }

    @Override
    public void userAccountPaySuccess(AccountPayResultInfo info) {
        Logger.e("PAY_SUCCEESS", info.getOrder());
        // A positive order value means paid and sets the row's status to "2". Otherwise only the
        // failure toast shows and the row stays as it was.
        if (Integer.parseInt(info.getOrder()) > 0) {
            Toast.makeText(UserMyOrderListActivity.this, "支付成功！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(UserMyOrderListActivity.this, "支付失败!", Toast.LENGTH_SHORT).show();
        }
        isLoading = false;
        loadingDialog.disMiss();

        OrderGetUserListResultInfo.OrderObj mBean = bean.get(payPosition);
        if (Integer.parseInt(info.getOrder()) > 0) mBean.setO_status("2");
        bean.set(payPosition, mBean);
        adapter.setList(bean);
        mListView.setSelection(payPosition);

        payTypePop.dismiss_pop();
    }

    @Override
    public void initAliPayInfo(AliPayBean bean) {
        Logger.e("aliPayBean", bean.getAli());
        final String content = bean.getAli();

        // payV2 blocks until the Alipay flow ends, so it runs on its own thread and posts the
        // result map to mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(UserMyOrderListActivity.this);
                Logger.e("test", content);
                Map<String, String> result = alipay.payV2(content, true);
                Logger.e("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        // The popup is closed and loading cleared as soon as the thread starts, before the payment
        // finishes.
        payTypePop.dismiss_pop();
        isLoading = false;
        loadingDialog.disMiss();

    }

    private final int SDK_PAY_FLAG = 3; //阿里支付回调中使用的常量
    /**
     * Created when the activity is constructed, so it handles messages on the main thread, where
     * views and bean may be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(UserMyOrderListActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        //refresh order list
                        if (payPosition < bean.size()) {
                            OrderGetUserListResultInfo.OrderObj mBean = bean.get(payPosition);
                            mBean.setO_status("2");
                            bean.set(payPosition, mBean);
                            adapter.setList(bean);
                            mListView.setSelection(payPosition);
                        }
                    } else {
                        Toast.makeText(UserMyOrderListActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void initWXPayInfo(WXPayBean bean) {
        boolean isPaySupported = true;
        IWXAPI api = WXAPIFactory.createWXAPI(UserMyOrderListActivity.this, bean.getWechat().getAppid(), true);
        api.registerApp(bean.getWechat().getAppid());
        // One timestamp in seconds feeds both the signature and the request, so the two match.
        String temp_time = "" + System.currentTimeMillis() / 1000;

        if (!api.isWXAppInstalled()) {
            Toast.makeText(UserMyOrderListActivity.this, "没有安装微信，无法支付", Toast.LENGTH_SHORT).show();
        } else {
            // WeChat is installed but its supported API level is below the payment minimum, so the
            // request is not sent.
            if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
                isPaySupported = false;
            }
            if (!isPaySupported) {
                Toast.makeText(UserMyOrderListActivity.this, "手机不支持微信支付", Toast.LENGTH_SHORT).show();
            } else {
                // The signature covers the same values placed in req, including the fixed package
                // value "Sign=WXPay".
                String pay_sign = WxUtils.create_paysign(bean.getWechat().getAppid(), bean.getWechat().getNonce_str(),
                        "Sign=WXPay", bean.getWechat().getMch_id(), bean.getWechat().getPrepay_id(), temp_time);
                Logger.e("test", pay_sign);
                Logger.e("test", bean.getWechat().getAppid());
                PayReq req = new PayReq();
                req.appId = bean.getWechat().getAppid();
                req.partnerId = bean.getWechat().getMch_id();
                req.prepayId = bean.getWechat().getPrepay_id();
                req.packageValue = "Sign=WXPay";
                req.nonceStr = bean.getWechat().getNonce_str();
                req.timeStamp = temp_time;
                req.sign = pay_sign;
                /**
                 * 订阅广播事件
                 */
                if (!EventListener.getInstance().isRegistered()) {
                    // Subscribes to the bus so getErrCode receives the WeChat result. The shared
                    // EventListener flag stops a second registration when paying again before a
                    // result arrives.
                    MainThreadBus.getInstance().register(UserMyOrderListActivity.this);
                    EventListener.getInstance().setIsRegistered(true);
                }
                api.sendReq(req);
                loadingDialog.disMiss();
                isLoading = false;
            }

        }

    }

    @Override
    public void initPayInfo(GetPayInfo info) {
        if (info != null) {
            // The local money is the order amount from the server divided by 100f. The popup gets
            // this.money, the wallet balance, next to it. Any negative value shows a failure toast
            // instead of the popup.
            float distance = info.getOrder().getGive_distance();
            float weight = info.getOrder().getWeight();
            float money = info.getOrder().getMoney() / 100f;
            if (distance >= 0 && weight >= 0 && money >= 0) {
                payTypePop = new PayTypePop(UserMyOrderListActivity.this, PayTypeListener, ll_root, "" + UserMyOrderListActivity.this.money, "" + money, "" + distance, "" + weight);
                payTypePop.show_pop();
            } else {
                Toast.makeText(UserMyOrderListActivity.this, "获取支付信息失败", Toast.LENGTH_SHORT).show();
            }
        }
        isLoading = false;
        loadingDialog.disMiss();

    }

    @Override
    public void initRefundInfo(OrderRefundInfo info) {
        if (info != null) {
            // Only "1" counts as a refund. The row's status is then set to "10" locally.
            if (!ABCTextUtils.isTextEmpty(info.getRefund()) && info.getRefund().equals("1")) {
                Toast.makeText(UserMyOrderListActivity.this, "退款成功！", Toast.LENGTH_SHORT).show();
                //refresh order list
                OrderGetUserListResultInfo.OrderObj mBean = bean.get(refundPosition);
                mBean.setO_status("10");
                bean.set(refundPosition, mBean);
                adapter.setList(bean);
                mListView.setSelection(refundPosition);

            } else {
                Toast.makeText(UserMyOrderListActivity.this, "退款失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(UserMyOrderListActivity.this, "退款失败", Toast.LENGTH_SHORT).show();
        }
        isLoading = false;
        loadingDialog.disMiss();
    }


    @Override
    public void onRefresh() {
        // Pull-down reload; signAndPost resets page to 1, and the answer replaces the list.
        post_status = REFRESH;
        signAndPost();
    }

    @Override
    public void onLoadMore() {
        post_status = LOADMORE;
        signAndLoadMore();
    }

    /**
     * Ends both list spinners; calling it after any answer or error is harmless when neither
     * spinner is running.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    private void signAndPost() {
        // The list is emptied and redrawn before the request, so stale rows are not shown while it
        // loads.
        if (bean.size() > 0) bean.clear();
        adapter.notifyDataSetChanged();
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("u_id", u_id);
        page = 1;
        treeMap.put("page", page + "");
        treeMap.put("page_size", page_size + "");
        treeMap.put("status", status + "");

        HashMap<String, String> hashMap = SignUtil.makeSignString(UserMyOrderListActivity.this, treeMap, "Order.GetUserList");
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));
        presenter.getUserOrderList(treeMap);
        isLoading = true;
        loadingDialog.show();
    }

    private void signAndLoadMore() {
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("u_id", u_id);
        // The page advances only when its orders arrive, so a failed load-more asks for it again.
        treeMap.put("page", (page + 1) + "");
        treeMap.put("page_size", page_size + "");
        treeMap.put("status", status + "");

        HashMap<String, String> hashMap = SignUtil.makeSignString(UserMyOrderListActivity.this, treeMap, "Order.GetUserList");
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));
        presenter.getUserOrderList(treeMap);
        isLoading = true;
        loadingDialog.show();
    }

    /**
     * Builds the same page-1 request as signAndPost for the newly chosen status.
     */
    private void switchStatusLoad() {
        if (bean.size() > 0) bean.clear();
        adapter.notifyDataSetChanged();
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("u_id", u_id);
        page = 1;
        treeMap.put("page", page + "");
        treeMap.put("page_size", page_size + "");
        treeMap.put("status", status + "");

        HashMap<String, String> hashMap = SignUtil.makeSignString(UserMyOrderListActivity.this, treeMap, "Order.GetUserList");
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));

        presenter.getUserOrderList(treeMap);
        isLoading = true;
        loadingDialog.show();
    }

    /**
     * 微信广播回调
     */
    @Subscribe
    public void getErrCode(WxBusEvent info) {
        // An errCode of 0 is WeChat's success result; other codes are only logged, and the row is
        // left as it was.
        if (info.getErrCode() == 0) {
            Toast.makeText(UserMyOrderListActivity.this, "付款成功", Toast.LENGTH_SHORT).show();
            Logger.e("WX回调", "付款成功");
            //refresh order list
            if (payPosition < bean.size()) {
                OrderGetUserListResultInfo.OrderObj mBean = bean.get(payPosition);
                mBean.setO_status("2");
                bean.set(payPosition, mBean);
                adapter.setList(bean);
                mListView.setSelection(payPosition);
            }
        } else {
            Logger.e("WX回调", "" + info.getErrCode() + "错误码");
        }

        Logger.e("WX回调", "支付框关闭前");
        payTypePop.dismiss_pop();
        Logger.e("WX回调", "支付框关闭后");

        // Unregisters after every result and resets the flag, so the next WeChat payment registers
        // again.
        MainThreadBus.getInstance().unregister(this);
        EventListener.getInstance().setIsRegistered(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is ignored while loading. The return value below reports the back key as handled
        // even then, so the system never closes the screen itself.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!isLoading &&
                    !FastClickUtils.isFastClick()) {
                finish();
            }
        }
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * 用户选择支持方式的监听
     */
    private View.OnClickListener PayTypeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // This listener does not check isLoading; only the fast-click guard stops repeated
            // confirms.
            if (!FastClickUtils.isFastClick()) {
                switch (v.getId()) {
                    case R.id.btn_cancle_pay_type:
                        payTypePop.dismiss_pop();
                        break;
                    case R.id.btn_confirm_pay_type:
                        if (payTypePop != null) {
                            // 3001 pays from the wallet balance, 3002 goes to WeChat and 3003 to
                            // Alipay; any other value sends nothing. The choice is also stored on
                            // the application object.
                            app.PAY_TYPE = payTypePop.getPay_type();
                            switch (app.PAY_TYPE) {
                                case 3001:
                                    TreeMap<String, String> treeMap = new TreeMap<String, String>();
                                    // Reads the user id again instead of using the u_id field;
                                    // both come from LoginSharePrenceUtil.
                                    String u_id = LoginSharePrenceUtil.getUserId() + "";
                                    treeMap.put("u_id", u_id);
                                    treeMap.put("code", code);
                                    HashMap<String, String> hashMap = SignUtil.makeSignString(UserMyOrderListActivity.this, treeMap, "Pay.Balance");
                                    presenter.userAccountPay(u_id, code, hashMap.get("signString"), hashMap.get("timestamp"));
                                    break;
                                case 3002://微信支付
                                    TreeMap<String, String> treeMapWX = new TreeMap<String, String>();
                                    String u_idWX = LoginSharePrenceUtil.getUserId() + "";
                                    treeMapWX.put("u_id", u_idWX);
                                    treeMapWX.put("code", code);
                                    treeMapWX.put("platform", "APP");
                                    treeMapWX.put("type", "1");
                                    // A fixed c_id is sent when the screen was opened without one.
                                    if (!ABCTextUtils.isTextEmpty(c_id)) {
                                        treeMapWX.put("c_id", c_id);
                                    } else {
                                        treeMapWX.put("c_id", "37");
                                    }
                                    HashMap<String, String> WXMap = SignUtil.makeSignString(UserMyOrderListActivity.this, treeMapWX, "Pay.Wechat");
                                    treeMapWX.put("sign", WXMap.get("signString"));
                                    treeMapWX.put("timestamp", WXMap.get("timestamp"));
                                    presenter.getWXPayInfo(treeMapWX);

                                    break;
                                case 3003://支付宝支付
                                    TreeMap<String, String> treeMapAli = new TreeMap<String, String>();
                                    String u_idAli = LoginSharePrenceUtil.getUserId() + "";
                                    treeMapAli.put("u_id", u_idAli);
                                    treeMapAli.put("code", code);
                                    treeMapAli.put("type", "1");
                                    if (!ABCTextUtils.isTextEmpty(c_id)) {
                                        treeMapAli.put("c_id", c_id);
                                    } else {
                                        treeMapAli.put("c_id", "37");
                                    }
                                    HashMap<String, String> hashMap1 = SignUtil.makeSignString(UserMyOrderListActivity.this, treeMapAli, "Pay.Ali");
                                    treeMapAli.put("sign", hashMap1.get("signString"));
                                    treeMapAli.put("timestamp", hashMap1.get("timestamp"));
                                    presenter.getAliPayInfo(treeMapAli);

                                    break;
                            }
                        }
                        break;

                }
            }
        }
    };

    private void showRefundDialog(final int position) {
        // The dialog is kept in a field and cannot be cancelled, so the user must choose one of
        // the two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setTitle("确认退款");
        builder.setMessage("是否确认退款");

        //添加按钮
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TreeMap<String, String> treeMap2 = new TreeMap<String, String>();
                treeMap2.put("u_id", u_id);
                // The code is read from the row when confirm is pressed, and refundPosition was
                // saved from the same position.
                code = bean.get(position).getO_code();
                treeMap2.put("code", code);
                HashMap<String, String> hashMapR = SignUtil.makeSignString(UserMyOrderListActivity.this, treeMap2, "Order.Refund");
                treeMap2.put("sign", hashMapR.get("signString"));
                treeMap2.put("timestamp", hashMapR.get("timestamp"));
                presenter.getRefundInfo(treeMap2);

                isLoading = true;
                loadingDialog.show();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }
}
