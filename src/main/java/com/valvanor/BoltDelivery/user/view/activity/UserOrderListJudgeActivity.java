/*
 * Runs the screen where a user rates an order. On start it reads the order code from the intent
 * and asks the presenter for the order's evaluation data with a signed request. When the data
 * returns, it fills a multi-select tag cloud and an address list. On submit it sends the score,
 * the chosen tag names and the free text as a second signed request. Fields carry state between
 * the listeners and commitJudge: score comes from the radio group, name from the tag listener, and
 * code from initView. The presenter callbacks close the loading dialog and clear isLoading.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.hhl.library.FlowTagLayout;
import com.hhl.library.OnTagSelectListener;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.adapter.RiderLocAdapter;
import com.valvanor.BoltDelivery.rider.bean.OrderCommentResultInfo;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.adapter.TagAdapter;
import com.valvanor.BoltDelivery.user.bean.GetEvaluationBean;
import com.valvanor.BoltDelivery.user.mvp.contact.UserOrderListJudgeContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UserOrderListJudgePresenter;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SignUtil;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class UserOrderListJudgeActivity extends BaseActivity implements UserOrderListJudgeContact.IUserOrderListJudgeView {

    private UserOrderListJudgePresenter presenter;
    //标签带分页
    private int page = 1;
    private int page_size = 10;

    //获取评价的订单信息
    private String code;
    private String content;

    //提交评论
    private int score = 0;
    /**
     * Replaced by the server list in initLabelInfo. Selected tag positions index into this list,
     * so the adapter's strings must be built from it in the same order.
     */
    private ArrayList<GetEvaluationBean.Label> labels = new ArrayList<>();
    /**
     * Comma-joined names of the selected tags, or null when none are selected. It is sent only
     * when non-empty.
     */
    private String name;

    /**
     * While true, back and submit taps are ignored.
     */
    private boolean isLoading;
    private LoadingDialog loadingDialog;


    @Bind(R.id.txt_order_num_order_jduge)
    TextView txt_order_num; //订单编号
    @Bind(R.id.et_judge)
    EditText et_judge; //评论内容控件
    @Bind(R.id.ftl_judge)
    FlowTagLayout judge_flowtaglayout;
    TagAdapter<String> judge_tag_adapter;
    @Bind(R.id.rg_judge)
    RadioGroup rg_judge;
    @Bind(R.id.rb_very_satisfy)
    RadioButton rb_very_fatisfy; //非常满意
    @Bind(R.id.lv_location)
    ListView lv_location;
    private RiderLocAdapter adapter;
    @Bind(R.id.rb_satisfy)
    RadioButton rb_satisfy;
    @Bind(R.id.rb_not_satisfy)
    RadioButton rb_not_satisfy;

    @OnClick(R.id.ll_back)
    public void closeJudge(View v) {
        // Ignores the tap while a request is pending or when FastClickUtils reports a repeat tap.
        if(isLoading || FastClickUtils.isFastClick()){
            return;
        }else {
            finish();
        }

    }

    /**
     * 提交评论按钮
     *
     * @param v
     */
    @OnClick(R.id.btn_commit_judge)
    public void commitJudge(View v) {
        if (isLoading || FastClickUtils.isFastClick()) {
            return;
        } else {
            // Score stays 0 only until the radio listener first fires. initView checks the first
            // button, so it normally starts at 5.
            if (score == 0) {
                Toast.makeText(UserOrderListJudgeActivity.this, "请对满意度进行评价", Toast.LENGTH_SHORT).show();
            } else {
                // Blank input is still sent, as an empty content value.
                if (!ABCTextUtils.isTextEmpty(et_judge.getText().toString())) {
                    content = et_judge.getText().toString();
                } else {
                    content = "";
                }
                // The limit applies to the whole joined string, commas included. Three
                // 20-character names give 62 characters and are refused.
                if (!ABCTextUtils.isTextEmpty(name) && name.length() > 50) {
                    Toast.makeText(UserOrderListJudgeActivity.this, "您选择的标签过多，请取消几个再提交评价", Toast.LENGTH_SHORT).show();
                } else{
                    // TreeMap keeps the keys sorted. Every business parameter must be added before
                    // makeSignString, because the signature covers only the keys present at that
                    // moment.
                    TreeMap<String, String> treeMap = new TreeMap<>();
                    treeMap.put("u_id", LoginSharePrenceUtil.getUserId() + "");
                    treeMap.put("code", code);
                    treeMap.put("score", score + "");
                    if (name != null && !ABCTextUtils.isTextEmpty(name)) {
                        treeMap.put("name", name);
                    }
                    treeMap.put("content", content);

                    // The result's "signString" and "timestamp" entries are added after signing,
                    // so they are not part of the signed set.
                    HashMap<String, String> hashMap = SignUtil.makeSignString(UserOrderListJudgeActivity.this, treeMap, "Order.Comment");
                    treeMap.put("sign", hashMap.get("signString"));
                    treeMap.put("timestamp", hashMap.get("timestamp"));
                    isLoading = true;
                    loadingDialog.show();
                    presenter.userCommitJudgeContent(treeMap);
                }


            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_order_list_judge;
    }

    @Override
    public void onInitPresenters() {
        presenter = new UserOrderListJudgePresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        loadingDialog = new LoadingDialog(this);
        et_judge.clearFocus();

        // Runs before the label request so that judge_tag_adapter exists when initLabelInfo fills
        // it.
        showTag();
        /**
         * 进行签名之前要先在oninitview 接收intent里的信息
         */
        code = getIntent().getStringExtra("code");
        Logger.e("codeJUDGE", code);


        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("u_id", LoginSharePrenceUtil.getUserId() + "");
        treeMap.put("code", code);
        // page and page_size are never changed here, so this always asks for page 1 with 10
        // entries.
        treeMap.put("page", page + "");
        treeMap.put("page_size", page_size + "");
        HashMap<String, String> hashMap = SignUtil.makeSignString(UserOrderListJudgeActivity.this, treeMap, "Order.GetEvaluation");
        //填充完参数集合,有序的
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));

        presenter.getLabelInfo(treeMap);

        rg_judge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Maps the buttons to scores: very satisfied gives 5, satisfied gives 3, not
                // satisfied gives 1. Any other id leaves score unchanged.
                switch (i) {
                    //非常满意
                    case R.id.rb_very_satisfy:
                        rb_very_fatisfy.setChecked(true);
                        score = 5;
                        break;
                    //满意
                    case R.id.rb_satisfy:
                        rb_satisfy.setChecked(true);
                        score = 3;
                        break;
                    //不满意
                    case R.id.rb_not_satisfy:
                        rb_not_satisfy.setChecked(true);
                        score = 1;
                        break;

                }


            }
        });

        // Called after the listener is attached, so it fires the listener and sets score to 5 as
        // the default.
        rb_very_fatisfy.setChecked(true);
    }

    /**
     * Hands the tag names to the adapter.
     */
    private void initJudgeData(List<String> dataSource) {
        //为适配器添加全部数据
        judge_tag_adapter.onlyAddAll(dataSource);

    }

    public void showTag() {
        judge_tag_adapter = new TagAdapter<String>(this);
        // Multi mode lets several tags be selected at once, and the listener receives all selected
        // positions.
        judge_flowtaglayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
        judge_flowtaglayout.setAdapter(judge_tag_adapter);
        judge_flowtaglayout.clearAllOption();
        //显示进行选择标签中的名字

        judge_flowtaglayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Builds a comma-separated string. For selected positions [0, 2] over labels A, B,
                // C, step i=0 appends "A," and step i=1 is the last, so it appends "C", giving
                // "A,C". A single selection gives just "A".
                if (selectedList != null && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < selectedList.size(); i++) {
                        if (selectedList.size() == 1) {
                            sb.append(labels.get(selectedList.get(i)).getL_name());
                            break;
                        }

                        if (i > 0 && i == selectedList.size() - 1) {
                            sb.append(labels.get(selectedList.get(i)).getL_name());
                            break;
                        }

                        sb.append(labels.get(selectedList.get(i)).getL_name()).append(",");
                    }
                    name = sb.toString();
                    Logger.e("TEST", name);
                } else {
                    // Clearing every tag resets name, so commitJudge then omits the "name"
                    // parameter.
                    name = null;
                    Toast.makeText(UserOrderListJudgeActivity.this, "评价标签没有选择", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    @Override
    public void showError(String s) {
        Logger.e("UserJudgeAct", s);
        // Also clears isLoading so that back and submit work again after a failure.
        if (loadingDialog != null) {
            loadingDialog.disMiss();
            isLoading = false;
        }
        if (!ABCTextUtils.isTextEmpty(s)) {
            Toast.makeText(UserOrderListJudgeActivity.this, s, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initLabelInfo(GetEvaluationBean bean) {
        // Tags, addresses and the order number are shown only when the order part is present.
        if (bean.getOrder() != null) {
            // A null or empty label list hides the tag cloud. name then stays null, and no tag is
            // sent.
            labels = bean.getLabel();
            if (labels != null && labels.size() > 0) {
                ArrayList<String> data = new ArrayList<String>();
                for (int i = 0; i < labels.size(); i++) {
                    data.add(labels.get(i).getL_name());
                }
                initJudgeData(data);
            } else {
                judge_flowtaglayout.setVisibility(View.GONE);
            }


            //寄件地址和收件地址逐行显示
            ArrayList<String> loc_list = new ArrayList<>();
            // The first row is the sender: map address and detail address joined with no
            // separator. Then there is one row for each receiver address.
            loc_list.add("寄 : " + bean.getOrder().getO_get_map_address() + bean.getOrder().getO_get_address());
            for (int i = 0; i < bean.getOrder().getO_give_address().size(); i++) {
                loc_list.add("收 : " + bean.getOrder().getO_give_address().get(i));
            }
            adapter = new RiderLocAdapter(this, loc_list);
            lv_location.setAdapter(adapter);
        }
        if (bean.getOrder() != null) {
            txt_order_num.setText(bean.getOrder().getO_little_code()); //订单编号
        }


        // Which prompt appears depends only on whether the label list is non-null, not on whether
        // it is empty.
        if (bean.getLabel() != null) {
            Toast.makeText(UserOrderListJudgeActivity.this, "请评价满意度，并填写评价", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(UserOrderListJudgeActivity.this, "获取评价标签失败，请手动填写评价", Toast.LENGTH_SHORT).show();
        }
        loadingDialog.disMiss();
        isLoading = false;
    }

    @Override
    public void onCommitJudgeSuccess(OrderCommentResultInfo info) {
        // The server's comment value is read as a count. Above 0 the rating counts as saved and
        // the screen closes; otherwise it stays open for a retry.
        if (Integer.parseInt(info.getComment()) > 0) {
            Toast.makeText(UserOrderListJudgeActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
            finish();

        } else {
            Toast.makeText(UserOrderListJudgeActivity.this, "评价失败", Toast.LENGTH_LONG).show();
        }
        loadingDialog.disMiss();
        isLoading = false;

    }

}
