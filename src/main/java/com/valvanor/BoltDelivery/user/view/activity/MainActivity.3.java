/*
 * The user-side home screen: side-drawer entries open other activities, a sending-address panel
 * lists nearby POI or locally saved history locations, a city panel and a rider role switch sit
 * over the map, and a confirm step moves into the goods and price step. The handlers share state:
 * `layout_status` records which panel is showing, `c_id` is resolved from `str_curr_city` through
 * `mainPresenter.getCityId`, and `orderListModel` collects the sending and receiving data.
 * Confirming requires a non-empty receiving list and a served city, and it must fill
 * `orderListModel` before the price request in `showGoodLayout`.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.content.Intent;
import android.hardware.SensorEventListener;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.bus.EventListener;
import com.valvanor.BoltDelivery.app.bus.MainThreadBus;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.adapter.LocationAdapter;
import com.valvanor.BoltDelivery.user.model.LocationContentModel;
import com.valvanor.BoltDelivery.user.model.OrderListModel;
import com.valvanor.BoltDelivery.user.model.ReceivingContentModel;
import com.valvanor.BoltDelivery.user.model.SendingContentModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserMainContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UUserMainPresenter;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;
import com.valvanor.BoltDelivery.user.utils.SystemUtil;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.valvanor.BoltDelivery.user.widget.LoginPop;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import java.util.List;
import java.util.TreeMap;

import org.litepal.crud.DataSupport;

/**
 * Implements the listener and view-contract interfaces so that map, search, route-planning and
 * presenter callbacks come back to this activity; almost every click handler first checks
 * `FastClickUtils.isFastClick()` and does nothing on a repeated click.
 */
public class MainActivity extends AppCompatActivity implements OnQuickSideBarTouchListener,SensorEventListener,
        OnGetRoutePlanResultListener ,
        OnGetPoiSearchResultListener, BaiduMap.OnMapClickListener, UserMainContact.IUserMainView
{

    /**
     * Opened from `showDrawerLayout` only for a logged-in user, and closed by each drawer entry
     * before it starts another activity.
     */
    @Bind(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    /**
     * Role-switch overlay; `showRoleLayout` shows it only while `isReadyToRider` is true, and the
     * customer, rider, close and phone handlers hide it again.
     */
    @Bind(R.id.ll_change_role)
    AutoLinearLayout ll_change_role;
    @Bind(R.id.rl_main)
    AutoRelativeLayout rl_main;
    /**
     * Goods-info panel that `showGoodLayout` makes visible while it turns `rl_main` invisible.
     */
    AutoRelativeLayout rl_good_info;
    @Bind(R.id.ll_city_layout)
    AutoLinearLayout ll_city_layout;

    /**
     * Read by the list item click only while `is_searching_loc` is true and the list is non-empty,
     * and in that case the clicked position indexes this list.
     */
    private List<LocationContentModel> search_poi_list;

    /**
     * Other values set here are 1001 for the sending panel, 1003 for the city panel, 1004 for the
     * goods panel and 1006 for the role switch; `closeRoleChange` resets it to 1000.
     */
    private int layout_status;//1000为最底层的主页面

    /**
     * Accumulates the sending name, coordinates and contact fields, the receiving list, the city
     * id, the distance and the coupon fields that the goods step uses.
     */
    private OrderListModel orderListModel;

    @Bind(R.id.et_input_your_sending_location)
    EditText et_input_sending;
    @Bind(R.id.rg_history_switch)
    RadioGroup rg_history_switch;
    @Bind(R.id.lv_location)
    ListView lv_location;
    @Bind(R.id.rl_sending_location)
    AutoRelativeLayout rl_sending_location;
    @Bind(R.id.txt_city_sending_location)
    TextView txt_city_senindg_location;
    @Bind(R.id.current_city_tv)
    TextView  current_city_tv;
    @Bind(R.id.img_sending)
    ImageView img_sending;
    @Bind(R.id.ll_time_to_arrive)
    AutoLinearLayout ll_time_to_arrive;

    @Bind(R.id.txt_curr_location_main)
    TextView txt_curr_location_main;
    @Bind(R.id.txt_normal_discut)
    TextView txt_normal_discut;
    @Bind(R.id.txt_respected_discut)
    TextView txt_respected_discut;


    private String str_choosen_location;//选择的发件地点
    private String str_choosen_street;//选择的发件路名字
    /**
     * Located city name; when it is empty, `mainConfirm`, `InitRider` and `showDrawerLayout` all
     * treat city location as failed.
     */
    private String str_curr_city;

    /**
     * Cleared once a search result is picked, so the next click reads the list that was passed in.
     */
    private boolean is_searching_loc;//当前是一直在进行地点搜索的状态

    /**
     * `mainConfirm` refuses to continue until this list holds at least one entry.
     */
    private List<ReceivingContentModel> receiving_loc_list;//收件地址列表

    /**
     * Its first entry supplies the fallback coordinates and street when `mainConfirm` opens the
     * sending popup.
     */
    private List<LocationContentModel> poi_list; // poi检索的位置列表（供选择的列表）
    /**
     * Rebuilt from the local database on every `checkSeHistoryLocation` call.
     */
    private List<LocationContentModel> se_history_poi_list;

    /**
     * Set to true each time `loadingDialog` is shown for a presenter request.
     */
    boolean isLoading;
    private LoadingDialog loadingDialog;
    /**
     * `InitRider` treats a negative latitude or longitude as a failed location.
     */
    private BDLocation currLocation;
    /**
     * Copied into `orderListModel` as the sending coordinates whenever the sending name is
     * replaced with the current location text.
     */
    private LatLng currLatlng;

    private LoginPop loginPop;


    private UUserMainPresenter mainPresenter;
    private boolean isReadyToRider;
    /**
     * City id held as a decimal string: empty until it is resolved, "-1" when `getCityId` finds no
     * served city; several handlers call `Integer.parseInt` on it.
     */
    private String c_id;

    /**
     * `InitRider` refuses to log a rider in until this is true, and `showDrawerLayout` resolves
     * `c_id` only when it is set.
     */
    private boolean isCitySaved;//是否保存好城市

    private Intent intent;

    private BaiduMap mBaiduMap;

    /**
     * Passed to `LoginPop` when a user who is not logged in opens the side menu.
     */
    private View.OnClickListener LoginListner;

    /**
     * 拨打客服电话（位于侧边栏的客服电话入口）
     * @param view 被点击的控件
     */
    @OnClick(R.id.ll_customer_telephone)
    public void showCustomer_telephone(View view)
    {
        if (!FastClickUtils.isFastClick())
        {
            showCustomerPhonePop(view);
            // Also hides the role-switch overlay in case it is still showing when the phone popup
            // opens.
            ll_change_role.setVisibility(View.GONE);
        }
    }

    /**
     * 邀请商户
     * @param view
     */
    @OnClick(R.id.ll_invite_shop)
    public void intoInviteShopActivity(View view)
    {
        if (!FastClickUtils.isFastClick())
        {
            drawer_layout.closeDrawers();
            Intent intent=new Intent(this, UserInviteShopActivity.class);
            startActivity(intent);
        }
    }


    /**
     * 我的钱包
     * @param view
     */
    @OnClick(R.id.ll_my_wallet)
    public void intoMyWallet(View view)
    {
        if (!FastClickUtils.isFastClick())
        {
            drawer_layout.closeDrawers();
            Intent intent=new Intent(this, UserMyWalletActivity.class);
            // The city id comes from the saved location city, not from `c_id`, and is turned into
            // a string with `""+`, so a -1 result is sent as "-1".
            String lc_id=""+mainPresenter.getCityId(SharepreferenceUtil.getLocationCity());
            intent.putExtra("city",lc_id);
            startActivity(intent);
        }
    }

    /**
     * 我的订单
     * @param view
     */
    @OnClick(R.id.ll_my_order)
    public void intoMyOrderActivity(View view)
    {
        if (!FastClickUtils.isFastClick())
        {
            drawer_layout.closeDrawers();
            Intent intent=new Intent(this, UserMyOrderListActivity.class);

            // The extra is added only after `c_id` has been resolved; otherwise the order list
            // opens without it.
            if (!ABCTextUtils.isTextEmpty(c_id))
            {
                intent.putExtra("c_id",c_id);
            }


            startActivity(intent);
        }

    }
    /**
     * 确认并选择寄件地址
     */
    @OnClick(R.id.txt_confirm)
    public void mainConfirm(View view)
    {
        if (!FastClickUtils.isFastClick())
        {
            // The first check stops confirmation at once when no receiving address has been added.
            if (receiving_loc_list.isEmpty())
            {//如果收件地址列表为空

                Toast.makeText(MainActivity.this,getResources().getString(R.string.input_receving_location_at_least),Toast.LENGTH_SHORT).show();

            }else if (!orderListModel.is_sending_loc_planted()&&!ABCTextUtils.isTextEmpty(orderListModel.getSending_loc_name()))
            {

                String lo=txt_curr_location_main.getText().toString().trim();
                Logger.e("LOLO",lo);
                orderListModel.setSending_loc_name(lo);
                orderListModel.setSending_latlng(currLatlng);
                // Without at least one POI there are no coordinates or street for the popup, so a
                // location-failure toast is shown in both the null case and the empty case.
                if (poi_list!=null)
                {
                    if (poi_list.size()>0)
                    {

                        showPopMain("请填写寄件地址信息", txt_curr_location_main.getText().toString().trim(), null, null, null, poi_list.get(0).getLatLng(), poi_list.get(0).getStreet());
                    }else {

                        Toast.makeText(MainActivity.this,"百度地图定位当前位置信息失败,请检查网络或定位功能",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(MainActivity.this,"百度地图定位当前位置信息失败,请检查网络或定位功能",Toast.LENGTH_SHORT).show();
                }



            }else if (receiving_loc_list.size()>0) {
                // From here on the receiving addresses are attached to the order, whichever branch
                // follows.
                orderListModel.setReceivingContentModel_list(receiving_loc_list);

                // Resolves `c_id` lazily from the located city name; if both are empty, the method
                // returns before anything else is changed.
                if (ABCTextUtils.isTextEmpty(c_id))
                {
                    if (ABCTextUtils.isTextEmpty(str_curr_city))
                    {
                        Toast.makeText(MainActivity.this,"百度地图定位当前城市失败,请重试或手动选择城市",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    c_id=""+mainPresenter.getCityId(str_curr_city);
                }
                // A value of -1 from `getCityId` means the city is not served, and the flow stops
                // with a toast.
                if (Integer.parseInt(c_id)==-1)
                {
                    Toast.makeText(MainActivity.this,"抱歉，您所在的城市暂未开通服务",Toast.LENGTH_SHORT).show();
                }else {

                    String lo=txt_curr_location_main.getText().toString().trim();
                    Logger.e("LOLO",lo);
                    if (ABCTextUtils.isTextEmpty(orderListModel.getSending_loc_name())){//如果没有选择发件地址就到选择的页面，否则就到商品类型当页面


                        // No sending name and no current-location text: the main layout is zoomed
                        // back and the user is asked to pick a sending address again.
                        if (ABCTextUtils.isTextEmpty(txt_curr_location_main.getText().toString().trim()))
                        {
                            zoomBack(rl_main);
                            Toast.makeText(MainActivity.this,"请重新选择寄件地址",Toast.LENGTH_SHORT).show();

                        }else {

                            showPopMain("请填写寄件地址信息", txt_curr_location_main.getText().toString().trim(), null, null, null, poi_list.get(0).getLatLng(), poi_list.get(0).getStreet());
                        }

                    }else {//如果有选择过寄件地址

                        // A previously chosen sending name is overwritten when it differs from the
                        // text now shown. For example, a stored name "A" and a shown text "B"
                        // store "B" together with `currLatlng`.
                        if (!orderListModel.getSending_loc_name().equals(lo))//如果选择的地址跟当前的地址不一样就替换
                        {
                            orderListModel.setSending_loc_name(lo);
                            orderListModel.setSending_latlng(currLatlng);

                        }

                        // Order of steps: store the city id, request the goods labels, reset the
                        // distance to 0 so that the route search started by `bikingRouteSearch`
                        // supplies it, clear the map before drawing the overlays, then switch to
                        // the goods panel, which requests prices.
                        orderListModel.setCity_id(Integer.parseInt(c_id));
                        mainPresenter.getGoodsLabel("1", "50");//获取商品标签，默认第一页
                        orderListModel.setDistance(0);//将距离设置为0
                        bikingRouteSearch();//路径规划,获得距离数据
                        mBaiduMap.clear();
                        addOverLay();
                        showGoodLayout(rl_main);

                    }
                }

            }else {

                Toast.makeText(MainActivity.this,getResources().getString(R.string.input_receving_location_at_least),Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 城市列表
     * @param view
     */
    @OnClick(R.id.ll_city_title)
    public void showCityLayout(View view)
    {
        if (!FastClickUtils.isFastClick())
        {
            showCityLayout();
        }
    }

    private void showCityLayout()
    {
        // Marks the city panel as the current layer before it is animated in over the hidden
        // `rl_main`.
        layout_status=1003;
        Animation anim_in= AnimationUtils.loadAnimation(this, R.anim.dialog_enter);
        ll_city_layout.setAnimation(anim_in);
        rl_main.setVisibility(View.GONE);
        ll_city_layout.setVisibility(View.VISIBLE);

        // When the city is unknown, `current_city_tv` keeps whatever text it already had.
        if (!ABCTextUtils.isTextEmpty(str_curr_city))
        {
            current_city_tv.setText(str_curr_city);

        }

    }


    /**
     * 左上角查看个人信息，弹出侧边栏
     */
    @OnClick(R.id.ll_left_personal)
    public void showDrawerLayout(View view)
    {

        if (!FastClickUtils.isFastClick())
        {
            // A stored user id greater than 0 counts as logged in.
            if (LoginSharePrenceUtil.getUserId()>0)
            {//如果登录过了，就打开侧边栏

                drawer_layout.openDrawer(Gravity.START);

            }else if (ABCTextUtils.isTextEmpty(str_curr_city)||ABCTextUtils.isTextEmpty(c_id)||Integer.parseInt(c_id)<0)
            {
                showCityLayout();

            }else {//如果没登录过就跳出登录界面

                loginPop=new LoginPop(this,LoginListner,rl_sending_location);
                loginPop.show_pop();
                // `c_id` is filled from the located city only when the city list has been saved
                // and no id is held yet.
                if (isCitySaved&&c_id==null&&str_curr_city!=null)
                {
                    c_id=""+mainPresenter.getCityId(str_curr_city);
                }

            }


        }

    }

    /**
     * 打开侧边栏获取积分入口
     * @param view
     */
    @OnClick(R.id.ll_left_point)
    public void drawerlayoutgetPoit(View view)
    {

    }


    @OnClick(R.id.ll_custom_get_point)
    public void changeRoleGetPoint(View view)
    {

    }

    /**
     *中间标题
     * @param view
     */
    @OnClick(R.id.txt_manual_title)
    public void titleMain(View view)
    {

    }

    /**
     * 显示切换身份界面
     * @param view
     */
    @OnClick(R.id.ll_change_role)
    public void showRoleLayout(View view)
    {
        if (!FastClickUtils.isFastClick())
        {
            // While `isReadyToRider` is false the overlay stays hidden, and a toast asks the user
            // to wait before switching again.
            if (isReadyToRider)
            {
                ll_change_role.setVisibility(View.VISIBLE);
                drawer_layout.closeDrawers();

                layout_status=1006;

            }else {

                Toast.makeText(MainActivity.this, "您切换用户端或骑手端过于频繁，请稍等几秒后重试",Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * 关闭切换身份界面
     */
    @OnClick(R.id.btn_change)
    public void closeRoleChange(View view)
    {
        if (!FastClickUtils.isFastClick())
        {

            ll_change_role.setVisibility(View.GONE);
            // Closing the overlay returns the status to the bottom main page.
            layout_status=1000;

        }
    }

    /**
     * 为用户
     * @param view
     */
    @OnClick(R.id.cv_customer)
    public void InitUser(View view)
    {
        if (!FastClickUtils.isFastClick())
        {

            ll_change_role.setVisibility(View.GONE);
            Toast.makeText(MainActivity.this,"用户登录",Toast.LENGTH_SHORT).show();
        }



    }

    /**
     * 为骑手
     * @param view
     */
    @OnClick(R.id.cv_rider)
    public void InitRider(View view)
    {

        if (!FastClickUtils.isFastClick())
        {

            // Rider login needs the saved city list, because `getCityId` resolves the city through
            // the presenter.
            if (!isCitySaved)
            {//如果没有存储好城市列表
                ll_change_role.setVisibility(View.GONE);
                Logger.e("rider","city saved false");
                Toast.makeText(MainActivity.this,"请等待城市列表加载完毕",Toast.LENGTH_SHORT).show();
                return;
            }

            if (!ABCTextUtils.isTextEmpty(str_curr_city))
            {
                // `c_id` is recomputed from the located city on every rider attempt.
                c_id=""+mainPresenter.getCityId(str_curr_city);
                // A negative latitude or longitude is treated as a location failure, and no login
                // request is sent.
                if (currLocation.getLatitude()<0||currLocation.getLongitude()<0)
                {
                    Logger.e("rider","lat lng=-1");
                    Toast.makeText(MainActivity.this,"百度地图定位当前位置信息失败,请检查网络或定位功能是否开启",Toast.LENGTH_SHORT).show();

                }else {
                    Logger.e("rider","rider login ====id=="+LoginSharePrenceUtil.getRiderId());

                    // A stored rider id below 1 means no rider session exists yet, so a login
                    // request is built; `TreeMap` keeps the parameter keys in sorted order.
                    if (LoginSharePrenceUtil.getRiderId()<1)
                    {



                        String band=SystemUtil.getDeviceBrand();
                        String model=SystemUtil.getSystemModel();

                        TreeMap<String, String> tree_map = new TreeMap<String, String>();
                        tree_map.put("phone", LoginSharePrenceUtil.getUserPhone());
                        tree_map.put("c_id",c_id);
                        tree_map.put("platform", "2");//手机端默认为2
                        tree_map.put("login_model",model);//手机型号
                        tree_map.put("login_version",band);//手机品牌
                        tree_map.put("longtitude",""+currLocation.getLongitude());//登录的时候经度
                        tree_map.put("latitude",""+currLocation.getLatitude());//登陆的时候纬度
                        mainPresenter.riderLogin(tree_map);
                        // The loading dialog stays up until the presenter reports the login
                        // result.
                        isLoading=true;
                        loadingDialog.show();


                    }else {


                        ll_change_role.setVisibility(View.GONE);
                        String rider_status=LoginSharePrenceUtil.getRiderStatus();
                        // With a stored rider status the activity switches straight to the rider
                        // side through the presenter, without a new login.
                        if (!ABCTextUtils.isTextEmpty(rider_status))
                        {
                            // Unregisters from `MainThreadBus` only when the registration flag is
                            // set, then clears the flag so the unregister is not repeated.
                            if (EventListener.getInstance().isRegistered()) {

                                MainThreadBus.getInstance().unregister(MainActivity.this);
                                EventListener.getInstance().setIsRegistered(false);
                                Logger.e("setIsRegistered","setIsRegistered(false)");
                            }

                            mainPresenter.riderTurnSwitch(this,rider_status);
                        }

                    }
                }

            }else {

                Logger.e("rider","str_curr_city == null");
                Toast.makeText(MainActivity.this, "百度地图定位当前城市失败,请重试或手动选择城市",Toast.LENGTH_SHORT).show();
            }
        }



    }


    /**
     * 侧边栏 邀请骑手
     * @param view
     */
    @OnClick(R.id.ll_invite_rider)
    public void inviteRider(View view)
    {
        if (!FastClickUtils.isFastClick())
        {
            drawer_layout.closeDrawers();
            Intent intent=new Intent(this, UserInviteRiderActivity.class);
            startActivity(intent);
        }

    }

    /**
     * 查看价格表
     * @param view
     */
    @OnClick(R.id.ll_price_table)
    public void showPriceTable(View view)
    {
        if (!FastClickUtils.isFastClick())
        {
            // `c_id` must be present and greater than 0; the empty check runs first so that
            // `parseInt` never sees an empty string.
            if (ABCTextUtils.isTextEmpty(c_id)||Integer.parseInt(c_id)<=0){
                Toast.makeText(MainActivity.this,"百度地图定位城市失败,请检查网络和定位功能是否开启",Toast.LENGTH_SHORT).show();
            }else {

                drawer_layout.closeDrawers();
                Intent intent=new Intent(this,PriceTableActivity.class);
                intent.putExtra("c_id",c_id);
                startActivity(intent);
            }

        }


    }


    /**
     * 进入消息界面
     * @param view
     */
    @OnClick(R.id.rl_right_message)
    public void intoMassageActivity(View view)
    {
        if (!FastClickUtils.isFastClick())
        {
            Intent intent=new Intent(this, UserMessageActivity.class);
            startActivity(intent);
        }

    }

    /**
     * 货物界面
     * @param view
     */
    public void showGoodLayout(View view)
    {
        // Marks the goods panel as the current layer.
        layout_status=1004;
        //展示货物数据界面
        rl_main.setVisibility(View.INVISIBLE);

        rl_good_info.setVisibility(View.VISIBLE);

        img_sending.setVisibility(View.GONE);

        ll_time_to_arrive.setVisibility(View.GONE);


        // A logged-in user's price request also carries `u_id`; a guest's request carries only
        // `c_id`, and the coupon id and amount are reset to 0 with "no discount" shown on both
        // labels.
        if (LoginSharePrenceUtil.getUserId()>0)
        {
            String u_id=""+LoginSharePrenceUtil.getUserId();

            TreeMap<String, String> map_city_price = new TreeMap<String, String>();
            map_city_price.put("c_id", c_id);
            map_city_price.put("u_id", u_id);
            Log.e("u_id",u_id);
            mainPresenter.getCityPrice(map_city_price);
            isLoading=true;
            loadingDialog.show();

        }else {

            TreeMap<String, String> map_city_price = new TreeMap<String, String>();
            map_city_price.put("c_id", c_id);
            mainPresenter.getCityPrice(map_city_price);
            isLoading=true;
            loadingDialog.show();

            orderListModel.setUc_id(0);
            orderListModel.setCoupon_money(0);

            txt_normal_discut.setText("暂无优惠");
            txt_respected_discut.setText("暂无优惠");

        }

    }


    /**
     *选择历史地址或寄件地址等改变选择
     * @param view
     */
    @OnClick(R.id.rg_history_switch)
    public void addFocus(View view)
    {

    }

    /**
     * 选择寄件地址
     * @param view
     */
    @OnClick(R.id.rl_sending_location)
    public void currentLocation(View view)
    {

        if (!FastClickUtils.isFastClick())
        {
            // Once a sending address is set, the popup reopens pre-filled with the stored floor,
            // name, phone, coordinates and street; otherwise the sending-address panel opens.
            if (orderListModel.is_sending_loc_planted())
            {//如果寄件地址已设置，就修改寄件地址信息

                showPopMain("请修改寄件地址信息", txt_curr_location_main.getText().toString().trim(),orderListModel.getSending_floor(), orderListModel.getU_se_name(), orderListModel.getSending_phone(), orderListModel.getSending_latlng(), orderListModel.getSending_loc_street());
            }else {
                showSeLayout();
            }
        }

    }

    private void showSeLayout()
    {
        // Marks the sending panel as the current layer, slides it in over the hidden main layout,
        // selects the current-location tab and lists the nearby POI.
        layout_status=1001;
        Animation anim_in= AnimationUtils.loadAnimation(this, R.anim.dialog_enter);
        rl_sending_location.setAnimation(anim_in);
        rl_main.setVisibility(View.GONE);
        rl_sending_location.setVisibility(View.VISIBLE);
        et_input_sending.setHint("您的寄件地址");

        txt_city_senindg_location.setText(str_curr_city);
        rg_history_switch.check(R.id.rb_curr_se);
        checkSeCurLocation(poi_list);
    }

    /**
     * 查找历史地址
     */
    private void checkSeHistoryLocation()
    {
        // The list is cleared first, so repeated calls do not duplicate entries.
        se_history_poi_list.clear();

        List<SendingContentModel> listS=DataSupport.findAll(SendingContentModel.class);
        if (listS!=null)
        {
            if (listS.size()>0)
            {
                // Walks the rows from last to first, so the list shows them in the reverse of the
                // order `findAll` returned them; each row is tagged "history" and its latitude and
                // longitude are wrapped into a `LatLng`.
                for (int i=listS.size()-1;i>=0;i--)
                {
                    LocationContentModel model=new LocationContentModel();
                    model.setStreet(listS.get(i).getStreet());
                    model.setContent(listS.get(i).getContent());
                    model.setFloor(listS.get(i).getFloor());
                    model.setHistory("history");
                    model.setLatLng(new LatLng(listS.get(i).getLat(),listS.get(i).getLng()));
                    model.setPhone(listS.get(i).getPhone());
                    model.setU_name(listS.get(i).getU_name());
                    se_history_poi_list.add(model);
                }
            }
        }
        // History entries reuse the same list and click handling as nearby POI.
        checkSeCurLocation(se_history_poi_list);
    }
    /**
     * 查找寄件地址列表
     */
    private void checkSeCurLocation(final List<LocationContentModel> poi_list_in)
    {

        // A new adapter and click listener are installed on each call, and the listener captures
        // the list that was passed in.
        LocationAdapter adapter=new LocationAdapter(MainActivity.this,poi_list_in);
        lv_location.setAdapter(adapter);
        lv_location.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                if (!FastClickUtils.isFastClick())
                {
                    // Search results take priority over the passed-in list while searching is
                    // active and results exist; `position` then indexes `search_poi_list`.
                    if (is_searching_loc&&search_poi_list!=null&&search_poi_list.size()>0)
                    {//当前在搜索状态，且search_poi_list不为空
                        str_choosen_location=search_poi_list.get(position).getContent();//选择的地址名称
                        str_choosen_street=search_poi_list.get(position).getStreet();//选择的地址街道名
                        LatLng latLng=search_poi_list.get(position).getLatLng();
                        is_searching_loc=false;
                        SeLayoutToPopMain(latLng,search_poi_list,position);

                    }else if (poi_list_in!=null)
                    {//如果当前点击的时候poi_list不为空


                        str_choosen_location=poi_list_in.get(position).getContent();//选择的地址名称
                        str_choosen_street=poi_list_in.get(position).getStreet();//选择的地址街道名
                        LatLng latLng=poi_list_in.get(position).getLatLng();

                        SeLayoutToPopMain(latLng,poi_list_in,position);
                        // After a pick from the passed-in list, the search input is emptied; a
                        // search-result pick leaves it as it is.
                        et_input_sending.setText("");

                    }else {
                        // Reached only when the passed-in list is null and no search results
                        // apply.
                        Toast.makeText(MainActivity.this,"百度地图定位当前位置信息失败,请检查网络或定位功能",Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });
    }
}
