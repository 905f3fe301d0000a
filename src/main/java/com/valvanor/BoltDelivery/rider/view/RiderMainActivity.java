/*
 * Rider home screen that binds a location service and lets that service's handler messages drive
 * the rest: the first message loads the rider's status and orders, and every message uploads the
 * current position. Server calls go through RiderMainPresenter as sorted, signed parameter maps.
 * Results come back through the RiderMainView callbacks, which flip the local receiving, immediate
 * and appointment flags, recolour the buttons and rewrite the push tags. An otto bus delivers push
 * orders, logout and location-refresh events, and two flags that must agree keep it registered
 * only once. Overlay permission is checked and requested per ROM, and a downloaded update package
 * is installed only when its signatures match the installed app.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.NotificationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.app.bus.EventListener;
import com.valvanor.BoltDelivery.app.bus.MainThreadBus;
import com.valvanor.BoltDelivery.app.bus.RefreshLocationEvent;
import com.valvanor.BoltDelivery.app.constants.IoConstants;
import com.valvanor.BoltDelivery.rider.adapter.RiderMainAdaper;
import com.valvanor.BoltDelivery.rider.bean.EditAppointmentOrderResultInfo;
import com.valvanor.BoltDelivery.rider.bean.EditImmediatelyOrderResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderDropLoginBean;
import com.valvanor.BoltDelivery.rider.bean.RiderEditGrabStatus;
import com.valvanor.BoltDelivery.rider.bean.RiderIndexBean;
import com.valvanor.BoltDelivery.rider.bean.RiderOrderDetailsBean;
import com.valvanor.BoltDelivery.rider.bean.RiderPushBean;
import com.valvanor.BoltDelivery.rider.bean.RiderStatusBean;
import com.valvanor.BoltDelivery.rider.bean.UpdatePosionResultInfo;
import com.valvanor.BoltDelivery.rider.model.RiderPushSetBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderMainContact;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RiderMainPresenter;
import com.valvanor.BoltDelivery.rider.service.SendingRiderLocationService;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.DropRiderLoginUtil;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.rider.utils.MediaManager;
import com.valvanor.BoltDelivery.rider.utils.RiderSignUtil;
import com.valvanor.BoltDelivery.rider.utils.WindowUtils;
import com.valvanor.BoltDelivery.rider.utils.rom.HuaweiUtils;
import com.valvanor.BoltDelivery.rider.utils.rom.MeizuUtils;
import com.valvanor.BoltDelivery.rider.utils.rom.MiuiUtils;
import com.valvanor.BoltDelivery.rider.utils.rom.QikuUtils;
import com.valvanor.BoltDelivery.rider.utils.rom.RomUtils;
import com.valvanor.BoltDelivery.rider.widget.DropRiderPop;
import com.valvanor.BoltDelivery.user.bean.City;
import com.valvanor.BoltDelivery.user.net.download.DownloadAPI;
import com.valvanor.BoltDelivery.user.net.download.DownloadProgressListener;
import com.valvanor.BoltDelivery.user.utils.ACache;
import com.valvanor.BoltDelivery.user.utils.CallPhoneUtil;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.FolderManager;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;
import com.valvanor.BoltDelivery.user.utils.SystemUtil;
import com.valvanor.BoltDelivery.user.view.activity.BaseActivity;
import com.valvanor.BoltDelivery.user.view.activity.MainActivity;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 骑手端主界面
 */
public class RiderMainActivity extends BaseActivity implements OnQuickSideBarTouchListener,
        OnGetPoiSearchResultListener, RiderMainContact.RiderMainView {
    /**
     * Set in onServiceConnected and null until the location service connects, so the handler, the
     * refresh button and the push-tag code read city and coordinates from it only after that
     * point.
     */
    private SendingRiderLocationService.MyBinder binder;
    /**
     * Master receive-orders switch; its listener in initView sends accept=1 or accept=2, and
     * callbacks set it back to match isReceiving.
     */
    @Bind(R.id.sw)
    Switch sw;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @Bind(R.id.txt_get_money)
    TextView txt_get_money;
    @Bind(R.id.txt_location)
    TextView txt_location;
    @Bind(R.id.ll_appoint)
    AutoLinearLayout ll_appoint;
    @Bind(R.id.lv_rider_main)
    ListView lv_rider_main;
    @Bind(R.id.txt_account_drawer)
    TextView txt_account_drawer;
    @Bind(R.id.button_curr)
    Button btn_curr;
    @Bind(R.id.btn_appointment)     //预约
    Button btn_appointment;
    /**
     * Coordinates are kept as the strings the service reports and are passed unchanged to the
     * waiting-order list and the order popup.
     */
    private String lat;     //纬度
    private String lng;     //经度
    /**
     * City id recomputed from the service's city name on every location message through
     * presenter.getCityId, then sent with each position upload.
     */
    private String c_id;
    /**
     * Local mirrors of the server's immediate and appointment settings. The edit endpoints are
     * called without a target value and each success callback flips the matching flag, so these
     * must stay in step with the server or a tap will toggle the wrong way.
     */
    private boolean isCurr; //是否接受实时单
    private boolean isAppointment;  //是否接受预约单
    @Bind(R.id.txt_complete_order_count)
    TextView txt_complete_order_count;
    @Bind(R.id.ll_call_customer_service)
    AutoLinearLayout ll_call_customer_service;
    @Bind(R.id.ll_change_role)
    AutoLinearLayout change_role_layout;
    @Bind(R.id.ll_city_layout)
    AutoLinearLayout ll_city_layout;
    /**
     * True while a request started here is pending; every click handler returns early while it is
     * set, and each result callback or showError clears it and dismisses loadingDialog.
     */
    private boolean isLoading;
    private LoadingDialog loadingDialog;
    @Bind(R.id.ll_curr)
    AutoLinearLayout ll_curr;
    @Bind(R.id.ll_close)
    AutoLinearLayout ll_close;
    @Bind(R.id.current_city_tv)
    TextView current_city_tv;
    /**
     * Target of the notification tap, chosen from the first key of a push's extra JSON; it keeps
     * its previous value when that key matches none of the known ones.
     */
    private Intent intent;
    /**
     * Created in onResume and used by setOrderPop; the builder is reused across pushes, so a
     * content intent set by an earlier push stays on it when a later push has no extra.
     */
    NotificationManager mNotificationManager;   //通知管理器
    NotificationCompat.Builder mBuilder; //通知构建器
    /**
     * Rider status from the previous index load; when a later load reports a different status,
     * isFirstIn is set again so the receiving flags are re-read from the server.
     */
    private String firstInStatus;
    private String city;
    private PopupWindow popupWindow;
    /**
     * Set by pushSetResult when the bus reports a push setting result of "success".
     */
    private boolean isPushSet;
    @Bind(R.id.btn_refresh_location)
    Button btn_refresh_location;
    /**
     * While true, initRiderMainInfo takes the receiving, immediate and appointment flags from the
     * server response; it is cleared at the end of every load so later reloads keep the local
     * flags.
     */
    private boolean isFirstIn = true;
    @Bind(R.id.ll_root)
    AutoLinearLayout ll_root;
    @Bind(R.id.ll_tool_certification)
    AutoLinearLayout ll_tool_certification;
    @Bind(R.id.txt_get_order_list)
    TextView txt_get_order_list;
    @Bind(R.id.txt_drawer_menu)
    TextView txt_drawer_menu;
    @Bind(R.id.quickSideBarTipsView)
    QuickSideBarTipsView quickSideBarTipsView;
    @Bind(R.id.quickSideBarView)
    QuickSideBarView quickSideBarView;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.txt_title_city)
    TextView txt_city;
    private LayoutInflater inflater;
    private RiderMainPresenter presenter;
    private boolean isServiceBind;
    private Dialog dialog;
    /**
     * Pre-incremented for every notify call, so each push gets a new notification id instead of
     * replacing the previous notification.
     */
    private int notifyId;
    private AlertDialog.Builder builder;
    private AlertDialog myDialog;
    private String locationName;
    /**
     * Time of the last back press that showed the exit hint; it starts at zero, so the first press
     * always shows the hint.
     */
    private long first_time;
    //悬浮窗请求码
    private final int OVERLAY_PERMISSION_REQ_CODE = 1050;
    //定位和极光推送请求码
    private final int REFRESH_LOCATION_AND_PUSH = 1060;
    /**
     * Whether the rider is accepting orders; it is set from the server on a first load, flipped by
     * onEditGrabStatusSuccess, and forced false for banned or disabled accounts.
     */
    private boolean isReceiving;
    /**
     * Replaced by getCitys with the cached city list when the cache parses to a non-null list.
     */
    private ArrayList<City> citys = new ArrayList<>();
    private DropRiderPop pop;
    /**
     * Number handed to CallPhoneUtil when the customer-service popup is confirmed.
     */
    private final String CUSTOM_PHONE_NUM = "4000000000";
    private CallPhoneUtil phoneUtil;
    private AudioManager audioMgr = null; // Audio管理器
    private int maxVolume, curVolume;     // 当前音量
    /**
     * Request code used when opening the certification screen with startActivityForResult.
     */
    private int RESPONSE_CODE = 1001;     // 请求码
    private int sequence;
    /**
     * True for status "9" or "10"; while set, the edit callbacks skip adding the accepting push
     * tags.
     */
    private boolean isBan;                // 骑手账号是否被封禁或停用
    /**
     * Only the first handler message sets the city title, asks for overlay permission and loads
     * the index; it is cleared right after.
     */
    private boolean isInitFirstCity = true;         // 初始化城市
    /**
     * Set once the service reports non-null latitude and longitude; the waiting-order list and the
     * refresh button refuse to open until then.
     */
    private boolean isLocReady = false;             // 初始化用户所在位置
    /**
     * Set by the five-second timer started in onResume; showChangeRole refuses to open the role
     * switch before that.
     */
    private boolean isReadyToUser = false;
    /**
     * Time of the last grab, immediate or appointment edit response; zero until the first one,
     * which disables the three-second throttle on the mode controls.
     */
    private long orderTypeChangeTime = 0;  //抢单状态切换记录请求时间

    /**
     * 日志TAG
     */
    String TAG = "RiderMain";

    /**
     * Empty handler: giving this view a click listener makes it consume taps, so taps on it do not
     * reach the views beneath.
     */
    @OnClick(R.id.ll_drawer_point)
    public void drawerPoint(View view) {
    }

    /**
     * 邀请新人点击事件
     *
     * @param view
     */
    @OnClick(R.id.ll_invite_rider)
    public void inviteRider(View view) {
        // isLoading blocks taps while a request is pending and FastClickUtils drops repeated taps;
        // the same pair wraps every click handler below.
        if (!isLoading) {
            if (!FastClickUtils.isFastClick()) {
                drawer_layout.closeDrawers();
                Intent intent = new Intent(this, RiderInviteRiderActivity.class);
                startActivity(intent);
            }
        }
    }


    @OnClick(R.id.ll_city_layout_point)
    public void cityoutpoint(View view) {
    }

    @OnClick(R.id.ll_change_role_conentlayout)
    public void changerolepoint(View view) {
    }

    @OnClick(R.id.ll_city_layout)
    public void showCityView(View view) {

    }

    /**
     * 点击切换角色
     *
     * @param view
     */
    @OnClick(R.id.ll_change_user)
    public void showChangeRole(View view) {
        if (!isLoading) {
            if (!FastClickUtils.isFastClick()) {
                // Role switching stays locked until isReadyToUser is set five seconds after
                // onResume.
                if(!isReadyToUser){
                    Toast.makeText(this,"您切换用户端或骑手端过于频繁，请稍等几秒后重试",Toast.LENGTH_SHORT).show();
                }else {
                    drawer_layout.closeDrawers();
                    // Only shows the confirmation layer; tv_commit performs the switch in
                    // changeUser and the two cancel handlers hide the layer again.
                    change_role_layout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @OnClick(R.id.tv_commit)
    public void changeUser(View view) {
        if (!isLoading) {
            if (!FastClickUtils.isFastClick()) {
                // Push alias and tags are cleared and role 10 is saved before leaving, so the
                // rider no longer receives order pushes once the other side starts.
                presenter.clearJPushAliaTag(getApplicationContext());
                SharepreferenceUtil.saveRole(10);
                //停止总线注册
                if (EventListener.getInstance().isRegistered() && presenter.isBusResisted()) {
                    presenter.setBusResisted(false);
                    MainThreadBus.getInstance().unregister(this);
                    EventListener.getInstance().setIsRegistered(false);
                    Log.e("otto", "setIsRegistered(false)");
                }
                //解绑定位服务
                if (connection != null && binder != null) {
                    unbindService(connection);
                    handler = null;
                }
                // MainActivity is started two seconds later, after the unregister and unbind calls
                // above.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(RiderMainActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                }, 2000);
                // finish() is posted to run two seconds later and closes this screen without
                // blocking the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();

                    }
                }, 2000);
            }
        }
    }

    /**
     * 骑手切换角色取消
     *
     * @param view
     */
    @OnClick(R.id.tv_rider_cancel)
    public void changeRider(View view) {
        if (!isLoading) {
            if (!FastClickUtils.isFastClick()) {
                change_role_layout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 点击切换角色取消
     *
     * @param view
     */
    @OnClick(R.id.tv_commit_cancel)
    public void closeRole(View view) {
        if (!isLoading) {
            if (!FastClickUtils.isFastClick()) {
                change_role_layout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnClick(R.id.ll_city_layout_out)
    public void showWM(View view) {
        if (!isLoading) {
            if (!FastClickUtils.isFastClick()) {
                Intent intent = new Intent(this, RiderMSGActivity.class);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.ll_my_order_list)
    public void myOrderListClick(View view) {
        if (!isLoading) {
            if (!FastClickUtils.isFastClick()) {
                drawer_layout.closeDrawers();
                Intent intent = new Intent(this, RiderMyOrderListActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 展示左侧侧边抽屉
     *
     * @param view
     */
    @OnClick(R.id.ll_show_drawer)
    public void showRiderDrawer(View view) {
        if (!isLoading) {
            if (!FastClickUtils.isFastClick()) {
                drawer_layout.openDrawer(GravityCompat.START);
            }
        }
    }

    @OnClick(R.id.ll_call_customer_service)
    public void callCustomer(View view) {
        if (!isLoading) {
            if (!FastClickUtils.isFastClick()) {
                showCustomerPhonePop(view);
            }
        }
    }

    /**
     * 去骑手个人信息设置
     *
     * @param view
     */
    @OnClick(R.id.ll_rider_info)
    public void goRiderInfoActivity(View view) {
        if (!isLoading) {
            if (!FastClickUtils.isFastClick()) {
                drawer_layout.closeDrawers();
                Intent intent = new Intent(this, RiderInfoActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 我的钱包
     *
     * @param view
     */
    @OnClick(R.id.ll_rider_share_order)
    public void myWalletClick(View view) {
        if (!isLoading) {
            if (!FastClickUtils.isFastClick()) {
                drawer_layout.closeDrawers();
                Intent intent = new Intent(this, RiderMyWalletActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 去设置界面
     *
     * @param view
     */
    @OnClick(R.id.ll_rider_setting)
    public void settingActivity(View view) {
        if (!isLoading) {
            if (!FastClickUtils.isFastClick()) {
                drawer_layout.closeDrawers();
                Intent intent = new Intent(this, RiderSettingActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 个人认证
     *
     * @param view
     */
    @OnClick(R.id.ll_tool_certification)
    public void toolCertification(View view) {
        if (!isLoading) {
            if (!FastClickUtils.isFastClick()) {
                drawer_layout.closeDrawers();
                Intent intent = new Intent(this, RiderToolCertificationActivity.class);
                // Opened for a result with RESPONSE_CODE.
                startActivityForResult(intent, RESPONSE_CODE);
            }
        }
    }

    /**
     * 外卖等待抢单
     *
     * @param view
     */
    @OnClick(R.id.ll_waiting_order_list)
    public void goOrderListActivity(View view) {
        if (!isLoading) {
            if (!FastClickUtils.isFastClick()) {
                // Coordinates and city id are passed to the list only after the first location
                // fix; before that only a hint is shown.
                if (isLocReady) {
                    Intent intent = new Intent(this, RiderWaitingOrderListActivity.class);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lng", lng);
                    intent.putExtra("c_id", c_id);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "稍等一下，正在加载位置信息", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /** 刷新定位
     *
     * @param view
     */
    @OnClick(R.id.btn_refresh_location)
    public void refreshLocation(View view) {
        if (!isLoading) {
            if (!FastClickUtils.isFastClick()) {
                // All four conditions mean a fix exists and the service is still bound, so
                // binder.getCity() below cannot hit a null binder.
                if (isLocReady && connection != null && binder != null && isServiceBind) {
                    // The bus is registered first so the RefreshLocationEvent posted after a
                    // manual relocation reaches onMyEvent.
                    if (!EventListener.getInstance().isRegistered() && !presenter.isBusResisted()) {
                        //注册otto
                        MainThreadBus.getInstance().register(this);
                        EventListener.getInstance().setIsRegistered(true);
                        presenter.setBusResisted(true);
                        Logger.e("setIsRegistered", "setIsRegistered(true)");
                    }
                    Intent intent = new Intent(this, RiderRefreshLocationActivity.class);
                    // The refresh screen needs a location name; without one it is not opened.
                    if (locationName != null && !ABCTextUtils.isTextEmpty(locationName)) {
                        intent.putExtra("c_id", c_id);
                        intent.putExtra("loc", locationName);
                        intent.putExtra("isReceiving", isReceiving);
                        intent.putExtra("cityName",binder.getCity());
                        intent.putExtra("curr", isCurr);
                        intent.putExtra("appoint", isAppointment);
                        // Uses REFRESH_LOCATION_AND_PUSH, whose result handler clears isFirstIn so
                        // the next index load does not overwrite the local switch states.
                        startActivityForResult(intent, REFRESH_LOCATION_AND_PUSH);
                    } else {
                        Toast.makeText(this, "正在定位中,请稍后再尝试更新定位", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "稍等一下，正在加载位置信息", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * 邀请商家
     *
     * @param view
     */
    @OnClick(R.id.ll_rider_extract)
    public void inviteShop(View view) {
        if (!isLoading) {
            if (!FastClickUtils.isFastClick()) {
                drawer_layout.closeDrawers();
                Intent intent = new Intent(this, RiderInviteShopActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_rider_main;
    }

    /**
     * 点击切换预约单
     *
     * @param view
     */
    @OnClick(R.id.btn_appointment)
    public void appointClick(View view) {
        if (!isLoading) {
            if (!FastClickUtils.isFastClick()) {

                // Throttle shared with currClick and the switch: with the last edit response at
                // 10,000 ms, a tap at 12,500 ms (2,500 ms later) is refused, and a tap at 13,100
                // ms passes.
                Date dt = new Date();
                long time = dt.getTime();
                if(orderTypeChangeTime !=0 && time-orderTypeChangeTime<3000L){
                    Toast.makeText(this,"您切换抢单模式太过频繁，请稍等几秒再试",Toast.LENGTH_SHORT).show();
                }else{
                    // Nothing happens unless receiving. Turning appointment off while immediate is
                    // on only toggles appointment; if appointment is the only mode on, the rider
                    // stops receiving entirely instead of being left with no order type. When
                    // appointment is off, the tap toggles it on.
                    if (isReceiving) {
                        if (isAppointment) {
                            if (isCurr) {
                                riderEditAppointmentOrder();
                            } else {
                                editStopOrder();
                            }
                        } else {
                            riderEditAppointmentOrder();
                        }
                    }
                }
            }
        }
    }

    /**
     * 点击切换实时单
     *
     * @param view
     */
    @OnClick(R.id.btn_curr)
    public void currClick(View view) {
        if (!isLoading) {
            if (!FastClickUtils.isFastClick()) {
                Date dt = new Date();
                long time = dt.getTime();
                if(orderTypeChangeTime !=0 && time-orderTypeChangeTime<3000L){
                    Toast.makeText(this,"您切换抢单模式太过频繁，请稍等几秒再试",Toast.LENGTH_SHORT).show();
                }else {
                    if (isReceiving) {
                        // Mirror of appointClick: immediate orders are toggled, except that
                        // turning off the last remaining mode stops receiving.
                        if (isCurr) {
                            if (isAppointment) {
                                riderEditImmediatelyOrder();
                            } else {
                                editStopOrder();
                            }
                        } else {
                            riderEditImmediatelyOrder();
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the tapped city item's text into the title and hides the city layout.
     */
    private View.OnClickListener Citylistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_city_item:
                    TextView textView = (TextView) v.findViewById(R.id.tv_city_item);
                    ll_city_layout.setVisibility(View.GONE);
                    txt_city.setText(textView.getText().toString());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 定位服务回调：首次拿到城市时加载主页信息，之后每次上传当前位置
     */
    private Handler handler = new Handler() {
        // Receives the messages the location service posts to its static handler, which location()
        // sets; binder may still be null on an early message, so the whole body is skipped until
        // the connection arrives.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (binder != null) {
                // First message only: it shows the city, asks for overlay permission, loads the
                // index with the loading dialog up, and clears isInitFirstCity so later messages
                // only upload positions.
                if (isInitFirstCity) {
                    city = binder.getCity();
                    txt_city.setText(binder.getCity());
                    isInitFirstCity = false;
                    applyOrShowFloatWindow(RiderMainActivity.this);
                    String ri_id = "" + LoginSharePrenceUtil.getRiderId();
                    TreeMap<String, String> treeMap = new TreeMap<>();
                    treeMap.put("ri_id", ri_id);
                    // makeSignString is given the sorted parameters and the endpoint name and
                    // returns signString and timestamp, which are added to the same map before the
                    // presenter call; the same pattern builds every request here.
                    HashMap<String, String> hashMap = RiderSignUtil.makeSignString(RiderMainActivity.this, treeMap, "Rider.Index");
                    treeMap.put("sign", hashMap.get("signString"));
                    treeMap.put("timestamp", hashMap.get("timestamp"));
                    presenter.getRiderMainInfo(treeMap);
                    isLoading = true;
                    loadingDialog.show();
                }
                // A fix with both coordinates enables the location-gated buttons and refreshes
                // c_id from the current city.
                if (binder.getLat() != null && binder.getLng() != null) {
                    isLocReady = true;
                    c_id = "" + presenter.getCityId(binder.getCity());
                    // An unchanged position is only logged; the upload below is still sent.
                    if (lat != null && lng != null && lat.equals(binder.getLat()) && lng.equals(binder.getLng())) {
                        Logger.e("samelo", "same_location");
                    }
                }
                // lat, lng and the location text are overwritten on every message, even when the
                // service reports null coordinates.
                lat = binder.getLat();
                lng = binder.getLng();
                txt_location.setText(binder.getLocName());
                locationName = binder.getLocName();
                String ri_id = "" + LoginSharePrenceUtil.getRiderId();
                Logger.e("citiID0=-0-9", "C_iD===" + c_id);
                //上传当前位置
                TreeMap<String, String> treeMap = new TreeMap<>();
                // Position upload with city id, rider id and coordinates; onUpdatePositionSuccess
                // reports whether the server stored a new position.
                treeMap.put("c_id", c_id);
                treeMap.put("ri_id", ri_id);
                Logger.e("long", binder.getLng());
                Logger.e("lati", binder.getLat());
                treeMap.put("longtitude", binder.getLng());
                treeMap.put("latitude", binder.getLat());
                HashMap<String, String> hashMap = RiderSignUtil.makeSignString(RiderMainActivity.this, treeMap, "Rider.UpdatePosition");
                treeMap.put("sign", hashMap.get("signString"));
                treeMap.put("timestamp", hashMap.get("timestamp"));
                presenter.updatePositionResultInfo(treeMap);
            }
        }
    };

    /**
     * 签名错误时弹窗中的退出登录
     */
    private View.OnClickListener dropListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Runs from the DropRiderPop shown on a signature error: it logs the rider out (which
            // opens MainActivity), closes the popup, unbinds the location service and finishes
            // after two seconds.
            if (!isFinishing() && !isLoading && !FastClickUtils.isFastClick()) {
                DropRiderLoginUtil.dropRiderLogin(RiderMainActivity.this);
                pop.dismiss_pop();
                //解绑定位服务
                if (connection != null && binder != null) {
                    unbindService(connection);
                    handler = null;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            }
        }
    };

    @Override
    public void onInitPresenters() {
        // The presenter is created and attached to this view before initView, which uses it for
        // bus flags and city loading.
        presenter = new RiderMainPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // isFirstIn is set so the first index load takes the switch states from the server.
        isFirstIn = true;
        loadingDialog = new LoadingDialog(this);
        // Push delivery is resumed here, because the logout and role-switch paths clear the push
        // alias and tags.
        JPushInterface.resumePush(getApplicationContext());
        // Binds the location service; its first handler message triggers the index load, so
        // nothing here requests the index directly.
        location();             //这里更新位置
        Logger.e("ss", "location()");
        // Registers this activity on the bus only when neither flag says it is registered, so it
        // is never registered twice.
        if (!EventListener.getInstance().isRegistered() && !presenter.isBusResisted()) {
            presenter.setBusResisted(true);
            //注册otto
            MainThreadBus.getInstance().register(this);
            EventListener.getInstance().setIsRegistered(true);
            presenter.setBusResisted(true);
            Logger.e("setIsRegistered", "setIsRegistered(true)");
        }
        // Sets the music stream volume from the ring volume; the custom order sound is played on a
        // MediaPlayer.
        initPlayWork();         //设定提示音量
        getCitys();
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // View fields are bound only here; code that runs later, such as the handler and
        // callbacks, depends on this having happened.
        ButterKnife.bind(this);
        // The drawer is locked closed so it opens only through ll_show_drawer and cannot be swiped
        // open.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The account line is filled only when a rider id greater than zero is stored.
        if (LoginSharePrenceUtil.getRiderId() > 0) {
            txt_account_drawer.setText("账号 : " + LoginSharePrenceUtil.getRiderPhone());
        }

        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Within three seconds of the last edit response the change is refused and the
                // switch is set back to its previous state.
                Date dt = new Date();
                long time = dt.getTime();
                if(orderTypeChangeTime!=0 && time-orderTypeChangeTime < 3000L){
                    Toast.makeText(RiderMainActivity.this,"您切换抢单模式太过频繁，请稍等几秒再试",Toast.LENGTH_SHORT).show();
                    sw.setChecked(!isChecked?true:false);
                    return;
                }
                // The isReceiving checks mean that when a callback sets the switch to the state
                // already recorded, no new accept or stop request is sent.
                if (isChecked) {
                    if (!isReceiving) {
                        editReceiveOrder();
                    }
                    // The toast appears on every check, including when a callback sets the switch
                    // on after the server already confirmed it.
                    Toast.makeText(RiderMainActivity.this, "开启接单模式", Toast.LENGTH_SHORT).show();
                } else {
                    if (isReceiving) {
                        editStopOrder();
                    }
                }
            }
        });


    }


    @Override
    protected void onStop() {
        // Registers the bus here too when neither flag is set, so push events still reach this
        // activity after it leaves the foreground.
        if (!EventListener.getInstance().isRegistered() && !presenter.isBusResisted()) {
            if (!presenter.isBusResisted()) {
                //注册otto
                Log.e("onStop", "register_bus");
                MainThreadBus.getInstance().register(this);
                Log.e("onStop", "register_bus_success");
                EventListener.getInstance().setIsRegistered(true);
                presenter.setBusResisted(true);
                Logger.e("setIsRegistered", "setIsRegistered(true)");
            }
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        //停止总线注册
        if (EventListener.getInstance().isRegistered() && presenter.isBusResisted()) {
            presenter.setBusResisted(false);
            MainThreadBus.getInstance().unregister(this);
            EventListener.getInstance().setIsRegistered(false);
        }
        //解绑定位服务
        if (isServiceBind) {
            isServiceBind = false;
            try {
                unbindService(connection);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "service already unbound");
            }
        }
        SendingRiderLocationService.handler = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger.e("RI_ID", "ONRESUME" + LoginSharePrenceUtil.getRiderId());

        // The notification manager and builder are recreated on every resume; setOrderPop needs
        // them.
        mNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        // city stays empty until the first handler message, so the first resume leaves the index
        // load to the handler and later resumes reload it here.
        if (!ABCTextUtils.isTextEmpty(city)) {
            String ri_id = LoginSharePrenceUtil.getRiderId() + "";
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("ri_id", ri_id);
            HashMap<String, String> hashMap = RiderSignUtil.makeSignString(this, treeMap, "Rider.Index");
            treeMap.put("sign", hashMap.get("signString"));
            treeMap.put("timestamp", hashMap.get("timestamp"));
            presenter.getRiderMainInfo(treeMap);
            isLoading = true;
            loadingDialog.show();
        }
        if (!EventListener.getInstance().isRegistered() && !presenter.isBusResisted()) {
            if (!presenter.isBusResisted()) {
                //注册otto
                Log.e("onresume", "register_bus");
                MainThreadBus.getInstance().register(this);
                Log.e("onresume", "register_bus_success");
                EventListener.getInstance().setIsRegistered(true);
                presenter.setBusResisted(true);
                Logger.e("setIsRegistered", "setIsRegistered(true)");
            }
        }
     // Five-second timer that only enables role switching when it finishes; each resume starts a
     // new one.
     CountDownTimer timer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
               isReadyToUser = true;
            }
        };
        timer.start();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void showError(String e) {
        // The loading state is cleared on any error, so clicks work again after a failed request.
        Logger.e("RiderMain", e);
        if (loadingDialog != null) {
            loadingDialog.disMiss();
            isLoading = false;
        }
        if (!ABCTextUtils.isTextEmpty(e)) {
            // After a failed grab switch, the switch is set back to isReceiving; the guard in its
            // listener stops this from sending another request.
            if (e.contains("抢单状态切换失败")) {
                if (isReceiving) {
                    sw.setChecked(true);
                } else {
                    sw.setChecked(false);
                }
            }
            // A signature error shows the logout popup instead of a toast; its button runs
            // dropListener.
            if (e.contains("签名错误")) {
                pop = new DropRiderPop(RiderMainActivity.this, dropListener, ll_root);
                pop.show_pop();
            } else {
                Toast.makeText(RiderMainActivity.this, e, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void initRiderMainInfo(final RiderIndexBean bean) {
        // An update flag of 2 starts the in-app download when a URL is given; otherwise the rider
        // only sees a failure toast.
        if (bean.getUpdate() != null) {
            if (bean.getUpdate().getIs() == 2) {
                if (!ABCTextUtils.isTextEmpty(bean.getUpdate().getAndroid_url())) {
                    Logger.e("url", bean.getUpdate().getAndroid_url());
                    init_update(bean.getUpdate().getAndroid_url());         //更新安装包
                } else {
                    Logger.e("NO_URL", "bean.getUpdate().getAndroid_url()==NULL");
                    Toast.makeText(this, "更新安装包加载失败,请到应用宝下载安装闪急送", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Logger.e("UPDATE", "UPDATE==NULL");
        }

        String debug = bean.getDebug();                 //开发用 传递msg则弹dialog
        // The status is saved and parsed as an integer; any value below 8 sends the rider to
        // certification and skips the rest of the screen update.
        String status = bean.getRider().getStatus();    //判断骑手认证状态
        if (!ABCTextUtils.isTextEmpty(status)) {
            LoginSharePrenceUtil.saveRiderStatus(status);
            if (Integer.parseInt(status) < 8) {       //若认证未通过 转到认证界面
                stopBusAndPush();
                //解绑定位服务
                if (connection != null && binder != null) {
                    unbindService(connection);
                    handler = null;
                }
                // finish() runs at once, but the posted runnable still fires two seconds later and
                // opens the certification screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(RiderMainActivity.this, RiderCertificatinActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 2000);
                finish();
                return;
            }
        }
        // 第一次进来更新界面
        if (firstInStatus == null) {
            firstInStatus = bean.getRider().getStatus();
        } else if (!firstInStatus.equals(bean.getRider().getStatus())) {
            firstInStatus = bean.getRider().getStatus();
            isFirstIn = true;
        }
        //将角色设置为骑手

        SharepreferenceUtil.saveRole(20);

        // A non-null debug message opens the test-version dialog unless one is already showing.
        // Below it, the money value is divided by 100, so 1234 shows as 12.34.
        if (debug != null && (myDialog == null || !myDialog.isShowing())) {
            showDebugDialog(debug);
        }
        //更新界面
        //获取骑手余额
        txt_get_money.setText(bean.getRider().getMoney() / 100.0f + "");
        //订单完成数量
        txt_complete_order_count.setText(bean.getRider().getCompletion_num());
        //判断账号状态=9«账号被封禁 =10«账号停用
        if (bean.getRider().getStatus().equals("9") || bean.getRider().getStatus().equals("10")) {
            // Status 9 or 10 turns the switch off, disables it and clears all three flags, so the
            // mode buttons below are drawn as off.
            sw.setChecked(false);
            sw.setEnabled(false);
            isBan = true;
            isReceiving = false;
            isAppointment = false;
            isCurr = false;
            if (bean.getRider().getStatus().equals("9")) {
                Toast.makeText(RiderMainActivity.this, "您的账号已被拉入黑名单,无法接单", Toast.LENGTH_LONG).show();
            } else if (bean.getRider().getStatus().equals("10")) {
                Toast.makeText(RiderMainActivity.this, "您的账号已被停用，无法接单", Toast.LENGTH_LONG).show();
            }
            //判断账户已认证
        } else if (bean.getRider().getStatus().equals("8")) {
            // The receiving, immediate and appointment flags are taken from the server only on a
            // first load or after a status change.
            if (isFirstIn) {
                isBan = false;
                Logger.e("accept", bean.getRider().getAccept_order());
                //判断是否接受外卖单 1是接受
                if (bean.getRider().getAccept_order().equals("1")) {
                    // A rider the server reports as accepting has the switch set on; the listener
                    // sends nothing because isReceiving is already true.
                    isReceiving = true;
                    sw.setChecked(true);
                    sw.setEnabled(true);
                    Logger.e("appoint", bean.getRider().getIs_appointment_order());
                    //判断是否接受预约单 1是接受
                    if (bean.getRider().getIs_appointment_order().equals("1")) {
                        isAppointment = true;
                    } else {
                        // Appointment orders are off on the server, so the toggle request is sent
                        // to turn them on; its callback flips isAppointment.
                        riderEditAppointmentOrder();
                    }
                    //判断是否接受实时订单 1是接受
                    Logger.e("curr", bean.getRider().getIs_immediately_order());
                    if (bean.getRider().getIs_immediately_order().equals("1")) {
                        isCurr = true;
                    } else {
                        // Immediate orders are off, so a toggle request turns them on in the same
                        // way.
                        riderEditImmediatelyOrder();
                    }
                    //添加城市、接单、实时单、预约单、骑手等推送标签
                    JPushInterface.onResume(getApplicationContext());
                    // The tag set for an accepting rider names the city from the binder,
                    // receiving, both order types and the rider role.
                    if (!isBan && isReceiving) {
                        Set<String> set = new HashSet<String>();
                        // Debug builds prefix every tag with DEBUG_, so debug and release devices
                        // get separate push tags.
                        if (MyApplication.isDebug) {
                            set.add("DEBUG_" + binder.getCity());
                            set.add("DEBUG_接单");
                            set.add("DEBUG_实时单");
                            set.add("DEBUG_预约单");
                            set.add("DEBUG_骑手");//普通骑手账号登陆标签
                        } else {
                            set.add(binder.getCity());
                            set.add("接单");
                            set.add("实时单");
                            set.add("预约单");
                            set.add("骑手");//普通骑手账号登陆标签
                        }

                        presenter.initJPushTag(RiderMainActivity.this, "" + LoginSharePrenceUtil.getRiderId(), set);
                    }

                } else {
                    // A rider not accepting orders gets an accept=1 request. When it succeeds,
                    // onEditGrabStatusSuccess flips isReceiving and then switches on any order
                    // type still off.
                    isReceiving = false;
                    isAppointment = bean.getRider().getIs_appointment_order().equals("1");
                    isCurr = bean.getRider().getIs_immediately_order().equals("1");
                    editReceiveOrder();
                }
            }
        }


        //判断实时单状态
        if (isCurr) {
            // On is drawn orange with white text and off white_orange with color66 text; every
            // callback below uses the same pair.
            btn_curr.setBackgroundColor(btn_curr.getResources().getColor(R.color.orange));
            btn_curr.setTextColor(btn_curr.getResources().getColor(R.color.white));
        } else {
            btn_curr.setBackgroundColor(btn_curr.getResources().getColor(R.color.white_orange));
            btn_curr.setTextColor(btn_curr.getResources().getColor(R.color.color66));
        }

        //判断预约订单状态
        if (isAppointment) {
            btn_appointment.setBackgroundColor(btn_appointment.getResources().getColor(R.color.orange));
            btn_appointment.setTextColor(btn_appointment.getResources().getColor(R.color.white));
        } else {
            btn_appointment.setBackgroundColor(btn_curr.getResources().getColor(R.color.white_orange));
            btn_appointment.setTextColor(btn_curr.getResources().getColor(R.color.color66));
        }

        Logger.e("initRiderMain", "INIT_ORDERS");
        //将订单列表加载
        final ArrayList<RiderIndexBean.order> orders = bean.getOrder();
        // The adapter is replaced on every index load with the server's order list.
        lv_rider_main.setAdapter(new RiderMainAdaper(this, orders));

        lv_rider_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click reads from the orders list captured for this load and opens its detail
                // as an order already taken (isGot true), with the status passed as a string.
                String code = orders.get(position).getO_code();
                int status = orders.get(position).getO_status();
                Intent intent = new Intent(RiderMainActivity.this, RiderWaitingOrderListInfoActivity.class);
                intent.putExtra("isGot", true);
                intent.putExtra("code", code);
                intent.putExtra("status", status + "");
                startActivity(intent);
            }
        });
        Logger.e("initRiderMain", "INIT_ORDERS——finish");


        // The load is over: clicks are allowed again and isFirstIn is cleared so later reloads
        // keep the local flags.
        isLoading = false;
        loadingDialog.disMiss();
        isFirstIn = false;
    }

    @Override
    public void onUpdatePositionSuccess(UpdatePosionResultInfo info) {
        // A position greater than zero means the server stored a new position and zero means it
        // was unchanged; both are only logged.
        int response = info.getPosition();
        if (response > 0) {
            Logger.e("updateSuccess", "RIDER_MAIN_UPDATE_LOCATION_SUCCESS");
        } else if (response == 0) {
            Logger.e("update_same", "SAME_LOCATION");
        }

        isLoading = false;
        loadingDialog.disMiss();
    }

    @Override
    public void initRiderStatusInfo(RiderStatusBean bean) {
    }

    @Override
    public void onEditGrabStatusSuccess(RiderEditGrabStatus info) {
        // A rider value greater than zero means the grab status changed; isReceiving is flipped
        // rather than set because the request only records accept or stop.
        if (Integer.parseInt(info.getRider()) > 0) {
            Logger.e("onEditGrabStatusSuccess", "onEditGrabStatusSuccess");
            isReceiving = !isReceiving;
            if (isReceiving) {
                // Accepting tags are added only for an account that is not banned.
                if (!isBan) {
                    Set<String> set = new HashSet<String>();
                    if (MyApplication.isDebug) {
                        set.add("DEBUG_" + binder.getCity());
                        set.add("DEBUG_接单");
                        set.add("DEBUG_骑手");
                        set.add("DEBUG_实时单");
                        set.add("DEBUG_预约单");
                    } else {
                        set.add(binder.getCity());
                        set.add("接单");
                        set.add("骑手");
                        set.add("实时单");
                        set.add("预约单");
                    }
                    presenter.initJPushTag(RiderMainActivity.this, "" + LoginSharePrenceUtil.getRiderId(), set);
                }
                //判断预约订单状态
                if (!isAppointment) {
                    // Starting to receive also switches on any order type that is off, so both
                    // types are requested after accept=1 succeeds.
                    riderEditAppointmentOrder();
                }
                //判断实时订单状态
                if (!isCurr) {
                    riderEditImmediatelyOrder();
                }
                // Sets the switch to match; the listener sends nothing because isReceiving is
                // already true.
                sw.setChecked(true);
                Logger.e("onEditGrabStatusSuccess", "isReceiving==true");
                // Receiving shows the two mode rows and hides the closed row; stopping does the
                // reverse.
                ll_close.setVisibility(View.GONE);
                ll_curr.setVisibility(View.VISIBLE);
                ll_appoint.setVisibility(View.VISIBLE);
            } else {
                //设置停止接单后的推送标签
                Set<String> set = new HashSet<String>();
                // Stopping replaces the tags with the city, the not-accepting tag and the rider
                // role, so order-type tags are dropped.
                if (MyApplication.isDebug) {
                    set.add("DEBUG_" + binder.getCity());
                    set.add("DEBUG_不可接单");
                    set.add("DEBUG_骑手");//普通骑手账号登陆标签
                } else {
                    set.add(binder.getCity());
                    set.add("不可接单");
                    set.add("骑手");//普通骑手账号登陆标签
                }
                presenter.initJPushTag(RiderMainActivity.this, "" + LoginSharePrenceUtil.getRiderId(), set);

                Toast.makeText(this, "停止接单", Toast.LENGTH_SHORT).show();
                sw.setChecked(false);
                Logger.e("onEditGrabStatusSuccess", "isReceiving==false");
                ll_curr.setVisibility(View.GONE);
                ll_appoint.setVisibility(View.GONE);
                ll_close.setVisibility(View.VISIBLE);
            }
        } else {
            // On failure no flag changes; the switch was already set back through showError if the
            // presenter reported an error.
            Toast.makeText(this, "修改抢单状态失败", Toast.LENGTH_SHORT).show();
            Logger.e("editGrab", "修改抢单状态失败");
        }
        // Every response, success or failure, restarts the three-second throttle.
        Date dt = new Date();
        orderTypeChangeTime = dt.getTime();
        isLoading = false;
        loadingDialog.disMiss();
    }


    @Override
    public void initNoGotOrderInfo(RiderOrderDetailsBean bean) {
        // From API 23 the order popup needs overlay permission; without it the permission flow is
        // started and this order is not shown. Older versions show it directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(this)) {
                WindowUtils utils = new WindowUtils(this, bean, lat, lng);
                utils.showPopupWindow();
            } else {
                applyOrShowFloatWindow(this);
            }
        } else {
            WindowUtils utils = new WindowUtils(this, bean, lat, lng);
            utils.showPopupWindow();
        }
        isLoading = false;
        loadingDialog.disMiss();
    }

    @Override
    public void onEditImmediatelyOrderSuccess(EditImmediatelyOrderResultInfo info) {

        // A rider value of "1" means the toggle took effect, so isCurr is flipped.
        if (info.getRider().equals("1")) {
            isCurr = !isCurr;
            Logger.e("onEditImmed", "onEditImmediatelyOrderSuccess");
            if (isCurr) {
                if (!isBan) {
                    // Tags for immediate on include both order types; the off branch below leaves
                    // out the immediate tag.
                    Set<String> set = new HashSet<>();
                    if (MyApplication.isDebug) {
                        set.add("DEBUG_" + binder.getCity());
                        set.add("DEBUG_接单");
                        set.add("DEBUG_骑手");
                        set.add("DEBUG_实时单");
                        set.add("DEBUG_预约单");
                    } else {
                        set.add(binder.getCity());
                        set.add("接单");
                        set.add("骑手");
                        set.add("实时单");
                        set.add("预约单");
                    }
                    presenter.initJPushTag(RiderMainActivity.this, "" + LoginSharePrenceUtil.getRiderId(), set);
                }
                btn_curr.setBackgroundColor(btn_curr.getResources().getColor(R.color.orange));
                btn_curr.setTextColor(btn_curr.getResources().getColor(R.color.white));
                Toast.makeText(this, "开启实时单", Toast.LENGTH_SHORT).show();
                Logger.e("isCurr", "iscurr=TRUE");
            } else {
                if (!isBan) {
                    Set<String> set = new HashSet<>();
                    if (MyApplication.isDebug) {
                        set.add("DEBUG_" + binder.getCity());
                        set.add("DEBUG_接单");
                        set.add("DEBUG_骑手");
                        set.add("DEBUG_预约单");
                    } else {
                        set.add(binder.getCity());
                        set.add("接单");
                        set.add("骑手");
                        set.add("预约单");
                    }
                    presenter.initJPushTag(RiderMainActivity.this, "" + LoginSharePrenceUtil.getRiderId(), set);
                }
                Toast.makeText(this, "不接受实时单", Toast.LENGTH_SHORT).show();

                btn_curr.setBackgroundColor(btn_curr.getResources().getColor(R.color.white_orange));
                btn_curr.setTextColor(btn_curr.getResources().getColor(R.color.color66));
                Logger.e("isCurr", "iscurr=false");
            }
        } else {

            // On failure the button is redrawn from the unchanged isCurr, so its colour still
            // shows the recorded state.
            Logger.e("onEditImmed", "onEditImmediatelyOrderFAIL");
            Toast.makeText(this, "修改实时单状态失败", Toast.LENGTH_SHORT).show();
            if (isCurr) {
                btn_curr.setBackgroundColor(btn_curr.getResources().getColor(R.color.orange));
                btn_curr.setTextColor(btn_curr.getResources().getColor(R.color.white));
            } else {
                btn_curr.setBackgroundColor(btn_curr.getResources().getColor(R.color.white_orange));
                btn_curr.setTextColor(btn_curr.getResources().getColor(R.color.color66));
            }
        }
        Date dt = new Date();
        orderTypeChangeTime = dt.getTime();
        isLoading = false;
        loadingDialog.disMiss();

    }

    @Override
    public void onEditAppointmentOrderSuccess(EditAppointmentOrderResultInfo info) {
        // Same toggle pattern as the immediate handler, applied to appointment orders and their
        // tag.
        if (info.getRider().equals("1")) {
            isAppointment = !isAppointment;
            Logger.e("onEditAppoin", "onEditAppointmentOrderSuccess");
            if (isAppointment) {
                if (!isBan) {
                    Set<String> set = new HashSet<>();
                    if (MyApplication.isDebug) {
                        set.add("DEBUG_" + binder.getCity());
                        set.add("DEBUG_接单");
                        set.add("DEBUG_骑手");
                        set.add("DEBUG_实时单");
                        set.add("DEBUG_预约单");
                    } else {
                        set.add(binder.getCity());
                        set.add("接单");
                        set.add("骑手");
                        set.add("实时单");
                        set.add("预约单");
                    }
                    presenter.initJPushTag(RiderMainActivity.this, "" + LoginSharePrenceUtil.getRiderId(), set);
                }
                // The appointment button's colours are looked up through btn_curr's resources,
                // which belong to the same context.
                btn_appointment.setBackgroundColor(btn_curr.getResources().getColor(R.color.orange));
                btn_appointment.setTextColor(btn_curr.getResources().getColor(R.color.white));
                Toast.makeText(this, "开启预约单", Toast.LENGTH_SHORT).show();
                Logger.e("APPOI", "isAppointment=TRUE");
            } else {
                // Appointment off: the tag set keeps the immediate tag and leaves out the
                // appointment tag.
                btn_appointment.setBackgroundColor(btn_curr.getResources().getColor(R.color.white_orange));
                btn_appointment.setTextColor(btn_curr.getResources().getColor(R.color.color66));
                if (!isBan) {
                    Set<String> set = new HashSet<>();
                    if (MyApplication.isDebug) {
                        set.add("DEBUG_" + binder.getCity());
                        set.add("DEBUG_接单");
                        set.add("DEBUG_骑手");
                        set.add("DEBUG_实时单");
                    } else {
                        set.add(binder.getCity());
                        set.add("接单");
                        set.add("骑手");
                        set.add("实时单");
                    }
                    presenter.initJPushTag(RiderMainActivity.this, "" + LoginSharePrenceUtil.getRiderId(), set);
                }
                Toast.makeText(this, "不接收预约单", Toast.LENGTH_SHORT).show();
                Logger.e("APPOI", "isAppointment=FALSE");
            }
        } else {

            // On failure the button is redrawn from the unchanged isAppointment.
            Logger.e("onEditAppoin", "onEditAppointmentOrderFAIL");
            Toast.makeText(this, "修改预约单状态失败", Toast.LENGTH_SHORT).show();
            if (isAppointment) {
                btn_appointment.setBackgroundColor(btn_curr.getResources().getColor(R.color.orange));
                btn_appointment.setTextColor(btn_curr.getResources().getColor(R.color.white));
            } else {
                btn_appointment.setBackgroundColor(btn_curr.getResources().getColor(R.color.white_orange));
                btn_appointment.setTextColor(btn_curr.getResources().getColor(R.color.color66));
            }
        }
        Date dt = new Date();
        orderTypeChangeTime = dt.getTime();
        isLoading = false;
        loadingDialog.disMiss();
    }

    HashMap<String, Integer> letters = new HashMap<>();

    @Override
    public void onLetterChanged(String letter, int position, float y) {
        quickSideBarTipsView.setText(letter, position, y);
        if (letters.containsKey(letter)) {
            recyclerView.scrollToPosition(letters.get(letter));
        }

    }

    @Override
    public void onLetterTouching(boolean touching) {
        quickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    private void showCustomerPhonePop(View view) {
        // Builds a call-confirmation popup: cancel closes it and confirm asks CallPhoneUtil to
        // request permission for CUSTOM_PHONE_NUM before closing it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_call_customer_service, null);
        Button btn_cancel = (Button) contentView.findViewById(R.id.btn_call_cancel);
        Button btn_call_confirm = (Button) contentView.findViewById(R.id.btn_call_confirm);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btn_call_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneUtil = new CallPhoneUtil(RiderMainActivity.this);
                phoneUtil.requestPermission(CUSTOM_PHONE_NUM);
                popupWindow.dismiss();
            }
        });
        // Full-screen and focusable, so it receives touches and key events while shown.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        // Returning false lets every touch go to the popup's own views.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Shown centred over drawer_layout.
        popupWindow.showAtLocation(drawer_layout, Gravity.CENTER, -1, -1);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Settings.canDrawOverlays needs API 23, which matches the RequiresApi annotation on this
        // method.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(RiderMainActivity.this, "没有弹窗权限,将无法提供订单推送", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "权限授予成功！", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REFRESH_LOCATION_AND_PUSH) {
            Logger.e("onActResult", "1060");
            // The relocation screen may have changed receiving state, so the next index load must
            // not treat itself as a first load.
            isFirstIn = false;    //isFirstIn为true的情况下会覆盖isReceiving,覆盖后抢单按钮开关属性与实际记录不符
            Logger.e("isFirstIn", "SSS" + isFirstIn);
        }
    }

    private void location() {
        // bindService connects asynchronously, so binder is still null here and is set later in
        // connection.
        Intent intent = new Intent(this, SendingRiderLocationService.class);
        bindService(intent, connection, BIND_AUTO_CREATE);
        // The service reads its handler from a static field, so this activity's handler is placed
        // there for its location messages.
        SendingRiderLocationService.handler = handler;
        isServiceBind = true;
    }

    public void getCitys() {
        // The TypeToken keeps the ArrayList<City> generic type for Gson.
        final Type listType = new TypeToken<ArrayList<City>>() {
        }.getType();
        final ACache aCache = ACache.get(IoConstants.CITY_LIST_FILE);
        final Gson gson = new Gson();
        // The cache is read on the IO scheduler and the JSON is parsed and applied on the main
        // thread.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(aCache.getAsString(IoConstants.CITY_FILE_NAME));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // A missing cache entry parses to null; the presenter and citys then keep their old
                // lists and a toast asks for the city list from the user side.
                ArrayList<City> cities = gson.fromJson(s, listType);
                if (cities != null) {
                    presenter.saveCitys(cities);
                    citys = cities;
                } else {
                    Toast.makeText(RiderMainActivity.this, "请先在用户端更新城市列表信息", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private ServiceConnection connection = new ServiceConnection() {
        // Keeps the binder so the handler and buttons can read city, coordinates and location name
        // from the service.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //保存定位服务的Binder
            binder = (SendingRiderLocationService.MyBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Subscribe
    public void dropLogin(RiderDropLoginBean bean) {
        // A "yes" logout event stops the bus, push and location service; events arriving while
        // finishing are ignored.
        if (bean != null && !this.isFinishing()) {
            if (bean.getDropLogin().equals("yes")) {
                stopBusAndPush();
            }
        } else {
            Logger.e("ridermainDropLogin", "mainActivity bus get failed");
        }
    }

    /**
     * 取消订阅otto
     *
     */
    private void stopBusAndPush() {      //这里需要停止极光推送
        // Clears push alias and tags, saves role 10, unregisters the bus when both flags say
        // registered, unbinds the location service and closes the drawer.
        presenter.clearJPushAliaTag(getApplicationContext());
        SharepreferenceUtil.saveRole(10);
        //停止总线注册
        if (EventListener.getInstance().isRegistered() && presenter.isBusResisted()) {
            presenter.setBusResisted(false);
            MainThreadBus.getInstance().unregister(this);
            EventListener.getInstance().setIsRegistered(false);
            Log.e("otto", "setIsRegistered(false)");
        }
        //解绑定位服务
        if (connection != null && binder != null) {
            unbindService(connection);
            handler = null;
            binder = null;
        }
        Logger.e("ridermainDropLogin", "mainActivity drop login");
        drawer_layout.closeDrawers();
    }

    @Subscribe
    public void pushSetResult(RiderPushSetBean bean) {
        if (bean != null && !this.isFinishing()) {
            // Only a "success" result sets isPushSet.
            if (bean.getSuccess().equals("success")) {
                isPushSet = true;
            }
        }
    }

    @Subscribe
    public void onMyEvent(RefreshLocationEvent event) {
        if (event != null && !this.isFinishing()) {
            // Event id 1 comes from the refresh screen: the service is unbound when connected and
            // bound again for a new fix, and handler is nulled first.
            if (event.getId() == 1 && event.getContent() != null) {
                //重新连接获取定位信息
                Intent intent = new Intent(this, SendingRiderLocationService.class);
                if (connection != null && binder != null) {
                    unbindService(connection);
                    handler = null;
                }
                bindService(intent, connection, BIND_AUTO_CREATE);
                Log.e("RefreshLocationEvent", "refreshLocation**********************");
                // A background thread waits two seconds for the new fix and then posts event id 2
                // with the current locationName so the location text can be updated.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        //更新文本位置信息
                        MainThreadBus.getInstance().myPost(new RefreshLocationEvent(2, locationName));
                    }
                }).start();
            }

        } else {
            Logger.e("RefreshLocationEvent", "RefreshLocationEvent return");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back press: with presses at 0 ms and 1,500 ms, the second comes within 2,000 ms and
        // sends the home screen; a press 2,500 ms after the hint only shows the hint again.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!isLoading) {
                if (!FastClickUtils.isFastClick()) {
                    if (System.currentTimeMillis() - first_time > 2000) {
                        Toast.makeText(this, "再按一次返回到手机桌面", Toast.LENGTH_LONG).show();
                        first_time = System.currentTimeMillis();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //说明：注意设置标志
                        intent.addCategory(Intent.CATEGORY_HOME);
                        startActivity(intent);
                    }
                }
            }
        }
        // Back key events are consumed, so back never finishes this activity; only the home intent
        // above leaves it. Other keys keep their default handling.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void setOrderPop(final RiderPushBean bean) {
        if (bean != null && !this.isFinishing()) {
            //保存到数据库
            bean.setTime(RiderSignUtil.getSystemTime());    //设置接收时间 设置未获取标识 设置用户选择
            // Each push is stored with its receive time, edit "0" and select "no" before it is
            // shown; a failed save is only logged.
            bean.setEdit("0");
            bean.setSelect("no");
            if (bean.save()) {
                Logger.e("litepal", "db_save_success");
            } else {
                Logger.e("litepal", "db_save_fail");
            }
            //弹窗
            if (bean.getOrder_code() != null) {
                // A push that has an order code requests that order's not-grabbed details;
                // initNoGotOrderInfo then shows the popup.
                TreeMap<String, String> treeMap = new TreeMap<>();
                treeMap.put("ri_id", LoginSharePrenceUtil.getRiderId() + "");
                treeMap.put("code", bean.getOrder_code());
                HashMap<String, String> hashMap = RiderSignUtil.makeSignString(this, treeMap, "RiderOrder.NotGrabDetails");
                treeMap.put("sign", hashMap.get("signString"));
                treeMap.put("timestamp", hashMap.get("timestamp"));
                Log.e("PUSH", "************************************************");
                Log.e("ri_id", "ri_id," + treeMap.get("ri_id"));
                Log.e("code", "code," + treeMap.get("code"));
                Log.e("sign", "sign," + treeMap.get("sign"));
                Log.e("timestamp", "timestamp" + treeMap.get("timestamp"));
                Log.e("PUSH", "************************************************");
                presenter.getNoGotOrderInfo(treeMap);
            }
            //JSON解析
            if (!ABCTextUtils.isTextEmpty(bean.getExtra())) {
                // Only the first key of the extra JSON is examined; it picks the waiting list with
                // coordinates, the message list or the rider's order list as the notification
                // target.
                JSONObject json = null;
                try {
                    json = new JSONObject(bean.getExtra());
                    Iterator<String> it = json.keys();
                    String myKey = it.hasNext() ? it.next() : "";
                    Logger.e("KEY", myKey);
                    if (myKey.equals("grab_order_list")) {                                           //等待抢单订单
                        Log.e("ORDERLIST", "contains grab_order_list");
                        intent = new Intent(this, RiderWaitingOrderListActivity.class);
                        Log.e("LATLNG7878", "LAT==" + lat + "LNG==" + lng);
                        intent.putExtra("lat", lat);
                        intent.putExtra("lng", lng);
                        intent.putExtra("c_id",c_id);
                    } else if (myKey.equals("message_list")) {                                       //推送信息列表
                        intent = new Intent(this, RiderMSGActivity.class);
                    } else if (myKey.equals("order_list")) {                                         //我的订单列表
                        Log.e("GRAP", "contains order_list");
                        intent = new Intent(this, RiderMyOrderListActivity.class);
                    }
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent and
                    // refreshes its extras, so the latest push decides where a tap goes.
                    if (intent != null) {
                        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);  //新建PendingIntent，与Notification关联，通知栏中的图标将会设置监听函数
                        mBuilder.setContentIntent(pi);
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "Get message extra JSON error!");
                }
            }
            // The shared builder is refilled from this push's title and message, auto-cancels on
            // tap and uses the default vibration.
            mBuilder.setContentTitle(bean.getTitle())//设置通知栏标题
                    .setContentText(bean.getMessage()) //消息内容
                    .setTicker(bean.getTitle()) //通知首次出现在通知栏，带上升动画效果的
                    .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT) //设置该通知优先级
                    .setAutoCancel(true)//设置这个标志当用户单击面板就可以让通知将自动取消
                    .setDefaults(NotificationCompat.DEFAULT_VIBRATE)//使用系统默认的振动效果
                    //requires VIBRATE permission
                    .setShowWhen(true)//是否显示 setWhen 函数设置的时间
                    .setLargeIcon(BitmapFactory.decodeResource(RiderMainActivity.this.getResources(), R.drawable.push_icon))
                    .setSmallIcon(R.drawable.push_icon);  //设置通知小ICON
            // Overrides the default priority set just above, so the notification is posted at
            // maximum priority.
            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            mNotificationManager.notify(++notifyId, mBuilder.build());

            // A content type of 1 plays the bundled custom sound through MediaManager; any other
            // value plays the default notification ringtone.
            if (bean.getContent_type() == 1) {
                //播放音频
                MediaManager.playSound(this, Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.custom_message), mComplationListener, mErrorListener);
            } else {
                startAlarm(this);                                 //使用系统自带推送声音
            }
        }
    }

    private static void startAlarm(Context context) {
        // RingtoneManager may return no default notification URI, in which case no sound is
        // played.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (notification != null) {
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            r.play();
        }
    }

    private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // The player is released on error as well as on completion; returning false lets
            // MediaPlayer also report completion afterwards.
            MediaManager.release();
            return false;
        }
    };
    private MediaPlayer.OnCompletionListener mComplationListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            MediaManager.release();
        }
    };

    private void initPlayWork() {
        audioMgr = (AudioManager) getSystemService(RiderMainActivity.AUDIO_SERVICE);
        // The music stream volume is set to the current ring volume; for example, a ring volume of
        // 5 sets the music stream to 5.
        maxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);           // 获取系统最大音量
        curVolume = maxVolume / 2;
        curVolume = audioMgr.getStreamVolume(AudioManager.STREAM_RING);         // 获取当前值

        adjustVolume();
    }

    private void adjustVolume() {
        audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, curVolume,
                AudioManager.FLAG_PLAY_SOUND);                            // 设置当前值
    }

    //修改预约订单状态
    private void riderEditAppointmentOrder() {
        // Toggle request: no target value is sent, and onEditAppointmentOrderSuccess flips
        // isAppointment when the server reports "1".
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("ri_id", LoginSharePrenceUtil.getRiderId() + "");
        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(this, treeMap, "Rider.EditAppointmentOrder");
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));
        presenter.riderEditAppointmentOrder(treeMap);
        isLoading = true;
        loadingDialog.show();
    }
    //修改实时订单状态
    private void riderEditImmediatelyOrder() {
        // Same toggle pattern for immediate orders, answered by onEditImmediatelyOrderSuccess.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("ri_id", LoginSharePrenceUtil.getRiderId() + "");
        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(this, treeMap, "Rider.EditImmediatelyOrder");
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));
        presenter.riderEditImmediatelyOrder(treeMap);
        isLoading = true;
        loadingDialog.show();
    }

    /**
     * debug测试版本弹窗
     *
     * @param debug
     */
    private void showDebugDialog(String debug) {
        // 创建提示框
        builder = new AlertDialog.Builder(this);
        //设置图标
        builder.setIcon(R.mipmap.ic_launcher_round);
        //设置标题
        builder.setTitle("测试版本");
        //设置文字
        builder.setMessage(debug);
        // The dialog cannot be cancelled, so only this button dismisses it, and initRiderMainInfo
        // opens no new one while it is showing.
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                myDialog.dismiss();
            }
        });

        //点击屏幕以外的地方不会取消对话框
        builder.setCancelable(false);
        //创建对话框
        myDialog = builder.create();
        //显示
        myDialog.show();
    }

    //接单
    private void editReceiveOrder() {
        //修改当前抢单状态
        TreeMap<String, String> treeMap = new TreeMap<>();
        // accept=1 starts receiving and accept=2 in editStopOrder stops it; neither sets
        // isLoading, but onEditGrabStatusSuccess clears it anyway.
        treeMap.put("ri_id", LoginSharePrenceUtil.getRiderId() + "");
        treeMap.put("accept", "1");
        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(this, treeMap, "Rider.EditGrabStatus");
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));
        presenter.riderEditGrabStatus(treeMap);

    }

    //停止接单
    private void editStopOrder() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("ri_id", LoginSharePrenceUtil.getRiderId() + "");
        treeMap.put("accept", "2");
        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(this, treeMap, "Rider.EditGrabStatus");
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));
        presenter.riderEditGrabStatus(treeMap);
    }

    public void applyOrShowFloatWindow(Context context) {
        // Checks first and only asks for permission when it is missing; the handler calls this
        // once, on the first location message.
        if (checkPermission(context)) {
            //已经得到授权
            Toast.makeText(this, "悬浮窗权限已开启,可以接到来单爆屏了", Toast.LENGTH_LONG).show();
        } else {
            //没有权限、申请权限
            applyPermission(context);
        }
    }

    // =========================== Check================================================================

    private boolean checkPermission(Context context) {
        //6.0 版本之后由于 google 增加了对悬浮窗权限的管理，所以方式就统一了
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //判断是否是小米
            if (RomUtils.checkIsMiuiRom()) {
                // Below API 23 the ROM-specific checks from RomUtils are tried in order and the
                // first match decides.
                return miuiPermissionCheck(context);
            }
            //魅族的这方面的检测也需要区分
            if (RomUtils.checkIsMeizuRom()) {
                return meizuPermissionCheck(context);
            }
            if (RomUtils.checkIsHuaweiRom()) {
                //华为的权限管理页面语魅族略有差异
                return huaweiPermissionCheck(context);
            }
            if (RomUtils.checkIs360Rom()) {
                //与系统无关，国产机都有可能
                return qikuPermissionCheck(context);
            }
        }
        // From API 23, and on any ROM no check matched, the common check decides.
        return commonROMPermissionCheck(context);
    }

    //==================================Commen ROM Permission Check===============================================


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean huaweiPermissionCheck(Context context) {
        // Each ROM check below simply returns the matching helper's checkFloatWindowPermission
        // result.
        return HuaweiUtils.checkFloatWindowPermission(context);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean miuiPermissionCheck(Context context) {
        return MiuiUtils.checkFloatWindowPermission(context);

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean meizuPermissionCheck(Context context) {
        return MeizuUtils.checkFloatWindowPermission(context);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean qikuPermissionCheck(Context context) {
        return QikuUtils.checkFloatWindowPermission(context);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean commonROMPermissionCheck(Context context) {
        //最常规的方案，调用反射来检查的条件，不过 现在添加了对 MEIZU 的检测
        Boolean result = true;
        // One ROM uses its own check on every API level; other ROMs call Settings.canDrawOverlays
        // by reflection from API 23.
        if (RomUtils.checkIsMeizuRom()) {
            result = meizuPermissionCheck(context);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If the reflective call throws, result stays true; below API 23 the common path
                // always returns true.
                try {
                    Class clazz = Settings.class;
                    Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                    result = (Boolean) canDrawOverlays.invoke(null, context);
                } catch (Exception e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
        }
        return result;
    }

    //==============================Apply Permission==============================================================================

    private void applyPermission(Context context) {
        // Below API 23 the matching ROM-specific request runs, and the common request below runs
        // after it on every path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomUtils.checkIsMiuiRom()) {
                miuiROMPermissionApply(context);
            } else if (RomUtils.checkIsMeizuRom()) {
                meizuROMPermissionApply(context);
            } else if (RomUtils.checkIsHuaweiRom()) {
                huaweiROMPermissionApply(context);
            } else if (RomUtils.checkIs360Rom()) {
                ROM360PermissionApply(context);
            }
        }
        // On API 23 and up this opens the system overlay settings; the ROM-specific path above
        // also calls it.
        commonROMPermissionApply(context);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void ROM360PermissionApply(final Context context) {
        // Each ROM request shows the confirm dialog first and opens that ROM's permission page
        // only if the rider agrees; a refusal is only logged.
        showConfirmDialog(context, new OnConfirmResult() {
            @Override
            public void confirmResult(boolean confirm) {
                if (confirm) {
                    QikuUtils.applyPermission(context);
                } else {
                    Log.e(TAG, "ROM:360, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void huaweiROMPermissionApply(final Context context) {
        showConfirmDialog(context, new OnConfirmResult() {
            @Override
            public void confirmResult(boolean confirm) {
                if (confirm) {
                    HuaweiUtils.applyPermission(context);
                } else {
                    Log.e(TAG, "ROM:huawei, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void meizuROMPermissionApply(final Context context) {
        showConfirmDialog(context, new OnConfirmResult() {
            @Override
            public void confirmResult(boolean confirm) {
                if (confirm) {
                    MeizuUtils.applyPermission(context);
                } else {
                    Log.e(TAG, "ROM:meizu, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void miuiROMPermissionApply(final Context context) {
        showConfirmDialog(context, new OnConfirmResult() {
            @Override
            public void confirmResult(boolean confirm) {
                if (confirm) {
                    MiuiUtils.applyMiuiPermission(context);
                } else {
                    Log.e(TAG, "ROM:miui, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void commonROMPermissionApply(final Context context) {
        //这里也一样，魅族系统需要单独适配
        if (RomUtils.checkIsMeizuRom()) {
            // The ROM that has its own check gets its own request here as well.
            meizuROMPermissionApply(context);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showConfirmDialog(context, new OnConfirmResult() {
                    @Override
                    public void confirmResult(boolean confirm) {
                        if (confirm) {
                            try {
                                Class clazz = Settings.class;
                                // The settings action name is read from Settings by reflection and
                                // opened with a package URI, so the overlay page for this app
                                // opens directly.
                                Field field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");

                                Intent intent = new Intent(field.get(null).toString());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(Uri.parse("package:" + context.getPackageName()));
                                context.startActivity(intent);
                            } catch (Exception e) {
                                Log.e(TAG, Log.getStackTraceString(e));
                            }
                        } else {
                            Log.d(TAG, "user manually refuse OVERLAY_PERMISSION");
                        }
                    }
                });
            }
        }

    }

    //==================================Confirm Dialog==========================================================

    private void showConfirmDialog(Context context, OnConfirmResult result) {
        // Default message shared by every permission request.
        showConfirmDialog(context, "您的手机没有授予悬浮窗权限，请开启后再试", result);
    }

    private void showConfirmDialog(Context context, String message, final OnConfirmResult result) {
        // Any dialog still showing is dismissed first, so when two permission paths ask in turn
        // only the latest dialog stays.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setTitle("")
                .setMessage(message)
                .setPositiveButton("现在去开启",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirmResult(true);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton("暂不开启",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirmResult(false);
                                dialog.dismiss();
                            }
                        }).create();
        dialog.show();
    }


    /**
     * Receives true from the positive button and false from the negative button of the confirm
     * dialog.
     */
    private interface OnConfirmResult {
        void confirmResult(boolean confirm);
    }


    /** 更新提示框
     *  @param url 下载安装包链接
     */
    private void init_update(String url) {
        // A horizontal progress dialog that cannot be cancelled stays up until the download
        // completes or fails.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("版本更新中");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The package is always written to the same file name in the download folder, and an old
        // copy is deleted first.
        final File outputFile = new File(FolderManager.getDownloadFolder(), "sjs.apk");
        if (outputFile.exists()) {
            outputFile.delete();
        }
        DownloadProgressListener listener = new DownloadProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                // Percentage from bytes read; for example, 512,000 of 2,048,000 bytes gives 100 ×
                // 512,000 / 2,048,000 = 25.
                int progress = (int) (100 * bytesRead / contentLength);
                progressDialog.setProgress(progress);
            }
        };


        String apkUrl = url;
        // The host for the download client is taken from the package URL itself.
        new DownloadAPI(SystemUtil.getHostName(apkUrl), listener).downloadApk(apkUrl, outputFile, new Subscriber() {
            @Override
            public void onCompleted() {
                progressDialog.dismiss();
                // The downloaded package is installed only if isSignedAsThisApp accepts it;
                // otherwise it is deleted and the rider sees a failure toast.
                if (!isSignedAsThisApp(outputFile)) {
                    Toast.makeText(RiderMainActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                    outputFile.delete();
                    return;
                }
                Uri apk_uri;
                // From API 24 the file is shared through FileProvider, because file URIs can no
                // longer be passed to other apps; the read-grant flag below lets the installer
                // open it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    apk_uri = Uri.fromFile(outputFile);
                } else {
                    apk_uri = FileProvider.getUriForFile(RiderMainActivity.this, "com.valvanor.BoltDelivery.fileprovider", outputFile);
                }
                Logger.e("test", apk_uri.toString());
                final Uri uri = apk_uri;
                // The install screen opens one second after the progress dialog closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        RiderMainActivity.this.startActivity(intent);
                    }
                }, 1000);
            }

            @Override
            public void onError(Throwable e) {

                // A failed download only closes the dialog and shows a toast; the rider stays on
                // this screen.
                Toast.makeText(RiderMainActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

            @Override
            public void onNext(Object o) {

            }
        });

    }

    private boolean isSignedAsThisApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            // The archive must parse, carry at least one signature and declare this app's package
            // name, or it is rejected.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            // Reads the installed app's own signatures for comparison.
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // Signatures are compared as sets, so their order does not matter but every signature
            // must appear on both sides.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // Not finding this app's own package info also rejects the archive.
            return false;
        }
    }

}
