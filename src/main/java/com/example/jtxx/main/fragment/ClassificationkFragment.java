/*
 * Classification screen that switches between a product page and a shop page using a two-tab
 * CommonTabLayout, and opens the notification screen from the info area. Both child fragments are
 * created and added once in initValues, with the product page shown. After that, selecting a tab
 * only changes which page is visible, so each page keeps its state and views instead of being
 * re-created. The child fragment manager and both child fields are set in initValues and must
 * exist before any tab is selected.
 */
package com.example.jtxx.main.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.R;
import com.example.jtxx.classification.fragment.ClassificationProduckFragment;
import com.example.jtxx.classification.fragment.ClassificationShopFragment;
import com.example.jtxx.main.activity.NotificationActivity;
import com.example.jtxx.main.bean.TabEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class ClassificationkFragment extends BaseFragment {


    @ViewInject(R.id.tab_layout)
    private CommonTabLayout tab_layout;
    /**
     * The number of tabs comes from titles, which has two entries, so only the first two icons of
     * each icon array are used.
     */
    private String[] titles = { "单品","店铺" };
    private int[] mIconSelectIds = {
            R.mipmap.ic_launcher, R.mipmap.ic_launcher,
            R.mipmap.ic_launcher, R.mipmap.ic_launcher};
    private int[] mIconUnselectIds = {
            R.mipmap.ic_launcher, R.mipmap.ic_launcher,
            R.mipmap.ic_launcher, R.mipmap.ic_launcher};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private FragmentManager fragmentManager ;
    private ClassificationProduckFragment produckFragment;
    private ClassificationShopFragment shopFragment;
    @ViewInject(R.id.rl_info)
    private RelativeLayout rl_info;
    @ViewInject(R.id.fake_status_bar)
    private View fake_status_bar;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classificationk;
    }

    @Override
    protected void initValues() {
        fake_status_bar.setBackgroundColor
                (ContextCompat.getColor(getActivity(),R.color.white));

        for (int i = 0; i < titles.length; i++) {
            // Each tab pairs a title with the selected and unselected icons at the same index, so
            // both icon arrays must be at least as long as titles.
            mTabEntities.add(new TabEntity(titles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tab_layout.setTabData(mTabEntities);
        tab_layout.setMsgMargin(0, 6f, 6f);

        produckFragment = new ClassificationProduckFragment();
        shopFragment = new ClassificationShopFragment();
        // This is the child manager of this fragment. Both children are
        // added to rl_content_classi through it.
        fragmentManager = getChildFragmentManager();
        FragmentTransaction s = fragmentManager.beginTransaction();
        s.add(R.id.rl_content_classi,produckFragment);
        s.add(R.id.rl_content_classi,shopFragment);
        // Both pages are added in one transaction with the shop page hidden, so the first tab's
        // page is the one visible at start.
        s.show(produckFragment);
        s.hide(shopFragment);
        s.commit();
    }

    @Override
    protected void initListener() {
        rl_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),NotificationActivity.class);
                startActivity(intent);
            }
        });
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 shows the product page. Every other position shows the shop page,
                // which with two tabs means position 1. Each switch commits its own show/hide
                // transaction, so neither page is removed or re-created.
                if(position == 0){
                    FragmentTransaction s = fragmentManager.beginTransaction();
                    s.show(produckFragment);
                    s.hide(shopFragment);
                    s.commit();
                }else{
                    FragmentTransaction s = fragmentManager.beginTransaction();
                    s.show(shopFragment);
                    s.hide(produckFragment);
                    s.commit();
                }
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
    public void onClick(View v) {

    }
}
