/*
 * Runs the rider's qualification quiz: it requests signed test data from the presenter, turns each
 * question into a map of question text, option texts and correct option indices, and shows one
 * question at a time in the list. Checked rows are kept as index strings; goNext judges them
 * through testJudge, recording wrong question indices, and on the last question showTestDialog
 * reports the result. Only a fully correct run submits a signed finish request, and the presenter
 * answers through initTestInfo, onTestFinish or showError. While a request is pending, isLoading
 * makes back, next and the logout popup ignore taps.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.adapter.RiderTestAdapter;
import com.valvanor.BoltDelivery.rider.bean.RiderFinishTestResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderTestBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderTestContact;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RiderTestPresenter;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.DropRiderLoginUtil;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.rider.utils.RiderSignUtil;
import com.valvanor.BoltDelivery.rider.widget.DropRiderPop;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.view.activity.BaseActivity;
import com.valvanor.BoltDelivery.user.widget.ListViewForScrollView;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @说明: 配送员答题
 */
public class RiderTestActivity extends BaseActivity implements RiderTestContact.IRiderTestView {

    /**
     * Left package-private because the generated binder assigns these fields directly; they are
     * null until bind runs and again after unbind.
     */
    @Bind(R.id.view_gap)
    View gap;
    @Bind(R.id.ll_root)
    AutoLinearLayout ll_root;
    @Bind(R.id.lv_rider_test)
    ListViewForScrollView lv_test;
    @Bind(R.id.txt_test_header)
    TextView txt_test_header;
    @Bind(R.id.btn_previous)
    Button btn_pre;
    @Bind(R.id.btn_next)
    Button btn_next;

    private RiderTestPresenter presenter;
    private String ri_id;
    private AlertDialog dialog;
    private boolean isOk = false;//是否答题全部正确
    /**
     * One entry per question, in server order: questions holds a single text, selections the
     * option texts, answers the zero-based indices of correct options as strings.
     */
    private List<Map<String, List<String>>> list = new ArrayList<>();//存储数据源
    /**
     * Indices of rows checked on the shown question, as strings such as "2"; cleared after each
     * judgment and on going back.
     */
    private List<String> selection_positions=new ArrayList<>();//当前题目选中的选项
    /**
     * Zero-based indices of questions judged wrong, as strings; empty at the end means every
     * answer was right.
     */
    private ArrayList<String> wrong_positions = new ArrayList<>();//答题错误的集合
    private StringBuffer selection = null;//答题的答案,中间用，号分隔
    private int LIST_INDEX = 0;
    private LoadingDialog loadingDialog;
    /**
     * True from the moment a request is sent until a response callback clears it.
     */
    private boolean isLoading;
    private DropRiderPop pop;

    @OnClick(R.id.btn_previous)
    public void goPrevious(View view) {
        // Unjudged checks are discarded; the earlier question is rebuilt by setView and must be
        // answered again.
        selection_positions=new ArrayList<>();
        selection=null;
        // Leaving question 1 lands on question 0, so all recorded mistakes are dropped and the
        // previous button is hidden.
        if (LIST_INDEX == 1)
        {
            //清空集合里的所有数据
            wrong_positions.clear();
            btn_pre.setVisibility(View.INVISIBLE);
        }
        btn_next.setText("下一题");

        if (LIST_INDEX > 0)
        {
            LIST_INDEX--;
            // The question returned to will be judged again on next, so its old mistake entry is
            // removed; going back from index 3 removes "2".
            wrong_positions.remove(""+LIST_INDEX);
            //如果当前的题目的数量为第一题,则清空数据的集合
            if(LIST_INDEX == 0){
                wrong_positions.clear();
            }
            setView();
        }
    }

    @OnClick(R.id.ll_back)
    public void back(View view){
         if(isLoading || FastClickUtils.isFastClick()){
             return;
         }
         finish();
    }

    private View.OnClickListener dropListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logs out and closes only while the activity is alive, no request is pending and the
            // tap is not a rapid repeat.
            if (!isFinishing() && !isLoading && !FastClickUtils.isFastClick()) {//非快速点击
                DropRiderLoginUtil.dropRiderLogin(RiderTestActivity.this);
                pop.dismiss_pop();
                finish();
            }
        }
    };

    @OnClick(R.id.btn_next)
    public void goNext(View view) {

        if(isLoading || FastClickUtils.isFastClick()){
            return;
        }
        boolean right = true;

        // Nothing checked means nothing is judged and the index stays put.
        if (selection_positions.size() < 1) {
            Toast.makeText(this, "请至少选择一个选项", Toast.LENGTH_SHORT).show();
        } else {

            btn_pre.setVisibility(View.VISIBLE);//答题后显示上一题按钮

            // On the last question the result dialog replaces advancing, so LIST_INDEX never
            // passes list.size() - 1.
            if (LIST_INDEX == list.size() - 1)//最后一题
            {
                //当点击完成时候
                testJudge(right);
                showTestDialog();
            }
            else
            {
                testJudge(right);
                LIST_INDEX++;
                setView();
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_rider_test;
    }

    @Override
    public void onInitPresenters() {
        presenter = new RiderTestPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        ri_id = "" + LoginSharePrenceUtil.getRiderId();
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("ri_id", ri_id);
        // The signature is computed over the map holding only ri_id, before sign and timestamp are
        // added; the finish request follows the same order.
        HashMap<String, String> map = RiderSignUtil.makeSignString(RiderTestActivity.this, treeMap, "Rider.Test");
        treeMap.put("sign", map.get("signString"));
        treeMap.put("timestamp",map.get("timestamp"));
        presenter.getTestInfo(treeMap);
        isLoading = true;
        loadingDialog.show();
    }

    private void setView(){
        // Only the last question relabels the next button; goPrevious sets the label back.
        if(LIST_INDEX == list.size() - 1){
            btn_next.setText("完 成");
        }
        txt_test_header.setText(list.get(LIST_INDEX).get("questions").get(0));
        lv_test.setAdapter(new RiderTestAdapter(this,list.get(LIST_INDEX).get("selections")));

        lv_test.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox cb = (CheckBox) view.findViewById(R.id.cb_test);
                if (cb.isChecked()) {

                    cb.setChecked(false);
                    selection_positions.remove("" + position);
                } else {
                    cb.setChecked(true);
                    selection_positions.add("" + position);
                }
            }
        });
    }

    @Override
    public void showError(String error) {
        Logger.e("RiderTestAct",error);
        if(loadingDialog != null){
            loadingDialog.disMiss();
            isLoading = false;
        }

        if(!ABCTextUtils.isTextEmpty(error)){
            // A signature error is treated as an invalid login: a popup over ll_root offers
            // dropListener, which logs out and closes; other errors are only toasted.
            if (error.contains("签名错误")) {
                pop = new DropRiderPop(RiderTestActivity.this, dropListener, ll_root);
                pop.show_pop();
            } else {
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void initTestInfo(RiderTestBean bean) {
        ArrayList<RiderTestBean.Test> test = bean.getTest();
        if(test != null && test.size()>=1){

            for (int i = 0; i < test.size(); i++) {
                List<String> questions = new ArrayList<>();
                List<String> selections = new ArrayList<>();
                // Options arrive as one semicolon-separated string; each part's text runs from its
                // ninth character up to the first "&,", and the part is correct when it contains
                // "answer&:1". If parts 0 and 2 carry that marker, answers becomes ["0","2"].
                String[] pick = test.get(i).getRt_pick().split(";");
                List<String> answers = new ArrayList<>();
                for (int j = 0; j < pick.length; j++) {
                    String selection = pick[j].substring(8, pick[j].indexOf("&,"));
                    selections.add(selection);
                    if (pick[j].contains("answer&:1")) {
                        answers.add(j + "");
                    }
                }

                questions.add(test.get(i).getRt_question());
                Map<String, List<String>> map = new HashMap<>();
                map.put("selections", selections);
                map.put("answers", answers);
                map.put("questions", questions);
                list.add(map);
            }
            setView();
            isLoading = false;
            loadingDialog.disMiss();
        }else{
            Toast.makeText(this, "没有题目", Toast.LENGTH_SHORT).show();
            isLoading = false;
            loadingDialog.disMiss();
        }
    }

    @Override
    public void onTestFinish(RiderFinishTestResultInfo info) {
        int isTrue = info.getTest();
        // A positive test value opens the rider main screen and leaves this one open; otherwise
        // this screen closes.
        if(isTrue > 0){
            Toast.makeText(this, "考试完成", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, RiderMainActivity.class);
            startActivity(intent);
            isLoading = false;
            loadingDialog.disMiss();
        }else{
            Toast.makeText(this, "考试失败", Toast.LENGTH_SHORT).show();
            isLoading = false;
            loadingDialog.disMiss();
            finish();
        }
    }

    private void showTestDialog() {
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setIcon(R.mipmap.ic_launcher_round);
        builer.setTitle("答题结果");

        StringBuffer buff = null;
        // No recorded mistakes marks the run as passed; otherwise each stored index is shown
        // one-based, so ["0","3"] lists questions 1 and 4.
        if (wrong_positions.size() < 1) {
            builer.setMessage("恭喜您,答题全部正确");
            isOk = true;
        } else {
            buff = new StringBuffer();
            for (int i = 0; i < wrong_positions.size(); i++) {
                int p = Integer.parseInt(wrong_positions.get(i));
                buff.append("第" + (p + 1) + "题\n");
            }
            builer.setMessage("您已经答完题,错误的题有\n" + buff.toString() + "请重新开始答题");
        }

        // Because the dialog cannot be cancelled, confirm is the only way on: a passed run sends
        // the signed finish request, a failed one closes the screen.
        builer.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (isOk) {//提交答题结果
                    Toast.makeText(RiderTestActivity.this, "答题完成", Toast.LENGTH_SHORT).show();
                    TreeMap<String, String> treeMap = new TreeMap<>();
                    treeMap.put("ri_id", ri_id);
                    HashMap<String, String> map = RiderSignUtil.makeSignString(RiderTestActivity.this, treeMap, "Rider.FinishTest");
                    treeMap.put("sign", map.get("signString"));
                    treeMap.put("timestamp", map.get("timestamp"));
                    presenter.riderTestFinish(treeMap);
                    isLoading = true;
                    loadingDialog.show();
                } else {//答题有误,关闭页面
                    finish();
                }
            }
        });
        builer.setCancelable(false);
        dialog = builer.create();
        dialog.show();
    }

    /**
     * Judges the question at LIST_INDEX: it is right only when the number of checked rows equals
     * the number of correct options and each correct index appears among the checks. With answers
     * ["0","2"], checks ["2","0"] give rightCount 2 and pass, while ["0","1"] give 1 and fail, as
     * does checking one option more or fewer. A failure appends LIST_INDEX to wrong_positions;
     * either way the checks are cleared for the next question.
     */
    private void testJudge(boolean right){

        selection = new StringBuffer();
        for(int i=0;i<selection_positions.size();i++)
        {
            selection.append(selection_positions.get(i)+",");
        }
        List<String> answer = list.get(LIST_INDEX).get("answers");
        if (answer.size() == selection_positions.size())
        {
            int rightCount = 0;
            for(int i=0;i<answer.size();i++)
            {
                String ans = answer.get(i);
                if(right)
                {
                    for(int j=0;j<selection_positions.size();j++)
                    {
                        String select_answer=selection_positions.get(j);
                        Logger.e("select_answer","select_answer=="+select_answer);
                        if(select_answer.equals(ans))
                        {
                            rightCount++;
                            Logger.e("rightCount","rightCount=="+rightCount);
                        }
                    }
                }
            }

            if (rightCount == answer.size())
            {
                right = true;
            }
            else
                right = false;
        }
        else
            right = false;
        if(!right)
        {
            wrong_positions.add(""+LIST_INDEX);
        }

        selection_positions=new ArrayList<>();
        selection=null;
    }
}
