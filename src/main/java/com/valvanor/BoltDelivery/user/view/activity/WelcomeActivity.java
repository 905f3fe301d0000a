/*
 * Launch screen that logs which runtime permissions are held, asks for any that are missing, and
 * then routes the user onward. When all five checked permissions are granted, it waits one second
 * and reads the cached city status. Status 1 means the city list is already stored, so HomeWorker
 * opens the screen for the saved role. Status 0 means the list is first requested through the
 * presenter. initCityInfo is the view callback that receives a CityBean, sorts it and passes it to
 * saveCityInfo, which writes the cache on an IO thread and then, on the main thread, sets the
 * status to 1 and calls HomeWorker.
 */
package com.valvanor.BoltDelivery.user.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.constants.IoConstants;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.rider.utils.PermissionUtil;
import com.valvanor.BoltDelivery.rider.view.RiderCertificatinActivity;
import com.valvanor.BoltDelivery.rider.view.RiderMainActivity;
import com.valvanor.BoltDelivery.user.bean.City;
import com.valvanor.BoltDelivery.user.bean.CityBean;
import com.valvanor.BoltDelivery.user.mvp.contact.WelcomeContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.WelcomePresenter;
import com.valvanor.BoltDelivery.user.utils.ACache;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WelcomeActivity extends BaseActivity implements WelcomeContact.IWelcomeView {

    @Nullable
    @Bind(R.id.iv_invisible)
    ImageView iv_invisible;
    /**
     * Created in onInitPresenters; initView and the permission callback both use it to request the
     * city list when the city status is 0.
     */
    private WelcomePresenter presenter;

    /**
     * Set by HomeWorker's role switch and handed to startActivity straight after.
     */
    private Intent intent;
    /**
     * Request code for the permission dialog in initView; onRequestPermissionsResult acts only on
     * results carrying this code.
     */
    public static final int WL_REQUEST = 100;

    @Override
    public int getContentViewId() {

        return R.layout.activity_welcome;
    }

    @Override
    public void onInitPresenters() {
        presenter = new WelcomePresenter();
        presenter.init(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Logger.e("SAVE_CITY",SharepreferenceUtil.getCityStatus()+"城市存储状态");
        // These five checks only log; whether to continue or to ask is decided by the combined
        // check below.
        if (PermissionUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Logger.e("WRITE_NOT","WRITE_NOT_PERMISSION");
        }else{
            Logger.e("WRITE_yes","WRITE_PERMISSION");
        }
        if (PermissionUtil.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Logger.e("READ_NOT","READ_NOT_PERMISSION");
        }else{
            Logger.e("READ","READ_PERMISSION");
        }
        if (PermissionUtil.checkPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
            Logger.e("LOCATION_NOT","ACCESS_COARSE_LOCATION_NOT_PERMISSION");
        }else{
            Logger.e("LOCATION","ACCESS_COARSE_LOCATION_PERMISSION");
        }
        if (PermissionUtil.checkPermission(this,Manifest.permission.CALL_PHONE)!=PackageManager.PERMISSION_GRANTED){
            Logger.e("CALL_PHONE_NOT","CALL_PHONE_NOT_PERMISSION");
        }else{
            Logger.e("CALL_PHONE","CALL_PHONE_PERMISSION");
        }
        if (PermissionUtil.checkPermission(this,Manifest.permission.INTERNET)!=PackageManager.PERMISSION_GRANTED){
            Logger.e("INTERNET","INTERNET_NOT_PERMISSION");
        }else {
            Logger.e("INTERNET","INTERNET_PERMISSION");
        }

        // All five must be granted to go on; if any one is missing, the whole list below is
        // requested at once and the flow resumes in onRequestPermissionsResult.
        if (PermissionUtil.checkPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
                && PermissionUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && PermissionUtil.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && PermissionUtil.checkPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)== PackageManager.PERMISSION_GRANTED
                && PermissionUtil.checkPermission(this,Manifest.permission.CALL_PHONE)==PackageManager.PERMISSION_GRANTED) {
            // Both branches wait 1000 ms on a main-thread Handler and then branch on the city
            // status; a status other than 0 or 1 does nothing and leaves this screen open.
            if (getIntent().getExtras() != null) {
                new Handler().postDelayed(new Runnable(){
                    public void run() {

                        if(SharepreferenceUtil.getCityStatus() == 1){
                            HomeWorker();
                        }else if(SharepreferenceUtil.getCityStatus() == 0){
                            presenter.getCityInfo();
                        }
                    }

                }, 1000);
            } else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if(SharepreferenceUtil.getCityStatus() == 1){
                            HomeWorker();
                        }else if(SharepreferenceUtil.getCityStatus() == 0){
                            presenter.getCityInfo();
                        }
                    }

                }, 1000);
            }
        }else{
            ActivityCompat.requestPermissions(this,new String[]{
                    Manifest.permission.INTERNET,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS
            },WL_REQUEST);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case WL_REQUEST:
                // grantResults follows the order of the requested array, so index 0 is INTERNET
                // and only that entry is checked; this path has no one-second delay. An empty
                // array, which Android gives when the request is interrupted, counts as a denial.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    if(SharepreferenceUtil.getCityStatus() == 1){
                        HomeWorker();
                    }else if(SharepreferenceUtil.getCityStatus() == 0){
                        presenter.getCityInfo();
                    }

                }else{
                    Toast.makeText(this, "请在设置里赋予相应权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the next screen from the stored role and rider status, starts it, and finishes this
     * activity so Back does not return to the launch screen.
     */
    private void HomeWorker(){
        int loginRole =  SharepreferenceUtil.getRole();
        // roles 0 and 10 open the user home, role 20 goes through the rider flow
        switch (loginRole) {
            case 0:
            case 10:
                Logger.e("U-ID", LoginSharePrenceUtil.getUserId()+"id号");
                intent = new Intent(this, MainActivity.class);
                break;
            case 20:
                // The rider status is stored as a string and must parse as an integer, or parseInt
                // throws. A value below 8, or exactly 11, sends the rider to certification, and
                // any other value opens the rider home: "5" and "11" go to certification, "8" and
                // "12" go to the home.
                if (Integer.parseInt(LoginSharePrenceUtil.getRiderStatus()) < 8) {
                    intent = new Intent(this, RiderCertificatinActivity.class);
                } else if (Integer.parseInt(LoginSharePrenceUtil.getRiderStatus()) == 11) {
                    intent = new Intent(this, RiderCertificatinActivity.class);
                } else {
                    intent = new Intent(this, RiderMainActivity.class);
                }
                break;
            default:
                break;
        }
        startActivity(intent);
        finish();

    }

    @Override
    public void showError(String msg) {
        // Empty messages are dropped so no blank toast appears.
        if (!ABCTextUtils.isTextEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * init cities info
     */
    @Override
    public void initCityInfo(CityBean cityBean) {
        final ArrayList<City> citieList = cityBean.getCity();
        // Sorts the list in place by first-letter abbreviation using String.compareTo, so groups
        // follow code-point order, and the hot copies made in saveCityInfo keep that order.
        Collections.sort(citieList, new Comparator<City>() {
            @Override
            public int compare(City lhs, City rhs) {
                return lhs.getC_first_abbreviate().compareTo(rhs.getC_first_abbreviate());
            }
        });
        saveCityInfo(citieList);
    }

    /**
     * save city info
     */
    public void saveCityInfo(ArrayList<City> citieList) {
        // saveList ends up as the starred hot copies first, followed by every city as received.
        // Example: sorted [city A with hot "2", city B with hot "1"] gives [A as ☆, A, B], so a
        // hot city appears both in the ☆ group and under its own letter.
        final ArrayList<City> saveList = new ArrayList<>();
        final ArrayList<City> bgList = new ArrayList<>();
        bgList.addAll(citieList);
        for(int i = 0;i < bgList.size(); i++){
            // Each city is copied rather than edited, so setting ☆ below leaves the original entry
            // that is later added under its own letter unchanged. The copy's first abbreviation is
            // taken from c_abbreviate.
            City city = new City();
            city.setC_first_abbreviate(bgList.get(i).getC_abbreviate());
            city.setC_abbreviate(bgList.get(i).getC_abbreviate());
            city.setC_area_code(bgList.get(i).getC_area_code());
            city.setC_hot(bgList.get(i).getC_hot());
            city.setC_id(bgList.get(i).getC_id());
            city.setC_name(bgList.get(i).getC_name());
            city.setC_parent_id(bgList.get(i).getC_parent_id());
            city.setC_phonetic(bgList.get(i).getC_phonetic());
            city.setC_tier(bgList.get(i).getC_tier());
            // Only a c_hot of "2" marks a hot city; the ☆ test skips a city whose abbreviation is
            // already ☆.
            if(city.getC_hot().equals("2") && !city.getC_first_abbreviate().equals("☆")) {
                city.setC_first_abbreviate("☆");
                saveList.add(city);
            }
        }
        saveList.addAll(citieList);
        final Gson gson = new Gson();
        final String saveString = gson.toJson(saveList);
        final ACache aCache = ACache.get(IoConstants.CITY_LIST_FILE);
        aCache.clear();//删除缓存文件内容
        // put1 runs on an IO thread, and its returned string is logged on the main thread, where
        // HomeWorker can start an activity. Status 1 is saved only after the write returns, so if
        // the process ends first, the status stays 0 and the list is fetched again on the next
        // launch.
        Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        String result = aCache.put1(IoConstants.CITY_FILE_NAME, saveString);
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        Logger.e("welCALL",s);
                        SharepreferenceUtil.saveCityStatus(1);
                        HomeWorker();
                    }
                });
    }

}
