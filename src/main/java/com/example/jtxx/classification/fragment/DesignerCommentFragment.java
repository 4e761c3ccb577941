/*
 * Shows comments on a designer in a vertical list and lets the user post a new one. designerId
 * comes from the arguments in onAttach, and initData requests page 1 of comments with a trailing 1
 * passed to Http.post. The send button posts the trimmed text, user id and designerId with a
 * trailing 2. Both replies go to the same MHandler, which switches on msg.arg1 and handles only
 * case 1, appending comments to the list shared with IntroductionAdapter.
 */
package com.example.jtxx.classification.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jtxx.BaseBean;
import com.example.jtxx.BaseFragment;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.main.bean.DesignerCommentBean;
import com.example.jtxx.my.adapter.IntroductionAdapter;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.RecyclerViewUtil;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class DesignerCommentFragment extends BaseFragment {


    /**
     * Page number sent with the comment request; nothing shown changes it from 1.
     */
    private int pageNum = 1;
    @ViewInject(R.id.recycler)
    private LRecyclerView lRecyclerView;

    private IntroductionAdapter introductionAdapter;

    /**
     * Shared by reference with IntroductionAdapter; the handler appends to it and then notifies
     * the adapter.
     */
    private List<DesignerCommentBean.ResultBean> list = new ArrayList<>();
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    @ViewInject(R.id.send)
    private TextView send;

    @ViewInject(R.id.editText)
    private EditText editText;

    /**
     * Receives both the comment list reply and the post reply; it keeps the fragment only through
     * a weak reference.
     */
    private Handler mHandlder = new MHandler(this);

    /**
     * Boxed from Bundle.getLong, which gives 0 when the key is absent, and sent under two
     * different keys: designerId for reading and shopBrandDesignerId for posting.
     */
    private Long designerId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        designerId = getArguments().getLong("designerId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_introducation;
    }

    @Override
    protected void initValues() {
        introductionAdapter = new IntroductionAdapter(getActivity(), list);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(introductionAdapter);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setPullRefreshEnabled(false);
        RecyclerViewUtil.setStyle(lRecyclerView);
    }

    @Override
    protected void initListener() {
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, e.g. "  " becomes "" and
                // only the toast is shown.
                String edit_content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(edit_content)) {
                    toast("请填写评论内容");
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("accountId", MyApplication.getUserId_2());
                    map.put("content", edit_content);
                    map.put("shopBrandDesignerId", designerId);
                    // The post reply is parsed as BaseBean; the handler has no case for it, so the
                    // list is not reloaded after sending.
                    Http.post(getActivity(), CallUrls.INSERTCOMMENTS, map, mHandlder, BaseBean.class, 2);

                }

            }
        });
        introductionAdapter.setOnItemClickListener(new IntroductionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("designerId", designerId);
        map.put("pageNum", pageNum);
        // Reply parsed as DesignerCommentBean and handled under case 1 of the handler.
        Http.post(getActivity(), CallUrls.GETCOMMENTS, map, mHandlder, DesignerCommentBean.class, 1);
    }


    @Override
    public void onClick(View v) {

    }

    private static class MHandler extends Handler {
        private WeakReference<Fragment> weakReference;

        public MHandler(Fragment activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A collected fragment leaves the reference empty, and the reply is then dropped.
            DesignerCommentFragment ativity = (DesignerCommentFragment) weakReference.get();
            if (ativity == null) {
                return;
            }
            // Any arg1 other than 1 falls through the switch unhandled.
            switch (msg.arg1) {
                case 1:
                    if (msg.what == 0) {
                        DesignerCommentBean bean = (DesignerCommentBean) msg.obj;
                        // Code 0 counts as success; other codes leave the list unchanged.
                        if (bean.getCode() == 0) {
                            ativity.list.addAll(bean.getResult());
                            ativity.introductionAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }
}
