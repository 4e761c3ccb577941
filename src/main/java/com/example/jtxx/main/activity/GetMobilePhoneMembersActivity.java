/*
 * Invite-friends screen that reads the device's phone contacts and asks the server about their
 * numbers. Once READ_CONTACTS is granted, either right away in initValues or later in
 * onRequestPermissionsResult, getPhoneMembersInfo collects name and number pairs and strips each
 * number to digits. getDetails then posts the numbers with the account id. The list adapter gets
 * both the server results in data and the local contact list. The anonymous handler appends each
 * response to data and refreshes the list. The contacts cursor is kept as a field and closed in
 * onDestroy.
 */
package com.example.jtxx.main.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.adapter.PhoneMembersAdapter;
import com.example.jtxx.main.bean.PhoneMembersBean;
import com.example.jtxx.main.bean.PhoneMembersInfo;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.TopView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class GetMobilePhoneMembersActivity extends BaseActivity {
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.rv_phone_members)
    private LRecyclerView phoneMember;
    /**
     * Server results; created in initValues before either permission path can run, and appended to
     * by the handler.
     */
    private List<PhoneMembersBean.ResultBean> data;
    private PhoneMembersAdapter adapter;
    private static int getMobilePhoneMember = 1;
    /**
     * Digits-only numbers in the same order as phoneMembersInfoListlist; sent as phoneNums.
     */
    private List<Long> phoneNumbers;
    private List<PhoneMembersInfo> phoneMembersInfoListlist;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Kept as a field so onDestroy can close it.
     */
    private Cursor cursor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private MyHandler mHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is handled. Results are appended rather than replaced, so each response
            // adds rows.
            switch (msg.what) {

                case 0:
                    PhoneMembersBean bean = new PhoneMembersBean();
                    bean = (PhoneMembersBean) msg.obj;
                    data.addAll(bean.getResult());
                    adapter.notifyDataSetChanged();
                    break;
            }

        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_mobile_phone_members;
    }

    @Override
    protected void initValues() {
        topView.setTitle("邀请好友");
        data = new ArrayList<>();
        // If the permission is granted, contacts are read now; otherwise the system is asked with
        // request code 1 and reading continues in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        } else {
            getPhoneMembersInfo();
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

    /**
     * Queries the phone-number table with every column and no filter, so a contact with two
     * numbers yields two entries.
     */
    private void getPhoneMembersInfo() {
        phoneMembersInfoListlist = new ArrayList<>();
        cursor = getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));//联系人姓名
            String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));//联系人的电话号码
            PhoneMembersInfo info = new PhoneMembersInfo(name, number);
            phoneMembersInfoListlist.add(info);
        }
        phoneNumbers = new ArrayList<>();
        phoneNumbers.clear();
        // For example "(010) 1234-5678" becomes "01012345678" and parses to 1012345678, so leading
        // zeros are lost; a number with no digits gives an empty string, and Long.parseLong throws
        // NumberFormatException on it.
        for (int i = 0; i < phoneMembersInfoListlist.size(); i++) {
            // Everything but digits (spaces, dashes, parentheses, a plus sign) is removed before
            // parsing. phoneNumbers keeps the same order as phoneMembersInfoListlist.
            phoneNumbers.add(Long.parseLong(phoneMembersInfoListlist.get(i).getmemberNumber().replaceAll("\\D","")));
        }
        // The request is sent before the adapter is created; rows from the server appear when the
        // handler receives the response.
        getDetails();
        // The adapter receives both the server list and the local contact list.
        adapter = new PhoneMembersAdapter(this, data, phoneMembersInfoListlist, getMobilePhoneMember);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        phoneMember.setAdapter(lRecyclerViewAdapter);

        phoneMember.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewUtil.setStyle(phoneMember);
        // Pull-to-refresh and load-more are off, so the list is filled once per request.
        phoneMember.setPullRefreshEnabled(false);
        phoneMember.setLoadMoreEnabled(false);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 matches the request made in initValues. A denial shows a toast and leaves
        // the list empty.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPhoneMembersInfo();
            } else {
                Toast.makeText(this, "该功能需要读取通讯录权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * accountId is the stored user id parsed as a Long when it is non-empty, otherwise 0.
     */
    private void getDetails() {
        Map<String, Object> map = new HashMap<>();
        if (!EmptyUtil.isEmpty(MyApplication.getUserId_2())) {
            map.put("accountId", Long.valueOf(MyApplication.getUserId_2()));
        } else {
            map.put("accountId", 0);
        }
        map.put("phoneNums",phoneNumbers);
        Http.post(this, CallUrls.CREATEUSER, map, mHandler, PhoneMembersBean.class);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cursor is null if contacts were never queried, for example when the permission was
        // denied.
        if(cursor != null){
            cursor.close();
        }
    }
}
