/*
 * Shows the rider's accepted orders as a paged list, filtered by a status tab. The radio group,
 * onResume and pull-to-refresh all call getMyOrderList, which resets to page 1 and sends a signed
 * request through the presenter. onLoadMore calls getMoreOrderList to fetch the next page. The
 * presenter answers through OngetRiderMyOrderList, which replaces or appends to the shared list,
 * or through showError. The isLoading flag and the loading dialog bracket each request, and back,
 * search and tab actions are ignored while the flag is set.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.adapter.RiderMyOrderListAdapter;
import com.valvanor.BoltDelivery.rider.bean.RiderMyOrderListBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderMyOrderListContact;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RiderMyOrderListPresenter;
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
 * Description:骑士接单列表
 */
public class RiderMyOrderListActivity extends BaseActivity implements RiderMyOrderListContact.IRiderMyOrderListView,
        XListView.IXListViewListener {
    @Bind(R.id.lv_rider_order_list)
    XListView listView;
    private RiderMyOrderListAdapter adapter;
    /**
     * Backing data for the adapter and the source for item clicks; a first-page reply replaces
     * this reference, so the adapter is handed the new list through setList.
     */
    private ArrayList<RiderMyOrderListBean.Order> list;

    @Bind(R.id.rg_my_order_list)
    RadioGroup rg_group;
    @Bind(R.id.rb_all)
    RadioButton rb_all;    //全部
    @Bind(R.id.rb_wait_for_pay)
    RadioButton rb_wait_for_pick;  //待取货
    @Bind(R.id.rb_wait_for_complete)
    RadioButton rb_wait_for_complete; //派送中
    @Bind(R.id.rb_already_complete)
    RadioButton rb_already_complete; //已完成

    @Bind(R.id.ll_no_order)
    AutoLinearLayout ll_no_order;   //无骑士接单情况的提示
    @Bind(R.id.ll_root)
    AutoLinearLayout ll_root;    //最外层的layout

    private RiderMyOrderListPresenter presenter;

    /**
     * Reset to 1 by getMyOrderList and incremented by getMoreOrderList.
     */
    private int page = 1;   //页码
    /**
     * Also the test for more data: a reply holding exactly this many orders enables pull-to-load.
     */
    private int page_size = 10;   //页面大小
    /**
     * Rider id read in initView and sent as a string with every request.
     */
    private String ri_id;

    private LoadingDialog loadingDialog;
    private DropRiderPop pop;

    /**
     * True from sending a request until a success or error callback arrives; it blocks back,
     * search, tab switches and the drop-login click.
     */
    private boolean isLoading;
    /**
     * Tells OngetRiderMyOrderList to append rather than replace; set by getMoreOrderList and
     * cleared once the appended page arrives.
     */
    private boolean isloadMore = false;

    public RiderMyOrderListActivity() {
        list = new ArrayList<>();
    }

    /**
     * Status filter sent to the server: 0 all, 1 waiting for pickup, 2 delivering, 3 completed,
     * chosen by the checked tab.
     */
    private int status = 0;

    @OnClick(R.id.ll_back)
    public void back(View v) {
        // FastClickUtils filters out repeated taps; a tap during a running request is dropped
        // entirely.
        if (isLoading || FastClickUtils.isFastClick())
            return;
        finish();
    }


    /**
     * 跳转骑士搜索接单
     */
    @OnClick(R.id.ll_search_my_order_list)
    public void goSearchActivity(View v) {
        if (isLoading || FastClickUtils.isFastClick())
            return;
        Intent intent = new Intent(RiderMyOrderListActivity.this, RiderSearchOrderListActivity.class);
        startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_rider_my_order_list;
    }

    @Override
    public void onInitPresenters() {
        presenter = new RiderMyOrderListPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        // Appending an empty string turns the stored id into the string sent as ri_id.
        ri_id = LoginSharePrenceUtil.getRiderId() + "";
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // While a request is running the check change is ignored, so status keeps its old
                // value and no new request is sent.
                if (isLoading)
                    return;
                {
                    switch (checkedId) {
                        case R.id.rb_all:
                            rb_all.setChecked(true);
                            status = 0;
                            getMyOrderList();
                            break;
                        case R.id.rb_wait_for_pay:
                            rb_wait_for_pick.setChecked(true);
                            status = 1;
                            getMyOrderList();
                            break;
                        case R.id.rb_wait_for_complete:
                            rb_wait_for_complete.setChecked(true);
                            status = 2;
                            getMyOrderList();
                            break;
                        case R.id.rb_already_complete:
                            rb_already_complete.setChecked(true);
                            status = 3;
                            getMyOrderList();
                            break;
                        default:
                            break;
                    }
                }

            }
        });
        // Pull-to-load starts disabled and is turned on only after a full page arrives.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new RiderMyOrderListAdapter(RiderMyOrderListActivity.this, list);
        listView.setAdapter(adapter);
        adapter.setmyClickListner(new RiderMyOrderListAdapter.myClickListner() {
            @Override
            public void perform_click(View v, int code) {
                //跳转页面 接单详情
                Logger.e("POSITION", code + "位置是");
                Intent intent = new Intent(RiderMyOrderListActivity.this, RiderWaitingOrderListInfoActivity.class);
                // The adapter passes the row position as code, so it indexes list directly; the
                // order code, its status and the isGot flag go to the detail screen.
                String co = list.get(code).getO_code();
                intent.putExtra("code", co);
                intent.putExtra("isGot", true);
                intent.putExtra("status", list.get(code).getO_status());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 every time the screen becomes visible, including the first start and
        // returns from the detail or search screens.
        getMyOrderList();
    }

    @Override
    public void showError(String s) {
        // The flag is reset only when the dialog exists, which it does after initView.
        if (loadingDialog != null) {
            isLoading = false;
            loadingDialog.disMiss();
        }
        Logger.e("RiderMyOrderList", s);
        if (isloadMore) {
            isloadMore = false;
            page = page - 1;
        }
        onLoad();
        if (!ABCTextUtils.isTextEmpty(s)) {
            // A message containing the signature-error text opens the drop-login popup anchored on
            // ll_root instead of a toast; empty messages show nothing.
            if (s.contains("签名错误")) {
                pop = new DropRiderPop(RiderMyOrderListActivity.this, dropListener, ll_root);
                pop.show_pop();
            } else
                Toast.makeText(RiderMyOrderListActivity.this, s, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void OngetRiderMyOrderList(RiderMyOrderListBean bean) {
        // Example: with page_size 10, a reply of 10 orders enables pull-to-load, while a reply of
        // 7 disables it because the last page was reached.
        if (bean.getOrder().size() == page_size) {       //每页请求数量一样则认为还有更多
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
        }

        if (!isloadMore) {
            // A first-page reply replaces the list reference; for an empty reply the placeholder
            // layout is shown and the list view is hidden.
            list = bean.getOrder();
            if (list.size() > 0) {
                ll_no_order.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                adapter.setList(list);
                listView.setSelection(0);
            } else {
                ll_no_order.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
            onLoad();
        } else {
            // On a load-more reply the new orders go after the existing ones, e.g. page 2 adds
            // rows 10 to 19.
            list.addAll(bean.getOrder());
            adapter.notifyDataSetChanged();
            isloadMore = false;
            onLoad();
        }

        isLoading = false;
        loadingDialog.disMiss();

    }

    @Override
    public void onRefresh() {
        getMyOrderList();
    }

    @Override
    public void onLoadMore() {
        getMoreOrderList();
    }

    private View.OnClickListener dropListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logs the rider out through DropRiderLoginUtil, closes the popup and finishes, unless
            // the activity is finishing, a request is running or the tap came too quickly.
            if (isFinishing() || isLoading || FastClickUtils.isFastClick()) {
                return;
            } else {
                DropRiderLoginUtil.dropRiderLogin(RiderMyOrderListActivity.this);
                pop.dismiss_pop();
                finish();
            }
        }
    };

    private void getMyOrderList() {
        // Clears the shown data before the reply arrives and restarts paging at page 1.
        list.clear();
        adapter.notifyDataSetChanged();
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("ri_id", ri_id);
        page = 1;
        treeMap.put("page", page + "");
        treeMap.put("status", status + "");
        treeMap.put("page_size", page_size + "");
        // The signature is computed over ri_id, page, status and page_size plus the
        // RiderOrder.OrderList method name; sign and timestamp are added to the map only after
        // that call.
        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(this, treeMap, "RiderOrder.OrderList");
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));
        presenter.riderGetMyOrderList(treeMap);
        isLoading = true;
        loadingDialog.show();
    }

    private void getMoreOrderList() {
        // Asks for the next page with the current status filter; isloadMore makes the reply
        // append.
        isloadMore = true;
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("ri_id", ri_id);
        page = page + 1;
        treeMap.put("page", page + "");
        treeMap.put("status", status + "");
        treeMap.put("page_size", page_size + "");
        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(this, treeMap, "RiderOrder.OrderList");
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));
        presenter.riderGetMyOrderList(treeMap);
        isLoading = true;
        loadingDialog.show();
    }

    /**
     * Ends both the refresh and the load-more animations, whichever was running, and stamps the
     * refresh time.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * Named status values matching the numbers set in the tab switch.
     */
    private final int ALL = 0;  //全部
    private final int WAITE_FOR_PICK = 1; //待取货
    private final int SENDING_GOOD = 2;   //派送中
    private final int ALREADY_COMPLETE = 3;    //已完成


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like the back button: ignored during loading or fast repeats, otherwise
        // it finishes the activity. Other keys go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isLoading || FastClickUtils.isFastClick())
                return true;
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
