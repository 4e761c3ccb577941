/*
 * Shows the tracking history and status of one parcel, given a tracking number (id) and carrier
 * code (company) in the launching intent. initValues checks both, sets the carrier's display name
 * from the bundled kuaidi.json asset and then calls getInfo, which posts a signed query to the
 * tracking host. The request carries an MD5 sign over the JSON parameters followed by key and
 * customer. A reply whose message is "ok" replaces the rows shown in rv_view and sets the status
 * label; with either extra empty, only a toast appears and nothing is loaded.
 */
package com.example.jtxx.order.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.order.adapter.LogisticsInfoAdapter;
import com.example.jtxx.order.bean.LogisticsInfoBean;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.view.TopView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LogisticsInfoActivity extends BaseActivity {

    @ViewInject(R.id.topView)
    private TopView topView;            // 头布局
    @ViewInject(R.id.tv_company)
    private TextView tv_company;        // 物流公司名
    @ViewInject(R.id.tv_id)
    private TextView tv_id;             // 物流订单号
    @ViewInject(R.id.tv_state)
    private TextView tv_state;          // 物流状态
    @ViewInject(R.id.rv_view)
    private LRecyclerView rv_view;      // 显示

    private LogisticsInfoAdapter logisticsInfoAdapter;
    /**
     * Wraps logisticsInfoAdapter so LRecyclerView can display it.
     */
    private LRecyclerViewAdapter adapter;
    //物流信息数据
    private List<LogisticsInfoBean.DataBean> list;
    /** Parcel tracking host; the jtxx.host setting replaces it (MyApplication). */
    public static String host = "http://poll.kuaidi100.com";
    //快递100的后台授权key
    private String key = "YOUR_KUAIDI100_KEY";
    //快递100的后台授权id
    private String customer = "YOUR_KUAIDI100_CUSTOMER";

    // 物流订单号 公司
    private String id, company;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics_info;
    }

    @Override
    protected void initValues() {
        id = getIntent().getStringExtra("id");
        company = getIntent().getStringExtra("company");

        // With either extra empty, list and both adapters stay null and getInfo is never called,
        // so the network callback can rely on list being set.
        if (EmptyUtil.isEmpty(id)||EmptyUtil.isEmpty(company)){
            toast("物流信息错误");
        }else {
            list = new ArrayList<>();
            logisticsInfoAdapter = new LogisticsInfoAdapter(getContext(),list);
            adapter = new LRecyclerViewAdapter(logisticsInfoAdapter);
            rv_view.setAdapter(adapter);
            rv_view.setLayoutManager(new LinearLayoutManager(getContext()));
            // Pull-to-refresh and load-more are off; the rows come only from the single getInfo
            // call.
            rv_view.setPullRefreshEnabled(false);
            rv_view.setLoadMoreEnabled(false);
            tv_id.setText(id);
            // The carrier name is read from the asset synchronously, before the network query
            // starts.
            getWuliuName(company);
            getInfo();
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
    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {

    }


    private void getInfo(){
        //快递100的后台授权
        RequestParams params = new RequestParams(host + "/poll/query.do");
        // The map is turned into the JSON string sent as param, with from and to left empty.
        Map<String,Object> map = new HashMap<>();
        map.put("com",company);
        map.put("num",id);
        map.put("from","");
        map.put("to","");

        // Final so the anonymous callback can reuse it to parse the reply.
        final Gson gson = new Gson();

        //拼成json字符串
        String param = gson.toJson(map);
        params.addBodyParameter("param",param);
        params.addBodyParameter("customer",customer);
        // The sign is the MD5 of the exact param string followed by key and customer, in uppercase
        // hex; the same param string must be both sent and signed, or the two will not match.
        params.addBodyParameter("sign",md5(param + key + customer).toUpperCase());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("result",result);
                LogisticsInfoBean bean = gson.fromJson(result,LogisticsInfoBean.class);
                // Any other message leaves the list and status as they were; onError is empty as
                // well, so a failed request shows nothing.
                if ("ok".equals(bean.getMessage())){
                    // Cleared and refilled rather than reassigned, since logisticsInfoAdapter was
                    // built around this list object.
                    list.clear();
                    list.addAll(bean.getData());
                    logisticsInfoAdapter.notifyDataSetChanged();
                    //state 0：在途，1：揽收，2：疑难，3：签收，4：退签，5：同城派送中，6：退回，7：转单
                    switch (bean.getState()){
                        case "0":
                            tv_state.setText("在途中");
                            break;
                        case "1":
                            tv_state.setText("已揽收");
                            break;
                        case "2":
                            tv_state.setText("疑难");
                            break;
                        case "3":
                            tv_state.setText("已签收");
                            break;
                        case "4":
                            tv_state.setText("退签");
                            break;
                        case "5":
                            tv_state.setText("同城派送中");
                            break;
                        case "6":
                            tv_state.setText("退回");
                            break;
                        case "7":
                            tv_state.setText("转单");
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**求MD5码*/
    public static String md5(String string) {
        String s="";
        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(string)) {
            return s;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0 to 255, so byte -1 gives "ff" rather than
                // "ffffffff"; one-digit values get a leading zero, so 10 gives "0a", and the 16
                // bytes make 32 lowercase hex digits.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
                // s is overwritten on each pass and ends holding the full hex string.
                s=result;
            }

        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable the error is printed and "" is returned.
            e.printStackTrace();
        }
        return s;

    }


    private void  getWuliuName(String com1){
        InputStream is = null;
        try {
            is= getAssets().open("kuaidi.json");
            String json;
            // The buffer is sized by available() and filled by one read call, then decoded as
            // UTF-8 and parsed as a JSON array of objects with Code and Name.
            byte [] buffer=new byte[is.available()];
            is. read(buffer);
            json=new String(buffer, "utf-8");
            JSONArray jsonArray = new JSONArray(json);
            // The loop does not stop at a match, so if several entries share the code, the last
            // one's Name is shown; no match leaves tv_company unchanged.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString("Code").equals(com1)){
                    tv_company.setText(jsonObject.getString("Name")); // 物流名
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether reading and parsing succeeded or failed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
