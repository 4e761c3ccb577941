/*
 * Lists the user's saved addresses and lets them delete one, make one the default, edit one or add
 * a new one, or pick one and return it to the screen that opened this list. Every server call goes
 * through Http.post with an integer tag, and MyHandler picks the branch by that tag on msg.arg1.
 * The shared list is the single data source for AddressAdapter, so every change is made to it in
 * place and then announced to the adapter. payPosition records which row a swipe or click acted
 * on, so the later edit result can be applied to it. The list is loaded from the server in
 * onResume, so it is fetched each time the screen comes to the front.
 */
package com.example.jtxx.shoppingbag.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.shoppingbag.adapter.AddressAdapter;
import com.example.jtxx.shoppingbag.bean.AddresBean;
import com.example.jtxx.view.TopView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

//地址管理
public class AddressListActivity extends BaseActivity {

    @ViewInject(R.id.rv_address)
    private LRecyclerView rv_address;

    @ViewInject(R.id.topView)
    private TopView topView;

    private TextView tv_name, tv_phoneNum;

    /**
     * The adapter is built on this same list object, and it is never reassigned, so clear, addAll,
     * add and remove are seen by the adapter once it is notified.
     */
    private List<AddresBean.ResultBean> list = new ArrayList<>();

    private AddressAdapter addressAdapter;

    /**
     * The RecyclerView is given this wrapper, while change notifications are sent to
     * addressAdapter directly.
     */
    private LRecyclerViewAdapter lRecyclerViewAdapter; //包装
    private View headView;

    /**
     * Only the position of the latest swipe or click is kept. An edit result that arrives later
     * applies to whatever position was stored last.
     */
    private int payPosition; //用来删除列表再局部刷新

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initValues() {
        addressAdapter = new AddressAdapter(getContext(), list, new AddressAdapter.SwipeListener() {
            /**
             * 删除
             */
            @Override
            public void onDel(int pos) {
                payPosition = pos;
                final Map<String, Object> map = new HashMap<>();
                map.put("accountAddressId", list.get(pos).getAccountAddressId());
                // Each delete gets its own MyHandler carrying the row's bean, so the reply can
                // find the row again even if positions shifted while the request was pending.
                Http.post(AddressListActivity.this, CallUrls.DELADDRESS, map, new MyHandler(AddressListActivity.this, list.get(pos)), BaseBean.class, 2);
            }

            /**
             * 默认
             */
            @Override
            public void onDef(int pos) {
                // Saved as AddOrUpdateAddressActivity saves it, with isDefault true; the handler's
                // case 3 takes the reply.
                payPosition = pos;
                AddresBean.ResultBean bean = list.get(pos);
                final Map<String, Object> map = new HashMap<>();
                map.put("accountId", MyApplication.getUserId_2());
                map.put("name", bean.getName());
                map.put("phone", bean.getPhone());
                map.put("province", bean.getProvince());
                map.put("city", bean.getCity());
                map.put("districtOrCounty", bean.getDistrictOrCounty());
                map.put("detailed", bean.getDetailed());
                map.put("isDefault", true);
                map.put("accountAddressId", bean.getAccountAddressId());
                // The shared handler is used here, unlike for delete, because case 3 only needs to
                // reload the list and not know which row it was.
                Http.post(AddressListActivity.this, CallUrls.UPDATEADDRESS, map, handler, BaseBean.class, 3);
            }

            /**
             * 跳转至地址详情
             */
            @Override
            public void onClick(int pos) {
                payPosition = pos;
                Intent it = new Intent(AddressListActivity.this, AddOrUpdateAddressActivity.class);
                // Tags the launch as an edit of an existing row, unlike the "AddressList" tag used
                // by the new-address button.
                it.putExtra("ActivityID", "AddressAdapter");
                it.putExtra("resultBean", (Serializable) list.get(pos));
                // The edited address is read back under "resultBean" in onActivityResult when the
                // result code is 1.
                startActivityForResult(it, 1);
            }
        });

        lRecyclerViewAdapter = new LRecyclerViewAdapter(addressAdapter);

        rv_address.setAdapter(lRecyclerViewAdapter);
        rv_address.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_address.setPullRefreshEnabled(false);
        rv_address.setLoadMoreEnabled(false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by the result code the address screen sets, not by the request
        // code: 1 carries an edited address back, 2 asks for a fresh fetch.
        switch (resultCode) {
            case 1:
                // With no data Intent nothing is changed here, and the list is still reloaded by
                // onResume.
                if (data != null) {
                    AddresBean.ResultBean resultBean = (AddresBean.ResultBean) data.getSerializableExtra("resultBean");
                    if (resultBean.isIsDefault() && list.size() > 1) {
                        // When the edited address comes back as the default, its old row is
                        // dropped and it is put back at the top. For example, with [A(default), B,
                        // C], editing C at position 2 gives [A, B], then A loses its default flag,
                        // then [C, A, B]. A lone address is left as it is.
                        list.remove(payPosition);
                        addressAdapter.notifyItemRemoved(payPosition);

                        list.get(0).setIsDefault(false);
                        list.add(0, resultBean);
                        addressAdapter.notifyItemInserted(0);
                        // When the edited row was not the last one, every row is rebound so their
                        // positions agree with the reordered list; in the example in the comment
                        // above, payPosition 2 differs from the count of 3, so rows 0 to 3 are
                        // refreshed.
                        if (payPosition != addressAdapter.getItemCount()) {
                            addressAdapter.notifyItemRangeChanged(0, addressAdapter.getItemCount(), "jdsjlzx");
                        }
                    }
                }
                break;
            case 2:
                final Map<String, Object> map2 = new HashMap<>();
                map2.put("accountId", MyApplication.getUserId_2());
                Http.post(this, CallUrls.GETADDRESS, map2, handler, AddresBean.class, 1);
                break;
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

        addressAdapter.setOnItemClickListener(new AddressAdapter.OnItemClike() {
            @Override
            public void itemClike(int pos) {
                Intent it = new Intent(AddressListActivity.this, ConfirmOrderActivity.class);
                it.putExtra("resultBean", (Serializable) list.get(pos));
                // Result code 1 with "resultBean" is what ConfirmOrderActivity's onActivityResult
                // reads to replace its delivery address.
                AddressListActivity.this.setResult(1, it);
                finish();
            }
        });

    }

    @Override
    protected void initData() {

    }


    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.but_new:
                Intent it = new Intent(getContext(), AddOrUpdateAddressActivity.class);
                it.putExtra("ActivityID", "AddressList");
                // Request code 2; a returning result code of 2 makes onActivityResult fetch the
                // list again.
                startActivityForResult(it, 2);
                break;
        }
    }


    /**
     * Created when the activity is constructed, so it is bound to that thread's Looper and its
     * replies run there.
     */
    private Handler handler = new MyHandler(this);

    private static class MyHandler extends Handler {
        /**
         * Holds the activity weakly, so a reply still pending does not keep a finished screen in
         * memory.
         */
        private WeakReference<Activity> weakReference;
        /**
         * Set only for delete requests; it stays null on the shared handler.
         */
        private AddresBean.ResultBean delBean;

        public MyHandler(Activity activity) {
            weakReference = new WeakReference<Activity>(activity);
        }

        public MyHandler(Activity activity, AddresBean.ResultBean delBean) {
            this(activity);
            this.delBean = delBean;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddressListActivity addressListActivity = (AddressListActivity) weakReference.get();
            // The screen has already been collected, so the reply is dropped.
            if (addressListActivity == null) {
                return;
            }
            // arg1 is the tag given as the last Http.post argument: 1 is the address list
            // (AddresBean), 2 is a delete reply (BaseBean), 3 a 设为默认 reply (BaseBean).
            switch (msg.arg1) {
                case 1:
                    AddresBean bean = (AddresBean) msg.obj;
                    // A non-zero code leaves the current list and rows unchanged.
                    if (bean.getCode() == 0) {
                        addressListActivity.list.clear();
                        addressListActivity.list.addAll(bean.getResult());
                        addressListActivity.addressAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    BaseBean baseBean = (BaseBean) msg.obj;
                    // indexOf compares with equals; if the list no longer holds an element equal
                    // to delBean, for example after a reload, delPos is -1 and no row is removed.
                    int delPos = addressListActivity.list.indexOf(delBean);
                    if (baseBean.getCode() == 0 && delPos >= 0) {
                        addressListActivity.list.remove(delPos);
                        addressListActivity.addressAdapter.notifyItemRemoved(delPos);
                        // Rows after the removed one are rebound so their positions are correct;
                        // when the last row was removed, delPos equals the new count and nothing
                        // needs refreshing, e.g. deleting position 2 of 3 leaves a count of 2.
                        if (delPos != addressListActivity.addressAdapter.getItemCount()) {
                            addressListActivity.addressAdapter.notifyItemRangeChanged(delPos, addressListActivity.addressAdapter.getItemCount());
                        }
                    }
                    break;
                case 3:
                    // The address is now the default: the list is fetched again, the default first.
                    if (((BaseBean) msg.obj).getCode() == 0) {
                        final Map<String, Object> map = new HashMap<>();
                        map.put("accountId", MyApplication.getUserId_2());
                        // Passing this handler as the callback sends the reload reply back to case
                        // 1 of the same handler.
                        Http.post(addressListActivity, CallUrls.GETADDRESS, map, this, AddresBean.class, 1);
                    }
                    break;

            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        final Map<String, Object> map = new HashMap<>();
        map.put("accountId", MyApplication.getUserId_2());
        // Runs on the first show and again after each return from the add or edit screen,
        // replacing the list with the server's copy.
        Http.post(this, CallUrls.GETADDRESS, map, handler, AddresBean.class, 1);
    }
}
