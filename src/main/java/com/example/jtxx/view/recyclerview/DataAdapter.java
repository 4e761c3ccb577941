/*
 * Feeds a home-screen RecyclerView from one HomeBean. Position 0 binds a single header row: an
 * image banner, eight navigation tabs, a sale image and a two-column product grid. Each later
 * position n binds topic n-1 of the bean's topic list. Taps on banner slides, tabs, topic cards
 * and product strips start activities through mContext, using ids taken from the bean. A like tap
 * stores the row in likeIndex and posts through Http.post; the reply flips that topic's follow
 * flag and count in place, then rebinds the whole list.
 */
package com.example.jtxx.view.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.WebActivity;
import com.example.jtxx.circle.activity.QuestionActivity;
import com.example.jtxx.classification.activity.ShopDetailActivity;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.huodong.HongBaoActivity;
import com.example.jtxx.huodong.HuoDongActivity;
import com.example.jtxx.main.activity.BloggerActivity;
import com.example.jtxx.main.activity.CircleContentDetailsListActivity;
import com.example.jtxx.main.activity.CustomizationActivity;
import com.example.jtxx.main.activity.DesignerDetailsActivity;
import com.example.jtxx.main.activity.DesignerEntranceAtivity;
import com.example.jtxx.main.activity.TopicDetailsActivity;
import com.example.jtxx.main.adapter.NoItemProductAdapter;
import com.example.jtxx.main.adapter.SpringAdapter;
import com.example.jtxx.main.bean.HomeBean;
import com.example.jtxx.main.bean.ItemModel;
import com.example.jtxx.main.bean.TopicBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.product.activity.ProductDetailActivity;
import com.example.jtxx.util.GlideImageLoader;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.FlowLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataAdapter extends ListBaseAdapter<ItemModel> {
    /**
     * Used for every Intent, Glide call and created tag view; taken from the constructor.
     */
    private Context mContext;
    /**
     * Shared with the handlers, which change follow state on its topic beans directly, so the list
     * shows those edits on the next bind.
     */
    private HomeBean data;
    /**
     * Topic-list index of the last tapped like button; -1 until the first tap. The handler reads
     * it, so it must point at the topic the reply belongs to.
     */
    private int likeIndex = -1;
    /**
     * Built with no Looper argument, so it is bound to the looper of the thread that constructs
     * the adapter. Replies from Http.post in likeOrUnLikeTopic are passed on to it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is handled; any other value leaves the data and the list untouched.
            switch (msg.what) {
                case 0:
                    // Toggles against the current flag: a followed topic with followNum 10 becomes
                    // unfollowed with 9, and an unfollowed one with 10 becomes followed with 11.
                    if (data.getResult().getTopicBeanList().get(likeIndex).isFollow()) {
                        data.getResult().getTopicBeanList().get(likeIndex).setFollowNum(data.getResult().getTopicBeanList().get(likeIndex).getFollowNum() - 1);
                        data.getResult().getTopicBeanList().get(likeIndex).setFollow(false);
                    } else {

                        data.getResult().getTopicBeanList().get(likeIndex).setFollowNum(data.getResult().getTopicBeanList().get(likeIndex).getFollowNum() + 1);
                        data.getResult().getTopicBeanList().get(likeIndex).setFollow(true);
                    }
                    // Rebinds every row, not just the tapped one; onBindItemHolder resets each
                    // product panel from its goods list, so a panel the user opened or closed
                    // returns to that default.
                    DataAdapter.this.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * Filled once in the constructor with each banner's raw image value, without the
     * QiNiuUpImageUtil conversion used when binding.
     */
    private List<String> imageUrl = new ArrayList<>();
    /**
     * Loaded once and shared by every topic row's product panel; fill-after keeps each animation
     * at its end state.
     */
    private Animation animation_in;
    private Animation animation_out;

    public DataAdapter(Context context, HomeBean data) {
        super(context);
        // A null bean skips banner collection; an exception in the loop, such as a null result or
        // banner list, is printed and leaves imageUrl with whatever was added before it.
        if (data != null) {
            try {
                List<HomeBean.ResultBean.BannersBean> banner = data.getResult().getBanners();
                for (int i = 0; i < banner.size(); i++) {
                    imageUrl.add(banner.get(i).getImage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //设置动画
        animation_in = AnimationUtils.loadAnimation(context, R.anim.round_sos_count_in);
        animation_in.setFillAfter(true);
        animation_out = AnimationUtils.loadAnimation(context, R.anim.round_sos_count_out);
        animation_out.setFillAfter(true);
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // Falls back to 1 so the header still shows when data, its result or the topic list is
        // null and the chain throws; otherwise three topics give 4 rows.
        int size = 1;
        try {
            size = data.getResult().getTopicBeanList().size() + 1;
        } catch (Exception e) {

        }
        return size;
    }

    @Override
    public int getLayoutId(int viewType) {
        // Must agree with getItemViewType: type 0 is the header layout, type 1 the topic card.
        if (viewType == 0) {
            return R.layout.include_main_fragment;
        } else {
            return R.layout.item_no;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Header branch; it rebuilds listeners, banner and grid on each bind of position 0.
        if (position == 0) {
            //轮播图、热销产品、爆款专区
            final Banner view_banner = holder.getView(R.id.view_banner);
            final TextView tv_search = holder.getView(R.id.tv_serach);
            final ImageView img_sale = holder.getView(R.id.img_sale);
            final TextView tv_sale_price = holder.getView(R.id.tv_sale_price);
            final RecyclerView gv_spring = holder.getView(R.id.gv_spring);
            final LinearLayout ll_tab_1 = holder.getView(R.id.ll_tab_1);
            final LinearLayout ll_tab_2 = holder.getView(R.id.ll_tab_2);
            final LinearLayout ll_tab_3 = holder.getView(R.id.ll_tab_3);
            final LinearLayout ll_tab_4 = holder.getView(R.id.ll_tab_4);
            final LinearLayout ll_tab_5 = holder.getView(R.id.ll_tab_5);
            final LinearLayout ll_tab_6 = holder.getView(R.id.ll_tab_6);
            final LinearLayout ll_tab_7 = holder.getView(R.id.ll_tab_7);
            final LinearLayout ll_tab_8 = holder.getView(R.id.ll_tab_8);
            //tab切换
            ll_tab_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CircleContentDetailsListActivity.class);
                    intent.putExtra("title", "穿衣搭配");
                    intent.putExtra("type", 0);
                    mContext.startActivity(intent);
                }
            });
            ll_tab_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CircleContentDetailsListActivity.class);
                    intent.putExtra("title", "时尚Show");
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                }
            });
            ll_tab_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CircleContentDetailsListActivity.class);
                    intent.putExtra("title", "时尚博文");
                    intent.putExtra("type", 2);
                    mContext.startActivity(intent);
                }
            });
            ll_tab_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CircleContentDetailsListActivity.class);
                    intent.putExtra("title", "时尚视频");
                    intent.putExtra("type", 3);
                    mContext.startActivity(intent);
                }
            });
            ll_tab_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, DesignerEntranceAtivity.class);
                    mContext.startActivity(intent);
                }
            });
            ll_tab_6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CustomizationActivity.class);
                    mContext.startActivity(intent);
                }
            });
            ll_tab_7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BloggerActivity.class);
                    mContext.startActivity(intent);
                }
            });
            ll_tab_8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, QuestionActivity.class);
                    mContext.startActivity(intent);
                }
            });
            //轮播图
            view_banner.setDelayTime(3000);
            // Each banner image goes through QiNiuUpImageUtil.getUrl; if the chain throws partway,
            // the banner shows only the URLs gathered before the failure, or none.
            List<String> myImageUrl = new ArrayList<>();
            try {
                List<HomeBean.ResultBean.BannersBean> imgs = data.getResult().getBanners();
                for (HomeBean.ResultBean.BannersBean img : imgs) {
                    myImageUrl.add(QiNiuUpImageUtil.getUrl(img.getImage()));
                }
            } catch (Exception e) {

            }
            view_banner.setImages(myImageUrl);
            view_banner.setIndicatorGravity(BannerConfig.RIGHT);
            view_banner.setBannerAnimation(Transformer.Default);
            view_banner.setImageLoader(new GlideImageLoader());
            view_banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // 1：店铺 2：设计师 4：url 6：商品 9：活动 10：红包口令，其余不跳转
                    Intent intent = null;
                    // The slide position indexes the bean's banner list directly, so it relies on
                    // myImageUrl holding one URL per banner in the same order.
                    switch (data.getResult().getBanners().get(position).getClickType()) {
                        case 1:
                            intent = new Intent(mContext, ShopDetailActivity.class);
                            intent.putExtra("id", data.getResult().getBanners().get(position).getClickContentInt());
                            break;
                        case 6:
                            intent = new Intent(mContext, ProductDetailActivity.class);
                            intent.putExtra("productID", data.getResult().getBanners().get(position).getClickContentInt());
                            break;
                        case 2:
                            intent = new Intent(mContext, DesignerDetailsActivity.class);
                            intent.putExtra("designerId", data.getResult().getBanners().get(position).getClickContentInt());
                            break;
                        case 4:
                            //url
                            intent = new Intent(mContext, WebActivity.class);
                            intent.putExtra("url", data.getResult().getBanners().get(position).getClickContentStr());
                            break;
                        case 9:
                            intent = new Intent(mContext, HuoDongActivity.class);
                            break;
                        case 10:
                            intent = new Intent(mContext, HongBaoActivity.class);
                            break;
                    }
                    // Unlisted click types leave intent null, so the tap does nothing.
                    if (intent != null) {

                        mContext.startActivity(intent);
                    }
                }
            });
            // Called after images, loader, listener and indicator are set, so playback begins with
            // this configuration.
            view_banner.start();

            //热销专区
            Glide.with(mContext).load("http://www.eoeandroid.com/data/attachment/forum/201107/18/142935bbi8d3zpf3d0dd7z.jpg").into(img_sale);
            // setFlags replaces all paint flags, so only strike-through and anti-aliasing remain
            // on this TextView's paint.
            tv_sale_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线 并设置抗锯齿

            //爆款
            SpringAdapter springAdapter = new SpringAdapter(mContext);
            gv_spring.setAdapter(springAdapter);
            gv_spring.setLayoutManager(new GridLayoutManager(mContext, 2));
        } else {
            // Row n shows topic n-1 to offset for the header; position 1 shows the first topic.
            final TopicBean.ResultBean circleContent = data.getResult().getTopicBeanList().get(position - 1);
            final CardView card_no = holder.getView(R.id.card_no);
            //圈子设置
            TextView tv_about = holder.getView(R.id.tv_text);
            TextView tv_title = holder.getView(R.id.tv_title);
            TextView tv_lookCount = holder.getView(R.id.tv_lookCount);
            TextView tv_likeCount = holder.getView(R.id.tv_likeCount);
            TextView tv_shopBagCount = holder.getView(R.id.tv_shopBagCount);
            final ImageView imgTitle = holder.getView(R.id.img_title);
            final ImageView img_shopBag = holder.getView(R.id.img_shopBag);
            final RecyclerView rv_producks = holder.getView(R.id.rv_producks);
            final LinearLayout ll_products = holder.getView(R.id.ll_products);
            LinearLayout ll_showProducts = holder.getView(R.id.ll_showProducts);
            LinearLayout ll_like = holder.getView(R.id.ll_like);
            ImageView img_like = holder.getView(R.id.img_like);

            // The panel starts open with the in animation when the topic has goods, and closed
            // with the out animation when the list is null or empty; the shop-bag icon's selected
            // state mirrors it.
            if (data.getResult().getTopicBeanList().get(position - 1).getGoodsSimples() == null || data.getResult().getTopicBeanList().get(position - 1).getGoodsSimples().size() == 0) {
                ll_products.setVisibility(View.GONE);
                ll_products.startAnimation(animation_out);
                img_shopBag.setSelected(false);
            } else {
                ll_products.setVisibility(View.VISIBLE);
                ll_products.startAnimation(animation_in);
                img_shopBag.setSelected(true);
            }
            // Toggles from the panel's current visibility, not from the data, so a topic without
            // goods can still be opened.
            ll_showProducts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ll_products.getVisibility() == View.VISIBLE) {
                        ll_products.setVisibility(View.GONE);
                        ll_products.startAnimation(animation_out);
                        img_shopBag.setSelected(false);
                    } else {
                        ll_products.setVisibility(View.VISIBLE);
                        ll_products.startAnimation(animation_in);
                        img_shopBag.setSelected(true);
                    }

                }
            });
            ll_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before the request; likeOrUnLikeTopic snapshots it so a later tap cannot
                    // redirect this reply.
                    likeIndex = position - 1;
                    likeOrUnLikeTopic(data.getResult().getTopicBeanList().get(position - 1).getTopicId());
                }
            });

            // Each field is set in its own try so one failing getter does not stop the rest of the
            // row from binding.
            try {
                Glide.with(mContext).load(QiNiuUpImageUtil.getUrl(circleContent.getCoverImg())).into(imgTitle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                tv_title.setText(circleContent.getTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                tv_about.setText(circleContent.getDescription());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Appending an empty string makes a CharSequence; passing the int to setText would
                // make TextView treat it as a string resource id.
                tv_lookCount.setText(circleContent.getVisitsNum() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                tv_likeCount.setText(circleContent.getFollowNum() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The like icon's selected state follows the follow flag that the handler toggles.
                img_like.setSelected(circleContent.isFollow());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A null goods list counts as no goods.
                tv_shopBagCount.setText((circleContent.getGoodsSimples() == null ? 0 : circleContent.getGoodsSimples().size()) + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            //展开商品列表
            try {
                // The strip's more button opens topic details with id, url and title only; the
                // card click below also passes coverImg and description.
                NoItemProductAdapter noItemProductAdapter = new NoItemProductAdapter(mContext, circleContent.getGoodsSimples(),
                        new NoItemProductAdapter.OnMoreClickListener() {
                            @Override
                            public void onMore() {
                                Intent intent = new Intent(mContext, TopicDetailsActivity.class);
                                intent.putExtra("topicId", circleContent.getTopicId());
                                intent.putExtra("url", circleContent.getUrl());
                                intent.putExtra("title", circleContent.getTitle());
                                mContext.startActivity(intent);
                            }
                        });
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_producks.setLayoutManager(mLayoutManager);
                rv_producks.setAdapter(noItemProductAdapter);
                // Keeps the horizontal strip from taking focus in touch mode.
                rv_producks.setFocusableInTouchMode(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //标签
            FlowLayout fl_cards = holder.getView(R.id.fl_cards);
            // Held views are reused across rows, so old tags are cleared first; without this, tags
            // from earlier topics would pile up.
            fl_cards.removeAllViews();
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            // 5 pixels, since layout-param margins are in pixels; setTextSize below is in scaled
            // pixels.
            params.rightMargin = 5;
//            添加标签
            try {
                // A null tag list throws here and is caught, leaving the flow layout empty.
                for (String str : circleContent.getLableList()) {
                    TextView tvCard = new TextView(mContext);
                    tvCard.setText("#" + str);
                    tvCard.setLayoutParams(params);
                    tvCard.setTextColor(mContext.getResources().getColor(R.color.redText));
                    tvCard.setTextSize(12);
                    fl_cards.addView(tvCard);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //进入话题详情
            card_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TopicDetailsActivity.class);
                    intent.putExtra("topicId", circleContent.getTopicId());
                    intent.putExtra("url", circleContent.getUrl());
                    intent.putExtra("title", circleContent.getTitle());
                    intent.putExtra("coverImg", circleContent.getCoverImg());
                    intent.putExtra("description", circleContent.getDescription());
                    mContext.startActivity(intent);
                }
            });

        }
    }


    /**
     * 关注圈子内容
     */
    private void likeOrUnLikeTopic(Long topicId) {
        // Sends only the account id from MyApplication and the topic id; no like or unlike flag
        // goes with the request, and the handler decides the direction from the local follow flag.
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", MyApplication.getUserId_2());
        params.put("topicId", topicId);
        // Snapshot of likeIndex at send time. If the user taps row 3 (index 2) and then row 5
        // (index 4) before the first reply, likeIndex holds 4, and the first reply resets it to 2
        // so the shared handler toggles the right topic.
        final int index = likeIndex;
        // Created on the thread of the click listener that calls this method, so the reply is
        // handled there before reaching the shared handler.
        Handler reply = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                likeIndex = index;
                // Calls handleMessage directly instead of sending the message on, so the toggle
                // runs at once on this thread with likeIndex already restored.
                handler.handleMessage(msg);
            }
        };
        // BaseBean is passed as the reply type; the handler reads only msg.what.
        Http.post(mContext, CallUrls.LIKEORUNLIKETOPIC, params, reply, BaseBean.class);
    }

}
