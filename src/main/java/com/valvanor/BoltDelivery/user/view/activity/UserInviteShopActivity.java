/*
 * Shows a QR code that invites a merchant and shares its link, following the same flow as the
 * rider invite screen. onResume signs a "User.InviteMerchant" request for the current user and
 * shows the loading dialog. The presenter answers through initUserShopInviteInfo, which builds the
 * QR bitmap and enables sharing, or through showError. A share saves the bitmap as a timestamped
 * PNG, opens the share panel, and each callback removes the file. isLoading keeps back and share
 * inert while a request is in flight.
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
import com.valvanor.BoltDelivery.user.bean.InviteShopBean;
import com.valvanor.BoltDelivery.user.mvp.contact.UserInviteShopContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UserInviteShopPresenter;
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

public class UserInviteShopActivity extends BaseActivity implements
        PlatformActionListener, UserInviteShopContact.IUserInviteShopView {
    @Bind(R.id.img_two_code)
    ImageView img_two_code;
    private LoadingDialog loadingDialog;
    /**
     * True while an invite request is outstanding; cleared by the success or error path.
     */
    private boolean isLoading;
    private UserInviteShopPresenter presenter;
    /**
     * Merchant invite link; it feeds both the QR image and every share field.
     */
    private String url;
    private Bitmap bitmap;
    private String img_path;
    /**
     * Becomes true only in initUserShopInviteInfo, after the bitmap is set.
     */
    private boolean isDataReady = false;
    /**
     * Current share's PNG; it is replaced on each share tap and deleted by whichever callback
     * fires.
     */
    private File path;

    @OnClick(R.id.txt_share_shop)
    public void shareShop(View view) {
        // A pending request or a rapid repeat tap makes the click do nothing.
        if (!isLoading && !FastClickUtils.isFastClick()) {
            if (isDataReady) {
                try {
                    // Assigning path before the save lets the callbacks locate the file; the
                    // timestamp keeps names distinct between shares.
                    path = new File(IoConstants.IMAGE_FILE_PATH + TimePickUtil.getSystemTimeStamp() + ".png");
                    img_path = path.getPath();
                    BitmapUtils.saveMyBitmap(path, bitmap);
                    showShare();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "分享失败，请重试", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Data not ready: nothing is saved, and the user is told to wait.
                Toast.makeText(this, "正在生成分享信息，请稍等一下", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.ll_back)
    public void back(View view) {
        if (!isLoading && !FastClickUtils.isFastClick()) {
            finish();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_invite_shop;
    }

    @Override
    public void onInitPresenters() {
        presenter = new UserInviteShopPresenter();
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
        // Sorted TreeMap of request parameters passed to the signer.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("u_id", u_id);
        // The method name passed here selects the merchant invite; the returned map supplies
        // "signString" and "timestamp".
        HashMap<String, String> signResult = SignUtil.makeSignString(this,
                params, "User.InviteMerchant");
        // These two entries are added after signing, next to u_id.
        params.put("sign", signResult.get("signString"));
        params.put("timestamp", signResult.get("timestamp"));
        // Fetches again on every resume, including when coming back from the share panel.
        presenter.getUserShopInviteInfo(params);
        isLoading = true;
        loadingDialog.show();
    }

    @Override
    public void showError(String message) {
        Logger.e("UserInviteShop", message);
        // isLoading resets only if the dialog was created; blank messages produce no toast.
        if (null != loadingDialog) {
            loadingDialog.disMiss();
            isLoading = false;
        }
        if (!ABCTextUtils.isTextEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initUserShopInviteInfo(InviteShopBean bean) {
        // Link comes from the merchant part of the response.
        url = bean.getMerchant().getSc_content();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        // Half the display width sets both sides of the QR code, e.g. 720 pixels gives a 360 × 360
        // bitmap.
        width = width / 2;
        bitmap = ZXingUtils.createQRImage(url, width, width);
        img_two_code.setImageBitmap(bitmap);
        // Sharing is enabled after the image is in place.
        isDataReady = true;
        isLoading = false;
        loadingDialog.disMiss();
    }

    /**
     * 分享
     */
    private void showShare() {
        // All link-type fields use the invite url, and the image path points at the PNG saved just
        // before.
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
        // Success removes the temporary PNG.
        if (path.exists()) {
            Logger.e("Share", "DELETE IMG");
            path.delete();
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(this, "分享失败，请重试", Toast.LENGTH_SHORT).show();
        Logger.e("onError", "分享失败");
        // Failure also removes it, so a retry writes a fresh file.
        if (path.exists()) {
            Logger.e("Share", "DELETE IMG");
            path.delete();
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(this, "分享已取消", Toast.LENGTH_SHORT).show();
        Logger.e("onCancel", "分享取消");
        // Cancel removes it as well.
        if (path.exists()) {
            Logger.e("Share", "DELETE IMG");
            path.delete();
        }
    }
}
