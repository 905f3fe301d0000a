/*
 * Receives the WeChat Pay result callback. handleIntent passes the launching intent, and any later
 * one, to onResp, which turns the error code into a handler message. For success and for code -2
 * it also posts a WxBusEvent carrying the code on MainThreadBus. The handler shows the matching
 * text and toast, then finishes the activity.
 */
package com.valvanor.BoltDelivery.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.bus.MainThreadBus;
import com.valvanor.BoltDelivery.rider.bean.WxBusEvent;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    private static final String TAG = "WXPayEntryActivity";
    TextView txt_wx_result,txt_back;
    /**
     * Created on the main thread without a Looper argument, so messages 1, 2 and 3 (cancel, error
     * and success texts) run there after the current callback returns.
     */
    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg){
            if (msg.what == 1){
                txt_wx_result.setText("用户取消支付");
                Toast.makeText(WXPayEntryActivity.this, "用户取消支付", Toast.LENGTH_SHORT).show();
                finish();
            }
            else if (msg.what == 2){
                txt_wx_result.setText("微信支付错误,请重试");
                Toast.makeText(WXPayEntryActivity.this, "微信支付错误,请重试", Toast.LENGTH_SHORT).show();
                finish();
            }
            else if (msg.what == 3){
                txt_wx_result.setText("微信支付成功");
                Toast.makeText(WXPayEntryActivity.this, "微信支付成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // onResp only queues handler messages, so the text views assigned below are set before
        // handleMessage reads them.
        api.handleIntent(getIntent(), this);

        txt_wx_result = (TextView) findViewById(R.id.txt_wx_result);
        txt_back=(TextView)findViewById(R.id.txt_back);
        txt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Toast.makeText(getApplicationContext(), "用户请求支付", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.e(TAG, "onPayFinish, errCode = " + resp.errCode);

        // Responses of any other type are ignored and the activity stays open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Code -2 sends message 1 and posts an event, -1 sends message 2 with no event, and 0
            // sends message 3 plus an event. Any other code does nothing. finish() runs right
            // away, but the queued message still updates the text and shows its toast.
            if(resp.errCode==-2) {
                handler.sendEmptyMessage(1);
                WxBusEvent wxBusEvent=new WxBusEvent();
                wxBusEvent.setErrCode(resp.errCode);
                MainThreadBus.getInstance().myPost(wxBusEvent);
                finish();
            }
            else if(resp.errCode==-1){
                handler.sendEmptyMessage(2);
                finish();
            }
            else if(resp.errCode==0){
                handler.sendEmptyMessage(3);
                WxBusEvent wxBusEvent=new WxBusEvent();
                wxBusEvent.setErrCode(resp.errCode);
                MainThreadBus.getInstance().myPost(wxBusEvent);
                finish();
            }

        }
    }
}
