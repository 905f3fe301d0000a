package com.valvanor.BoltDelivery.rider.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.adapter.RiderCreditAdapter;
import com.valvanor.BoltDelivery.rider.bean.RiderCreditBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderCreditContact;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RiderCreditPresenter;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.DropRiderLoginUtil;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.rider.utils.RiderSignUtil;
import com.valvanor.BoltDelivery.rider.widget.DropRiderPop;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.view.activity.BaseActivity;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.valvanor.BoltDelivery.user.widget.XListView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * @routing: 骑手信用
 */
public class RiderCreditActivity extends BaseActivity implements RiderCreditContact.IRiderCreditView, XListView.IXListViewListener {

    @Bind(R.id.lv_credit)
    XListView lv_credit;
    @Bind(R.id.txt_score)
    TextView txt_score;
    @Bind(R.id.rg_judge)
    RadioGroup group;
    @Bind(R.id.rb_very_satisfy)
    RadioButton rb_very_satisfy;
    @Bind(R.id.rb_normal_satisfy)
    RadioButton rb_normal_satisfy;
    @Bind(R.id.rb_not_satisfy)
    RadioButton rb_not_satisfy;
    @Bind(R.id.ll_root)
    AutoLinearLayout ll_root;

    private DropRiderPop pop;


    private RiderCreditPresenter presenter;

    private ArrayList<RiderCreditBean.Credit> credits = new ArrayList<>();

    private String ri_id;
    private int type = 0, page = 1, page_size = 10;

    private LoadingDialog loadingDialog;
    private boolean isLoading;//是否加载中

    @OnClick(R.id.ll_back)
    public void back(View view) {
        if (!isLoading && !FastClickUtils.isFastClick())
            finish();
    }

    @OnClick(R.id.ll_rider_credit_detail)
    public void goDetail(View view) {
        if (!isLoading && !FastClickUtils.isFastClick()) {
            Intent intent = new Intent(RiderCreditActivity.this, RiderCreditDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_rider_credit;
    }

    @Override
    public void onInitPresenters() {
        presenter = new RiderCreditPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(RiderCreditActivity.this);

        ri_id = LoginSharePrenceUtil.getRiderId() + "";

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_very_satisfy:
                        rb_very_satisfy.setChecked(true);
                        type = 5;
                        getCreditInfo();
                        break;
                    case R.id.rb_normal_satisfy:
                        rb_normal_satisfy.setChecked(true);
                        type = 3;
                        getCreditInfo();
                        break;
                    case R.id.rb_not_satisfy:
                        rb_not_satisfy.setChecked(true);
                        type = 1;
                        getCreditInfo();
                        break;
                }
            }
        });

        rb_very_satisfy.setChecked(true);

        lv_credit.setPullLoadEnable(false);

        lv_credit.setXListViewListener(this);
    }

    @Override
    public void showError(String content) {
        Logger.e("RIDER_CREDIT", content);
        // A failed load-more gives back the page it asked for, so the next attempt requests it again.
        if (page > 1) {
            page--;
        }
        if (loadingDialog != null) {
            loadingDialog.disMiss();
            isLoading = false;
        }
        onLoad();
        if (ABCTextUtils.isTextEmpty(content))
            return;
        if (content.contains("签名错误")) {
            pop = new DropRiderPop(RiderCreditActivity.this, dropListener, ll_root);
            pop.show_pop();
        } else {
            Toast.makeText(RiderCreditActivity.this, content, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initRdierCreditInfo(RiderCreditBean data) {
        if (data.getComment() != null && data.getComment().size() > 0) {
            lv_credit.setVisibility(View.VISIBLE);
        } else {
            lv_credit.setVisibility(View.INVISIBLE);
        }

        if (page == 1) {
            credits = data.getComment();
            String score = data.getScore();
            lv_credit.setAdapter(new RiderCreditAdapter(RiderCreditActivity.this, credits));
            txt_score.setText(score + "分");

            onLoad();
        } else {
            credits.addAll(data.getComment());
            lv_credit.setAdapter(new RiderCreditAdapter(RiderCreditActivity.this, credits));
            onLoad();
        }
        loadingDialog.disMiss();
        isLoading = false;
    }


    private void getCreditInfo() {
        isLoading = true;
        loadingDialog.show();

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("ri_id", ri_id);
        treeMap.put("type", type + "");
        page = 1;
        treeMap.put("page", page + "");
        treeMap.put("page_size", page_size + "");
        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(RiderCreditActivity.this, treeMap, "Rider.Comment");

        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));

        presenter.getRiderCreditInfo(treeMap);
    }

    private void getMoreCreditInfo() {
        isLoading = true;
        loadingDialog.show();

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("ri_id", ri_id);
        treeMap.put("type", type + "");
        page++;
        treeMap.put("page", page + "");
        treeMap.put("page_size", page_size + "");
        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(RiderCreditActivity.this, treeMap, "Rider.Comment");

        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));

        presenter.getRiderCreditInfo(treeMap);
    }

    @Override
    public void onRefresh() {
        getCreditInfo();
    }

    @Override
    public void onLoadMore() {
        getMoreCreditInfo();
    }

    private void onLoad() {
        lv_credit.stopRefresh();
        lv_credit.stopLoadMore();

        lv_credit.setRefreshTime("刚刚");
    }

    private View.OnClickListener dropListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isFinishing() || isLoading || FastClickUtils.isFastClick())
                return;

            DropRiderLoginUtil.dropRiderLogin(RiderCreditActivity.this);
            pop.dismiss_pop();
            finish();
        }
    };
}
