/*
 * Shows the user settings screen, whose rows open the FAQ, feedback and about screens, close this
 * screen, or log out. SettingActivity$$ViewBinder connects each row id to one of the @OnClick
 * handlers here. The FAQ and feedback screens are started with a "role" extra of "user". Logging
 * out always goes through a confirmation dialog. Only that dialog's confirm button posts the
 * logout event, clears rider login data and finishes the activity.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.bus.MainThreadBus;
import com.valvanor.BoltDelivery.rider.utils.DropRiderLoginUtil;
import com.valvanor.BoltDelivery.user.bean.UserDropLogin;

/**
 * 设置Activity
 */
public class SettingActivity extends BaseActivity {
    /**
     * Holds the most recent logout confirmation dialog; a new one replaces it on every click of
     * the logout row.
     */
    private AlertDialog dialog;

    @OnClick(R.id.ll_normal_problem)
    public void intoNormalProblemActivity(View v) {
        Intent i = new Intent(this, UserNormalProblemActivity.class);
        // The account type travels as the "role" extra; this screen always sends "user".
        i.putExtra("role", "user");
        startActivity(i);
    }

    @OnClick(R.id.ll_back)
    public void back(View v) {
        this.finish();
    }

    @OnClick(R.id.ll_give_advice)
    public void goGiveAdviceActivity(View v) {
        Intent i = new Intent(this, UserFeedbackAdviceActivity.class);
        i.putExtra("role", "user");
        startActivity(i);
    }

    @OnClick(R.id.ll_about_us)
    public void goAboutUs(View v) {
        Intent i = new Intent(this, UserAboutUsActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.ll_drop_login)
    public void dropLogin(View v) {
        // Nothing is cleared here; the logout itself waits for the dialog's confirm button.
        this.showDropLoginDialog();
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_setting;
    }

    /**
     * No presenter is created because this screen makes no network requests.
     */
    @Override
    public void onInitPresenters() {

    }

    @Override
    public void initView(Bundle bundle) {


    }


    /**
     * Builds a fresh confirm/cancel dialog on every call, stores it in dialog and shows it.
     */
    private void showDropLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setTitle("确认注销登录");
        builder.setMessage("点击确认注销登录，点击取消取消注销");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 注销用户清除数据，发布消息
                MainThreadBus.getInstance().myPost(new UserDropLogin("yes"));
                // Runs after the UserDropLogin("yes") event has been posted to the main-thread
                // bus, and passes this activity as the context.
                DropRiderLoginUtil.dropRiderLogin(SettingActivity.this);
                Toast.makeText(SettingActivity.this, "注销用户成功", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                // Finishing after logout drops the settings screen from the back stack.
                SettingActivity.this.finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog; no login data is touched.
                dialog.dismiss();
            }
        });
        // 点击外部不可取消
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();

    }
}
