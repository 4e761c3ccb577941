/*
 * Builds a ProductFragment subclass whose arguments carry the shop id and a shopGoodsSortsId of 0,
 * the value this factory uses for the ungrouped list.
 */
package com.example.jtxx.classification.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 店铺全部商品（不分组）
 */
public class ShopProductsFragment extends ProductFragment {

    public static Fragment newInstance(long shopId) {
        ShopProductsFragment f = new ShopProductsFragment();
        Bundle args = new Bundle();
        args.putLong("shopId", shopId);
        // Both keys are plain strings, so any code reading them must use the same spelling.
        args.putLong("shopGoodsSortsId", 0);
        f.setArguments(args);
        return f;
    }
}
