/*
 * Loads the Weibo accounts the user follows and shows them as a list of friends to invite.
 * initValues must run before initData, because it reads the access token and uid from the
 * launching Intent and creates weiboData. initData then sends a GET to the Weibo friends endpoint.
 * Gson parses the reply, and the result goes to mHandler as message 1. That handler builds the
 * name/id list, collects the ids into sinaUid, posts them to the backend through getDetails and
 * attaches the adapter. The backend reply arrives on myHandler, which appends its results to
 * weiboData, the same list the adapter holds, and refreshes the view.
 */
package com.example.jtxx.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.adapter.PhoneMembersAdapter;
import com.example.jtxx.main.bean.PhoneMembersBean;
import com.example.jtxx.main.bean.PhoneMembersInfo;
import com.example.jtxx.main.bean.WeiboFriendsInfoBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.TopView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述：微博关注好友
 */

public class InviteWeiboFollowsActivity extends BaseActivity {
    /** Weibo API host; the jtxx.host setting replaces it (MyApplication). */
    public static String host = "https://api.weibo.com";
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.rv_weibo_follows)
    private LRecyclerView weiboFriends;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private PhoneMembersAdapter adapter;
    /**
     * Read from the "access_token" Intent extra and sent as a query parameter on the friends
     * request.
     */
    private String accessToken;
    /**
     * Read from the "userUid" Intent extra and used as the uid query parameter.
     */
    private String uid;
    private WeiboFriendsInfoBean data = new WeiboFriendsInfoBean();
    /**
     * Name/id pairs for the followed accounts; getWeiboFriends replaces it with a new list on
     * every call, so message 1 fills a fresh list.
     */
    private List<PhoneMembersInfo> weiboFriendsInfoList;
    /**
     * Ids of the followed accounts, in list order, sent to the backend by getDetails.
     */
    private List<String> sinaUid;
    /**
     * Passed unchanged as the last argument of the PhoneMembersAdapter constructor.
     */
    private static int getWeiboFriends = 2;
    /**
     * Created once in initValues and handed to the adapter, so results that myHandler appends
     * later show up after notifyDataSetChanged.
     */
    private List<PhoneMembersBean.ResultBean> weiboData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_weibo_follows;
    }

    @Override
    protected void initValues() {
        Intent intent = getIntent();
        accessToken = intent.getStringExtra("access_token");
        uid = intent.getStringExtra("userUid");
        weiboData = new ArrayList<>();

    }

    private void getWeiboFriends() {
        weiboFriendsInfoList = new ArrayList<>();
        // The query string is built by plain concatenation, so the token and uid are sent exactly
        // as received.
        RequestParams params = new RequestParams(host + "/2/friendships/friends.json?" + "access_token=" + accessToken +
                "&uid=" + uid);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The parsed bean replaces data, and the same object is passed on as the message
                // payload.
                data = gson.fromJson(result, WeiboFriendsInfoBean.class);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = data;
                mHandler.sendMessage(msg);
            }

            // Failures send no message, so the list is never built and nothing is shown.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private MyHandler mHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    WeiboFriendsInfoBean bean = (WeiboFriendsInfoBean) msg.obj;
                    // An empty users list shows the "no follows" toast and skips the backend
                    // request.
                    if (bean.getUsers().size() > 0) {
                        // Example: users A (idstr "11") and B (idstr "22") produce the entries
                        // ("A","11") and ("B","22"), and sinaUid becomes ["11","22"].
                        for (int i = 0; i < bean.getUsers().size(); i++) {
                            String name = bean.getUsers().get(i).getName();
                            String id = bean.getUsers().get(i).getIdstr();
                            PhoneMembersInfo info = new PhoneMembersInfo(name, id);
                            weiboFriendsInfoList.add(info);
                        }
                        sinaUid = new ArrayList<String>();
                        sinaUid.clear();
                        for (int j = 0; j < weiboFriendsInfoList.size(); j++) {
                            sinaUid.add(weiboFriendsInfoList.get(j).getmemberNumber());
                        }
                        // sinaUid must be filled before this call because getDetails puts it into
                        // the request body.
                        getDetails();
                        adapter = new PhoneMembersAdapter(InviteWeiboFollowsActivity.this, weiboData, weiboFriendsInfoList, getWeiboFriends);
                        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
                        weiboFriends.setAdapter(lRecyclerViewAdapter);
                        weiboFriends.setLayoutManager(new LinearLayoutManager(getContext()));
                        RecyclerViewUtil.setStyle(weiboFriends);
                        // Pull-to-refresh and load-more are both off, so the whole friend list is
                        // shown at once.
                        weiboFriends.setPullRefreshEnabled(false);
                        weiboFriends.setLoadMoreEnabled(false);
                    } else {
                        toast("暂无任何关注");
                    }
                    break;
            }
        }
    };

    private void getDetails() {
        Map<String, Object> map = new HashMap<>();
        // accountId is the stored user id parsed as a Long, for example "123" becomes 123L, or 0
        // when the id is empty; a non-numeric id makes Long.valueOf throw NumberFormatException.
        if (!EmptyUtil.isEmpty(MyApplication.getUserId_2())) {
            map.put("accountId", Long.valueOf(MyApplication.getUserId_2()));
        } else {
            map.put("accountId", 0);
        }
        map.put("sinaUid", sinaUid);
        // The reply goes to myHandler, which acts only on messages whose what is 0.
        Http.post(this, CallUrls.CREATESINAUSER, map, myHandler, PhoneMembersBean.class, 2);
    }

    private MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    PhoneMembersBean bean = new PhoneMembersBean();
                    bean = (PhoneMembersBean) msg.obj;
                    // Results are appended rather than replacing the list, so repeated replies add
                    // up in the adapter.
                    weiboData.addAll(bean.getResult());
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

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
    }

    /**
     * Runs the friends request only after the title is set and the Intent values have been read.
     */
    @Override
    protected void initData() {
        topView.setTitle("邀请好友");
        getWeiboFriends();
    }

    @Override
    public void click(View v) {

    }
}
