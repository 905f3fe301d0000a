/*
 * About us, opened from the settings screen of either side. It shows the app name and version and
 * the cities the service is open in: the city list is fetched on opening, shown by name, and saved
 * again as the local city cache through the presenter.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.bean.City;
import com.valvanor.BoltDelivery.user.bean.CityBean;
import com.valvanor.BoltDelivery.user.mvp.contact.UserAboutUsContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UserAboutUsPresenter;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

//关于我们
public class UserAboutUsActivity extends BaseActivity implements UserAboutUsContact.IUserAboutUsView {

    private TextView txt_version;
    private TextView txt_open_city;
    private UserAboutUsPresenter presenter;
    private LoadingDialog loadingDialog;
    private boolean isLoading;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_about_us;
    }

    @Override
    public void onInitPresenters() {
        presenter = new UserAboutUsPresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        txt_version = (TextView) findViewById(R.id.txt_about_us_version);
        txt_open_city = (TextView) findViewById(R.id.txt_about_us_open_city);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading || FastClickUtils.isFastClick()) {
                    return;
                }
                finish();
            }
        });
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            txt_version.setText("版本号 : " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("UserAboutUs", "no package info");
        }
        loadingDialog = new LoadingDialog(this);
        presenter.getCityInfo();
        isLoading = true;
        loadingDialog.show();
    }

    @Override
    public void showError(String error) {
        Logger.e("UserAboutUs", error);
        if (loadingDialog != null) {
            loadingDialog.disMiss();
            isLoading = false;
        }
        if (!ABCTextUtils.isTextEmpty(error)) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sorted by first letter as on the welcome screen before the list is shown and cached, so the
     * cache reads the same whichever screen wrote it.
     */
    @Override
    public void initCityInfo(CityBean cityBean) {
        ArrayList<City> cities = cityBean.getCity();
        Collections.sort(cities, new Comparator<City>() {
            @Override
            public int compare(City lhs, City rhs) {
                return lhs.getC_first_abbreviate().compareTo(rhs.getC_first_abbreviate());
            }
        });
        StringBuilder sb = new StringBuilder();
        for (City city : cities) {
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(city.getC_name());
        }
        txt_open_city.setText("已开通城市 : " + sb.toString());
        presenter.saveCityInfo(cities);
    }

    @Override
    public void saveCitySuccess(String name) {
        Logger.e("UserAboutUs", "city cache " + name);
        loadingDialog.disMiss();
        isLoading = false;
    }
}
