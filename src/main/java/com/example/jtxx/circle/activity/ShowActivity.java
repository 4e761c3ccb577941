/*
 * Builds and publishes a post. The post has text, images picked from the album or camera, up to
 * three selected tag chips, an optional circle and chosen product IDs. Sub-activities report back
 * through onActivityResult, which updates mData (image paths or URLs), imageCount (remaining image
 * slots), idList and circleId. On submit, each local image is uploaded and each URL already
 * starting with "http" is reused. Every finished image calls sendShow, which only posts once the
 * collected URLs match mData in size. The server reply reaches MyHandler, which shows the result
 * and closes the loading dialog.
 */
package com.example.jtxx.circle.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.ListBean;
import com.example.jtxx.circle.bean.SelectProductImgBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.net.Http;
import com.example.jtxx.util.GetColorUtil;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.util.ToastUtil;
import com.example.jtxx.view.CustomDialog;
import com.example.jtxx.view.FlowLayout;
import com.example.mylibrary.activity.CCwantPhotoBrowserActivity;
import com.example.mylibrary.activity.CCwantSelectAlbumActivity;
import com.example.mylibrary.adapter.CCwantPublishAdapter;
import com.example.mylibrary.adapter.IImageCount;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 发帖子
 */

public class ShowActivity extends BaseActivity implements View.OnClickListener, IImageCount {

    private static final int TAKE_PHOTO_REQUEST_CODE = 1;//申请权限
    @ViewInject(R.id.left)
    private ImageView left;
    @ViewInject(R.id.add_commodity)
    private TextView add_commodity;
    @ViewInject(R.id.right)
    private AppCompatCheckBox checkBox_right;
    @ViewInject(R.id.grv_content)
    private GridView mGrvContent;
    @ViewInject(R.id.grv_content2)
    private GridView mGrvContent2;
    @ViewInject(R.id.fl_cards)
    private FlowLayout fl_cards;
    @ViewInject(R.id.edit_content)
    private AppCompatEditText edit_content;
    @ViewInject(R.id.tv_selectCircle)
    private TextView tv_selectCircle;
    @ViewInject(R.id.tv_circleName)
    private TextView tv_circleName;
    LoginBean bean;
    private CCwantPublishAdapter mAdapter;
    private final int OPEN_CAMERA = 3;//打开相机
    private final int OPEN_SELECT_ALBUM = 1;//打开相册
    private final int OPEN_PHOTO_BROWSER = 2;//浏览图片
    private final int SELECT_CIRCLE = 4;//选择圈子

    /**
     * Backing list shared with mAdapter and the photo browser. It holds local file paths and
     * remote URLs in display order, so it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * Remaining free image slots out of nine. Adding from the album or camera lowers it, and
     * setImageCount raises it. The album picker is given this value, and it is reset from the
     * browser result.
     */
    private int imageCount = 9;//能添加的图片数量
    private List<ListBean> list;
    /**
     * Fixed total of nine, used as the base when the browser returns its surviving list. For
     * example, four images left gives imageCount = 9 - 4 = 5.
     */
    private int imageCounts = 9;//能添加的图片数量
    /**
     * Stays null until a circle is picked, and is set back to null when the picker returns id -1.
     * It is sent as-is in the post map.
     */
    private Long circleId = null;//选择的圈子
    private TextView textView;
    private CustomDialog loadingDialog;// 动画
    /**
     * Handed to Http.post so the server response comes back here as message what 0.
     */
    private Handler handler = new MyHandler(this);
    /**
     * Holds the activity only through a WeakReference. A pending message therefore does not keep a
     * finished activity reachable through the handler itself.
     */
    private class MyHandler extends Handler {
        private WeakReference<Activity> weakReferences;

        public MyHandler(Activity reference) {
            weakReferences = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            ShowActivity showActivity = (ShowActivity) weakReferences.get();
            super.handleMessage(msg);
            switch (msg.what) {
                //发布帖子结果
                case 0:
                    BaseBean bean = (BaseBean) msg.obj;
                    // A code of 0 counts as success, and any other code as failure. Both branches
                    // wait 3000 ms on a new thread before toasting and dismissing loadingDialog,
                    // so the dialog stays visible at least that long.
                    if (bean.getCode() == 0 ){
                        new Thread(){
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    Thread.sleep(3000 );
                                    ToastUtil.toast(getContext(), "发布成功");
                                    loadingDialog.dismiss();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }else {
                        new Thread(){
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    Thread.sleep(3000 );
                                    ToastUtil.toast(getContext(), "发布失败");
                                    loadingDialog.dismiss();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();

                    }
                    break;
            }
        }
    }




    /**
     * Tags the user has selected, each stored with its chip position (pst). The click listener
     * caps it at three entries, and sendShow turns their contents into labelList.
     */
    private List<ListBean> dataList = new ArrayList<>();

    /**
     * Only the last chip in fl_cards uses the activity as its listener, so any click reaching here
     * is that "add tag" chip and opens the dialog.
     */
    @Override
    public void onClick(View v) {
        initAlertDialog();
    }

    /**
     * Callback given to CCwantPublishAdapter as its IImageCount. Each call frees one image slot.
     */
    @Override
    public void setImageCount() {
        imageCount++;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_show;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initValues() {
        // Each string in the resource array becomes a ListBean whose position equals its index.
        // The last entry acts as the add-tag chip, not a selectable tag.
        String[] FlowLayout_value = getResources().getStringArray(R.array.FlowLayout_value);
        list = new ArrayList<>();
        for (int i = 0; i < FlowLayout_value.length; i++) {
            list.add(new ListBean(FlowLayout_value[i], false, i));
        }
        mAdapter = new CCwantPublishAdapter(this, mData, imageCount, this);
        mGrvContent.setAdapter(mAdapter);
        mGrvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The trailing cell opens the picker, unless nine images are already in the list.
                // Any other cell opens the browser with the whole list and the tapped position,
                // and the browser returns the edited list.
                if (position == mAdapter.getMaxPosition() - 1 && mAdapter
                        .getListSize() != 9) {//判断点击的是否是最后一项以及所有图片是否已经超过最大数量
                    takePhoto(ShowActivity.this);
                } else {
                    Intent intent = new Intent(ShowActivity.this, CCwantPhotoBrowserActivity
                            .class);
                    intent.putExtra("CCwantPhotoList", (Serializable) mData);
                    intent.putExtra("CCwantPhotoPosition", position);
                    startActivityForResult(intent, OPEN_PHOTO_BROWSER);
                }
            }
        });
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 20, 20, 20);
        // Chips are added in list order, so child index, view tag and list index all agree, which
        // the toggle listener relies on.
        for (int i = 0; i < list.size(); i++) {
            fl_cards.addView(initText(list.get(i).getContent(), layoutParams, i));
        }
        // Every chip except the last gets the toggle listener. For example, with five entries,
        // children 0–3 toggle and child 4 opens the add-tag dialog.
        for (int i = 0; i < list.size()-1; i++){

            fl_cards.getChildAt(i).setOnClickListener(onClickListener);

        }
        fl_cards.getChildAt(list.size()-1).setOnClickListener(this);


        // The second grid is hidden from the start and is not touched again here.
        mGrvContent2.setVisibility(View.GONE);
        loadingDialog = new CustomDialog(getContext(),R.style.CustomDialog);

    }

    @Override
    protected void ininListener() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        checkBox_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty text is rejected first, then an empty image list. A post needs both text
                // and at least one image.
                final String content = edit_content.getText().toString().trim();
                final List<String> imageList = new ArrayList<>();

                if (TextUtils.isEmpty(content) ){
                    toast("还没写帖子内容呢");
                }else {
                    if (mData.size() != 0){
                        for (int i = 0; i < mData.size(); i++){
                            // Entries that already start with "http" are treated as uploaded and
                            // reused. Everything else goes through QiNiuUpImageUtil. Each path
                            // calls sendShow, which waits until imageList holds as many entries as
                            // mData.
                            if (mData.get(i).indexOf("http") == 0){
                                imageList.add(mData.get(i));
                                sendShow(imageList,content);
                            }else {
                                // Uploads finish asynchronously and in any order, so the order of
                                // imageList follows completion order, not mData order. An upload
                                // error only shows a toast, so imageList never reaches full size
                                // and nothing is posted.
                                QiNiuUpImageUtil.uploadImage(getContext(), mData.get(i), new QiNiuUpImageUtil.OnFileCompleted() {
                                    @Override
                                    public void onComplete(String url_value) {
                                        Log.d("ShowActivity", "onComplete: -->" + url_value);
                                        imageList.add(url_value);
                                        sendShow(imageList, content);
                                    }
                                    @Override
                                    public void onError() {
                                        toast("上传图片失败");
                                    }
                                });
                            }
                        }
                    }else {
                        toast("请添加几张图片");
                    }
                }
            }
        });

        //选择圈子
        tv_selectCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SelectCircleActivity.class);
                startActivityForResult(intent, SELECT_CIRCLE);
            }
        });

        //添加商品
        add_commodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Product picking is gated on free image slots. Its result is read in
                // onActivityResult through ExSelectProductTypeActivity.RESULTCODE, whatever the
                // request code.
                if (imageCount > 0) {
                    Intent intent = new Intent(getContext(), ExSelectProductTypeActivity.class);
                    startActivityForResult(intent, 0);
                }else {
                    toast("最多选取9张图片");
                }
            }
        });
    }


    @Override
    public void click(View v) {

    }

    /**
     * Camera and storage are checked in order. If camera is missing, both are requested; if only
     * storage is missing, storage alone is requested. With both granted, the album picker opens,
     * given the number of free slots, or a toast shows when none are left.
     */
    public void takePhoto(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest
                    .permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, TAKE_PHOTO_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission
                .READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new
                    String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, TAKE_PHOTO_REQUEST_CODE);
        }else if (imageCount != 0){
            Intent intent = new Intent(ShowActivity.this, CCwantSelectAlbumActivity.class);
            intent.putExtra("ImageCount", imageCount);
            startActivityForResult(intent, OPEN_SELECT_ALBUM);
        }else {
            toast("已经选择够多了，删掉几张在来吧");
        }
    }

    //权限
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // TAKE_PHOTO_REQUEST_CODE shares the number 1 with OPEN_SELECT_ALBUM, but permission
            // results and activity results arrive through separate callbacks.
            case TAKE_PHOTO_REQUEST_CODE:
                // The first and last results are checked. When both permissions were asked for,
                // they are the camera and storage results; the last one is always storage.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                    // Repeats the slot check from takePhoto, because permission may be granted
                    // after the flow was interrupted.
                    if (imageCount != 0){
                        Intent intent = new Intent(ShowActivity.this, CCwantSelectAlbumActivity
                                .class);
                        intent.putExtra("ImageCount", imageCount);
                        startActivityForResult(intent, OPEN_SELECT_ALBUM);
                    }else {
                        toast("已经选择够多了，删掉几张在来吧");
                    }
                } else {
                    toast("此功能需要授予访问读取相册的权限");
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before and apart from the request code. Any result carrying this code adds one
        // product ID, and repeated picks of the same product add it again.
        if (resultCode == ExSelectProductTypeActivity.RESULTCODE) {
            SelectProductImgBean.SelectProductImgItem object = (SelectProductImgBean.SelectProductImgItem) data.getExtras().getSerializable("product");
            idList.add(object.getShopGoodsId());
        }
        if (requestCode == OPEN_SELECT_ALBUM && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The album picker reports its source in "result_code". "album" returns a list of
            // paths, while "camera" returns a single path in "result_value". Anything else is
            // ignored.
            if (bundle.getString("result_code").equals("album")) {
                ArrayList<String> list = bundle.getStringArrayList("result");
                // Slots shrink by the number returned. For example, seven free slots and three
                // picked leaves four. New paths are appended after the existing ones.
                imageCount = imageCount - list.size();
                List<String> tempList = new ArrayList<>();
                tempList.addAll(mData);
                tempList.addAll(list);
                mData.clear();
                mData.addAll(tempList);
                mAdapter.notifyDataSetChanged();
            } else if (bundle.getString("result_code").equals("camera")) {
                imageCount--;
                mData.add(bundle.getString("result_value"));
                mAdapter.notifyDataSetChanged();
            }
        }
        if (requestCode == OPEN_PHOTO_BROWSER && resultCode == Activity.RESULT_OK) {
            List<String> list = data.getExtras().getStringArrayList("result");
            // The browser returns the full remaining list, so slots are recomputed from the fixed
            // total, not adjusted step by step, and mData is replaced entirely.
            imageCount = imageCounts - list.size();
            Log.e("ShowActivity_imageCount",imageCount+"："+list.size());
            if (imageCount < 9) {
                mAdapter.setPst(1);
            }
            mData.clear();
            mData.addAll(list);
            mAdapter.notifyDataSetChanged();
        }

        // Checked only on request code and non-null data, not on resultCode. A missing "name"
        // extra is still shown between the # marks.
        if (requestCode == SELECT_CIRCLE && data != null) {//圈子
            long id = data.getLongExtra("id",-1);
            circleId = id == -1 ? null : new Long(id);
            String circleName = data.getStringExtra("name");
            tv_circleName.setText("#"+circleName+"#");
        }

    }

    /**
     * 创建dialog 弹出的对话框
     */
    private void initAlertDialog() {
        // A plain EditText is built in code and used as the dialog body. A non-empty, trimmed
        // value is passed to initTextView to become a new chip.
        final EditText edittext = new EditText(this);//创建dialog弹出的edittext
        AlertDialog.Builder adbuilder = new AlertDialog.Builder(this);//创建dialog
        edittext.setPadding(30, 0, 30, 0);//设置padding值
        edittext.setTextSize(15);//设置字体大小
        edittext.setBackgroundColor(GetColorUtil.getColor(this, R.color.white));//设置背景色
        edittext.setHint("输入要添加的标签名字");
        adbuilder.setTitle("添加标签");//设置标题
        adbuilder.setView(edittext);//dialog设置view为edittext
        //确定按钮设置
        adbuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String edit_value = edittext.getText().toString().trim();//获取edittext的值
                // An empty or whitespace-only entry shows a toast and adds no chip.
                if (TextUtils.isEmpty(edit_value)) {
                    toast("还没输入标签");
                } else {
                    initTextView(edit_value);
                }
            }
        });
        //取消事件
        adbuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        adbuilder.show();//显示
    }

    /**
     * 初始化TextView
     *
     * @param value        TextView的文字内容
     * @param params       TextView的布局样式
     * @param id           TextView的tag，即标签在列表中的位置
     * @return 返回一个TextView
     */
    private TextView initText(String value, ViewGroup.LayoutParams params, int id) {
        TextView tv = new TextView(this);
        tv.setPadding(20, 10, 20, 10);//设置textview的parding值
        tv.setText(value);
        tv.setTag(id);
        tv.setLayoutParams(params);//设置textview的布局样式
        tv.setBackgroundResource(R.drawable.bg_main_search_go_in_shop_tv);//设置textview的背景
        tv.setTextColor(getResources().getColor(R.color.text));
        tv.setTextSize(15);//设置字体大小
        return tv;
    }

    /**
     * 创建TextView
     *
     * @param value 根据文字内容来创建TextView
     */
    private void initTextView(String value) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(params);
        layoutParams.setMargins(20, 20, 20, 20);//设置TextView之间的间隔距离
        // The new chip takes the add chip's current index, both as its tag and as its insert
        // position. This pushes the add chip one place right, so it stays last.
        TextView tv = initText(value, layoutParams, list.size()-1);
        fl_cards.addView(tv,list.size()-1);
        // Both list.size() - 1 arguments are evaluated before the insert. With five entries, the
        // new tag lands at index 4 with position 4, and the add-tag entry moves to index 5.
        list.add(list.size() - 1, new ListBean(value, false, list.size() - 1));
        // The new chip needs the toggle listener. Reapplying it to every child except the last
        // also covers the new one without touching the add chip.
        for (int i = 0; i < list.size()-1; i++){
            fl_cards.getChildAt(i).setOnClickListener(onClickListener);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView textView = (TextView) v;
            // The view tag is used as the index into list, so tags must match list positions.
            // Clicking a selected chip restores its default style, clears the flag and drops
            // matching entries from dataList.
            if (list.get((Integer) v.getTag()).isclick()) {
                textView.setTextColor(getResources().getColor(R.color.text));
                textView.setBackgroundResource(R.drawable.bg_main_search_go_in_shop_tv);
                list.get((Integer) v.getTag()).setIsclick(false);
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getPst() == (Integer) v.getTag()) {
                        dataList.remove(i);
                    }
                }
            } else {
                // A fourth selection is refused with a toast and leaves the chip's style and flag
                // unchanged.
                if (dataList.size() < 3) {
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.shape_black_2px);
                    list.get((Integer) v.getTag()).setIsclick(true);
                    dataList.add(new ListBean(list.get((Integer) v.getTag()).getContent(), (Integer) v.getTag()));
                }else {
                    toast("最多只能选择三个哦");
                }

            }
        }
    };

    /**
     * 发布帖子
     *
     * @param imageList 图片集
     * @param content   帖子内容
     */
    private void sendShow(List<String> imageList,String content){
        final List<String> list = new ArrayList<>();

        // Called once per finished image. Only the call that brings imageList to the size of mData
        // builds and sends the request; earlier calls do nothing.
        if (imageList.size() == mData.size()) {
            for (ListBean bean:dataList){
                list.add(bean.getContent());
            }
            for (int i = 0; i<list.size()-1; i++){
                fl_cards.getChildAt(i).setOnClickListener(onClickListener);
            }
            // Content, product IDs and image URLs go into a nested body map. The account, circle
            // and label list sit at the top level of the posted map.
            Map<String, Object> body = new HashMap<>();
            body.put("content",content);
            body.put("goodsIds",idList);//商品ID集
            body.put("images",imageList);//图片集
            Map<String,Object> map = new HashMap<>();
            map.put("accountId",MyApplication.getUserId_2());
            map.put("circleId",circleId);
            map.put("body",body);
            map.put("labelList",list);
            // The dialog is shown just before the request, and MyHandler dismisses it after the
            // response and the 3000 ms delay.
            loadingDialog.show();
            Http.post(getContext(), CallUrls.SENDSHOW,map,handler,BaseBean.class);
        }
    }



    /**
     * Product IDs collected from each product-picker result. They are sent as goodsIds and never
     * cleared in this class.
     */
    List<Long> idList = new ArrayList<>();//已选商品ID
    @Override
    public void onBackPressed() {
        // Closes the loading dialog if one exists, so it is not left showing after the activity
        // finishes during a send.
        super.onBackPressed();
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
    }
}
