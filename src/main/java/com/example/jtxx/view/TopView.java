/*
 * Builds a title bar from layout attributes. The two-argument constructor reads the title, right
 * text and show flags, then inflates top_view and sets which of the back, search, info, line and
 * right-text areas are visible. setListener later sends taps on those areas to an OnClick
 * callback.
 */
package com.example.jtxx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jtxx.R;
import com.example.jtxx.util.EmptyUtil;

//自定义View
public class TopView extends LinearLayout{
    private RelativeLayout rl_back;
    private RelativeLayout rl_search;
    private RelativeLayout rl_info;
    private TextView tv_title;

    private RelativeLayout rl_rightText;//文本右侧按钮
    private TextView tv_right;//文本右侧按钮中的文本控件

    private LinearLayout ll_line;//标题头部底部的线条

    private boolean isShowSearch = false;//初始化不显示
    private boolean isShowBack = true;//初始化显示
    private boolean isShowInfo = false;//初始化不显示
    private boolean isShowLine = true;//初始化显示
    private String title = "";//头部控件的名称
    private String rightText = "";//文本右侧按钮中的控件

    public TopView(Context context) {
        super(context);
    }

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by raw namespace and name; a missing title or rightText attribute
        // yields no value.
        title = attrs.getAttributeValue("http://schemas.android.com/apk/com.example.jtxx","title");
        rightText = attrs.getAttributeValue("http://schemas.android.com/apk/com.example.jtxx","rightText");
        isShowSearch = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/com.example.jtxx","isShowSearch",false);
        isShowBack = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/com.example.jtxx","isShowBack",true);
        // When the attribute is absent, isShowInfo becomes true here, not the false of its field
        // initializer.
        isShowInfo = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/com.example.jtxx","isShowInfo",true);
        isShowLine = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/com.example.jtxx","isShowLine",true);
        // Must run after the attributes are read, because it uses the flag and text fields.
        initView(context);
    }

    private void initView(Context context){
        inflate(context,R.layout.top_view,this);

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_info = (RelativeLayout) findViewById(R.id.rl_info);
        rl_rightText = (RelativeLayout) findViewById(R.id.rl_rightText);
        ll_line = (LinearLayout) findViewById(R.id.ll_line);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_title.setText(title);
        //粗体
        tv_title.getPaint().setFakeBoldText(true);
        //放大镜
        if (isShowSearch){
            rl_search.setVisibility(VISIBLE);
        }else {
            rl_search.setVisibility(INVISIBLE);
        }
        //返回键
        if(isShowBack){
            rl_back.setVisibility(VISIBLE);
        }else {
            rl_back.setVisibility(INVISIBLE);
        }
        if(isShowInfo){
            rl_info.setVisibility(VISIBLE);
        }else {
            rl_info.setVisibility(INVISIBLE);
        }
        //线条
        if(isShowLine){
            ll_line.setVisibility(VISIBLE);
        }else {
            ll_line.setVisibility(INVISIBLE);
        }

        //右侧文本
        if(!EmptyUtil.isEmpty(rightText)){
            rl_info.setVisibility(INVISIBLE);
            rl_search.setVisibility(GONE);
            rl_rightText.setVisibility(VISIBLE);
            tv_right.setText(rightText);
        }else {
            rl_rightText.setVisibility(GONE);
        }
    }

    public void setTitle(String title){
        this.title = title;
        // An empty title leaves the shown text unchanged, though the field is still updated.
        if(!EmptyUtil.isEmpty(title)){
            tv_title.setText(title);
        }
    }

    /**
     * Each call replaces the earlier listeners. Taps on the right-text button also call onInfo,
     * the same as the info area.
     */
    public void setListener(final OnClick onClick){
        rl_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onBack();
            }
        });

        rl_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onSearch();
            }
        });

        rl_info.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onInfo();
            }
        });

        rl_rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onInfo();
            }
        });
    }

    /**
     * Callbacks for the title bar's areas; onInfo serves both the info area and the right-text
     * button.
     */
    public interface OnClick{
        public void onBack();
        public void onSearch();
        public void onInfo();
    }
}
