/*
 * Points shop showing a two-column paged grid of goods. Refresh and load-more set page and call
 * getIntegralShop, and the handler (tag 1) replaces or appends list, stepping page back on
 * failure. Tapping an item of type 1 opens the detail screen with that item as a Serializable
 * extra. Any other type opens a confirm dialog whose positive button posts an exchange (tag 2),
 * and the result is only shown as a toast. The top bar's info action opens the exchange history.
 */
package com.example.jtxx.my.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.my.adapter.IntegralGoodsAdapter;
import com.example.jtxx.my.bean.IntegralGoods;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.TopView;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class IntegralGoodsActivity extends BaseActivity {
    @ViewInject(R.id.rv_list)
    private LRecyclerView rv_list;

    @ViewInject(R.id.topView)
    private TopView topView;

    private IntegralGoodsAdapter integralGoodsAdapter;

    /**
     * Created in initValues before the adapter. Handler updates and item clicks all index into
     * this one list.
     */
    private List<IntegralGoods.ResultBean> list;

    private LRecyclerViewAdapter lRecyclerViewAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_shop;
    }

    @Override
    protected void initValues() {
        list = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rv_list.setLayoutManager(gridLayoutManager);
        integralGoodsAdapter = new IntegralGoodsAdapter(getContext(), list);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(integralGoodsAdapter);
        rv_list.setAdapter(lRecyclerViewAdapter);

        RecyclerViewUtil.setStyle(rv_list);
        rv_list.setLoadMoreEnabled(true);
        rv_list.setPullRefreshEnabled(true);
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
            public void onInfo() {//跳转到兑换记录的页面
                Intent intent = new Intent(getContext(), IntegralOrderActivity.class);
                startActivity(intent);
            }
        });

        rv_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the handler clear the list before adding.
                page = 1;
                getIntegralShop();
            }
        });

        rv_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request; a failed page lowers it again in the handler.
                page++;
                getIntegralShop();
            }
        });

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is used directly as the index into list.
                if (list.get(position).getType() == 1) {//实物
                    Intent intent = new Intent(getContext(), IntegralGoodsDetailsActicity.class);
                    Bundle bundle = new Bundle();
                    // ResultBean has to implement Serializable, or this cast throws
                    // ClassCastException.
                    bundle.putSerializable("integralGoods", (Serializable) list.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {//优惠券
                    // Covers every type other than 1.
                    showExhangeCoupon(position);
                }
            }
        });
    }

    @Override
    protected void initData() {
        getIntegralShop();
    }

    @Override
    public void click(View v) {

    }


    /**
     * Builds a plain text view as the dialog content. Only the positive button calls exchangeGoods
     * with the captured position, and "取消" just dismisses.
     */
    private void showExhangeCoupon(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        TextView tv = new TextView(getContext());
        tv.setText("点击兑换即可领取");
        tv.setTextSize(16);
        tv.setPadding(0, 40, 0, 0);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.titleText));
        builder.setView(tv);

        builder.setPositiveButton("兑换", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exchangeGoods(position);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    private int page = 1;
    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 is the tag given to Http.post: 1 for the goods page, 2 for an exchange. Only
            // what == 0 carries a response to read.
            switch (msg.arg1) {
                case 1:
                    switch (msg.what) {
                        case 0:
                            IntegralGoods integralGoods = (IntegralGoods) msg.obj;
                            if (integralGoods.getCode() == 0) {
                                if (page == 1)
                                    list.clear();
                                list.addAll(integralGoods.getResult());
                                integralGoodsAdapter.notifyDataSetChanged();
                                rv_list.refreshComplete(Http.PageSize);
                            } else {
                                toast(integralGoods.getMsg());
                                if (page > 1)
                                    page--;
                                rv_list.refreshComplete(Http.PageSize);
                            }
                            break;
                        // Any other what value takes the same rollback path, without a toast.
                        default:
                            if (page > 1)
                                page--;
                            rv_list.refreshComplete(Http.PageSize);
                            break;
                    }
                    break;
                // The exchange result only shows a toast; the list is not reloaded. Outcomes other
                // than what == 0 pass silently.
                case 2:
                    switch (msg.what) {
                        case 0:
                            BaseBean baseBean = (BaseBean) msg.obj;
                            if (baseBean.getCode() == 0) {
                                toast("兑换成功");
                            } else {
                                toast(baseBean.getMsg());
                            }
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Sends only the page number, with no account id.
     */
    private void getIntegralShop() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", page);
        Http.post(getContext(), CallUrls.GETINTEGRALGOODS, map, myHandler, IntegralGoods.class, 1);
    }

    private void exchangeGoods(int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        // Looks up the item at confirm time by the position captured when the dialog opened.
        map.put("integralGoodsId", list.get(position).getIntegralGoodsId());

        Http.post(getContext(), CallUrls.EXCHANGEGOODS, map, myHandler, BaseBean.class, 2);
    }
}
