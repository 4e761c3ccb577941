/*
 * Keeps the article as child views in order: an EditText for each text block, an ImageView for
 * each picture and an inflated card for each product. Each insert appends its item at the end,
 * followed by a new empty text block, so there is always a text block after the last picture or
 * product. getRichEditData walks the children in order, tells them apart by view class, and reads
 * the path or goods id back from the tags set on insert.
 */
package com.example.jtxx.view.richview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.util.QiNiuUpImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Article body editor: text blocks with pictures and products placed between them.
 * getRichEditData gives one map per block: type 0 text / 1 picture (local path) in "contenet",
 * type 2 product with its "goodsId".
 */
public class RichTextEditor extends LinearLayout {

    /**
     * When true, the editor takes all touch events away from its children.
     */
    private boolean intercept;

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The editor always starts with one empty text block.
        addText();
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept || super.onInterceptTouchEvent(ev);
    }

    private void addText() {
        EditText text = new EditText(getContext());
        text.setHint("正文");
        addView(text);
    }

    public void insertImage(String path) {
        ImageView image = new ImageView(getContext());
        // The local path is stored under a keyed tag so getRichEditData can return it; the product
        // card uses the plain tag for its id instead.
        image.setTag(R.id.richText, path);
        image.setAdjustViewBounds(true);
        Glide.with(getContext()).load(new File(path)).into(image);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addText();
    }

    public void insertProduct(long shopGoodsId, String homeImg, String name, String about) {
        View product = LayoutInflater.from(getContext()).inflate(R.layout.view_product, this, false);
        product.setTag(shopGoodsId);
        // homeImg is a storage key; getUrl puts the download domain in front of it.
        Glide.with(getContext()).load(QiNiuUpImageUtil.getUrl(homeImg)).into((ImageView) product.findViewById(R.id.img_pic));
        ((TextView) product.findViewById(R.id.name)).setText(name);
        ((TextView) product.findViewById(R.id.tv_description)).setText(about);
        addView(product);
        addText();
    }

    public List<Map<String, Object>> getRichEditData() {
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Map<String, Object> block = new HashMap<>();
            // Any child that is neither an EditText nor an ImageView is treated as a product, and
            // its plain tag is read as goodsId.
            if (child instanceof EditText) {
                block.put("type", 0);
                block.put("contenet", ((EditText) child).getText().toString());
            } else if (child instanceof ImageView) {
                block.put("type", 1);
                block.put("contenet", child.getTag(R.id.richText));
            } else {
                block.put("type", 2);
                // The value is the boxed long that insertProduct stored as the tag.
                block.put("goodsId", child.getTag());
            }
            data.add(block);
        }
        return data;
    }
}
