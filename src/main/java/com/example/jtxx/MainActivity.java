/*
 * Hosts five tab fragments in one container. Each fragment is created the first time its tab is
 * picked and is afterwards only hidden and shown, so it keeps its state while other tabs are
 * visible. current holds the visible index, or -1 when none is shown. click sends users without an
 * account id to login instead of the last tab, onNewIntent drops that tab after logout, and launch
 * intents flagged as ads open a target screen by type.
 */
package com.example.jtxx;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.example.jtxx.huodong.HongBaoActivity;
import com.example.jtxx.huodong.HuoDongActivity;
import com.example.jtxx.login.acitivity.LoginActivity;
import com.example.jtxx.main.fragment.ClassificationkFragment;
import com.example.jtxx.main.fragment.CommunityFragment;
import com.example.jtxx.main.fragment.MainFragment;
import com.example.jtxx.my.fragment.MyFragment;
import com.example.jtxx.shoppingbag.fragment.ShoppingBagFragment;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.view.search.view.MainSearchDialog;

/**
 * 主界面：底部五个标签（首页、分类、社区、购物袋、我的）
 */
public class MainActivity extends BaseActivity {

    /**
     * Static handle to the live activity. It is set in initValues and cleared in onDestroy only if
     * it still points here, so destroying an older instance does not wipe a newer one.
     */
    public static MainActivity instance;

    /**
     * The position in this array is the tab index used by fragments, newTab and showTab, so the
     * two must stay in the same order.
     */
    private static final int[] TAB_IDS = {R.id.ll_main_tab_1, R.id.ll_main_tab_2, R.id.ll_main_tab_3,
            R.id.ll_main_tab_4, R.id.ll_main_tab_5};
    private Fragment[] fragments = new Fragment[TAB_IDS.length];
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initValues() {
        instance = this;
        showTab(0);
        routeAd(getIntent());
    }

    @Override
    protected void ininListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * 广告页点击进入时按广告类型跳转（与首页轮播图相同的类型编号）
     */
    private void routeAd(Intent intent) {
        if (!"yes".equals(intent.getStringExtra("activity_code"))) {
            return;
        }
        Intent it = null;
        // A missing type falls back to 999, which matches no case, and any other unlisted number
        // also opens nothing. For example, type 9 opens HuoDongActivity with no extras.
        switch (intent.getIntExtra("type", 999)) {
            case 4:
                it = new Intent(this, WebActivity.class);
                it.putExtra("url", intent.getStringExtra("url"));
                break;
            case 9:
                it = new Intent(this, HuoDongActivity.class);
                break;
            case 10:
                it = new Intent(this, HongBaoActivity.class);
                break;
        }
        if (it != null) {
            startActivity(it);
        }
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new MainFragment();
            case 1:
                return new ClassificationkFragment();
            case 2:
                return new CommunityFragment();
            case 3:
                return ShoppingBagFragment.getInstance(true);
            // Index 4, and any value outside 0 to 3, falls to this branch.
            default:
                return new MyFragment();
        }
    }

    private void showTab(int index) {
        // Selecting the tab that is already visible does nothing, so no empty transaction is
        // committed.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && fragments[current] != null) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            if (fragments[index] != null) {
                transaction.add(R.id.fl_main, fragments[index]);
            }
        } else {
            transaction.show(fragments[index]);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, at the cost of losing the change if that state is restored.
        transaction.commitAllowingStateLoss();
        current = index;
        // Marks only the chosen tab view as selected; for example, index 2 selects the third view
        // and clears the other four.
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
    }

    @Override
    public void click(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                // “我的”需要登录
                if (i == TAB_IDS.length - 1 && EmptyUtil.isEmpty(MyApplication.getUserId_2())) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                showTab(i);
            }
        }
    }

    /**
     * 首页的搜索入口
     */
    public void showSearch() {
        new MainSearchDialog(this).show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // 退出登录后回到首页，并丢掉“我的”
        Fragment my = fragments[TAB_IDS.length - 1];
        if (my != null && EmptyUtil.isEmpty(MyApplication.getUserId_2())) {
            getSupportFragmentManager().beginTransaction().remove(my).commitAllowingStateLoss();
            fragments[TAB_IDS.length - 1] = null;
            // Resetting current when the removed tab was visible stops showTab from hiding a
            // fragment that is gone. If home was already visible, showTab(0) returns at once.
            current = current == TAB_IDS.length - 1 ? -1 : current;
            showTab(0);
        }
        routeAd(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 首页扫码通过 Activity 申请相机权限，结果转给当前标签
        if (current >= 0 && fragments[current] != null) {
            fragments[current].onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
