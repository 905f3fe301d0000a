/*
 * Drives the rider certification screen. It asks the presenter for the rider's status code, stores
 * it in progress, and redraws a four-step tracker (upload info, review, study, exam) whose buttons
 * and links open a screen only for matching codes. A status fetch runs on every resume, from the
 * refresh row and after each push event; isLoading blocks clicks until initRiderStatus or
 * showError ends the request. Push events arrive over the shared Otto bus, whose register and
 * unregister calls are paired through EventListener's flag and the presenter's flag. Each push is
 * saved locally, shown as a notification and followed by a sound. Back leaves rider mode entirely.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.squareup.otto.Subscribe;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.app.bus.EventListener;
import com.valvanor.BoltDelivery.app.bus.MainThreadBus;
import com.valvanor.BoltDelivery.rider.bean.RiderPushBean;
import com.valvanor.BoltDelivery.rider.bean.RiderStatusBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderCertificationContact;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RiderCertificationPresenter;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.DropRiderLoginUtil;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.rider.utils.RiderSignUtil;
import com.valvanor.BoltDelivery.rider.widget.DropRiderPop;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;
import com.valvanor.BoltDelivery.user.view.activity.BaseActivity;
import com.valvanor.BoltDelivery.user.view.activity.MainActivity;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class RiderCertificatinActivity extends BaseActivity implements RiderCertificationContact.IRiderCertificationView {
    @Bind(R.id.txt_check_updata)
    TextView txt_check_updata;

    @Bind(R.id.txt_pass_certifi)
    TextView txt_pass_certifi;

    @Bind(R.id.txt_study)
    TextView txt_study;

    @Bind(R.id.txt_exam)
    TextView txt_exam;

    @Bind(R.id.img_point_1)
    ImageView img_point_1;

    @Bind(R.id.img_point_2)
    ImageView img_point_2;

    @Bind(R.id.img_point_3)
    ImageView img_point_3;

    @Bind(R.id.img_point_4)
    ImageView img_point_4;

    @Bind(R.id.btn_upload)
    Button btn_upload_info;

    @Bind(R.id.ll_refresh)
    AutoLinearLayout ll_refresh;

    @Bind(R.id.ll_root)
    AutoLinearLayout ll_root;

    @Bind(R.id.btn_certification)
    Button btn_certification;

    @Bind(R.id.btn_study)
    Button btn_study;

    @Bind(R.id.btn_exam)
    Button btn_exam;


    /**
     * Last status code from the server; 0 until the first reply arrives. Every click handler and
     * initView() switch on it, so a click before the first reply does nothing.
     */
    private int progress = 0;
    private RiderCertificationPresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * True from getRiderStatus() until initRiderStatus() or showError() ends the request; click
     * handlers, back and the back key return early while it is set.
     */
    private boolean isLoading;
    /**
     * Created afresh in showError() on a signature error; dropListener dismisses it, so it is only
     * set after that path has run.
     */
    private DropRiderPop pop;

    @OnClick(R.id.ll_refresh)
    public void refresh(View view) {
        // Also skips while finishing, so no request starts from a closing screen.
        if (isFinishing() || isLoading || FastClickUtils.isFastClick()) return;

        getRiderStatus();
    }

    /**
     * The text links under each step forward to the same handlers as the buttons, so they obey the
     * same progress checks.
     */
    @OnClick(R.id.txt_check_updata)
    public void updatatxt(View view) {
        upLoad(view);
    }

    @OnClick(R.id.txt_pass_certifi)
    public void certifitxt(View view) {
        goCertificationActivity(view);
    }

    @OnClick(R.id.txt_study)
    public void studytxt(View view) {
        studybtn();
    }

    @OnClick(R.id.txt_exam)
    public void examtxt(View view) {
        exambtn(view);
    }

    @OnClick(R.id.btn_upload)
    public void upLoad(View view) {
        if (isLoading || FastClickUtils.isFastClick()) return;
        // Only status 1 opens the info form; status 2 draws the same step, but a click on it does
        // nothing here.
        if (progress == 1) {//完善资料
            Intent intent = new Intent(this, CommitRiderInfoActivity.class);
            intent.putExtra("status", 1);
            startActivity(intent);
        }

    }

    @OnClick(R.id.btn_certification)
    public void goCertificationActivity(View view) {
        if (isLoading || FastClickUtils.isFastClick()) return;
        // Status 3 opens the review-progress screen and 11 the failure screen; other codes ignore
        // the click.
        if (progress == 3) {
            Intent intent = new Intent(this, RiderCertificationProgressActivity.class);
            intent.putExtra("status", 3);
            startActivity(intent);
        } else if (progress == 11) {
            Intent intent = new Intent(this, RiderCettificationFailActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.btn_study)
    public void studybtn() {
        if (isLoading || FastClickUtils.isFastClick()) return;
        // Study opens for 4 and 5 and always passes status 5 on; status 6 draws the study step but
        // does not open it.
        if (progress == 5 || progress == 4) {
            Intent intent = new Intent(this, RiderStudyActivity.class);
            intent.putExtra("status", 5);
            startActivity(intent);
        }
    }

    @OnClick(R.id.btn_exam)
    public void exambtn(View view) {
        if (isLoading || FastClickUtils.isFastClick()) return;
        if (progress == 7) {
            Intent intent = new Intent(this, RiderTestActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Leaves rider mode: clears stored rider login data, sets role back to 10 (this screen uses
     * 20), forces the stored status to "1", deletes every saved push message and returns to
     * MainActivity. onKeyDown repeats these steps for the hardware back key, so the two must
     * change together.
     */
    @OnClick(R.id.ll_back)
    public void back(View view) {
        if (isLoading || FastClickUtils.isFastClick())
            return;
        LoginSharePrenceUtil.deleteRiderInfo();
        LoginSharePrenceUtil.deleteRiderId();
        SharepreferenceUtil.saveRiderRole(0);

        SharepreferenceUtil.saveRole(10);
        SharepreferenceUtil.saveRiderSECRETE(RiderCertificatinActivity.this, null);

        LoginSharePrenceUtil.saveRiderStatus("1");

        SharepreferenceUtil.clearAllRiderData(this);
        LoginSharePrenceUtil.saveRiderPhone(null);
        DataSupport.deleteAll(RiderPushBean.class);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_rider_certificatin;
    }

    @Override
    public void onInitPresenters() {
        // The presenter must exist before initView and onResume, which read and write its bus flag
        // and request the status through it.
        presenter = new RiderCertificationPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Role 20 marks rider mode while this screen is open; back and the back key reset it to
        // 10.
        SharepreferenceUtil.saveRole(20);
        loadingDialog = new LoadingDialog(this);
        JPushInterface.resumePush(getApplicationContext());
        // Registers with the bus only if the shared singleton flag shows no live registration.
        // Both the singleton flag and the presenter flag are set, so onStop knows this activity
        // holds the registration.
        if (!EventListener.getInstance().isRegistered()) {
            presenter.setBusResisted(true);
            MainThreadBus.getInstance().register(this);
            EventListener.getInstance().setIsRegistered(true);
            presenter.setBusResisted(true);
            Logger.e("setIsRegistered", "setIsRegistered(true)");
        }
        // The alias ties pushes to this rider. For rider id 42 it is RIDER_42, or DEBUG_RIDER_42
        // in debug builds. pushI is the sequence argument and is post-incremented on each call.
        if (MyApplication.isDebug) {
            JPushInterface.setAlias(getApplicationContext(), pushI++, "DEBUG_RIDER_" + LoginSharePrenceUtil.getRiderId());
        } else {
            JPushInterface.setAlias(getApplicationContext(), pushI++, "RIDER_" + LoginSharePrenceUtil.getRiderId());
        }
    }

    /**
     * Sequence counter for alias requests, starting at 0.
     */
    private int pushI;

    @Override
    protected void onResume() {
        super.onResume();
        getRiderStatus();
        // The notification manager and builder are created here, so setCertifyListen relies on
        // onResume having run. A fresh builder replaces the old one on every resume.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        // Registers again after onStop released the bus, but only when neither flag shows a live
        // registration.
        if (!EventListener.getInstance().isRegistered() && !presenter.isBusResisted()) {
            Logger.e("onresume", "register_bus");
            MainThreadBus.getInstance().register(this);
            Logger.e("onresume", "register_bus_success");
            EventListener.getInstance().setIsRegistered(true);
            presenter.setBusResisted(true);
            Logger.e("setIsRegistered", "setIsRegistered(true)");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters only when both flags show this activity holds the registration, so push
        // events are not handled while the screen is stopped.
        if (EventListener.getInstance().isRegistered() && presenter.isBusResisted()) {
            presenter.setBusResisted(false);
            MainThreadBus.getInstance().unregister(this);
            EventListener.getInstance().setIsRegistered(false);
            Logger.e("otto", "setIsRegistered(false)");
        }
    }

    /**
     * Maps progress to the tracker. Completed and current steps get the orange background and
     * their dot, later steps stay gray, and at most one text link shows, for the step that can be
     * acted on. Example: status 3 colors upload and review, shows dots 2 and 3, labels the review
     * button as approved and shows only txt_pass_certifi. Codes 0, 9, 10 and unknown values leave
     * the view unchanged.
     */
    private void initView() {
        switch (progress) {
            case 0:
                break;
            case 1:
            case 2:
                btn_upload_info.setBackgroundResource(R.drawable.tv_rider_certification_orange_shape);
                btn_certification.setBackgroundResource(R.drawable.tv_rider_certification_gray_shape);
                btn_study.setBackgroundResource(R.drawable.tv_rider_certification_gray_shape);
                btn_exam.setBackgroundResource(R.drawable.tv_rider_certification_gray_shape);

                img_point_2.setVisibility(View.INVISIBLE);
                img_point_3.setVisibility(View.INVISIBLE);
                img_point_4.setVisibility(View.INVISIBLE);

                txt_check_updata.setVisibility(View.VISIBLE);
                txt_pass_certifi.setVisibility(View.INVISIBLE);

                txt_check_updata.setVisibility(View.VISIBLE);
                txt_study.setVisibility(View.INVISIBLE);
                txt_exam.setVisibility(View.INVISIBLE);

                break;
            case 3:
                btn_upload_info.setBackgroundResource(R.drawable.tv_rider_certification_orange_shape);
                btn_certification.setBackgroundResource(R.drawable.tv_rider_certification_orange_shape);
                btn_study.setBackgroundResource(R.drawable.tv_rider_certification_gray_shape);
                btn_exam.setBackgroundResource(R.drawable.tv_rider_certification_gray_shape);

                img_point_2.setVisibility(View.VISIBLE);
                img_point_3.setVisibility(View.VISIBLE);
                img_point_4.setVisibility(View.INVISIBLE);
                btn_certification.setText("审核通过");

                txt_check_updata.setVisibility(View.INVISIBLE);
                txt_pass_certifi.setVisibility(View.VISIBLE);

                txt_study.setVisibility(View.INVISIBLE);
                txt_exam.setVisibility(View.INVISIBLE);

                break;
            case 4:
            case 5:
            case 6:
                btn_upload_info.setBackgroundResource(R.drawable.tv_rider_certification_orange_shape);
                btn_certification.setBackgroundResource(R.drawable.tv_rider_certification_orange_shape);
                btn_study.setBackgroundResource(R.drawable.tv_rider_certification_orange_shape);
                btn_exam.setBackgroundResource(R.drawable.tv_rider_certification_gray_shape);

                img_point_2.setVisibility(View.VISIBLE);
                img_point_3.setVisibility(View.VISIBLE);
                img_point_4.setVisibility(View.INVISIBLE);
                btn_certification.setText("审核通过");

                txt_check_updata.setVisibility(View.INVISIBLE);
                txt_pass_certifi.setVisibility(View.INVISIBLE);

                txt_study.setVisibility(View.VISIBLE);
                txt_exam.setVisibility(View.INVISIBLE);
                break;
            case 7:
                btn_upload_info.setBackgroundResource(R.drawable.tv_rider_certification_orange_shape);
                btn_certification.setBackgroundResource(R.drawable.tv_rider_certification_orange_shape);
                btn_study.setBackgroundResource(R.drawable.tv_rider_certification_orange_shape);
                btn_exam.setBackgroundResource(R.drawable.tv_rider_certification_orange_shape);

                img_point_2.setVisibility(View.VISIBLE);
                img_point_3.setVisibility(View.VISIBLE);
                img_point_4.setVisibility(View.VISIBLE);
                btn_certification.setText("审核通过");
                txt_check_updata.setVisibility(View.INVISIBLE);
                txt_pass_certifi.setVisibility(View.INVISIBLE);

                txt_study.setVisibility(View.INVISIBLE);
                txt_exam.setVisibility(View.VISIBLE);
                break;
            // Status 8 opens RiderMainActivity; this activity is not finished here.
            case 8:
                btn_certification.setText("审核通过");
               Intent intent = new Intent(this,RiderMainActivity.class);
                startActivity(intent);
                break;
            case 9:
                break;
            case 10:
                break;
            // Status 11 draws the same steps as 3 but labels the review button as failed;
            // goCertificationActivity then opens the failure screen.
            case 11:
                btn_upload_info.setBackgroundResource(R.drawable.tv_rider_certification_orange_shape);
                btn_certification.setBackgroundResource(R.drawable.tv_rider_certification_orange_shape);
                btn_study.setBackgroundResource(R.drawable.tv_rider_certification_gray_shape);
                btn_exam.setBackgroundResource(R.drawable.tv_rider_certification_gray_shape);

                img_point_2.setVisibility(View.VISIBLE);
                img_point_3.setVisibility(View.VISIBLE);
                img_point_4.setVisibility(View.INVISIBLE);
                btn_certification.setText("审核失败");

                txt_check_updata.setVisibility(View.INVISIBLE);
                txt_pass_certifi.setVisibility(View.VISIBLE);

                txt_study.setVisibility(View.INVISIBLE);
                txt_exam.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(String s) {
        Logger.e("RIder_certificationAct", s);
        // The loading state is cleared only when the dialog exists.
        if (loadingDialog != null) {
            loadingDialog.disMiss();
            isLoading = false;
        }
        // Empty messages are only logged. A message containing the signature-error text shows the
        // drop-login popup over ll_root instead of a toast.
        if (!ABCTextUtils.isTextEmpty(s)) {
            if (s.contains("签名错误")) {
                pop = new DropRiderPop(this, dropListener, ll_root);
                pop.show_pop();
            } else {
                Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles the popup's action: calls dropRiderLogin with this activity, then dismisses the
     * popup and closes this screen.
     */
    private View.OnClickListener dropListener = new View.OnClickListener() {//跳转到登录页面
        @Override
        public void onClick(View v) {
            if (isFinishing() || isLoading || FastClickUtils.isFastClick()) return;
            DropRiderLoginUtil.dropRiderLogin(RiderCertificatinActivity.this);
            pop.dismiss_pop();
            finish();
        }
    };

    /**
     * Presenter callback on success. It stores the code as text (status 7 is saved as "7"), sets
     * role 20 again, redraws the tracker, then ends the loading state.
     */
    @Override
    public void initRiderStatus(RiderStatusBean bean) {
        Logger.e("status_initRS", "" + bean.getStatus());
        progress = bean.getStatus();

        LoginSharePrenceUtil.saveRiderStatus("" + progress);
        SharepreferenceUtil.saveRole(20);
        initView();
        isLoading = false;
        loadingDialog.disMiss();
    }

    /**
     * Signs and sends the status request. The TreeMap keeps the request parameters in key order
     * for RiderSignUtil, which also takes the API name and returns the signature and timestamp;
     * both go to the presenter with the rider id. isLoading and the dialog are set after the call
     * and are cleared by initRiderStatus or showError.
     */
    public void getRiderStatus() {
        // The id is turned into text; for id 42 the parameter becomes ri_id=42.
        String ri_id = LoginSharePrenceUtil.getRiderId() + "";
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("ri_id", ri_id);
        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(this, treeMap, "Rider.GetStatus");
        Logger.e("tag_times", hashMap.get("timestamp"));
        Logger.e("tag_sign", hashMap.get("signString"));
        presenter.getRiderStatus(ri_id, hashMap.get("signString"), hashMap.get("timestamp"));
        isLoading = true;
        loadingDialog.show();
    }

    /**
     * Consumes the back key; other keys keep their default handling. Only a back-key press acts,
     * with the same steps as back().
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isLoading || FastClickUtils.isFastClick()) return true;
            LoginSharePrenceUtil.deleteRiderInfo();
            LoginSharePrenceUtil.deleteRiderId();
            SharepreferenceUtil.saveRiderRole(0);

            SharepreferenceUtil.saveRole(10);
            SharepreferenceUtil.saveRiderSECRETE(RiderCertificatinActivity.this, null);

            LoginSharePrenceUtil.saveRiderStatus("1");

            SharepreferenceUtil.clearAllRiderData(this);
            LoginSharePrenceUtil.saveRiderPhone(null);
            DataSupport.deleteAll(RiderPushBean.class);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    NotificationCompat.Builder mBuilder;
    NotificationManager mNotificationManager;
    /**
     * Pre-incremented before each notify, so ids start at 1 and every push adds a new notification
     * instead of replacing the last one.
     */
    private int notifyId;
    /**
     * Holds the last message-list intent built in setCertifyListen.
     */
    private Intent intent;

    /**
     * Bus handler for push events; it ignores null events and does nothing while finishing. Each
     * push is stamped with the current time, marked with edit "0" and select "no", and saved
     * through LitePal. It is then shown as a notification and followed by a status refresh and a
     * sound.
     */
    @Subscribe
    public void setCertifyListen(RiderPushBean bean) {
        if (bean == null) return;
        if (isFinishing()) return;
        bean.setTime(RiderSignUtil.getSystemTime());
        bean.setEdit("0");
        bean.setSelect("no");

        if (bean.save()) {
            Logger.e("lit", "db save success");
        } else {
            Logger.e("lit", "db save fail");
        }

        // Only the first key of the extra JSON is checked. When it is message_list, tapping the
        // notification opens RiderMSGActivity. Malformed JSON is caught and ignored, and the
        // notification is still shown.
        if (!ABCTextUtils.isTextEmpty(bean.getExtra())) {
            try {
                JSONObject json = new JSONObject(bean.getExtra());
                Iterator<String> it = json.keys();
                String myKey = it.hasNext() ? it.next() : "";
                Logger.e("KEY", myKey);
                if (myKey.equals("message_list")) {
                    intent = new Intent(this, RiderMSGActivity.class);
                    PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(pi);
                }
            } catch (JSONException e) {
            }
        }
        mBuilder.setContentTitle(bean.getTitle())
                .setContentText(bean.getMessage())
                .setTicker(bean.getTitle())
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setShowWhen(true)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.push_icon))
                .setSmallIcon(R.drawable.push_icon);
        // This later call overrides the default priority set above, so the posted notification
        // uses the maximum priority.
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        mNotificationManager.notify(++notifyId, mBuilder.build());
        // A push may mean the status changed, so the tracker is fetched again.
        getRiderStatus();
        startAlarm(this);

    }

    /**
     * Plays the default notification sound once; nothing plays when the system returns no default
     * sound URI.
     */
    private static void startAlarm(Context context) {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (notification != null) {
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            r.play();
        }
    }
}
