/*
 * Shows a QR code of the rider's invite link and lets the rider share it. onResume sends a signed
 * request with the rider id to the presenter. The answer arrives in initRiderInviteRiderInfo,
 * which draws the QR bitmap, or in showError. A share click writes the bitmap to a timestamped PNG
 * and opens the OnekeyShare sheet with the link, and the share callbacks delete that file. The
 * shared flags isLoading and isDataReady block clicks while a request is out and until the QR
 * exists.
 */
package com.valvanor.BoltDelivery.rider.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.constants.IoConstants;
import com.valvanor.BoltDelivery.rider.bean.RiderInviteRiderBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderInviteRiderContact;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RiderInviteRiderPresenter;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.DropRiderLoginUtil;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.rider.utils.RiderSignUtil;
import com.valvanor.BoltDelivery.rider.widget.DropRiderPop;
import com.valvanor.BoltDelivery.user.utils.BitmapUtils;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;
import com.valvanor.BoltDelivery.user.utils.ZXingUtils;
import com.valvanor.BoltDelivery.user.view.activity.BaseActivity;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * 邀请骑手页面
 */

public class RiderInviteRiderActivity extends BaseActivity implements PlatformActionListener, RiderInviteRiderContact.IRiderInviteRiderView {

    /**
     * Created in onInitPresenters and bound to this activity, which gets its results through the
     * IRiderInviteRiderView methods showError and initRiderInviteRiderInfo.
     */
    private RiderInviteRiderPresenter presenter;

    /**
     * True from the request in onResume until a result or error clears it. While it is set, the
     * share, back and popup logout buttons do nothing.
     */
    private boolean isLoading;
    /**
     * Becomes true only after the QR bitmap and url are set, so a share click before that shows a
     * wait toast instead of sharing.
     */
    private boolean isDataReady = false;

    /**
     * QR image drawn from url, kept so shareShop can write it to a file.
     */
    private Bitmap bitmap;

    /**
     * Invite link from the response. It is encoded in the QR and used for every link field of the
     * share sheet.
     */
    private String url;

    private LoadingDialog loadingDialog;

    @Bind(R.id.img_two_code_r)
    ImageView img_two_code;

    @Bind(R.id.ll_root)
    AutoLinearLayout ll_root;

    private DropRiderPop pop;
    /**
     * Logout button of the signature-error popup. It drops the rider login, closes the popup and
     * finishes the page, but not while the page is finishing, a request is loading or the tap is a
     * fast repeat. pop is always assigned in showError before this popup can be shown.
     */
    private View.OnClickListener dropListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!RiderInviteRiderActivity.this.isFinishing() && !isLoading && !FastClickUtils.isFastClick()) {
                DropRiderLoginUtil.dropRiderLogin(RiderInviteRiderActivity.this);
                pop.dismiss_pop();
                finish();
            }
        }
    };

    @OnClick(R.id.txt_share_shop)
    public void shareShop(View view) {
        // Ignore share taps while the invite data is loading or when they come too fast.
        if (isLoading || FastClickUtils.isFastClick()) return;
        if (isDataReady) {
            try {
                // The file name is the current timestamp, so each share attempt writes its own
                // PNG.
                path = new File(IoConstants.IMAGE_FILE_PATH + TimePickUtil.getSystemTimeStamp() + ".png");
                img_path = path.getPath();
                BitmapUtils.saveMyBitmap(path, bitmap);
            } catch (IOException e) {
                // A failed save is printed and the share sheet is not opened.
                e.printStackTrace();
                Toast.makeText(this, "分享图片保存失败，请重试", Toast.LENGTH_SHORT).show();
                return;
            }
            showShare();
        } else {
            Toast.makeText(this, "正在生成分享信息，请稍等一下", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Temporary PNG of the last share. Each of the three share callbacks deletes it if it still
     * exists.
     */
    private File path;
    private String img_path;

    @OnClick(R.id.ll_back)
    public void back(View v) {
        // Leaving is blocked while a request is loading, so the page is not closed under an open
        // dialog.
        if (!isLoading && !FastClickUtils.isFastClick()) {
            finish();
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_rider_invite_rider;
    }

    @Override
    public void onInitPresenters() {
        presenter = new RiderInviteRiderPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the invite data and QR are fetched again each time the page
        // comes back.
        super.onResume();
        // 我的邀请信息
        String ri_id = LoginSharePrenceUtil.getRiderId() + "";
        // The TreeMap keeps parameters in key order for signing. sign and timestamp are added only
        // after makeSignString has returned them.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("ri_id", ri_id);
        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(this, treeMap, "Rider.InviteRider");
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));
        presenter.getRiderInviteRiderInfo(treeMap);
        // Stays set until initRiderInviteRiderInfo or showError clears it.
        isLoading = true;
        loadingDialog.show();
    }

    @Override
    public void showError(String error) {
        Logger.e("RiderInviteRider", error);
        // The dialog is dismissed and isLoading cleared only when the dialog exists.
        if (loadingDialog != null) {
            loadingDialog.disMiss();
            isLoading = false;
        }
        if (!ABCTextUtils.isTextEmpty(error)) {
            // An error containing the signature-error text opens the logout popup over ll_root.
            // Any other non-empty message is shown as a toast, and an empty one is only logged.
            if (error.contains("签名错误")) {
                pop = new DropRiderPop(this, dropListener, ll_root);
                pop.show_pop();
            } else {
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void initRiderInviteRiderInfo(RiderInviteRiderBean bean) {
        url = bean.getRider().getSc_content();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Half the screen width, used for a square QR: a 1080-pixel-wide screen gives a 540 by 540
        // bitmap.
        int width = metric.widthPixels/2;
        bitmap = ZXingUtils.createQRImage(url, width, width);
        img_two_code.setImageBitmap(bitmap);
        // Set only after the bitmap is shown, so shareShop never finds the flag set without a
        // bitmap.
        isDataReady = true;
        isLoading = false;
        loadingDialog.disMiss();
    }

    /**
     * Fills the title link, link, comment and site fields with the invite link and attaches the
     * saved PNG. It registers this activity for the result callbacks.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle("闪急送");
        oks.setTitleUrl(url);
        oks.setText("闪耀全城 急速送达");
        oks.setUrl(url);
        oks.setComment(url);
        oks.setSite(url);
        oks.setSiteUrl(url);
        oks.setImagePath(img_path);
        oks.setCallback(this);
        oks.show(this);
    }


    /**
     * Success, error and cancel each show a toast for the outcome and remove the temporary PNG, so
     * the file lasts for one share attempt.
     */
    @Override
    public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
        Logger.e("onComplete", "分享完成");
        if (path.exists()) {
            Logger.e("Share", "DELETE IMG");
            path.delete();
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(this, "分享失败，请重试", Toast.LENGTH_SHORT).show();
        Logger.e("onError", "分享失败");
        if (path.exists()) {
            Logger.e("Share", "DELETE IMG");
            path.delete();
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(this, "分享已取消", Toast.LENGTH_SHORT).show();
        Logger.e("onCancel", "分享取消");
        if (path.exists()) {
            Logger.e("Share", "DELETE IMG");
            path.delete();
        }
    }

}
