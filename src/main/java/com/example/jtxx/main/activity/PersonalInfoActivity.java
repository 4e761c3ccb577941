/*
 * Collects the buyer's customization answers for one product, then either adds the item to the
 * shopping bag or moves on to order confirmation. initData requests the product detail, whose
 * customization rows fill the list. That reply triggers a request for the user's last saved
 * answers, which replace the rows when there are any. Text answers arrive through onFinish and
 * images through the album picker's onActivityResult. On confirm, edited answers have their local
 * images uploaded and are saved to the server, and the returned id is handed to addShopGoods,
 * which acts according to flag.
 */
package com.example.jtxx.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.interfaces.CommonItemOnClick;
import com.example.jtxx.main.adapter.CustomizedUserInfoAdapter;
import com.example.jtxx.main.bean.CommonBean;
import com.example.jtxx.main.bean.LastCustomizedDetailBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.order.bean.AllOrderBean;
import com.example.jtxx.product.bean.ProductDetailBean;
import com.example.jtxx.shoppingbag.activity.ConfirmOrderActivity;
import com.example.jtxx.shoppingbag.bean.ShoppingBagBean;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.CustomDialog;
import com.example.mylibrary.activity.CCwantSelectAlbumActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 填写个人信息
 */
public class PersonalInfoActivity extends BaseActivity implements CustomizedUserInfoAdapter.OnFinishListener, CommonItemOnClick {

    @ViewInject(R.id.rv_infolist)
    private LRecyclerView rv_infolist;          //列表

    @ViewInject(R.id.btn_confirm)
    private TextView btn_confirm;               //确定

    @ViewInject(R.id.img_back)
    private ImageView img_back;                 //返回

    /**
     * Progress dialog shown while images upload; it is dismissed on bag success, on an upload
     * error or in onDestroy.
     */
    private CustomDialog customDialog;

    private CustomizedUserInfoAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private int flag;       //判断从哪个界面跳转过来 1为 添加到购物车，2为立即购买
    /**
     * Kept as text and parsed with Long.valueOf when a request is built, so it must hold digits
     * when the last answers are fetched or the bag request is sent.
     */
    private String accountId;
    private int buySum;
    private long shopId;
    private long shopGoodsId;
    private long shopGoodsSkuGroupId;
    /**
     * Set either from the save reply (tag 2) or, when nothing was edited, from the first
     * last-saved entry; sent with the bag request.
     */
    private long accountCustomizedDemandId;

    /**
     * Used only when flag is 2: its first entry receives the answers and is forwarded to
     * ConfirmOrderActivity.
     */
    private List<ShoppingBagBean.ResultBean> resultList;
    private final int OPEN_SELECT_ALBUM = 1;
    /**
     * Request code for the album picker; onActivityResult handles only this code.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 1;

    /**
     * Rows shared with the adapter and edited in place; the whole list is sent as demandDetails,
     * so each value here is what the server receives.
     */
    private List<ProductDetailBean.ResultBean.ShopGoodsCustomizedDemandBean.CustomizedDemandDetailsBean> list = new ArrayList<>();

    /**
     * Both paths that open the picker check it for zero; the permission-result path passes it as
     * ImageCount, while the direct path asks for 1.
     */
    private int imageCount = 9;                 //用户可选择的图片数量
    private int imageCounts = 9;
    /**
     * Taken from the first product detail row; sent with both the last-answers request and the
     * save request.
     */
    private long customizedDemandId;

    private Map<Integer, String> contentMap = new HashMap<>();
    private List<String> mData = new ArrayList<>();
    /**
     * Counts down as each image row finishes; the save request is sent only when it reaches zero,
     * which joins the uploads.
     */
    private int maxCount = 0;                               //需要上传图片的数量
    /**
     * Set by any onFinish callback; while false, confirm skips saving and reuses the last saved
     * id.
     */
    private boolean isRevise = false;                       //是否修改了

    private LastCustomizedDetailBean lastCustomizedDetailBean;

    int editPosition;
    /**
     * Row that the album result writes into; set by onFinish for non-text rows.
     */
    int openPhotoIndex;                     //打开图片选择的列表位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initValues() {
        // The adapter is built over list itself, so later changes to list plus
        // notifyDataSetChanged refresh the rows.
        adapter = new CustomizedUserInfoAdapter(getContext(), list);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rv_infolist.setAdapter(lRecyclerViewAdapter);
        rv_infolist.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_infolist.setPullRefreshEnabled(false);
        rv_infolist.setLoadMoreEnabled(false);

        adapter.setOnFinishListener(this);
        adapter.setCommonItemOnClick(this);

        // Missing extras default to 0, and with flag 0 addShopGoods does nothing.
        flag = getIntent().getIntExtra("flag", 0);
        accountId = getIntent().getStringExtra("accountId");
        buySum = getIntent().getIntExtra("buySum", 0);
        shopId = getIntent().getLongExtra("shopId", 0);
        shopGoodsId = getIntent().getLongExtra("shopGoodsId", 0);
        shopGoodsSkuGroupId = getIntent().getLongExtra("shopGoodsSkuGroupId", 0);
        resultList = (List<ShoppingBagBean.ResultBean>) getIntent().getSerializableExtra("resultList");
        customDialog = new CustomDialog(getContext(), R.style.CustomDialog);
    }

    @Override
    protected void ininListener() {
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confim();
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        getDetails();
    }

    @Override
    public void click(View v) {

    }

    private void getDetails() {
        Map<String, Object> map = new HashMap<>();
        map.put("shopGoodsId", shopGoodsId);
        // Tag 1 routes the reply to the first handler case.
        Http.post(getContext(), CallUrls.GETPRODUCTDETIALS, map, mHandler, ProductDetailBean.class, 1);
    }

    private void getLastCustomized() {
        Map<String, Object> map = new HashMap<>();
        // Tag 5; called only from the product detail reply, so customizedDemandId is already set.
        map.put("accountId", Long.valueOf(accountId));
        map.put("customizedDemandId", customizedDemandId);
        Http.post(getContext(), CallUrls.GETLASTCUSTOMIZED, map, mHandler, LastCustomizedDetailBean.class, 5);
    }

    /**
     * Dispatches on msg.arg1, the tag given to Http.post (1 product detail, 5 last answers, 2
     * save, 3 bag), then on msg.what, where only 0 is handled and other values are ignored.
     */
    private MyHandler mHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1:
                    switch (msg.what) {
                        case 0:
                            ProductDetailBean productDetailBean = (ProductDetailBean) msg.obj;
                            if (productDetailBean.getCode() == 0) {
                                // Reads the id from the first detail row, so the reply is expected
                                // to hold at least one row.
                                customizedDemandId = productDetailBean.getResult().getShopGoodsCustomizedDemand().getCustomizedDemandDetails().get(0).getCustomizedDemandId();
                                list.clear();
                                list.addAll(productDetailBean.getResult().getShopGoodsCustomizedDemand().getCustomizedDemandDetails());
                                adapter.notifyDataSetChanged();
                                getLastCustomized();
                            }
                            break;
                    }
                    break;
                case 5:
                    switch (msg.what) {
                        case 0:
                            lastCustomizedDetailBean = (LastCustomizedDetailBean) msg.obj;
                            // With no saved answers the product's own rows stay in place.
                            if (lastCustomizedDetailBean.getResult().size() > 0) {
                                list.clear();
                                list.addAll(lastCustomizedDetailBean.getResult());
                                adapter.notifyDataSetChanged();
                            }
                            break;
                    }
                    break;
                case 3:
                    switch (msg.what) {
                        case 0:
                            CommonBean commonBean = (CommonBean) msg.obj;
                            if (commonBean.getCode() == 0) {
                                // Only a successful bag request closes the dialog and the screen;
                                // an error code leaves both open and shows the server message.
                                customDialog.dismiss();
                                toast("添加到购物车成功");
                                finish();
                            } else {
                                toast(commonBean.getMsg());
                            }
                            break;
                    }
                    break;
                case 2:
                    switch (msg.what) {
                        case 0:
                            CommonBean commonBeans = (CommonBean) msg.obj;
                            if (commonBeans.getCode() == 0) {
                                // The save reply carries the new id, which the bag request or
                                // order step uses next.
                                accountCustomizedDemandId = commonBeans.getResult();
                                addShopGoods();
                            } else {
                                toast(commonBeans.getMsg());
                            }
                            break;
                    }
                    break;

            }

        }
    };

    //定制资料完成回调
    @Override
    public void onFinish(int posi, String content) {
        // Any answer marks the form as edited, which forces confirm to save again.
        isRevise = true;
        if (list.get(posi).getType() == 1) {          //文本框

            editPosition = posi;
            list.get(posi).setValue(content);
        } else {                                            //图片

            openPhotoIndex = posi;
            if(mData.size()>0){
                // Non-text rows take the first entry of mData when it holds any; otherwise their
                // value waits for the album result.
                list.get(openPhotoIndex).setValue(mData.get(0));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The album returns a list under "result", of which only the first path is used; the
        // camera returns one string under "result_value". Both write into the row at
        // openPhotoIndex.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO_REQUEST_CODE:

                    Bundle bundle = data.getExtras();
                    if (bundle.getString("result_code").equals("album")) {
                        ArrayList<String> lists = bundle.getStringArrayList("result");
                        Log.i("piuc", "onActivityResult: -->" + lists.get(0).trim().toString());
                        list.get(openPhotoIndex).setValue(lists.get(0).trim());
                        adapter.notifyDataSetChanged();
                    } else if (bundle.getString("result_code").equals("camera")) {
                        list.get(openPhotoIndex).setValue(bundle.getString("result_value"));
                        adapter.notifyDataSetChanged();

                    }
                    break;

            }
        }
    }

    //确定
    private void confim() {
        // Each row must hold a value: the first empty one shows a prompt and aborts. Example:
        // three rows, two of them filled image rows, give maxCount 2.
        if (isRevise) {
            maxCount = 0;
            for (int i = 0; i < list.size(); i++) {
                if (EmptyUtil.isEmpty(list.get(i).getValue())) {
                    if (list.get(i).getType() == 1) {
                        toast("请输入" + list.get(i).getName() + "信息");
                    } else {
                        toast("请选择" + list.get(i).getName() + "图片");
                    }
                    return;
                } else {
                    if (list.get(i).getType() == 2) {
                        maxCount++;
                    }
                }
            }

            // With no image rows nothing is uploaded, so the save request goes out at once without
            // the dialog.
            if (maxCount == 0) {
                Map<String, Object> map = new HashMap<>();
                map.put("accountId", Long.valueOf(MyApplication.getUserId_2()));
                map.put("demandDetails", list);
                map.put("customizedDemandId", customizedDemandId);
                Http.post(getContext(), CallUrls.ADDACCOUNTCUSTOMIZED, map, mHandler, CommonBean.class, 2);
            } else {
                // Stays visible until the bag request succeeds, an upload fails or the activity is
                // destroyed.
                customDialog.show();
                // Rows that are not local files decrement synchronously, uploads decrement later.
                // Example: one URL row and one file row take maxCount from 2 to 1 now and to 0
                // when the upload completes, sending one save.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getType() == 2) {
                        final int posi = i;
                        File file = new File(list.get(posi).getValue());
                        // Only values that are existing local files are uploaded. Any other value
                        // is kept as it stands and counts as done at once.
                        if (file.exists()) {
                            QiNiuUpImageUtil.uploadImage(getContext(), list.get(posi).getValue(), new QiNiuUpImageUtil.OnFileCompleted() {
                                @Override
                                public void onComplete(String key) {
                                    // The local path is replaced by the key returned from the
                                    // upload, so the saved list holds keys.
                                    list.get(posi).setValue(key);
                                    maxCount--;
                                    if (maxCount == 0) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("accountId", Long.valueOf(MyApplication.getUserId_2()));
                                        map.put("demandDetails", list);
                                        map.put("customizedDemandId", customizedDemandId);
                                        Http.post(getContext(), CallUrls.ADDACCOUNTCUSTOMIZED, map, mHandler, CommonBean.class, 2);
                                    }
                                }

                                @Override
                                public void onError() {
                                    // maxCount is not decremented here, so this confirm sends no
                                    // save request.
                                    customDialog.dismiss();
                                    toast("图片上传失败");
                                }
                            });
                        } else {
                            maxCount--;
                            if (maxCount == 0) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("accountId", Long.valueOf(MyApplication.getUserId_2()));
                            map.put("demandDetails", list);
                            map.put("customizedDemandId", customizedDemandId);
                            Http.post(getContext(), CallUrls.ADDACCOUNTCUSTOMIZED, map, mHandler, CommonBean.class, 2);
                            }
                        }
                    }

                }
            }
        } else {
            // Same emptiness check, then the id of the first last-saved entry is reused; this
            // relies on the last-answers reply having arrived.
            for (int i = 0; i < list.size(); i++) {
                if (EmptyUtil.isEmpty(list.get(i).getValue())) {
                    if (list.get(i).getType() == 1) {
                        toast("请输入" + list.get(i).getName() + "信息");
                    } else {
                        toast("请选择" + list.get(i).getName() + "图片");
                    }
                    return;
                }
            }
            // Takes the id from the first last-saved entry, so that reply needs at least one
            // entry.
            accountCustomizedDemandId = lastCustomizedDetailBean.getResult().get(0).getAccountCustomizedDemandId();
            addShopGoods();
        }


    }

    @Override
    public void commonItemOnClick(int posi) {
        // Asks for camera and storage when camera is missing, for storage alone when only storage
        // is missing, and opens the single-image picker once both are granted.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //先判断有没有权限 ，没有就在这里进行权限的申请
            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

        } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //说明已经获取到摄像头权限了
            //这个时候判断读取内存卡的权限
            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

        } else {
            //说明已经获取到读写权限了
            //这里以相册为例

            if (imageCount != 0) {
                Intent intent = new Intent(this, CCwantSelectAlbumActivity.class);
                intent.putExtra("ImageCount", 1);
                startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE);
            } else {
                toast("已经选择够多了，删掉几张在来吧");
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // The first and last results are checked, which covers both permissions when both
                // were requested and storage when only storage was.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                    //允许权限，打开图片选择
                    if (imageCount != 0) {
                        Intent intent = new Intent(this, CCwantSelectAlbumActivity.class);
                        intent.putExtra("ImageCount", imageCount);
                        startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE);
                    } else {
                        toast("已经选择够多了，删掉几张在来吧");
                    }
                } else {
                    //不允许权限
                    toast("此功能需要授予访问读取相册的权限");
                }
                break;
            default:
                break;

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * flag 1 posts the bag request with tag 3; flag 2 copies each row's value, name, type and unit
     * into order detail beans and goes to order confirmation.
     */
    private void addShopGoods() {
        Map<String, Object> map = new HashMap<>();
        if (flag == 1) {
            map.put("accountId", Long.valueOf(accountId));
            map.put("buySum", buySum);
            map.put("shopGoodsId", shopGoodsId);
            map.put("shopGoodsSkuGroupId", shopGoodsSkuGroupId);
            map.put("shopId", shopId);
            map.put("accountCustomizedDemandId", accountCustomizedDemandId);
            Http.post(getContext(), CallUrls.ADDSHOPBAG, map, mHandler, CommonBean.class, 3);
        } else if (flag == 2) {
            List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean.CustomizedDemandDetails> tempList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                AllOrderBean.ResultBean.ShopListBean.GoodsListBean.CustomizedDemandDetails bean = new AllOrderBean.ResultBean.ShopListBean.GoodsListBean.CustomizedDemandDetails();
                bean.setValue(list.get(i).getValue());
                bean.setName(list.get(i).getName());
                bean.setType(list.get(i).getType());
                bean.setUnit(list.get(i).getUnit());
                tempList.add(bean);
            }
            // Needs resultList with at least one entry whose goods list is not empty; the answers
            // go to the first goods of the first entry.
            resultList.get(0).getAccountShoppingGoods().get(0).setCustomizedDemandDetails(tempList);
            Intent intent = new Intent(getContext(), ConfirmOrderActivity.class);
            intent.putExtra("resultList", (Serializable) resultList);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog so its window does not outlive the activity.
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }
}
