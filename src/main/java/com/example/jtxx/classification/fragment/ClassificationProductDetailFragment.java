/*
 * Shows the second-level categories under one first-level category in a three-column grid.
 * newInstance puts a type name and an id into the arguments, onCreate reads them back, initValues
 * shows the name and binds the adapter to an empty list, and initData posts the id as
 * shopGoodsSortsId. myHandler then replaces the list with the reply and keeps the whole bean, and
 * tapping an item opens ProductListActivity with that bean, the tapped position and the type name
 * as title.
 */
package com.example.jtxx.classification.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.R;
import com.example.jtxx.classification.adapter.ProductTypeAdapter;
import com.example.jtxx.classification.bean.ProductOneTypeBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.product.activity.ProductListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 二级详情
 */

public class ClassificationProductDetailFragment extends BaseFragment {

    @ViewInject(R.id.rv_produckTypes)
    private RecyclerView mRvProduckTypes;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    private String type;
    private int id;
    private List<ProductOneTypeBean.ProductOneTypeItem> list;
    private ProductTypeAdapter adapter;
    private ProductOneTypeBean productOneTypeBean;




    /**
     * id must be non-null, because bundle.putInt unboxes it and a null value throws a
     * NullPointerException.
     */
    public static ClassificationProductDetailFragment newInstance(String type, Integer id) {
        ClassificationProductDetailFragment newFragment = new  ClassificationProductDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("id",id);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate; with no arguments, type stays null and id stays 0, and the
        // request then sends 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            id=bundle.getInt("id");
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classification_product_detail;
    }

    @Override
    protected void initValues() {
        tv_name.setText(type);
        list=new ArrayList<>();
        // The adapter gets the same list object that myHandler later clears and refills.
        adapter=new ProductTypeAdapter(getActivity(),type,list);
        mRvProduckTypes.setAdapter(adapter);
        // Three items per row.
        GridLayoutManager gridLayoutManage = new GridLayoutManager(getActivity(), 3);
        mRvProduckTypes.setLayoutManager(gridLayoutManage);
    }

    @Override
    protected void initListener() {
        //点击监听
        adapter.setOnItemClickListener(new ProductTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int positioin) {
                //进入列表
                Intent intent=new Intent(getContext(), ProductListActivity.class);
                Bundle bundle=new Bundle();
                // productOneTypeBean is set only by myHandler; before the reply the grid has no
                // items, since list starts empty.
                bundle.putSerializable("data",productOneTypeBean);
                // The position indexes the bean's result list, which the grid shows in the same
                // order because list is filled from it with addAll.
                bundle.putInt("position",positioin);
                bundle.putString("title",type);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void onClick(View view) {

    }

    //获取数据
    private void getData(){
        Map<String ,Object > map=new HashMap<>();
        // The id from the arguments, or 0 if none were given.
        map.put("shopGoodsSortsId",id);
        Http.post(getContext(), CallUrls.GETTWOSORTS,map,myHandler,ProductOneTypeBean.class);
    }
    MyHandler myHandler=new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    productOneTypeBean= (ProductOneTypeBean) msg.obj;
                    // Clear then addAll, so a repeated reply replaces the grid's items rather than
                    // duplicating them.
                    list.clear();
                    list.addAll(productOneTypeBean.getResult());
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
}
