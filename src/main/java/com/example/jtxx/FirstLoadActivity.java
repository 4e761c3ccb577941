/*
 * Runs the first-launch guide: four full-screen images in a ViewPager, with the view R.id.view
 * shown only on the last page. When click receives that view, it records FIRSTIN as true so
 * SplashActivity skips the guide next time, then opens ADActivity. The adapter serves the
 * ImageViews built once in initValues rather than creating pages on demand.
 */
package com.example.jtxx;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.jtxx.enums.IContants;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class FirstLoadActivity extends BaseActivity {
    @ViewInject(R.id.view)
    private View view;
    @ViewInject(R.id.view_pager)
    private ViewPager view_pager;
    private List<ImageView> imgs;
    private int[] imgIds = new int[]{
            R.mipmap.designer,
            R.mipmap.dingzhi,
            R.mipmap.changjing,
            R.mipmap.community};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_load;
    }

    @Override
    protected void initValues() {
        imgs = new ArrayList<>();
        // One ImageView per drawable id, so imgs and imgIds stay the same length and share
        // indices.
        for (int i = 0; i < imgIds.length; i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageResource(imgIds[i]);
            imgs.add(image);
        }
        // Set after imgs is filled, because the adapter reads imgs by position.
        view_pager.setAdapter(new GuideAdapter());
        view_pager.addOnPageChangeListener(new GuidePagerListener());

    }

    @Override
    protected void ininListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.view:
                //已经引导过了
                getSharedPreferenceUtil().setBooleanValue(IContants.FIRSTIN,true);
                // The flag is written before leaving, so a later launch goes straight to the
                // advert.
                startActivity(new Intent(getContext(), ADActivity.class));
                finish();
                break;
        }
    }

    //引导图片适配器
    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt view and returns that same object, which is why isViewFromObject
            // can compare by identity.
            container.addView(imgs.get(position));
            return imgs.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    //ViewPager监听
    class GuidePagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // With four images only position 3 shows the view; swiping back hides it again.
            if (position == imgIds.length - 1) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
