/*
 * Shows the coupon usage-rules page. When the page starts, it signs a request that carries the
 * user id, asks the presenter for the rules URL and shows a loading dialog while it waits. The
 * presenter answers through initCouponUrl, which loads the URL into the bound WebView, or through
 * showError, which logs the message and shows it as a toast. Both paths dismiss the dialog and
 * clear isLoading. While isLoading is true the back row does nothing, so the page cannot be closed
 * in the middle of the request.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.bean.UserCouponUrl;
import com.valvanor.BoltDelivery.user.mvp.contact.UserCouponDetailContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UserCouponDetailPresenter;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SignUtil;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;

import java.util.HashMap;
import java.util.TreeMap;

//优惠券详情
public class UserCouponDetailActivity extends BaseActivity implements UserCouponDetailContact.IUserCouponDetailView {
    @Bind(R.id.webview)
    WebView webView;

    private UserCouponDetailPresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * True from the moment the URL request is sent until initCouponUrl or showError runs; while it
     * is true, the back handler returns early.
     */
    private boolean isLoading;
    @OnClick(R.id.ll_back)
    public void closeCouponDetail(View view){
        // A second tap inside FastClickUtils' window is also ignored, so a double tap cannot reach
        // finish twice.
        if (isLoading || FastClickUtils.isFastClick()) {
            return;
        }
        finish();
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_user_coupon_detail;
    }

    @Override
    public void onInitPresenters() {
        presenter = new UserCouponDetailPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(UserCouponDetailActivity.this);
        // The TreeMap keeps the parameters in key order. When makeSignString is called the map
        // holds only u_id, so sign and timestamp are added afterwards and are not part of the
        // signed set.
        TreeMap<String,String> treeMap = new TreeMap<>();
        // Appending an empty string turns the stored user id into the String value the map needs.
        String u_id = LoginSharePrenceUtil.getUserId() + "";
        treeMap.put("u_id", u_id);
        HashMap<String,String> hashMap = SignUtil.makeSignString(UserCouponDetailActivity.this,treeMap,"User.GetUseRuleUrl");
        treeMap.put("sign",hashMap.get("signString"));
        treeMap.put("timestamp",hashMap.get("timestamp"));
        presenter.getUserCouponUrl(treeMap);
        isLoading = true;
        loadingDialog.show();
    }

    @Override
    public void showError(String errorMsg) {
        Logger.e("UserCouponDetail", errorMsg);
        // If the dialog was never created, isLoading is left as it is; it is cleared only together
        // with the dismiss.
        if (loadingDialog != null) {
            loadingDialog.disMiss();
            isLoading = false;
        }
        if (!ABCTextUtils.isTextEmpty(errorMsg)) {
            Toast.makeText(UserCouponDetailActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initCouponUrl(UserCouponUrl info) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        // Links tapped inside the page load in this same WebView. Returning true tells WebView
        // that the load has already been handled here.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(info.getUrl());
        Logger.e("detail",info.getUrl());
        // Runs once the load has started, not when the page finishes, so the dialog can close
        // before the content appears.
        loadingDialog.disMiss();
        isLoading = false;
    }

}
