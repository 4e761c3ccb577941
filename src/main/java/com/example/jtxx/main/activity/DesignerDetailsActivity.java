/*
 * Shows one designer's profile page. On start it posts the designer id and page number to the
 * server. A handler that holds the activity weakly passes a successful response (code 0) to
 * setHeadData, which fills in the name, the about text and a circular avatar, then builds the
 * three-tab pager. The inner adapter reads the outer fields titleList, html and designerId, so
 * those must be set before the adapter is constructed. Tapping the detail label switches the about
 * text between three lines and its full length.
 */
package com.example.jtxx.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.classification.fragment.CommodityFragment;
import com.example.jtxx.classification.fragment.DesignerCommentFragment;
import com.example.jtxx.classification.fragment.IntroductionFragment;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.bean.DesignerBean2;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.DragDetailFragmentPagerAdapter;
import com.example.jtxx.view.spinner.PopupMenu;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class DesignerDetailsActivity extends BaseActivity {
    @ViewInject(R.id.tabLayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.head)
    private ImageView head;
    @ViewInject(R.id.about)
    private TextView about;
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.id_stickynavlayout_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.tv_showDetail)
    private TextView tv_showDetail;
    @ViewInject(R.id.ll_back)
    private LinearLayout ll_back;
    @ViewInject(R.id.ll_other)
    private LinearLayout ll_other;
    /**
     * Tab titles, filled in setHeadData; the adapter's getCount returns this size, so the pager
     * has no pages until a response arrives.
     */
    private List<String> titleList = new ArrayList<>();
    /**
     * Parses nothing itself; Http.post delivers the parsed DesignerBean2 here as message what 0.
     */
    private Handler mHandlder = new MHandler(this);
    /**
     * Introduction HTML from the response, handed to IntroductionFragment under the "html" key
     * when the adapter is built; empty until then.
     */
    private String html = "";
    /**
     * Read from the intent in initValues; sent as designerId and passed on to the goods and
     * comment fragments.
     */
    private long designerId;
    /**
     * Sent as pageNum; nothing in this class changes it from 1.
     */
    private int page = 1;
    PopupMenu popupMenu;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_designer_details;
    }
    /**
     * Runs on the main thread from MHandler after a code-0 response. html must be assigned before
     * the ViewPagerAdapter constructor runs, because the constructor copies it into the
     * introduction fragment's arguments.
     */
    private void setHeadData(DesignerBean2 bean) {
        html = bean.getResult().getAboutHtml();
        about.setText(bean.getResult().getAbout());

        name.setText(bean.getResult().getName());
        Glide.with(this)
                .load(QiNiuUpImageUtil.getUrl(bean.getResult().getPhoto()))
                .crossFade()
                .placeholder(R.mipmap.gengeral_avtar_3x)
                .error(R.mipmap.gengeral_avtar_3x)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(getContext())})
                .into(head);
        // Title order must match the fragment order in ViewPagerAdapter: introduction, goods,
        // comments. A goods count of 12 gives the middle tab the title "商品(12)".
        titleList.add("介绍");
        titleList.add("商品("+bean.getResult().getGoodsCount()+")");
        titleList.add("评论");
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Tabs are created from the adapter's page titles, so the adapter must be set first.
        tabLayout.setupWithViewPager(viewPager);

        // More than three lines caps the text at three with a trailing ellipsis and shows the
        // toggle label; otherwise the label is hidden.
        if(about.getLineCount()>3){
            about.setMaxLines(3);
            about.setEllipsize(TextUtils.TruncateAt.END);
            tv_showDetail.setVisibility(View.VISIBLE);
        }else{
            tv_showDetail.setVisibility(View.GONE);
        }
    }
    @Override
    protected void initValues() {
        // Falls back to 1 when the extra is absent.
        designerId = getIntent().getLongExtra("designerId",1);
    }

    @Override
    protected void ininListener() {
        // Four sort labels for the drop-down menu opened from ll_other.
        final String[] abs = {"智能排序", "销量排序", "价格排序", "时间排序"};
        popupMenu = new PopupMenu(this, abs, 120);
        ll_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click shows the menu anchored on img_other_top and registers its item
                // listener again.
                popupMenu.showLocation(R.id.img_other_top);
                popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
                    @Override
                    public void itemClick(String namem, int position) {
                    }
                });
            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
            requestData();
    }


    /**
     * The response is parsed as DesignerBean2 and handled by MHandler case 0.
     */
    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("designerId",designerId);
        map.put("pageNum",page);
        Http.post(this, CallUrls.GETDESINGERDETAIL,map,mHandlder,DesignerBean2.class);
    }
    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_showDetail:
                if(about.getLineCount()>3){
                    about.setMaxLines(3);
                    tv_showDetail.setText("展开");
                }else{
                    about.setMaxLines(1111);
                    tv_showDetail.setText("收起");
                }
                break;
        }
    }

    /**
     * Static and weakly referenced, so a queued message does not keep a finished activity
     * reachable; if the activity has been collected, the message is dropped.
     */
    private static class MHandler extends Handler {
        private WeakReference<Activity> weakReference;

        public MHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DesignerDetailsActivity ativity = (DesignerDetailsActivity) weakReference.get();
            if (ativity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    DesignerBean2 bean = (DesignerBean2) msg.obj;
                    // Only code 0 fills the page; any other code leaves it as it is.
                    if(bean.getCode() == 0){
                        ativity.setHeadData(bean);
                    }
                    break;
                default:
                    break;
            }


        }
    }

    /**
     * Inner class, so it reads html, designerId and titleList from the outer activity. It builds
     * three fragments up front, and getItem returns them by index.
     */
    class ViewPagerAdapter extends DragDetailFragmentPagerAdapter {
        private List<Fragment> list = new ArrayList<>();
        private View mCurrentView;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            IntroductionFragment   introductionFragment = new IntroductionFragment();
            Bundle introductionArgs = new Bundle();
            introductionArgs.putString("html",html);
            introductionFragment.setArguments(introductionArgs);
            list.add(introductionFragment);
            CommodityFragment commodityFragment = new CommodityFragment();
            // The same Bundle, holding designerId, is given to both the goods and the comment
            // fragments.
            Bundle args = new Bundle();
            args.putLong("designerId",designerId);
            commodityFragment.setArguments(args);
            list.add(commodityFragment);
            DesignerCommentFragment designerCommentFragment = new DesignerCommentFragment();
            designerCommentFragment.setArguments(args);
            list.add(designerCommentFragment);


        }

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
            return titleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the list; with three titles, position 4 maps to 1.
            return titleList.get(position % (titleList.size()));
        }
    }
}
