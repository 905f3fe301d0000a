/*
 * Shows the rider's credit page. On start it builds a signed request holding the rider id, asks
 * the presenter for a page URL, and shows a loading dialog until the presenter calls back.
 * initRiderCreditUrl loads the returned URL into the WebView. showError logs the message, closes
 * the dialog, and either shows the message in a toast or, on a signature error, shows a pop that
 * logs the rider out. The isLoading flag is set before the request and cleared by either callback,
 * so back and the logout button do nothing while a request is pending.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.bean.RiderCreditDetailBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderCreditDetailContact;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RiderCreditDetailPresenter;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.DropRiderLoginUtil;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.rider.utils.RiderSignUtil;
import com.valvanor.BoltDelivery.rider.widget.DropRiderPop;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.view.activity.BaseActivity;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * 骑手评分
 */
public class RiderCreditDetailActivity extends BaseActivity implements RiderCreditDetailContact.IRiderCreditDetailView {

    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.ll_root)
    AutoLinearLayout ll_root;
    /**
     * Created and bound to this view in onInitPresenters, which must run before initView uses it.
     */
    private RiderCreditDetailPresenter presenter;
    //是否在进行网络请求
    private boolean isLoading;
    private LoadingDialog loadingDialog;
    private DropRiderPop pop;

    @Override
    public int getContentViewId() {
        return R.layout.activity_rider_credit_detail;
    }

    @Override
    public void onInitPresenters() {
        presenter = new RiderCreditDetailPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        loadingDialog = new LoadingDialog(this);
        // Appending "" turns the stored rider id into the string value the parameter map needs.
        String ri_id = LoginSharePrenceUtil.getRiderId() + "";

        //网络请求后参数
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("ri_id", ri_id);
        // The signature is made over the sorted parameters and the method name, so sign and
        // timestamp must be added only after this call; putting them in earlier would change what
        // is signed.
        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(RiderCreditDetailActivity.this, treeMap, "Rider.GetInstructionsUrl");
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));
        presenter.getRiderCreditUrl(treeMap);

        // Set only after the request is issued; both presenter callbacks clear it.
        isLoading = true;
        loadingDialog.show();
    }

    @OnClick(R.id.ll_back)
    public void back(View view) {
        // Back is ignored while a request is pending and for a click that follows the previous one
        // too closely.
        if (!isLoading && !FastClickUtils.isFastClick())
            finish();
    }

    @Override
    public void showError(String error) {
        Logger.e("Rider_credit_detail", error);
        // isLoading is reset only inside this null check.
        if (loadingDialog != null) {
            loadingDialog.disMiss();
            isLoading = false;
        }
        if (!ABCTextUtils.isTextEmpty(error)) {
            // A message containing 签名错误 (signature error) brings up the logout pop instead of a
            // toast; an empty or null message shows nothing.
            if (error.contains("签名错误")) {
                pop = new DropRiderPop(this, dropListener, ll_root);
                pop.show_pop();
            } else
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
    }

    private View.OnClickListener dropListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Logs the rider out, closes the pop and finishes, but only when the activity is not
            // already finishing, no request is pending and the click is not a rapid repeat.
            if (!isFinishing() && !isLoading) {
                if (!FastClickUtils.isFastClick()) {
                    DropRiderLoginUtil.dropRiderLogin(RiderCreditDetailActivity.this);
                    pop.dismiss_pop();
                    finish();
                }
            }
        }
    };

    @Override
    public void initRiderCreditUrl(RiderCreditDetailBean result) {
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            // Loading the URL here and returning true keeps every followed link inside this
            // WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                view.loadUrl(url);// 使用当前WebView处理跳转
                return true;// 返回true表示已自行处理该链接
            }
        });

        // 加载需要显示的网页
        webView.loadUrl(result.getUrl());
        // Cleared as soon as loading starts, not when the page finishes.
        isLoading = false;
        loadingDialog.disMiss();
    }


}
