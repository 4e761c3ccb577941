/*
 * Handles the result of a WeChat sign-in and turns it into an app login. handleIntent reads a
 * SendAuth.Resp from the launching intent's extras and, if it reports success, trades the
 * authorization code for an openid and access token at /sns/oauth2/access_token. getUserInfo then
 * calls /sns/userinfo and posts its unionid to the app's third-party login endpoint with the
 * WeChat type. The backend reply reaches myHandler as a LoginBean, which stores the user, picks
 * the next screen and closes this activity. Each request runs only inside the previous success
 * callback, and request errors or unreadable JSON finish the activity.
 */
package com.example.jtxx.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.example.jtxx.MainActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.login.acitivity.LoginActivity;
import com.example.jtxx.login.acitivity.RegisterSuccessInfoActivity;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.SharedPreferenceUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {
	/** WeChat web API host; the jtxx.host setting replaces it (MyApplication). */
	public static String host = "https://api.weixin.qq.com";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The auth response is read from the launching intent's extras at creation, not taken from
		// onResp.
		handleIntent(getIntent());

	}

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {

		if (msg != null) {
			// getLaunchIntentForPackage returns this app's launcher intent, so any non-null
			// message from WeChat brings the app's main entry to the front.
			Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
			startActivity(iLaunchMyself);
		}
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			// Only an app-extend object is shown, as a short toast of its extInfo text; other
			// media types are ignored.
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onReq(BaseReq baseReq) {
		// The current intent is processed again instead of baseReq, so the token exchange repeats
		// for whatever extras started this activity.
		handleIntent(getIntent());
	}

	@Override
	public void onResp(BaseResp baseResp) {
		Bundle b = new Bundle();
		// Any response closes the activity; nothing in baseResp is read.
		finish();
	}

	/**
	 * Receives the third-party login result that Http.post delivers with LoginBean.class; only
	 * what == 0 is handled, and msg.obj is cast to LoginBean.
	 */
	MyHandler myHandler = new MyHandler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					LoginBean loginBean = (LoginBean) msg.obj;
					// The user is stored only when the code is zero.
					if (loginBean.getCode() == 0) {
						MyApplication.setUser(loginBean);
						try {
							// A failed write to shared preferences is only printed, and routing
							// still goes on with the in-memory user.
							SharedPreferenceUtil.getInstance(getApplicationContext()).setObject(IContants.USERINFO, loginBean);
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Status 3 opens RegisterSuccessInfoActivity with the bean under "user".
						// Status 1 opens MainActivity with CLEAR_TOP. Any other status only
						// finishes.
						if (loginBean.getResult().getAccount().getStatus() == 3) {
							Intent it = new Intent(getApplicationContext(), RegisterSuccessInfoActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("user", loginBean);
							it.putExtras(bundle);
							startActivity(it);
						} else if (loginBean.getResult().getAccount().getStatus() == 1) {
							Intent intent = new Intent(getApplicationContext(), MainActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
					} else {
						Toast.makeText(getApplicationContext(), loginBean.getMsg(), Toast.LENGTH_SHORT).show();
					}
					// The activity finishes on both branches, after any startActivity call above.
					finish();
					break;
			}
		}
	};

	private void handleIntent(Intent intent) {
		try {
			// Any exception while building the response or sending the request lands in the outer
			// catch, which finishes.
			SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
			// Only ERR_OK goes on; a refused, cancelled or failed authorization finishes at once.
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				// Authorization-code grant: the code from the response, together with the app id
				// and secret, is exchanged for an access token and openid.
				RequestParams paras = new RequestParams(host + "/sns/oauth2/access_token");
				paras.addBodyParameter("appid", "YOUR_WECHAT_APP_ID");
				paras.addBodyParameter("secret", "YOUR_WECHAT_APP_SECRET");
				paras.addBodyParameter("code", resp.code);
				paras.addBodyParameter("grant_type", "authorization_code");
				x.http().post(paras, new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							// getString throws JSONException when openid or access_token is
							// absent, as in an error reply, and that path finishes.
							JSONObject jsonObject = new JSONObject(result);
							String openid = jsonObject.getString("openid");
							String access_token = jsonObject.getString("access_token");
							Log.i("openid", openid);
							// The second request is chained here so user info is only requested
							// once a token exists.
							getUserInfo(openid, access_token);
						} catch (JSONException e) {
							finish();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						finish();
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {

					}

					@Override
					public void onFinished() {

					}
				});
			} else {
				//失败标志
				finish();
			}
		} catch (Exception e) {
			finish();
		}
	}

	private void getUserInfo(String openid, String access_token) {
		String url = host + "/sns/userinfo";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("openid", openid);
		params.addBodyParameter("access_token", access_token);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);


					// Each getString throws JSONException if its key is missing, so a reply
					// lacking any of these four keys finishes before the login post.
					String nickname = json.getString("nickname");
					String headimgurl = json.getString("headimgurl");
					String sex = json.getString("sex");

					// The unionid, not the openid, is the identity sent to the backend.
					String loginId = json.getString("unionid");

					Map<String, Object> map = new HashMap<>();

					map.put("loginId", loginId);
					map.put("thirdType", LoginActivity.WeChatType);
					// The backend reply comes back to myHandler on its what == 0 branch.
					Http.post(getApplication(), CallUrls.THIRDLOGIN, map, myHandler, LoginBean.class);


				} catch (JSONException e) {
					finish();
				}
			}

			// As in the token step, an error here finishes the activity.
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				finish();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}
}
