/*
 * Keeps the application context and a cached login in static fields, so any class can read the
 * current user. onCreate clears the cache, optionally redirects the service host, starts the
 * libraries and stores the screen width in preferences. The user is loaded lazily from preferences
 * on first read, and each load or setUser logs the chat client in with the account id.
 */
package com.example.jtxx;

import android.app.Application;
import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.main.activity.InviteWeiboFollowsActivity;
import com.example.jtxx.order.activity.LogisticsInfoActivity;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.SharedPreferenceUtil;
import com.example.jtxx.wxapi.WXEntryActivity;
import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

/**
 * 保存当前登录用户，初始化各 SDK
 */
public class MyApplication extends Application {

    private static Context context;
    private static LoginBean user;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        user = null;
        // 系统属性 jtxx.host 把所有接口与图片地址指向本机的服务
        String host = System.getProperty("jtxx.host");
        if (host != null) {
            // Given a property value H, requests go to H followed by /shopping, and the other four
            // classes receive H unchanged.
            CallUrls.rootRrl = host + "/shopping";
            QiNiuUpImageUtil.setHost(host);
            LogisticsInfoActivity.host = host;
            WXEntryActivity.host = host;
            InviteWeiboFollowsActivity.host = host;
        }
        x.Ext.init(this);
        ShareSDK.initSDK(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        SharedPreferenceUtil.getInstance(this).setIntValue(IContants.SCREEN_WIDTH,
                getResources().getDisplayMetrics().widthPixels);
    }

    public static LoginBean getUser_2() {
        // While no user is cached, each call reads preferences again; a stored value that cannot
        // be parsed counts as logged out.
        if (user == null && context != null) {
            try {
                user = SharedPreferenceUtil.getInstance(context).getObject(IContants.USERINFO, LoginBean.class);
            } catch (Exception e) {
                user = null;
            }
            loginChat();
        }
        return user;
    }

    public static String getUserId_2() {
        return idOf(getUser_2());
    }

    private static String idOf(LoginBean bean) {
        // A missing result, account or accountId gives null, which MainActivity checks with
        // EmptyUtil to mean not logged in.
        if (bean == null || bean.getResult() == null || bean.getResult().getAccount() == null
                || bean.getResult().getAccount().getAccountId() == null) {
            return null;
        }
        return String.valueOf(bean.getResult().getAccount().getAccountId());
    }

    public static void setUser(LoginBean loginBean) {
        user = loginBean;
        // CallUrls 在类加载时取过一次用户 id，登录、退出后跟着更新
        CallUrls.ACCOUNTID = idOf(loginBean);
        loginChat();
    }

    /**
     * 聊天账号即用户 id
     */
    private static void loginChat() {
        String id = idOf(user);
        if (id != null) {
            EMClient.getInstance().login(id, "", null);
        }
    }
}
