/*
 * Shows one question, received as a Serializable under "data", in a header above a paged answer
 * list, and lets the user like or share it. initValues reads the question and builds the adapters
 * and header. ininListener hooks up the top bar and paging, and initData loads the first answer
 * page. getAnswerList and likeOrUnlikeQuestion share myHandler, which tells their replies apart by
 * msg.arg1. setHeadView rebuilds the header entirely from questionBean, so it is rerun whenever
 * that bean changes.
 */
package com.example.jtxx.circle.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.adapter.AnswerAdapter;
import com.example.jtxx.circle.bean.AnswerBean;
import com.example.jtxx.circle.bean.QuestionBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.RecyclerViewUtil;
import com.example.jtxx.view.TopView;
import com.example.jtxx.view.share.ShareDialog;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class QuestionDetailsActivity extends BaseActivity {
    /**
     * Question from the intent; the header, the share dialog and both requests read it, and a
     * successful like changes it in place.
     */
    private QuestionBean.ResultBean questionBean;
    /**
     * Inflated once in initValues and added as a header; setHeadView looks up its child views
     * again on each call.
     */
    private View headView;
    @ViewInject(R.id.rv_list)
    private LRecyclerView rv_list;
    private int page = 1;
    private List<AnswerBean.AnswerListBean> list;
    private AnswerAdapter answerAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    @ViewInject(R.id.topView)
    private TopView topView;

    MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 selects the reply: 1 for the like request's BaseBean, 2 for the answer page's
            // AnswerBean, the same tags passed as the last argument of Http.post.
            switch (msg.arg1) {
                case 1:
                    switch (msg.what) {
                        case 0:
                            BaseBean baseBean = (BaseBean) msg.obj;
                            // Code 0 adds 1 to isLike on the held bean and redraws the header, so
                            // a bean with isLike 0 becomes 1 and the icon shows selected; code 2
                            // shows the already-liked toast; other codes do nothing.
                            if (baseBean.getCode() == 0) {
                                questionBean.setIsLike(questionBean.getIsLike() + 1);
                                setHeadView();
                            } else if (baseBean.getCode() == 2) {
                                toast("问题已经赞过了");
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                    switch (msg.what) {
                        case 0:
                            AnswerBean answerBean = (AnswerBean) msg.obj;
                            // Page 1 replaces the answers and later pages append to them.
                            if (page == 1)
                                list.clear();
                            list.addAll(answerBean.getResult().getAnswerList());
                            answerAdapter.notifyDataSetChanged();
                            // Passes the running total rather than a page size, e.g. 25 after
                            // three pages of 10, 10 and 5.
                            rv_list.refreshComplete(list.size());
                            break;
                        default:
                            // A failed load-more steps back one page so the next load-more
                            // requests it again; page 1 stays at 1.
                            if (page > 1)
                                page--;
                            rv_list.refreshComplete(list.size());
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //公开链接
    private String webShareQuestion = "http://app.shop.example/html/dist/#/wenda/";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_details;
    }

    @Override
    protected void initValues() {
        // Reads the bean QuestionActivity stored under "data"; this must come before setHeadView
        // and before any request, since they all dereference questionBean.
        questionBean = (QuestionBean.ResultBean) getIntent().getExtras().getSerializable("data");

        list = new ArrayList<>();
        answerAdapter = new AnswerAdapter(getContext(), list);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(answerAdapter);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list.setAdapter(lRecyclerViewAdapter);
        RecyclerViewUtil.setStyle(rv_list);
        rv_list.setLoadMoreEnabled(true);
        rv_list.setPullRefreshEnabled(true);

        // Inflated with no parent, then filled by setHeadView before addHeaderView places it above
        // the answers.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.view_question_details_head, null);
        setHeadView();
        lRecyclerViewAdapter.addHeaderView(headView);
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
                //分享
                ShareDialog dialog = new ShareDialog(QuestionDetailsActivity.this, 1, questionBean.getNickName(),
                        questionBean.getContent(),
                        QiNiuUpImageUtil.getUrl(questionBean.getAvatar()),
                        webShareQuestion + String.valueOf(questionBean.getId()));
                dialog.show();
            }
        });

        rv_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same paging as the question list: refresh resets to 1, load-more raises the page
                // before the request, and myHandler lowers it on failure.
                page = 1;
                getAnswerList();
            }
        });
        rv_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                getAnswerList();
            }
        });
    }

    @Override
    protected void initData() {
        getAnswerList();
    }

    @Override
    public void click(View v) {
    }

    /**
     * 问题--回答列表
     */
    private void getAnswerList() {
        // Sends pageNum and the question id; the reply is parsed as AnswerBean and tagged 2 for
        // myHandler.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", page);
        map.put("id", questionBean.getId());

        Http.post(getContext(), CallUrls.GETANSWERLIST, map, myHandler, AnswerBean.class, 2);
    }


    /**
     * 是否喜欢某个问题
     */
    private void likeOrUnlikeQuestion() {
        // type is fixed at 2 and accountId comes from MyApplication.getUserId_2(); the BaseBean
        // reply is tagged 1, so the handler reads only its code.
        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);
        map.put("accountId", MyApplication.getUserId_2());
        map.put("questionId", questionBean.getId());

        Http.post(getContext(), CallUrls.RESPONSEQUESTION, map, myHandler, BaseBean.class, 1);
    }

    /**
     * Rebinds every header view from questionBean and is called at creation and after a successful
     * like. Each field sits in its own try block, so one failing getter or image load leaves the
     * other fields filled.
     */
    private void setHeadView() {
        TextView tv_title = (TextView) headView.findViewById(R.id.tv_title);
        ImageView img_headPic = (ImageView) headView.findViewById(R.id.img_headPic);
        ImageView img_img = (ImageView) headView.findViewById(R.id.img_img);
        ImageView img_like = (ImageView) headView.findViewById(R.id.img_like);
        TextView tv_time = (TextView) headView.findViewById(R.id.tv_time);
        TextView tv_integral = (TextView) headView.findViewById(R.id.tv_integral);
        TextView tv_like = (TextView) headView.findViewById(R.id.tv_like);
        TextView tv_communtiyCount = (TextView) headView.findViewById(R.id.tv_communtiyCount);
        TextView tv_answerCount = (TextView) headView.findViewById(R.id.tv_answerCount);
        LinearLayout ll_like = (LinearLayout) headView.findViewById(R.id.ll_like);

        // Setting the listener again on each call replaces the previous one, so each tap sends a
        // single like request.
        ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeOrUnlikeQuestion();
            }
        });

        try {
            tv_title.setText(questionBean.getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Glide.with(getContext()).load(QiNiuUpImageUtil.getUrl(questionBean.getAvatar())).
                    transform(new GlideCircleTransform(getContext())).into(img_headPic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The image row shows only when EmptyUtil reports getImage() as non-empty; an
            // exception hides it too.
            if (!EmptyUtil.isEmpty(questionBean.getImage())) {
                img_img.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(QiNiuUpImageUtil.getUrl(questionBean.getImage())).into(img_img);
            } else {
                img_img.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            img_img.setVisibility(View.GONE);
        }
        try {
            tv_time.setText(questionBean.getCreateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // An integral of 0 leaves the reward label blank; 50, for example, shows "悬赏50铜分".
            if (questionBean.getIntegral() == 0) {
                tv_integral.setText("");
            } else {
                tv_integral.setText("悬赏" + questionBean.getIntegral() + "铜分");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The "" + prefix makes the argument a String, so the text overload of setText is
            // used, not the resource-id one.
            tv_like.setText("" + questionBean.getLikeNum());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // This count and the "共N条回答" label both come from getAnswerNum, e.g. 7 gives "7" and
            // "共7条回答".
            tv_communtiyCount.setText("" + questionBean.getAnswerNum());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_answerCount.setText("共" + questionBean.getAnswerNum() + "条回答");
        } catch (Exception e) {
            tv_answerCount.setText("");
        }
        try {
            // Only isLike equal to 1 selects the icon; any other value, or an exception, leaves it
            // unselected.
            if (questionBean.getIsLike() == 1) {
                img_like.setSelected(true);
            } else {
                img_like.setSelected(false);
            }
        } catch (Exception e) {
            img_like.setSelected(false);
        }

    }
}
