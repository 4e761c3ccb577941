/*
 * Shows another user's profile page: the account id and name come from the launching intent, the
 * profile is requested from the server, and the header views are filled when the reply reaches
 * myHandler. initData builds three tabs in a ViewPager and relies on the accountId that initValues
 * has already read. The follow button posts a request, and on a successful reply the cached
 * profile's follow flag and follower count are changed locally and the header is redrawn without a
 * new fetch. Both requests share myHandler and are told apart by msg.arg1 (1 for the profile, 2
 * for following), and only msg.what 0 is handled for either.
 */
package com.example.jtxx.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.fragment.CircleListDetailsFragment;
import com.example.jtxx.circle.fragment.QuestionFragment;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.login.acitivity.LoginActivity;
import com.example.jtxx.main.activity.AddFriendsActivity;
import com.example.jtxx.my.adapter.UserInfoDetailPagerAdapter;
import com.example.jtxx.my.bean.OtherUserInfoBean;
import com.example.jtxx.my.fragment.CircleFragment;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.TopView;
import com.example.jtxx.view.share.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.xutils.view.annotation.ViewInject;

public class UserInfoDetailActivity extends BaseActivity {

    @ViewInject(R.id.topView)
    private TopView topView;//标题

    @ViewInject(R.id.tab_layout_userinfo)
    private TabLayout mTabLayout;

    @ViewInject(R.id.viewpager_userinfo)
    private ViewPager mViewPager;

    @ViewInject(R.id.img_userimg)
    private ImageView img_userimg;

    @ViewInject(R.id.tv_username)
    private TextView tv_username;

    @ViewInject(R.id.tv_description)
    private TextView tv_description;
    @ViewInject(R.id.tv_isAccount_userinfo)
    private TextView tv_isAccount_userinfo;
    @ViewInject(R.id.tv_isAccount_count)
    private TextView tv_isAccount_count;

    @ViewInject(R.id.tv_fanceCount)
    private TextView tv_fanceCount;
    @ViewInject(R.id.tv_invite)
    private TextView tv_invite;

    /**
     * Viewed account; 0 when the intent has no "accountId" extra. It is the profile key, the
     * fragments' argument and the follow target.
     */
    private Long accountId;
    /**
     * Last profile reply. It is null until the first reply arrives, and a successful follow toggle
     * edits it in place.
     */
    private OtherUserInfoBean otherUserInfoBean;


    private UserInfoDetailPagerAdapter userInfoDetailPagerAdapter;
    private List<String> mTabTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private CircleListDetailsFragment circleListDetailsFragment;
    private QuestionFragment questionFragment;
    private CircleFragment circleFragment;
    /**
     * Base of the share link; the viewed account id is appended to it in onInfo.
     */
    private String webShareCommunity = "http://app.mall.example/html/dist/#/blogger/";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_detail;
    }

    @Override
    protected void initValues() {
        accountId = getIntent().getLongExtra("accountId", 0);
        String name = getIntent().getStringExtra("name");
        // The intent name is only a first title; setUserInfo replaces it with the server nickname
        // once the profile loads.
        if (!EmptyUtil.isEmpty(name)) {
            topView.setTitle(getIntent().getStringExtra("name"));
        }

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
                // Sharing needs the loaded profile, so a tap before the reply arrives does
                // nothing.
                if (otherUserInfoBean == null || otherUserInfoBean.getResult() == null) {
                    return;
                }
                // The shared link is the base URL plus the account id from the reply, not from the
                // intent.
                ShareDialog shareDialog = new ShareDialog(UserInfoDetailActivity.this, 1,otherUserInfoBean.getResult().getNickName(),"",otherUserInfoBean.getResult().getAvatar(),webShareCommunity+String.valueOf(otherUserInfoBean.getResult().getAccountId()));
                shareDialog.show();
            }
        });
    }

    @Override
    protected void initData() {
        // The request is sent before the tabs are built; its reply is handled later in myHandler,
        // so the views may show defaults briefly.
        getUserinfo();
        // Titles are added in the same order as the three fragments below, so each tab label lines
        // up with its page by index.
        mTabTitles.add("动态");
        mTabTitles.add("问答");
        mTabTitles.add("圈子");
        circleListDetailsFragment= CircleListDetailsFragment.newInstance(accountId);
        questionFragment = QuestionFragment.newInstance(accountId);
        // Unlike the first two tabs, this fragment is not given the accountId.
        circleFragment = new CircleFragment();
        mFragments.add(circleListDetailsFragment);
        mFragments.add(questionFragment);
        mFragments.add(circleFragment);
        userInfoDetailPagerAdapter = new UserInfoDetailPagerAdapter(getSupportFragmentManager(), mFragments, mTabTitles);
        mViewPager.setAdapter(userInfoDetailPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // With no stored user id the login screen is opened, but this activity stays open and
        // keeps its tabs. The profile request above has already gone out with an empty
        // myAccountId.
        if (EmptyUtil.isEmpty(MyApplication.getUserId_2())) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }else{
            // On your own profile the follow button is hidden and the invite button shown instead;
            // the stored id string is parsed to Long so it compares by value with accountId.
            if(Objects.equals(accountId,Long.valueOf(MyApplication.getUserId_2()))){
                tv_isAccount_userinfo.setVisibility(View.GONE);
                tv_invite.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_isAccount_userinfo:
                collectionUser();
                break;
            case R.id.tv_invite:
                Intent intent = new Intent(getContext(), AddFriendsActivity.class);
                startActivity(intent);
                break;
        }


    }

    /**
     * Does nothing until a profile has arrived. Each text field is set in its own try, so a
     * failure on one field does not skip the rest or the follow-button styling.
     */
    private void setUserInfo() {

        if (otherUserInfoBean != null) {

            Glide.with(getContext()).load(QiNiuUpImageUtil.getUrl(otherUserInfoBean.getResult().getAvatar())).transform(new GlideCircleTransform(getContext())).into(img_userimg);

            try {
                tv_username.setText(otherUserInfoBean.getResult().getNickName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                topView.setTitle(otherUserInfoBean.getResult().getNickName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                tv_isAccount_count.setText("关注 " + otherUserInfoBean.getResult().getAttentionNum());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                tv_fanceCount.setText("粉丝 " + otherUserInfoBean.getResult().getFollowNum());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                tv_description.setText(otherUserInfoBean.getResult().getAbout());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The button style mirrors isFollow: followed shows white text on the filled shape,
            // not followed shows "+ 关注" on the bordered shape.
            if (otherUserInfoBean.getResult().isFollow()) {
                tv_isAccount_userinfo.setText("已关注");
                tv_isAccount_userinfo.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tv_isAccount_userinfo.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_black_2px));
            } else {
                tv_isAccount_userinfo.setText("+ 关注");
                tv_isAccount_userinfo.setTextColor(ContextCompat.getColor(getContext(), R.color.titleText));
                tv_isAccount_userinfo.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_black_border_2px));
            }
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserinfo() {
        // Sends the viewed account and the current user's id, so the reply can carry isFollow for
        // this pair; the reply comes back on arg1 1 as an OtherUserInfoBean.
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", accountId);
        map.put("myAccountId", MyApplication.getUserId_2());

        Http.post(getContext(), CallUrls.GETUSERINFO, map, myHandler, OtherUserInfoBean.class, 1);
    }

    /**
     * 关注用户
     */
    private void collectionUser() {
        // The same endpoint is used both to follow and to unfollow, with the current user as
        // accountId and the viewed user as relationId; type 21 is sent as is. The reply comes back
        // on arg1 2.
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("relationId", accountId);
        map.put("type", 21);
        Http.post(getContext(), CallUrls.COLLECTIONORUNCOLLECTIONRELACTION, map, myHandler, BaseBean.class, 2);
    }


    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                //获取用户信息
                case 1:
                    switch (msg.what) {
                        case 0:
                            otherUserInfoBean = (OtherUserInfoBean) msg.obj;
                            // Code 0 draws the profile; any other code shows the server message,
                            // though the bean is still kept.
                            if (otherUserInfoBean.getCode() == 0) {
                                setUserInfo();
                            } else {
                                toast(otherUserInfoBean.getMsg());
                            }
                            break;
                    }
                    break;
                case 2:
                    switch (msg.what) {
                        case 0:
                            BaseBean baseBean = (BaseBean) msg.obj;
                            if (baseBean.getCode() == 0) {
                                // With no cached profile there is nothing to toggle, so the
                                // profile is fetched again to get the true state.
                                if (otherUserInfoBean == null || otherUserInfoBean.getResult() == null) {
                                    getUserinfo();
                                    break;
                                }
                                // The count is adjusted before the flag flips, so the branch reads
                                // the old state. For example, followed with 10 fans becomes not
                                // followed with 9, and not followed with 10 becomes followed with
                                // 11.
                                if (otherUserInfoBean.getResult().isFollow()) {
                                    otherUserInfoBean.getResult().setFollowNum(otherUserInfoBean.getResult().getFollowNum() - 1);
                                } else {
                                    otherUserInfoBean.getResult().setFollowNum(otherUserInfoBean.getResult().getFollowNum() + 1);
                                }
                                otherUserInfoBean.getResult().setFollow(!otherUserInfoBean.getResult().isFollow());
                                setUserInfo();
                            } else {
                                toast(baseBean.getMsg());
                            }
                    }
                    break;
            }
        }
    };
}
