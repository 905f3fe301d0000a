package com.valvanor.BoltDelivery.rider.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.bean.RiderCertificationProgressBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderCertificationProgressContact;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RiderCertificationProgressPresenter;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.DropRiderLoginUtil;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.rider.utils.RiderSignUtil;
import com.valvanor.BoltDelivery.rider.widget.DropRiderPop;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;
import com.valvanor.BoltDelivery.user.view.activity.BaseActivity;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * @routing: 认证进度
 */
public class RiderCertificationProgressActivity extends BaseActivity implements RiderCertificationProgressContact.IRiderCertificationProgressView {
    @Bind(R.id.txt_time)
    TextView txt_time;
    @Bind(R.id.ll_root)
    AutoLinearLayout ll_root;
    @Bind(R.id.txt_content)
    TextView txt_content;
    private RiderCertificationProgressPresenter presenter;
    private DropRiderPop pop;

    private LoadingDialog loadingDialog;
    private boolean isLoading;//是否加载中

    @OnClick(R.id.ll_back)
    public void backClick(View view) {
        if (!isLoading && !FastClickUtils.isFastClick())
            finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_rider_certification_progress;
    }

    @Override
    public void onInitPresenters() {
        presenter = new RiderCertificationProgressPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String ri_id = LoginSharePrenceUtil.getRiderId() + "";
        loadingDialog = new LoadingDialog(RiderCertificationProgressActivity.this);

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("ri_id", ri_id);

        HashMap<String, String> hashMap = RiderSignUtil.makeSignString
                (RiderCertificationProgressActivity.this, treeMap, "Rider.Verify");

        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));

        presenter.getProgressInfo(treeMap);
        isLoading = true;
        loadingDialog.show();
    }


    @Override
    public void showError(String content) {
        Logger.e("RiderCertify", content);
        if (loadingDialog != null) {
            loadingDialog.disMiss();
            isLoading = false;
        }
        if (ABCTextUtils.isTextEmpty(content))
            return;
        if (content.contains("签名错误")) {
            pop = new DropRiderPop(RiderCertificationProgressActivity.this, dropListener, ll_root);
            pop.show_pop();
        } else {
            Toast.makeText(RiderCertificationProgressActivity.this, content, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initProgressInfo(RiderCertificationProgressBean data) {
        String time = TimePickUtil.timedate(data.getRider().getRi_verify_time());

        String content = data.getVerify().getSc_content();

        txt_time.setText(time + " 报名成功,资料审核中");
        txt_content.setText(content);

        isLoading = false;
        loadingDialog.disMiss();
        Toast.makeText(RiderCertificationProgressActivity.this, "提交审核成功！", Toast.LENGTH_SHORT).show();
    }

    private View.OnClickListener dropListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isFinishing() || isLoading || FastClickUtils.isFastClick())
                return;

            DropRiderLoginUtil.dropRiderLogin(RiderCertificationProgressActivity.this);
            pop.dismiss_pop();
            finish();
        }
    };
}
