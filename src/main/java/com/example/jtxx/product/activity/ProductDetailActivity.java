/*
 * Shows a single product's detail page. The product id arrives in the launching Intent, and
 * initData posts a detail request. myHandler routes each reply by msg.arg1. On a successful detail
 * reply it stores the bean, fills the views through insertValues and only then attaches the tab
 * pager, so the pager's fragments can read the loaded bean. The bean, shopID and chooseGroup
 * fields are the state shared between the handler, the click handlers, the coupon request and the
 * specification popups.
 */
package com.example.jtxx.product.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.WebFragment;
import com.example.jtxx.classification.activity.ShopDetailActivity;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.activity.TalkAcitivity;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.product.adapter.DialogAdapter;
import com.example.jtxx.product.adapter.ProductDetailCollocationAdapter;
import com.example.jtxx.product.bean.ProductDetailBean;
import com.example.jtxx.product.bean.ShopCouponBean;
import com.example.jtxx.product.fragment.RecommendProductFragment;
import com.example.jtxx.shoppingbag.activity.ShoppingBagActivity;
import com.example.jtxx.util.AmountUtils;
import com.example.jtxx.util.DisplayUtil;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.util.GlideImageLoader;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.StatusBarUtil;
import com.example.jtxx.view.CustomizedProductSpecificationPop;
import com.example.jtxx.view.DragDetailFragmentPagerAdapter;
import com.example.jtxx.view.DragScrollDetailsLayout;
import com.example.jtxx.view.ProductChooseSpecificationPop;
import com.example.jtxx.view.share.ShareDialog;
import com.youth.banner.Banner;
import com.ysnows.page.Page;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

//商品详情页
public class ProductDetailActivity extends BaseActivity {
    @ViewInject(R.id.mViewPager)
    private ViewPager mViewPager;
    @ViewInject(R.id.tab_layout)
    private TabLayout tab_layout;
    @ViewInject(R.id.container)
    private DragScrollDetailsLayout container;
    @ViewInject(R.id.banner)
    private Banner banner;
    @ViewInject(R.id.rv_collocation)
    private RecyclerView rv_collocation;
    @ViewInject(R.id.img_shopBag)
    private ImageView img_shopBag;//购物车图标
    @ViewInject(R.id.img_other)
    private ImageView img_other;//分享商品图标
    @ViewInject(R.id.fl_root)
    private FrameLayout fl_root;
    @ViewInject(R.id.ll_second)
    private LinearLayout ll_second;
    @ViewInject(R.id.ll_top)
    private LinearLayout ll_top;
    @ViewInject(R.id.ll_top_top)
    private LinearLayout ll_top_top;
    /**
     * Set on every window focus change: first to the visible frame's top inset, then overwritten
     * with that inset plus the padding_def dimension.
     */
    private int statusBarHeight;
    @ViewInject(R.id.ll_setStatusBar)
    private LinearLayout ll_setStatusBar;
    @ViewInject(R.id.img_back)
    private ImageView img_back;
    /**
     * Tab titles in display order. Both the initial tabs and TabFragmentPagerAdapter's page count
     * and titles come from this list, so adding an entry adds a page.
     */
    private List<String> title;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_description)
    private TextView tv_description;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.tv_oldPrice)
    private TextView tv_oldPrice;
    @ViewInject(R.id.tv_notice)
    private TextView tv_notice;
    @ViewInject(R.id.tv_shopName)
    private TextView tv_shopName;
    @ViewInject(R.id.tv_shopDescription)
    private TextView tv_shopDescription;
    @ViewInject(R.id.img_shopHead)
    private ImageView img_shopHead;
    @ViewInject(R.id.pageOne)
    private Page pageOnep;
    @ViewInject(R.id.certificate)
    private LinearLayout certificate;
    @ViewInject(R.id.ll_ableReturn)
    private LinearLayout ll_ableReturn;
    @ViewInject(R.id.ll_ableMail)
    private LinearLayout ll_ableMail;
    @ViewInject(R.id.ll_customServicer)
    private LinearLayout ll_customServicer;

    /**
     * Stays at its default of zero until insertValues copies the shop id from a loaded detail
     * reply; getCoupons and the coupon dialog read it.
     */
    private long shopID;
    /**
     * Zero when the launching Intent carries no productID extra.
     */
    private long productID;
    private String[] chooseGroup; // 每个规格一项，用于记录所选规格值

    /**
     * Kept from the last successful detail reply; chooseGroup is sized from this list, one slot
     * per specification.
     */
    private List<ProductDetailBean.ResultBean.GoodsSkuBean.GoodsSkuAllSpecsBean> specsList;
    private List<ProductDetailBean.ResultBean.GoodsSkuBean.GoodsSkuGroupsBean> groupList;
    /**
     * Null until the first detail reply with what == 0 arrives. Every click handler guards against
     * that, either explicitly or by catching the resulting exception.
     */
    private ProductDetailBean bean;

    @Override
    protected void initValues() {
        StatusBarUtil.setTranslucentForImageView(this, ll_setStatusBar);
        // The id is read here and sent as shopGoodsId by getProductDetail, and it is appended to
        // the share link.
        this.productID = this.getIntent().getLongExtra("productID", 0L);
        title = new ArrayList<>();
        title.add("详情");
        title.add("参数");
        title.add("售后");
        title.add("评价");
        // These placeholder tabs are replaced once setupWithViewPager runs after a successful
        // load, because TabLayout then rebuilds its tabs from the adapter's page titles.
        for (String list : title) {
            TabLayout.Tab tab = tab_layout.newTab().setText(list);
            //添加
            tab_layout.addTab(tab);
        }

        ProductDetailCollocationAdapter adapter = new ProductDetailCollocationAdapter(this);
        rv_collocation.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The collocation list scrolls sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_collocation.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void ininListener() {
        //顶部栏随滑动渐变
        final int height = DisplayUtil.dip2px(this, 500);
        // t is the layout's vertical scroll offset. Over the first 500dp the transparent bar
        // ll_top fades out while the solid bar ll_top_top fades in. For example, at t = height / 2
        // the scale is 0.5, both bars get alpha 0.5, and ll_top's white background gets alpha 127
        // after the float 127.5 is truncated.
        container.setOnScrollChangedListener(new DragScrollDetailsLayout.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // At or above the top, only the transparent bar shows and its background is fully
                // clear.
                if (t <= 0) {   //滑到顶部
                    ll_top.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
                    ll_top_top.setAlpha(0f);
                    ll_top.setAlpha(1.0f);
                } else if (t > 0 && t <= height) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
                    float scale = (float) t / height;
                    float alpha = (255 * scale);
                    ll_top_top.setAlpha(scale);
                    ll_top.setAlpha(1.0f - scale);
                    // 只是layout背景透明
                    ll_top.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {    //滑过banner图的高度时，重置状态
                    // Past 500dp the solid bar is fully shown and the transparent one hidden, so
                    // further scrolling changes nothing.
                    ll_top_top.setAlpha(1f);
                    ll_top.setAlpha(0f);
                    ll_top.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
                }
            }
        });
        container.setOnSlideDetailsListener(new DragScrollDetailsLayout.OnSlideFinishListener() {
            @Override
            public void onStatueChanged(DragScrollDetailsLayout.CurrentTargetIndex currentStatus) {
            }
        });
        //领取优惠券
        certificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCoupons();
            }
        });
        img_shopBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShoppingBagActivity.class);
                startActivity(intent);
            }
        });
        img_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the product name, description and cover image, so it refuses until
                // a detail reply with a product section has been stored.
                if (bean == null || bean.getResult() == null || bean.getResult().getShopGoods() == null) {
                    toast("未获取到数据");
                    return;
                }
                ShareDialog dialog = new ShareDialog(ProductDetailActivity.this, 1,
                        bean.getResult().getShopGoods().getName(),
                        bean.getResult().getShopGoods().getAbout(),
                        QiNiuUpImageUtil.getUrl(bean.getResult().getShopGoods().getHomeImg()),
                        webShareProducts + String.valueOf(productID));
                dialog.show();
            }
        });
        //客户服务
        ll_customServicer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent is built before the check, but it is started only when a detail
                // result exists; the shop's account id is passed as otheruserID.
                Intent intent = new Intent(getContext(), TalkAcitivity.class);
                if (bean == null || bean.getResult() == null) {
                    toast("未获取到数据");
                    return;
                }
                intent.putExtra("otheruserID", bean.getResult().getShopAccountId());
                startActivity(intent);
            }
        });
    }


    @Override
    protected void initData() {
        getProductDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }


    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Both the shop-details text and the go-in-shop row open the same shop page with the
            // loaded shop id.
            case R.id.tv_shopDetails:
            case R.id.ll_goInShop: //进入商铺
                if (bean != null && bean.getResult() != null) {
                    Intent intent = new Intent(getContext(), ShopDetailActivity.class);
                    intent.putExtra("id", bean.getResult().getShop().getShopId());
                    startActivity(intent);
                } else {
                    toast("暂未获取店铺数据");
                }
                break;
            case R.id.but_addShopCar:
            case R.id.but_buy:
            case R.id.ll_chooseSpecis:
                // If bean or any of its nested sections is still null, the resulting exception is
                // caught below and reported with the same toast as other missing data.
                try {
                    // Customized and ordinary products get different popups, but both receive the
                    // same arguments, including the shared chooseGroup array and the full bean.
                    if (bean.getResult().getShopGoods().isCustomized()) { //用户自定义商品
                        CustomizedProductSpecificationPop pop = new CustomizedProductSpecificationPop(getContext(), bean.getResult().getShopGoods().getHomeImg(),
                                bean.getResult().getShopGoods().getStock(),
                                bean.getResult().getShopGoods().getPriceFen(),
                                bean.getResult().getGoodsSku().getGoodsSkuAllSpecs(),
                                bean.getResult().getGoodsSku().getGoodsSkuGroups(),
                                chooseGroup, bean);
                        pop.showAtLocation(fl_root, Gravity.BOTTOM, 0, 0);
                    } else {
                        ProductChooseSpecificationPop pop = new ProductChooseSpecificationPop(getContext(), bean.getResult().getShopGoods().getHomeImg(),
                                bean.getResult().getShopGoods().getStock(),
                                bean.getResult().getShopGoods().getPriceFen(),
                                bean.getResult().getGoodsSku().getGoodsSkuAllSpecs(),
                                bean.getResult().getGoodsSku().getGoodsSkuGroups(),
                                chooseGroup, bean);
                        pop.showAtLocation(fl_root, Gravity.BOTTOM, 0, 0);
                    }
                } catch (Exception e) {
                    toast("未获取到数据");
                }
                break;
        }
    }

    private void getProductDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("shopGoodsId", productID);
        // The trailing 1 is the tag the handler matches in msg.arg1 to treat the reply as a
        // ProductDetailBean.
        Http.post(getContext(), CallUrls.GETPRODUCTDETIALS, map, myHandler, ProductDetailBean.class, 1);
    }

    private void getCoupons() {
        // Coupons are per shop, so the request waits for a shop id from insertValues.
        if (EmptyUtil.isEmpty(shopID)) {
            toast("未获取到店铺信息，请重试");
        } else {
            // endTime is the current moment, formatted in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String endTime = sdf.format(new Date());
            Map<String, Object> map = new HashMap<>();
            map.put("accountId", MyApplication.getUserId_2());
            map.put("shopId", shopID);
            map.put("endTime", endTime);
            // Tagged 2 so the handler treats the reply as a ShopCouponBean and opens the coupon
            // dialog.
            Http.post(getContext(), CallUrls.GETCOUPONS, map, myHandler, ShopCouponBean.class, 2);
        }
    }

    /**
     * handler用来接收消息
     */
    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 selects which request the reply belongs to. Within each, only msg.what == 0 is
            // handled, and any other value is ignored without feedback.
            switch (msg.arg1) {
                case 1://获取商品详情
                    switch (msg.what) {
                        case 0:
                            // The bean is stored even when its code is not zero, so later clicks
                            // can still see a result whose sections may be empty.
                            bean = (ProductDetailBean) msg.obj;
                            if (bean.getCode() == 0) {
                                insertValues();
                                // The pager is built only after a successful reply, because page 0
                                // reads the product's describePhone image from bean when its
                                // fragment is created.
                                TabFragmentPagerAdapter mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
                                mViewPager.setAdapter(mAdapter);
                                tab_layout.setupWithViewPager(mViewPager);
                            } else {
                                toast(bean.getMsg());
                            }
                            break;
                    }
                    break;
                case 2:
                    switch (msg.what) {
                        case 0:
                            //优惠券
                            ShopCouponBean shopCouponBean = (ShopCouponBean) msg.obj;
                            // Each successful coupon reply opens a new dialog; earlier ones are
                            // not reused.
                            initDialog(shopCouponBean);
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * 设置具体参数
     */
    private void insertValues() {
        // Each section (goods, shop, SKU) is filled only when present, so a partial reply leaves
        // the other views with their layout defaults.
        if (bean.getResult() != null) {
            if (bean.getResult().getShopGoods() != null) {
                ProductDetailBean.ResultBean.ShopGoodsBean shopGoodsBean = bean.getResult().getShopGoods();
                //设置商品轮播图
                if (shopGoodsBean.getTitleImg() != null && shopGoodsBean.getTitleImg().size() != 0) {
                    List<String> titleImage = new ArrayList<>();
                    for (String s : shopGoodsBean.getTitleImg()) {
                        titleImage.add(QiNiuUpImageUtil.getUrl(s));
                    }
                    banner.setImages(titleImage).setImageLoader(new GlideImageLoader()).start();
                }

                if (!EmptyUtil.isEmpty(shopGoodsBean.getName())) {
                    tv_name.setText("          " + shopGoodsBean.getName());
                } else {
                    tv_name.setText("");
                }

                if (!EmptyUtil.isEmpty(shopGoodsBean.getAbout())) {
                    tv_description.setText(shopGoodsBean.getAbout());
                } else {
                    tv_description.setText("");
                }
                //设置价格
                try {
                    // The price field goes through AmountUtils.changeF2Y. If anything here throws,
                    // the price reads 未知 instead of failing the whole fill.
                    tv_price.setText("￥" + AmountUtils.changeF2Y(Long.valueOf(shopGoodsBean.getPriceFen())));
                } catch (Exception e) {
                    tv_price.setText("未知");
                }
                //设置划线的价格
                if (shopGoodsBean.getPriceFen() >= shopGoodsBean.getPriceOriginalHigh()) {
                    tv_oldPrice.setVisibility(View.GONE);
                } else {
                    tv_oldPrice.setVisibility(View.VISIBLE);
                    tv_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//删除线，抗锯齿
                    tv_oldPrice.getPaint().setAntiAlias(true);// 设置画笔的锯齿效果
                    try {
                        tv_oldPrice.setText("￥" + AmountUtils.changeF2Y(Long.valueOf(shopGoodsBean.getPriceOriginalHigh())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //是否显示包邮
                if (shopGoodsBean.getMailingPriceFen() != 0) {
                    ll_ableMail.setVisibility(View.GONE);
                }
                //是否包退
                if (shopGoodsBean.getReturnedType() != 2) {
                    ll_ableReturn.setVisibility(View.GONE);
                }

            }
            if (bean.getResult().getShop() != null) {
                ProductDetailBean.ResultBean.ShopBean shopBean = bean.getResult().getShop();
                // This is the only place shopID is set; coupon requests depend on it.
                shopID = shopBean.getShopId();
                if (!EmptyUtil.isEmpty(shopBean.getName())) {
                    tv_shopName.setText(shopBean.getName());
                } else {
                    tv_shopName.setText("");
                }
                if (!EmptyUtil.isEmpty(shopBean.getAbout())) {
                    tv_shopDescription.setText(shopBean.getAbout());
                } else {
                    tv_shopDescription.setText("");
                }

                if (!EmptyUtil.isEmpty(shopBean.getAvatar())) {
                    Glide.with(getContext()).load(QiNiuUpImageUtil.getUrl(shopBean.getAvatar()))
                            .transform(new GlideCircleTransform(getContext())).into(img_shopHead);
                }
            }

            if (bean.getResult().getGoodsSku() != null) {
                if (bean.getResult().getGoodsSku().getGoodsSkuAllSpecs() != null) {
                    specsList = bean.getResult().getGoodsSku().getGoodsSkuAllSpecs();
                    // One empty slot per specification. A new array is created on every successful
                    // load, so earlier selections are dropped.
                    chooseGroup = new String[specsList.size()];
                }
                if (bean.getResult().getGoodsSku().getGoodsSkuGroups() != null) {
                    groupList = bean.getResult().getGoodsSku().getGoodsSkuGroups();
                }
                StringBuffer name = new StringBuffer();
                // The prompt lists every specification name, each preceded by a space. For specs
                // named 颜色 and 尺码 the notice reads 请选择 颜色 尺码, and with no specs it reads just 请选择.
                for (int i = 0; bean.getResult().getGoodsSku().getGoodsSkuAllSpecs() != null && i < bean.getResult().getGoodsSku().getGoodsSkuAllSpecs().size(); i++) {
                    name.append(" " + bean.getResult().getGoodsSku().getGoodsSkuAllSpecs().get(i).getName());
                }
                tv_notice.setText("请选择" + name);
            }
        }
    }


    //初始化优惠券弹出窗
    private void initDialog(ShopCouponBean shopCouponBean) {
        //创建dialog对象，并引用自定义的style
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //导入布局
        View view = LayoutInflater.from(this).inflate(R.layout.productdetail_dialog, null);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the shop id alongside the coupon list returned by the server.
        DialogAdapter dialogAdapter = new DialogAdapter(this, shopID, shopCouponBean.getResult());
        recyclerView.setAdapter(dialogAdapter);

        dialog.setContentView(view);

        // The window is adjusted after setContentView and before show, so the bottom gravity and
        // full width are applied when the dialog first appears.
        Window dialogWindow = dialog.getWindow();
        //弹窗显示在底部
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获取dialog布局属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置属性
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Prefix of the public share page; the product id is appended to it in the share click
     * handler.
     */
    private String webShareProducts = "http://app.mall.example/html/dist/#/share/goods/";

    /**
     * A pager of as many pages as there are titles, whose fragments are chosen by position. It
     * also records which page is currently shown and exposes it through getPrimaryItem.
     */
    class TabFragmentPagerAdapter extends DragDetailFragmentPagerAdapter {
        private View mCurrentView;

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment ft = null;
            if (position >= 0) {
                // The last title (评价 with the current list) always gets the recommendation
                // fragment. Adding titles therefore moves it, and any new middle position without
                // a switch case yields null.
                if (position == title.size() - 1) {
                    ft = new RecommendProductFragment();
                } else {
                    switch (position) {
                        case 0:
                            try {
                                // Page 0 shows the product's phone description image URL. If any
                                // part of the bean chain is null, an empty URL is used instead.
                                ft = WebFragment.newInstance(QiNiuUpImageUtil.getUrl(bean.getResult().getShopGoods().getDescribePhone()));
                            } catch (Exception e) {
                                ft = WebFragment.newInstance("");
                            }
                            break;
                        case 1:
                            // Pages 1 and 2 load fixed pages that are the same for every product.
                            ft = WebFragment.newInstance("http://app.mall.example/index/about.html");
                            break;
                        case 2:
                            ft = WebFragment.newInstance("http://app.mall.example/index/after-sales.html");
                            break;
                    }
                }
            }
            return ft;
        }

        /**
         * 记录当前显示的页面，供getPrimaryItem()返回真正显示的View。
         *
         * @param container
         * @param position
         * @param object
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Both view-based and fragment-based pages are handled. A fragment whose view is not
            // yet created leaves mCurrentView null.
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
        public int getCount() {
            return title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the title list even if the pager asks for a
            // position past the end.
            return title.get(position % title.size());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // This runs on every focus gain and loss, recomputing all insets and sizes each time.
        super.onWindowFocusChanged(hasFocus);
        Rect frame = new Rect();
        // The visible frame's top edge is taken as the status bar height, and both top bars are
        // padded by it so their content sits below the status bar.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // 状态栏高度
        statusBarHeight = frame.top;
        ll_top.setPadding(0, statusBarHeight, 0, 0);
        ll_top_top.setPadding(0, statusBarHeight, 0, 0);
        // 拿到LinearLayout的LayoutParams
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ll_second.getLayoutParams();
        // ll_second starts below the status bar plus the padding_def gap. The same sum is kept in
        // statusBarHeight and used for the pager size below.
        int secondmarginTop = statusBarHeight + (int) getResources().getDimension(R.dimen.padding_def);
        statusBarHeight = secondmarginTop;
        // 设置控件距离上、左、下、右的具体值，以像素为单位(px)
        params.setMargins(0, secondmarginTop, 0, 0);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);

        ViewGroup.MarginLayoutParams paramsViewPager = (ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams();
        paramsViewPager.width = point.x;
        // The pager fills the screen height minus that top offset and 88dp. For example, a
        // 1920px-tall display with a 60px status bar, a 30px padding_def and a density of 3 gives
        // 1920 - 90 - 264 = 1566px.
        paramsViewPager.height = point.y - secondmarginTop - DisplayUtil.dip2px(this, 88.0F);
        mViewPager.setLayoutParams(paramsViewPager);
    }
}
