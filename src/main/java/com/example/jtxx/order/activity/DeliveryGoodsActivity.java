/*
 * Lets the seller enter a waybill number and submit it to the return and exchange handling
 * endpoint, with an optional camera scan screen for filling it in. initData reads the creation
 * time, order-goods id, request id and type from the intent, and shows the time. The confirm
 * button sends these values with the typed number, and mHandler reports success or failure with a
 * toast. Scanning asks for camera and storage permissions under request code 1.
 * onRequestPermissionsResult opens the scan screen only when both are granted.
 */
package com.example.jtxx.order.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.activity.SecondActivity;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.order.bean.AllOrderBean;
import com.example.jtxx.view.ClearableEditText;
import com.example.jtxx.view.TopView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 发货
 */
public class DeliveryGoodsActivity extends BaseActivity {

    @ViewInject(R.id.order_createTime)
    private TextView order_createTime;
    @ViewInject(R.id.image_erweima)
    private ImageView img_scan;

    @ViewInject(R.id.delivery_top)
    private TopView topView;
    @ViewInject(R.id.rt_waybillNumber)
    private ClearableEditText editText;
    @ViewInject(R.id.btn_confirm)
    private Button btn_confirm;

    private String createTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delivery_goods;
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void ininListener() {
        topView.setTitle("发货");
        topView.setListener(new TopView.OnClick() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onSearch() {

            }

            @Override
            public void onInfo() {

            }
        });
        img_scan.setOnClickListener(new View.OnClickListener() {//运单号扫一扫
            @Override
            public void onClick(View v) {
                /**
                 * 二维码申请 权限
                 */
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Storage is requested along with the camera; request code 1 and this array
                    // order (camera first, then storage) are what onRequestPermissionsResult
                    // relies on.
                    ActivityCompat.requestPermissions(DeliveryGoodsActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else {
                    startActivity(new Intent(getContext(), SecondActivity.class));
                }
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * 二维码
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode即所声明的权限获取码，在requestPermissions时传入
        switch (requestCode) {
            case 1:
                // The length check covers the empty result Android gives when a request is
                // interrupted, and keeps index 1 in range. Index 0 is the camera and index 1 is
                // storage, as ordered in the request.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意授予访问摄像头权限
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {//同意授予存储器访问权限
                        startActivity(new Intent(getContext(), SecondActivity.class));
                    } else {
                        Toast.makeText(getContext(), "还没有授予存储的权限", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getContext(), "还没有授予访问相机的权限", Toast.LENGTH_LONG).show();
                }
                break;
        }
        // Unknown request codes skip the switch and go straight to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * These three values are read in initData and default to 0; confirm sends them without
     * checking.
     */
    private long payOrderShopGoodsId;
    private long returnOrChangeId;
    private int type;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // createTime is only shown on screen and is never sent with the request.
        createTime = intent.getStringExtra("createTime");
        order_createTime.setText(createTime);
        payOrderShopGoodsId = intent.getLongExtra("payOrderShopGoodsId", 0);
        returnOrChangeId = intent.getLongExtra("returnOrChangeId", 0);
        // A missing type reads as 0, which confirm treats as type 0.
        type = intent.getIntExtra("type", 0);
    }

    @Override
    public void click(View v) {

    }

    /**
     * 发送请求
     */
    private void confirm() {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("payOrderShopGoodsId", payOrderShopGoodsId);
        // The number is sent as typed, and an empty field is posted as an empty string.
        map.put("logisticsNum", editText.getText().toString());
        map.put("returnOrChangeId", returnOrChangeId);
        // Type 0 sends state "6" and type 1 sends "8"; any other type sends no state key.
        if (type==0){
            map.put("state", "6");
        }else if (type==1){
            map.put("state", "8");
        }
        // No trailing tag is passed here, so the handler switches on msg.what alone.
        Http.post(this.getContext(), CallUrls.HANDLERETURNINGORCHANGING, map, mHandler, AllOrderBean.class);
    }

    /**
     * 处理数据
     */
    private MyHandler mHandler = new MyHandler() {

        @Override
        public void handleMessage(Message msg) {
            // what 0 means a reply arrived; any other value falls through to default and shows the
            // same failure toast as a nonzero code.
            switch (msg.what) {
                case 0://成功
                    AllOrderBean bean = (AllOrderBean) msg.obj;
                    // A nonzero code shows a failure message.
                    if (bean.getCode() == 0) {
                        toast("发货成功");
                        // On success the field is cleared and the screen stays open, so a second
                        // confirm would post an empty number.
                        editText.setText("");
                    } else {
                        toast("发货失败");
                    }
                    break;
                default:
                    toast("发货失败");
                    break;
            }
        }
    };
}
