/*
 * Shows chat and notification pages in one FrameLayout, switched by two tab bars. The top bar
 * chooses chat or the notification group. The second bar, visible only in the notification group,
 * chooses among notifications, comments and likes. Every page is added to fl_content once and
 * afterwards only shown or hidden. talkFragment and notificationFragment are added in initValues,
 * while the two CommentFragment pages are created on first selection and told apart by a
 * "fragmentCode" argument of 1 or 2.
 */
package com.example.jtxx.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.main.bean.TabEntity;
import com.example.jtxx.main.fragment.CommentFragment;
import com.example.jtxx.main.fragment.NotificationFragment;
import com.example.jtxx.main.fragment.TalkFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class NotificationActivity extends BaseActivity {
    @ViewInject(R.id.tab_layout)
    private CommonTabLayout tab_layout;
    @ViewInject(R.id.tab_layout_notifaction)
    private CommonTabLayout tab_layout_notifaction;
    @ViewInject(R.id.fl_content)
    private FrameLayout fl_content;
    @ViewInject(R.id.ll_notifaction)
    private LinearLayout ll_notifaction;
    private TalkFragment talkFragment;
    private NotificationFragment notificationFragment;
    private CommentFragment commentFragment;
    /**
     * Becomes true once otherFragment has been added, and is checked instead of testing
     * otherFragment for null.
     */
    private boolean isOther = false;
    private Fragment otherFragment;//当前要显示的fragment
    private FragmentManager fragmentManager;
    /**
     * Four icons per array, indexed by tab position; the title arrays fix the tab counts, so at
     * most three icons are read.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.ic_launcher, R.mipmap.ic_launcher,
            R.mipmap.ic_launcher, R.mipmap.ic_launcher};
    private int[] mIconSelectIds = {
            R.mipmap.ic_launcher, R.mipmap.ic_launcher,
            R.mipmap.ic_launcher, R.mipmap.ic_launcher};
    /**
     * Entities for the second bar, three tabs from titlesNotifaction.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Entities for the top bar, two tabs from titles; it differs from mTabEntities only in the
     * case of its first letter.
     */
    private ArrayList<CustomTabEntity> MTabEntities = new ArrayList<>();
    private String[] titles = {"聊天", "通知"};
    private String[] titlesNotifaction = {"通知", "评论", "赞"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void initValues() {
        for (int i = 0; i < titlesNotifaction.length; i++) {
            mTabEntities.add(new TabEntity(titlesNotifaction[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        for (int i = 0; i < titles.length; i++) {
            MTabEntities.add(new TabEntity(titles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tab_layout.setTabData(MTabEntities);
        tab_layout_notifaction.setTabData(mTabEntities);
        talkFragment = new TalkFragment();
        notificationFragment = new NotificationFragment();
        fragmentManager = getSupportFragmentManager();
        // The first transaction adds both pages and shows chat, so the screen opens on the chat
        // tab with notifications hidden behind it.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_content, talkFragment);
        transaction.add(R.id.fl_content, notificationFragment);
        transaction.show(talkFragment);
        transaction.hide(notificationFragment);
        transaction.commit();
    }

    @Override
    protected void ininListener() {
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                switch (position) {
                    // Chat hides the second bar and every notification-group page, including the
                    // lazily created ones when they exist.
                    case 0:
                        ll_notifaction.setVisibility(View.GONE);
                        transaction.show(talkFragment);
                        transaction.hide(notificationFragment);
                        if (commentFragment != null) {
                            transaction.hide(commentFragment);
                        }
                        if (isOther) {
                            transaction.hide(otherFragment);
                        }
                        break;
                    case 1:
                        // This selects the first tab of the second bar when the bar is shown.
                        tab_layout_notifaction.setCurrentTab(0);
                        ll_notifaction.setVisibility(View.VISIBLE);
                        // Only notificationFragment is shown here, so a comment or like page left
                        // hidden by case 0 stays hidden.
                        transaction.show(notificationFragment);
                        transaction.hide(talkFragment);

                        break;
                }
                transaction.commit();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        tab_layout_notifaction.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Every selection first hides all notification-group pages, then shows or adds the
                // chosen one in the same transaction.
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                if (notificationFragment != null) {
                    transaction.hide(notificationFragment);
                }
                if (commentFragment != null) {
                    transaction.hide(commentFragment);
                }
                if (isOther) {
                    transaction.hide(otherFragment);
                }
                //点击的不同的底部栏，切换不同的碎片
                switch (position) {
                    case 0:
                        // notificationFragment is already set in initValues, so the add branch
                        // runs only when that field is null.
                        if (notificationFragment == null) {
                            notificationFragment = new NotificationFragment();
                            transaction.add(R.id.fl_content, notificationFragment, "notificationFragment");
                        } else {
                            transaction.show(notificationFragment);
                        }
                        break;
                    case 1:
                        // On first selection the comment page is created with fragmentCode 1 and
                        // added with the tag "commentFragment"; later selections only show it.
                        if (commentFragment == null) {
                            commentFragment = new CommentFragment();
                            Bundle bd = new Bundle();
                            bd.putInt("fragmentCode", 1);
                            commentFragment.setArguments(bd);
                            transaction.add(R.id.fl_content, commentFragment, "commentFragment");
                        } else {
                            transaction.show(commentFragment);
                        }
                        break;
                    case 2:
                        // The like page is another CommentFragment with fragmentCode 2, added once
                        // with the tag "fragment"; isOther then keeps later selections to a plain
                        // show.
                        if (!isOther) {
                            otherFragment = new CommentFragment();
                            Bundle bd = new Bundle();
                            bd.putInt("fragmentCode", 2);
                            otherFragment.setArguments(bd);
                            transaction.add(R.id.fl_content, otherFragment, "fragment");
                            isOther = true;
                        } else {
                            transaction.show(otherFragment);
                        }
                        break;
                }
                transaction.commit();  //提交修改
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {
        // Only the view with id rl_back is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

}
