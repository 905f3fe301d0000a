/*
 * Lists the rider's money log in pages of 20, either unfiltered or within a day range picked from
 * a two-wheel picker covering the past year. Each request builder sets isLoading, shows the
 * dialog, builds a sorted parameter map, signs it and hands it to the presenter, which answers
 * through initRiderIncomeInfo or showError. page, fromTime and toTime are shared state: refresh
 * and load-more choose the filtered or unfiltered request by whether a range has been picked, and
 * page is reset to 1 or incremented to match. Tapping a row opens the detail screen for that
 * entry's rml_id.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.adapter.RiderIncomeDetailsAdapter;
import com.valvanor.BoltDelivery.rider.bean.RiderMoneyLogBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderIncomeInfoContact;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RiderIncomeInfoPresenter;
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
import com.valvanor.BoltDelivery.user.widget.XListView;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * 骑手收入信息
 */
public class RiderIncomeDetailActivity extends BaseActivity implements RiderIncomeInfoContact.IRiderIncomeInfoView, XListView.IXListViewListener {

    /**
     * Holds the rows shown by the adapter; it is replaced by the response list on page 1 and
     * appended to on later pages.
     */
    private ArrayList<RiderMoneyLogBean.MoneyLog> list = new ArrayList<>();
    @Bind(R.id.ll_root)
    AutoLinearLayout ll_root;
    @Bind(R.id.txt_time)
    TextView txt_time;
    @Bind(R.id.lv_income_details)
    XListView listView;
    private RiderIncomeDetailsAdapter adapter;
    private RiderIncomeInfoPresenter presenter;
    //是否在进行网络请求
    private boolean isLoading;
    private LoadingDialog loadingDialog;
    private DropRiderPop pop;
    /**
     * 1-based page number sent with each request; the refresh builders reset it to 1 and the
     * load-more builders increment it.
     */
    private int page = 1;
    /**
     * Also the load-more threshold: a response with exactly this many rows enables pulling for the
     * next page.
     */
    private int page_size = 20;

    /**
     * Day strings in yyyy-MM-dd from one year ago to today, oldest first. Both picker wheels use
     * this list, and initNoLinkDate fills it before the picker is built.
     */
    private List<String> left;

    private OptionsPickerView pvNoLinkOptions;

    //开始时间
    private String fromTime;
    //结束时间
    private String toTime;

    @Override
    public int getContentViewId() {
        return R.layout.activity_rider_income_detail;
    }

    @Override
    public void onInitPresenters() {
        presenter = new RiderIncomeInfoPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        // Must run before the picker is set up, because the picker reads left for its default
        // selection and wheel data.
        initNoLinkDate();
        initNoLinkOptionsPicker();
        // Load-more stays off until a full page arrives.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new RiderIncomeDetailsAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RiderIncomeDetailActivity.this, RiderIncomeInfoActivity.class);
                // The click position is one ahead of the list index, so row position 1 maps to
                // list.get(0).
                String rml_id = (list.get(position - 1)).getRml_id();
                intent.putExtra("rml_id", rml_id);
                startActivity(intent);
            }
        });
        // The first load has no date filter.
        getNoTimeIncomeInfo();
    }
    //无联动情况
    @OnClick(R.id.ll_init_time)
    public void showTimePicker() {
        pvNoLinkOptions.show();
    }


    /**
     * 初始化时间控件
     */
    private void initNoLinkOptionsPicker() {
        pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The first wheel gives the start day from midnight and the second the end day up
                // to 23:59:59, so picking the same day on both wheels covers that whole day. The
                // filtered first page is then requested.
                fromTime = left.get(options1) + " 00:00:00";
                toTime = left.get(option2) + " 23:59:59";
                txt_time.setText(left.get(options1) + "至" + left.get(option2));
               getIncomeInfo();
            }
        })

                .setSubmitColor(getResources().getColor(R.color.orange))
                .setCancelColor(getResources().getColor(R.color.gray))
                        //默认选中项
                        .setSelectOptions(left.size() - 2, left.size() - 1)
                .setOutSideCancelable(false)
                .build();

        // Both wheels show the same day list, and there is no third wheel.
        pvNoLinkOptions.setNPicker(left, left, null);
    }

    /**
     * 获取一年的时间
     * 一天毫秒值86400000
     */
    private void initNoLinkDate() {
        Date date = new Date();
        date.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // startDate keeps the current time of day but moves back one year, and endDate is today,
        // so both end points share the same clock time.
        startDate.set(selectedDate.get(Calendar.YEAR) - 1, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        Long startTIme = startDate.getTimeInMillis();
        Long endTime = endDate.getTimeInMillis();
        // 86,400,000 ms. The loop steps forward from startDate by this amount and formats each
        // step as a day, so end points a year apart give around 366 entries, the last being today.
        Long oneDay = 24 * 60 * 60 * 1000l;
        Long time = startTIme;
            left = new ArrayList<>();
        while (time <= endTime) {
            Date d = new Date(time);
            left.add(sdf.format(d));
            time += oneDay;
        }
    }



    @Override
    public void showError(String error) {
        Logger.e("riderINCOMEAC", error);
        // A failed load-more gives back the page it asked for, so the next attempt requests it again.
        if (page > 1) {
            page--;
        }
        onLoad();
        // isLoading is cleared only inside this check.
        if (loadingDialog != null) {
            loadingDialog.disMiss();
            isLoading = false;
        }

        if (!ABCTextUtils.isTextEmpty(error)) {
            // A signature-error message brings up the logout pop; any other non-empty message is
            // shown in a toast.
            if (error.contains("签名错误")) {
                pop = new DropRiderPop(this, dropListener, ll_root);
                pop.show_pop();
            } else
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
    }

    private View.OnClickListener dropListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Same guard as back: logging out waits until no request is pending, and rapid repeat
            // clicks are ignored.
            if (!isFinishing() && !isLoading) {
                if (!FastClickUtils.isFastClick()) {
                    DropRiderLoginUtil.dropRiderLogin(RiderIncomeDetailActivity.this);
                    pop.dismiss_pop();
                    finish();
                }
            }
        }
    };


    @OnClick(R.id.ll_back)
    public void back(View view) {
        if (!isLoading && !FastClickUtils.isFastClick())
            finish();
    }


    @Override
    public void initRiderIncomeInfo(RiderMoneyLogBean result) {

        // With page_size 20, a response of exactly 20 rows enables load-more, while 0 to 19 rows
        // marks the last page.
        if (result.getMoney_log().size() == page_size) {
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
        }

        if (page == 1) {
            // The adapter gets the response's own list, so later pages are added to that list and
            // then shown by notifyDataSetChanged.
            list = result.getMoney_log();
            adapter.setList(list);
            // Ends whichever of refresh or load-more triggered the request and stamps the refresh
            // time.
            onLoad();
        } else {
            list.addAll(result.getMoney_log());
            adapter.notifyDataSetChanged();
            onLoad();
        }
        isLoading = false;
        loadingDialog.disMiss();
    }

    @Override
    public void onRefresh() {
        // Once picked, a range stays in effect; the unfiltered request is used only while no range
        // has been chosen.
        if(fromTime != null && toTime != null)
            getIncomeInfo();
        else getNoTimeIncomeInfo();

    }

    @Override
    public void onLoadMore() {
        if(fromTime != null && toTime != null){
            getMoreIncomeInfo();
        }else getMoreNoTimeIncomeInfo();
    }

    /**
     * 完成下拉刷新和加载更多
     */

    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    public void getNoTimeIncomeInfo() {
        isLoading = true;
        loadingDialog.show();
        //网络请求后参数
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("ri_id", LoginSharePrenceUtil.getRiderId() + "");
        // Resetting to 1 makes initRiderIncomeInfo replace the list rather than append to it.
        page = 1;
        treeMap.put("page", page + "");
        treeMap.put("page_size", page_size + "");
        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(RiderIncomeDetailActivity.this, treeMap, "Rider.MoneyLog");
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));
        presenter.getRiderIncomeInfo(treeMap);
    }

    public void getMoreNoTimeIncomeInfo() {
        isLoading = true;
        loadingDialog.show();
        //网络请求后参数
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("ri_id", LoginSharePrenceUtil.getRiderId() + "");
        // Incremented before sending, so the request asks for the page after the last one loaded.
        page++;
        treeMap.put("page", page + "");
        treeMap.put("page_size", page_size + "");
        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(RiderIncomeDetailActivity.this, treeMap, "Rider.MoneyLog");
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));
        presenter.getRiderIncomeInfo(treeMap);
    }

    public void getIncomeInfo() {
        isLoading = true;
        loadingDialog.show();
        //网络请求后参数
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("ri_id", LoginSharePrenceUtil.getRiderId() + "");
        page = 1;
        treeMap.put("page", page + "");
        treeMap.put("page_size", page_size + "");
        //时间转成时间戳
        treeMap.put("start_time", TimePickUtil.getTimestamp(fromTime, "yyyy-MM-dd HH:mm:ss"));
        treeMap.put("end_time", TimePickUtil.getTimestamp(toTime, "yyyy-MM-dd HH:mm:ss"));

        // sign and timestamp are added only after signing, as in the other builders.
        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(RiderIncomeDetailActivity.this, treeMap, "Rider.MoneyLog");
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));
        presenter.getRiderIncomeInfo(treeMap);
    }


    public void getMoreIncomeInfo() {
        isLoading = true;
        loadingDialog.show();
        //网络请求后参数
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("ri_id", LoginSharePrenceUtil.getRiderId() + "");
        // Same paging step as the unfiltered load-more, with the chosen range kept in the request.
        page++;
        treeMap.put("page", page + "");
        treeMap.put("page_size", page_size + "");
        //时间转成时间戳
        treeMap.put("start_time", TimePickUtil.getTimestamp(fromTime, "yyyy-MM-dd HH:mm:ss"));
        treeMap.put("end_time", TimePickUtil.getTimestamp(toTime, "yyyy-MM-dd HH:mm:ss"));

        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(RiderIncomeDetailActivity.this, treeMap, "Rider.MoneyLog");
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));
        presenter.getRiderIncomeInfo(treeMap);
    }

}
