/*
 * Shows the signed-in user's account records in four tabs picked from a radio group: consumption
 * log, recharges, refunds and penalties. Choosing a tab sets status and sends a first-page
 * request. The list's pull-to-refresh and load-more callbacks use status to pick the matching
 * first-page or next-page method. Each request builds a sorted parameter map, signs it through
 * SignUtil with an API method name, and passes it to the presenter. The presenter answers through
 * one init...Record callback or showError; the callback replaces or appends the tab's list
 * depending on isLoadMore, and clears isLoading, which blocks back navigation while a request is
 * in flight.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.adapter.PunishRecordDetailAdapter;
import com.valvanor.BoltDelivery.user.adapter.RechargeRecordDetailAdapter;
import com.valvanor.BoltDelivery.user.adapter.RefundRecordDetailAdapter;
import com.valvanor.BoltDelivery.user.adapter.TranscationDetailAdapter;
import com.valvanor.BoltDelivery.user.bean.GetConsumeLogBean;
import com.valvanor.BoltDelivery.user.bean.RechargeRecordBean;
import com.valvanor.BoltDelivery.user.bean.RefundRecordBean;
import com.valvanor.BoltDelivery.user.bean.UserPunishRecordBean;
import com.valvanor.BoltDelivery.user.mvp.contact.UserTransDetailContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UserTransDtailPresenter;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SignUtil;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.valvanor.BoltDelivery.user.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * 交易记录详情
 */
public class UserTransactiondetailsActivity extends BaseActivity implements UserTransDetailContact.IUserTransDetailView, XListView.IXListViewListener {
    /**
     * The one list view shared by all four tabs; a new adapter is attached to it whenever a
     * non-empty first page arrives.
     */
    @Bind(R.id.lv_transcation_detail)
    XListView listView;
    private TranscationDetailAdapter trans_adapter;
    private RechargeRecordDetailAdapter recharge_adapter;
    private RefundRecordDetailAdapter refund_adapter;
    private PunishRecordDetailAdapter punish_adapter;
    /**
     * Holds one of the four constants below and decides which request onRefresh and onLoadMore
     * send; the tab listener rewrites it on every selection.
     */
    private int status = 1;//交易状态
    private final int TRANS_DETAIL = 1;//交易记录详情
    private final int RECHARGE = 2;//充值记录
    private final int REFUND = 3;//退款记录
    private final int PUNISH = 4;//处罚记录
    private LoadingDialog loadingDialog;
    /**
     * One page counter shared by all tabs: first-page methods reset it to 1 and load-more methods
     * increment it before sending, so a tab switch always restarts at page 1.
     */
    private int page = 1;
    /**
     * Sent with every request; the callbacks compare the returned count against the literal 30,
     * not this field, to decide whether another page may exist.
     */
    private int page_size = 30;
    /**
     * True from the moment a request is sent until a callback or showError clears it; while true,
     * both the back arrow and the back key are ignored.
     */
    private boolean isLoading;
    /**
     * String form of the stored user id, read once in initView and sent as the u_id parameter of
     * every request.
     */
    private String u_id;
    @Bind(R.id.rb_refund_record)
    RadioButton rb_refund_record;
    @Bind(R.id.rb_recharge_record)
    RadioButton rb_recharge_record;
    @Bind(R.id.rb_detail)
    RadioButton rb_detail;
    @Bind(R.id.rb_punishment)
    RadioButton rb_punishment;
    @Bind(R.id.rg_transaction)
    RadioGroup rg_transaction;
    @Bind(R.id.txt_no_refund_record)
    TextView txt_no_refund_record;
    @Bind(R.id.txt_transcation_type)
    TextView txt_transcation_type;//支付方式

    /**
     * For each of these lists, a first-page callback replaces the reference with the list from the
     * response, and a load-more callback appends to it in place.
     */
    private List<GetConsumeLogBean.Consume> list_trans = new ArrayList<>();
    private List<RechargeRecordBean.RechargeRecord> list_recharge = new ArrayList<>();
    private List<RefundRecordBean.RefundRecord> list_refund = new ArrayList<>();
    private ArrayList<UserPunishRecordBean.Penalty> list_punish = new ArrayList<>();
    private UserTransDtailPresenter userTransDtailPresenter;

    @OnClick(R.id.ll_back)
    public void closeDetail(View view) {
        // Back is ignored while a request is pending, and FastClickUtils drops a repeated tap so
        // finish is not reached twice in quick succession.
        if (isLoading) {
            return;
        }
        if (!FastClickUtils.isFastClick()) {
            finish();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_transactiondetails;
    }

    @Override
    public void onInitPresenters() {
        // Every request method below calls this presenter, so it must exist before the first tab
        // is selected in initView.
        userTransDtailPresenter = new UserTransDtailPresenter();
        userTransDtailPresenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        // Appending an empty string turns the returned id into the string the request map needs.
        u_id = LoginSharePrenceUtil.getUserId() + "";
        listView.setXListViewListener(this);
        // Load-more stays off until a first page comes back with exactly 30 items.
        listView.setPullLoadEnable(false);
        // Each branch records the tab in status, adjusts the header text, then requests page 1 of
        // that record type.
        rg_transaction.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_detail:
                        rb_detail.setChecked(true);
                        status = 1;
                        txt_transcation_type.setText("支付方式");
                        txt_transcation_type.setVisibility(View.VISIBLE);
                        getTransDetail();
                        break;
                    case R.id.rb_recharge_record:
                        rb_recharge_record.setChecked(true);
                        txt_transcation_type.setText("支付方式");
                        txt_transcation_type.setVisibility(View.VISIBLE);
                        status = 2;
                        getRechargeRecord();
                        break;
                    case R.id.rb_refund_record:
                        rb_refund_record.setChecked(true);
                        status = 3;
                        txt_transcation_type.setVisibility(View.INVISIBLE);
                        // Before the refund request returns, the empty-state text is shown if no
                        // refunds are held yet and the list is hidden; initUserRefundRecord
                        // restores visibility when data arrives.
                        if (list_refund == null || list_refund.size() == 0) {
                            txt_no_refund_record.setVisibility(View.VISIBLE);
                        }
                        listView.setVisibility(View.GONE);
                        getUserRefundRecord();
                        break;
                    case R.id.rb_punishment:
                        rb_punishment.setChecked(true);
                        status = 4;
                        txt_transcation_type.setVisibility(View.VISIBLE);
                        txt_transcation_type.setText("说明");
                        listView.setVisibility(View.GONE);

                        getUserPunishRecord();
                        break;
                }
            }
        });

        // Checking this button fires the group listener above, so this line sends the first
        // consumption-log request.
        rb_detail.setChecked(true);
    }

    @Override
    public void showError(String msg) {
        // The loading flag is cleared only inside this null check; the message is always logged
        // but toasted only when it is not empty.
        if (loadingDialog != null){
            isLoading = false;
            loadingDialog.disMiss();
        }
        if (isLoadMore) {
            isLoadMore = false;
            page--;
        }
        onLoad();
        Logger.e("TransDetailActivy", msg);
        if (!ABCTextUtils.isTextEmpty(msg)){
            Toast.makeText(UserTransactiondetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    //获取用户交易记录详情
    private void getTransDetail() {
        isLoading = true;
        loadingDialog.show();
        // TreeMap keeps keys in sorted order; sign and timestamp are added only after
        // makeSignString has been given the map holding u_id, page and page_size.
        TreeMap<String, String> map = new TreeMap();
        map.put("u_id", u_id);
        // Restarts paging, e.g. a page value of 4 left by earlier load-mores becomes 1 here.
        page = 1;
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        HashMap<String, String> params = SignUtil.makeSignString(UserTransactiondetailsActivity.this, map, "User.GetConsumeLog");
        map.put("sign", params.get("signString"));
        map.put("timestamp", params.get("timestamp"));
        userTransDtailPresenter.getUserTransDetail(map);
    }

    //获取更多交易记录详情
    private void getMoreTransDetail() {
        isLoading = true;
        loadingDialog.show();
        TreeMap<String, String> map = new TreeMap();
        map.put("u_id", u_id);
        // Incremented before it is sent: after a first page, the first load-more sends page 2 and
        // the next sends page 3.
        page++;
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        HashMap<String, String> params = SignUtil.makeSignString(UserTransactiondetailsActivity.this, map, "User.GetConsumeLog");
        map.put("sign", params.get("signString"));
        map.put("timestamp", params.get("timestamp"));
        userTransDtailPresenter.getUserTransDetail(map);
    }

    //获取用户充值记录
    private void getRechargeRecord() {
        isLoading = true;
        loadingDialog.show();
        TreeMap<String, String> map = new TreeMap();
        map.put("u_id", u_id);
        page = 1;
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        // Same request shape as the consumption log, signed under the recharge record method name.
        HashMap<String, String> params = SignUtil.makeSignString(UserTransactiondetailsActivity.this, map, "User.RechargeRecord");
        map.put("sign", params.get("signString"));
        map.put("timestamp", params.get("timestamp"));
        userTransDtailPresenter.getUserRechargeRecord(map);
    }

    /**
     * Next-page form of getRechargeRecord; the increment follows the same rule as
     * getMoreTransDetail.
     */
    private void getMoreRechargeRecord() {
        isLoading = true;
        loadingDialog.show();
        TreeMap<String, String> map = new TreeMap();
        map.put("u_id", u_id);
        page++;
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        HashMap<String, String> params = SignUtil.makeSignString(UserTransactiondetailsActivity.this, map, "User.RechargeRecord");
        map.put("sign", params.get("signString"));
        map.put("timestamp", params.get("timestamp"));
        userTransDtailPresenter.getUserRechargeRecord(map);
    }

    //获取退款记录
    private void getUserRefundRecord() {
        isLoading = true;
        loadingDialog.show();
        TreeMap<String, String> map = new TreeMap();
        map.put("u_id", u_id);
        page = 1;
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        // Same request shape again, signed under the refund record method name.
        HashMap<String, String> params = SignUtil.makeSignString(UserTransactiondetailsActivity.this, map, "User.RefundRecord");
        map.put("sign", params.get("signString"));
        map.put("timestamp", params.get("timestamp"));
        userTransDtailPresenter.getUserRefundRecord(map);
    }

    //获取更多退款记录
    private void getMoreUserRefundRecord() {
        // Next-page request for refunds; page keeps counting from wherever the previous refund
        // request left it.
        isLoading = true;
        loadingDialog.show();
        TreeMap<String, String> map = new TreeMap();
        map.put("u_id", u_id);
        page++;
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        HashMap<String, String> params = SignUtil.makeSignString(UserTransactiondetailsActivity.this, map, "User.RefundRecord");
        map.put("sign", params.get("signString"));
        map.put("timestamp", params.get("timestamp"));
        userTransDtailPresenter.getUserRefundRecord(map);
    }

    //获取用户惩罚记录
    private void getUserPunishRecord() {
        isLoading = true;
        loadingDialog.show();
        TreeMap<String, String> map = new TreeMap();
        map.put("u_id", u_id);
        page = 1;
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        // Penalty requests are signed under their own method name; otherwise they match the other
        // first-page requests.
        HashMap<String, String> params = SignUtil.makeSignString(UserTransactiondetailsActivity.this, map, "User.GetPenalties");
        map.put("sign", params.get("signString"));
        map.put("timestamp", params.get("timestamp"));
        userTransDtailPresenter.getUserPunishRecord(map);
    }

    private void getMoreUserPunishRecord() {
        // Next-page request for penalties, same pattern as the other load-more methods.
        isLoading = true;
        loadingDialog.show();
        TreeMap<String, String> map = new TreeMap();
        map.put("u_id", u_id);
        page++;
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        HashMap<String, String> params = SignUtil.makeSignString(UserTransactiondetailsActivity.this, map, "User.GetPenalties");
        map.put("sign", params.get("signString"));
        map.put("timestamp", params.get("timestamp"));
        userTransDtailPresenter.getUserPunishRecord(map);
    }

    /**
     * Set true only by onLoadMore and reset to false by the append branch of each callback; it
     * tells the callback whether to replace the list or append to it.
     */
    private boolean isLoadMore;

    @Override
    public void initTransDetail(GetConsumeLogBean bean) {
        if (!isLoadMore) {
            list_trans = bean.getConsume();
            if (list_trans != null && list_trans.size() == 30) {
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }
            if (list_trans == null || list_trans.size() == 0) {
                txt_no_refund_record.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
                txt_no_refund_record.setVisibility(View.GONE);
                txt_transcation_type.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                trans_adapter = new TranscationDetailAdapter(UserTransactiondetailsActivity.this, list_trans);
                listView.setAdapter(trans_adapter);
                onLoad();
            }
        } else {
            // Append branch: 30 more items keep load-more on, while e.g. 7 items turn it off
            // because no further page is expected.
            isLoadMore = false;
            if (bean.getConsume() != null && bean.getConsume().size() == 30) {
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }
            if (bean.getConsume() != null) {
                list_trans.addAll(bean.getConsume());
            }
            trans_adapter.notifyDataSetChanged();
            onLoad();
        }
        // Runs on both branches, so the loading flag and dialog are cleared for first pages and
        // for appended pages alike.
        isLoading = false;
        loadingDialog.disMiss();

    }

    @Override
    public void initRechargeRecord(RechargeRecordBean bean) {
        if (!isLoadMore) {
            list_recharge = bean.getRecharge();
            if (list_recharge != null && list_recharge.size() == 30) {
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }
            if (list_recharge == null || list_recharge.size() == 0) {
                txt_no_refund_record.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                txt_no_refund_record.setVisibility(View.GONE);
                txt_transcation_type.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                recharge_adapter = new RechargeRecordDetailAdapter(UserTransactiondetailsActivity.this, list_recharge);
                listView.setAdapter(recharge_adapter);
                onLoad();
            }
        } else {
            isLoadMore = false;
            if (bean.getRecharge() != null && bean.getRecharge().size() == 30) {
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }
            if (bean.getRecharge() != null) {
                list_recharge.addAll(bean.getRecharge());
            }
            recharge_adapter.notifyDataSetChanged();
            onLoad();
        }
        isLoading = false;
        loadingDialog.disMiss();
    }

    @Override
    public void initUserRefundRecord(RefundRecordBean bean) {
        if (!isLoadMore) {
            list_refund = bean.getRefund();
            if (list_refund != null && list_refund.size() == 30) {
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }
            if (list_refund == null || list_refund.size() == 0) {
                txt_no_refund_record.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                txt_no_refund_record.setVisibility(View.GONE);
                txt_transcation_type.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                refund_adapter = new RefundRecordDetailAdapter(UserTransactiondetailsActivity.this, list_refund);
                listView.setAdapter(refund_adapter);
                onLoad();
            }
        } else {
            isLoadMore = false;
            if (bean.getRefund() != null && bean.getRefund().size() == 30) {
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }
            if (bean.getRefund() != null) {
                list_refund.addAll(bean.getRefund());
            }
            refund_adapter.notifyDataSetChanged();
            onLoad();
        }
        isLoading = false;
        loadingDialog.disMiss();
    }

    @Override
    public void initUserPunishRecord(UserPunishRecordBean bean) {
        if (!isLoadMore) {
            list_punish = bean.getPenalties();
            if (list_punish != null && list_punish.size() == 30) {
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }
            if (list_punish == null || list_punish.size() == 0) {
                txt_no_refund_record.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                txt_no_refund_record.setVisibility(View.GONE);
                txt_transcation_type.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                punish_adapter = new PunishRecordDetailAdapter(UserTransactiondetailsActivity.this, list_punish);
                listView.setAdapter(punish_adapter);
                onLoad();
            }
        } else {
            isLoadMore = false;
            if (bean.getPenalties() != null && bean.getPenalties().size() == 30) {
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }
            if (bean.getPenalties() != null) {
                list_punish.addAll(bean.getPenalties());
            }
            punish_adapter.notifyDataSetChanged();
            onLoad();
        }
        isLoading = false;
        loadingDialog.disMiss();
    }

    @Override
    public void onRefresh() {
        switch (status) {
            case TRANS_DETAIL:
                getTransDetail();
                break;
            case RECHARGE:
                getRechargeRecord();
                break;
            case REFUND:
                getUserRefundRecord();
                break;
            case PUNISH:
                getUserPunishRecord();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Set before dispatch so the callback for this request appends rather than replaces.
        isLoadMore = true;
        switch (status) {
            case TRANS_DETAIL:
                getMoreTransDetail();
                break;
            case RECHARGE:
                getMoreRechargeRecord();
                break;
            case REFUND:
                getMoreUserRefundRecord();
                break;
            case PUNISH:
                getMoreUserPunishRecord();
                break;
        }
    }

    private void onLoad() {
        // Ends both the pull-down and pull-up indicators and sets the refresh label shown on the
        // list header.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key events are consumed; back finishes the activity unless a request is pending or
        // the press repeats too quickly. Other keys get the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isLoading) {
                return true;
            }
            if (!FastClickUtils.isFastClick()) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
