/*
 * Shows the shopping cart for the account id from MyApplication as a two-column grid with
 * recommended goods below, and lets the user select items, see their total, check out or delete
 * them. Each request goes out through Http.post with this fragment's handler and a numeric tag,
 * and MyHandler switches on msg.arg1: 1 replaces the cart, 3 handles a delete reply, 4 appends
 * cart items and 5 fills the recommendations. The fragment and ShoppingAdapter work on the same
 * item list and its select flags. Selection changes made in the adapter come back through its
 * listeners, which recount the total. The bottom button's label decides whether a tap checks out
 * or deletes.
 */
package com.example.jtxx.shoppingbag.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jtxx.BaseBean;
import com.example.jtxx.BaseFragment;
import com.example.jtxx.MainActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.SelectProductImgBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.activity.NotificationActivity;
import com.example.jtxx.net.Http;
import com.example.jtxx.shoppingbag.activity.ConfirmOrderActivity;
import com.example.jtxx.shoppingbag.adapter.ShoppingAdapter;
import com.example.jtxx.shoppingbag.bean.ShoppingBagBean;
import com.example.jtxx.util.AmountUtils;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.util.ToastUtil;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 【我的购物车】
 */
public class ShoppingBagFragment extends BaseFragment {

    @ViewInject(R.id.allcheckd)
    private AppCompatCheckBox allcheckd;
    @ViewInject(R.id.recycler)
    private LRecyclerView recycler;
    @ViewInject(R.id.btn)
    private Button btn;
    @ViewInject(R.id.right)
    private ImageView right;
    @ViewInject(R.id.left)
    private TextView left;
    @ViewInject(R.id.addFriends)
    private AppCompatCheckBox edit_checkbox;
    @ViewInject(R.id.hj_je)
    private RelativeLayout hj_je;
    @ViewInject(R.id.fake_status_bar)
    public View fake_status_bar;
    /**
     * Shop groups from the last cart load, refilled together with list in MyHandler; checkout
     * builds its own grouping from list instead of reading this.
     */
    private List<ShoppingBagBean.ResultBean> resultBeanlist;//原始商铺的集合
    /**
     * Cart items of all shops flattened into one list in shop order; the handler clears and
     * refills this instance in place rather than replacing it.
     */
    private List<ShoppingBagBean.ResultBean.AccountShoppingGoodsBean> list;//原始产品的集合
    private List<SelectProductImgBean.SelectProductImgItem> recommendGoodList;
    /**
     * Select-all state; it is flipped on each tap of allcheckd and overwritten whenever the
     * adapter reports selection through onResfresh.
     */
    private boolean mSelect;
    private ShoppingAdapter shoppingAdapter;
    private int pageNum = 1;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Receives every network reply of this fragment and is also passed to the adapter.
     */
    private Handler handler = new MyHandler(this);
    private static final int REQUEST_COUNT = 12;
    private View headView;
    private TextView tv_goToSee;
    private Boolean isShowStatueBar = true; //是否显示statusbar 默认显示


    /**
     * Passes the status-bar flag through fragment arguments, which the platform keeps when it
     * re-creates the fragment; onCreate reads it back.
     */
    public static ShoppingBagFragment getInstance(Boolean isShowStatueBar) {
        ShoppingBagFragment shoppingBagFragment = new ShoppingBagFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowStatueBar", isShowStatueBar);
        shoppingBagFragment.setArguments(bundle);
        return shoppingBagFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the flag is set before the base class continues; without
        // arguments the field keeps its default of true.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isShowStatueBar = bundle.getBoolean("isShowStatueBar");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_bag;
    }


    @Override
    protected void initValues() {
        if (!isShowStatueBar) {  //不显示statusbar
            fake_status_bar.setVisibility(View.GONE);
        }
        // Empty-cart header, inflated once and reused; MyHandler attaches it only when reading the
        // cart reply fails.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_shopping_car_empty, null);
        tv_goToSee = (TextView) headView.findViewById(R.id.tv_goToSee);
        list = new ArrayList<>();
        resultBeanlist = new ArrayList<>();
        recommendGoodList = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        shoppingAdapter = new ShoppingAdapter(getActivity(), list, recommendGoodList, handler);
        recycler.setLayoutManager(gridLayoutManager);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(shoppingAdapter);
        recycler.setAdapter(mLRecyclerViewAdapter);

        // The grid has two columns: rows of view type 4 take one column so two sit side by side,
        // and every other row spans both columns.
        mLRecyclerViewAdapter.setSpanSizeLookup(new LRecyclerViewAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                int viewType = shoppingAdapter.getItemViewType(i);
                // 类型4的条目占一列，其余占满两列
                return viewType == 4 ? 1 : 2;
            }
        });
        RecyclerViewUtil.setStyle(recycler);
    }

    /**
     * 判断是不是第一个值
     *
     * @param shoppingList
     */
    public static void isSelectFirst(List<ShoppingBagBean.ResultBean.AccountShoppingGoodsBean> shoppingList) {
        // Gives 1 to each item that starts a run of equal shop ids and 2 to the rest, comparing
        // each item only with the one before it. For example, shop ids 5,5,7,5 give 1,2,1,1. An
        // empty list is left untouched. Flattening the reply shop by shop in MyHandler keeps the
        // items of one shop next to each other.
        if (shoppingList.size() > 0) {
            shoppingList.get(0).setIsFirst(1);

            for (int i = 1; i < shoppingList.size(); i++) {
                if (shoppingList.get(i).getShopId() == shoppingList.get(i - 1).getShopId()) {
                    shoppingList.get(i).setIsFirst(2);
                } else {
                    shoppingList.get(i).setIsFirst(1);
                }
            }
        }
    }


    @Override
    protected void initListener() {
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), NotificationActivity.class);
                startActivity(intent);
            }
        });

        // Switches the bottom bar between checkout mode and delete mode by relabelling btn, hiding
        // the total row while deleting.
        edit_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit_checkbox.isChecked()) {
                    edit_checkbox.setText("完成");
                    hj_je.setVisibility(View.INVISIBLE);
                    btn.setText("删除");
                } else {
                    edit_checkbox.setText("编辑");
                    hj_je.setVisibility(View.VISIBLE);
                    btn.setText("去结算");
                }
            }
        });


        recycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                requestData(1, 1);
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The action is chosen from btn's current label, so these strings must match the
                // ones the edit box sets exactly.
                if (btn.getText().toString().equals("去结算")) {
                    startConfirmOrderActivity();
                }
                if (btn.getText().toString().equals("删除")) {
                    deleteShopping();
                }
            }
        });


        allcheckd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips mSelect instead of reading the box, then sets both the item flag and the
                // shop flag on every item so the adapter redraws all checkboxes.
                mSelect = !mSelect;
                if (mSelect == true) {
                    allcheckd.setChecked(true);
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSelect(true);
                        list.get(i).setShopSelect(true);
                    }
                } else {
                    allcheckd.setChecked(false);
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSelect(false);
                        list.get(i).setShopSelect(false);
                    }
                }
                shoppingAdapter.notifyDataSetChanged();
            }
        });

        shoppingAdapter.setResfreshListener(new ShoppingAdapter.OnResfreshListener() {
            @Override
            public void onResfresh(boolean selectt) {
                // The adapter reports whether everything is selected; mSelect is kept in step so
                // the next select-all tap toggles from the right state. The total is then
                // recounted from zero.
                mSelect = selectt;
                long num = 0;

                if (selectt == true) {
                    allcheckd.setChecked(true);
                } else {
                    allcheckd.setChecked(false);
                }

                setTotal(num);
            }
        });


        shoppingAdapter.setOnBuySumClickListener(new ShoppingAdapter.OnBuySumClickListener() {
            @Override
            public void onBuySumClick() {
                int num = 0;
                //求总价格
                setTotal(num);
            }
        });

        tv_goToSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Imitates a tap on the tab with id ll_main_tab_1 by handing MainActivity a
                // throwaway view with that id; this needs MainActivity.instance to be set.
                View view = new View(getActivity());
                view.setId(R.id.ll_main_tab_1);
                MainActivity.instance.click(view);
            }
        });

    }

    /**
     * 设置商品总额
     *
     * @param num
     */
    private void setTotal(long num) {
        // Adds buySum times groupPriceFen of every selected item onto num, so callers pass 0. For
        // example, 2 × 1999 plus 1 × 500 gives 4498 before conversion.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                long l = list.get(i).getGroupPriceFen();
                num += (list.get(i).getBuySum() * l);
            }
        }
        // If the conversion throws, the exception is only printed and the label keeps its previous
        // text.
        try {
            left.setText(AmountUtils.changeF2Y(Long.valueOf(num)) + "元");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转订单确认页面
     */
    private void startConfirmOrderActivity() {
        // Builds new shop groups from the selected items, in the order each shop first appears;
        // the groups hold the same item objects as list.
        List<ShoppingBagBean.ResultBean> resultBeanlist2 = new ArrayList<>();

        //把选中的商品按商铺归类
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                int isIndex = 0;
                // The item joins every group with its shop id. A group is created only when none
                // matches, so there is at most one.
                for (int j = 0; j < resultBeanlist2.size(); j++) {
                    if (resultBeanlist2.get(j).getShopId() == list.get(i).getShopId()) {
                        resultBeanlist2.get(j).getAccountShoppingGoods().add(list.get(i));
                        isIndex++;
                    }
                }
                if (isIndex == 0) {
                    ShoppingBagBean.ResultBean bean = new ShoppingBagBean.ResultBean();
                    bean.setShopId(list.get(i).getShopId());
                    bean.setShopName(list.get(i).getShopName());
                    List<ShoppingBagBean.ResultBean.AccountShoppingGoodsBean> bbb = new ArrayList<>();
                    bbb.add(list.get(i));
                    bean.setAccountShoppingGoods(bbb);
                    resultBeanlist2.add(bean);
                }
            }
        }
        // With nothing selected resultBeanlist2 is empty and get(0) throws; the catch turns that
        // into the same prompt as an empty group.
        try {
            if (resultBeanlist2.get(0).getAccountShoppingGoods().size() == 0) {
                toast("请选择商品");
                return;
            }
        } catch (Exception e) {
            toast("请选择商品");
            return;
        }
        Intent it = new Intent(getActivity(), ConfirmOrderActivity.class);
        it.putExtra("resultList", (Serializable) resultBeanlist2);
        startActivity(it);
        // After launching, all selections are cleared so the cart shows nothing checked on return.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(false);
            list.get(i).setShopSelect(false);
        }
        resultBeanlist2.clear();
        shoppingAdapter.notifyDataSetChanged();
    }

    /**
     * 删除购物车
     */
    private void deleteShopping() {
        // Collects the ids of selected items as Long values; the reply comes back as case 3 in
        // MyHandler.
        List<Object> lists = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                lists.add(Long.valueOf(list.get(i).getAccountShoppingGoodsId()));
            }
        }

        if (lists.size() == 0) {
            toast("还没选择要删除的商品");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("accountId", MyApplication.getUserId_2());
            map.put("accountShoppingGoodsId", lists);
            Http.post(getActivity(), CallUrls.DELETESHOPING, map, handler, BaseBean.class, 3);
        }
    }

    @Override
    protected void initData() {
        requestData(1, 1);
    }


    /**
     * The pageNum parameter shadows the field. disWhat is the tag MyHandler switches on: 1
     * replaces the cart, and 4 appends to it.
     */
    private void requestData(int pageNum, int disWhat) {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("pageNum", pageNum);
        Http.post(getActivity(), CallUrls.GETSHOPPING, map, handler, ShoppingBagBean.class, disWhat);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Static, so it reaches the fragment only through a weak reference; a message that arrives
     * after the fragment is gone is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ShoppingBagFragment> weakReference;

        public MyHandler(ShoppingBagFragment shoppingBagFragment) {
            weakReference = new WeakReference<ShoppingBagFragment>(shoppingBagFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ShoppingBagFragment fragment = weakReference.get();
            super.handleMessage(msg);
            if (fragment == null) {
                return;
            }
            switch (msg.arg1) {
                case 1:
                    // Only what == 0x00 carries the cart; any other what only ends the refresh.
                    if (msg.what == 0x00) {
                        ShoppingBagBean bean = (ShoppingBagBean) msg.obj;
                        // Flattens every shop's goods into one list in shop order and marks each
                        // item as type 1 before it goes into list.
                        List<ShoppingBagBean.ResultBean.AccountShoppingGoodsBean> sb = new ArrayList<>();
                        try {
                            for (int i = 0; i < bean.getResult().size(); i++) {
                                sb.addAll(bean.getResult().get(i).getAccountShoppingGoods());
                            }
                            for (int i = 0; i < sb.size(); i++) {
                                sb.get(i).setType(1);
                            }
                            // Lists are cleared and refilled in place. sb holds the same item
                            // objects as list, so the marks set by isSelectFirst show in the grid.
                            fragment.resultBeanlist.clear();
                            fragment.list.clear();
                            fragment.resultBeanlist.addAll(bean.getResult());
                            fragment.list.addAll(sb);
                            //标记每个商铺的第一个商品
                            isSelectFirst(sb);
                            fragment.recycler.refreshComplete(REQUEST_COUNT);
                            fragment.shoppingAdapter.notifyDataSetChanged();
                            // Recommendations are fetched after every cart load, both here and in
                            // the catch.
                            fragment.getRecommendGoods();
                            if (fragment.mLRecyclerViewAdapter.getHeaderView() != null) {
                                fragment.mLRecyclerViewAdapter.removeHeaderView();
                            }
                        } catch (Exception e) {
                            // Any failure while reading the reply, such as a missing result, is
                            // treated as an empty cart: the header is added once and both lists
                            // are emptied. A present but empty result removes the header instead.
                            if (fragment.mLRecyclerViewAdapter.getHeaderView() == null) {
                                fragment.mLRecyclerViewAdapter.addHeaderView(fragment.headView);
                            }
                            fragment.resultBeanlist.clear();
                            fragment.list.clear();
                            fragment.shoppingAdapter.notifyDataSetChanged();
                            fragment.recycler.refreshComplete(1);
                            fragment.getRecommendGoods();
                        }
                    } else {
                        fragment.recycler.refreshComplete(REQUEST_COUNT);
                    }
                    break;
                case 2:
                    if (msg.what == 0x00) {
                        BaseBean bean = (BaseBean) msg.obj;
                        // Shows the server's message as is.
                        ToastUtil.toast(fragment.getActivity(), bean.getMsg());
                    }
                    break;
                case 3:
                    if (msg.what == 0x00) {
                        BaseBean bean = (BaseBean) msg.obj;
                        // Code 0 means the delete went through, so page 1 is reloaded to drop the
                        // removed items; any other code leaves the cart unchanged.
                        if (bean.getCode() == 0) {
                            fragment.requestData(1, 1);
                            ToastUtil.toast(fragment.getActivity(), "删除成功");
                        } else {
                            ToastUtil.toast(fragment.getActivity(), "删除失败");
                        }
                    }
                    break;
                case 4:
                    if (msg.what == 0x00) {
                        ShoppingBagBean bean = (ShoppingBagBean) msg.obj;
                        List<ShoppingBagBean.ResultBean.AccountShoppingGoodsBean> sb = new ArrayList<>();
                        try {
                            // Appends a further page without clearing and without rerunning
                            // isSelectFirst on the combined list.
                            for (int i = 0; i < bean.getResult().size(); i++) {
                                sb.addAll(bean.getResult().get(i).getAccountShoppingGoods());
                            }
                            for (int i = 0; i < sb.size(); i++) {
                                sb.get(i).setType(1);
                            }
                            fragment.resultBeanlist.addAll(bean.getResult());
                            fragment.list.addAll(sb);
                            fragment.recycler.refreshComplete(REQUEST_COUNT);
                            fragment.shoppingAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            fragment.recycler.refreshComplete(REQUEST_COUNT);
                            fragment.shoppingAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 5:
                    if (msg.what == 0x00) {
                        SelectProductImgBean bean = (SelectProductImgBean) msg.obj;
                        try {
                            // Replaces the recommended goods as a whole; the adapter shows them
                            // together with the cart items.
                            fragment.recommendGoodList.clear();
                            fragment.recommendGoodList.addAll(bean.getResult());
                            fragment.recycler.refreshComplete(REQUEST_COUNT);
                            fragment.shoppingAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            fragment.recycler.refreshComplete(REQUEST_COUNT);
                            fragment.shoppingAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void getRecommendGoods() {
        // Posts with tag 5, so MyHandler fills recommendGoodList from the reply.
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        Http.post(getActivity(), CallUrls.GETRECOMMEND, map, handler, SelectProductImgBean.class, 5);
    }

}
