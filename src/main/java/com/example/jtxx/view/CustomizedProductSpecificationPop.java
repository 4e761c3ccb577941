/*
 * Shows a full-screen popup where the user picks one value for each specification of a customized
 * product, plus a quantity, and then adds it to the shopping bag or buys it. The constructor
 * inflates the views, wires the listeners and calls getStock, and the adapter calls getStock again
 * after every value click. Selections are stored in the chooseGroup array, one token per
 * specification row. getStock matches those tokens against the group strings to set the chosen
 * group id, stock, price and the canDoNext flag that both addShopBag and buy check. addShopBag
 * posts to the server and myHandler reports the result, while buy builds an order list and opens
 * the confirm-order screen. Both open PersonalInfoActivity instead when the product has
 * customization demand details.
 */
package com.example.jtxx.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.example.jtxx.interfaces.CommonItemOnClick;
import com.example.jtxx.main.activity.PersonalInfoActivity;
import com.example.jtxx.main.adapter.SpecisListAdapter;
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
import java.util.List;
import java.util.Map;

/**
 * 选择定制商品的规格
 */

public class CustomizedProductSpecificationPop extends PopupWindow {

    private Context context;

    private ImageView img_close;
    private LinearLayout ll_content;
    private LRecyclerView rv_speci;
    private View view_bg;
    private ImageView img_priduct;
    private TextView tv_price, tv_count, tv_alert;
    private TextView tv_less, tv_countSelcect, tv_plus;
    private Button but_addShopCar, but_buy;

    private String imgUrl; //商品图片
    /**
     * Starts as the stock passed in and is replaced by the matched group's stock in getStock;
     * tv_plus caps countSelect at this value.
     */
    private int count;  //库存
    /**
     * Replaced by the matched group's getPriceFen in getStock; buy narrows it to int for the unit
     * price.
     */
    private long price;  //价格
    private List<ProductDetailBean.ResultBean.GoodsSkuBean.GoodsSkuAllSpecsBean> specsList;  //规格列表
    private List<ProductDetailBean.ResultBean.GoodsSkuBean.GoodsSkuGroupsBean> groupList; //组合的列表
    /**
     * One slot per specification row, indexed like the adapter position; each slot holds a
     * "$specId:valueId$" token, or is empty while that row has no choice.
     */
    private String[] chooseGroup;

    private long shopGoodsSkuGroupId;  //选中的商品规格组合id
    private String shopGoodsSkuGroupName; //组合名称

    private ProductDetailBean bean;

    public CustomizedProductSpecificationPop(Context context, String imgUrl, int count, long price, List<ProductDetailBean.ResultBean.GoodsSkuBean.GoodsSkuAllSpecsBean> specsList,
                                             List<ProductDetailBean.ResultBean.GoodsSkuBean.GoodsSkuGroupsBean> groupList, String[] chooseGroup,
                                             ProductDetailBean bean) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        this.imgUrl = imgUrl;
        this.count = count;
        this.price = price;
        // The two lists are copied into new ArrayLists, but chooseGroup is kept by reference, so
        // the adapter's writes to it are also seen by the caller's array.
        this.specsList = new ArrayList<>();
        this.groupList = new ArrayList<>();
        this.specsList.addAll(specsList);
        this.groupList.addAll(groupList);
        this.chooseGroup = chooseGroup;
        this.bean = bean;
        // initView must run before getStock, because getStock writes to the views it finds;
        // calling getStock here lets a prefilled chooseGroup show its group's stock and price at
        // once.
        initView();
        initListener();
        initData();
        getStock();

    }


    private View rootView;
    private ProductChooseSpecificationAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * 初始化控件
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.pop_product_choose_specification, null);
        setContentView(rootView);
        //设置弹出窗体动画效果
        setAnimationStyle(android.R.style.Animation_Dialog);
        // Focusable, so key events reach the popup's views, such as the key listener on
        // ll_content.
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());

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

        // Each display step has its own catch, so a failing price format shows 未知 without stopping
        // the stock text or image load.
        try {
            tv_price.setText("￥" + AmountUtils.changeF2Y(price));
        } catch (Exception e) {
            tv_price.setText("未知");
        }
        try {
            tv_count.setText("库存" + count + "件");
        } catch (Exception e) {
            tv_count.setText("未知");
        }
        try {
            Glide.with(context).load(QiNiuUpImageUtil.getUrl(imgUrl)).into(img_priduct);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // countSelect is already 1 here, because field initializers run before the constructor
        // body.
        tv_countSelcect.setText(countSelect + "");

        rv_speci.setLayoutManager(new LinearLayoutManager(context));

        adapter = new ProductChooseSpecificationAdapter(context, specsList);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rv_speci.setAdapter(lRecyclerViewAdapter);
        // The specification list is fixed, so pull-to-refresh and load-more are both turned off.
        rv_speci.setPullRefreshEnabled(false);
        rv_speci.setLoadMoreEnabled(false);
    }

    private void initListener() {
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Any key event on the content dismisses the popup; returning false leaves the event
        // unconsumed.
        ll_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                dismiss();
                return false;
            }
        });
        // A touch on the background view dismisses the popup and does not consume the event.
        view_bg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        tv_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floor is 1: pressing minus at 1 gives 0, which is reset to 1.
                countSelect--;
                if (countSelect <= 0)
                    countSelect = 1;
                tv_countSelcect.setText(countSelect + "");
            }
        });
        tv_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cap is the current stock: with count 3, pressing plus at 3 gives 4, which is
                // reset to 3.
                countSelect++;
                if (countSelect > count) {  //大于库存
                    countSelect = count;
                }
                tv_countSelcect.setText(countSelect + "");
            }
        });
        but_addShopCar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // countSelect is 0 only after getStock clamped it to a stock of 0.
                if (countSelect == 0) {
                    ToastUtil.toast(context, "购买数量不足");
                } else {
                    addShopBag();
                }
            }
        });
        but_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countSelect == 0) {
                    ToastUtil.toast(context, "购买数量不足");
                } else {
                    buy();
                }
            }
        });
    }

    /**
     * Set only by getStock; true only when every slot has a token and some group contains all of
     * them.
     */
    private boolean canDoNext = false;//是否选择了所有的规格
    private int countSelect = 1;  //选购数量

    private void initData() {

    }


    /**
     * 根据选择的规格更改显示
     */
    private void getStock() {
        StringBuffer sb = new StringBuffer();
        // ss collects the tokens in slot order for the group match below.
        String[] ss = new String[chooseGroup.length];
        int index = 0;
        for (String s : chooseGroup) {
            // The first empty slot ends the check: the alert shows and canDoNext turns false,
            // while the group id, stock and price keep their earlier values.
            if (EmptyUtil.isEmpty(s)) { //规格未全选择
                tv_alert.setVisibility(View.VISIBLE);
                canDoNext = false;
                return;
            }
            sb.append(s);
            ss[index] = new String(s);
            index++;
        }
        canDoNext = true;

        tv_alert.setVisibility(View.GONE);
        // The first group whose string contains every token wins. For example, tokens "$3:7$" and
        // "$5:9$" both occur in "$3:7$$5:9$", so matchCount reaches 2, which equals ss.length.
        // With an empty chooseGroup, the first group matches with 0 of 0.
        for (ProductDetailBean.ResultBean.GoodsSkuBean.GoodsSkuGroupsBean bean : groupList) {
            int matchCount = 0;
            for (String str : ss) {
                // A substring test. Because each token is wrapped in $, "$3:7$" is not found
                // inside "$13:7$".
                if (bean.getGroup().indexOf(str) != -1) {
                    matchCount++;
                }
            }
            // If no group matches, canDoNext turns false, while the group id, stock and price keep
            // their earlier values. The id starts at 0.
            if (matchCount == ss.length) {
                tv_count.setText("库存" + bean.getStock() + "件");
                Glide.with(context).load(QiNiuUpImageUtil.getUrl(bean.getImgUrl())).into(img_priduct);
                count = bean.getStock();
                shopGoodsSkuGroupId = bean.getShopGoodsSkuGroupId();
                shopGoodsSkuGroupName = bean.getGroup();
                price = bean.getPriceFen();
                // With no stock both quantity buttons stop responding, so countSelect cannot leave
                // the value set below.
                if (count == 0) {
                    tv_plus.setClickable(false);
                    tv_less.setClickable(false);
                } else {
                    tv_plus.setClickable(true);
                    tv_less.setClickable(true);
                }

                // The selection is kept within the new stock. For example, 5 selected with a stock
                // of 2 becomes 2, and with a stock of 0 it becomes 0, which both buy buttons then
                // reject.
                if (countSelect > count) {
                    countSelect = count;
                    tv_countSelcect.setText("" + countSelect);
                }

                try {
                    tv_price.setText("￥" + AmountUtils.changeF2Y(Long.valueOf(bean.getPriceFen())));
                } catch (Exception e) {
                    tv_price.setText("未知");
                }
                // Returning here keeps canDoNext true; the line after the loop is reached only
                // when no group matched.
                return;
            }
        }
        canDoNext = false;
    }


    /**
     * Each row is one specification, with its name and a grid of its values; a click on a value
     * updates chooseGroup and reruns getStock.
     */
    class ProductChooseSpecificationAdapter extends ListBaseAdapter implements CommonItemOnClick {
        private Context context;
        private List<ProductDetailBean.ResultBean.GoodsSkuBean.GoodsSkuAllSpecsBean> specsList;

        public ProductChooseSpecificationAdapter(Context context, List<ProductDetailBean.ResultBean.GoodsSkuBean.GoodsSkuAllSpecsBean> specsList) {
            super(context);
            this.context = context;
            this.specsList = specsList;
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.customized_item_pop_choose_speci;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, final int position) {
            // bean and position are final so that the click listener below can use them after
            // binding.
            final ProductDetailBean.ResultBean.GoodsSkuBean.GoodsSkuAllSpecsBean bean = specsList.get(position);
            List<ProductDetailBean.ResultBean.GoodsSkuBean.GoodsSkuAllSpecsBean.ShopGoodsSkuReSpecsBean> list = new ArrayList<>();
            list.clear();
            // addAll copies element references, so setSelected on bean's values is also seen
            // through this list.
            list.addAll(bean.getShopGoodsSkuReSpecs());
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            FlowLayout fl_specis = (FlowLayout) holder.getView(R.id.fl_specis);
            // Rows are reused, so old child views are cleared before this row is bound.
            fl_specis.removeAllViews();
            RecyclerView rv_specsi = (RecyclerView) holder.getView(R.id.rv_specidetail);
            rv_specsi.setFocusable(false);
            tv_name.setText(bean.getName());
            SpecisListAdapter specisListAdapter = new SpecisListAdapter(context, list);
            specisListAdapter.setCommonItemOnClick(new CommonItemOnClick() {
                @Override
                public void commonItemOnClick(int posi) {
                    // Only one value per specification is selected: every value is cleared, then
                    // the clicked one is marked.
                    for (int i = 0; i < bean.getShopGoodsSkuReSpecs().size(); i++) {
                        bean.getShopGoodsSkuReSpecs().get(i).setSelected(false);
                    }
                    bean.getShopGoodsSkuReSpecs().get(posi).setSelected(true);
                    // The token joins the specification id and the value id: spec 3 with value 7
                    // gives "$3:7$".
                    String g="$" + bean.getShopGoodsSkuSpecId() + ":"
                            + bean.getShopGoodsSkuReSpecs().get(posi).getShopGoodsSkuSpecId() + "$";
                    Log.i("jtxx", "commonItemOnClick: -->"+String.valueOf(bean.getShopGoodsSkuReSpecs().get(posi).getShopGoodsSkuSpecId()));
                    // This writes the shared chooseGroup slot of this row, and getStock reads it
                    // next.
                    chooseGroup[position] =g;

                    Log.i("jtxx", "commonItemOnClick: -->"+chooseGroup[position]);
                    getStock();

                    // Rebinding all rows redraws the selected states and makes a new value adapter
                    // for each row.
                    notifyDataSetChanged();
                }
            });
            rv_specsi.setAdapter(specisListAdapter);
            // Four columns, and the span lookup gives every value one cell, so values fill rows of
            // four.
            GridLayoutManager manager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
            GridLayoutManager.SpanSizeLookup mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            };
            manager.setSpanSizeLookup(mSpanSizeLookup);
            rv_specsi.setLayoutManager(manager);

            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            lp.rightMargin = 35;
        }


        @Override
        public int getItemCount() {
            return specsList.size();
        }

        @Override
        public void commonItemOnClick(int positon) {
        }
    }


    /**
     * Checks run in order: logged-in user first, then a complete and matched selection.
     */
    private void addShopBag() {
        if (EmptyUtil.isEmpty(MyApplication.getUserId_2())) {
            ToastUtil.toast(context, "请先登录");
        } else
        if (!canDoNext) {
            ToastUtil.toast(context, "请选择规格");
        } else {
            // When customization demand details exist and are not empty, PersonalInfoActivity is
            // opened with flag 1 instead of posting; the popup stays open in this case.
            if (bean.getResult().getShopGoodsCustomizedDemand()!=null&&bean.getResult().getShopGoodsCustomizedDemand().getCustomizedDemandDetails()!=null){
                if (bean.getResult().getShopGoodsCustomizedDemand().getCustomizedDemandDetails().size()!=0){
                    Intent intent = new Intent(context, PersonalInfoActivity.class);
                    intent.putExtra("accountId", MyApplication.getUserId_2());
                    intent.putExtra("buySum", countSelect);
                    intent.putExtra("shopGoodsId", bean.getResult().getShopGoods().getShopGoodsId());
                    intent.putExtra("shopGoodsSkuGroupId",shopGoodsSkuGroupId);
                    intent.putExtra("shopId", bean.getResult().getShop().getShopId());
                    intent.putExtra("flag",1);
                    context.startActivity(intent);
                    return;
                }
            }
            // The 1 passed last to Http.post is the arg1 value that myHandler's case 1 handles.
            Map<String, Object> map = new HashMap<>();
            map.put("accountId", MyApplication.getUserId_2());
            map.put("buySum", countSelect);
            map.put("shopGoodsId", bean.getResult().getShopGoods().getShopGoodsId());
            map.put("shopGoodsSkuGroupId", shopGoodsSkuGroupId);
            map.put("shopId", bean.getResult().getShop().getShopId());
            Http.post(context, CallUrls.ADDSHOPBAG, map, myHandler, BaseBean.class, 1);
        }
    }

    private void buy() {
        if (EmptyUtil.isEmpty(MyApplication.getUserId_2())) {
            ToastUtil.toast(context, "请先登录");
        }else if (!canDoNext) {
            ToastUtil.toast(context, "请选择规格");
        }
        else {
            // Builds one goods entry inside one shop entry, which is the list shape passed to both
            // target screens.
            ShoppingBagBean.ResultBean.AccountShoppingGoodsBean accountShoppingGoodsBean = new ShoppingBagBean.ResultBean.AccountShoppingGoodsBean();
            accountShoppingGoodsBean.setBuySum(countSelect); //购买数量
            accountShoppingGoodsBean.setShopGoodsName(shopGoodsSkuGroupName);
            // price is a long and is narrowed to int for the unit price.
            accountShoppingGoodsBean.setGroupPriceFen((int) price);  //单价
            accountShoppingGoodsBean.setShopGoodsHomeImg(bean.getResult().getShopGoods().getHomeImg());
            accountShoppingGoodsBean.setShopGoodsId(bean.getResult().getShopGoods().getShopGoodsId());
            // This call replaces the group name set a few lines above with the product name.
            accountShoppingGoodsBean.setShopGoodsName(bean.getResult().getShopGoods().getName());
            accountShoppingGoodsBean.setShopGoodsSkuGroupId(shopGoodsSkuGroupId);
            accountShoppingGoodsBean.setShopId(bean.getResult().getShop().getShopId());
            accountShoppingGoodsBean.setShopName(bean.getResult().getShop().getName());
            accountShoppingGoodsBean.setFooter(true);
            List<ShoppingBagBean.ResultBean.AccountShoppingGoodsBean> list = new ArrayList<>();
            list.add(accountShoppingGoodsBean);
            List<ShoppingBagBean.ResultBean> resultList = new ArrayList<>();
            ShoppingBagBean.ResultBean resultBean = new ShoppingBagBean.ResultBean();
            resultBean.setAccountShoppingGoods(list);
            resultBean.setShopName(bean.getResult().getShop().getName());
            resultBean.setShopId(bean.getResult().getShop().getShopId());
            resultList.add(resultBean);

            // Same customization check as addShopBag, but here the order list is also passed, flag
            // 2 is set and the popup is dismissed.
            if (bean.getResult().getShopGoodsCustomizedDemand()!=null&&bean.getResult().getShopGoodsCustomizedDemand().getCustomizedDemandDetails()!=null) {
                if(bean.getResult().getShopGoodsCustomizedDemand().getCustomizedDemandDetails().size()!=0){
                    Intent intent = new Intent(context, PersonalInfoActivity.class);
                    intent.putExtra("resultList", (Serializable) resultList);
                    intent.putExtra("accountId", MyApplication.getUserId_2());
                    intent.putExtra("buySum", countSelect);
                    intent.putExtra("shopGoodsId", bean.getResult().getShopGoods().getShopGoodsId());
                    intent.putExtra("shopGoodsSkuGroupId",shopGoodsSkuGroupId);
                    intent.putExtra("shopId", bean.getResult().getShop().getShopId());
                    intent.putExtra("flag",2);
                    context.startActivity(intent);
                    dismiss();
                    return;
                }
            }
            // Without customization details, the order list goes straight to ConfirmOrderActivity.
            Intent intent = new Intent(context, ConfirmOrderActivity.class);
            intent.putExtra("resultList", (Serializable) resultList);
            context.startActivity(intent);
            dismiss();
        }
    }


    /**
     * Handles the add-to-bag reply; only arg1 value 1 is acted on.
     */
    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    // Only msg.what 0 is handled; any other value is ignored without a toast.
                    if (msg.what == 0) {
                        BaseBean baseBean = (BaseBean) msg.obj;
                        // Code 0 dismisses the popup and shows success; any other code shows the
                        // server's message and leaves the popup open.
                        if (baseBean.getCode() == 0) {
                            dismiss();
                            ToastUtil.toast(context, "添加成功");
                        } else {
                            ToastUtil.toast(context, baseBean.getMsg());
                        }
                    }
                    break;
            }
        }
    };
}
