/*
 * Order screen that gathers order options (estimated weight, extra charge and pickup time) through
 * bottom pickers. Each picker writes its choice into the shared orderListModel and then calls
 * setPriceView to redraw the price. The back key walks back through the panel states held in
 * layout_status. At the top level, a second press within two seconds unregisters from the Otto bus
 * and exits. The screen also registers a JPush alias and tags for the logged-in user's city,
 * retries until that works, and clears them when a UserDropLogin event arrives on the bus.
 */
package com.valvanor.BoltDelivery.user.view.activity;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.bigkoo.pickerview.MyOptionsPickerView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.squareup.otto.Subscribe;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.app.bus.EventListener;
import com.valvanor.BoltDelivery.app.bus.MainThreadBus;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.bean.UserDropLogin;
import com.valvanor.BoltDelivery.user.model.OrderListModel;
import com.valvanor.BoltDelivery.user.model.WeightBean;
import com.valvanor.BoltDelivery.user.mvp.contact.UserMainContact;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainActivity extends AppCompatActivity
        implements OnQuickSideBarTouchListener, SensorEventListener, OnGetRoutePlanResultListener,
        OnGetPoiSearchResultListener, BaiduMap.OnMapClickListener, UserMainContact.IUserMainView {

    /**
     * Show the chosen weight, extra charge and order time; the picker callbacks write their labels
     * here.
     */
    @Bind(R.id.txt_weight_commit)
    TextView txt_weight_commit;
    @Bind(R.id.txt_add_price_commit)
    TextView txt_add_price_commit;
    @Bind(R.id.txt_order_time_commit)
    TextView txt_order_time_commit;

    TextView tv_show_option;

    @Bind(R.id.ll_change_role)
    AutoLinearLayout ll_change_role;

    @Bind(R.id.rl_sending_location)
    AutoRelativeLayout rl_sending_location;
    @Bind(R.id.rl_commit_order)
    AutoRelativeLayout rl_commit_order;

    /**
     * Not bound here either; onKeyDown passes it to goodInfoBack in state 1004.
     */
    AutoRelativeLayout rl_good_info;

    @Bind(R.id.ll_city_layout)
    AutoLinearLayout ll_city_layout;

    // 自定义条件选择器
    private MyOptionsPickerView pvCustomOptions;
    /**
     * Shared by the price picker and the time picker; each init method replaces it, so it refers
     * only to the one opened last.
     */
    private OptionsPickerView pvOptions;
    /**
     * The three cascade levels of the time picker: the day labels, then options2Items.get(d) with
     * the hour labels for day d, then options3Items.get(d).get(h) with the minute labels for that
     * hour; the selection callback reads them back by index.
     */
    private ArrayList<String> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;

    /**
     * City name used as a JPush tag; while it is empty, initUserJPushTag only shows a toast.
     */
    private String str_curr_city;

    /**
     * Time in ms of the last back press in state 1000, used for the two-second double-press exit.
     */
    private long first_time;
    /**
     * Which panel is showing: 1000 is the main screen and 1001 to 1006 each map to a panel-closing
     * method in onKeyDown.
     */
    private int layout_status;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back presses act, but the final return true reports every key event as handled, so
        // the system default never runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            switch (layout_status) {
                case 1000:
                    // Example: a press at t stores t; a press at t+1500 ms goes to the exit
                    // branch; a press at t+2500 ms shows the toast again and restarts the window.
                    if (System.currentTimeMillis() - first_time > 2000) {
                        Toast.makeText(this, "再按一次退出", Toast.LENGTH_LONG).show();
                        first_time = System.currentTimeMillis();
                    } else {
                        // Unregisters only when the flag says registered, then clears the flag so
                        // it stays in step with the bus before System.exit ends the process.
                        if (EventListener.getInstance().isRegistered()) {
                            MainThreadBus.getInstance().unregister(this);
                            EventListener.getInstance().setIsRegistered(false);
                            Logger.e("setIsRegistered", "setIsRegistered(true)");
                        }
                        System.exit(0);
                    }
                    break;
                // States 1001 and 1002 both return from rl_sending_location to the main screen.
                case 1001:
                    backToMain(rl_sending_location);
                    break;
                case 1002:
                    backToMain(rl_sending_location);
                    break;
                case 1003:
                    cityChooseBack(ll_city_layout);
                    break;
                case 1004:
                    goodInfoBack(rl_good_info);
                    break;
                case 1005:
                    backToGoodInfo(rl_commit_order);
                    break;
                case 1006:
                    closeRoleChange(ll_change_role);
                    break;
            }

        }
        return true;
    }

    /**
     * The order being built: every picker callback writes into it, and setPriceView reads its
     * price, user price and trans type.
     */
    private OrderListModel orderListModel;

    /**
     * Extra-charge labels "0" to "20" in yuan, rebuilt on each initAddPricePicker call.
     */
    private List<String> price_list;


    /**
     * Weight entries: index 0 is the "<start" entry and index n is start weight plus n.
     */
    private List<WeightBean> weight_list;


    /**
     * 自定义的条件选择器
     * <p>
     * 功能：预估物品重量
     */
    public void initAddWeightPicker() {
        weight_list.clear();
        pvCustomOptions = new MyOptionsPickerView.Builder(this, new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                String tx = weight_list.get(options1).getPickerViewText();
                float con_price = weight_list.get(options1).getContinue_delivery_price();
                txt_weight_commit.setText(tx + " kg");
                // Only the index 0 label begins with "<" and cannot be parsed, so the weight falls
                // back to cp_weight.
                if (tx.contains("<")) {
                    int start_weight = (int) orderListModel.getPrice().getCp_weight();
                    orderListModel.setWeight(start_weight);
                    // The price can only be redrawn when both the price and the user price are
                    // loaded; otherwise a toast asks the user to reload from the home page.
                    if (orderListModel.getPrice() != null && orderListModel.getUserPrice() != null) {
                        setPriceView(orderListModel.getPrice(), orderListModel.getUserPrice(),
                                orderListModel.getTrans_type());
                    } else {
                        Toast.makeText(MainActivity.this, "请返回首页重新加载价格信息", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The other labels are plain integers, for example "7" gives weight 7.
                    orderListModel.setWeight(Integer.parseInt(tx));
                    if (orderListModel.getPrice() != null && orderListModel.getUserPrice() != null) {
                        setPriceView(orderListModel.getPrice(), orderListModel.getUserPrice(),
                                orderListModel.getTrans_type());
                    } else {
                        Toast.makeText(MainActivity.this, "请返回首页重新加载价格信息", Toast.LENGTH_SHORT).show();
                    }
                }
                // The continued-weight fee is shown only for entries after the first.
                if (tv_show_option != null && options1 > 0) {
                    tv_show_option.setText("续重费 " + con_price + "元");
                } else {
                    tv_show_option.setText("续重费 0元");
                }


            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                tv_show_option = (TextView) v.findViewById(R.id.tv_show_option);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // FastClickUtils drops repeated taps; returnData fires onOptionsSelect
                        // before the dialog is dismissed.
                        if (!FastClickUtils.isFastClick()) {
                            pvCustomOptions.returnData();
                            pvCustomOptions.dismiss();
                        }
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!FastClickUtils.isFastClick()) {
                            pvCustomOptions.dismiss();
                        }
                    }
                });
            }
        }).isDialog(false)
                .setOutSideCancelable(false)
                .build();

        // The picker is shown before weight_list is filled; setPicker below supplies the data and
        // resets the selection to the first entry.
        pvCustomOptions.setSelectOptions(0);
        pvCustomOptions.show();


        // getPrice() is used here without a null check, so the price must be loaded before this
        // picker opens.
        int start_weight = (int) orderListModel.getPrice().getCp_weight();

        weight_list.add(new WeightBean(0, "<" + start_weight, 0.0F));


        // Adds 1000 entries labelled start+1 to start+1000.
        for (int i = 0; i < 1000; i++) {

            int cur_weight = (i + 1) + start_weight;
            // Example: cp_weight 5 and cp_each_weight 250 give each_add 2.5; for i=2, cur_weight
            // is 8 and add_mo is 3 × 2.5 = 7.5.
            float each_add = orderListModel.getPrice().getCp_each_weight() / 100.0F;
            float add_mo = (float) (cur_weight - start_weight) * each_add;

            int scale = 2;//保留两位小数
            // 4 is BigDecimal.ROUND_HALF_UP, so for example 3 × 0.333 = 0.999 becomes 1.00; the
            // value is built from a double, so float error carries through.
            int roundingMode = 4;//表示四舍五入
            BigDecimal bd = new BigDecimal((double) add_mo);
            bd = bd.setScale(scale, roundingMode);
            add_mo = bd.floatValue();

            // Stores i as the id, the weight label and the rounded fee.
            weight_list.add(new WeightBean(i, i + 1 + start_weight + "", add_mo));
        }

        pvCustomOptions.setPicker(weight_list);
        pvCustomOptions.setSelectOptions(0);
    }

    /**
     * 自定义的条件选择器
     * <p>
     * 功能：要求加价0,5,10,15,20
     */
    public void initAddPricePicker() {
        price_list.clear();
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                txt_add_price_commit.setText("加价" + price_list.get(options1) + "元");

                // The yuan label is stored times 100, so "15" becomes 1500.
                orderListModel.setAdd_money(Integer.parseInt(price_list.get(options1)) * 100);

                if (orderListModel.getPrice() != null && orderListModel.getUserPrice() != null) {
                    setPriceView(orderListModel.getPrice(), orderListModel.getUserPrice(),
                            orderListModel.getTrans_type());
                } else {
                    Toast.makeText(MainActivity.this, "请返回首页重新加载价格信息", Toast.LENGTH_SHORT).show();
                }
            }
        })
                .setTitleSize(16)
                .setCancelColor(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#ffa239"))
                .setWheelTitleText("加价可以帮助更快速的送单")
                .setWheelTitleSize(18)
                .setWheelTitleColor(Color.BLACK)
                .setTitleText("加价")
                .setContentTextSize(20)
                .setCyclic(false, false, false)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setSelectOptions(0);
        pvOptions.show();


        // The list is filled after the first show; setPicker and the second show display these
        // five values.
        price_list.add("0");
        price_list.add("5");
        price_list.add("10");
        price_list.add("15");
        price_list.add("20");

        pvOptions.setPicker(price_list);
        pvOptions.setSelectOptions(0);
        pvOptions.show();
    }

    /**
     * 自定义的条件选择器
     * <p>
     * 功能：选择下单时间
     */
    public void initTimePicker() {//条件选择器初始化
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();

        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置


                String tx = options1Items.get(options1)
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);

                String timeOfDay = options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);

                HashMap<String, String> hashMap = new HashMap<>();
                // TimePickUtil derives the timestamp, date and appointment_type from the labels,
                // and also receives the commit TextView; the new HashMap above is replaced by its
                // result.
                hashMap = TimePickUtil.getPickerTime(txt_order_time_commit, tx, timeOfDay, options1Items, options1);

                orderListModel.setTimestamp(hashMap.get("timestamp"));
                orderListModel.setDatetime(hashMap.get("date"));
                orderListModel.setAppointment_type(hashMap.get("appointment_type"));
                Logger.e("AP_TYPE", hashMap.get("appointment_type"));

                if (hashMap.get("appointment_type").equals("1")) {
                    Logger.e("op2", options2Items.get(options1).get(option2));
                    // The hour is taken from the label prefix: "14时" has length 3 and gives "14",
                    // while "9时" has length 2 and gives "9".
                    if (options2Items.get(options1).get(option2).length() > 2) {
                        orderListModel.setAppoint_hour(Integer.parseInt(options2Items.get(options1).get(option2).substring(0, 2)));
                    } else {
                        orderListModel.setAppoint_hour(Integer.parseInt(options2Items.get(options1).get(option2).substring(0, 1)));
                    }
                }


                // Unlike the other pickers, this one does not check for null before calling
                // setPriceView.
                setPriceView(orderListModel.getPrice(), orderListModel.getUserPrice(),
                        orderListModel.getTrans_type());

            }
        })
                .setCancelColor(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#ffa239"))
                .setTitleSize(16)
                .setTitleText("选择时间")
                .setContentTextSize(20)
                .setCyclic(false, false, false)
                .setOutSideCancelable(false)
                .build();


        ArrayList<String> options2Items_01 = new ArrayList<>();


        // Uses local time; the hour and minute choose which slots today still offers.
        int hours = Calendar.getInstance().getTime().getHours();
        int minutes = Calendar.getInstance().getTime().getMinutes();

        // After minute 50 the rounded-up ten-minute slot would be 60, so the first hour offered
        // moves on by one; at 23:5x it wraps to 0 and today is dropped, leaving tomorrow and the
        // day after.
        if (minutes > 50) {
            if (hours != 23) {
                hours = hours + 1;
                options1Items.add("今天");
                options1Items.add("明天");
                options1Items.add("后天");
            } else {
                hours = 0;
                options1Items.add("明天");
                options1Items.add("后天");
            }

        } else {
            options1Items.add("今天");
            options1Items.add("明天");
            options1Items.add("后天");
        }

        // "现在" (now) is today's first choice, followed by each hour from hours to 23.
        options2Items_01.add("现在");
        for (int i = hours; i < 24; ++i) {
            options2Items_01.add(i+"时");
        }

        // Tomorrow and the day after always offer all 24 hours.
        ArrayList<String> options2Items_02 = new ArrayList<>();
        for (int i = 0; i < 24; ++i) {
            options2Items_02.add(i+"时");
        }

        ArrayList<String> options2Items_03 = new ArrayList<>();
        for (int i = 0; i < 24; ++i) {
            options2Items_03.add(i+"时");
        }

        options2Items.add(options2Items_01);
        options2Items.add(options2Items_02);
        options2Items.add(options2Items_03);


        ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
        ArrayList<ArrayList<String>> options3Items_02 = new ArrayList<>();
        ArrayList<ArrayList<String>> options3Items_03 = new ArrayList<>();

        //选项1,今天
        ArrayList<String> options3Items_01_1 = new ArrayList<>();
        // A single blank minute list that pairs with "现在".
        ArrayList<String> options3Items_01_li=new ArrayList<>();
        options3Items_01_li.add("");


        // 分钟向上取整到下一个十分钟刻度
        if(minutes%10==0){
            minutes=minutes/10;
        }else {
            minutes=(minutes/10)+1;
            if(minutes==6){
                minutes=0;
            }
        }

        // Minute labels for the first hour offered, for example index 4 gives 40分 and 50分.
        for (int i = minutes; i < 6; ++i) {

                options3Items_01_1.add((i) * 10 + "分");
        }

        options3Items_01.add(options3Items_01_li);
        options3Items_01.add(options3Items_01_1);


        // Full 0 to 50 minute lists for today's remaining hours.
        for (int j = 0; j < 24 - hours; ++j) {
            ArrayList<String> options3Items_01_num = new ArrayList<>();
            for (int i = 0; i < 6; ++i) { //分钟
                options3Items_01_num.add((i) * 10 + "分");
            }

            options3Items_01.add(options3Items_01_num);
        }


        for (int j = 0; j < 24; ++j) {
            ArrayList<String> options3Items_02_num = new ArrayList<>();
            for (int i = 0; i < 6; ++i) { //分钟
                options3Items_02_num.add((i) * 10 + "分");
            }
            options3Items_02.add(options3Items_02_num);
        }


        for (int j = 0; j < 24; ++j) {
            ArrayList<String> options3Items_03_num = new ArrayList<>();
            for (int i = 0; i < 6; ++i) { //分钟
                options3Items_03_num.add((i) * 10 + "分");
            }


            options3Items_03.add(options3Items_03_num);
        }

        // Level-three lists are added in the same day order as options1Items and options2Items.
        options3Items.add(options3Items_01);
        options3Items.add(options3Items_02);
        options3Items.add(options3Items_03);


        //三级联动效果
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        //设置默认选中的三级项目
        pvOptions.setSelectOptions(0, 0, 0);
        pvOptions.show();
    }




    /**
     * 注册极光推送标签／别名
     */
    private void initUserJPushTag() {
        // Only user ids above 1 are registered.
        if (LoginSharePrenceUtil.getUserId() > 1) {
            if (!ABCTextUtils.isTextEmpty(str_curr_city)) {
                final String user_alia;
                Set<String> set = new HashSet<>();
                // Debug builds prefix the alias and each tag with DEBUG_, so user 42 becomes
                // DEBUG_USER_42 instead of USER_42.
                if (MyApplication.isDebug) {
                    user_alia = "DEBUG_USER_" + LoginSharePrenceUtil.getUserId();

                    set.add("DEBUG_用户");
                    set.add("DEBUG_" + str_curr_city);
                } else {
                    user_alia = "USER_" + LoginSharePrenceUtil.getUserId();
                    set.add("用户");
                    set.add(str_curr_city);
                }

                Logger.e("INITALLTAG", "设置用户别名标签前");
                JPushInterface.setAliasAndTags(getApplicationContext(), user_alia, set,
                        new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                // Result code 0 means success; any other code schedules a retry.
                                if (i == 0) {
                                    Logger.e("INITALLTAG", "设置用户别名标签成功");
                                } else {
                                    Logger.e("INITALLTAG", "设置用户别名标签失败");
                                    // 失败后3秒重试
                                    CountDownTimer timer = new CountDownTimer(3000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                        }

                                        @Override
                                        public void onFinish() {
                                            initUserJPushTag();
                                        }
                                    };
                                    timer.start();
                                }
                            }
                        });
                Logger.e("INITALLTAG", "设置用户别名标签后");
            } else {
                Toast.makeText(this, "获取当前城市失败，请重启程序或手动选择城市",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Otto subscriber, called when a UserDropLogin is posted on a bus this activity is registered
     * with.
     */
    @Subscribe
    public void dropLogin(UserDropLogin dropLogin) {
        if ((dropLogin != null || this.isFinishing()) && dropLogin.equals("yes")) {
            // An empty alias and null tags are sent to undo the registration made by
            // initUserJPushTag; the result is only logged.
            JPushInterface.setAliasAndTags(getApplicationContext(),
                    "", null, new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {
                            if (i == 0) {
                                Logger.e("drop_login", "注销消除TAG%ALIA成功");
                            } else {
                                Logger.e("drop_login", "注销消除TAG%ALIA失败");
                            }
                        }
                    });
        }
    }
}
