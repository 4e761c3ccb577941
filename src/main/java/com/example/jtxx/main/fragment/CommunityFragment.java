/*
 * Builds the community home screen: a banner carousel, up to four circle shortcuts, a seven-page
 * tabbed ViewPager of circle content, and buttons for notifications, adding friends and the user's
 * own circles. initValues groups the four circle slots into arrays and sets up the pager. initData
 * posts the home request with the account id and tag 1, and myHandler fills the banner and the
 * circle slots from the CommunityBean reply. The reply is also kept in communityBean, which
 * onClick hands to CircleListActivity.
 */
package com.example.jtxx.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.activity.CircleListActivity;
import com.example.jtxx.circle.activity.CircleListDetailsActivity;
import com.example.jtxx.circle.bean.CommunityBean;
import com.example.jtxx.circle.fragment.CircleListDetailsFragment;
import com.example.jtxx.circle.fragment.QuestionFragment;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.activity.AddFriendsActivity;
import com.example.jtxx.main.activity.ArticlesRankActivity;
import com.example.jtxx.main.activity.CircleRankActivity;
import com.example.jtxx.main.activity.MasterRankActivity;
import com.example.jtxx.main.activity.NotificationActivity;
import com.example.jtxx.main.activity.ShowRankActivity;
import com.example.jtxx.main.adapter.BasePagerAdapter;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.GlideImageLoader;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class CommunityFragment extends BaseFragment {

    @ViewInject(R.id.tabLayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.id_stickynavlayout_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.community_banner)
    private Banner  community_banner;
    @ViewInject(R.id.rl_circle1)
    private RelativeLayout rl_circle1;
    @ViewInject(R.id.tv_circleName1)
    private TextView tv_circleName1;
    @ViewInject(R.id.tv_circleCount1)
    private TextView tv_circleCount1;
    @ViewInject(R.id.rl_circle2)
    private RelativeLayout rl_circle2;
    @ViewInject(R.id.tv_circleName2)
    private TextView tv_circleName2;
    @ViewInject(R.id.tv_circleCount2)
    private TextView tv_circleCount2;
    @ViewInject(R.id.rl_circle3)
    private RelativeLayout rl_circle3;
    @ViewInject(R.id.tv_circleName3)
    private TextView tv_circleName3;
    @ViewInject(R.id.tv_circleCount3)
    private TextView tv_circleCount3;
    @ViewInject(R.id.rl_circle4)
    private RelativeLayout rl_circle4;
    @ViewInject(R.id.tv_circleName4)
    private TextView tv_circleName4;
    @ViewInject(R.id.tv_circleCount4)
    private TextView tv_circleCount4;

    @ViewInject(R.id.ll_circleContent)
    private LinearLayout ll_circleContent;
    @ViewInject(R.id.ll_circleContentTwo)
    private LinearLayout ll_circleContentTwo;
    @ViewInject(R.id.mycircle)
    private TextView mycircle;
    @ViewInject(R.id.addFriends)
    private ImageView image_addFriends;
    @ViewInject(R.id.image_messge)
    private ImageView image_messge;

    /**
     * Slot arrays aligned by index: element i of each belongs to circle shortcut i+1, so the
     * handler can fill all four slots in one loop.
     */
    private RelativeLayout [] rl_circles ;
    private TextView [] tv_circleNames;
    private TextView [] tv_circleCounts;


    /**
     * Banner image URLs. The handler appends to this list and never clears it, so each home reply
     * adds its banners after any earlier ones.
     */
    private List<String> imageUrl = new ArrayList<>();
    /**
     * Last home reply; it is null until the first successful response arrives.
     */
    private CommunityBean communityBean;
    private  Handler handler = new myHandler(this);
    List<String> title;

    /**
     * Static handler with a weak reference, so a request still in flight does not keep the
     * fragment alive, and replies that arrive after collection are dropped.
     */
    private static class myHandler extends Handler {
        private WeakReference<Fragment> weakReferences;

        public myHandler(Fragment weakReference) {
            weakReferences = new WeakReference<>(weakReference);
        }

        @Override
        public void handleMessage(Message msg) {
            final CommunityFragment fragment = (CommunityFragment) weakReferences.get();
            if (fragment == null) {
                return;
            }
            super.handleMessage(msg);
            // msg.arg1 is the tag from Http.post, and initData sends 1. msg.what 0 means msg.obj
            // is the parsed CommunityBean.
            switch (msg.arg1){
                case 1:
                    if (msg.what == 0) {
                        fragment.communityBean = (CommunityBean) msg.obj;

                        // Exceptions while building the banner, such as a missing banners list,
                        // are printed and skipped, so the circle shortcuts below are still filled.
                        try {
                            for (CommunityBean.ResultBean.BannersBean banner : fragment.communityBean.getResult()
                                    .getBanners()) {
                                // Each banner's image value is passed through
                                // QiNiuUpImageUtil.getUrl before being handed to the banner
                                // loader.
                                fragment.imageUrl.add(QiNiuUpImageUtil.getUrl(banner.getImage()));
                            }
                            fragment.setBannerImage(fragment.imageUrl);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        final List<CommunityBean.ResultBean.CirclesBean> list= fragment.communityBean.getResult()
                                .getCircles();
                        // An empty circle list hides the whole shortcut area, and two or fewer
                        // circles hide only the second row.
                        if(EmptyUtil.isEmpty(list)){
                            fragment.ll_circleContent.setVisibility(View.GONE);
                        }else {
                            if(list.size()<=2){
                                fragment.ll_circleContentTwo.setVisibility(View.GONE);
                            }
                            // Walks all four slots. A slot past the end of the list is made
                            // INVISIBLE, which keeps its space so the row does not shift. With
                            // three circles, slots 0 to 2 are filled, slot 3 is invisible, and the
                            // second row stays visible because 3 is more than 2.
                            for(int i = 0 ; i<4; i++){
                                if(i+1>list.size()){
                                    fragment.rl_circles[i].setVisibility(View.INVISIBLE);
                                }else{
                                    // index and list are captured as finals so each listener opens
                                    // the circle of its own slot.
                                    final int index = i;
                                    CommunityBean.ResultBean.CirclesBean circlesBean = list.get(i);
                                    fragment.tv_circleNames[i].setText(circlesBean.getName());
                                    // Appending an empty string gives setText a String, so the
                                    // count is shown as text.
                                    fragment.tv_circleCounts[i].setText(circlesBean.getContentNum()+"");
                                    fragment. rl_circles[i].setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent =new  Intent(fragment.getActivity(),CircleListDetailsActivity.class);
                                            intent.putExtra("circleID",list.get(index).getCircleId());
                                            intent.putExtra("circleName",list.get(index).getName());
                                            intent.putExtra("circleFllowerCount",list.get(index).getFollowerNum());
                                            fragment.startActivity(intent);
                                        }
                                    });
                                }
                            }
                        }

                    }
                    break;
                case 2:
                    if(msg.what ==0){


                    }

            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initValues() {
        // These arrays must be built before the home reply is handled, since the handler indexes
        // them for slots 0 to 3.
        rl_circles = new RelativeLayout[]{rl_circle1, rl_circle2, rl_circle3, rl_circle4};
        tv_circleNames = new TextView[]{tv_circleName1,tv_circleName2,tv_circleName3,tv_circleName4};
        tv_circleCounts = new TextView[]{tv_circleCount1,tv_circleCount2,tv_circleCount3,tv_circleCount4};

        BasePagerAdapter mAdapter = new  BasePagerAdapter(getChildFragmentManager()) ;
        mAdapter.addFragment(new CircleListDetailsFragment(), "精选");
        mAdapter.addFragment(new CircleListDetailsFragment(), "关注");
        mAdapter.addFragment(CircleListDetailsFragment.newInstance(0,false,0), "搭配");
        mAdapter.addFragment(CircleListDetailsFragment.newInstance(0,false,1), "show");
        mAdapter.addFragment(CircleListDetailsFragment.newInstance(0,false,2), "博文");
        mAdapter.addFragment(CircleListDetailsFragment.newInstance(0,false,3), "视频");
        mAdapter.addFragment(new QuestionFragment(), "问答");
        // A limit of 6 keeps all seven pages alive, because from any page the other six lie within
        // six positions.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(mAdapter);
        // setupWithViewPager is posted to the tabLayout's message queue, so it runs after
        // initValues returns rather than during it.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });

        // Clicks on mycircle are routed to this fragment's onClick.
        mycircle.setOnClickListener(this);


    }

    private void setBannerImage(List<String> imageUrl) {
        // Slides change every 3000 ms.
        community_banner.setDelayTime(3000);
        community_banner.setImages(imageUrl);
        community_banner.setIndicatorGravity(7);
        community_banner.setBannerAnimation(Transformer.Default);
        community_banner.setImageLoader(new GlideImageLoader());
        community_banner.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mycircle:
                // Without a user id only a toast appears. Otherwise communityBean is passed as a
                // Serializable extra, and that extra is null if the home reply has not arrived
                // yet.
                if(EmptyUtil.isEmpty(MyApplication.getUserId_2())){
                    toast("请先登录");
                } else{
                    Intent intents =new  Intent(getContext(),CircleListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("communityBean",communityBean);
                    intents.putExtras(bundle);
                    startActivity(intents);
                }
                break;
        }
    }

    @Override
    protected void initListener() {
        image_messge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent = new Intent(getContext(), NotificationActivity.class);
                startActivity(intent);
            }
        });
        image_addFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent = new Intent(getContext(), AddFriendsActivity.class);
                startActivity(intent);
            }
        });
        community_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Banner positions 0 to 3 each open a ranking screen, and clicks on any later
                // banner do nothing.
                switch (position){
                    case 0:
                        Intent  intent = new Intent(getContext(), ShowRankActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent  intent1 = new Intent(getContext(), CircleRankActivity.class);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent  intent2 = new Intent(getContext(), MasterRankActivity.class);
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent  intent3 = new Intent(getContext(), ArticlesRankActivity.class);
                        startActivity(intent3);
                        break;

                }

            }
        });
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        // The account id is sent without the login check that onClick makes. Tag 1 selects the
        // reply branch that fills the banners and circles.
        map.put("accountId", MyApplication.getUserId_2());
        Http.post(getContext(), CallUrls.GETHOMECIRLE, map, handler, CommunityBean.class, 1);

    }
}
