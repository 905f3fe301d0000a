/*
 * Shows the details of one income or expense record for the logged-in rider, fetched once when the
 * screen opens. initView signs a request with the rider id and the record id from the intent and
 * hands it to the presenter. The presenter then calls back either initMoneyLogInfo, which fills
 * the text views, or showError. Both callbacks clear the shared isLoading flag, which blocks back
 * navigation while the request runs. A signature-error reply opens a pop-up whose button logs the
 * rider out and closes the screen.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.bean.RiderMoneyInfoBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderMoneyLogInfoContact;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RiderMoneyLogInfoPresenter;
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

public class RiderIncomeInfoActivity extends BaseActivity implements RiderMoneyLogInfoContact.IRiderMoneyLogInfoView {

    @Bind(R.id.ll_root)
    AutoLinearLayout ll_root;
    @Bind(R.id.txt_money)
    TextView txt_money;
    @Bind(R.id.txt_type)
    TextView txt_type;
    @Bind(R.id.txt_time)
    TextView txt_time;
    @Bind(R.id.txt_order)
    TextView txt_order;
    @Bind(R.id.txt_mark)
    TextView txt_mark;

    private RiderMoneyLogInfoPresenter presenter;
    /**
     * True from when the request is sent until a callback arrives; while true, back and the logout
     * pop-up button do nothing.
     */
    private boolean isLoading;
    private LoadingDialog loadingDialog;
    private DropRiderPop pop;
    /**
     * Only reachable once showError has created pop for a signature error, so pop is set whenever
     * this runs. It clears the rider login, dismisses the pop-up and finishes the activity.
     */
    private View.OnClickListener dropListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isFinishing() && !isLoading) {
                if (FastClickUtils.isFastClick()) return;
                DropRiderLoginUtil.dropRiderLogin(RiderIncomeInfoActivity.this);
                pop.dismiss_pop();
                finish();
            }
        }
    };
    private String rml_id;

    @Override
    public int getContentViewId() {
        return R.layout.activity_rider_income_info;
    }

    @Override
    public void onInitPresenters() {
        presenter=new RiderMoneyLogInfoPresenter();
        presenter.init(this);
    }

    @OnClick(R.id.ll_back)
    public void back(View view){
        if(!isFinishing() && !isLoading){
            if (FastClickUtils.isFastClick()) return;
            finish();
        }
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        loadingDialog=new LoadingDialog(this);
        // Record id passed by the caller under the key "rml_id"; it is sent as-is, so an absent
        // extra puts null into the request map.
        rml_id = getIntent().getStringExtra("rml_id");
        //网络请求获取收支明细
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("ri_id", "" + LoginSharePrenceUtil.getRiderId());
        treeMap.put("rml_id",rml_id);
        // The signature is computed while the map holds only ri_id and rml_id; sign and timestamp
        // are added only after this call, from the returned map.
        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(this, treeMap,"Rider.MoneyLogDetail");
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));
        presenter.getMoneyLogInfo(treeMap);
        // Set after the request is issued and cleared again by whichever view callback the
        // presenter invokes.
        isLoading=true;
        loadingDialog.show();
    }

    @Override
    public void showError(String error) {
        Logger.e("INCOMEINFO",error);
        // isLoading is reset only inside this check, so the flag stays set if the dialog was never
        // created.
        if(loadingDialog!=null){
            loadingDialog.disMiss();
            isLoading=false;
        }
        if(!ABCTextUtils.isTextEmpty(error)) {
            // An error text containing "签名错误" (signature error) ends the session through the
            // pop-up; any other non-empty text is shown as a toast, and an empty one only closes
            // the loading dialog.
            if (error.contains("签名错误")) {
                pop = new DropRiderPop(RiderIncomeInfoActivity.this, dropListener,ll_root);
                pop.show_pop();
            }else{
                Toast.makeText(RiderIncomeInfoActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void initMoneyLogInfo(RiderMoneyInfoBean bean) {
          String code=bean.getMoney_detail().getO_code();
          // Divides the stored amount by 100 as a float and appends 元, e.g. 1250 becomes "12.5元".
          String money=bean.getMoney_detail().getRml_money()/100.0f+"元";
          String type=null;
        // Type codes 1 to 4 map to order, withdrawal, reward and penalty; any other code leaves
        // type null, so the type field is shown empty.
        switch (bean.getMoney_detail().getRml_type()){
            case "1":
                type="订单";
                break;
            case "2":
                type="提现";
                break;
            case "3":
                type="奖励";
                break;
            case "4":
                type="惩罚";
                break;
        }
           String time= TimePickUtil.timedate(bean.getMoney_detail().getRml_create_time());
           String mark=bean.getMoney_detail().getRml_notes();

        txt_money.setText(money);
        txt_type.setText(type);
        txt_time.setText(time);
        txt_order.setText(code);
        txt_mark.setText(mark);
        isLoading=false;
        loadingDialog.disMiss();
    }

}
