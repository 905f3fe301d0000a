/*
 * Tracks the device's location in the background with the Baidu location SDK and keeps the latest
 * fix for whoever binds to the service. The client starts in onCreate and again in onRebind, and
 * stops on unbind or destroy. Each accepted fix is stored in the service fields, and then the
 * static handler gets an empty message. The receiver can then read the values back through
 * MyBinder's getters.
 */
package com.valvanor.BoltDelivery.rider.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valvanor.BoltDelivery.rider.utils.Logger;

public class SendingRiderLocationService extends Service
{
    private static final String TAG = "SendingRLocServ";
    /**
     * city starts as an empty string, while lat, lng and loc_name stay null until the first
     * accepted fix that arrives with a handler set.
     */
    private String city = "";
    private String lat;
    private String lng;
    private String loc_name;
    private LocationClient client;
    /**
     * Set from outside the service; while it is null, fixes are neither stored nor announced, so
     * the getters keep returning old values.
     */
    public static Handler handler;
    private MyBinder binder = new MyBinder();

    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        client.stop();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        getLocation();
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        client.stop();
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent)
    {
        super.onRebind(intent);
        getLocation();
    }

    /**
     * Builds a new client on each call and asks for Baidu bd09ll latitude/longitude with address
     * details and GPS enabled. It requests a fix every 30000 ms, that is, every 30 seconds.
     */
    private void getLocation()
    {
        client = new LocationClient(getApplicationContext());
        client.registerLocationListener(new MySELocationListener());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setScanSpan(30000);
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.start();
    }

    public class MySELocationListener implements BDLocationListener
    {

        @Override
        public void onReceiveLocation(BDLocation bdLocation)
        {
            if (bdLocation == null) {
                Toast.makeText(SendingRiderLocationService.this, "定位失败", Toast.LENGTH_SHORT).show();

            } else {

                // Only network and GPS fixes are used; other location types, including failure
                // codes, fall through without any message.
                if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation ||
                        bdLocation.getLocType() == BDLocation.TypeGpsLocation) {

                    if (bdLocation.getDistrict() != null) {
                        Logger.d(TAG, "onReceiveLocation: " + bdLocation.getDistrict());
                        // Only record the location when someone is listening for it
                        if (handler != null) {
                            city = bdLocation.getCity();
                            loc_name = bdLocation.getAddrStr();
                            // Coordinates become strings by concatenation, so a latitude of 31.5
                            // is stored as "31.5".
                            lat = bdLocation.getLatitude() + "";
                            lng = bdLocation.getLongitude() + "";
                            handler.sendEmptyMessage(0);
                        }
                    }
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i)
        {

        }
    }

    public class MyBinder extends Binder
    {
        public String getCity()
        {
            return city;
        }

        public String getLocName()
        {
            return loc_name;
        }

        public String getLat()
        {
            return lat;
        }

        public String getLng()
        {
            return lng;
        }
    }
}
