/*
 * Shows first-level product categories in a vertical list with a detail fragment for the chosen
 * one beside it. initData posts an empty request for the first-level sorts, and myHandler replaces
 * the list with the reply and selects index 0. selectIndex marks one item selected, then either
 * shows a cached detail fragment or builds one through
 * ClassificationProductDetailFragment.newInstance with the item's name and sort id, adds it to the
 * content container and caches it in fragmentMap by position. Each transaction first hides every
 * cached fragment, so only the chosen one stays visible.
 */
package com.example.jtxx.classification.fragment;

import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.R;
import com.example.jtxx.classification.adapter.ClassificationProductAdapter;
import com.example.jtxx.classification.bean.ProductOneTypeBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.view.annotation.ViewInject;

/**
 * 分类-商品分类 一
 */

public class ClassificationProduckFragment extends BaseFragment {
    @ViewInject(R.id.rv_producks)
    private LRecyclerView mRvProducks;
    private List<ProductOneTypeBean.ProductOneTypeItem> list;
    private ClassificationProductAdapter classificationProductAdapter;
    private LRecyclerViewAdapter adapter;
    /**
     * Detail fragments keyed by list position, filled lazily the first time selectIndex handles
     * that position.
     */
    private Map<Integer, ClassificationProductDetailFragment> fragmentMap;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classification_produck;
    }

    @Override
    protected void initValues() {
        fragmentMap = new HashMap<>();
        list = new ArrayList<>();
        // A tap on a category goes straight to selectIndex with the tapped position.
        classificationProductAdapter = new ClassificationProductAdapter(getActivity(), list, new ClassificationProductAdapter.OnItenClickListener() {
            @Override
            public void onItemClick(int position) {
                //跳转
                selectIndex(position);
            }
        });
        adapter=new LRecyclerViewAdapter(classificationProductAdapter);
        mRvProducks.setAdapter(adapter);
        mRvProducks.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Neither paging nor pull refresh: the whole category list comes from one request.
        mRvProducks.setLoadMoreEnabled(false);
        mRvProducks.setPullRefreshEnabled(false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
       getData();
    }

    @Override
    public void onClick(View view) {

    }

    private void getData(){
        HashMap<String,Object> map=new HashMap<>();
        // No parameters are sent; myHandler expects what 0 with a ProductOneTypeBean in obj.
        Http.post(getContext(), CallUrls.GETONESORTS,map,myHandler,ProductOneTypeBean.class);
    }
    /**
     * Anonymous inner class, so it holds this fragment and can reach list and selectIndex
     * directly.
     */
    MyHandler myHandler=new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    ProductOneTypeBean productOneTypeBean= (ProductOneTypeBean) msg.obj;
                    //更新一级分类
                    list.clear();
                    // Clearing first keeps the list at exactly the reply's items instead of
                    // appending to earlier results.
                    list.addAll(productOneTypeBean.getResult());
                    // Notifies the wrapper around classificationProductAdapter, which is built on
                    // this same list.
                    adapter.notifyDataSetChanged();
                    //更新二级分类
                    selectIndex(0);
                    break;
            }
        }
    };

    /**
     * 选择
     * @param position
     */
    private void selectIndex(int position){
        // A position at or beyond the list size is ignored, so selectIndex(0) after an empty reply
        // does nothing.
        if (list.size()>position){
            // Every flag is cleared first so exactly one item ends up selected; with 3 items and
            // position 2, items 0 and 1 end unselected and item 2 selected.
            for(int i=0;i<list.size();i++){
                list.get(i).setSelected(false);
            }
            list.get(position).setSelected(true);
            classificationProductAdapter.notifyDataSetChanged();
            //fragment
            if (fragmentMap.get(position)!=null){
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                Set<Integer> set = fragmentMap.keySet();
                // The target is hidden too, which is harmless because show for it is added to the
                // same transaction afterwards.
                for(int integer : set){
                    fragmentTransaction.hide(fragmentMap.get(integer));
                }
                fragmentTransaction.show(fragmentMap.get(position));
                fragmentTransaction.commit();
            }else {
                try {
                    // This instance only supplies the class name; reflection then makes a second
                    // instance, object, on which the static newInstance(String, Integer) is
                    // invoked, and the fragment actually added is the one that method returns.
                    ClassificationProductDetailFragment testFragment=new ClassificationProductDetailFragment()            ;
                    //反射出来的对象
                    Class<?> t_fragemnt = Class.forName(testFragment.getClass().getName());
                    Object[] initArg = { list.get(position).getName(),list.get(position).getShopGoodsSortsId()};
                    Object object = t_fragemnt.newInstance();//获取無餐构造示例
                    //获取newInstance方法
                    Method m = t_fragemnt.getDeclaredMethod("newInstance",new Class<?>[]{String.class,Integer.class});
                    ClassificationProductDetailFragment detailFragemnt = (ClassificationProductDetailFragment) m.invoke(object,initArg);
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    Set<Integer> set = fragmentMap.keySet();
                    for(int integer : set){
                        fragmentTransaction.hide(fragmentMap.get(integer));
                    }
                    // Added into the detail container after all cached fragments have been hidden
                    // in the same transaction.
                    fragmentTransaction.add(R.id.rl_content_produce_detail, detailFragemnt);
                    fragmentTransaction.show(detailFragemnt);
                    fragmentTransaction.commit();
                    // Stored only after commit; if any reflective step throws, no entry is cached
                    // and the next selection of this position tries again.
                    fragmentMap.put(position,detailFragemnt);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

    }


}
