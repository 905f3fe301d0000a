package com.valvanor.BoltDelivery.rider.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.bean.RefuseCertificationRusultInfo;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderCertificationFailContact;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RiderCertificationFailPresenter;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.DropRiderLoginUtil;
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
 * @routing: 审核被拒详情
 */
public class RiderCettificationFailActivity extends BaseActivity implements RiderCertificationFailContact.IRiderCertificationFailView {
    @Bind(R.id.txt_content)
    TextView txt_content;
    @Bind(R.id.txt_time)
    TextView txt_time;
    @Bind(R.id.ll_root)
    AutoLinearLayout ll_root;

    private RiderCertificationFailPresenter presenter;

    private LoadingDialog loadingDialog;
    private boolean isLoading;//是否加载中

    private DropRiderPop pop;

    @Override
    public int getContentViewId() {
        return R.layout.activity_rider_cettification_fail;
    }

    @Override
    public void onInitPresenters() {
        presenter = new RiderCertificationFailPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(RiderCettificationFailActivity.this);

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("ri_id", "" + LoginSharePrenceUtil.getRiderId());
        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(RiderCettificationFailActivity.this, treeMap, "Rider.VerifyRefuse");

        treeMap.put("timestamp", hashMap.get("timestamp"));
        treeMap.put("sign", hashMap.get("signString"));
        presenter.getFailInfo(treeMap);

        loadingDialog.show();
        isLoading = true;
    }

    @Override
    public void showError(String content) {
        if (loadingDialog != null) {
            loadingDialog.disMiss();
            isLoading = false;
        }
        if (ABCTextUtils.isTextEmpty(content))
            return;
        if (content.contains("签名错误")) {
            pop = new DropRiderPop(RiderCettificationFailActivity.this, dropListener, ll_root);
            pop.show_pop();
        } else {
            Toast.makeText(RiderCettificationFailActivity.this, content, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initFailInfo(RefuseCertificationRusultInfo data) {
        if (data != null) {
            String time = data.getRider().getRefuse_verify_time();

            txt_time.setText("审核时间 :" + TimePickUtil.timedate(time));

            String content = data.getRider().getRefuse_verify_content();

            txt_content.setText(content);
        }
        isLoading = false;
        loadingDialog.disMiss();
    }

    private View.OnClickListener dropListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isFinishing() || isLoading || FastClickUtils.isFastClick())
                return;

            DropRiderLoginUtil.dropRiderLogin(RiderCettificationFailActivity.this);
            pop.dismiss_pop();
            finish();
        }
    };
}
