/*
 * Frequently asked questions, opened from the settings screen of either side. The "role" extra
 * ("user" or "rider") picks the signed request: the user's u_id under User.NormalProblem or the
 * rider's ri_id under Rider.NormalProblem. The reply carries the FAQ page's url, which is loaded
 * into the WebView; errors end the loading dialog and show as a toast.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.rider.utils.RiderSignUtil;
import com.valvanor.BoltDelivery.user.bean.UserNormalProblemBean;
import com.valvanor.BoltDelivery.user.mvp.contact.UserNormalProblemContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UserNormalProblemPresenter;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SignUtil;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;

import java.util.HashMap;
import java.util.TreeMap;

//常见问题
public class UserNormalProblemActivity extends BaseActivity implements UserNormalProblemContact.IUserNormalProblemView {

    private WebView webView;
    private UserNormalProblemPresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * This is true from the moment the request is sent until showError or initUserProblem runs;
     * while it is true, the back button does nothing.
     */
    private boolean isLoading;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_normal_problem;
    }

    @Override
    public void onInitPresenters() {
        // initView sends the request through presenter, so the presenter must already be set up
        // when initView runs.
        presenter = new UserNormalProblemPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        webView = (WebView) findViewById(R.id.webview_normal_problem);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the short-circuit, a tap during loading never reaches isFastClick, so
                // it does not count as the last accepted click.
                if (isLoading || FastClickUtils.isFastClick()) {
                    return;
                }
                finish();
            }
        });
        loadingDialog = new LoadingDialog(this);
        // The literal is compared first, so a missing extra (null) takes the user branch.
        if ("rider".equals(getIntent().getStringExtra("role"))) {
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("ri_id", LoginSharePrenceUtil.getRiderId() + "");
            // The signature is made from the map holding only ri_id; sign and timestamp are added
            // afterwards, so they are not part of what is signed.
            HashMap<String, String> hashMap = RiderSignUtil.makeSignString(this, treeMap, "Rider.NormalProblem");
            treeMap.put("sign", hashMap.get("signString"));
            treeMap.put("timestamp", hashMap.get("timestamp"));
            // The rider request gets the whole map, while the user request below gets u_id, the
            // sign and the timestamp as separate strings.
            presenter.getRiderProblem(treeMap);
        } else {
            TreeMap<String, String> params = new TreeMap<>();
            String u_id = LoginSharePrenceUtil.getUserId() + "";
            params.put("u_id", u_id);
            HashMap<String, String> signResult = SignUtil.makeSignString(this, params, "User.NormalProblem");
            presenter.getUserProblem(u_id, signResult.get("signString"), signResult.get("timestamp"));
        }
        // The flag and the dialog are set only after the request has been handed to the presenter.
        isLoading = true;
        loadingDialog.show();
    }

    @Override
    public void showError(String error) {
        Logger.e("UserNormalProblem", error);
        // The null check covers an error that arrives before initView has created the dialog.
        if (loadingDialog != null) {
            loadingDialog.disMiss();
            isLoading = false;
        }
        // An empty or null error only closes the dialog and is logged; no toast is shown.
        if (!ABCTextUtils.isTextEmpty(error)) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initUserProblem(UserNormalProblemBean problemBean) {
        // Links inside the page open in the same WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true after loading the URL here keeps followed links inside this
                // WebView, so they are not handed to another app.
                return true;
            }
        });
        // When the url is empty or null, nothing is loaded and the page stays blank, but the
        // dialog is still closed below.
        if (!ABCTextUtils.isTextEmpty(problemBean.getUrl())) {
            webView.loadUrl(problemBean.getUrl());
        }
        loadingDialog.disMiss();
        isLoading = false;
    }

    /**
     * The presenter answers both requests through initUserProblem, so this is not called.
     */
    @Override
    public void initRiderProblem(UserNormalProblemBean problemBean) {
        // Delegating here gives the rider reply the same handling as the user reply: the same link
        // handling, page load and closing of the dialog.
        initUserProblem(problemBean);
    }
}
