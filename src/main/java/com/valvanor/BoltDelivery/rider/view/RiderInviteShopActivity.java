/*
 * Shows a QR code of the rider's shop invite link and shares it. onResume sends a signed request
 * for the rider id. initRiderInviteShopInfo turns the returned link into a QR bitmap, and
 * showError either shows a toast or opens a logout popup. Sharing saves the bitmap as a
 * timestamped PNG for OnekeyShare, and the share result callbacks remove it. isLoading and
 * isDataReady decide which clicks act.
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
import com.valvanor.BoltDelivery.rider.bean.RiderInviteShopBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderInviteShopConstant;
import com.valvanor.BoltDelivery.rider.mvp.presenter.RiderInviteShopPresenter;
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
 * 入驻商户页面
 */

public class RiderInviteShopActivity extends BaseActivity implements PlatformActionListener, RiderInviteShopConstant.IRiderInviteShopView {

    /**
     * Set up in onInitPresenters. Results come back to this activity through showError and
     * initRiderInviteShopInfo.
     */
    private RiderInviteShopPresenter presenter;

    /**
     * Set while the invite request is out. It blocks sharing and the popup logout, but not back.
     */
    private boolean isLoading;
    /**
     * Turns true only when the bitmap and url exist. Until then a share tap shows a wait toast.
     */
    private boolean isDataReady = false;

    /**
     * QR bitmap, written to a file each time the user shares.
     */
    private Bitmap bitmap;

    /**
     * Link from the response, used both as the QR content and for all share link fields.
     */
    private String url;

    private LoadingDialog loadingDialog;

    @Bind(R.id.img_two_code_r)
    ImageView img_two_code;

    @Bind(R.id.ll_root)
    AutoLinearLayout ll_root;

    private DropRiderPop pop;
    /**
     * Logout action for the signature-error popup, run only when the page is not finishing,
     * nothing is loading and the tap is not a fast repeat. It drops the login, closes the popup
     * and finishes.
     */
    private View.OnClickListener dropListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!RiderInviteShopActivity.this.isFinishing() && !isLoading && !FastClickUtils.isFastClick()) {
                DropRiderLoginUtil.dropRiderLogin(RiderInviteShopActivity.this);
                pop.dismiss_pop();
                finish();
            }
        }
    };

    @OnClick(R.id.txt_share_shop)
    public void shareShop(View view) {
        // Taps during loading or in fast succession are ignored.
        if (isLoading || FastClickUtils.isFastClick()) return;
        if (isDataReady) {
            try {
                // A timestamp name gives every share its own PNG.
                path = new File(IoConstants.IMAGE_FILE_PATH + TimePickUtil.getSystemTimeStamp() + ".png");
                img_path = path.getPath();
                BitmapUtils.saveMyBitmap(path, bitmap);
            } catch (IOException e) {
                // A save failure is printed and reported, and the sheet is not opened.
                e.printStackTrace();
                Toast.makeText(this, "分享失败，请重试", Toast.LENGTH_SHORT).show();
                return;
            }
            showShare();
        } else {
            Toast.makeText(this, "正在生成分享信息，请稍等一下", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Last written share image, deleted by onComplete, onError or onCancel.
     */
    private File path;
    private String img_path;

    @OnClick(R.id.ll_back)
    public void back(View v) {
        // Unlike sharing, going back checks only that the page is not already finishing, so it
        // works during loading.
        if (!isFinishing() && !FastClickUtils.isFastClick()) {
            finish();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_rider_invite_shop;
    }

    @Override
    public void onInitPresenters() {
        presenter = new RiderInviteShopPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void onResume() {
        // Fetches again on every resume, refreshing the QR when the page returns.
        super.onResume();
        // 我的邀请信息
        String ri_id = LoginSharePrenceUtil.getRiderId() + "";
        // Key-ordered parameters are signed with the Rider.InviteUser method name. sign and
        // timestamp are put in after signing.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("ri_id", ri_id);
        HashMap<String, String> hashMap = RiderSignUtil.makeSignString(this, treeMap, "Rider.InviteUser");
        treeMap.put("sign", hashMap.get("signString"));
        treeMap.put("timestamp", hashMap.get("timestamp"));
        presenter.getRiderInviteShopInfo(treeMap);
        // Cleared again by initRiderInviteShopInfo or showError.
        isLoading = true;
        loadingDialog.show();
    }

    @Override
    public void showError(final String error) {
        Logger.e("RiderInviteShop", error);
        // isLoading is reset only together with dismissing an existing dialog.
        if (loadingDialog != null) {
            loadingDialog.disMiss();
            isLoading = false;
        }
        if (!ABCTextUtils.isTextEmpty(error)) {
            // The signature-error text leads to the logout popup anchored on ll_root. Other
            // non-empty errors show a toast, and empty ones are only logged.
            if (error.contains("签名错误")) {
                pop = new DropRiderPop(this, dropListener, ll_root);
                pop.show_pop();
            } else {
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void initRiderInviteShopInfo(RiderInviteShopBean bean) {
        url = bean.getUser().getSc_content();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // QR side is half the screen width, so a 720-pixel screen yields a 360 by 360 image.
        int width = metric.widthPixels / 2;
        bitmap = ZXingUtils.createQRImage(url, width, width);
        img_two_code.setImageBitmap(bitmap);
        // Marked ready only after the image is on screen.
        isDataReady = true;
        isLoading = false;
        loadingDialog.disMiss();
    }

    /**
     * Sets the same invite link as title link, link, comment, site and site link, with the saved
     * PNG as the image.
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
        // 启动分享
        oks.setCallback(this);
        oks.show(this);
    }


    /**
     * Each outcome shows its own toast and deletes the temporary PNG if it still exists.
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
