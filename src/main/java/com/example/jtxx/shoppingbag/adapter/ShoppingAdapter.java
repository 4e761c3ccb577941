/*
 * Displays a shopping bag as one RecyclerView list: the cart rows from data first, then a
 * recommendation title row, then one card per recommended product. getItemViewType turns each
 * position into a type and onCreateViewHolder turns each type into a holder. onBindViewHolder
 * fills cart rows and attaches their click handlers, which change the selection flags and buy
 * counts in the shared data list and then redraw or notify the registered listeners. Deleting a
 * row posts a request through Http with the supplied handler and removes the row locally at once.
 * Listeners must be registered before rows are bound to receive callbacks.
 */
package com.example.jtxx.shoppingbag.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseBean;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.SelectProductImgBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.adapter.SpringAdapter;
import com.example.jtxx.net.Http;
import com.example.jtxx.product.activity.ProductDetailActivity;
import com.example.jtxx.shoppingbag.bean.ShoppingBagBean;
import com.example.jtxx.shoppingbag.fragment.ShoppingBagFragment;
import com.example.jtxx.util.AmountUtils;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's list is stored by reference, so the selection, count and removal changes made
     * here are visible to whoever passed it in.
     */
    private List<ShoppingBagBean.ResultBean.AccountShoppingGoodsBean> data;
    private List<SelectProductImgBean.SelectProductImgItem> recommendGoodList;
    private LayoutInflater inflater;
    private OnBuySumClickListener mOnBuySumClick;
    private View headerView;
    /**
     * Passed to Http.post when a delete request is sent.
     */
    private Handler handler;
    private OnDeleteClickListener mOnDeleteClickListener;
    private OnEditClickListener mOnEditClickListener;
    private OnResfreshListener mOnResfreshListener;

    public ShoppingAdapter(Context context, List<ShoppingBagBean.ResultBean.AccountShoppingGoodsBean> data, List<SelectProductImgBean.SelectProductImgItem> recommendGoodList, Handler handler) {
        this.context = context;
        this.data = data;
        this.recommendGoodList = recommendGoodList;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        //位置在集合内时按商品的type区分；等于集合大小时显示推荐标题，之后是推荐商品 (type 1、购物车商品 2、空购物车 3、推荐列表 4、推荐商品 5、推荐标题)
        if (position < data.size()) {
            // Types 1 and 2 pass through unchanged; any other type stored on a cart entry is shown
            // as type 3.
            return data.get(position).getType() == 1 ? 1 : data.get(position).getType() == 2 ? 2 : 3;
        } else if (position == data.size()) {
            // The row right after the cart entries is the recommendation title. With 3 cart
            // entries it is position 3, and positions 4 onward are recommended goods.
            return 5;
        } else {
            return 4;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Type 1 is a cart goods row, 2 the empty-bag layout, 3 a recommendation grid, 4 a
        // recommended product card, and any other value (5 in practice) the title row.
        if (type == 1) {
            return new MyViewHolder(inflater.inflate(R.layout.item_shopping_bag, parent, false));
        } else if (type == 2) {
            return new MyViewHolder2(inflater.inflate(R.layout.shopping_emptied, parent, false));
        } else if (type == 3) {
            return new MyViewHolder3(inflater.inflate(R.layout.item_shopping_recommend, parent, false));
        } else if (type == 4) {
            return new SpringAdapter.ViewHolder(inflater.inflate(R.layout.item_spring, parent, false));
        }else {
            return new MyViewHolder5(inflater.inflate(R.layout.include_shopping_recommend_title, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            final ShoppingBagBean.ResultBean.AccountShoppingGoodsBean bean = data.get(position);
            final MyViewHolder holders = ((MyViewHolder) holder);

            // The shop header appears only when this row's shop differs from the previous row's,
            // so rows of one shop must be adjacent in data for each shop to get a single header.
            if (position > 0) {
                if (data.get(position).getShopId() == data.get(position - 1).getShopId()) {
                    holders.llShopCartHeader.setVisibility(View.GONE);
                } else {
                    holders.view_lines.setVisibility(View.VISIBLE);
                    holders.llShopCartHeader.setVisibility(View.VISIBLE);
                }
            } else {
                holders.view_lines.setVisibility(View.GONE);
                holders.llShopCartHeader.setVisibility(View.VISIBLE);
            }

            // Tells the listener whether every entry in data is selected. The loop stops at the
            // first unselected entry. This runs each time a cart row is bound.
            if (mOnResfreshListener != null) {
                boolean isSelect = false;
                for (int i = 0; i < data.size(); i++) {
                    if (!data.get(i).isSelect()) {
                        isSelect = false;
                        break;
                    }
                    isSelect = true;
                }

                mOnResfreshListener.onResfresh(isSelect);
            }


            // Only a row with a visible header shows this checkbox, so only that row's shop flag
            // is seen on screen.
            if (data.get(position).isShopSelect()) {
                holders.title_checkbox.setChecked(true);
            } else {
                holders.title_checkbox.setChecked(false);
            }

            if (data.get(position).isSelect()) {
                holders.child_checkbox.setChecked(true);
            } else {
                holders.child_checkbox.setChecked(false);
            }

            holders.btnDelete.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showDialog(v, position);
                        }
                    });

            //子item单选触发的事件
            holders.child_checkbox.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flips this item, then recomputes the shop flag on each shop-first
                            // row (isFirst == 1). It scans the same-shop rows and clears the flag
                            // at the first unselected one. Example: shop rows 0 and 1, row 1
                            // unselected, gives row 0 shopSelect false.
                            data.get(position).setSelect(
                                    !data.get(position).isSelect());

                            for (int i = 0; i < data.size(); i++) {
                                //判断集合里面是否有头
                                if (data.get(i).getIsFirst() == 1) {
                                    //双重循环,遍历子item,和子item的长度
                                    for (int j = 0; j < data.size(); j++) {
                                        //当遍历key是相同的
                                        if (data.get(j).getShopId() == data.get(i).getShopId()) {
                                            //然后在通过ischeck判断是否CheckBox全被选中
                                            if (!data.get(j).isSelect()) {
                                                data.get(i).setShopSelect(false);
                                                break;
                                            } else {
                                                data.get(i).setShopSelect(true);
                                            }
                                        }
                                    }
                                }
                            }
                            // A full refresh, because the change can affect the header checkbox on
                            // another row.
                            notifyDataSetChanged();
                        }
                    });

            //当用户选中或者取消分组后,同店铺的checkBox也会被选中或者取消
            holders.title_checkbox.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            //判断集合里面是否有头
                            if (data.get(position).getIsFirst() == 1) {
                                //切换店铺的选中状态，并同步到同店铺的所有商品
                                data.get(position).setShopSelect(
                                        !data.get(position).isShopSelect());
                                for (int i = 0; i < data.size(); i++) {
                                    if (data.get(i).getShopId() == data.get(position).getShopId()) {
                                        data.get(i).setSelect(
                                                data.get(position).isShopSelect());
                                    }
                                }
                                notifyDataSetChanged();
                            }

                        }
                    });

            holders.less.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The count is only decremented from a positive value, so it never
                            // goes below zero but can reach zero.
                            if (bean.getBuySum() != 0) {
                                // The text is updated directly rather than by rebinding, and the
                                // listener is told so its owner can recompute totals.
                                bean.setBuySum(bean.getBuySum() - 1);
                                holders.buy_sum.setText(String.valueOf(bean.getBuySum()));
                                if (mOnBuySumClick != null) {
                                    mOnBuySumClick.onBuySumClick();
                                }
                            }
                        }
                    });

            holders.plus.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // No upper bound is applied to the count here.
                            bean.setBuySum(bean.getBuySum() + 1);
                            holders.buy_sum.setText(String.valueOf(bean.getBuySum()));
                            if (mOnBuySumClick != null) {
                                mOnBuySumClick.onBuySumClick();
                            }
                        }
                    });

            holders.buy_sum.setText(String.valueOf(bean.getBuySum()));

            try{
                // The fen amount is formatted by AmountUtils.changeF2Y. If that fails, only the
                // stack trace is printed and money keeps whatever text it already had.
                String price = AmountUtils.changeF2Y(Long.valueOf(bean.getGroupPriceFen()));
                holders.money.setText(price);
            }catch(Exception e){
                e.printStackTrace();
            }


            // The text is cleared on every bind. Each group then adds a
            // line "oneLevelName:twoLevelName".
            holders.color_name.setText("");

            for (int i = 0; i < bean.getGroupName().size(); i++) {
                holders.color_name.append(bean.getGroupName().get(i).getOneLevelName() + ":" + bean.getGroupName().get(i).getTwoLevelName() + "\n");
            }

            holders.title.setText(bean.getShopName());
            holders.shopping_name.setText(bean.getShopGoodsName());
            // The image address is built by QiNiuUpImageUtil.getUrl from the stored image value.
            Glide.with(context).load(QiNiuUpImageUtil.getUrl(bean.getShopGoodsHomeImg())).into(holders.goods_image);

        } else if (holder instanceof MyViewHolder2) {

            MyViewHolder2 holder2 = ((MyViewHolder2) holder);
            // Each bind builds a new nested list with its own ShoppingEmptiedAdapter and footer
            // wrapped in an LRecyclerViewAdapter.
            holder2.recycler.setLayoutManager(new LinearLayoutManager(context));
            ShoppingEmptiedAdapter SEAdapter = new ShoppingEmptiedAdapter(context);
            LRecyclerViewAdapter recyclerViewAdapter = new LRecyclerViewAdapter(SEAdapter);
            // The footer is inflated without a parent, so layout params have to be set explicitly.
            // The setMargins values are pixels: 50 above and 40 below.
            LinearLayout footerView = (LinearLayout) inflater.inflate(R.layout.item_shopping_emptied_footer, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 50, 0, 40);
            footerView.setLayoutParams(params);
            // Pull-to-refresh is turned off for the nested list.
            holder2.recycler.setPullRefreshEnabled(false);
            recyclerViewAdapter.addFooterView(footerView);
            holder2.recycler.setAdapter(recyclerViewAdapter);
        } else if (holder instanceof MyViewHolder3) {
            MyViewHolder3 holder3 = ((MyViewHolder3) holder);
            // Each bind creates a new SpringAdapter shown in a two-column grid.
            SpringAdapter adapter = new SpringAdapter(this.context, 6);
            holder3.rv_producks.setLayoutManager(new GridLayoutManager(context, 2));
            holder3.rv_producks.setAdapter(adapter);
        }else if (holder instanceof SpringAdapter.ViewHolder) {
            SpringAdapter.ViewHolder holder4 = ((SpringAdapter.ViewHolder) holder);
            // Subtracts the cart entries and the one title row. Example: with 3 cart entries,
            // position 5 reads recommendGoodList index 1.
            final SelectProductImgBean.SelectProductImgItem bean = recommendGoodList.get(position - data.size() - 1);
            holder4.tv_title.setText(bean.getName());
            holder4.tv_series.setText(bean.getAbout() + "\n");
            holder4.tv_limitedCount.setText("未知");

            try{
                String price = AmountUtils.changeF2Y(Long.valueOf(bean.getPriceFen()));
                // If the price cannot be parsed or formatted, a placeholder text is shown instead.
                holder4.tv_price.setText("￥" + price);
            }catch(Exception e){
                holder4.tv_price.setText("￥未知");
            }

            Glide.with(context).load(QiNiuUpImageUtil.getUrl(bean.getHomeImg())).into(holder4.img_spring);

            // Opens the product detail screen and passes the goods id under the "productID" extra.
            holder4.card_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("productID", bean.getShopGoodsId());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * No dialog is shown here. The delete listener gets the view, the position and the row id
     * first, then a delete request is posted with the account id and goods id.
     */
    private void showDialog(final View view, final int position) {

        //回调接口获取回调抛出的view,position和id
        if (mOnDeleteClickListener != null)
            mOnDeleteClickListener.onDeleteClick(view, position, data.get(position).getAccountShoppingGoodsId());

        //删除购物车
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", CallUrls.ACCOUNTID);
        // The id is read here, before the row is removed below.
        map.put("accountShoppingGoodsId", data.get(position).getAccountShoppingGoodsId());
        // The handler and the value 2 are passed to Http.post for the result. The local removal
        // below happens straight away and does not wait for a reply.
        Http.post(context, CallUrls.DELETESHOPPING, map, handler, BaseBean.class, 2);

        data.remove(position);
        // The shortened list goes to ShoppingBagFragment.isSelectFirst before the full redraw.
        ShoppingBagFragment.isSelectFirst(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        int count = data == null ? 0 : data.size();
        int recommendCount = recommendGoodList == null ? 0 : recommendGoodList.size();
        if (headerView != null) {
            count++;
        }
        // The extra 1 is the recommendation title row, so an empty bag with no recommendations
        // still has one row. A non-null headerView adds one more.
        return count + recommendCount + 1;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setOnBuySumClickListener(OnBuySumClickListener onBuySumClick) {
        this.mOnBuySumClick = onBuySumClick;
    }

    /**
     * Called after each plus or minus click changes a count.
     */
    public interface OnBuySumClickListener {
        void onBuySumClick();
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.mOnDeleteClickListener = onDeleteClickListener;
    }

    /**
     * Receives the row id as a Long read before the row is removed.
     */
    public interface OnDeleteClickListener {
        //三个参数 view 哪一个视图,position 哪个位置,id 当前的id
        void onDeleteClick(View view, final int position, Long id);
    }

    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.mOnEditClickListener = onEditClickListener;
    }

    public interface OnEditClickListener {
        void onEditClick(int layout, int position, int key);
    }

    public void setResfreshListener(OnResfreshListener onResfreshListener) {
        mOnResfreshListener = onResfreshListener;
    }

    /**
     * Receives true only when every entry in data is selected.
     */
    public interface OnResfreshListener {
        void onResfresh(boolean b);
    }

    /**
     * 正常状态下的购物车
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the views of a cart goods row. llShopCartHeader and view_lines are toggled per row
         * depending on the shop grouping.
         */
        private TextView shopping_name, title, color_name, money, buy_sum;
        private AppCompatCheckBox title_checkbox, child_checkbox;
        private ImageView goods_image, plus, less;
        private RelativeLayout llShopCartHeader;
        private Button btnDelete;
        private View view_lines;

        public MyViewHolder(View itemView) {
            super(itemView);
            view_lines = itemView.findViewById(R.id.lines);
            llShopCartHeader = (RelativeLayout) itemView.findViewById(R.id.relative);
            shopping_name = (TextView) itemView.findViewById(R.id.shopping_name);
            title = (TextView) itemView.findViewById(R.id.title);
            btnDelete = (Button) itemView.findViewById(R.id.btnDelete);
            title_checkbox = (AppCompatCheckBox) itemView.findViewById(R.id.title_checkbox);
            child_checkbox = (AppCompatCheckBox) itemView.findViewById(R.id.child_checkbox);
            goods_image = (ImageView) itemView.findViewById(R.id.goods_image);
            buy_sum = (TextView) itemView.findViewById(R.id.buy_sum);
            color_name = (TextView) itemView.findViewById(R.id.color_name);
            money = (TextView) itemView.findViewById(R.id.money);
            plus = (ImageView) itemView.findViewById(R.id.plus);
            less = (ImageView) itemView.findViewById(R.id.less);
        }
    }

    /**
     * 购物车空的状态
     */
    class MyViewHolder2 extends RecyclerView.ViewHolder {

        /**
         * Nested list shown when the bag is empty.
         */
        private LRecyclerView recycler;

        public MyViewHolder2(View itemView) {
            super(itemView);
            recycler = (LRecyclerView) itemView.findViewById(R.id.recycler);
        }
    }

    class MyViewHolder3 extends RecyclerView.ViewHolder {

        /**
         * Grid that SpringAdapter fills for a type 3 row.
         */
        private RecyclerView rv_producks;

        public MyViewHolder3(View itemView) {
            super(itemView);
            rv_producks = (RecyclerView) itemView.findViewById(R.id.rv_producks);

        }
    }

    class MyViewHolder4 extends RecyclerView.ViewHolder {

        private CardView card_content;

        public MyViewHolder4(View itemView) {
            super(itemView);
            card_content = (CardView) itemView.findViewById(R.id.card_content);

        }
    }

    /**
     * Holds the recommendation title row, which is not bound with any data.
     */
    class MyViewHolder5 extends RecyclerView.ViewHolder {

        public MyViewHolder5(View itemView) {
            super(itemView);

        }
    }
}
