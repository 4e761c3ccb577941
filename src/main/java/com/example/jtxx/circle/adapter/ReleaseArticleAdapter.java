/*
 * Shows the blocks of an article being composed and picks a layout from each block's type: 1 is
 * editable text, 2 is an image loaded from the block's text value, and 3 is a product layout with
 * nothing bound. Text edits go to the OnTextChange callback along with a position. The watcher
 * reads that position from the EditText's plain tag at edit time.
 */
package com.example.jtxx.circle.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.ReleaseArticleBean;
import com.example.jtxx.view.recyclerview.ListBaseAdapter;
import com.example.jtxx.view.recyclerview.SuperViewHolder;

import java.util.List;

public class ReleaseArticleAdapter extends ListBaseAdapter {

    private List<ReleaseArticleBean> data;

    public ReleaseArticleAdapter(Context context, List<ReleaseArticleBean> data, OnTextChange onTextChange) {
        super(context);
        this.data = data;
        this.onTextChange = onTextChange;
    }

    /**
     * The bean's type serves as the view type, so getLayoutId and onBindItemHolder switch on the
     * same values.
     */
    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }

    @Override
    public int getLayoutId(int viewType) {
        // Types other than 1, 2 and 3 fall back to the text layout, but onBindItemHolder binds
        // nothing for them.
        int id = R.layout.item_release_article_text;
        switch (viewType) {
            case 1:
                id = R.layout.item_release_article_text;
                break;
            case 2:
                id = R.layout.item_release_article_img;
                break;
            case 3:
                id = R.layout.item_release_article_product;
                break;
        }
        return id;
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SuperViewHolder holder = super.onCreateViewHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        ReleaseArticleBean bean = data.get(position);
        switch (bean.getType()) {
            case 1:
                EditText et_text = (EditText) holder.getView(R.id.et_text);
                // The previous watcher is kept under the keyed tag R.id.et_text. It is removed
                // before setText because the plain tag still holds the old position at that point.
                // Without the removal, loading this row's text would be reported under the
                // previous row's position.
                TextSwitcher oldWatcher = (TextSwitcher) et_text.getTag(R.id.et_text);
                if (oldWatcher != null) {
                    et_text.removeTextChangedListener(oldWatcher);
                }
                et_text.setText(bean.getText());
                // The new watcher is attached after setText, so loading the stored text does not
                // call onText.
                TextSwitcher watcher = new TextSwitcher(holder);
                et_text.addTextChangedListener(watcher);
                et_text.setTag(R.id.et_text, watcher);
                // This plain tag is separate from the keyed tag. afterTextChanged parses it back
                // to an int.
                et_text.setTag(position);
                break;
            case 2:
                ImageView img_img = (ImageView) holder.getView(R.id.img_img);
                // For image blocks the text field holds the image source, which goes straight to
                // Glide, resized to 133 by 200 pixels.
                Glide.with(mContext).load(bean.getText()).override(133,200).into(img_img);
                break;
            case 3:

                break;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * TextWatcher that reports only the final text, through afterTextChanged. It holds the row's
     * holder so it can find the EditText and read its current position tag.
     */
    class TextSwitcher implements TextWatcher {
        private SuperViewHolder mHolder;

        public TextSwitcher(SuperViewHolder holder) {
            this.mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null){
                // The position is read at edit time. If the view has been rebound since, edits are
                // reported for the row it now shows.
                onTextChange.onText(s.toString(), Integer.parseInt(mHolder.getView(R.id.et_text).getTag().toString()));
            }
        }
    }

    OnTextChange onTextChange;

    public interface OnTextChange {
        void onText(String text, int position);
    }
}
