package com.valvanor.BoltDelivery.user.view.activity;
import android.hardware.SensorEventListener;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.hhl.library.FlowTagLayout;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.bean.City;
import com.valvanor.BoltDelivery.user.bean.CityBean;
import com.valvanor.BoltDelivery.user.bean.CodeBean;
import com.valvanor.BoltDelivery.user.bean.CouponMain;
import com.valvanor.BoltDelivery.user.bean.GoodLabel;
import com.valvanor.BoltDelivery.user.bean.GoodsLabelBean;
import com.valvanor.BoltDelivery.user.bean.PriceBean;
import com.valvanor.BoltDelivery.user.bean.User;
import com.valvanor.BoltDelivery.user.bean.UserBean;
import com.valvanor.BoltDelivery.user.bean.UserMainRiderLocationBean;
import com.valvanor.BoltDelivery.user.model.OrderListModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserMainContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UUserMainPresenter;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;
import com.valvanor.BoltDelivery.user.widget.CouponPop;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.valvanor.BoltDelivery.user.widget.LoginPop;
import com.zhy.autolayout.AutoRelativeLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

public class MainActivity extends AppCompatActivity implements OnQuickSideBarTouchListener,SensorEventListener,OnGetRoutePlanResultListener,
        OnGetPoiSearchResultListener,BaiduMap.OnMapClickListener ,UserMainContact.IUserMainView {

    @Bind(R.id.rl_main)
    AutoRelativeLayout rl_main;

    @Bind(R.id.txt_account_drawer)
    TextView txt_account_drawer;

    @Bind(R.id.txt_coupon)
    TextView txt_coupon;

    @Bind(R.id.txt_normal_price)
    TextView txt_normal_price;

    @Bind(R.id.txt_normal_discut)
    TextView txt_normal_discut;

    @Bind(R.id.txt_respected_price)
    TextView txt_respected_price;

    @Bind(R.id.txt_respected_discut)
    TextView txt_respected_discut;

    FlowTagLayout good_flowtaglayout;

    private ArrayList<City> cities;
    private UUserMainPresenter mainPresenter;
    private LoginPop loginPop;
    private BaiduMap mBaiduMap;
    private String pinCode;
    private int debugCount=0;
    boolean isLoading;
    private BDLocation currLocation;
    private boolean isCitySaved;
    private boolean isCommitOrderLogin;
    private boolean isCouponEnable;
    private boolean disabledCity;
    private LoadingDialog loadingDialog;
    private int layout_status;
    /**
     * 订单数据
     */
    private OrderListModel orderListModel;

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
    }

    @Override
    public void showError(String message) {
        if (loadingDialog!=null){
            loadingDialog.disMiss();
            isLoading=false;
        }
        if (!ABCTextUtils.isTextEmpty(message)){
            Log.e("MAIN_SHOW_E",message);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            if (message.contains("该城市尚未开通")){
                disabledCity=true;
            }
        }
    }

    @Override
    public void initRiderLocation(UserMainRiderLocationBean userMainRiderLocationBean) {
        if (layout_status==1000){
            mBaiduMap.clear();

            String debugMsg=userMainRiderLocationBean.getDebug();
            if (debugMsg!=null&&debugCount<1){
                showDebugDialog(debugMsg);
                debugCount++;
            }
            /**
             * 版本更新
             */
            if (userMainRiderLocationBean.getUpdate()!=null&&userMainRiderLocationBean.getUpdate().getIs()==2){
                if (!ABCTextUtils.isTextEmpty(userMainRiderLocationBean.getUpdate().getAndroid_url())){
                    layout_status=1008;///避免反复重复使用
                    init_update(userMainRiderLocationBean.getUpdate().getAndroid_url());

                }else {
                    Logger.e("NO_URL","bean.getUpdate().getAndroid_url()==NULL");
                    Toast.makeText(this, "更新安装包加载失败,请到应用宝下载安装闪急送",Toast.LENGTH_SHORT).show();
                }
            }
            mainPresenter.initRiderLocation(userMainRiderLocationBean.getMinLat(), userMainRiderLocationBean.getMaxLat(), userMainRiderLocationBean.getMinLng(), userMainRiderLocationBean.getMaxLng(),
                    userMainRiderLocationBean.getNum(), mBaiduMap);
        }

    }

    @Override
    public void initCityInfo(CityBean cityBean) {
        ArrayList<City> cities = cityBean.getCity();

        //按照首字母进行排序
        Collections.sort(cities, new Comparator<City>() {
            @Override
            public int compare(City o1, City o2) {
                return o1.getC_first_abbreviate().compareTo(o2.getC_first_abbreviate());
            }
        });
          mainPresenter.saveCityInfo(cities);
          isCitySaved=true;
          initCityPicker();///初始化城市选择器
    }

    @Override
    public void initGoodInfo(GoodsLabelBean goodsLabelBean) {
        if (goodsLabelBean.getGoods_label() != null&&goodsLabelBean.getGoods_label().size()>0) {///商品标签
            good_flowtaglayout.setVisibility(View.VISIBLE);
            List<String> label_list=new ArrayList<String>();
            List<GoodLabel> labels=new ArrayList<GoodLabel>();
            labels=goodsLabelBean.getGoods_label();///SIZE>0
            for (int i=0;i<labels.size();i++){
                label_list.add(labels.get(i).getL_name());
            }
            showTag();
            initGoodData(label_list);
        }else{
            good_flowtaglayout.setVisibility(View.GONE);
        }
    }

    private void setPriceView(PriceBean.Price price,PriceBean.User userPrice,int type){
        float normalPrice;
        float mi_money=0;

        float start_price=0;
        /**
         * 只有及时有正常订单价格
         */
        if (type==0){

            Logger.e("setPriceView","is not time");
        }else {
            if (type==1){
                start_price=(float)price.getCp_standard_money()/100;
            }else if (type==2){
                start_price=(float)price.getCp_valuable_money()/100;
            }
            /**
             * 分为距离>价格距离； 重量>重量距离
             */
            float dis= (float) orderListModel.getDistance();//原始距离
            int cns_dis=(int)dis;
            if (dis>cns_dis){
                cns_dis++;
                dis=cns_dis;
                orderListModel.setDistance(dis);

            }
            if (dis<=price.getCp_distance()){
                if (orderListModel.getWeight()<=(int)price.getCp_weight()){//重量也在范围内
                    normalPrice=start_price;
                }else {//超出 重量范围
                    int over_weight=orderListModel.getWeight()-(int)price.getCp_weight();
                    normalPrice=start_price+((float)over_weight*price.getCp_each_weight())/100;
                }
                Logger.e("systemHour","测试当前下单小时数是"+orderListModel.getAppoint_hour());
                if (ABCTextUtils.isTextEmpty(orderListModel.getAppointment_type())||orderListModel.getAppointment_type().equals("2")){///及时单
                    int systemHour= TimePickUtil.getSystemHour();
                    /**
                     * 加价时间（服务时间）,只是夜间时间
                     */
                    if (price.getCp_night_start_time()<=systemHour||systemHour <price.getCp_night_end_time()){
                        normalPrice+=(float)price.getNight()/100;
                        Logger.e("lll","夜间加价");
                    }
                    if (ABCTextUtils.isTextEmpty(orderListModel.getTimestamp())){
                        orderListModel.setTimestamp(TimePickUtil.getSystemTimeStamp());///添满天气
                        if (price.getCp_weather_start_time()<=Long.parseLong(orderListModel.getTimestamp())&&Long.parseLong(orderListModel.getTimestamp())<price.getCp_weather_end_time()){
                            normalPrice+=(float)price.getWeather()/100;
                        }
                    }else {///有天气信息

                        if (price.getCp_weather_start_time()<=Long.parseLong(orderListModel.getTimestamp())&&Long.parseLong(orderListModel.getTimestamp())<price.getCp_weather_end_time()){
                            normalPrice+=(float)price.getWeather()/100;
                        }
                    }

                }else {///预约
                    /**
                     * 加价时间（服务时间）,只是夜间时间
                     */
                    if (price.getCp_night_start_time()<=orderListModel.getAppoint_hour()||orderListModel.getAppoint_hour() <price.getCp_night_end_time()){
                        normalPrice+=(float)price.getNight()/100;
                        Logger.e("lll","夜间加价");
                    }
                    if (price.getCp_weather_start_time()<=Long.parseLong(orderListModel.getTimestamp())&&Long.parseLong(orderListModel.getTimestamp())<price.getCp_weather_end_time()){
                        normalPrice+=(float)price.getWeather()/100;
                    }

                }
            }else {//超出普通距离范围 dis>价格距离
                float over_distance=dis-price.getCp_distance();///超出距离
                BigDecimal bg = new BigDecimal(over_distance);
                float distance=  bg.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
                if (orderListModel.getWeight()<=(int)price.getCp_weight()){//重量也在范围内
                    normalPrice=start_price+((float)distance*price.getCp_each_distance())/100;
                }else {//超出 重量范围
                    int over_weight=orderListModel.getWeight()-(int)price.getCp_weight();
                    normalPrice=start_price+((float)over_weight*price.getCp_each_weight())/100+((float)distance*price.getCp_each_distance())/100;
                }
                Logger.e("systemHour","测试当前下单小时数是"+orderListModel.getAppoint_hour());
                if (ABCTextUtils.isTextEmpty(orderListModel.getAppointment_type())||orderListModel.getAppointment_type().equals("2")){///及时单
                    int systemHour= TimePickUtil.getSystemHour();
                    /**
                     * 加价时间（服务时间）,只是夜间时间
                     */
                    if (price.getCp_night_start_time()<=systemHour||systemHour <price.getCp_night_end_time()){
                        normalPrice+=(float)price.getNight()/100;
                        Logger.e("lll","夜间加价");
                    }
                    if (ABCTextUtils.isTextEmpty(orderListModel.getTimestamp())){
                        orderListModel.setTimestamp(TimePickUtil.getSystemTimeStamp());///添满天气
                        if (price.getCp_weather_start_time()<=Long.parseLong(orderListModel.getTimestamp())&&Long.parseLong(orderListModel.getTimestamp())<price.getCp_weather_end_time()){
                            normalPrice+=(float)price.getWeather()/100;
                        }
                    }else {///有天气信息

                        if (price.getCp_weather_start_time()<=Long.parseLong(orderListModel.getTimestamp())&&Long.parseLong(orderListModel.getTimestamp())<price.getCp_weather_end_time()){
                            normalPrice+=(float)price.getWeather()/100;
                        }
                    }

                }else {///预约
                    /**
                     * 加价时间（服务时间）,只是夜间时间
                     */
                    if (price.getCp_night_start_time()<=orderListModel.getAppoint_hour()||orderListModel.getAppoint_hour() <price.getCp_night_end_time()){
                        normalPrice+=(float)price.getNight()/100;
                        Logger.e("lll","夜间加价");
                    }
                    if (price.getCp_weather_start_time()<=Long.parseLong(orderListModel.getTimestamp())&&Long.parseLong(orderListModel.getTimestamp())<price.getCp_weather_end_time()){
                        normalPrice+=(float)price.getWeather()/100;
                    }

                }
            }
            /**
             * 小费
             */
            if (orderListModel.getAdd_money()>0){
                normalPrice+=(float)(orderListModel.getAdd_money()/100);
            }

            Logger.e("UL_TYPE",userPrice.getUl_type()+"++++++++++++++++++++++++++++++++++++++++++++++++++++++");
            if (LoginSharePrenceUtil.getUserId()>0){
                if (!ABCTextUtils.isTextEmpty(userPrice.getUl_type())){
                    if (userPrice.getUl_type().equals("1")){//折扣
                        Log.e("Ul_discount()","打折"+userPrice.getUl_discount());
                        mi_money=normalPrice-(userPrice.getUl_discount()*normalPrice)/100;
                        BigDecimal bg = new BigDecimal(mi_money);
                        mi_money=  bg.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
                        Log.e("Ul_discount()","打折优惠"+mi_money);

                        normalPrice=normalPrice-mi_money;///计算优惠后 金额
                    } else if (userPrice.getUl_type().equals("2")){//满减
                        mi_money=(float)userPrice.getUl_decrease()/100;
                        if (normalPrice>mi_money){//条件为normalPrice，理应为裸价格
                            normalPrice=normalPrice-mi_money;
                        }else{
                            normalPrice=0;
                        }
                    }else if (userPrice.getUl_type().equals("0")) {//没有优惠
                        mi_money =  0;
                    }
                }
            }
            orderListModel.setNormal_price(normalPrice);
            if (LoginSharePrenceUtil.getUserId()>0){
                if (!ABCTextUtils.isTextEmpty(orderListModel.getCoupon_type())){///优惠券
                if (orderListModel.getCoupon_type().equals("1")) { ///免单券>≥0
                    if (!ABCTextUtils.isTextEmpty(orderListModel.getUc_id()+"")) {
                        float c_money = orderListModel.getCoupon_money();
                        Logger.e("COUPON_MO", "c_money================" + c_money);
                        if (normalPrice >= c_money) {
                            normalPrice = normalPrice - c_money;
                        } else {
                            normalPrice = 0;
                        }
                        mi_money += c_money;
                    isCouponEnable=true;
                        txt_coupon.setText("优惠券(" + c_money + "元)");
                        Logger.e("COUPON_MO", "mi_money+c_money================" + mi_money);
                    }
                } else {//满减
                    if (normalPrice >= orderListModel.getOver_money()) {
                        float c_money = orderListModel.getCoupon_money();
                        if (normalPrice >= c_money) {
                            normalPrice = normalPrice - c_money;
                        } else {
                            normalPrice = 0;
                        }
                        isCouponEnable=true;
                        mi_money += c_money;
                        txt_coupon.setText("优惠券(" + c_money + "元)");
                    } else {
                        isCouponEnable=false;
                        Toast.makeText(this, "未达到满减金额，无法使用优惠券", Toast.LENGTH_SHORT).show();
                        txt_coupon.setText("优惠券");
                    }
                }
            }else {
                isCouponEnable=false;
                }
        }else {
                isCouponEnable=false;
            }

            Logger.e("COUPON_MO","优惠券价格是+-+-+-+-"+mi_money);
            if (normalPrice==0){
                normalPrice=0.1f;
            }

            BigDecimal bg = new BigDecimal(normalPrice);
            normalPrice=  bg.setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();
            if (type==1){
                txt_normal_price.setText(normalPrice + "元");
                orderListModel.setOrder_price(""+normalPrice);
                if (mi_money>0){
                    txt_normal_discut.setText("优惠" + mi_money + "元");
                }else {
                    txt_normal_discut.setText("暂无优惠");
                }
                txt_respected_price.setText("点击查看价格");
                txt_respected_discut.setText("暂无优惠");
            } else {
                txt_respected_price.setText(normalPrice + "元");
                orderListModel.setOrder_price(""+normalPrice);
                if (mi_money>0){
                    txt_respected_discut.setText("优惠" + mi_money + "元");
                }else {
                    txt_respected_discut.setText("暂无优惠");
                }
                txt_normal_price.setText("点击查看价格");
                txt_normal_discut.setText("暂无优惠");

            }
        }
    }
    @Override
    public void initPriceInfo(PriceBean priceBean) {
        if (priceBean.getPrice()==null||priceBean.getPrice().getCp_status()==1){///没开通
            disabledCity=true;
            Toast.makeText(this, "您所选的城市暂未开通，请重新选择", Toast.LENGTH_LONG).show();

        }else {
            orderListModel.setPrice(priceBean.getPrice());
            orderListModel.setUserPrice(priceBean.getUser());
            PriceBean.Price price=priceBean.getPrice();
            PriceBean.User userPrice=priceBean.getUser();
            setPriceView(price,userPrice,orderListModel.getTrans_type());
        }
        isLoading=false;
        loadingDialog.disMiss();
    }

    @Override
    public void initCodeInfo(CodeBean codeBean) {
        Toast.makeText(this, "验证码发送成功", Toast.LENGTH_SHORT).show();
        pinCode=codeBean.getCode();
        if (loginPop!=null){
            loginPop.init_count();
        }
        isLoading=false;
        loadingDialog.disMiss();
    }

    @Override
    public void OnloginSuccess(UserBean userBean) {
        isLoading=false;
        loadingDialog.disMiss();
        if (userBean!=null){
            Logger.e("ONLOGINSUCCESS",userBean.toString());
            Toast.makeText(this, "登录成功 ！", Toast.LENGTH_SHORT).show();
            User user=userBean.getUser();
            txt_account_drawer.setText(userBean.getUser().getU_phone());
            LoginSharePrenceUtil.saveLoginUserInfo(user);
            LoginSharePrenceUtil.saveUserId(Integer.parseInt(user.getU_id()));
            SharepreferenceUtil.saveUserRole(1);
            SharepreferenceUtil.saveRole(10); //保存用户登录角色 userRole
            SharepreferenceUtil.saveUserSECRETE(this, user.getU_secret());
            LoginSharePrenceUtil.saveUserAlia(user.getU_nick_name());
            LoginSharePrenceUtil.saveUserPhone(user.getU_phone());
            initUserJPushTag();
            ArrayList<CouponMain> coupons=new ArrayList<CouponMain>();
            /**
             * 城市优惠券
             */
            if (userBean.getCity_coupon()!=null&&userBean.getCity_coupon().size()>0){
                for (int i=0;i<userBean.getCity_coupon().size();i++){
                    CouponMain coupon=new CouponMain(userBean.getCity_coupon().get(i).getCt_start_time(),userBean.getCity_coupon().get(i).getCt_id(),userBean.getCity_coupon().get(i).getCt_end_time(),
                            userBean.getCity_coupon().get(i).getCt_money(),null);
                    coupons.add(coupon);
                }

            }
            if (userBean.getRegister_coupons()!=null&&userBean.getRegister_coupons().size()>0){
                for (int i=0;i<userBean.getRegister_coupons().size();i++){
                    CouponMain couponR=new CouponMain(userBean.getCity_coupon().get(i).getCt_start_time(),userBean.getCity_coupon().get(i).getCt_id(),userBean.getCity_coupon().get(i).getCt_end_time(),
                            userBean.getCity_coupon().get(i).getCt_money(),null);

                    coupons.add(couponR);
                }
            }
            if (coupons.size()>0){
                CouponPop couponPop=new CouponPop(MainActivity.this,rl_main,coupons);
                couponPop.show_pop();
            }
        }

        if (isCommitOrderLogin){
            TreeMap<String,String> treeMap=new TreeMap<String,String>();
            treeMap.put("u_id",userBean.getUser().getU_id());
            treeMap.put("c_id",userBean.getUser().getC_id());
            mainPresenter.getCityPrice(treeMap);
        }
        loginPop.dismiss_pop();
        if (layout_status==1000){
            navigateTo(currLocation);
        }

    }

}
