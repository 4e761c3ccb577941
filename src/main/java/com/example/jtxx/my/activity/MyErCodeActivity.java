/*
 * Shows the signed-in user's avatar, nickname and a QR code that identifies that user. initValues
 * loads the avatar through Glide as a circle and sets the nickname, then calls Create2QR.
 * Create2QR builds a small JSON text with a fixed identification, type 1 and the user id, and
 * renders it with BitmapUtil.createQRCode. The code size is the screen width stored under
 * SCREEN_WIDTH in shared preferences. The avatar and name reads sit in separate try blocks, so a
 * missing user field skips only that one view.
 */
package com.example.jtxx.my.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.util.BitmapUtil;
import com.example.jtxx.util.GlideCircleTransform;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.TopView;
import com.google.zxing.WriterException;

import org.xutils.view.annotation.ViewInject;

public class MyErCodeActivity extends BaseActivity {
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.img_head)
    private ImageView img_head;
    @ViewInject(R.id.img_erweima)
    private ImageView img_erweima;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_er_code;
    }

    @Override
    protected void initValues() {
        // The whole getUser_2 chain runs inside the try, so a null user, result or account info
        // only logs and leaves the layout's default image.
        try {
            Glide.with(getContext())
                    .load(QiNiuUpImageUtil.getUrl(MyApplication.getUser_2().getResult().getAccountInfo().getAvatar()))
                    .transform(new GlideCircleTransform(getContext())).into(img_head);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            tv_name.setText(MyApplication.getUser_2().getResult().getAccountInfo().getNickName());
        }catch (Exception e){
            e.printStackTrace();
        }
        Create2QR(); //创建二维码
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
    public void click(View view){
    }
    //生成二维码
    public void Create2QR(){
        // The payload is a three-key JSON object, and the id is always written as a quoted string,
        // whatever type getUserId_2 returns.
        String json = "{\n" +
                "    \"Identification\":\"jtxx\",\n"+
                "    \"type\":1,\n"+
                "    \"id\":\""+MyApplication.getUserId_2()+"\"\n"+
                "}";
        //对于字符串产生二维码
        try {
            // The stored screen width sets the bitmap size; if no width was ever stored, the
            // default 0 is passed.
            Bitmap bitmap = BitmapUtil.createQRCode(json, getSharedPreferenceUtil().getIntValue(IContants.SCREEN_WIDTH, 0));
            // A null bitmap leaves the image view as it was; only a WriterException shows the
            // failure toast.
            if(bitmap != null){
                img_erweima.setImageBitmap(bitmap);
            }
        } catch (WriterException e) {
            toast("二维码生成失败");
        }

    }
}
