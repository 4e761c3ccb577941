/*
 * Shows product categories as a two-level expandable list fetched from the server, and relays a
 * chosen product back to its caller. getTypes posts with no parameters; myHandler stores the reply
 * in bean and builds the adapter from it, and the child-click listener reads that same bean to
 * pass the chosen second-level sort's id and name to SelectProductActivity. When that screen
 * returns its RESULTCODE, the returned intent is forwarded with this class's RESULTCODE and this
 * screen closes.
 */
package com.example.jtxx.circle.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.circle.adapter.ExSelectProductAdapter;
import com.example.jtxx.classification.bean.ProductOneTypeBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.view.TopView;

import org.xutils.view.annotation.ViewInject;

public class ExSelectProductTypeActivity extends BaseActivity {
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.expand_list)
    private ExpandableListView expand_list;
    /**
     * Null until the first reply; groups and children only exist after the adapter is built from
     * it.
     */
    private ProductOneTypeBean bean;
    private ExSelectProductAdapter adapter;
    /**
     * Result code the caller receives when a product was chosen here.
     */
    public static final int RESULTCODE=68;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ex_select_product_type;
    }

    @Override
    protected void initValues() {


    }

    @Override
    protected void ininListener() {
        topView.setListener(new TopView.OnClick() {
            @Override
            public void onBack() {
                ExSelectProductTypeActivity.this.finish();
            }

            @Override
            public void onSearch() {

            }

            @Override
            public void onInfo() {

            }
        });

        expand_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps one group open at a time: expanding group 2 collapses every other group
                // index.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {// 关闭其他分组
                        expand_list.collapseGroup(i);
                    }
                }
            }
        });

        expand_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(getContext(), SelectProductActivity.class);
                // Group and child positions index straight into bean because the adapter was built
                // from that same bean.
                intent.putExtra("id", bean.getResult().get(groupPosition).getGoodsTwoSorts().get(childPosition).getShopGoodsSortsId());
                intent.putExtra("title", bean.getResult().get(groupPosition).getGoodsTwoSorts().get(childPosition).getName());
                // Request code 1 is passed, but onActivityResult checks only the result code.
                startActivityForResult(intent,1);

                return false;
            }
        });

    }

    @Override
    protected void initData() {
        getTypes();
    }

    @Override
    public void click(View v) {

    }
    MyHandler myHandler=new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    bean=(ProductOneTypeBean)msg.obj;
                    adapter=new ExSelectProductAdapter(getContext(),bean);
                    expand_list.setAdapter(adapter);
                    break;
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SelectProductActivity returns its RESULTCODE when a product was chosen
        if (resultCode == SelectProductActivity.RESULTCODE) {
            // The product intent returned by SelectProductActivity is passed on unchanged.
            setResult(RESULTCODE,data);
            finish();
        }
    }
    private void getTypes(){
        // Sent with a null parameter map, since the category request takes no arguments.
        Http.post(getContext(), CallUrls.GETONETWOSORTS,null,myHandler,ProductOneTypeBean.class);
    }
}
