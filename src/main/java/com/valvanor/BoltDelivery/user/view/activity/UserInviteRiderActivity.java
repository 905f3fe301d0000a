/*
 * Shows a QR code that invites a rider and lets the user share the invite link. Each onResume
 * signs a request for the logged-in user's id and asks the presenter for invite data. The
 * presenter replies through initInviteRiderInfo, which draws the QR bitmap and marks the data
 * ready, or through showError. Sharing writes that bitmap to a timestamped PNG and opens the share
 * panel with this activity as the callback; every callback outcome then deletes the file. While a
 * request is out, isLoading blocks the back and share taps.
 */
package com.valvanor.BoltDelivery.user.view.activity;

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
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.bean.InviteRiderBean;
import com.valvanor.BoltDelivery.user.mvp.contact.UserInviteRiderContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UserInviteRiderPresenter;
import com.valvanor.BoltDelivery.user.utils.BitmapUtils;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SignUtil;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;
import com.valvanor.BoltDelivery.user.utils.ZXingUtils;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * 用户端邀请骑手
 */
public class UserInviteRiderActivity extends BaseActivity implements
        PlatformActionListener, UserInviteRiderContact.IUserInviteRiderView {
    @Bind(R.id.img_two_code)
    ImageView img_two_code;
    private LoadingDialog loadingDialog;
    /**
     * Set to true only after a QR bitmap has been built, so shareClick never saves a null bitmap.
     */
    private boolean isDataReady = false;
    /**
     * True from the moment a request is sent until initInviteRiderInfo or showError clears it.
     */
    private boolean isLoading;
    /**
     * Invite link from the response; it is both encoded into the QR code and used for every link
     * field of the share.
     */
    private String url;
    private UserInviteRiderPresenter presenter;
    private Bitmap bitmap;
    private String img_path;
    /**
     * PNG written for the current share; the share callbacks delete it, so it lives only until the
     * panel reports an outcome.
     */
    private File path;

    @OnClick(R.id.ll_back)
    public void back(View view) {
        // Ignores the tap while a request is pending or when FastClickUtils reports a rapid
        // repeat.
        if (!isLoading && !FastClickUtils.isFastClick()) {
            finish();
        }
    }

    @OnClick(R.id.txt_share)
    public void shareClick(View view) {
        if (!isLoading && !FastClickUtils.isFastClick()) {
            if (isDataReady) {
                try {
                    // The timestamp in the name gives each share its own file, and path is
                    // assigned before saving so the callbacks can find and remove it.
                    path = new File(IoConstants.IMAGE_FILE_PATH + TimePickUtil.getSystemTimeStamp() + ".png");
                    img_path = path.getPath();
                    BitmapUtils.saveMyBitmap(path, bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    if (path.exists()) {
                        path.delete();
                    }
                    Toast.makeText(this, "分享失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                showShare();
            } else {
                // Shown when data is not ready yet; the user is asked to wait and no file is
                // written.
                Toast.makeText(this, "正在生成分享信息，请稍等一下", Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_invite_rider;
    }

    @Override
    public void onInitPresenters() {
        presenter = new UserInviteRiderPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String u_id = LoginSharePrenceUtil.getUserId() + "";
        // TreeMap keeps the parameters in key order when they are handed to the signing call.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("u_id", u_id);
        // The signing result is a map read for the "signString" and "timestamp" keys.
        HashMap<String, String> signResult = SignUtil.makeSignString(this,
                params, "User.InviteRider");
        // Sign and timestamp are added only after the signing call, alongside u_id.
        params.put("sign", signResult.get("signString"));
        params.put("timestamp", signResult.get("timestamp"));
        // Runs on every resume, so returning to this screen, for example after the share panel
        // closes, fetches the invite data again.
        presenter.getUserInviteRiderInfo(params);
        isLoading = true;
        loadingDialog.show();
    }

    @Override
    public void showError(String message) {
        Logger.e("UserInviteRider", message);
        // The flag is cleared only when the dialog exists; an empty message is logged but shows no
        // toast.
        if (null != loadingDialog) {
            loadingDialog.disMiss();
            isLoading = false;
        }
        if (!ABCTextUtils.isTextEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void initInviteRiderInfo(InviteRiderBean bean) {
        // Takes the link from the rider part of the response.
        url = bean.getRider().getSc_content();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        // The QR code is square at half the screen width, e.g. a 1080-pixel-wide display gives a
        // 540 × 540 bitmap.
        width = width / 2;
        bitmap = ZXingUtils.createQRImage(url, width, width);
        img_two_code.setImageBitmap(bitmap);
        // Flags change only after the image is set, so share is enabled only once a bitmap exists.
        isDataReady = true;
        isLoading = false;
        loadingDialog.disMiss();
    }

    /**
     * 分享
     */
    private void showShare() {
        // Title, title link, text, link, comment and site all come from the invite url; the image
        // is the PNG written just before.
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

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
        Logger.e("onComplete", "分享完成");
        // Deletes the temporary PNG once the share succeeds.
        if (path.exists()) {
            Logger.e("Share", "DELETE IMG");
            path.delete();
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(this, "分享失败，请重试", Toast.LENGTH_SHORT).show();
        Logger.e("onError", "分享失败");
        // Deletes the temporary PNG on failure as well, so a retry writes a new file.
        if (path.exists()) {
            Logger.e("Share", "DELETE IMG");
            path.delete();
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(this, "分享已取消", Toast.LENGTH_SHORT).show();
        Logger.e("onCancel", "分享取消");
        new File(img_path);
        // Deletes the temporary PNG on cancel too, the third and last possible outcome.
        if (path.exists()) {
            Logger.e("Share", "DELETE IMG");
            path.delete();
        }
    }
}
