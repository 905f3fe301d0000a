package com.valvanor.BoltDelivery.user.view.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.squareup.otto.Subscribe;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.bus.EventListener;
import com.valvanor.BoltDelivery.app.bus.MainThreadBus;
import com.valvanor.BoltDelivery.rider.bean.Rider;
import com.valvanor.BoltDelivery.rider.bean.RiderBean;
import com.valvanor.BoltDelivery.rider.utils.ABCTextUtils;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.rider.utils.MediaManager;
import com.valvanor.BoltDelivery.user.bean.UserPushBean;
import com.valvanor.BoltDelivery.user.model.OrderListModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserMainContact;
import com.valvanor.BoltDelivery.user.mvp.presenter.UUserMainPresenter;
import com.valvanor.BoltDelivery.user.net.download.DownloadAPI;
import com.valvanor.BoltDelivery.user.net.download.DownloadProgressListener;
import com.valvanor.BoltDelivery.user.utils.FastClickUtils;
import com.valvanor.BoltDelivery.user.utils.FolderManager;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;
import com.valvanor.BoltDelivery.user.utils.SignUtil;
import com.valvanor.BoltDelivery.user.utils.SystemUtil;
import com.valvanor.BoltDelivery.user.widget.LoadingDialog;

import java.io.File;
import rx.Subscriber;

public class MainActivity extends AppCompatActivity
        implements OnQuickSideBarTouchListener, SensorEventListener, OnGetRoutePlanResultListener,
        OnGetPoiSearchResultListener, BaiduMap.OnMapClickListener, UserMainContact.IUserMainView {
    @Bind(R.id.txt_coupon)
    TextView txt_coupon;
    @Bind(R.id.txt_title_city)
    TextView txt_title_city;

    private int maxVolume;
    private int curVolume;
    private AudioManager audioMgr;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private boolean isFirstLoc;
    private MyLocationData locData;
    private float mCurrentAccracy;
    private int mCurrentDirection;
    private double mCurrentLat;
    private double mCurrentLon;
    private BDLocation currLocation;
    private boolean isReadytoReverse;

    private LoadingDialog loadingDialog;
    boolean isLoading;
    private OrderListModel orderListModel;

    private UUserMainPresenter mainPresenter;
    private String str_curr_city;
    private boolean isCitySaved;
    private String c_id;

    private int notifyId;
    private MediaPlayer.OnErrorListener mErrorListener;
    private MediaPlayer.OnCompletionListener mComplationListener;

    private AlertDialog dialog;
    private boolean disabledCity;
    NotificationManager mNotificationManager;
    NotificationCompat.Builder mBuilder;
    private Intent intent;

    @Subscribe
    public void showPushNotification(UserPushBean bean) {
        if (bean != null || isFinishing()) {
            initPlayWork();
            bean.setTime( SignUtil.getSystemTime() );
            bean.setEdit( "0" );
            bean.setSelect( "no" );
            if ( bean.save() ) {
                Logger.e( "litepal", "db_save_success" );
            } else {
                Toast.makeText( MainActivity.this, "历史地址存储失败", Toast.LENGTH_SHORT ).show();
                Logger.e( "litepal", "db_save_fail" );
            }
            if ( bean.getContent_type() == 1 ) {
                MediaManager.playSound( MainActivity.this, Uri.parse( "android.resource://" + getPackageName()
                        + "/" + R.raw.push_default ), mComplationListener, mErrorListener );
            } else {
                startAlarm( MainActivity.this );
            }
            if ( bean.getExtra() != null ) {
                if ( bean.getExtra().contains( "order_list" ) ) {
                    intent = new Intent( MainActivity.this, UserMyOrderListActivity.class );
                    if (!ABCTextUtils.isTextEmpty(c_id))
                    {
                        intent.putExtra("c_id",c_id);
                    }
                } else if ( bean.getExtra().contains( "message_list" ) ) {
                    intent = new Intent( MainActivity.this, UserMessageActivity.class );
                } else if ( bean.getExtra().contains( "order_code" ) ) {
                    intent = new Intent( MainActivity.this, UserOrderListInfoActivity.class );
                    intent.putExtra( "code", bean.getOrder_code() );
                }
                PendingIntent pi = PendingIntent.getActivity(MainActivity.this, 0, intent, 0);
                mBuilder.setContentIntent( pi );
            }
            mBuilder.setContentTitle( bean.getTitle() ).setContentText( bean.getMessage() )
                    .setTicker( bean.getTitle() ).setWhen( System.currentTimeMillis() ).setPriority( 0 )
                    .setAutoCancel( true ).setDefaults( Notification.DEFAULT_VIBRATE ).setShowWhen( true )
                    .setLargeIcon( BitmapFactory.decodeResource(getResources(), R.drawable.push_icon ) )
                    .setSmallIcon( R.drawable.push_icon );

            mBuilder.setPriority( NotificationCompat.PRIORITY_MAX );

            mNotificationManager.notify( ++notifyId, mBuilder.build() );
        }
    }

    private void initPlayWork() {
        audioMgr = (AudioManager) getSystemService( Context.AUDIO_SERVICE );
        maxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC );
        curVolume = audioMgr.getStreamVolume(AudioManager.STREAM_ALARM );
        adjustVolume();
    }
    private static void startAlarm(Context context) {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (notification != null) {
            Ringtone r = RingtoneManager.getRingtone( context, notification );
            r.play();
        }
    }
    private void adjustVolume() {
        audioMgr.setStreamVolume( AudioManager.STREAM_MUSIC, curVolume, AudioManager.FLAG_PLAY_SOUND );
    }


    private void showDebugDialog(String debugMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder( this );


        builder.setIcon( R.mipmap.ic_launcher_round );
        builder.setTitle( "测试版本" );


        builder.setMessage( debugMsg );

        builder.setPositiveButton( "确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean isFast = FastClickUtils.isFastClick();
                if ( !isFast ) {
                    dialog.dismiss();
                }
            }
        } );
        builder.setCancelable( false );
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onRiderLoginSuccess(RiderBean bean) {
        isLoading = false;
        loadingDialog.disMiss();
        Toast.makeText( this, "登录成功 ！", Toast.LENGTH_SHORT ).show();
        Rider rider = bean.getRider();
        LoginSharePrenceUtil.saveLoginRiderInfo( rider );
        LoginSharePrenceUtil.saveRiderId( Integer.parseInt( rider.getRi_id() ) );
        SharepreferenceUtil.saveRiderRole( 1 );
        SharepreferenceUtil.saveRole( 20 );
        SharepreferenceUtil.saveRiderSECRETE( this, rider.getRi_secret() );
        LoginSharePrenceUtil.saveRiderStatus( rider.getRi_status() );
        LoginSharePrenceUtil.saveRiderPhone( rider.getRi_phone() );
        if ( EventListener.getInstance().isRegistered() ) {
            MainThreadBus.getInstance().unregister( MainActivity.this );
            EventListener.getInstance().setIsRegistered( false );
            Logger.e( "setIsRegistered", "setIsRegistered(false)" );
        }
        mainPresenter.riderTurnSwitch( this, rider.getRi_status() );
    }

    // Downloads the update APK with a progress dialog, then opens the package installer
    private void init_update(String url) {
        Logger.e( "update", "111111111" );
        final ProgressDialog progressDialog = new ProgressDialog( this );
        progressDialog.setProgressStyle( ProgressDialog.STYLE_HORIZONTAL );
        progressDialog.setTitle( "版本更新中" );
        progressDialog.setCancelable( false );
        progressDialog.show();
        Logger.e( "update", "222222222222222" );
        final File outputFile = new File( FolderManager.getDownloadFolder(), "sjs.apk" );
        Logger.e( "update", "3333333333333333" );
        if ( outputFile.exists() ) {
            outputFile.delete();
        }
        DownloadProgressListener listener = new DownloadProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                int progress = (int) (100L * bytesRead / contentLength);
                progressDialog.setProgress( progress );
                Logger.e( "update", "4444444444444444444" );
            }
        };
        String apkUrl = url;
        Logger.e( "update", "5555555555555555555555" );
        new DownloadAPI( SystemUtil.getHostName( apkUrl ), listener ).downloadApk( apkUrl, outputFile, new Subscriber() {
            @Override
            public void onCompleted() {
                progressDialog.dismiss();
                Uri apk_uri;
                if ( Build.VERSION.SDK_INT < 24 ) {
                    apk_uri = Uri.fromFile( outputFile );
                } else {
                    apk_uri = FileProvider.getUriForFile( MainActivity.this, "com.valvanor.BoltDelivery.fileprovider",
                            outputFile );
                }
                Log.e( "test", apk_uri.toString() );
                final Uri uri = apk_uri;
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent( Intent.ACTION_VIEW );
                        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                        intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
                        intent.setDataAndType( uri, "application/vnd.android.package-archive" );
                        MainActivity.this.startActivity( intent );
                    }
                }, 1000L );
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText( MainActivity.this, "更新失败", Toast.LENGTH_SHORT ).show();
                progressDialog.dismiss();
            }

            @Override
            public void onNext(Object o) {
            }
        } );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch ( requestCode ) {
            case 100:
                if ( data != null ) {
                    String coupon_money = data.getStringExtra( "coupon_money" );
                    String uc_id = data.getStringExtra( "uc_id" );
                    String type = data.getStringExtra( "type" );
                    String over_money = data.getStringExtra( "over_money" );
                    if ( !ABCTextUtils.isTextEmpty( coupon_money ) && !ABCTextUtils.isTextEmpty( uc_id )
                            && !ABCTextUtils.isTextEmpty( type ) ) {
                        if ( type.equals( "1" ) ) {
                            orderListModel.setCoupon_money( Float.parseFloat( coupon_money ) );
                            orderListModel.setUc_id( Integer.parseInt( uc_id ) );
                            orderListModel.setCoupon_type( "1" );
                        } else {
                            orderListModel.setCoupon_money( Float.parseFloat( coupon_money ) );
                            orderListModel.setUc_id( Integer.parseInt( uc_id ) );
                            orderListModel.setOver_money( Float.parseFloat( over_money ) );
                            orderListModel.setCoupon_type( "2" );
                        }
                        txt_coupon.setText( "优惠券（" + coupon_money + "元)" );
                        setPriceView( orderListModel.getPrice(), orderListModel.getUserPrice(),
                                orderListModel.getTrans_type() );
                    }
                }
                break;
            default:
                break;
        }
    }


    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if ( location == null || mMapView == null )
                return;
            Logger.e("888","**********ONREIVE*LOCATION**************************");
            currLocation = location;
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder().accuracy( location.getRadius() )
                    .direction( mCurrentDirection ).latitude( location.getLatitude() )
                    .longitude( location.getLongitude() ).build();
            mBaiduMap.setMyLocationData( locData );
            LatLng ll = new LatLng( location.getLatitude(), location.getLongitude() );
            Logger.e("rece ll","纬度经度" + ll.latitude + ll.longitude );

            if (isCitySaved&& ABCTextUtils.isTextEmpty( c_id )) {
                Logger.e("teEE","2222222222222222222222222");
                c_id = mainPresenter.getCityId( currLocation.getCity() ) + "";
                Logger.e("teEE","c_id----" + c_id);
            }

            Logger.e("teEE","3333333333333333333333333333333333333");
            if ( isFirstLoc || str_curr_city==null ) {
                isFirstLoc = false;

                navigateTo( location );
                str_curr_city = currLocation.getCity();
                SharepreferenceUtil.saveLocationCity( str_curr_city );

                Logger.e("推送前","ROLE=="+SharepreferenceUtil.getRole()+"USER_ID=="+LoginSharePrenceUtil.getUserId());
                if(SharepreferenceUtil.getRole() ==10&&LoginSharePrenceUtil.getUserId() >0){
                    initUserJPushTag();
                }
                if ( !TextUtils.isEmpty( str_curr_city ) ) {
                    runOnUiThread( new Runnable() {
                        @Override
                        public void run() {
                            txt_title_city.setText( str_curr_city );
                            disabledCity = false;
                        }
                    } );
                }
                reverseLat( ll );
            }
            isReadytoReverse = true;
            Logger.e("tt","123456");
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }
}
