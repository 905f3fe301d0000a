/*
 * Gives a rider tools to check their device: refresh the location, open notification settings or
 * whitelist guidance, and run a push test. A location refresh is requested by posting a
 * RefreshLocationEvent with id 1 on the event bus. The screen registers on that bus in initView
 * and shows the new place when an event with id 2 and content comes back. The push test registers
 * the rider's push tags through RiderMainPresenter and shows a popup. Confirming the popup stores
 * the time in SharedPreferences, and any new test within ten minutes of that time only shows a
 * wait notice. Intent extras supply the city name, the location text, the receiving state and the
 * order kinds the rider takes.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.squareup.otto.Subscribe;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.bus.MainThreadBus;
import com.valvanor.BoltDelivery.app.bus.RefreshLocationEvent;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RiderMainPresenter;
import com.valvanor.BoltDelivery.rider.service.SendingRiderLocationService;
import com.valvanor.BoltDelivery.rider.utils.IntentWrapper;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.view.activity.BaseActivity;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class RiderRefreshLocationActivity extends BaseActivity {
    @Bind(R.id.txt_notice)TextView txt_notice;
    @Bind(R.id.txt_loc)TextView txt_loc;
    @Bind(R.id.ll_root)AutoLinearLayout ll_root;
    @Bind(R.id.btn_refresh_loc)Button btn_refresh_loc;
    private boolean isLoading;
    private LoadingDialog loadingDialog;
    private SendingRiderLocationService.MyBinder binder;
    private RiderMainPresenter presenter;
    private String cityName;
    private PopupWindow popupWindow;
    /**
     * Time in milliseconds of the last confirmed push test, or 0 if none is stored. readTime
     * reloads it from preferences before each test.
     */
    private long push_time;
    /**
     * Push tests run only while this is true; it comes from the isReceiving extra.
     */
    private boolean isReceiving;
    /**
     * Taken from the curr and appoint extras; together with isAppointment it decides which
     * order-kind tags the push test registers.
     */
    private boolean isCurr;
    private boolean isAppointment;
    @OnClick(R.id.btn_white)
    public void whiteList(View view){
        Logger.e("sss","bibibbibibib");
        IntentWrapper.whiteListMatters(this,"订单推送的持续运行");
    }
    @OnClick(R.id.ll_back)
    public void back(View view){
        if (isLoading || FastClickUtils.isFastClick()) return;
        finish();
    }
    @OnClick(R.id.btn_notification)
    public void notificationRequest(View view){
        if (isLoading || FastClickUtils.isFastClick()) return;
        showNotificationSettingDialog();
    }
    private AlertDialog dialog;
    private void showNotificationSettingDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher_round)
                .setTitle("跳转到设置通知栏页面")
                .setMessage("设置闪急送顶部通知栏各项,请允许各项通知栏设置")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toSetting();
                        dialog.dismiss();
                    }
                });
        // The dialog cannot be closed without pressing confirm, and confirm always opens the
        // settings page.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }

    // Opens the app details settings page so the user can enable notifications
    private void toSetting(){
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 on, the app details page is opened by action plus a package URI; the other
        // branch names a settings class directly. The two conditions cover every level, so the
        // intent always gets a target.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", this.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }
    @OnClick(R.id.btn_refresh_loc)
    public void refreshLoc(View view) {
        if (isLoading|| FastClickUtils.isFastClick()) return;
        Toast.makeText(RiderRefreshLocationActivity.this, "正在更新定位，请稍候", Toast.LENGTH_SHORT).show();
        // The update is not awaited here. The new location arrives later in
        // onRefreshLocatonSuccess as an event with id 2.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MainThreadBus.getInstance()
                        .myPost(new RefreshLocationEvent(1, "restart"));
            }
        }).start();
    }
    @OnClick(R.id.btn_test)
    public void test(View view) {
        if (isLoading|| FastClickUtils.isFastClick()) return;
        if (isReceiving) {
            Date date = new Date();
            Long tt = date.getTime();
            // Loads the last confirmed test time before comparing, so the ten-minute limit holds
            // across restarts of the screen.
            readTime();
            // Zero means no test was ever confirmed. In that case push is resumed and the
            // presenter clears the alias and tags, before showPopNotice sets the tags again.
            if (push_time == 0) {
                JPushInterface.resumePush(getApplicationContext());
                presenter.clearJPushAliaTag(getApplicationContext());
                showPopNotice();
            } else {
                // 十分钟进行一次测试提醒
                if (tt - push_time > (600 * 1000)) {
                    showPopNotice();
                } else {
                    showPopTimeNotice();
                }
            }
        } else {
            Toast.makeText(RiderRefreshLocationActivity.this,
                    "您当前状态不允许进行推送检测", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_rider_refresh_location;
    }

    @Override
    public void onInitPresenters() {
        presenter = new RiderMainPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        MainThreadBus.getInstance().register(this);
        Intent intent=getIntent();
        cityName=intent.getStringExtra("cityName");
        String loc=intent.getStringExtra("loc");
        isReceiving=intent.getBooleanExtra("isReceiving",false);
        isCurr = intent.getBooleanExtra("curr",false);
        isAppointment = intent.getBooleanExtra("appoint",false);
        txt_loc.setText(loc);
        loadingDialog=new LoadingDialog(this);

    }

    private void showPopNotice() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_push_test, null);
        Button btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm);
        //初始化标签信息
        Set<String> set = new HashSet<>();
        // Every tag set holds the city name and the accepting-orders tag; the two flags add the
        // order-kind tags and the rider tag.
        set.add(cityName);
        set.add("接单");
        if (isAppointment && isCurr) {
            Logger.e("SET_TAG", "ALL");
            set.add("实时单");
            set.add("预约单");
            set.add("骑手");
        } else if (isAppointment && !isCurr) {
            Logger.e("SET_TAG", "NO_CURR");
            set.add("预约单");
            set.add("骑手");
        } else if (!isAppointment && isCurr) {
            Logger.e("SET_TAG", "NO_CURR");
            set.add("实时单");
            set.add("骑手");
        } else if (!isAppointment && !isCurr) {
            Toast.makeText(RiderRefreshLocationActivity.this, "推送检测失败", Toast.LENGTH_LONG).show();
        }
        // Tags are registered under the rider id converted to text.
        presenter.initJPushTag(getApplicationContext(), LoginSharePrenceUtil.getRiderId() + "", set);
        // Result 1060 is set each time a test popup is shown, for whichever screen started this
        // one.
        setResult(1060);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Date dt = new Date();
                Long timest = dt.getTime();
                // The ten-minute wait starts when the rider confirms, not when the popup appears;
                // only the confirm button records a time.
                push_time = timest;
                writeTime();
            }
        });

        // A full-screen, focusable popup. Each new popup overwrites popupWindow, and the confirm
        // handlers dismiss whichever popup the field holds at that moment.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.i("PopTouch", "onTouch : ");
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        popupWindow.showAtLocation(ll_root, Gravity.CENTER, -1, -1);
    }
    private void showPopTimeNotice() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_push_test_time, null);
        Button btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.i("PopTouch", "onTouch : ");
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        popupWindow.showAtLocation(ll_root, Gravity.CENTER, -1, -1);
    }


    private void writeTime() {
        SharedPreferences mySharedPreferences = getSharedPreferences("test",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putLong("checkTime", push_time);
        // commit writes synchronously, so the stored time is in place before the next readTime.
        editor.commit();
    }

    public void readTime() {
        SharedPreferences sharedPreferences = getSharedPreferences("test",
                MODE_PRIVATE);
        push_time = sharedPreferences.getLong("checkTime", 0);
    }

    @Subscribe
    public void onRefreshLocatonSuccess(RefreshLocationEvent event) {
        // Events that arrive after the screen starts finishing are ignored.
        if (event == null || isFinishing()) {
            Logger.e("RefreshLocationEvent", "RefreshLocationEvent return");
            return;
        }
        // Only reply events with id 2 and content change the view. The id 1 request this screen
        // posts itself falls through this check.
        if (event.getId() == 2 && event.getContent() != null) {
            Toast.makeText(RiderRefreshLocationActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
            txt_loc.setText(event.getContent());
        }
    }

    @Override
    protected void onDestroy() {
        MainThreadBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
