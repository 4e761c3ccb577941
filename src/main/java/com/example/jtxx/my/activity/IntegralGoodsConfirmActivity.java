/*
 * Shows a confirmation screen for one points-exchange goods item passed in the intent, loads the
 * user's default delivery address, and posts the exchange request. initValues fills the goods
 * views from the "integralGoods" extra. initData asks for the default address, and the reply comes
 * back through Myhandler as request code 2, which calls setAddress. Picking another address in
 * AddressListActivity returns through onActivityResult to the same setAddress. Both paths set
 * accountAddressId, which the pay button needs before it posts request code 1, and a successful
 * exchange returns to IntegralGoodsActivity.
 */
package com.example.jtxx.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.my.bean.IntegralGoods;
import com.example.jtxx.net.Http;
import com.example.jtxx.shoppingbag.activity.AddressListActivity;
import com.example.jtxx.shoppingbag.bean.AddresBean;
import com.example.jtxx.shoppingbag.bean.DefAddressBean;
import com.example.jtxx.util.AmountUtils;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.ToastUtil;
import com.example.jtxx.view.TopView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class IntegralGoodsConfirmActivity extends BaseActivity {

    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.img_pic)
    private ImageView img_pic;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_integral)
    private TextView tv_integral;
    @ViewInject(R.id.tv_shopPrice)
    private TextView tv_shopPrice;
    @ViewInject(R.id.address)
    private RelativeLayout address;
    @ViewInject(R.id.text_name)
    private TextView text_name;
    @ViewInject(R.id.text_number)
    private TextView text_number;
    @ViewInject(R.id.address_name)
    private TextView address_name;
    @ViewInject(R.id.pay)
    private TextView pay;

    /**
     * A value of -1 means no address yet. The pay button refuses to post until setAddress has
     * replaced it.
     */
    private long accountAddressId = -1;

    /**
     * Static, so the last default-address reply is held on the class rather than on one screen
     * instance; Myhandler writes it in its case 2.
     */
    private static DefAddressBean defAddressBean;

    /**
     * The goods item read from the intent in initValues; the pay button later reads its id, so
     * initValues must have run before pay is clicked.
     */
    private IntegralGoods.ResultBean bean;

    /**
     * Built with this activity so Myhandler can reach it through a weak reference; both posts in
     * this class deliver their replies here.
     */
    private Handler handler = new Myhandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_goods_confirm;
    }

    @Override
    protected void initValues() {
        // getExtras() returns null when the intent has no extras, and this line then throws; the
        // views below are each filled in their own try block so a bad field in bean blanks only
        // that one view.
        bean = (IntegralGoods.ResultBean) getIntent().getExtras().getSerializable("integralGoods");

        try {
            Glide.with(getContext())
                    .load(QiNiuUpImageUtil.getUrl(bean.getHomeImg()))
                    .into(img_pic);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tv_name.setText(bean.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The points use integer division by 100, which drops the remainder: 1250 shows as
            // 12.
            tv_integral.setText("所需积分 " + bean.getNeedIntegral() / 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_shopPrice.setText("市场参考价 " + AmountUtils.changeF2Y(bean.getShopPriceFen()));
        } catch (Exception e) {
            e.printStackTrace();
        }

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
            public void onInfo() {
            }
        });

        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getContext(), AddressListActivity.class);
                // Request code 1; onActivityResult does not look at the request code and acts only
                // on result code 1 with non-null data.
                startActivityForResult(it, 1);
            }
        });

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accountAddressId == -1) {
                    toast("还没添加地址");
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("addressId", accountAddressId);
                    map.put("accountId", MyApplication.getUserId_2());
                    map.put("integralGoodsId", bean.getIntegralGoodsId());
                    // Request code 1 pairs with case 1 in Myhandler, which reads the reply as a
                    // BaseBean when what is 0.
                    Http.post(getContext(), CallUrls.EXCHANGEGOODS, map, handler, BaseBean.class, 1);
                }
            }
        });

    }

    @Override
    protected void initData() {
        getDefaultAddress();
    }

    @Override
    public void click(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When data is null nothing changes and any address already shown stays in place.
        if (data != null) {
            switch (resultCode) {
                case 1:
                    // The chosen address arrives as an AddresBean.ResultBean; wrapping it in a
                    // DefAddressBean lets one setAddress serve both the list pick and the
                    // default-address reply.
                    AddresBean.ResultBean bean = (AddresBean.ResultBean) data.getSerializableExtra("resultBean");

                    DefAddressBean beans = new DefAddressBean();
                    beans.setResult(bean);
                    setAddress(beans);
                    break;

            }
        }
    }

    private void setAddress(DefAddressBean bean) {
        // Replacing the initial -1 here is what allows the pay button to post.
        accountAddressId = bean.getResult().getAccountAddressId();
        text_name.setText(bean.getResult().getName());
        text_number.setText(bean.getResult().getPhone());
        // The address line joins province, city, district and detail with no separator between
        // them.
        address_name.setText(bean.getResult().getProvince() + bean.getResult().getCity()
                + bean.getResult().getDistrictOrCounty() + bean.getResult().getDetailed());
    }

    //获取默认地址
    private void getDefaultAddress() {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        // Request code 2; the reply is handled in Myhandler case 2.
        Http.post(getContext(), CallUrls.GETDEFADDRESS, map, handler, DefAddressBean.class, 2);
    }


    /**
     * Static and holding only a weak reference, so a queued reply does not keep a finished screen
     * alive; once the activity has been collected, replies are dropped by the null check below.
     */
    private static class Myhandler extends Handler {
        private WeakReference<Activity> weakReference;

        public Myhandler(Activity activity) {
            weakReference = new WeakReference<>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            IntegralGoodsConfirmActivity confirmOrderActivity = (IntegralGoodsConfirmActivity) weakReference.get();
            if (confirmOrderActivity == null) {
                return;
            }
            // arg1 carries the request code given to Http.post and selects the request; inside
            // case 1 only what 0 is acted on, and other what values leave the screen unchanged.
            switch (msg.arg1) {
                case 1:
                    switch (msg.what) {
                        case 0:
                            BaseBean baseBean = (BaseBean) msg.obj;
                            // Code 0 means the exchange went through; any other code shows the
                            // server message and keeps this screen open so the user can try again.
                            if (baseBean.getCode() == 0) {
                                ToastUtil.toast(confirmOrderActivity, "兑换成功");
                                Intent intent = new Intent(confirmOrderActivity, IntegralGoodsActivity.class);
                                // If IntegralGoodsActivity is already in the task, CLEAR_TOP
                                // closes this screen and any others above it instead of stacking a
                                // new copy.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                confirmOrderActivity.startActivity(intent);
                            } else {
                                ToastUtil.toast(confirmOrderActivity, baseBean.getMsg());
                            }
                            break;
                    }
                    break;

                case 2:
                    // Case 2 reads msg.obj whatever the value of what; if the reply is null or has
                    // no result, the try block and the check below leave accountAddressId at -1,
                    // so the pay button keeps asking for an address.
                    defAddressBean = (DefAddressBean) msg.obj;
                    try {
                        if (defAddressBean.getCode() == 0 && defAddressBean.getResult() != null) {
                            confirmOrderActivity.setAddress(defAddressBean);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
