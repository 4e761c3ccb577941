/*
 * Shows a shop's home page: a header holding a brand-logo row, a banner and a coupon row sits on
 * top of a two-column grid of discounted goods. initValues builds the header and adapters, and
 * initData sends three requests that each fill one section. Scrolling to the end of the grid asks
 * for the next page. Every reply comes back to the single myHandler, which routes it by its tag: 1
 * for shop info, 2 for the first goods page, 3 for later pages and 4 for coupons. The handler
 * changes the lists held by this fragment in place and then notifies the adapter that shares each
 * list.
 */
package com.example.jtxx.classification.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.SelectProductImgBean;
import com.example.jtxx.classification.adapter.ShopDiscountCardAdapter;
import com.example.jtxx.classification.adapter.ShopIndexLogoAdapter;
import com.example.jtxx.classification.bean.ShopIndexBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.adapter.SpringAdapter;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.product.activity.ProductDetailActivity;
import com.example.jtxx.product.bean.ShopCouponBean;
import com.example.jtxx.util.GlideImageLoader;
import com.example.jtxx.util.RecyclerViewUtil;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.CommonHeader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * @description 商铺首页
 */
public class ShopIndexFragment extends BaseFragment {
    /**
     * Wraps springAdapter so that a header view can sit above the goods grid and so that
     * rv_producks can drive loading more.
     */
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    @ViewInject(R.id.rv_producks)
    private LRecyclerView rv_producks;
    private ShopDiscountCardAdapter shopDiscountCardAdapter;
    private ShopIndexLogoAdapter shopIndexLogoAdapter;
    private SpringAdapter springAdapter;
    private Banner banner;
    private RecyclerView rv_logo;
    private RecyclerView rv_discountCard;
    private TextView tv_brand, tv_discountCard, tv_discountGoods;
    /**
     * Read from the fragment arguments in onCreate and sent as shopId by every request here; it
     * stays 0 if no arguments were set.
     */
    private long shopID;
    /**
     * Passed by reference to SpringAdapter and never reassigned. Case 2 of the handler replaces
     * its contents and case 3 appends to them, so the adapter always sees the current list.
     */
    private List<SelectProductImgBean.SelectProductImgItem> recommendGoodList = new ArrayList<>();
    /**
     * Shared with ShopDiscountCardAdapter in the same way; only case 4 of the handler refills it.
     */
    private List<ShopCouponBean.ResultBean> couponList = new ArrayList<>();
    /**
     * Created in initValues just before the logo adapter that receives it, so it must not be
     * touched before initValues runs.
     */
    private List<ShopIndexBean.ResultBean.ShopBean.BrandsBean> brandsBeanList;
    private List<String> imageUrl;
    /**
     * The page last requested. The first load sends 1, load-more raises it before each request,
     * and a failed load-more lowers it again.
     */
    private int pageNum = 1;

    /**
     * Stores shopID in the arguments Bundle rather than in a field, because Android restores
     * arguments when it recreates the fragment.
     */
    public static ShopIndexFragment newInstance(long shopID) {
        ShopIndexFragment shopIndexFragment = new ShopIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("shopID", shopID);
        shopIndexFragment.setArguments(bundle);
        return shopIndexFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // With no arguments shopID keeps its default of 0, and every request then goes out with
        // shopId 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            shopID = bundle.getLong("shopID");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_index;
    }

    @Override
    protected void initValues() {
        // The logo row, banner, coupon row and section titles live in this header layout, not in
        // fragment_shop_index, so they are looked up through commonHeader.
        CommonHeader commonHeader = new CommonHeader(getActivity(), R.layout.view_discount_header);
        rv_logo = commonHeader.findViewById(R.id.rv_logo);
        banner = commonHeader.findViewById(R.id.banner);
        rv_discountCard = commonHeader.findViewById(R.id.rv_discountCard);
        tv_brand = commonHeader.findViewById(R.id.tv_brand);
        tv_discountCard = commonHeader.findViewById(R.id.tv_discountCard);
        tv_discountGoods = commonHeader.findViewById(R.id.tv_discountGoods);
        //品牌logo
        brandsBeanList = new ArrayList<>();
        LinearLayoutManager logoLayoutManager = new LinearLayoutManager(getActivity());
        logoLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shopIndexLogoAdapter = new ShopIndexLogoAdapter(getActivity(), brandsBeanList);
        rv_logo.setAdapter(shopIndexLogoAdapter);
        rv_logo.setLayoutManager(logoLayoutManager);
        rv_logo.setNestedScrollingEnabled(false);
        //为轮播图设置数据源
        imageUrl = new ArrayList<>();

        //设置轮播图参数
        banner.setDelayTime(3000);
        // The banner is bound to the imageUrl list that was just created.
        banner.setImages(imageUrl);
        banner.setBannerStyle(0);
        banner.setBannerAnimation(Transformer.Default);
        banner.setImageLoader(new GlideImageLoader());
        //开始加载
        banner.start();

        //优惠券表
        LinearLayoutManager logoLayoutManager1 = new LinearLayoutManager(getActivity());
        logoLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The coupon adapter is given shopID when it is built, so onCreate must already have read
        // the arguments.
        shopDiscountCardAdapter = new ShopDiscountCardAdapter(getActivity(), shopID, couponList);
        rv_discountCard.setAdapter(shopDiscountCardAdapter);
        rv_discountCard.setLayoutManager(logoLayoutManager1);
        rv_discountCard.setNestedScrollingEnabled(false);

        rv_producks.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        springAdapter = new SpringAdapter(getActivity(), recommendGoodList);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(springAdapter);
        // Adding the header to the wrapper makes the logos, banner, coupons and goods grid scroll
        // as one list.
        lRecyclerViewAdapter.addHeaderView(commonHeader);
        rv_producks.setAdapter(lRecyclerViewAdapter);
        RecyclerViewUtil.setStyle(rv_producks);
        rv_producks.setNestedScrollingEnabled(false);
        // Pull-to-refresh is off; the only way to fetch more data after the first load is
        // load-more.
        rv_producks.setPullRefreshEnabled(false);
        rv_producks.setLoadMoreEnabled(true);
        rv_producks.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Map<String, Object> maps = new HashMap<>();
                maps.put("shopId", shopID);
                // Pre-increment, so the page after the first one sends 2. Tag 3 sends the reply to
                // the append branch rather than the replace branch.
                maps.put("pageNum", ++pageNum);
                Http.post(getContext(), CallUrls.GETSHOPDISCOUNTGOODS, maps, myHandler, SelectProductImgBean.class, 3);

            }
        });


    }

    @Override
    protected void initListener() {
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //点击轮播广告位的响应事件
            }
        });
        // Opens the product detail page for a tapped item, passing its shopGoodsId as the
        // productID extra.
        springAdapter.setOnItenClickLinstener(new SpringAdapter.OnItenClickLinstener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                // Uses position directly as an index into recommendGoodList.
                intent.putExtra("productID", recommendGoodList.get(position).getShopGoodsId());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {
        // Each reply updates only its own section, so the order in which the three replies arrive
        // does not matter.
        getShopDetailsIndex();
        getShopDiscountGoods();
        getCoupons();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 获取店铺详细信息
     */
    private void getShopDetailsIndex() {
        Map<String, Object> maps = new HashMap<>();
        // A guest is sent accountId 0. Otherwise the stored user id is parsed with Long.valueOf,
        // which throws NumberFormatException if the id is not numeric.
        if (MyApplication.getUserId_2() == null) {
            maps.put("accountId", 0);
        } else {
            maps.put("accountId", Long.valueOf(MyApplication.getUserId_2()));
        }
        maps.put("shopId", shopID);
        // Tag 1 sends the reply to the brand-logo branch of myHandler.
        Http.post(getContext(), CallUrls.GETSHOPINDEX, maps, myHandler, ShopIndexBean.class, 1);
    }

    /**
     * 获取店铺特价商品
     */
    private void getShopDiscountGoods() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("shopId", shopID);
        // Sends the current pageNum, which is 1 on the first load. Tag 2 makes the reply replace
        // the list instead of appending to it.
        maps.put("pageNum", pageNum);
        Http.post(getContext(), CallUrls.GETSHOPDISCOUNTGOODS, maps, myHandler, SelectProductImgBean.class, 2);
    }

    /**
     * 获取店铺优惠券
     */
    private void getCoupons() {
        Map<String, Object> maps = new HashMap<>();
        // endTime is the device's current local time in the pattern yyyy-MM-dd HH:mm:ss and is
        // sent with the shop and account ids.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String endTime = simpleDateFormat.format(new Date());
        if (MyApplication.getUserId_2() == null) {
            maps.put("accountId", 0);
        } else {
            maps.put("accountId", Long.valueOf(MyApplication.getUserId_2()));
        }
        maps.put("shopId", shopID);
        maps.put("endTime", endTime);
        // Tag 4 sends the reply to the coupon branch. Unlike the other requests, this one passes
        // getActivity() as the context.
        Http.post(getActivity(), CallUrls.GETCOUPONS, maps, myHandler, ShopCouponBean.class, 4);
    }

    /**
     * msg.arg1 carries the request tag and msg.what 0 marks a usable reply. Other what values are
     * ignored, except for tag 3, where they roll pageNum back.
     */
    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    switch (msg.what) {
                        case 0:
                            ShopIndexBean shopIndexBean = (ShopIndexBean) msg.obj;
                            // On code 0 the brand list is replaced in full. If the result or its
                            // shop is missing, the brand title and logo row are hidden instead.
                            if (shopIndexBean.getCode() == 0) {
                                if (shopIndexBean != null && shopIndexBean.getResult() != null && shopIndexBean.getResult().getShop() != null) {
                                    brandsBeanList.clear();
                                    brandsBeanList.addAll(shopIndexBean.getResult().getShop().getBrands());
                                    shopIndexLogoAdapter.notifyDataSetChanged();
                                } else {
                                    tv_brand.setVisibility(View.GONE);
                                    rv_logo.setVisibility(View.GONE);
                                }
                            }
                            break;
                    }
                    break;
//                获取优惠商品
                case 2:
                    switch (msg.what) {
                        case 0:
                            SelectProductImgBean selectDiscountedGoodsBean = (SelectProductImgBean) msg.obj;
                            // The first page replaces the list only when it is not empty. An empty
                            // page or a non-zero code hides just the section title, and the grid
                            // stays in place.
                            if (selectDiscountedGoodsBean.getCode() == 0 && selectDiscountedGoodsBean.getResult().size() > 0) {
                                recommendGoodList.clear();
                                recommendGoodList.addAll(selectDiscountedGoodsBean.getResult());
                                springAdapter.notifyDataSetChanged();
                            } else {
                                tv_discountGoods.setVisibility(View.GONE);
                            }
                            break;
                    }
                    break;
//                加载更多
                case 3:
                    switch (msg.what) {
                        case 0:
                            SelectProductImgBean selectProductImgBean = (SelectProductImgBean) msg.obj;
                            if (selectProductImgBean.getCode() == 0) {
                                // The new page is appended after the goods already shown.
                                // refreshComplete is given the page size plus one, so a page of 10
                                // items passes 11.
                                recommendGoodList.addAll(selectProductImgBean.getResult());
                                springAdapter.notifyDataSetChanged();
                                rv_producks.refreshComplete(selectProductImgBean.getResult().size() + 1);
                                // An empty page turns off further loading, so scrolling no longer
                                // sends requests.
                                if (selectProductImgBean.getResult().size() == 0) {
                                    rv_producks.setNoMore(true);
                                }
                            } else {
                                // Rolls back the increment so the next scroll asks for the same
                                // page again. For example, if page 3 fails, pageNum goes back to 2
                                // and the next attempt sends 3.
                                pageNum--;
                                rv_producks.refreshComplete(0);
                            }
                            break;
                        // Any what value other than 0 is also treated as a failed page: pageNum is
                        // rolled back and the loading state ends with a count of 0.
                        default:
                            pageNum--;
                            rv_producks.refreshComplete(0);
                            break;
                    }
                    break;
                case 4:
                    switch (msg.what) {
                        case 0:
                            ShopCouponBean shopCouponBean = (ShopCouponBean) msg.obj;
                            // A zero code with at least one coupon replaces the list. Otherwise
                            // the coupon title and row are both hidden.
                            if (shopCouponBean.getCode() == 0 && shopCouponBean.getResult().size() > 0) {
                                couponList.clear();
                                couponList.addAll(shopCouponBean.getResult());
                                shopDiscountCardAdapter.notifyDataSetChanged();
                            } else {
                                tv_discountCard.setVisibility(View.GONE);
                                rv_discountCard.setVisibility(View.GONE);
                            }
                            break;
                    }
                    break;
            }
        }
    };
}
