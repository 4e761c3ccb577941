/*
 * Shows the add-friends screen: a page of recommended accounts plus several ways to invite people.
 * getDetails posts the user id and pageNum to RECOMMENDEDFRIENDS, and myHandler swaps the reply
 * into the shared data list behind the adapter; the change-batch button raises pageNum and fetches
 * again. The contacts and scan entries open other screens. The Weibo entry resets and reauthorizes
 * the ShareSDK platform stored in the weibo field, and PlatFormLis then opens the follows screen
 * with its token and user id. The remaining invite entries copy one invite text to the clipboard
 * and launch a messaging app by package name.
 */
package com.example.jtxx.main.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.adapter.RecommendedFriendAdapter;
import com.example.jtxx.main.bean.RecommendedFriendBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.util.ToastUtil;
import com.example.jtxx.view.CommonDialog;
import com.example.jtxx.view.TopView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class AddFriendsActivity extends BaseActivity {

    @ViewInject(R.id.topView)
    private TopView topView;

    @ViewInject(R.id.rl_scan)
    private RelativeLayout rl_scan;

    @ViewInject(R.id.image_mail_list)
    private ImageView image_mail_list;

    @ViewInject(R.id.invite_weibo)
    private ImageView image_weibo;

    @ViewInject(R.id.rl_invite_qq)
    private RelativeLayout rl_invite_qq;

    @ViewInject(R.id.tv_changelist)
    private TextView text_change;

    @ViewInject(R.id.rl_invite_weixin)
    private RelativeLayout rl_invite_weixin;

    @ViewInject(R.id.rl_invite_friendscircle)
    private RelativeLayout rl_invite_friendsCircle;

    @ViewInject(R.id.recommendedFriends)
    private LRecyclerView rv_recommendedFriends;

    /**
     * Wraps the same data list that myHandler refills, so notifyDataSetChanged shows each new
     * page.
     */
    private RecommendedFriendAdapter adapter;

    private LRecyclerViewAdapter lRecyclerViewAdapter;

    private List<RecommendedFriendBean.ResultBean> data;

    /**
     * Built once in initValues with the current user id as the accountId query value, then shown
     * in the dialog and copied to the clipboard.
     */
    private String dialogContent;
    /**
     * Kept as a field so PlatFormLis can read the token and user id after authorization.
     */
    private Platform weibo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friends;
    }

    @Override
    protected void initValues() {
        topView.setTitle("添加好友");
        dialogContent = "我正在使用睛挑细选App，打开睛挑细选APP，和我一起吧.(未安装App点这里：http://app.shop.example/index/1.html" + "?accountId=" + MyApplication.getUserId_2() + ")睛口令";

        // The list exists before the first request, so the reply has a list to fill, and the
        // adapter is built around this same list.
        data = new ArrayList<>();
        getDetails(pageNum);
        adapter = new RecommendedFriendAdapter(this,data);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rv_recommendedFriends.setAdapter(lRecyclerViewAdapter);
        rv_recommendedFriends.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewUtil.setStyle(rv_recommendedFriends);
        // Pull-to-refresh and load-more are off; paging happens only through the change-batch
        // button.
        rv_recommendedFriends.setPullRefreshEnabled(false);
        rv_recommendedFriends.setLoadMoreEnabled(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void ininListener() {
        topView.setListener(new TopView.OnClick() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onSearch() {

            }

            @Override
            public void onInfo() {

            }
        });

        image_mail_list.setOnClickListener(new View.OnClickListener() { //联系人
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), GetMobilePhoneMembersActivity.class);
                startActivity(intent);
            }
        });

        image_weibo.setOnClickListener(new View.OnClickListener() { //新浪微博
            @Override
            public void onClick(View v) {
                weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                // An account that is already valid is removed first, so every tap asks the user to
                // authorize again.
                if (weibo.isValid()) {
                    weibo.removeAccount(true);
                }
                weibo.setPlatformActionListener(new PlatFormLis());
                weibo.SSOSetting(true);
                authorize(weibo);

            }
        });

        text_change.setOnClickListener(new View.OnClickListener() {//换一批
            @Override
            public void onClick(View v) {
                // pageNum only grows; each tap requests the next page, which replaces the shown
                // list.
                pageNum++;
                getDetails(pageNum);
            }
        });


        rl_invite_qq.setOnClickListener(new View.OnClickListener() { //qq
            @Override
            public void onClick(View v) {
                showCommonDialog(1);
            }
        });
        rl_invite_weixin.setOnClickListener(new View.OnClickListener() {//微信
            @Override
            public void onClick(View v) {
                showCommonDialog(2);
            }
        });
        rl_invite_friendsCircle.setOnClickListener(new View.OnClickListener() {//朋友圈
            @Override
            public void onClick(View v) {
                // The friends-circle entry reuses type 2, so it launches the same app as the entry
                // above.
                showCommonDialog(2);
            }
        });
        rl_scan.setOnClickListener(new View.OnClickListener() {//扫一扫
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddFriendsActivity.this, SecondActivity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    public void click(View v) {

    }

    /**
     * Returns early only when authorization is still valid and a user id is stored; otherwise
     * showUser(null) asks the platform for the signed-in user's own profile, and the reply goes to
     * the listener set by the caller.
     */
    private void authorize(Platform plat) {
        if (plat != null) {
            if (plat.isAuthValid()) {
                String userId = plat.getDb().getUserId();
                Log.i("result","isAuthValid");
                if (userId != null) {
                    Log.i("result","userId");
                    return;
                }
            }
            plat.SSOSetting(true);
            plat.showUser(null);
        }
    }

    /**
     * Only types 1 and 2 launch an app; on confirm the text is copied first so it can be pasted
     * after the app opens, and both choices dismiss the dialog.
     */
    public void showCommonDialog(final int type){
        new CommonDialog(this, R.style.ActionSheetDialogStyle,dialogContent, new CommonDialog.OnCloseListener() {

            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

                    ClipData myClip = ClipData.newPlainText("dialogContent", dialogContent);
                    cm.setPrimaryClip(myClip);

                    if(type==1){   //是QQ
                        // getLaunchIntentForPackage returns null when the package is not
                        // installed, which leads to the install toast.
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                        if (intent != null) {
                            startActivity(intent);
                        }else{
                            ToastUtil.toast(getContext(),"请先安装QQ");
                        }
                    }
                    if(type==2){   //是微信
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                        if (intent != null) {
                            startActivity(intent);
                        }else{
                            ToastUtil.toast(getContext(),"请先安装微信");
                        }
                    }


                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        }).setTitle("邀请好友").show();

    }

    private class PlatFormLis implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // Prints each entry of the returned user map to standard output; the map itself is not
            // used further.
            Iterator iter = hashMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                System.out.println(key + "： " + val);

            }

            // The token and user id are read from the weibo field, not from the platform argument.
            Intent intent = new Intent(getContext(), InviteWeiboFollowsActivity.class);
            intent.putExtra("access_token", weibo.getDb().getToken());
            intent.putExtra("userUid", weibo.getDb().getUserId());
            startActivity(intent);

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    }

    /**
     * Field initializers run at construction, so pageNum is 1 and myHandler exists before
     * initValues calls getDetails.
     */
    private int pageNum = 1;

    /**
     * Handles only what 0 and replaces the list contents instead of appending, so each page
     * replaces the previous one; the bean's code is not checked.
     */
    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    RecommendedFriendBean bean = (RecommendedFriendBean) msg.obj;
                    data.clear();
                    data.addAll(bean.getResult());
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

    };

    private void getDetails(int page) {
        Map<String, Object> map = new HashMap<>();
        // Uses the user id as a Long when one is set and 0 otherwise; accountFrendId is always 0.
        if (!EmptyUtil.isEmpty(MyApplication.getUserId_2())) {
            map.put("accountId", Long.valueOf(MyApplication.getUserId_2()));
        } else {
            map.put("accountId", 0);
        }
        map.put("pageNum", page);
        map.put("accountFrendId", 0);
        Http.post(this, CallUrls.RECOMMENDEDFRIENDS, map, myHandler, RecommendedFriendBean.class);
    }

}
