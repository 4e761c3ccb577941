/*
 * Collects an after-sale application for one goods item of an order and posts it. initData reads
 * the order extras, fills in the item's image, name and price, sets the title from type and
 * requests the reason list, whose reply fills the dialog that tv_selectReason opens. Chosen images
 * live in mData, while imageCount tracks how many of nine slots are still free; the album picker,
 * the photo browser and setImageCount adjust that count as images come and go. On submit every
 * image goes through QiNiuUpImageUtil, and only when each upload has returned a key does
 * submitReason post the form, with mHandler telling the two server replies apart by arg1.
 */
package com.example.jtxx.order.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.BaseBean;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.circle.bean.SelectProductImgBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.interfaces.CommonItemOnClick;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;
import com.example.jtxx.order.adapter.OrderReasonAdapter;
import com.example.jtxx.order.bean.AllOrderBean;
import com.example.jtxx.order.bean.OrderReasonsBean;
import com.example.jtxx.util.AmountUtils;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.CustomDialog;
import com.example.jtxx.view.MyGridview;
import com.example.mylibrary.activity.CCwantPhotoBrowserActivity;
import com.example.mylibrary.activity.CCwantSelectAlbumActivity;
import com.example.mylibrary.adapter.CCwantPublishAdapter;
import com.example.mylibrary.adapter.IImageCount;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * IImageCount lets the image adapter hand a slot back through setImageCount, and CommonItemOnClick
 * lets OrderReasonAdapter report the tapped reason to commonItemOnClick; both adapters are given
 * this activity.
 */
public class EditRefundsActivity extends BaseActivity implements IImageCount,CommonItemOnClick {
    @ViewInject(R.id.rl_refund)
    private RelativeLayout rl_refund; // 退款选择 布局
    @ViewInject(R.id.image)
    private ImageView image; // 商品图片
    @ViewInject(R.id.shopping_name)
    private TextView shopping_name; // 商品名字
    @ViewInject(R.id.shop_price)
    private TextView shop_price; // 商品价格
    @ViewInject(R.id.et_goodRefund)
    private EditText editText;  // 退款金额
    @ViewInject(R.id.tv_selectReason)
    private TextView tv_selectReason; // 退款退货原因
    @ViewInject(R.id.grv_picContent)
    private MyGridview picContent; // 展示退款照片
    /**
     * Relabelled for exchanges (type 2) in initData.
     */
    @ViewInject(R.id.textView6)
    private TextView textView6;
    @ViewInject(R.id.input_evaluate)
    private TextInputLayout input_evaluate; // 退款退货说明
    @ViewInject(R.id.img_back)
    private ImageView img_back;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_submit)
    private TextView tv_submit;//提交申请

    /**
     * This list sits in the inflated reason_dialog view, not in the activity layout, so it is
     * found through view in initValues instead of being injected.
     */
    private RecyclerView rv_reason;
    private OrderReasonAdapter adapter;
    /**
     * Shown once submitReason has been called; mHandler dismisses it on every reply to the submit
     * request.
     */
    private CustomDialog loadingDialog;
    /**
     * Null until the first tap on tv_selectReason; after that the same dialog is shown again.
     */
    private AlertDialog dialog;
    /**
     * Inflated reason_dialog layout, shared by rv_reason and the reason dialog.
     */
    private View view;
    private CCwantPublishAdapter mAdapter;
    private final int OPEN_SELECT_ALBUM = 1;
    private final int OPEN_PHOTO_BROWSER = 2;
    /**
     * Shares the value 1 with OPEN_SELECT_ALBUM, but this one is matched in
     * onRequestPermissionsResult and the other in onActivityResult, so the two never meet.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 1;
    List<Long> idList = new ArrayList<>();
    /**
     * Paths or URLs of the chosen images in grid order; this same list object was passed to
     * mAdapter, so every change edits it in place rather than reassigning it.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * Free image slots out of nine; it is the limit handed to the album picker, and at zero
     * picking is refused with a toast.
     */
    private int imageCount = 9;
    /**
     * Fixed total used after the photo browser returns: imageCount becomes this nine minus the
     * number of images kept.
     */
    private int imageCounts = 9;
    /**
     * Filled from the reasons reply; commonItemOnClick indexes it by the tapped position.
     */
    private List<OrderReasonsBean.ResultBean> reasonsList = new ArrayList<>();
    /**
     * Read from the intent, default 0; 0, 1 and 2 choose the title in initData and the state sent
     * by submitReason, and 2 also hides the amount row and skips the amount check.
     */
    private int type;
    /**
     * These three ids are sent unchanged with the application and default to 0 when the extra is
     * absent.
     */
    private long shopId;
    private long payOrderShopId;
    private long payOrderShopGoodsId;
    /**
     * The item shown and submitted for is listBeen.get(position).
     */
    private List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean> listBeen;
    private int position;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_refunds;
    }

    @Override
    protected void initValues() {
        // Inflated with a null parent because it is later placed into the AlertDialog built in
        // showReasonDialog.
        view = LayoutInflater.from(this).inflate(R.layout.reason_dialog, null);
        rv_reason = (RecyclerView) view.findViewById(R.id.rv_reason_list);
        rv_reason.setLayoutManager(new LinearLayoutManager(getContext()));
        loadingDialog = new CustomDialog(getContext(), R.style.CustomDialog);
    }

    @Override
    protected void ininListener() {
        // Tapping the goods image opens RefundDetailsActivity with no extras.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EditRefundsActivity.this,RefundDetailsActivity.class));
            }
        });
        mAdapter = new CCwantPublishAdapter(getContext(), mData, imageCount, this);
        picContent.setAdapter(mAdapter);

        picContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the final grid cell while the adapter holds fewer than nine images goes
                // to takePhoto; any other cell opens the photo browser at that position.
                if (position == mAdapter.getMaxPosition() - 1 && mAdapter.getListSize() != 9) {
                    takePhoto(EditRefundsActivity.this);
                } else {
                    Intent intent = new Intent(EditRefundsActivity.this, CCwantPhotoBrowserActivity.class);
                    // The browser receives the current list and returns the images kept under
                    // "result", handled in the OPEN_PHOTO_BROWSER branch of onActivityResult.
                    intent.putExtra("CCwantPhotoList", (Serializable) mData);
                    intent.putExtra("CCwantPhotoPosition", position);
                    startActivityForResult(intent, OPEN_PHOTO_BROWSER);
                }
            }
        });
        tv_selectReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built only once; a view can be attached to only one parent, so
                // later taps show the existing dialog instead of building another around the same
                // view.
                if (dialog == null) {
                    showReasonDialog(); // 显示退款原因选择
                } else {
                    dialog.show();
                }
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside exchanges the amount must parse as a whole long; the parsed value is
                // discarded here and parsed again in submitReason. For example "12" passes, while
                // "12.5" or an empty field hits the catch and stops the submit.
                if (type != 2) {
                    try {
                        Long.valueOf(editText.getText().toString());
                    } catch (NumberFormatException e) {
                        toast("请输入正确的退款金额");
                        return;
                    }
                }
                // imgList and total are shared by every upload callback below; each success adds
                // one key, so with three images the post goes out when the third key arrives and
                // not before.
                final List<String> imgList = new ArrayList<>();
                if (mData.size() != 0) {
                    final int total = mData.size();
                    for (int i = 0; i < mData.size(); i++) {
                        // One upload call per image, each with its own callback; keys are added in
                        // the order those callbacks run, not necessarily the order of mData.
                        QiNiuUpImageUtil.uploadImage(getContext(), mData.get(i), new QiNiuUpImageUtil.OnFileCompleted() {
                            @Override
                            public void onComplete(String key) {
                                imgList.add(key);
                                // 所有图片上传完成后只提交一次
                                if (imgList.size() == total) {
                                    submitReason(imgList);
                                    // The loading dialog opens only after the request has been
                                    // handed to Http.post.
                                    loadingDialog.show();
                                }
                            }

                            @Override
                            public void onError() {
                                // A failure is logged and shown. Its key is never added, so imgList
                                // cannot reach total and this tap submits nothing.
                                Log.i("jtxx", "onError: -->失败");
                                toast("图片上传失败，请重试");
                            }
                        });
                    }
                }else {
                    // With no images chosen, nothing is uploaded or posted.
                    toast("选择图片");
                }
            }
        });
    }
    /**
     * Asks for camera plus storage when camera is missing, or storage alone when only storage is
     * missing; only when both are already granted does it open the album here, otherwise
     * onRequestPermissionsResult does so after the user answers. The context is cast to Activity,
     * so callers pass this activity.
     */
    public void takePhoto(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    TAKE_PHOTO_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    TAKE_PHOTO_REQUEST_CODE);
        } else {
            // The free-slot count doubles as the picker's limit, so at zero the picker is not
            // opened at all.
            if (imageCount != 0) {
                Intent intent = new Intent(this, CCwantSelectAlbumActivity.class);
                intent.putExtra("ImageCount", imageCount);
                startActivityForResult(intent, OPEN_SELECT_ALBUM);
            } else {
                toast("已经选择够多了，删掉几张在来吧");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case TAKE_PHOTO_REQUEST_CODE:
                // The first and last entries are checked. The last one is always storage.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                    // Same slot check as in takePhoto, so a fresh grant never opens the picker
                    // when no slots are left.
                    if (imageCount != 0) {
                        Intent intent = new Intent(EditRefundsActivity.this, CCwantSelectAlbumActivity.class);
                        intent.putExtra("ImageCount", imageCount);
                        startActivityForResult(intent, OPEN_SELECT_ALBUM);
                    } else {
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
        // Result code 68 is tested apart from requestCode and from RESULT_OK: it carries a product
        // item whose home image URL takes one slot in mData and whose shopGoodsId goes into
        // idList.
        if (resultCode == 68) {
            Bundle bundle = data.getExtras();
            SelectProductImgBean.SelectProductImgItem goodsItem = (SelectProductImgBean.SelectProductImgItem) bundle.getSerializable("product");
            imageCount--;
            idList.add(goodsItem.getShopGoodsId());
            mData.add(QiNiuUpImageUtil.getUrl(goodsItem.getHomeImg()));
            mAdapter.notifyDataSetChanged();
        }
        // OPEN_SELECT_ALBUM returns either several album paths or one camera path.
        if (resultCode == RESULT_OK) {
            if (requestCode == OPEN_SELECT_ALBUM) {
                Bundle bundle = data.getExtras();
                // An "album" result appends the picked paths after the existing ones and takes
                // their count from the free slots: two images already chosen plus three picks
                // leaves 9 - 2 - 3 = 4.
                if (bundle.getString("result_code").equals("album")) {
                    ArrayList<String> lists = bundle.getStringArrayList("result");
                    imageCount -= lists.size();
                    List<String> list = new ArrayList<String>();
                    list.addAll(mData);
                    list.addAll(lists);
                    mData.clear();
                    mData.addAll(list);
                    mAdapter.notifyDataSetChanged();
                } else if (bundle.getString("result_code").equals("camera")) {
                    imageCount--;
                    mData.add(bundle.getString("result_value"));
                    mAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == OPEN_PHOTO_BROWSER) {
                // The browser returns the whole list it kept, so mData is replaced by it and
                // imageCount is recomputed from the fixed nine: five kept gives four free.
                Bundle bundle = data.getExtras();
                List<String> list = bundle.getStringArrayList("result");
                imageCount = imageCounts - list.size();
                Log.e("ShowActivity_imageCount", imageCount + "：" + list.size());
                if (imageCount < 9) {
                    mAdapter.setPst(1);
                }
                mData.clear();
                mData.addAll(list);
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void click(View v) {

    }

    /**
     * arg1 matches the last argument of Http.post: 1 for getReasons and 2 for submitReason. what == 0
     * carries a reply; for submitReason any other what is a failed request.
     */
    private MyHandler mHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1:
                    // A failed reasons request falls through with no message, leaving the reason
                    // list empty.
                    switch (msg.what) {
                        case 0:
                            OrderReasonsBean bean = (OrderReasonsBean) msg.obj;
                            // Entries are appended to reasonsList and a new adapter is set on each
                            // successful reply.
                            reasonsList.addAll(bean.getResult());
                            adapter = new OrderReasonAdapter(getContext(), reasonsList);
                            rv_reason.setAdapter(adapter);
                            adapter.OrderReasonAdapter(EditRefundsActivity.this); // 设置监听
                            break;
                    }
                    break;
                case 2:
                    switch (msg.what) {
                        case 0:
                            BaseBean baseBean = (BaseBean) msg.obj;
                            // Only code 0 opens MyOrderActivity on the after-sale tab (orderCode 4).
                            // Any other code, or a failed request, closes the loading dialog and tells the user.
                            if (baseBean.getCode() == 0) {
                                toast("提交申请成功");
                                loadingDialog.dismiss();
                                Intent intent = new Intent(getContext(), MyOrderActivity.class);
                                intent.putExtra("orderCode",4);
                                startActivity(intent);
                                finish();
                            } else {
                                loadingDialog.dismiss();
                                toast("提交申请失败");
                            }
                            break;
                        default:
                            loadingDialog.dismiss();
                            toast("提交申请失败");
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Always asks with type 1, whatever this activity's type field holds; the reply arrives as an
     * OrderReasonsBean.
     */
    private void getReasons() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        Http.post(getContext(), CallUrls.GETAFTERORDERBECAUSEINFO, map, mHandler, OrderReasonsBean.class, 1);
    }



    @Override
    protected void initData() {
        // The reasons request does not use the extras, so it is sent before they are read.
        getReasons();
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        shopId = intent.getLongExtra("shopId", 0);
        payOrderShopId = intent.getLongExtra("payOrderShopId", 0);
        payOrderShopGoodsId = intent.getLongExtra("payOrderShopGoodsId", 0);
        // The Serializable extra is cast to the goods list; position, default 0, picks the item
        // whose image, name and price are shown.
        listBeen = (List<AllOrderBean.ResultBean.ShopListBean.GoodsListBean>) intent.getSerializableExtra("goodsListBean");
        position = intent.getIntExtra("position", 0);
        Glide.with(getContext()).load(QiNiuUpImageUtil.getUrl(listBeen.get(position).getShopGoodsHomeImg())).into(image);
        shopping_name.setText(listBeen.get(position).getShopGoodsName());
        // payTotalPrice arrives as a string; if parsing or conversion throws, the hint and price
        // label keep their layout values and the error is only printed.
        try {
            editText.setHint("最多 " + AmountUtils.changeF2Y(Long.valueOf(listBeen.get(position).getPayTotalPrice())));
            shop_price.setText("￥"+AmountUtils.changeF2Y(Long.valueOf(listBeen.get(position).getPayTotalPrice())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A type other than 0, 1 or 2 leaves the title as it is; type 2 also hides the amount row.
        if (type == 0){
            tv_title.setText("退货退款");
        }else if (type == 1){
            tv_title.setText("退款");
        }else if (type == 2){
            tv_title.setText("退换货");
            rl_refund.setVisibility(View.GONE);
            textView6.setText("换货原因");
        }
    }

    private void showReasonDialog() {
        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .setTitle("请选择退货原因")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // Not cancelable, so back presses and outside taps do not close it; only the cancel button
        // or choosing a reason in commonItemOnClick does.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void setImageCount() {
        // Called through IImageCount; gives one slot back, undoing one decrement made when an
        // image was added.
        imageCount += 1;
    }

    @Override
    public void commonItemOnClick(int positon) {
        // The dialog is non-null here because the reason list is only visible inside it; the
        // chosen title becomes the reason text that submitReason sends.
        tv_selectReason.setText(reasonsList.get(positon).getTitle());
        dialog.dismiss();
    }


    /**
     * Keys are joined with commas, so ["a","b"] becomes "a,b". The state sent follows type: 0
     * sends "2", 1 sends "5" and 2 sends "1". Only types 0 and 1 send refund, which is parsed as a
     * long from the amount field; the submit button has already refused input that does not parse.
     */
    private void submitReason(List<String> imageList) {
        // image is always present in the map, as the joined keys or as an empty value.
        Map<String,Object> map = new HashMap<>();
        if (imageList.size() != 0){
            StringBuffer images = new StringBuffer(imageList.get(0));
            for (int i = 1; i < imageList.size(); i++) {
                images.append(","+imageList.get(i));
            }
            map.put("image",images);
        }else {
            map.put("image","");
        }
        if (type == 0){
            map.put("state","2");
            map.put("refund",Long.valueOf(editText.getText().toString()));
        }else if (type == 1){
            map.put("state","5");
            map.put("refund",Long.valueOf(editText.getText().toString()));
        }else if (type == 2){
            map.put("state","1");
        }
        map.put("shopId",shopId);
        map.put("payOrderShopId",payOrderShopId);
        map.put("payOrderShopGoodsId",payOrderShopGoodsId);
        // reason is the label's current text, whatever it shows at submit time.
        map.put("reason",tv_selectReason.getText());
        map.put("description",input_evaluate.getEditText().getText().toString());
        // The user id from MyApplication is parsed into a long before sending.
        map.put("accountId",Long.valueOf(MyApplication.getUserId_2()));
        // The BaseBean reply reaches mHandler under arg1 2, where a code of 0 counts as success.
        Http.post(getContext(),CallUrls.APPLYFORRETURN,map,mHandler, BaseBean.class,2);
    }
}
