/*
 * Lets a signed-in rider look up their own orders by an order number or phone number typed into a
 * search box. A search click checks the input, then getMyOrderList builds a sorted parameter map,
 * signs it with RiderSignUtil and hands it to the presenter. The presenter answers through
 * initRiderOrderSearchInfo or showError, which update the list, the empty-state layout and the
 * loading dialog. The isLoading flag is shared by every click handler, so no second request or
 * exit starts while one is in flight. The isloadMore flag tells the result callback whether to
 * replace or append.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.adapter.RiderMyOrderListAdapter;
import com.valvanor.BoltDelivery.rider.bean.RiderMyOrderListBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderSearchOrderListContact;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RiderSearchOrderListPresenter;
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

public class RiderSearchOrderListActivity extends BaseActivity implements RiderSearchOrderListContact.IRiderSearchOrderListView
        , XListView.IXListViewListener {
    @Bind(R.id.txt_search)
    TextView txt_search;
    @Bind(R.id.et_input)
    EditText et_input;
    @Bind(R.id.listview)
    XListView listView;
    @Bind(R.id.ll_no_order)
    AutoLinearLayout ll_no_order;
    @Bind(R.id.ll_root)
    AutoLinearLayout ll_root;

    private RiderMyOrderListAdapter adapter;

    private LoadingDialog loadingDialog;
    /**
     * Set only by getMoreOrderList and cleared in initRiderOrderSearchInfo, so the next result is
     * appended to the rows instead of replacing them.
     */
    private boolean isloadMore;//加载标志位
    /**
     * True from the moment a request is sent until initRiderOrderSearchInfo or showError runs;
     * back, search and the logout popup button all do nothing while it is set.
     */
    private boolean isLoading;//加载标志位
    /**
     * Rows shown by the adapter; a fresh result replaces this reference with the response's list,
     * so the adapter is handed the new list through setList.
     */
    private ArrayList<RiderMyOrderListBean.Order> list = new ArrayList<>();
    private RiderSearchOrderListPresenter presenter;
    private String ri_id;//记录网络参数标志
    private int page = 1;//记录页码标志
    private int page_size = 10;//分页器一次展示条数

    /**
     * Last accepted search text; it stays null until a search passes validation, which is why
     * onRefresh and onLoadMore do nothing before the first search.
     */
    private String content;

    /**
     * Created only when an error reports a signature error; dropListener relies on it existing
     * because it is the popup's own button listener.
     */
    private DropRiderPop pop;


    /**
     * Button listener for the logout popup: it logs the rider out through DropRiderLoginUtil,
     * closes the popup and leaves the screen, but not while a request is loading or the activity
     * is already finishing.
     */
    private View.OnClickListener dropListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isFinishing() && !isLoading) {
                if (!FastClickUtils.isFastClick()) {
                    DropRiderLoginUtil.dropRiderLogin(RiderSearchOrderListActivity.this);
                    pop.dismiss_pop();
                    finish();
                }
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_rider_search_order_list;
    }

    @Override
    public void onInitPresenters() {
        presenter = new RiderSearchOrderListPresenter();
        presenter.init(this);
    }

    @OnClick(R.id.ll_back)
    public void back(View view) {
        if (!isLoading) {
            if (!FastClickUtils.isFastClick()) {
                finish();
            }
        }
    }

    @OnClick(R.id.txt_search)
    public void search(View view) {
        if (!isLoading) {
            if (!FastClickUtils.isFastClick()) {
                content = et_input.getText().toString().trim();
                // Input must be at least 10 characters after trimming: '0123456789' goes on to the
                // request, while '012345678' (9 characters) only shows the hint toast.
                if (content == null || ABCTextUtils.isTextEmpty(content) || content.length() < 10) {
                    Toast.makeText(this, "请输入正确的订单号或手机号", Toast.LENGTH_SHORT).show();
                } else {
                    getMyOrderList();
                }
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        ri_id = "" + LoginSharePrenceUtil.getRiderId();
        // Loading more by pulling is switched off here; the list itself stays hidden until a
        // search returns rows.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new RiderMyOrderListAdapter(this, list);
        listView.setAdapter(adapter);
        // Tapping a row passes its order code, status and isGot=true to the order detail screen;
        // position indexes the activity's list, which is the same list last handed to the adapter.
        adapter.setmyClickListner(new RiderMyOrderListAdapter.myClickListner() {
            @Override
            public void perform_click(View view, int position) {
                Intent intent = new Intent(RiderSearchOrderListActivity.this, RiderWaitingOrderListInfoActivity.class);
                intent.putExtra("code", list.get(position).getO_code());
                intent.putExtra("isGot", true);
                intent.putExtra("status", list.get(position).getO_status());
                startActivity(intent);
            }
        });
        listView.setVisibility(View.GONE);

    }

    @Override
    public void showError(String s) {
        Logger.e("RiderSearchOrderList", s);
        // isLoading is reset only inside this null check; initView always creates the dialog, so
        // it is non-null whenever a request could have been sent.
        if (loadingDialog != null) {

            loadingDialog.disMiss();
            isLoading = false;
        }
        ll_no_order.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        listView.stopRefresh();
        listView.stopLoadMore();

        if (!ABCTextUtils.isTextEmpty(s)) {
            // A message containing 签名错误 (signature error) brings up the logout popup instead of a
            // toast; any other non-empty message is shown as a toast, and an empty one shows
            // nothing.
            if (s.contains("签名错误")) {
                pop = new DropRiderPop(this, dropListener, ll_root);
                pop.show_pop();
            } else {
                Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void initRiderOrderSearchInfo(RiderMyOrderListBean bean) {

        // A fresh search swaps in the response's orders and shows either the list or the empty
        // layout by size; a load-more appends to the current rows without touching the empty
        // layout.
        if (!isloadMore) {
            list = bean.getOrder();
            if (list.size() > 0) {
                ll_no_order.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                adapter.setList(list);
            } else {
                ll_no_order.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
            onLoad();
        } else {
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
        // Refreshing repeats the last accepted search from page 1.
        if (content != null) {
            getMyOrderList();
        }
    }

    @Override
    public void onLoadMore() {
        if (content != null) {
            getMoreOrderList();
        }
    }

    /**
     * 获取订单列表
     */
    private void getMyOrderList() {
        // Flag and dialog are set before the request goes out, so clicks stay blocked until the
        // presenter answers.
        isLoading = true;
        loadingDialog.show();
        // The old rows are emptied now; the new ones arrive later through
        // initRiderOrderSearchInfo.
        list.clear();
        adapter.notifyDataSetChanged();

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("ri_id", ri_id);
        // A new search always restarts at page 1, so a later getMoreOrderList asks for page 2,
        // then 3, and so on.
        page = 1;
        treeMap.put("page", "" + page);
        treeMap.put("phone_or_code", content);
        treeMap.put("page_size", "" + page_size);

        // The signature covers ri_id, page, phone_or_code and page_size only, kept in key order by
        // the TreeMap; sign and timestamp are added afterwards, so they are not part of what was
        // signed.
        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(this, treeMap, "RiderOrder.Search");
        treeMap.put("sign", hashMap.get("signString"));

        treeMap.put("timestamp", hashMap.get("timestamp"));
        presenter.searchRiderOrder(treeMap);
    }

    private void getMoreOrderList() {
        isLoading = true;
        loadingDialog.show();
        // Marks the request as a load-more so the result callback appends rather than replaces.
        isloadMore = true;
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("ri_id", ri_id);
        page++;
        treeMap.put("page", "" + page);
        treeMap.put("status", content);
        treeMap.put("page_size", "" + page_size);

        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(this, treeMap, "RiderOrder.OrderList");
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));
        presenter.searchRiderOrder(treeMap);
    }

    /**
     * Ends both the refresh and load-more animations and sets the header's refresh time to 刚刚
     * (just now); called after every successful result.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

}
