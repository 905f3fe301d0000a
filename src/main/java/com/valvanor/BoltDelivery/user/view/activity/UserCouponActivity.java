/*
 * Lists the logged-in user's coupons in a pull-to-refresh list loaded one page at a time. When
 * started with a non-empty "order_money" extra it also works as a picker: tapping a coupon that is
 * usable returns it to the caller with result code 100 and closes the screen. onResume and
 * pull-to-refresh reload page 1, and load-more asks for the next page, all with the same signed
 * "Coupon.GetUserCoupon" request. The presenter answers with initCouponInfo or showError, and both
 * clear the shared isLoading flag and the loading dialog.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.adapter.UserCouponAdapter;
import com.valvanor.BoltDelivery.user.bean.UserCouponBean;
import com.valvanor.BoltDelivery.user.mvp.contact.UserCouponContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UserCouponPresenter;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SignUtil;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.valvanor.BoltDelivery.user.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public class UserCouponActivity extends BaseActivity implements UserCouponContact.IUserCouponView, XListView.IXListViewListener {


    @Bind(R.id.lv_coupon)
    XListView mListView;

    private UserCouponPresenter presenter;
    private UserCouponAdapter adapter;
    /**
     * One-based page number: getUserCoupons resets it to 1 and getMoreCoupons raises it by one
     * before each request.
     */
    private int page = 1;//当前页
    /**
     * Items asked for per request; a reply with exactly this many items turns load-more on.
     */
    private int page_size = 10;//当前页的条数
    private LoadingDialog loadingDialog;

    private boolean isLoading;
    /**
     * Order total as text from the intent; when present it turns on item picking and is parsed as
     * a float for threshold coupons.
     */
    private String order_money;

    /**
     * Data behind the adapter. A page-1 reply replaces this reference with the reply's list, and
     * later pages are appended to it.
     */
    ArrayList<UserCouponBean.Coupon> coupons = new ArrayList<>();//当前活动页所有优惠券信息
    private boolean isLoadMore;

    private String u_id;

    @OnClick(R.id.ll_coupon_title)
    public void intoCouponDetailActivity(View v) {
        if (!isLoading && !FastClickUtils.isFastClick()) {
            Intent intent = new Intent(this, UserCouponDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_coupon;
    }

    @Override
    public void onInitPresenters() {
        presenter = new UserCouponPresenter();
        presenter.init(this);
    }

    @OnClick(R.id.ll_back)
    public void closeCoupon(View v) {
        // Back is ignored while a request is running.
        if (!isLoading) {
            finish();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        order_money = getIntent().getStringExtra("order_money");
        u_id = ""+LoginSharePrenceUtil.getUserId();
        mListView.setXListViewListener(this);
        // Load-more stays off until a full page has arrived.
        mListView.setPullLoadEnable(false);
        adapter = new UserCouponAdapter(this,coupons);
        mListView.setAdapter(adapter);
        // Without an order total the list is view-only and no click listener is set.
        if(!ABCTextUtils.isTextEmpty(order_money)){
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The coupon index is position minus one, so list position 1 maps to the first
                    // coupon.
                    UserCouponBean.Coupon myCoupon = coupons.get(position-1);
                    //首先判断当前优惠券是否在使用时间内
                    long systemTime = Long.parseLong(TimePickUtil.getSystemTimeStamp());
                    long start_time = Long.parseLong(myCoupon.getCt_start_time());
                    long end_time = Long.parseLong(myCoupon.getCt_end_time());
                    // A coupon is in date only when start_time <= now <= end_time; both bounds
                    // count.
                    if(systemTime<start_time||systemTime>end_time){
                        Toast.makeText(UserCouponActivity.this, "优惠券不在使用时间范围内，请重新选择", Toast.LENGTH_SHORT).show();
                    }else{
                        // Status "2" is turned away here; any other status goes on to the type
                        // check.
                        if(myCoupon.getUc_status().equals("2")){
                            Toast.makeText(UserCouponActivity.this, "请选择可用的优惠券", Toast.LENGTH_SHORT).show();
                        }else{
                            // Type "1" is a plain discount: the stored amount is divided by 100,
                            // e.g. "500" becomes 5.0 and is returned as "5.0".
                            if(myCoupon.getCt_coupon_type().equals("1")){
                                Intent it = new Intent();
                                float money = Float.parseFloat(myCoupon.getCt_money())/100;
                                it.putExtra("coupon_money",""+money);
                                it.putExtra("uc_id",myCoupon.getUc_id());
                                it.putExtra("type","1");
                                // Result code 100 carries coupon_money, uc_id and type back to the
                                // caller.
                                setResult(100,it);
                                finish();
                            }else if(myCoupon.getCt_coupon_type().equals("2")){
                                float full_money = Float.parseFloat(myCoupon.getCt_order_money())/100;
                                float order_price = Float.parseFloat(order_money);
                                if(full_money<=order_price){
                                    Intent it = new Intent();
                                    float money = Float.parseFloat(myCoupon.getCt_money())/100;
                                    it.putExtra("coupon_money",""+money);
                                    it.putExtra("uc_id",myCoupon.getUc_id());
                                    it.putExtra("over_money",""+full_money);
                                    it.putExtra("type","2");
                                    setResult(100,it);
                                    finish();
                                }else{
                                    Toast.makeText(UserCouponActivity.this, "未达到满减金额，请重新选取优惠券", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means the list is fetched again every time the screen comes back into
        // view, including after the detail screen.
        getUserCoupons();
    }

    @Override
    public void showError(String message) {
        Logger.e("UserCouponActivity", message);
        if (loadingDialog != null) {
            loadingDialog.disMiss();
            isLoading = false;
        }
        if (page > 1) {
            page--;
        }
        onLoad();
        if (!ABCTextUtils.isTextEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initCouponInfo(UserCouponBean info) {
        Logger.e("sss",""+(info.getCoupon()==null?0:info.getCoupon().size())+"优惠券。。。。");
        // A page-1 reply with a null or empty list hides the list and shows a toast.
        if(page==1&&(info.getCoupon()==null||(info.getCoupon()!=null&&info.getCoupon().size()<1))) {
            mListView.setVisibility(View.GONE);
            Toast.makeText(this, "您暂无优惠券", Toast.LENGTH_SHORT).show();
            onLoad();
            loadingDialog.disMiss();
            isLoading = false;
        }else{
            Logger.e("2312" , "456789789789");
            // An exactly full page turns load-more on and a shorter page turns it off; if the last
            // page holds exactly 10 items, the next load-more returns an empty page.
            if(info.getCoupon()!=null&&info.getCoupon().size()==page_size){
                mListView.setPullLoadEnable(true);
            }else{
                mListView.setPullLoadEnable(false);
            }
            if(page==1&&info.getCoupon().size()>0){
                // After this assignment the field points at the reply's list, and setList gives
                // the adapter that same list.
                coupons = info.getCoupon();
                mListView.setVisibility(View.VISIBLE);
                adapter.setList(coupons);
                Logger.e("sfsdf",coupons.get(0).getCt_money());
                onLoad();
            }else if(page>1&&info.getCoupon()!=null&&info.getCoupon().size()>0){
                coupons.addAll(info.getCoupon());
                adapter.setList(coupons);
                onLoad();
            }else if(page>1&&(info.getCoupon()==null||info.getCoupon().size()==0)){
                Toast.makeText(this, "您暂无更多优惠券", Toast.LENGTH_SHORT).show();
            }
            loadingDialog.disMiss();
            isLoading = false;
        }
    }

    public void getUserCoupons(){
        // The old items are cleared before page 1 is asked for, so a refresh never stacks on top
        // of earlier pages.
        if(coupons!=null&&coupons.size()>0){
            coupons.clear();
            adapter.setList(coupons);
        }
        TreeMap<String,String> treeMap = new TreeMap<>();
        treeMap.put("u_id",u_id);
        Logger.e("ID","ID=="+u_id);
        page = 1;
        treeMap.put("page",""+page);
        treeMap.put("page_size",""+page_size);
        HashMap<String,String> signMap =  SignUtil.makeSignString(this, treeMap, "Coupon.GetUserCoupon");
        treeMap.put("sign",signMap.get("signString"));
        treeMap.put("timestamp",signMap.get("timestamp"));
        presenter.getUserCoupon(treeMap);
        isLoading = true;
        loadingDialog.show();
    }
    public void getMoreCoupons(){
        TreeMap<String,String> treeMap = new TreeMap<>();
        treeMap.put("u_id",u_id);
        Logger.e("ID","ID=="+u_id);
        // The page number goes up before the request is built, so the request asks for the next
        // page.
        ++page;
        treeMap.put("page",""+page);
        treeMap.put("page_size",""+page_size);
        HashMap<String,String> signMap =  SignUtil.makeSignString(this, treeMap, "Coupon.GetUserCoupon");
        treeMap.put("sign",signMap.get("signString"));
        treeMap.put("timestamp",signMap.get("timestamp"));
        presenter.getUserCoupon(treeMap);
        isLoading = true;
        loadingDialog.disMiss();
    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        getUserCoupons();
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        getMoreCoupons();
    }
    /**
     * Ends both the refresh and the load-more indicators and sets the last-refreshed label.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

}
