/*
 * Builds a form for a product's custom demands, one row per demand detail: type 1 rows are text
 * inputs and every other type is a photo row. Each edit in a text row reports its position and
 * full current text through OnFinishListener.onFinish. Tapping a photo row reports through
 * CommonItemOnClick and also calls onFinish with an empty string. Both listeners are set after
 * construction, and a text row's watcher calls onFinishListener without a null check, so that
 * listener must be set before the user types. A stored value is shown as the hint for text rows,
 * and as the image source for photo rows.
 */
package com.example.jtxx.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.R;
import com.example.jtxx.interfaces.CommonItemOnClick;
import com.example.jtxx.product.bean.ProductDetailBean;
import com.example.jtxx.util.QiNiuUpImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomizedUserInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The constructor replaces this initial list with its argument, so the adapter shares the
     * caller's list.
     */
    private List<ProductDetailBean.ResultBean.ShopGoodsCustomizedDemandBean.CustomizedDemandDetailsBean> list = new ArrayList<>();
    private Context context;
    private OnFinishListener onFinishListener;
    private CommonItemOnClick commonItemOnClick;


    public CustomizedUserInfoAdapter(Context context, List<ProductDetailBean.ResultBean.ShopGoodsCustomizedDemandBean.CustomizedDemandDetailsBean> list) {
        this.context = context;
        this.list = list;

    }

    public void setCommonItemOnClick(CommonItemOnClick commonItemOnClick) {
        this.commonItemOnClick = commonItemOnClick;
    }

    /**
     * 设置回调
     */
    public interface OnFinishListener {
        /**
         * Text rows call this with the row index and the whole current text after each edit. Photo
         * rows call it with an empty string when tapped.
         */
        void onFinish(int position, String text);
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }


    @Override
    public int getItemViewType(int position) {
        // Type 1 maps to view type 1 and every other type maps to 2, matching the two layouts
        // chosen in onCreateViewHolder.
        return list.get(position).getType() == 1 ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
//        1为输入框2为选择照片
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            // Inflating with a null parent means the root's layout_ attributes are not applied as
            // layout params.
            view = LayoutInflater.from(context).inflate(R.layout.item_customized_user_info, null);
            holder = new InfoHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.customized_item_user_img, null);
            holder = new ImgHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ProductDetailBean.ResultBean.ShopGoodsCustomizedDemandBean.CustomizedDemandDetailsBean bean = list.get(position);

        if (holder instanceof InfoHolder) {
            // A recycled InfoHolder still carries the watcher from its previous row. It is
            // detached before the field is cleared; otherwise setText("") would fire it and report
            // an empty string for the old row.
            if (((InfoHolder) holder).textWatcher != null) {
                ((InfoHolder) holder).editText.removeTextChangedListener(((InfoHolder) holder).textWatcher);
            }
            ((InfoHolder) holder).editText.setText("");

            // A stored value appears only as the hint, and the field itself stays empty. Without a
            // value, the hint is a fixed prefix joined with the demand name.
            if (list.get(position).getValue() != null) {
                ((InfoHolder) holder).editText.setHint(list.get(position).getValue());
            } else {
                ((InfoHolder) holder).editText.setHint("请输入" + bean.getName());
            }
            //设置名称
            ((InfoHolder) holder).tv_name.setText(bean.getName() + "(" + bean.getUnit() + ")");

            ((InfoHolder) holder).tv_name.setTag(position);
            ((InfoHolder) holder).editText.setTag(position);

            ((InfoHolder) holder).textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (s != null) {
                        // The index is parsed from the edit text's tag, which this bind set just
                        // above. The new watcher is attached only after setText(""), so clearing
                        // the field does not report to it.
                        onFinishListener.onFinish(Integer.parseInt(((InfoHolder) holder).editText.getTag().toString()), s.toString());
                    }
                }
            };
            ((InfoHolder) holder).editText.addTextChangedListener(((InfoHolder) holder).textWatcher);

        } else if (holder instanceof ImgHolder) {

            // A value naming a file that exists on the device is loaded directly as a local path.
            // Any other value is treated as a remote key and expanded with
            // QiNiuUpImageUtil.getUrl.
            if (list.get(position).getValue() != null) {
                //设置值
                File file = new File(list.get(position).getValue());
                if (!file.exists()) {
                    Glide.with(context).load(QiNiuUpImageUtil.getUrl(list.get(position).getValue())).into(((ImgHolder) holder).customImg);
                } else {
                    Glide.with(context).load(list.get(position).getValue()).into(((ImgHolder) holder).customImg);
                }


            } else {
                // With no value, clearing Glide first stops an earlier load on this recycled view
                // from replacing the placeholder.
                Glide.clear(((ImgHolder) holder).customImg);
                ((ImgHolder) holder).customImg.setImageResource(R.drawable.main_placeholder);
            }
            //设置名称
            ((ImgHolder) holder).img_name.setText(bean.getName());
            ((ImgHolder) holder).customImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both callbacks run only when commonItemOnClick is set. The item callback
                    // gets the holder's adapter position at tap time, while onFinish gets the
                    // position captured at bind time.
                    if (commonItemOnClick != null) {
                        int posi = holder.getAdapterPosition();
                        commonItemOnClick.commonItemOnClick(posi);
                        onFinishListener.onFinish(position, "");
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Keeps the row's current watcher so the next bind of this holder can detach it.
     */
    class InfoHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private EditText editText;
        private TextWatcher textWatcher;

        public InfoHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.customized_tv_name);
            editText = (EditText) itemView.findViewById(R.id.customized_edit_content);

        }
    }

    class ImgHolder extends RecyclerView.ViewHolder {
        private ImageView customImg;
        private TextView img_name;

        public ImgHolder(View itemView) {
            super(itemView);

            img_name = (TextView) itemView.findViewById(R.id.tv_imgName);
            customImg = (ImageView) itemView.findViewById(R.id.img_custom);

        }
    }
}
