package com.example.jtxx.wxapi;

import android.app.Activity;
import android.content.Intent;

import com.example.jtxx.order.activity.MyOrderActivity;
import com.example.jtxx.shoppingbag.bean.PayBean;
import com.example.jtxx.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: hands the server's pay request to WeChat.
 */
public class WXPay {

    public static void weChatPay(Activity activity, PayBean.ResultBean.RespWxOrderObjectBean wxOrder) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, wxOrder.getAppid());
        api.registerApp(wxOrder.getAppid());
        PayReq req = new PayReq();
        req.appId = wxOrder.getAppid();
        req.partnerId = wxOrder.getPartnerid();
        req.prepayId = wxOrder.getPrepayid();
        req.packageValue = wxOrder.getPackageValue();
        req.nonceStr = wxOrder.getNoncestr();
        req.timeStamp = wxOrder.getTimestamp();
        req.sign = wxOrder.getSign();
        if (!api.sendReq(req)) {
            // WeChat did not take the request, so the order stays unpaid: show it on the unpaid tab.
            Intent intent = new Intent(activity, MyOrderActivity.class);
            intent.putExtra("orderCode", 0);
            activity.startActivity(intent);
            ToastUtil.toast(activity, "支付失败");
        }
    }
}
