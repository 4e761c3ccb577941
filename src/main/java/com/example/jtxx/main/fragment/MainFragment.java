/*
 * Shows the home list: it fetches home data, then pages of topics appended to that home bean, and
 * handles taps on search, notifications and the scan icon. A successful home reply rebuilds the
 * list adapters around the new bean and only then requests the first topic page. Pull-to-refresh
 * repeats that pair with page reset to 1. Load-more asks for the next topic page directly, but
 * only once a bean exists. A scanned code comes back through onActivityResult and, when its JSON
 * carries the expected marker, opens a user, product or shop screen or sends a coupon-exchange
 * request. PreviewHandler feeds numbered placeholder items into the same adapter.
 */
package com.example.jtxx.main.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jtxx.BaseBean;
import com.example.jtxx.BaseFragment;
import com.example.jtxx.MainActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.classification.activity.ShopDetailActivity;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.activity.NotificationActivity;
import com.example.jtxx.main.activity.SecondActivity;
import com.example.jtxx.main.bean.HomeBean;
import com.example.jtxx.main.bean.ItemModel;
import com.example.jtxx.main.bean.TopicBean;
import com.example.jtxx.my.activity.UserInfoDetailActivity;
import com.example.jtxx.my.bean.ExcodeCouponBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.product.activity.ProductDetailActivity;
import com.example.jtxx.test.Req_0_ShopGoodsSku;
import com.example.jtxx.test.Req_0_ShopGoodsSkuGroup;
import com.example.jtxx.test.Req_0_ShopGoodsSkuSpec;
import com.example.jtxx.test.Req_0_ShopGoodsSkuSpecChidIds;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.recyclerview.DataAdapter;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

/**
 * Home feed. myHandler switches on msg.arg1 using the same tags passed as the last argument to
 * Http.post: 1 for the home data, 2 for the topic list, 3 for a coupon exchange. In each, msg.what
 * 0 is acted on; any other value ends the refresh or load for tags 1 and 2 only.
 */
public class MainFragment extends BaseFragment {

    private static final String TAG = "lzx";
    /**
     * Batch size for placeholder items, and the count PreviewHandler passes to refreshComplete.
     */
    private static final int REQUEST_COUNT = 10;
    /**
     * Cap on the adapter's item count when PreviewHandler adds placeholders: with 30 items
     * present, a batch stops after 4 because 4 + 30 reaches 34.
     */
    private static final int TOTAL_COUNTER = 34;
    /**
     * Static, so the running total kept by addItems is shared by every instance of this fragment
     * rather than held per screen.
     */
    private static int mCurrentCounter = 0;

    @ViewInject(R.id.img_erweima)
    private ImageView img_erweima;

    @ViewInject(R.id.img_info)
    private ImageView img_info;
    @ViewInject(R.id.ll_search)
    private LinearLayout ll_search;//搜索栏
    @ViewInject(R.id.tv_serach)
    private TextView tv_serach;

    private LRecyclerView mRecyclerView = null;
    private DataAdapter mDataAdapter = null;

    /**
     * Feeds placeholder data; its -3 case installs the reload action that leads back to
     * requestData.
     */
    private MainFragment.PreviewHandler mHandler = new MainFragment.PreviewHandler(this);
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;


    /**
     * Null until the first successful home reply. Topic pages are appended to its result's topic
     * list, which is why load-more is refused while it is null.
     */
    private HomeBean bean = null;
    /**
     * Matched in onRequestPermissionsResult to recognise the camera and storage request made by
     * the scan icon.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 1;//权限申请请求码
    @ViewInject(R.id.loading_text)
    private TextView loading_text;
    /**
     * Request code for the scan screen; onActivityResult ignores results carrying any other code.
     */
    public static final int REQUEST_CODE = 111;

    /**
     * Topic page last requested. Refresh resets it to 1, each load-more raises it before sending,
     * and a failed topic reply lowers it again.
     */
    private int page = 1;

    /**
     * Builds placeholder rows locally rather than fetching them. On what -1 it appends up to
     * REQUEST_COUNT numbered items, keeping the total within TOTAL_COUNTER. On what -3 it ends the
     * refresh, notifies the adapter and installs a reload action.
     */
    private class PreviewHandler extends Handler {

        private WeakReference<MainFragment> ref;

        PreviewHandler(MainFragment activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainFragment activity = ref.get();

            switch (msg.what) {
                case -1:
                    int currentSize = activity.mDataAdapter.getItemCount();

                    // load more
                    ArrayList<ItemModel> newList = new ArrayList();
                    // Ids continue from the current count: with 12 items already shown, this batch
                    // adds item12 to item21.
                    for (int i = 0; i < REQUEST_COUNT; i++) {
                        if (newList.size() + currentSize >= TOTAL_COUNTER) {
                            break;
                        }
                        ItemModel item = new ItemModel();
                        item.id = currentSize + i;
                        item.title = "item" + item.id;

                        newList.add(item);
                    }

                    activity.addItems(newList);
                    activity.mRecyclerView.refreshComplete(REQUEST_COUNT);
                    break;
                case -3:
                    activity.mRecyclerView.refreshComplete(REQUEST_COUNT);
                    activity.notifyDataSetChanged();
                    // Each -3 message replaces the reload listener. A reload calls requestData,
                    // which answers with a -1 message about one second later.
                    activity.mRecyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                        @Override
                        public void reload() {
                            MainFragment.this.requestData();
                        }
                    });
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initValues() {
        // Sent before any adapter exists. A successful reply replaces the adapter pair built below
        // with one wrapping the returned bean.
        getInitData();
        tv_serach.getPaint().setFakeBoldText(true);
        mRecyclerView = (LRecyclerView) getRootView().findViewById(R.id.list);

        // bean may still be null here; the tag 1 reply handler builds a fresh adapter pair once it
        // has stored a bean.
        mDataAdapter = new DataAdapter(getActivity(), bean);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        RecyclerViewUtil.setStyle(mRecyclerView);

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts topic paging: the home reply handler then requests topic page 1
                // itself, so no topic request is sent here.
                page = 1;
                getInitData();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Topics are added to the home reply's bean: without one (home failed or not back
                // yet) there is nothing to add a page to.
                if (bean == null) {
                    mRecyclerView.refreshComplete(1);
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("accountId", MyApplication.getUserId_2());
                // Pre-increment, so with page 1 the request asks for page 2. page is stepped back
                // if the request fails.
                map.put("pageNum", ++page);
                Http.post(getContext(), CallUrls.GETTOPICLIST, map, handler, TopicBean.class, 2);
            }

        });
        // initListener gives img_erweima a separate listener of its own. Whichever of the two
        // assignments runs later is the one that stays, and onClick has no case for this icon.
        ll_search.setOnClickListener(this);
        img_info.setOnClickListener(this);
        img_erweima.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * Simulates a slow fetch on a background thread. After about a second it posts -1 to mHandler,
     * which adds the placeholder items on that handler's thread rather than this one.
     */
    private void requestData() {
        Log.d(TAG, "requestData");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // If the sleep is interrupted, the stack trace is printed and the -1 message
                    // is still sent.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(-1);
            }
        }.start();

    }

    private void notifyDataSetChanged() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(ArrayList<ItemModel> newList) {
        mDataAdapter.addAll(newList);
        // Counts only items added through this method. Adapters rebuilt by the home reply do not
        // reset it.
        mCurrentCounter += newList.size();
    }

    @Override
    public void onClick(View v) {
        // Only search and notifications are handled here. Any other view, the scan icon included,
        // falls to default and does nothing.
        switch (v.getId()) {

            case R.id.ll_search:
                MainActivity.instance.showSearch();
                break;
            case R.id.img_info: {
                Intent intent = new Intent(getContext(), NotificationActivity.class);
                startActivity(intent);
            }
            break;
            default:
                break;
        }

    }

    @Override
    protected void initListener() {
        // Uses mRecyclerView, which initValues assigns, so initValues has to run before this
        // method.
        mRecyclerView.scrollToPosition(0);
        img_erweima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the camera permission is checked, but camera and storage are requested
                // together. The outcome is handled in onRequestPermissionsResult under
                // TAKE_PHOTO_REQUEST_CODE.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, TAKE_PHOTO_REQUEST_CODE);

                } else {
                    // With the camera already granted, the scan screen opens at once. Its result
                    // returns to onActivityResult under REQUEST_CODE.
                    startActivityForResult(new Intent(getActivity(), SecondActivity.class), REQUEST_CODE);
                }
            }
        });
    }

    /**
     * 回调函数
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result_type 1 carries the decoded text in result_string and 2 reports a decode failure.
        // Any other type, a null Intent or missing extras are ignored without a message.
        if (requestCode == REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.getInt("result_type") == 1) {//解析成功

                    String result = bundle.getString("result_string");
                    try {
                        // Any JSONException lands in the catch and shows the not-our-code toast.
                        // That covers unparseable text and a missing Identification, type, id or
                        // excode. JSON that parses but has a different Identification is dropped
                        // silently.
                        JSONObject jsonObject = new JSONObject(result);
                        if ("jtxx".equals(jsonObject.getString("Identification"))) {
                            Intent intent = null;
                            // Types 1 to 3 open a user, product or shop screen, each passing the
                            // id under its own extra key. Type 4 sends the excode for exchange and
                            // opens nothing. Other types do nothing.
                            switch (jsonObject.getInt("type")) {
                                case 1: {
                                    intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                                    intent.putExtra("accountId", jsonObject.getLong("id"));
                                }
                                break;
                                case 2: {
                                    intent = new Intent(getActivity(), ProductDetailActivity.class);
                                    intent.putExtra("productID", jsonObject.getLong("id"));
                                }
                                break;
                                case 3: {
                                    intent = new Intent(getActivity(), ShopDetailActivity.class);
                                    intent.putExtra("id", jsonObject.getLong("id"));

                                }
                                break;
                                case 4: {
                                    // The exchange result arrives later on handler with tag 3 and
                                    // is shown as a toast.
                                    excodeCoupon(jsonObject.getString("excode"));
                                }
                                break;
                                default:
                                    break;
                            }
                            if (intent != null) {
                                startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        Toast.makeText(getActivity(), "非本公司二维码,请使用其他扫码工具", Toast.LENGTH_LONG).show();
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * 申请权限后的回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case TAKE_PHOTO_REQUEST_CODE:
                // grantResults follows the order of the request: index 0 is the camera and index 1
                // is storage. An empty array, as when the request is cancelled, is reported as the
                // camera not granted.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        startActivityForResult(new Intent(getActivity(), SecondActivity.class), REQUEST_CODE);
                    } else {
                        Toast.makeText(getActivity(), "还没有授予存储的权限", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "还没有授予访问相机的权限", Toast.LENGTH_LONG).show();
                }
                break;
            default:
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds a product-creation request. The flat fields go straight into the map, and goodsSku
     * carries the spec list plus one SKU group for each combination of child values across the
     * three specs. The reply goes to a handler that only calls the base MyHandler behaviour.
     */
    private void insertProduct() {
        MyHandler h = new MyHandler() {
            @Override
            public void handleMessage(@NonNull Message msg) {

                super.handleMessage(msg);
            }
        };

        //产品添加
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", 34452228764856320L);
        map.put("shopBrandId", 34453656707264512L);
        map.put("shopBrandDesignerId", 0);
        map.put("shopGoodsSortsId", 504);
        map.put("name", "17年春夏款本质合金耳钉");
        map.put("about", "");
        map.put("homeImg", "SpaceParityHome4.png");
        map.put("priceFen", 33900);
        map.put("priceOriginalLow", 33900);
        map.put("priceOriginalHigh", 33900);
        map.put("stock", 3);
        map.put("shopGoodsMailingId", 2);
        map.put("mailingPriceFen", 0);
        map.put("season", 1);
        map.put("returnedType", 2);
        map.put("describePhone", "SpaceParity3.html");
        map.put("packing", "");

        Req_0_ShopGoodsSku req_0_shopGoodsSku = new Req_0_ShopGoodsSku();

        List<Req_0_ShopGoodsSkuSpec> goodsSkuSpecs = new ArrayList<>();

        List<Req_0_ShopGoodsSkuGroup> goodsSkuGroups = new ArrayList<>();

        List<Req_0_ShopGoodsSkuSpecChidIds> chidIdses = new ArrayList<>();
        chidIdses.add(new Req_0_ShopGoodsSkuSpecChidIds(34465823179403264L, "玫瑰金", "玫瑰金", ""));
        goodsSkuSpecs.add(new Req_0_ShopGoodsSkuSpec(34465823179403265L, "颜色", "颜色", "", chidIdses));

        List<Req_0_ShopGoodsSkuSpecChidIds> chidIdses1 = new ArrayList<>();
        chidIdses1.add(new Req_0_ShopGoodsSkuSpecChidIds(34465823179403266L, "直径1CM", "直径1CM", ""));
        goodsSkuSpecs.add(new Req_0_ShopGoodsSkuSpec(34465823179403267L, "尺寸", "尺寸", "", chidIdses1));

        List<Req_0_ShopGoodsSkuSpecChidIds> chidIdses2 = new ArrayList<>();
        chidIdses2.add(new Req_0_ShopGoodsSkuSpecChidIds(34465823179403268L, "合金", "合金", ""));
        goodsSkuSpecs.add(new Req_0_ShopGoodsSkuSpec(34465823179403269L, "材质", "材质", "", chidIdses2));

        // The nested loops form the cartesian product of the children of specs 0, 1 and 2, so the
        // number of groups equals the three child counts multiplied together. Each key has the
        // form "$spec:child$$spec:child$$spec:child$", with the specs in list order.
        for (Req_0_ShopGoodsSkuSpecChidIds spec : goodsSkuSpecs.get(0).getErChildIds()) {
            for (Req_0_ShopGoodsSkuSpecChidIds spec1 : goodsSkuSpecs.get(1).getErChildIds()) {
                for (Req_0_ShopGoodsSkuSpecChidIds spec2 : goodsSkuSpecs.get(2).getErChildIds()) {
                    goodsSkuGroups.add(new Req_0_ShopGoodsSkuGroup(339, 33900, 1, "$" + goodsSkuSpecs.get(0).getShopGoodsSkuSpecId() + ":" + spec.getShopGoodsSkuSpecId() + "$$" + goodsSkuSpecs.get(1).getShopGoodsSkuSpecId() + ":" + spec1.getShopGoodsSkuSpecId() + "$$" + goodsSkuSpecs.get(2).getShopGoodsSkuSpecId() + ":" + spec2.getShopGoodsSkuSpecId() + "$"));
                }
            }
        }

        req_0_shopGoodsSku.setGoodsSkuSpecs(goodsSkuSpecs);
        req_0_shopGoodsSku.setGoodsSkuGroups(goodsSkuGroups);

        map.put("goodsSku", req_0_shopGoodsSku);

        List<String> titleImgList = new ArrayList<>();
        titleImgList.add("SpaceParityHome3.png");
        titleImgList.add("SpaceParityBanner3_1.png");
        titleImgList.add("SpaceParityBanner3_2.png");

        map.put("titleImgList", titleImgList);
        // Posted with no tag argument, unlike the home, topic and coupon requests.
        Http.post(getActivity(), CallUrls.NULL, map, h, BaseBean.class);
    }


    /**
     * Shared by the home, topic and coupon requests. The tag each request passes to Http.post
     * comes back in arg1 and tells them apart.
     */
    private Handler handler = new myHandler(this);

    /**
     * Static and holding the fragment only weakly, so replies that arrive after the fragment is
     * collected are dropped by the null check.
     */
    private static class myHandler extends Handler {
        private WeakReference<Fragment> weakReferences;

        public myHandler(Fragment fragment) {
            weakReferences = new WeakReference<Fragment>(fragment);
        }


        @Override
        public void handleMessage(Message msg) {
            MainFragment fragment = (MainFragment) weakReferences.get();
            if (fragment == null) {
                return;
            }
            switch (msg.arg1) {
                case 1://获取首页 1
                    switch (msg.what) {
                        case 0:
                            // bean is replaced on every home reply, so a refresh discards the
                            // topics loaded so far. The topic list starts empty before the first
                            // page is requested.
                            fragment.bean = (HomeBean) msg.obj;
                            fragment.bean.getResult().setTopicBeanList(new ArrayList<>());
                            // DataAdapter receives the bean when constructed, so a new adapter
                            // pair is built and set on the list to show the new bean.
                            fragment.mDataAdapter = new DataAdapter(fragment.getActivity(), fragment.bean);
                            fragment.mLRecyclerViewAdapter = new LRecyclerViewAdapter(fragment.mDataAdapter);
                            fragment.mRecyclerView.setAdapter(fragment.mLRecyclerViewAdapter);
                            fragment.mDataAdapter.notifyDataSetChanged();
                            fragment.mRecyclerView.refreshComplete(1);
                            Map<String, Object> map = new HashMap<>();
                            map.put("accountId", MyApplication.getUserId_2());
                            // Sends the current page, which the initial value and the refresh
                            // listener both set to 1.
                            map.put("pageNum", fragment.page);
                            Http.post(fragment.getContext(), CallUrls.GETTOPICLIST, map, fragment.handler, TopicBean.class, 2);
                            break;

                        default:
                            fragment.mRecyclerView.refreshComplete(1);
                            break;
                    }
                    break;
                case 2://获取朋友圈列表
                    switch (msg.what) {
                        case 0:
                            TopicBean homeBean = (TopicBean) msg.obj;
                            // Keeps the append below from failing if the topic list has become
                            // null.
                            if (fragment.bean.getResult().getTopicBeanList() == null) {
                                fragment.bean.getResult().setTopicBeanList(new ArrayList<>());
                            }
                            if (homeBean.getResult() != null) {
                                fragment.bean.getResult().getTopicBeanList().addAll(homeBean.getResult());
                            }
                            fragment.mDataAdapter.notifyDataSetChanged();
                            // Passes the topic count plus 2 when the page brought nothing and plus
                            // 1 otherwise. For example, with 20 topics loaded and an empty page it
                            // passes 22.
                            if (homeBean.getResult() == null || homeBean.getResult().size() == 0) {

                                fragment.mRecyclerView.refreshComplete(fragment.bean.getResult().getTopicBeanList().size() + 2);
                            } else {
                                fragment.mRecyclerView.refreshComplete(fragment.bean.getResult().getTopicBeanList().size() + 1);
                            }
                            break;
                        default:
                            // Undoes the pre-increment from onLoadMore, so the next load-more asks
                            // for the same page again.
                            fragment.page--;
                            fragment.mRecyclerView.refreshComplete(1);
                            break;
                    }

                    break;
                case 3://优惠卷
                    switch (msg.what) {
                        case 0:
                            ExcodeCouponBean baseBean = (ExcodeCouponBean) msg.obj;
                            // A code of 0 shows the coupon's amount and reduction; any other code
                            // shows the server's message. A what of -1, or any other value, shows
                            // nothing.
                            if (baseBean.getCode() == 0) {
                                fragment.toast("恭喜您获得满" + baseBean.getResult().getAmount() + "元减" + baseBean.getResult().getReduction() + "元优惠券");
                            } else {
                                fragment.toast(baseBean.getMsg());
                            }
                            break;
                        case -1:
                            break;
                    }
                    break;
            }
        }

    }

    ;

    /**
     * Tagged 1, so the reply stores the bean, rebuilds the adapters and then starts topic paging.
     */
    private void getInitData() {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        Http.post(getContext(), CallUrls.GETHOME, map, handler, HomeBean.class, 1);
    }

    /**
     * Tagged 3, so the reply is reported only by a toast and leaves the list unchanged.
     */
    private void excodeCoupon(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("code", code);
        Http.post(getContext(), CallUrls.EXCHANGECODECOUPON, map, handler, ExcodeCouponBean.class, 3);
    }

}
