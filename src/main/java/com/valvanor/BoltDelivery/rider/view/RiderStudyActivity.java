/*
 * Shows a list of study items to the rider and lets the rider confirm having finished them.
 * initView sends a signed Rider.Study request right away, and the presenter answers through
 * initStudyInfo, which fills the adapter, or through showError. The confirm button sends a signed
 * Rider.FinishStudy request whose answer arrives at onStudySuccess. isLoading is shared by the
 * confirm button, the logout popup and every callback, and each callback that ends a request
 * clears it.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.adapter.RiderStudyAdapter;
import com.valvanor.BoltDelivery.rider.bean.RiderFinishStudyResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderStudyBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderStudyContact;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RiderStudyPresenter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public class RiderStudyActivity extends BaseActivity implements RiderStudyContact.IRiderStudyView {
    @Bind(R.id.btn_confirm)
    Button btn_confirm;
    @Bind(R.id.ll_root)
    AutoLinearLayout ll_root;
    @Bind(R.id.lv_rider_study)
        ListView listView;

    private LoadingDialog loadingDialog;
    /**
     * Set while either request is in flight; confirmClick ignores taps until a callback clears it,
     * while back does not check it.
     */
    private boolean isLoading;
    private RiderStudyAdapter adapter;
    private DropRiderPop pop;


    private ArrayList<RiderStudyBean.Study> list = new ArrayList<>();
    private RiderStudyPresenter presenter;

    /**
     * Button listener for the logout popup shown on a signature error: it logs the rider out,
     * closes the popup and leaves the screen, unless a request is loading or the activity is
     * already finishing.
     */
    private View.OnClickListener dropListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isFinishing() && !isLoading) {
                if (!FastClickUtils.isFastClick()) {
                    DropRiderLoginUtil.dropRiderLogin(RiderStudyActivity.this);
                    pop.dismiss_pop();
                    finish();
                }
            }
        }
    };

    @OnClick(R.id.btn_confirm)
    public void confirmClick(View view) {
        if (!isLoading) {
            if (!FastClickUtils.isFastClick()) {
                String ri_id = "" + LoginSharePrenceUtil.getRiderId();
                TreeMap<String, String> treeMap = new TreeMap<String, String>();
                treeMap.put("ri_id", ri_id);
                // Only ri_id is signed; sign and timestamp from RiderSignUtil are added to the
                // same sorted map after the signature is made.
                HashMap<String, String> hashMap = RiderSignUtil.makeSignString(this, treeMap, "Rider.FinishStudy");
                treeMap.put("sign", hashMap.get("signString"));
                treeMap.put("timestamp", hashMap.get("timestamp"));
                presenter.finishStudy(treeMap);
                // Flag and dialog then keep further taps out until onStudySuccess or showError
                // runs.
                isLoading = true;
                loadingDialog.show();
            }
        }
    }

    @OnClick(R.id.ll_back)
    public void back(View view) {
        // Back is allowed even while a request is loading; only a finishing activity or a fast
        // repeat tap is ignored.
        if (!isFinishing()) {
            if (!FastClickUtils.isFastClick()) {
                finish();
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_rider_study;
    }

    @Override
    public void onInitPresenters() {
        presenter = new RiderStudyPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Logger.e("fff", "initView");
        loadingDialog = new LoadingDialog(this);
        adapter = new RiderStudyAdapter(this, list);
        listView.setAdapter(adapter);
        String ri_id = "" + LoginSharePrenceUtil.getRiderId();
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("ri_id", ri_id);
        // The study items are requested as soon as the view is ready, signed over ri_id alone.
        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(this, treeMap, "Rider.Study");
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));

        presenter.getRiderStudyInfo(treeMap);
        Logger.e("ttt", "start_get_study_info");
        isLoading = true;
        loadingDialog.show();
    }


    @Override
    public void showError(String s) {
        Logger.e("RiderStudy", s);
        if (loadingDialog != null) {
            loadingDialog.disMiss();
            isLoading = false;
        }

        if (!ABCTextUtils.isTextEmpty(s)){
            // A message containing 签名错误 (signature error) brings up the logout popup instead of a
            // toast; other non-empty messages are shown as toasts.
            if (s.contains("签名错误")){
                pop = new DropRiderPop(this, dropListener, ll_root);
                pop.show_pop();
            }else{
                Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void initStudyInfo(RiderStudyBean bean) {
        // Rows are appended, not replaced, so each call adds the response's items to whatever the
        // list already holds.
        list.addAll(bean.getStudy());
        Logger.e("sss", "LIST size==" + list.size());
        adapter.setList(list);

        isLoading = false;
        loadingDialog.disMiss();
    }

    @Override
    public void onStudySuccess(RiderFinishStudyResultInfo info) {
        // The screen closes only when the returned study value is above zero; for 0 the loading
        // state is cleared and the rider stays here.
        if (info.getStudy() > 0) {
            Toast.makeText(this, "完成学习", Toast.LENGTH_SHORT).show();
            finish();
        }
        isLoading = false;
        loadingDialog.disMiss();
    }

}
