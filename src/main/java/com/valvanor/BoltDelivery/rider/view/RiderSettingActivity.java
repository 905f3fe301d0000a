/*
 * Shows the rider settings screen: entries for common questions, feedback, about-us and logout,
 * plus a back button. The question and feedback screens are opened with role=rider in the intent.
 * Logging out goes through a confirmation dialog whose confirm button wipes the stored rider
 * identity and settings, deletes saved push records, announces the logout on MainThreadBus and
 * returns to MainActivity. The FastClickUtils check on each navigation entry drops repeated taps.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.bus.MainThreadBus;
import com.valvanor.BoltDelivery.rider.bean.RiderDropLoginBean;
import com.valvanor.BoltDelivery.rider.bean.RiderPushBean;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;
import com.valvanor.BoltDelivery.user.view.activity.BaseActivity;
import com.valvanor.BoltDelivery.user.view.activity.MainActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserAboutUsActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserFeedbackAdviceActivity;
import com.valvanor.BoltDelivery.user.view.activity.UserNormalProblemActivity;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;

import org.litepal.crud.DataSupport;

/**
 * 骑手端设置界面
 */
public class RiderSettingActivity extends BaseActivity {
    private LoadingDialog loadingDialog;
    /**
     * Holds the logout confirmation dialog most recently built by showDropLoginDialog.
     */
    private AlertDialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_rider_setting;
    }

    @Override
    public void onInitPresenters() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    /**
     * 跳转到常见问题界面
     *
     * @param view
     */
    @OnClick(R.id.ll_normal_problem)
    public void intoNormalProblemActivity(View view) {
        if (!FastClickUtils.isFastClick()) {
            Intent intent = new Intent(this, UserNormalProblemActivity.class);
            intent.putExtra("role", "rider");
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_back)
    public void back(View view) {
        if (!FastClickUtils.isFastClick()) {
            finish();
        }
    }

    /**
     * 去提意见界面
     *
     * @param view
     */
    @OnClick(R.id.ll_give_advice)
    public void goGiveAdviceActivity(View view) {
        if (!FastClickUtils.isFastClick()) {
            Intent intent = new Intent(this, UserFeedbackAdviceActivity.class);
            intent.putExtra("role", "rider");
            startActivity(intent);
        }
    }

    /**
     * 去关于我们界面
     *
     * @param view
     */
    @OnClick(R.id.ll_about_us)
    public void goAboutUs(View view) {
        if (!FastClickUtils.isFastClick()) {
            Intent intent = new Intent(this, UserAboutUsActivity.class);
            startActivity(intent);
        }

    }


    /**
     * 退出登录
     *
     * @param view
     */
    @OnClick(R.id.ll_drop_login)
    public void dropLogin(View view) {
        // Unlike the other entries this one has no fast-click check; the confirmation dialog
        // stands between the tap and the actual logout.
        showDropLoginDialog();
    }

    //消息框请求注销登录
    private void showDropLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setTitle("确认注销登录");
        builder.setMessage("点击确认注销登录，点击取消取消注销");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                //清空骑手ID，骑手密匙
                LoginSharePrenceUtil.deleteRiderInfo();
                // Rider id, secret, phone and saved rider data are cleared and the role and status
                // values reset here, so the preferences are already changed by the time the bus
                // post below goes out.
                LoginSharePrenceUtil.deleteRiderId();
                SharepreferenceUtil.saveRiderRole(0);
                SharepreferenceUtil.saveRole(10);
                SharepreferenceUtil.saveRiderSECRETE(RiderSettingActivity.this, null);
                LoginSharePrenceUtil.saveRiderStatus("1");
                SharepreferenceUtil.clearAllRiderData(RiderSettingActivity.this);
                LoginSharePrenceUtil.saveRiderPhone(null);

                //删除数据库消息
                DataSupport.deleteAll(RiderPushBean.class);
                //发送注销骑手消息通知
                RiderDropLoginBean bean = new RiderDropLoginBean();
                bean.setDropLogin("yes");
                // Posts the logout event on MainThreadBus for whatever is subscribed to
                // RiderDropLoginBean.
                MainThreadBus.getInstance().myPost(bean);

                Toast.makeText(RiderSettingActivity.this, "注销骑手成功", Toast.LENGTH_SHORT).show();
                // Here dialog is the DialogInterface parameter, which shadows the field, so the
                // dialog whose button was pressed is the one dismissed.
                dialog.dismiss();
                //返回主界面
                Intent intent = new Intent(RiderSettingActivity.this, MainActivity.class);
                // MainActivity is started before this screen finishes, so the user lands there
                // rather than on the previous screen.
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        //点外部消息框不消失
        builder.setCancelable(false);
        // Because the dialog is not cancelable, neither the back key nor an outside touch closes
        // it; only the two buttons do.
        dialog = builder.create();
        dialog.show();
    }

}
