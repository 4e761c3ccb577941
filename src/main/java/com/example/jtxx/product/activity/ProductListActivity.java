/*
 * Shows one product category as a row of tabs over a swipeable pager, with one product list page
 * per sub-category. initValues reads a serialized category bean, a start position and a title from
 * the launching intent's extras, adds a tab per result item, attaches the inner adapter and
 * selects the requested page. The inner adapter creates a ProductListFragment for each
 * sub-category id and records the view of the page now shown, exposing it through getPrimaryItem.
 * The back row finishes the activity.
 */
package com.example.jtxx.product.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.classification.bean.ProductOneTypeBean;
import com.example.jtxx.product.fragment.ProductListFragment;
import com.example.jtxx.view.DragDetailFragmentPagerAdapter;

import org.xutils.view.annotation.ViewInject;

public class ProductListActivity  extends BaseActivity{

    @ViewInject(R.id.mViewPager)
    private ViewPager mViewPager;
    @ViewInject(R.id.tab_layout)
    private TabLayout tab_layout;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    /**
     * Set once in initValues from the "data" extra; its result list drives the tab count, the page
     * count and the page titles.
     */
    private ProductOneTypeBean productOneTypeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_list;
    }

    @Override
    protected void initValues() {
        // Expects the launching intent to carry the extras "data", "position" and "title";
        // getExtras returns null when no extras were put.
        Bundle bundle = this.getIntent().getExtras();
        productOneTypeBean = (ProductOneTypeBean) bundle.getSerializable("data");
        // getInt gives 0 when the key is absent, so the first page is selected by default.
        int position = bundle.getInt("position");
        tv_title.setText(bundle.getString("title"));

        for (ProductOneTypeBean.ProductOneTypeItem item: productOneTypeBean.getResult()) {
            TabLayout.Tab tab = tab_layout.newTab().setText(item.getName());
            tab_layout.addTab(tab);
        }

        TabFragmentPagerAdapter mAdapter = new TabFragmentPagerAdapter (getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The limit equals the page count, so every sub-category page stays alive once created
        // instead of being destroyed when swiped away.
        mViewPager.setOffscreenPageLimit(productOneTypeBean.getResult().size());
        tab_layout.setupWithViewPager(mViewPager);
        // Done after setupWithViewPager so the tab strip follows the pager to the requested
        // position.
        mViewPager.setCurrentItem(position);
    }

    @Override
    protected void ininListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                this.finish();
                break;
        }
    }



    /**
     * Maps pager positions onto the category's result list, one fragment per sub-category, and
     * remembers the view of the primary page.
     */
    class TabFragmentPagerAdapter extends DragDetailFragmentPagerAdapter {
        private View mCurrentView;

        public TabFragmentPagerAdapter (FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment ft = null;
            // A negative position yields a null fragment; any other position must be below
            // getCount.
            if(position<0) return ft;
            // Each page gets a new fragment keyed by that sub-category's id.
            ft = ProductListFragment.newInstance(productOneTypeBean.getResult().get(position).getShopGoodsSortsId());
            return ft;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // object is what instantiateItem returned; for fragment pages it is the Fragment,
            // whose view can still be null before its onCreateView.
            if(object instanceof View){
                mCurrentView = (View) object;
            }else if(object instanceof Fragment){
                Fragment fragment =((Fragment)object);
                mCurrentView = fragment.getView();
            }
        }

        @Override
        public View getPrimaryItem() {
            return mCurrentView;
        }


        @Override
        public int getCount() {
            return productOneTypeBean.getResult().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index in range, e.g. with 3 items position 4 maps to item 1.
            return productOneTypeBean.getResult().get(position % productOneTypeBean.getResult().size()).getName();
        }

    }

}
