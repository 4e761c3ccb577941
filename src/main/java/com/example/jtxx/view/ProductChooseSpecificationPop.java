/*
 * Shows a full-screen popup in which the user picks one value per product spec, sees the stock and
 * price of the matching SKU group, sets a quantity, then either posts an add-to-bag request or
 * opens order confirmation. The constructor copies the spec and group lists, builds the views,
 * attaches listeners and runs getStock once for the selection it was given. Each chip tap in the
 * adapter writes a token into chooseGroup and runs getStock again, which updates canDoNext, count,
 * price and the chosen group id and name. addShopBag and buy read those fields, and the add-to-bag
 * reply comes back through myHandler.
 */
package com.example.jtxx.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.product.bean.ProductDetailBean;
import com.example.jtxx.shoppingbag.activity.ConfirmOrderActivity;
import com.example.jtxx.shoppingbag.bean.ShoppingBagBean;
import com.example.jtxx.util.AmountUtils;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.ToastUtil;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *选择规格弹窗
 */

public class ProductChooseSpecificationPop extends PopupWindow {

    private Context context;
    private View rootView;
    private LinearLayout ll_content;
    private View view_bg;
    private ImageView img_priduct;
    private TextView tv_price;
    private TextView tv_count;
    private TextView tv_alert;
    private TextView tv_less;
    private TextView tv_countSelcect;
    private TextView tv_plus;
    private ImageView img_close;
    private Button but_addShopCar;
    private Button but_buy;
    private LRecyclerView rv_speci;
    private ProductChooseSpecificationAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Spec dimensions, one adapter row each; a row's position is also its index in chooseGroup, so
     * chooseGroup needs at least as many entries as this list.
     */
    private List<ProductDetailBean.ResultBean.GoodsSkuBean.GoodsSkuAllSpecsBean> specsList;
    private List<ProductDetailBean.ResultBean.GoodsSkuBean.GoodsSkuGroupsBean> groupList;
    /**
     * One token per dimension in the form "$specId:valueId$", with an empty entry meaning no value
     * is chosen yet; the array reference is kept, so adapter writes also change the caller's
     * array.
     */
    private String[] chooseGroup;
    private ProductDetailBean bean;
    /**
     * Id of the matched group; it is only meaningful while canDoNext is true.
     */
    private long shopGoodsSkuGroupId;
    private List<ShoppingBagBean.ResultBean.AccountShoppingGoodsBean.GroupNameBean> shopGoodsSkuGroupName;

    private String imgUrl;
    /**
     * Stock passed in by the caller, replaced by the matched group's stock; it is the upper bound
     * for the plus button.
     */
    private int count;
    /**
     * Starts as the caller's price and is replaced by the matched group's getPriceFen; buy narrows
     * it to int.
     */
    private long price;
    private boolean canDoNext = false;//是否能进行加入购物车或者购买
    private int countSelect = 1;//比如购买数量

    public ProductChooseSpecificationPop(Context context, String imgUrl, int count, long price,
                                         List<ProductDetailBean.ResultBean.GoodsSkuBean.GoodsSkuAllSpecsBean> specsList,
                                         List<ProductDetailBean.ResultBean.GoodsSkuBean.GoodsSkuGroupsBean> groupList,
                                         String[] chooseGroup,ProductDetailBean bean) {
        // The popup fills the window, and view_bg covers the area outside the content so that a
        // touch there can dismiss it.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        this.imgUrl = imgUrl;
        this.count = count;
        this.price = price;
        // New lists are made, but addAll copies references only, so setSelected in the adapter
        // changes the caller's spec beans.
        this.specsList = new ArrayList<>();
        this.groupList = new ArrayList<>();
        this.specsList.addAll(specsList);
        this.groupList.addAll(groupList);
        this.chooseGroup = chooseGroup;
        this.bean = bean;
        // initView must run first because initListener attaches to the views it finds, and
        // getStock writes to tv_alert, tv_count and the quantity buttons.
        initView();
        initListener();
        initData();
        getStock();
    }

    private void initView() {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = mLayoutInflater.inflate(R.layout.pop_product_choose_specification, null);
        setContentView(rootView);
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());

        ll_content = rootView.findViewById(R.id.ll_content);
        rv_speci = rootView.findViewById(R.id.rv_speci);
        view_bg = rootView.findViewById(R.id.view_bg);
        img_priduct = rootView.findViewById(R.id.img_priduct);
        tv_price = rootView.findViewById(R.id.tv_price);
        tv_count = rootView.findViewById(R.id.tv_count);
        tv_alert = rootView.findViewById(R.id.tv_alert);
        tv_less = rootView.findViewById(R.id.tv_less);
        tv_countSelcect = rootView.findViewById(R.id.tv_countSelcect);
        tv_plus = rootView.findViewById(R.id.tv_plus);
        but_addShopCar = rootView.findViewById(R.id.but_addShopCar);
        but_buy = rootView.findViewById(R.id.but_buy);
        img_close = rootView.findViewById(R.id.img_close);

        try {
            // Any exception from formatting shows fallback text instead of a price.
            tv_price.setText("￥" + AmountUtils.changeF2Y(price));
        } catch (Exception e) {
            tv_price.setText("未知");
        }

        try {
            tv_count.setText("库存"+count+"件");
        } catch (Exception e) {
            tv_count.setText("未知");
        }

        try {
            Glide.with(context).load(QiNiuUpImageUtil.getUrl(imgUrl)).into(img_priduct);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_countSelcect.setText(""+countSelect);


        // The spec rows are a fixed list, so pull-to-refresh and load-more are turned off.
        rv_speci.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ProductChooseSpecificationAdapter(context, specsList);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rv_speci.setAdapter(lRecyclerViewAdapter);
        rv_speci.setPullRefreshEnabled(false); //禁用下拉刷新功能
        rv_speci.setLoadMoreEnabled(false); //禁用加载更多功能
    }

    private void initListener() {
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductChooseSpecificationPop.this.dismiss();
            }
        });
        // Any key event on the content dismisses the popup; returning false leaves the event
        // unconsumed.
        ll_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                ProductChooseSpecificationPop.this.dismiss();
                return false;
            }
        });

        // Any touch on the background dismisses; returning false does not consume the event.
        view_bg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ProductChooseSpecificationPop.this.dismiss();
                return false;
            }
        });

        tv_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lower bound is 1: a tap at 1 gives 0, which is reset to 1.
                countSelect--;
                if (countSelect<=0){
                    countSelect = 1;
                }
                tv_countSelcect.setText(""+countSelect);
            }
        });

        tv_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countSelect++;
                // Clamped to the current stock. With count 0, one tap gives 1, which is clamped
                // back to 0.
                if (countSelect>count){
                    countSelect = count;
                }
                tv_countSelcect.setText(""+countSelect);
            }
        });

        but_addShopCar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                addShopBag();
            }
        });

        but_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // countSelect is 0 only after getStock has clamped it to a stock of 0; buy itself
                // has no zero check, so this guard must stay.
                if (countSelect==0){
                    ToastUtil.toast(context,"购买数量不足");
                }else {
                    buy();
                }
            }
        });

    }

    private void initData() {

    }

    /**
     * Finds the group that matches the full selection. Given chooseGroup {"$1:5$","$2:9$"}, a
     * group string "$1:5$$2:9$" contains both tokens, so num reaches 2, which equals the length,
     * and that group is taken; token order inside the group string does not matter. The first
     * matching group wins. If none matches, canDoNext stays false and count and price keep their
     * old values.
     */
    private void getStock() {
        StringBuffer sb = new StringBuffer();
        String[] ss = new String[chooseGroup.length];
        int i = 0;
        for (String s : chooseGroup) {
            // Any unchosen dimension shows the alert and blocks both actions, leaving stock and
            // price untouched.
            if (EmptyUtil.isEmpty(s)) {
                tv_alert.setVisibility(View.VISIBLE);
                canDoNext = false;
                return;
            }
            sb.append(s);
            ss[i] = new String(s);
            i++;
        }
        //选择完毕后群组中查
        canDoNext = false;
        tv_alert.setVisibility(View.GONE);
        for (ProductDetailBean.ResultBean.GoodsSkuBean.GoodsSkuGroupsBean bean : groupList) {
            int num = 0;
            for (String sss : ss) {
                // The check is a plain substring search of each token in the group string.
                if (bean.getGroup().indexOf(sss) != -1) {
                    num++;
                }
            }
            // With an empty chooseGroup, num 0 equals length 0, so the first group matches.
            if (num == ss.length) {
                tv_count.setText("库存"+bean.getStock()+"件");
                int stock = bean.getStock();
                count = stock;
                canDoNext = true;
                shopGoodsSkuGroupId = bean.getShopGoodsSkuGroupId();//这是最终选择的skuID，也就是库存种类ID
                shopGoodsSkuGroupName = bean.getGroupName();//这是最终选择的名称
                price = bean.getPriceFen();
                //判断库存0的状态
                if (stock == 0) {
                    tv_plus.setClickable(false);
                    tv_less.setClickable(false);
                }else {
                    tv_plus.setClickable(true);
                    tv_less.setClickable(true);
                }
                //判断当前数量与库存数量的状态
                if (countSelect>stock){
                    countSelect = stock;
                    tv_countSelcect.setText(""+countSelect);
                }
                try {
                    tv_price.setText("￥" + AmountUtils.changeF2Y(Long.valueOf(bean.getPriceFen())));
                } catch (Exception e) {
                    tv_price.setText("未知");
                }


                return;
            }
        }
    }

    /**
     * 加入购物车
     */
    private void addShopBag(){
        // Checks run in order: login, then a complete spec selection, then a non-zero quantity.
        if (EmptyUtil.isEmpty(MyApplication.getUserId_2())){
            ToastUtil.toast(context,"请先登录");
            return;
        }
        if ( !canDoNext ){
            ToastUtil.toast(context,"请选择规格");
            return;
        }
        if (countSelect==0){
            ToastUtil.toast(context,"购买数量不足");
            return;
        }
        Map<String ,Object> map = new HashMap<>();
        map.put("accountId",MyApplication.getUserId_2());
        map.put("buySum",countSelect);
        map.put("shopGoodsId",bean.getResult().getShopGoods().getShopGoodsId());//商品Id
        map.put("shopGoodsSkuGroupId",shopGoodsSkuGroupId);//商品组ID
        map.put("shopId",bean.getResult().getShop().getShopId());
        // The reply reaches myHandler with arg1 set to 1, which is the case it handles.
        Http.post(context, CallUrls.ADDSHOPBAG,map,myHandler, BaseBean.class,1);

    }

    /**
     * 立即购买
     */
    private void buy(){
        // The zero-quantity check for buying is done by the buy button's listener before this
        // runs.
        if (EmptyUtil.isEmpty(MyApplication.getUserId_2())){
            ToastUtil.toast(context,"请先登录");
            return;
        }
        if ( !canDoNext ){
            ToastUtil.toast(context,"请选择规格");
            return;
        }
        // Builds a result list shaped like a shopping bag, holding one shop with one item, and
        // passes it under the extra key resultList.
        ShoppingBagBean.ResultBean.AccountShoppingGoodsBean newBean = new ShoppingBagBean.ResultBean.AccountShoppingGoodsBean();//购物车中的单个商品
        newBean.setBuySum(countSelect);//数量
        newBean.setGroupName(shopGoodsSkuGroupName);
        // Narrowing cast, so the price must fit in an int.
        newBean.setGroupPriceFen((int) price);
        newBean.setShopGoodsHomeImg(bean.getResult().getShopGoods().getHomeImg());
        newBean.setShopGoodsId(bean.getResult().getShopGoods().getShopGoodsId());
        newBean.setShopGoodsName(bean.getResult().getShopGoods().getName());
        newBean.setShopGoodsSkuGroupId(shopGoodsSkuGroupId);
        newBean.setShopId(bean.getResult().getShop().getShopId());
        newBean.setShopName(bean.getResult().getShop().getName());
        newBean.setFooter(true);

        List<ShoppingBagBean.ResultBean.AccountShoppingGoodsBean> list = new ArrayList<>();//购物车中的单个商品的列表
        list.add(newBean);

        List<ShoppingBagBean.ResultBean> resultList = new ArrayList<>();//购物车中的店铺信息列表
        ShoppingBagBean.ResultBean beans = new ShoppingBagBean.ResultBean();//购物车中的店铺信息
        beans.setAccountShoppingGoods(list);//购物车中的单个商品的列表
        beans.setShopName(bean.getResult().getShop().getName());
        beans.setShopId(bean.getResult().getShop().getShopId());
        resultList.add(beans);

        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        // ArrayList is Serializable, but the bean objects inside it must be serializable too when
        // the intent is written.
        intent.putExtra("resultList",(Serializable)resultList);
        context.startActivity(intent);
        // The popup closes once the confirmation screen is started.
        dismiss();
    }


    /**
     * Inner class, so chip taps can write the enclosing chooseGroup and call getStock.
     */
    class ProductChooseSpecificationAdapter extends ListBaseAdapter {
        private Context context;
        private List<ProductDetailBean.ResultBean.GoodsSkuBean.GoodsSkuAllSpecsBean> specsList;

        public ProductChooseSpecificationAdapter(Context context, List<ProductDetailBean.ResultBean.GoodsSkuBean.GoodsSkuAllSpecsBean> specsList) {
            super(context);
            this.context = context;
            this.specsList = specsList;
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_pop_choose_speci;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, final int position) {
            // One row per spec dimension, with one chip per value added to the FlowLayout.
            final ProductDetailBean.ResultBean.GoodsSkuBean.GoodsSkuAllSpecsBean bean = specsList.get(position);
            TextView tv_name = holder.getView(R.id.tv_name);
            final FlowLayout fl_specis = holder.getView(R.id.fl_specis);
            // Holders are recycled, so old chips must be removed or they would pile up on each
            // bind.
            fl_specis.removeAllViews();
            tv_name.setText(bean.getName());

            // A single params object is shared by every chip in the row.
            ViewGroup.MarginLayoutParams layoutParams = new  ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = 35;
            for (final ProductDetailBean.ResultBean.GoodsSkuBean.GoodsSkuAllSpecsBean.ShopGoodsSkuReSpecsBean shopGoodsSkuReSpecsBean : bean.getShopGoodsSkuReSpecs()) {
                TextView textView = new TextView(context);
                textView.setText(" "+shopGoodsSkuReSpecsBean.getName()+" ");
                textView.setLayoutParams(layoutParams);
                // The selected value gets the filled style; all other values get the border style.
                if (shopGoodsSkuReSpecsBean.isSelected()){
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                    textView.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_black_2px));
                }else {
                    textView.setTextColor(context.getResources().getColor(R.color.titleText));
                    textView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_black_border_2px));
                }

                textView.setTextSize(13);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Single choice within a dimension: all values are cleared, then the
                        // tapped one is set. indexOfChild matches the list index because chips are
                        // added in list order after removeAllViews.
                        for (int i=0;i<bean.getShopGoodsSkuReSpecs().size();i++){
                            bean.getShopGoodsSkuReSpecs().get(i).setSelected(false);
                        }
                        bean.getShopGoodsSkuReSpecs().get(fl_specis.indexOfChild(view)).setSelected(true);
                        // For spec id 3 and value id 12 this writes "$3:12$" into this row's slot.
                        chooseGroup[position] = "$"+bean.getShopGoodsSkuSpecId()+":"+bean.getShopGoodsSkuReSpecs().get(fl_specis.indexOfChild(view)).getShopGoodsSkuSpecId()+"$";
                        //选中后，调用获取组库存信息的方法
                        getStock();
                        // Rebinds the rows so the chips show the new selection.
                        notifyDataSetChanged();
                    }
                });
                fl_specis.addView(textView);
            }
        }

        @Override
        public int getItemCount() {
            return specsList.size();
        }
    }

    /**
     * Handles Http.post replies. arg1 names the request, and only what == 0 is acted on; a bean
     * code of 0 closes the popup, and any other code shows the server's msg.
     */
    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                //添加购物车
                case 1:
                    if (msg.what == 0) {
                        BaseBean bean = (BaseBean) msg.obj;
                        if (bean.getCode() == 0) {
                            ProductChooseSpecificationPop.this.dismiss();
                            ToastUtil.toast(context,"添加成功");
                        } else {
                            ToastUtil.toast(context, bean.getMsg());
                        }
                    }
                    break;
            }
        }
    };
}
