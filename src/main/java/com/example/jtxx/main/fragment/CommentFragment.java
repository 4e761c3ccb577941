/*
 * Pages through the signed-in user's messages, either comments or likes depending on the
 * fragmentCode argument, in an LRecyclerView with pull-to-refresh and load-more. The first load
 * and every refresh call requestData(1), and load-more calls requestData(2). That tag comes back
 * in the handler's msg.arg1 and decides whether the shared list is replaced or extended. pageNum
 * is shared state: refresh resets it, load-more raises it before the request, and the handler
 * lowers it again when a load-more fails. MHandler reaches the fragment through a weak reference
 * and drops replies once the fragment has been collected.
 */
package com.example.jtxx.main.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.example.jtxx.BaseFragment;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.adapter.CommentAdapter;
import com.example.jtxx.main.bean.MessageBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.RecyclerViewUtil;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class CommentFragment  extends BaseFragment {


    private int fragmentID  ;//1为评论fragment  2为点赞fragment
    @ViewInject(R.id.rl_talkList)
    private LRecyclerView lRecyclerView ;



    /**
     * Page to request next. It starts at 1 and is kept in step with the list by the listeners and
     * MHandler.
     */
    private int pageNum = 1 ;
    private Context context;
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        // The fragment must be created with an arguments Bundle holding fragmentCode, because
        // getArguments() returns null otherwise and this line throws.
        fragmentID =  getArguments().getInt("fragmentCode");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification;
    }

    private CommentAdapter commentAdapter  ;
    private LRecyclerViewAdapter lRecyclerViewAdapter ;


    @Override
    protected void initValues() {


            // list is created by its field initializer, so it is non-null here. The adapter keeps
            // that same object, which MHandler later clears and fills.
            commentAdapter = new CommentAdapter(getActivity(), list);
            lRecyclerViewAdapter =new LRecyclerViewAdapter(commentAdapter);
            lRecyclerView.setAdapter(lRecyclerViewAdapter);

        DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.split)
                .build();
        lRecyclerView.addItemDecoration(divider);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewUtil.setStyle(lRecyclerView);

    }

    @Override
    protected void initListener() {
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                requestData(1);
            }
        });


        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageNum is raised before the request, and MHandler undoes it if the page fails.
                // For example, 3 becomes 4, a failed reply puts it back to 3, and the next
                // load-more asks for page 4 again.
                pageNum++;
                requestData(2);
            }
        });
    }

    @Override
    protected void initData() {
        requestData(1);
    }

    /**
     * w is sent as the tag and comes back as msg.arg1: 1 replaces the list, 2 appends the next page.
     */
    private void requestData(int w) {
        // Without a user id nothing is sent, but refreshComplete is still called so the refresh or
        // load-more indicator stops.
        if (TextUtils.isEmpty(MyApplication.getUserId_2())){
            toast("您还没登录");
            lRecyclerView.refreshComplete(Http.PageSize);
        }else {
            Map<String, Object> map = new HashMap<>();
            map.put("accountId", MyApplication.getUserId_2());
            map.put("pageNum", pageNum);
            // Any fragmentID other than 1 or 2 sends no request.
            if(fragmentID == 1){
                Http.post(getActivity(), CallUrls.GETMESSAGESCOMMENTS, map, mHandlder, MessageBean.class, w);
            }
            if(fragmentID ==2){
                Http.post(getActivity(), CallUrls.GETMESSAGESLIKES, map, mHandlder,MessageBean.class,  w);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
    private Handler mHandlder = new MHandler(this);

    private List<MessageBean.ResultBean> list = new ArrayList<>() ;
    /**
     * Static so it holds no implicit reference to the fragment. The WeakReference lets a pending
     * reply arrive after the fragment is gone without keeping the fragment alive.
     */
    private static class MHandler extends Handler {
        private WeakReference<Fragment> weakReference;

        public MHandler(Fragment activity) {
            weakReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CommentFragment ativity = (CommentFragment) weakReference.get();
            if (ativity == null) {
                return;
            }

            // msg.arg1 is the tag passed to Http.post. msg.what 0 means obj holds a parsed
            // MessageBean, and a bean code of 0 is the only result accepted.
            switch (msg.arg1) {
                case 1:
                    if (msg.what == 0) {
                        MessageBean bean = (MessageBean) msg.obj;
                        if(bean.getCode() == 0 ){
                            // A refresh replaces the whole list. On failure the old rows stay and
                            // pageNum stays at 1.
                            ativity.list.clear();
                            ativity.list.addAll(bean.getResult());
                            ativity.commentAdapter.notifyDataSetChanged();
                        }
                    }
                    // Called whatever the outcome, so the refresh header stops even when the
                    // request failed.
                    ativity.lRecyclerView.refreshComplete(Http.PageSize);
                    break;
                case 2:
                    if (msg.what == 0) {
                        MessageBean bean = (MessageBean) msg.obj;
                        if (bean.getCode() == 0) {
                            ativity.list.addAll(bean.getResult());
                            ativity.commentAdapter.notifyDataSetChanged();
                        } else {
                            ativity.pageNum--;
                        }
                    } else {
                        ativity.pageNum--;
                    }
                    // A failed delivery and a non-zero code both roll pageNum back before the
                    // footer is stopped.
                    ativity.lRecyclerView.refreshComplete(Http.PageSize);
                    break;
            }
        }

    }

}
