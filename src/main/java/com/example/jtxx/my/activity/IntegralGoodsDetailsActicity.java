/*
 * Shows one points-exchange goods item, passed as the "integralGoods" extra, with its picture,
 * name, points, market price and an HTML description in a WebView, and sends the user on to
 * IntegralGoodsConfirmActivity to exchange it.
 */
package com.example.jtxx.my.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.my.bean.IntegralGoods;
import com.example.jtxx.util.AmountUtils;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.TopView;

import org.xutils.view.annotation.ViewInject;

public class IntegralGoodsDetailsActicity extends BaseActivity {

    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.img_pic)
    private ImageView img_pic;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_integral)
    private TextView tv_integral;
    @ViewInject(R.id.tv_shopPrice)
    private TextView tv_shopPrice;
    @ViewInject(R.id.wv_about)
    private WebView wv_about;

    private IntegralGoods.ResultBean bean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_goods_details_acticity;
    }

    @Override
    protected void initValues() {

        // Each view is then filled in its own try block, so a missing field blanks only that view
        // and the rest still show.
        bean = (IntegralGoods.ResultBean) getIntent().getExtras().getSerializable("integralGoods");

        try {
            Glide.with(getContext())
                    .load(QiNiuUpImageUtil.getUrl(bean.getHomeImg()))
                    .into(img_pic);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tv_name.setText(bean.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Uses the same integer division by 100 as the confirm screen, so both screens show
            // the same points figure.
            tv_integral.setText("所需积分 " + bean.getNeedIntegral() / 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_shopPrice.setText("市场参考价 " + AmountUtils.changeF2Y(bean.getShopPriceFen()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The description page is loaded from a URL built from the item's aboutHtml value.
            wv_about.loadUrl(QiNiuUpImageUtil.getUrl(bean.getAboutHtml()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void ininListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {
        // Only tv_exchange is handled; a click on any other id does nothing.
        switch (v.getId()) {
            case R.id.tv_exchange:
                // Reusing this screen's own intent and changing only its target class carries the
                // "integralGoods" extra over, and IntegralGoodsConfirmActivity reads that extra in
                // its initValues.
                Intent intent = this.getIntent();
                intent.setClass(getContext(), IntegralGoodsConfirmActivity.class);
                startActivity(intent);
                break;
        }
    }
}
