/*
 * Shows one address form that either creates or edits an address, a choice made once in
 * initValues. In edit mode the passed address is kept in resultBean and copied into the fields;
 * whether resultBean is null is the only thing save checks to choose the add or the update call.
 * The top bar's info action triggers save, which posts the fields with MyApplication.getUserId_2()
 * as accountId. mHandler then closes the screen on a zero reply code or shows the server message
 * otherwise.
 */
package com.example.jtxx.shoppingbag.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.shoppingbag.bean.AddresBean;
import com.example.jtxx.shoppingbag.bean.DefAddressBean;
import com.example.jtxx.view.TopView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 新建/编辑收货地址. ActivityID "AddressList" adds one and answers result 2; "AddressAdapter"
 * edits the resultBean extra and answers result 1 with the saved address.
 */
public class AddOrUpdateAddressActivity extends BaseActivity {

    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_province)
    private EditText et_province;
    @ViewInject(R.id.et_city)
    private EditText et_city;
    @ViewInject(R.id.et_district)
    private EditText et_district;
    @ViewInject(R.id.et_detailed)
    private EditText et_detailed;
    @ViewInject(R.id.cb_default)
    private CheckBox cb_default;

    /**
     * Null in add mode; set only in initValues and read by save.
     */
    private AddresBean.ResultBean resultBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_or_update_address;
    }

    @Override
    protected void initValues() {
        // A missing ActivityID, or any value other than "AddressAdapter" (including
        // "AddressList"), leaves resultBean null, so the form opens blank.
        if ("AddressAdapter".equals(getIntent().getStringExtra("ActivityID"))) {
            // An edit caller must also pass resultBean, because the lines below call its getters
            // without a null check.
            resultBean = (AddresBean.ResultBean) getIntent().getSerializableExtra("resultBean");
            topView.setTitle("编辑地址");
            et_name.setText(resultBean.getName());
            et_phone.setText(resultBean.getPhone());
            et_province.setText(resultBean.getProvince());
            et_city.setText(resultBean.getCity());
            et_district.setText(resultBean.getDistrictOrCounty());
            et_detailed.setText(resultBean.getDetailed());
            cb_default.setChecked(resultBean.isIsDefault());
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
                save();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {

    }

    private void save() {
        // Built fresh on each save from the fields as typed; empty inputs are sent as empty
        // strings.
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        map.put("name", et_name.getText().toString());
        map.put("phone", et_phone.getText().toString());
        map.put("province", et_province.getText().toString());
        map.put("city", et_city.getText().toString());
        map.put("districtOrCounty", et_district.getText().toString());
        map.put("detailed", et_detailed.getText().toString());
        // isDefault is put as a boolean, not as text.
        map.put("isDefault", cb_default.isChecked());
        if (resultBean == null) {
            // The add reply is read only as BaseBean, since the add branch of the handler needs
            // nothing beyond the code and message.
            Http.post(this, CallUrls.ADDADDRESS, map, mHandler, BaseBean.class, 2);
        } else {
            // Only the update carries accountAddressId, taken from the address passed in, so the
            // edit targets that record even if every field was changed.
            map.put("accountAddressId", resultBean.getAccountAddressId());
            // Parsed as DefAddressBean so the handler can cast the reply and send the saved
            // address back.
            Http.post(this, CallUrls.UPDATEADDRESS, map, mHandler, DefAddressBean.class, 1);
        }
    }

    /**
     * arg1 1 is the update reply (the saved address), 2 the add reply.
     */
    private MyHandler mHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            // A non-zero what is ignored, and the form stays open.
            if (msg.what != 0) {
                return;
            }
            BaseBean bean = (BaseBean) msg.obj;
            // A non-zero code shows the server message and keeps the form open, so the user can
            // correct the fields and save again.
            if (bean.getCode() != 0) {
                toast(bean.getMsg());
            } else if (msg.arg1 == 1) {
                Intent it = new Intent();
                // AddresBean.ResultBean implements Serializable, which lets it travel back in the
                // Intent.
                it.putExtra("resultBean", ((DefAddressBean) bean).getResult());
                setResult(1, it);
                finish();
            } else {
                setResult(2);
                finish();
            }
        }
    };
}
