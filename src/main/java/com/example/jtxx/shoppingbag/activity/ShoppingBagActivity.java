/*
 * Shows the shopping bag by placing a single ShoppingBagFragment, created with getInstance(false),
 * into the activity's R.id.shoppingBag_frame container. The remaining hooks are left empty, so all
 * screen behaviour lives in the fragment.
 */
package com.example.jtxx.shoppingbag.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.shoppingbag.fragment.ShoppingBagFragment;

/**
 * 位置：我的=》购物车
 * 说明：购物车界面
 * */
public class ShoppingBagActivity extends BaseActivity {

    /**
     * Caches the hosted fragment so that a later initValues call on the same instance skips the
     * tag lookup.
     */
    private ShoppingBagFragment shoppingBagFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_bag;
    }

    @Override
    protected void initValues() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The field is first looked up by the tag "shoppingBag"; if no fragment exists, a new one
        // is added under that tag, otherwise the existing instance is shown.
        if (shoppingBagFragment == null) {
            // After recreation the FragmentManager restores fragments it already added, so without
            // this lookup a second fragment would be stacked in the frame.
            shoppingBagFragment = (ShoppingBagFragment) fm.findFragmentByTag("shoppingBag");
        }
        if (shoppingBagFragment == null) {
            shoppingBagFragment = ShoppingBagFragment.getInstance(false);
            fragmentTransaction.add(R.id.shoppingBag_frame, shoppingBagFragment, "shoppingBag");
        } else {
            fragmentTransaction.show(shoppingBagFragment);
        }
        // The commit is scheduled rather than run at once, so the fragment may not be attached yet
        // when this method returns.
        fragmentTransaction.commit();
    }

    /**
     * No listeners, data loading or click handling are set up here.
     */
    @Override
    protected void ininListener() {
    }

    @Override
    protected void initData() {
    }


    @Override
    public void click(View v) {
    }
}
