/*
 * Shows the user's current level and a list describing every level. initView signs a
 * "User.LevelList" request once and hands it to the presenter. The presenter calls back
 * initUserLevel, which fills the header text and the row list through initData and then attaches a
 * UserLevelAdapter, or calls showError. Each row is a map holding the display text under "content"
 * and a position tag under "type", for the adapter to use.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.adapter.UserLevelAdapter;
import com.valvanor.BoltDelivery.user.bean.UserLevelListBean;
import com.valvanor.BoltDelivery.user.mvp.contact.UserLevelContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UserLevelPresenter;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SignUtil;
import com.valvanor.BoltDelivery.user.widget.ListViewForScrollView;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UserLevelActivity extends BaseActivity implements UserLevelContact.IUserLevelView {
    @Bind(R.id.lv_level)
    ListViewForScrollView listView;
    @Bind(R.id.txt_max_points)
    TextView txt_max_points;
    @Bind(R.id.txt_user_level)
    TextView txt_user_level;
    private UserLevelPresenter presenter;
    private LoadingDialog loadingDialog;
    private boolean isLoading;
    /**
     * Rows for the adapter; initData appends to it and nothing in this class clears it.
     */
    private List<Map<String, String>> list = new ArrayList<>();

    @OnClick(R.id.ll_back)
    public void closeUserLevel() {
        // Ignores the tap while isLoading is set or when the tap is a rapid repeat.
        if (!isLoading && !FastClickUtils.isFastClick()) {
            finish();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_level;
    }

    @Override
    public void onInitPresenters() {
        presenter = new UserLevelPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        // Unlike the invite screens, the request is made only once, when the view is set up, not
        // on every resume.
        TreeMap<String, String> params = new TreeMap<>();
        String u_id = LoginSharePrenceUtil.getUserId() + "";
        params.put("u_id", u_id);
        HashMap<String, String> signResult = SignUtil.makeSignString(this, params, "User.LevelList");
        // Sign and timestamp go to the presenter as separate arguments, not as map entries.
        presenter.getUserLevelList(u_id, signResult.get("signString"), signResult.get("timestamp"));
        // the list consumes all touches, so its items are not interactive
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    @Override
    public void showError(String message) {
        Logger.e("UserLevelActivity", message);
        // isLoading resets only when the dialog exists; an empty message gives no toast.
        if (null != loadingDialog) {
            loadingDialog.disMiss();
            isLoading = false;
        }
        if (!ABCTextUtils.isTextEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initUserLevel(UserLevelListBean bean) {

        // A null bean skips initData, but an adapter is still set over the current list, which is
        // empty on first load.
        if (null != bean) {
            initData(bean);
        }
        listView.setAdapter(new UserLevelAdapter(this, list));
        isLoading = false;
        loadingDialog.disMiss();
    }

    private void initData(UserLevelListBean bean) {
        UserLevelListBean.UserLevel level = bean.getUser_level();
        ArrayList<UserLevelListBean.Level> levelList = bean.getLevel();
        // Header text shows the max_points of the user's own level.
        txt_max_points.setText("上月订单量 : 小于" + level.getUl_max_points() + "单(不包含取消单)");
        txt_user_level.setText(level.getUl_name());
        for (int i = 0; i < levelList.size(); i++) {
            String type = "";
            String num = "";
            // ul_type "1" means a discount, "2" a fixed reduction and "0" no benefit; any other
            // value leaves both type and num empty.
            if (levelList.get(i).getUl_type().equals("1")) {
                type = "享";
                // parseFloat throws NumberFormatException if the discount is not numeric.
                float discount = Float.parseFloat(levelList.get(i).getUl_discount());
                // Values above 10 that are multiples of 10 are shortened, e.g. "80" gives "8折".
                // Other values keep the raw string, so "85" gives "85折" and "9.5" gives "9.5折".
                if (discount > 10) {
                    if (discount % 10 == 0) {
                        int dis = (int) discount / 10;
                        num = dis + "折";
                    } else {
                        num = levelList.get(i).getUl_discount() + "折";
                    }
                } else {
                    num = levelList.get(i).getUl_discount() + "折";
                }
            } else if (levelList.get(i).getUl_type().equals("2")) {
                type = "减免";
                // The reduction is divided by 100 and printed as a float, e.g. "500" gives "5.0元"
                // and "250" gives "2.5元".
                float numb = Float.parseFloat(levelList.get(i).getUl_decrease()) / 100.0f;
                num = numb + "元";
            } else if (levelList.get(i).getUl_type().equals("0")) {
                type = "暂无优惠";
                num = "";
            }
            // The row text joins the name, the min and max points, and the benefit.
            String content = levelList.get(i).getUl_name() + " : "
                    + "用户积分≧" + levelList.get(i).getUl_min_points() + "分"
                    + "且≦" + levelList.get(i).getUl_max_points() + "分" + "  " + type + num;
            // Tags the row's position: "3" for a single row, otherwise "0" for the first, "2" for
            // the last and "1" in between. Three levels give 0, 1, 2; two levels give 0, 2.
            if (levelList.size() == 1) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("content", content);
                map.put("type", "3");
                list.add(map);
            } else {
                if (i == 0) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("content", content);
                    map.put("type", "0");
                    list.add(map);
                } else if (i == levelList.size() - 1) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("content", content);
                    map.put("type", "2");
                    list.add(map);
                } else {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("content", content);
                    map.put("type", "1");
                    list.add(map);
                }
            }

        }
    }
}
