// Stand-in for ShareSDK's WechatHandlerActivity, written from the app's calls; not the original library.
// The base of the app's WXEntryActivity. No WeChat app can send requests here, so the two hooks are only the
// overridable callbacks, empty as in the real base class.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
