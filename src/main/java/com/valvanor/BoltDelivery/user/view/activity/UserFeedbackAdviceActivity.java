/*
 * Collects feedback text and submits it either as a user or as a rider, depending on the "role"
 * extra read in initView. commit checks the text, builds a signed parameter map with the id and
 * phone for that role and calls the matching presenter method. The presenter replies through
 * onCommitSuggestionSuccess, onRiderCommitSuggestionSuccess or showError. isLoadind and the
 * loading dialog wrap each request, and while isLoadind is set both commit and back are ignored.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.rider.utils.RiderSignUtil;
import com.valvanor.BoltDelivery.user.bean.UserSuggestionResultInfo;
import com.valvanor.BoltDelivery.user.mvp.contact.UserFeedBackContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UserFeedBackPresenter;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SignUtil;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;

import java.util.HashMap;
import java.util.TreeMap;

//意见反馈
public class UserFeedbackAdviceActivity extends BaseActivity implements UserFeedBackContact.IUserFeedBackView {
    @Bind(R.id.txt_content)
    TextView txt_content;
    private UserFeedBackPresenter presenter;
    /**
     * Set when a request is sent and cleared on every reply path, so a second submit cannot go out
     * while the first is pending.
     */
    private boolean isLoadind;
    private LoadingDialog loadingDialog;
    /**
     * Read from the "role" intent extra. "user" selects the user path; any other non-empty value
     * selects the rider path.
     */
    private String role; //判断是骑手还是用户

    @OnClick(R.id.txt_commit)
    public void commit(View view) {
        if (isLoadind || FastClickUtils.isFastClick()) {
            return;
        }
        // With no role the tap does nothing, and no message is shown.
        if (ABCTextUtils.isTextEmpty(role)) {
            return;
        }
        if (txt_content.getText().toString().trim() == null || TextUtils.isEmpty(txt_content.getText().toString().trim())) {
            Toast.makeText(this,"请填写反馈内容",Toast.LENGTH_SHORT).show();
            return;
        }
        // Text is trimmed, so input made only of spaces counts as empty and is stopped by the
        // check above.
        String content = txt_content.getText().toString().trim();
        Logger.e("content",content);
        if (role.equals("user")) {
            TreeMap<String,String> treeMap = new TreeMap<>();
            String u_id = LoginSharePrenceUtil.getUserId()+"";
            String phone = LoginSharePrenceUtil.getUserLoginInfo().getU_phone();
            treeMap.put("u_id",u_id);
            // The "name" parameter carries the logged-in phone number, on both the user and the
            // rider path.
            treeMap.put("name",phone);
            treeMap.put("content",content);
            // Each path signs with its own util and method name ("User.Suggestion" or
            // "Rider.Suggestion"). sign and timestamp are put into the map only after signing, so
            // they are left out of the signed set.
            HashMap<String,String> hashMap = SignUtil.makeSignString(UserFeedbackAdviceActivity.this,treeMap,"User.Suggestion");
            treeMap.put("sign",hashMap.get("signString"));
            treeMap.put("timestamp",hashMap.get("timestamp"));
            presenter.commitSuggestion(treeMap);
            isLoadind = true;
            loadingDialog.show();
        }else {
            TreeMap<String,String> treeMap = new TreeMap<>();
            String ri_id = LoginSharePrenceUtil.getRiderId()+"";
            String name = LoginSharePrenceUtil.getRiderLoginInfo().getRi_phone();
            treeMap.put("ri_id",ri_id);
            treeMap.put("name",name);
            treeMap.put("content",content);
            HashMap<String,String> hashMap = RiderSignUtil.makeSignString(UserFeedbackAdviceActivity.this,treeMap,"Rider.Suggestion");
            treeMap.put("sign",hashMap.get("signString"));
            treeMap.put("timestamp",hashMap.get("timestamp"));
            presenter.riderCommitSuggestion(treeMap);
            isLoadind = true;
            loadingDialog.show();
        }
    }

    @OnClick(R.id.ll_back)
    public void back(View view) {
        if (isLoadind || FastClickUtils.isFastClick()) {
            return;
        }
        finish();
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_feedback_advice;
    }

    @Override
    public void onInitPresenters() {
        presenter = new UserFeedBackPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        role = intent.getStringExtra("role");
        // The dialog exists only after initView, and every show and dismiss above depends on it
        // being set here.
        loadingDialog = new LoadingDialog(UserFeedbackAdviceActivity.this);
    }

    @Override
    public void showError(String errorMsg) {
        Logger.e("UserFeedBackActivity", errorMsg);
        // isLoadind is cleared only when the dialog exists, so both are always reset together.
        if (loadingDialog != null) {
            loadingDialog.disMiss();
            isLoadind = false;
        }
        if (!ABCTextUtils.isTextEmpty(errorMsg)) {
            Toast.makeText(UserFeedbackAdviceActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCommitSuggestionSuccess(UserSuggestionResultInfo info) {
        Logger.e("INFO",info.getSuggestion()+"/*/*/*/*");
        // A suggestion count above zero counts as accepted: the user is thanked and the page
        // closes. Zero or below keeps the page open with the typed text still in place, so the
        // user can submit again.
        if (info.getSuggestion() > 0) {
            Toast.makeText(UserFeedbackAdviceActivity.this,"我们已收到您的意见和建议，非常感谢",Toast.LENGTH_SHORT).show();
            isLoadind = false;
            loadingDialog.disMiss();
            UserFeedbackAdviceActivity.this.finish();
        }else {
            Toast.makeText(UserFeedbackAdviceActivity.this,"提交失败，请重试",Toast.LENGTH_SHORT).show();
            isLoadind = false;
            loadingDialog.disMiss();
        }
    }

    /**
     * Same handling as the user reply, applied to the rider request; a count above zero closes the
     * page, anything else lets the rider retry.
     */
    @Override
    public void onRiderCommitSuggestionSuccess(UserSuggestionResultInfo info) {
        Logger.e("INFO",info.getSuggestion()+"/*/*/*/*");
        if (info.getSuggestion() > 0) {
            Toast.makeText(UserFeedbackAdviceActivity.this,"我们已收到您的意见和建议，非常感谢",Toast.LENGTH_SHORT).show();
            isLoadind = false;
            loadingDialog.disMiss();
            UserFeedbackAdviceActivity.this.finish();
        }else {
            Toast.makeText(UserFeedbackAdviceActivity.this,"提交失败，请重试",Toast.LENGTH_SHORT).show();
            isLoadind = false;
            loadingDialog.disMiss();
        }
    }
}
