/*
 * Shows a brand's detail page. initValues reads the brand id from the intent and sets two tab
 * titles, and initData posts that id to the brand-detail endpoint. mHandler receives the parsed
 * DesignerBean2. On a zero result code it fills the logo, name and about text and stores the about
 * HTML and brand id. Only then does it build the two-page adapter, whose constructor copies those
 * two fields into the fragments' arguments. Long about text is clipped to three lines, and click
 * expands or collapses it.
 */
package com.example.jtxx.classification.activity;

import android.os.Bundle;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.classification.fragment.BrandCommodityFragment;
import com.example.jtxx.classification.fragment.IntroductionFragment;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.bean.DesignerBean2;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.DragDetailFragmentPagerAdapter;
import com.example.jtxx.view.TopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class BrandsDetailActivity extends BaseActivity {

    /**
     * HTML from the detail reply. It is null until the reply arrives, and the ViewPagerAdapter
     * constructor reads it, so the adapter must be built after it is set.
     */
    private String html;

    /**
     * Titles for the two pages. Its size is the adapter's page count, so it must stay in step with
     * the two fragments the adapter creates.
     */
    private List<String> titleList = new ArrayList<>();
    /**
     * Starts as the intent's "brandId" (0 if absent) and is sent in the request. It is then
     * replaced by the reply's shop brand id before the commodity fragment receives it.
     */
    private long brandId;
    @ViewInject(R.id.tv_showDetail)
    private TextView tv_showDetail;
    @ViewInject(R.id.about)
    private TextView about;
    @ViewInject(R.id.head)
    private ImageView head;
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.tabLayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.id_stickynavlayout_viewpager)
    private ViewPager viewPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brands_details;
    }

    @Override
    protected void initValues() {
        brandId = getIntent().getLongExtra("brandId", 0);
        titleList.add("介绍");
        titleList.add("商品");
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


    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_showDetail:
                // When expanded, the text lays out more than three lines, so this collapses it.
                // Once collapsed to three lines the count is at most three, so the next click
                // expands it again. 1111 is only a cap large enough to show the whole text.
                if (about.getLineCount() > 3) {
                    about.setMaxLines(3);
                    tv_showDetail.setText("展开");
                } else {
                    about.setMaxLines(1111);
                    tv_showDetail.setText("收起");
                }
                break;
        }
    }


    private MyHandler mHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 is handled, and the object is cast to DesignerBean2, the class
            // getData requested. A nonzero code in the bean leaves the screen unchanged.
            switch (msg.what) {
                case 0:
                    DesignerBean2 bean = (DesignerBean2) msg.obj;
                    if (bean.getCode() == 0) {
                        html = bean.getResult().getAboutHtml();
                        Glide.with(getContext()).load(QiNiuUpImageUtil.getUrl(bean.getResult().getLogo())).transform(new GlideCircleTransform(getContext())).into(head);
                        about.setText(bean.getResult().getAbout());
                        // The regex matches a literal backslash followed by n, so a name holding
                        // that two-character escape is shown on separate lines.
                        name.setText(bean.getResult().getName().replaceAll("\\\\n", "\n"));
                        brandId = bean.getResult().getShopBrandId();

                        // Built here rather than in initValues because the constructor copies html
                        // and brandId into fragment arguments. Building it earlier would pass a
                        // null html and the intent's id.
                        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
                        viewPager.setAdapter(adapter);
                        //将ViewPager和TabLayout关联起来
                        tabLayout.setupWithViewPager(viewPager);

                        try {
                            about.setText(bean.getResult().getAbout());
                            // Clips to three lines with an ellipsis and shows the toggle only when
                            // the text runs longer. The catch blanks the text if reading the
                            // result fails.
                            if (about.getLineCount() > 3) {
                                about.setMaxLines(3);
                                about.setEllipsize(TextUtils.TruncateAt.END);
                                tv_showDetail.setVisibility(View.VISIBLE);
                            } else {
                                tv_showDetail.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            about.setText("");
                        }

                    }
                    break;
            }
        }
    };

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("brandId", brandId);
        Http.post(getContext(), CallUrls.GETBRANDDETAIL, map, mHandler, DesignerBean2.class);
    }

    /**
     * Holds exactly two fragments, built once in the constructor: the introduction page with the
     * html argument and the commodity page with brandId.
     */
    class ViewPagerAdapter extends DragDetailFragmentPagerAdapter {

        private View mCurrentView;
        private List<Fragment> list = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            IntroductionFragment f1 = new IntroductionFragment();
            Bundle b = new Bundle();
            b.putString("html", html);
            f1.setArguments(b);

            BrandCommodityFragment f2 = new BrandCommodityFragment();
            b = new Bundle();
            b.putLong("brandId", brandId);
            f2.setArguments(b);

            list.add(f1);
            list.add(f2);

        }

        /**
         * Tracks the view of the page currently shown so getPrimaryItem can return it; for a
         * fragment page this is the fragment's root view.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                mCurrentView = (View) object;
            } else if (object instanceof Fragment) {
                Fragment fragment = (Fragment) object;
                mCurrentView = fragment.getView();
            }


        }

        @Override
        public View getPrimaryItem() {

            return mCurrentView;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            // This is 2 here. getItem would go out of bounds if this count ever exceeded the
            // two-entry fragment list.
            return titleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the title list; for positions 0 and 1 it changes
            // nothing.
            return titleList.get(position % titleList.size());
        }
    }


}
