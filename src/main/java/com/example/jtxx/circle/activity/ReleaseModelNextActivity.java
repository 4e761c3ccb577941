/*
 * Second step of publishing an outfit post. It shows the picture passed in, takes the post text,
 * lets the user pick up to three tags from a flow layout of tag chips (or add new ones), and lets
 * the user choose a circle. The chips come from a string array whose last entry acts as an "add"
 * button. list mirrors every chip in fl_cards order, and dataList holds the selected ones.
 * Publishing first uploads the picture with QiNiuUpImageUtil; only in its callback are the tags
 * checked and the post sent, and MyHandler handles the reply.
 */
package com.example.jtxx.circle.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MainActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.ListBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.GetColorUtil;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.ToastUtil;
import com.example.jtxx.view.FlowLayout;
import com.example.jtxx.view.TopView;
import com.example.mylibrary.load.CCwantImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 穿搭信息第二部
 */
public class ReleaseModelNextActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Picture path from the "locationUrl" extra; it is shown in image_content and is the file
     * uploaded on publish.
     */
    private String imageUrl;
    /**
     * Name returned by the upload callback, sent as the body's "image".
     */
    private String images;


    @ViewInject(R.id.topView)
    private TopView topView;

    /**
     * Receives the Http.post reply. MyHandler keeps the activity only through a weak reference.
     */
    private Handler handler = new MyHandler(this);
    @ViewInject(R.id.tv_selectCircle)
    private TextView tv_selectCircle;//选择圈子
    @ViewInject(R.id.edit_content)
    private EditText edit_content;
    @ViewInject(R.id.tv_circleName)
    private TextView tv_circleName;
    @ViewInject(R.id.iamge_content)
    private ImageView image_content;
    @ViewInject(R.id.fl_cards)
    private FlowLayout fl_cards;

    /**
     * Goods ids from the previous step, forwarded unchanged as the body's "goodsIds". It is null
     * if the extra is absent.
     */
    private List<String> goodsID;
    /**
     * Request code for SelectCircleActivity, matched again in onActivityResult.
     */
    private final int SELECT_CIRCLE = 4;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_model_next;
    }

    @Override
    protected void initValues() {
        imageUrl = getIntent().getStringExtra("locationUrl");
        goodsID = getIntent().getStringArrayListExtra("goodsID");
        CCwantImageLoader.getIntance(this).ImageLoader(imageUrl, image_content);
        // Each array string becomes one chip, and its ListBean index equals both its position in
        // fl_cards and the view's tag.
        String[] FlowLayout_value = getResources().getStringArray(R.array.FlowLayout_value);
        for (int i = 0; i < FlowLayout_value.length; i++) {
            list.add(new ListBean(FlowLayout_value[i], false, i));
        }

        // One params object, with 20px margins, is shared by all the starting chips.
        ViewGroup.MarginLayoutParams parmas = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parmas.setMargins(20, 20, 20, 20);
        for (int i = 0; i < list.size(); i++) {
            fl_cards.addView(initText(list.get(i).getContent(), parmas, i));
        }

        // Every chip but the last toggles selection, and the last opens the add dialog through
        // onClick(this). With five strings, chips 0 to 3 toggle and chip 4 adds.
        for (int i = 0; i < list.size() - 1; i++) {
            fl_cards.getChildAt(i).setOnClickListener(onClickListener);
        }
        fl_cards.getChildAt(list.size() - 1).setOnClickListener(this);


    }

    /**
     * 添加标签
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Only the trailing add chip uses this listener, so every call means "add a tag".
        initAlertDialog();
    }

    /**
     * Builds a dialog with a single EditText. A non-blank entry becomes a new chip through
     * initTextView.
     */
    private void initAlertDialog() {
        final EditText editText = new EditText(this);
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
        editText.setPadding(30, 0, 30, 0);
        editText.setTextSize(15);
        editText.setBackgroundColor(GetColorUtil.getColor(this, R.color.white));
        editText.setHint("输入要添加的标签名字");
        inputDialog.setTitle("添加标签").setView(editText);
        inputDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Input is trimmed, so whitespace-only entries count as empty and only
                        // show a toast.
                        String edit_value = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(edit_value)) {
                            toast("还没输入标签");
                        } else {
                            initTextView(edit_value);
                        }

                    }
                });
        inputDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        inputDialog.show();
    }

    @Override
    protected void ininListener() {
        // This local label list shadows the field list. It is cleared and refilled from dataList
        // on each upload callback, so repeated publish taps don't pile up labels.
        List<String> list = new ArrayList<>();
        topView.setListener(new TopView.OnClick() {
            @Override
            public void onSearch() {

            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onInfo() {
                // Kept in a field so the asynchronous upload callback can read it.
                edit_value = edit_content.getText().toString().trim();
                if (!TextUtils.isEmpty(edit_value)) {
                    // The picture is uploaded before the tag check, so a post with no tags is
                    // rejected only after the upload completes.
                    QiNiuUpImageUtil.uploadImage(ReleaseModelNextActivity.this, imageUrl, new QiNiuUpImageUtil.OnFileCompleted() {
                        @Override
                        public void onComplete(String imageName) {
                            images = imageName;
                            list.clear();
                            for (ListBean listBean : dataList) {
                                list.add(listBean.getContent());
                            }
                            // At least one selected tag is required; dataList caps it at three.
                            if (list.size() == 0) {
                                toast("还没选择标签呢");
                            } else {
                                Map<String, Object> body = new HashMap<>();
                                body.put("content", edit_value);
                                body.put("goodsIds", goodsID);
                                body.put("image", images);

                                // Top-level params carry the account, the circle and the label
                                // strings. circleId stays null when no circle was chosen.
                                Map<String, Object> params = new HashMap<>();
                                params.put("accountId", MyApplication.getUserId_2());
                                params.put("circleId", circleId);
                                params.put("body", body);
                                params.put("labelList", list);


                                // The reply is parsed as BaseBean and delivered to handler.
                                Http.post(ReleaseModelNextActivity.this,
                                        CallUrls.SENDCOLLOCATION, params, handler, BaseBean.class);
                            }


                        }

                        @Override
                        public void onError() {
                            toast("发布失败");
                        }
                    });
                } else {
                    toast("还没写发布内容呢");
                }

            }
        });
        tv_selectCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result comes back in onActivityResult under SELECT_CIRCLE.
                Intent intent = new Intent(getContext(), SelectCircleActivity.class);
                startActivityForResult(intent, SELECT_CIRCLE);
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
     * Null until a circle is picked, and reset to null if the pick returns no id.
     */
    private Long circleId = null;
    private String edit_value;
    /**
     * Selected chips as ListBean(content, pst), where pst is the chip index. It never holds more
     * than three, because onClickListener refuses a fourth.
     */
    private List<ListBean> dataList = new ArrayList<>();
    /**
     * Toggles a chip. The view's Integer tag indexes list, whose isclick flag decides whether to
     * deselect or select and which colours to apply.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TextView textView = (TextView) view;
            if (list.get(((Integer) view.getTag()).intValue()).isclick()) {
                textView.setTextColor(getResources().getColor(R.color.text));
                textView.setBackgroundResource(R.drawable.bg_main_search_go_in_shop_tv);
                list.get(((Integer) view.getTag()).intValue()).setIsclick(false);
                // Deselecting drops the dataList entry whose pst matches the chip's tag.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getPst() == ((Integer) view.getTag()).intValue()) {
                        dataList.remove(i);
                    }
                }
            } else {
                // Selecting is refused once three chips are chosen, and the chip keeps its
                // unselected style.
                if (dataList.size() >= 3) {
                    toast("最多只能选择三个呦");
                } else {
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.shape_black_2px);
                    list.get(((Integer) view.getTag()).intValue()).setIsclick(true);
                    dataList.add(new ListBean(list.get(((Integer) view.getTag()).intValue()).getContent(), ((Integer) view.getTag()).intValue()));
                }
            }
        }
    };
    /**
     * Every chip's ListBean in fl_cards order, including the trailing add chip.
     */
    private List<ListBean> list = new ArrayList<>();

    /**
     * Creates one chip in the unselected style. Tag i links the view back to its entry in list.
     */
    private TextView initText(String text, ViewGroup.LayoutParams parmas, int i) {
        TextView textView = new TextView(this);
        textView.setPadding(20, 10, 20, 10);
        textView.setText(text);
        textView.setTag(Integer.valueOf(i));
        textView.setLayoutParams(parmas);
        textView.setBackgroundResource(R.drawable.bg_main_search_go_in_shop_tv);
        textView.setTextColor(getResources().getColor(R.color.text));
        textView.setTextSize(15);
        return textView;
    }

    /**
     * Inserts a custom tag just before the add chip. With chips 0 to 4 (4 being add), the new chip
     * gets tag 4 and view index 4, and the add chip moves to 5.
     */
    private void initTextView(String text) {
        LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.MarginLayoutParams parmas = new ViewGroup.MarginLayoutParams(linear);
        parmas.setMargins(20, 20, 20, 20);
        TextView textView = initText(text, parmas, list.size() - 1);
        fl_cards.addView(textView, list.size() - 1);
        // Both size()-1 arguments are evaluated before the insert, so the new bean's position and
        // pst both equal the add chip's old index.
        list.add(list.size() - 1, new ListBean(text, false, list.size() - 1));
        // Binds the toggle listener again on all but the last child, which reaches the new chip.
        // The add chip keeps its own listener, and its stale tag is never read.
        for (int i = 0; i < list.size() - 1; i++) {
            fl_cards.getChildAt(i).setOnClickListener(onClickListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_CIRCLE && data != null) {
            // -1 is the fallback when no "id" extra came back, and it maps to circleId null.
            long id = data.getLongExtra("id", -1);
            if (id == -1) {
                circleId = null;
            } else {
                circleId = new Long(id);
            }
            String name = data.getStringExtra("name");
            // The chosen circle name is shown wrapped in '#'.
            tv_circleName.setText("#" + name + "#");
        }
    }

    /**
     * Static so it holds no implicit reference to the activity. Replies arriving after the
     * activity is collected are ignored.
     */
    private static class MyHandler extends Handler {

        private WeakReference<Activity> weakReferences;


        public MyHandler(Activity activity) {
            weakReferences = new WeakReference<Activity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference may already be cleared, and then the message is dropped.
            ReleaseModelNextActivity activity = (ReleaseModelNextActivity) weakReferences.get();
            super.handleMessage(msg);
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                //发布搭配成功
                case 0:
                    BaseBean bean = (BaseBean) msg.obj;
                    // Code 0 means success. Any other code shows the server's message and stays on
                    // this screen.
                    if (bean.getCode() == 0) {
                        ToastUtil.toast(activity, "发布成功");
                        Intent intent = new Intent(activity, MainActivity.class);
                        // CLEAR_TOP returns to an existing MainActivity and clears the activities
                        // above it, including this one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    } else {
                        ToastUtil.toast(activity, bean.getMsg());
                    }
                    break;
            }

        }
    }
}
