/*
 * Lets the user fill a square collage made from one of six grid templates, each cell with an
 * album, camera or product-library picture, then captures the collage and passes it on with the
 * chosen product IDs. changeModel builds the cell views by packing each template element into the
 * first free block of an occupancy grid. It also wires every cell's click, which opens a picker,
 * and its drag, which swaps pictures. Each picker is started with the cell's list position as
 * request code, and onActivityResult uses that code to find the cell to fill. initValues must fill
 * the template list and the two collections before it calls changeModel.
 */
package com.example.jtxx.circle.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.circle.adapter.ModelListAdapter;
import com.example.jtxx.circle.bean.FabuModel;
import com.example.jtxx.circle.bean.SelectProductImgBean;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.util.DisplayUtil;
import com.example.jtxx.util.EmptyUtil;
import com.example.jtxx.util.QiNiuUpImageUtil;
import com.example.jtxx.view.PinchImageView;
import com.example.jtxx.view.StringsSelectedDialog;
import com.example.mylibrary.activity.CCwantSelectAlbumActivity;
import com.galdavo.viewlargerimage.photoview.PhotoView;
import com.galdavo.viewlargerimage.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 发布模版Activity
 */
public class ReleaseModelActivity extends BaseActivity {

    private static final int TAKE_PHOTO_REQUEST_CODE = 1;
    /**
     * Six templates, one array each, in the order shown by the template strip; an adapter position
     * is used directly as an index here.
     */
    private List<FabuModel[]> data;
    /**
     * The template currently laid out, set by changeModel.
     */
    private FabuModel[] temp;
    @ViewInject(R.id.rl_content)
    private RelativeLayout rl_content;
    @ViewInject(R.id.rv_models)
    private RecyclerView rv_models;
    /**
     * Cell views in placement order; a view's position here is the request code its pickers use,
     * and in onActivityResult it also indexes the current template array.
     */
    private List<ImageView> imageList;
    /**
     * Keys are the positions of cells that have received a picture; values are unused. Only the
     * number of keys is checked, and refilling a cell does not raise it.
     */
    private HashMap<Integer, String> hasImg;
    /**
     * Side length in pixels of the square collage area, and the base for every cell size and every
     * touch-to-cell conversion. If the preference is missing it is 0, and every cell is laid out
     * with zero size.
     */
    private int width = 0;
    private int[][] hasItem;        //存储每个格子所属图片的索引
    private int currentMode = 0;    //标记当前选中的模版
    /**
     * Tag counter for created cell views; changeModel does not reset it, so tags keep rising
     * across template switches.
     */
    private int count = 0;
    public static Bitmap bitmap;
    private ModelListAdapter modelListAdapter;
    private final int OPEN_SELECT_ALBUM = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_model;
    }

    @Override
    protected void initValues() {

        // Templates must exist before changeModel(0) below reads data.get(0).
        getDatas();
        // Created before changeModel, which clears both collections.
        imageList = new ArrayList<>();
        hasImg = new HashMap<>();
        width = getSharedPreferenceUtil().getIntValue(IContants.SCREEN_WIDTH, 0);
        //设置布局的宽高
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        // Makes the collage a width-by-width square, which matches the square region cropped by
        // getBitmap.
        rl_content.setLayoutParams(layoutParams);
        //默认选中第一个模版
        changeModel(0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_models.setLayoutManager(layoutManager);
        // The adapter is built from the same list, so a clicked position maps straight to data.
        modelListAdapter = new ModelListAdapter(getContext(), data);
        rv_models.setAdapter(modelListAdapter);
    }

    @Override
    protected void ininListener() {
        // Needs the adapter created in initValues.
        modelListAdapter.setOnItemClickListener(new ModelListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //切换模板
                changeModel(position);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 点击事件
     */
    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_info://下一步

                // Blocks moving on until every placed cell has a picture; for example, five cells
                // with three filled gives 3 < 5 and a toast.
                if (hasImg.size() < imageList.size()) {
                    toast("模板中存在未选图片");
                } else {
                    // Captures the screen while the collage is visible, so it must run before the
                    // next activity starts.
                    Bitmap bitmap = getBitmap();

                    //得到bitmap所在位置的url
                    String locationUrl = CommonUtils.saveImageToGallery(this, bitmap);
                    // The next screen receives where the saved image is stored, plus the product
                    // IDs below.
                    Intent intent = new Intent(this, ReleaseModelNextActivity.class);
                    intent.putExtra("locationUrl", locationUrl);

                    // Only cells filled from the product library carry an ID; cells filled from
                    // the album or camera have theirs set to null and are skipped here.
                    ArrayList<String> goodsID = new ArrayList<>();
                    for (FabuModel model : data.get(currentMode)) {
                        if (!EmptyUtil.isEmpty(model.getProductID())) {
                            goodsID.add(model.getProductID());
                        }
                    }
                    intent.putStringArrayListExtra("goodsID", goodsID);
                    startActivity(intent);
                }

                break;

        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent resultData) {
        // The product-library result is tested before RESULT_OK; in both branches requestCode is
        // the position of the cell that opened the picker.
        if (resultCode == ExSelectProductTypeActivity.RESULTCODE) {//商品库图片处理
            final SelectProductImgBean.SelectProductImgItem product = (SelectProductImgBean.SelectProductImgItem) resultData.getExtras().getSerializable("product");
            // Kept as text because it is stored on the template element as its product ID.
            final String productNames = product.getShopGoodsId() + "";
            final PhotoView imageView = new PhotoView(ReleaseModelActivity.this.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            // The cell is updated only when the bitmap finishes loading, so hasImg and the product
            // ID change asynchronously after this method returns.
            Glide.with(ReleaseModelActivity.this.getContext()).load(QiNiuUpImageUtil.getUrl(product.getHomeImg())).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    // A 20px padding over the white shape drawn as background leaves a white
                    // border round the picture.
                    imageList.get(requestCode).setImageBitmap(bitmap);
                    imageList.get(requestCode).setPadding(20, 20, 20, 20);
                    // Marks this cell as filled for the "next step" check in click.
                    hasImg.put(requestCode, "");
                    // Uses requestCode as an index into the template array, so it assumes cell
                    // positions match template element positions, which holds while getPeace
                    // places every element.
                    data.get(currentMode)[requestCode].setProductID(productNames);
                    imageList.get(requestCode).setBackground(ContextCompat.getDrawable(ReleaseModelActivity.this.getContext(), R.drawable.shape_white));
                }
            });
        } else if (resultCode == RESULT_OK) {
            final String img;
            // The picker tells its source through "result_code": "album" returns a list whose
            // first entry is taken, since only one image was requested, and "camera" returns one
            // path; any other value leaves img null and nothing happens.
            Bundle bundle = resultData.getExtras();
            if (bundle.getString("result_code").equals("album")) {
                img = bundle.getStringArrayList("result").get(0);
            } else if (bundle.getString("result_code").equals("camera")) {
                img = bundle.getString("result_value");
            } else img = null;


            if (!EmptyUtil.isEmpty(img)) {
                final PhotoView imageView = new PhotoView(ReleaseModelActivity.this.getContext());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(params);
                Glide.with(ReleaseModelActivity.this.getContext()).load(img).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageList.get(requestCode).setImageBitmap(bitmap);
                        imageList.get(requestCode).setPadding(20, 20, 20, 20);
                        hasImg.put(requestCode, "");
                        // A gallery or camera picture replaces any earlier product pick, so the
                        // cell stops contributing a product ID.
                        data.get(currentMode)[requestCode].setProductID(null);
                        imageList.get(requestCode).setBackground(ContextCompat.getDrawable(ReleaseModelActivity.this.getContext(), R.drawable.shape_white));
                    }
                });
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result decides; when camera and storage were requested together, that is
        // the camera result.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(ReleaseModelActivity.this, CCwantSelectAlbumActivity.class);
            intent.putExtra("ImageCount", 1);
            // requestCode here is the cell position passed to requestPermissions, so the album
            // result comes back to the same cell.
            startActivityForResult(intent, requestCode);
        } else
            toast("此功能需要授予访问读取相册的权限");

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 切换模版
     */
    private void changeModel(int position) {
        // Every view and selection from the previous template is discarded; switching templates
        // loses all chosen pictures.
        rl_content.removeAllViews();
        imageList.clear();
        hasImg.clear();
        bitmap = null;
        ReleaseModelActivity.this.temp = data.get(position);
        currentMode = position;
        // Grid dimensions are read from the first element only, so every element of a template
        // must describe the same grid.
        int widthCount = temp[0].getWidthCount();
        int heightCount = temp[0].getHeightCount();
        // Zero means a free cell; a placed element writes its getIndex value into each cell it
        // covers.
        hasItem = new int[widthCount][heightCount];
        for (int i = 0; i < temp.length; i++) {
            //宽
            int w = temp[i].getWidth();
            //高
            int h = temp[i].getHeight();
            //图片
            int img = temp[i].getImgID();

            // Elements are packed in array order into the first free spot that fits, so reordering
            // a template array changes the layout.
            ImageView mView = getPeace(hasItem, w, h, widthCount, heightCount, img, temp[i].getIndex());
            // An element with no room left gets no view, leaving imageList shorter than the
            // template array.
            if (mView != null) {
                rl_content.addView(mView);
                imageList.add(mView);
            }
            ContextCompat.getColor(getContext(), R.color.white);
        }
        for (int i = 0; i < imageList.size(); i++) {
            // The cell position, captured as the request code for both pickers and for the
            // permission request.
            final int indexImg = i;
            imageList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choice 0 opens the album picker after permission checks, and choice 1 opens
                    // the product library.
                    StringsSelectedDialog stringsSelectedDialog = new StringsSelectedDialog(getContext(), new String[]{"图库", "商品库"}, new StringsSelectedDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, String item) {
                            if (position == 0) {
                                // When camera permission is missing, storage is requested with it
                                // in one call; otherwise storage alone is checked before the album
                                // opens.
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, indexImg);
                                } else if (ContextCompat.checkSelfPermission(getContext(),
                                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, indexImg);
                                } else {
                                    Intent intent = new Intent(ReleaseModelActivity.this, CCwantSelectAlbumActivity.class);
                                    intent.putExtra("ImageCount", 1);
                                    startActivityForResult(intent, indexImg);
                                }
                            } else if (position == 1) {
                                // Comes back through onActivityResult with
                                // ExSelectProductTypeActivity.RESULTCODE.
                                startActivityForResult(new Intent(ReleaseModelActivity.this.getContext(), ExSelectProductTypeActivity.class), indexImg);
                            }
                        }
                    });
                    stringsSelectedDialog.show();
                }
            });

            final Rect frame = new Rect();
            // Drag-to-swap: the press position and release position are mapped to grid cells, and
            // the pictures of the two cells are exchanged.
            imageList.get(i).setOnTouchListener(new View.OnTouchListener() {
                private double imgX;
                private double imgY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {
                        // Only raw screen coordinates are stored, because the release may land on
                        // another view.
                        case MotionEvent.ACTION_DOWN:
                            imgX = event.getRawX();
                            imgY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Raw touch Y is measured from the screen top, so the visible frame top and
                            // the title bar height are subtracted before mapping Y to a grid row. The
                            // frame is read here, once the window is laid out.
                            ReleaseModelActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                            int statusBarHeight = frame.top + (int) getResources().getDimension(R.dimen.topView_height);
                            //按下和抬起位置所在的格子，交换两处的图片
                            int startWidth = ReleaseModelActivity.this.width / ReleaseModelActivity.this.data.get(currentMode)[0].getWidthCount();
                            int startHeight = ReleaseModelActivity.this.width / ReleaseModelActivity.this.data.get(currentMode)[0].getHeightCount();

                            // With 360px cells, a press at raw X 500 falls in column 500 / 360 =
                            // 1. Java integer division truncates toward zero, so a Y offset
                            // between -startHeight and 0 also gives row 0.
                            int indexStartX = (int) imgX / startWidth;
                            int indexStartY = ((int) imgY - statusBarHeight) / startHeight;
                            int indexEndX = (int) event.getRawX() / startWidth;
                            int indexEndY = ((int) event.getRawY() - statusBarHeight) / startHeight;
                            // A cell value minus one is used as an imageList position, which
                            // assumes element indexes start at 1 and follow placement order.
                            // Out-of-grid cells, empty cells (0 - 1 = -1) and cells without a
                            // bitmap drawable all throw, and the swap is skipped.
                            try {
                                // Only the foreground bitmaps are exchanged; hasImg and the
                                // product IDs stay with their original cells.
                                Bitmap bStart = ((BitmapDrawable) imageList.get(hasItem[indexStartY][indexStartX] - 1).getDrawable()).getBitmap();
                                Bitmap bEnd = ((BitmapDrawable) imageList.get(hasItem[indexEndY][indexEndX] - 1).getDrawable()).getBitmap();
                                imageList.get(hasItem[indexStartY][indexStartX] - 1).setImageBitmap(bEnd);
                                imageList.get(hasItem[indexEndY][indexEndX] - 1).setImageBitmap(bStart);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }

                    // Returning false lets the view's own touch handling, including the click
                    // listener, still run.
                    return false;
                }
            });
        }
    }


    /**
     * 获取可以放置指定宽高的位置布局（如果有）
     *
     * @param w       横着占的格数
     * @param h       竖着占的格数
     * @param indexID 图片的索引
     * @return 放置好的图片控件，没有位置时返回null
     */
    private ImageView getPeace(int[][] hasItem, int w, int h, int wC, int hC, int imgId, int indexID) {
        // Scans rows, then columns, and takes the first free top-left cell where the whole block
        // fits. On an empty 3x3 grid, a 2x2 block lands at (0,0), and a following 1x1 block at
        // (0,2).
        for (int i = 0; i < hasItem.length; i++) {
            for (int j = 0; j < hasItem[i].length; j++) {
                // A taken cell is skipped before the full block check.
                if (hasItem[i][j] == 0) {
                    if (checkOtherPeace(hasItem, i, j, w, h)) {
                        return setIcon(hasItem, i, j, w, h, wC, hC, imgId, indexID);
                    }
                }
            }
        }
        // Null when no free cell can hold a w-by-h block.
        return null;
    }


    /**
     * 检查是否可以放置指定范围的图标
     *
     * @param iconWidth  横着占的格数
     * @param iconHeight 竖着占的格数
     * @param hang       起始行
     * @param lie        起始列
     * @return true可以放置，false不能
     */
    private boolean checkOtherPeace(int[][] hasItem, int hang, int lie, int iconWidth, int iconHeight) {
        //拿 某个 能放的入口 的 代 占个数 ，去比对当前空地的个数

        boolean flag = true;
        // The break leaves only the inner loop, but flag stays false, so the result is still
        // right.
        for (int i = 0; i < iconWidth; i++) {//iconWidth列数
            for (int j = 0; j < iconHeight; j++) {//iconHeight 行数
                try {
                    // The first index is the row, offset by height; the second is the column,
                    // offset by width.
                    if (!(hasItem[hang + j][lie + i] == 0)) {
                        flag = false;
                        break;
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    // A block that runs past the grid edge counts as not fitting, so no explicit
                    // bounds check is needed.
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 设置该范围内的表格到相应索引中，并生成对应的图片控件
     *
     * @param iconWidth  横着占的格数
     * @param iconHeight 竖着占的格数
     * @param iconH      起始行
     * @param iconL      起始列
     * @return 生成的图片控件
     */
    private ImageView setIcon(int[][] hasItem, int iconH, int iconL, int iconWidth, int iconHeight, int num, int num1, int imgId, int indexID) {

        // Claims every covered cell so that later getPeace calls see them as taken.
        for (int i = 0; i < iconWidth; i++) {//lie
            for (int j = 0; j < iconHeight; j++) {//hang
                hasItem[iconH + j][iconL + i] = indexID;
            }
        }

        PinchImageView mView = new PinchImageView(getContext());
        // The tag is not read in this class.
        mView.setTag(count++);
        // Size is cell size times span; with width 1080 and 3 columns, a 2-cell-wide piece is 360
        // * 2 = 720px.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(this.width / num * iconWidth, this.width / num1 * iconHeight);

        p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Each view is positioned by margins from the top-left corner of the RelativeLayout rather
        // than relative to other views.
        p.leftMargin = (this.width / num) * iconL;
        p.topMargin = (this.width / num1) * iconH;
        // The template artwork sits in the background until a chosen picture replaces it with the
        // white shape.
        mView.setBackgroundResource(imgId);
        mView.setLayoutParams(p);

        return mView;
    }

    /**
     * 截图
     */
    private Bitmap getBitmap() {
        // 获取屏幕
        View dView = ReleaseModelActivity.this.getWindow().getDecorView();
        // Builds the window's drawing cache, which is the source of the crop below.
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap bmp = dView.getDrawingCache();

        Rect frame = new Rect();
        ReleaseModelActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // frame.top is the height taken above the visible window, the status bar.
        int statusBarHeight = frame.top;
        System.out.println(statusBarHeight);
        // The crop width comes from the display, while the collage side comes from the stored
        // preference; both must match for the crop to cover the collage exactly.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        getWindowManager().getDefaultDisplay().getHeight();

        // Crops a width-by-width square starting below the status bar and a 44dp bar. For example,
        // a top of 60 plus 44dp at density 3 (132px) gives y = 192, and a 1080x1080 crop.
        Bitmap b = Bitmap.createBitmap(bmp, 0, statusBarHeight + DisplayUtil.dip2px(ReleaseModelActivity.this, 44), width, width);
        // The cache is released only after the crop has been created from it.
        dView.destroyDrawingCache();
        return b;
    }

    private void getDatas() {
        // Builds six templates with 5, 6, 7, 5, 3 and 4 elements; their order is the order shown
        // in the template strip.
        data = new ArrayList<>();

        FabuModel[] temp = new FabuModel[5];
        FabuModel tempElement = new FabuModel(1, 1, 2, 2, R.mipmap.icon_fabu_model_33, R.mipmap.bg_fabu_model_1);
        temp[0] = tempElement;
        tempElement = new FabuModel(3, 2, 1, 1, R.mipmap.icon_fabu_model_11, R.mipmap.bg_fabu_model_1);
        temp[1] = tempElement;
        tempElement = new FabuModel(4, 3, 1, 1, R.mipmap.icon_fabu_model_11, R.mipmap.bg_fabu_model_1);
        temp[2] = tempElement;
        tempElement = new FabuModel(2, 4, 2, 1, R.mipmap.icon_fabu_model_21, R.mipmap.bg_fabu_model_1);
        temp[3] = tempElement;
        tempElement = new FabuModel(5, 5, 1, 1, R.mipmap.icon_fabu_model_11, R.mipmap.bg_fabu_model_1);
        temp[4] = tempElement;
        data.add(temp);

        temp = new FabuModel[6];
        FabuModel tempElement1 = new FabuModel(1, 1, 1, 2, R.mipmap.icon_fabu_model_12, R.mipmap.bg_fabu_model_2);
        temp[0] = tempElement1;
        tempElement1 = new FabuModel(2, 2, 1, 2, R.mipmap.icon_fabu_model_12, R.mipmap.bg_fabu_model_2);
        temp[1] = tempElement1;
        tempElement1 = new FabuModel(4, 3, 1, 1, R.mipmap.icon_fabu_model_11, R.mipmap.bg_fabu_model_2);
        temp[2] = tempElement1;
        tempElement1 = new FabuModel(5, 4, 1, 1, R.mipmap.icon_fabu_model_11, R.mipmap.bg_fabu_model_2);
        temp[3] = tempElement1;
        tempElement1 = new FabuModel(3, 5, 1, 1, R.mipmap.icon_fabu_model_11, R.mipmap.bg_fabu_model_2);
        temp[4] = tempElement1;
        tempElement1 = new FabuModel(6, 6, 2, 1, R.mipmap.icon_fabu_model_21, R.mipmap.bg_fabu_model_2);
        temp[5] = tempElement1;
        data.add(temp);

        temp = new FabuModel[7];
        FabuModel tempElement2 = new FabuModel(1, 1, 1, 2, R.mipmap.icon_fabu_model_12, R.mipmap.bg_fabu_model_3);
        temp[0] = tempElement2;
        tempElement2 = new FabuModel(3, 2, 1, 2, R.mipmap.icon_fabu_model_12, R.mipmap.bg_fabu_model_3);
        temp[1] = tempElement2;
        tempElement2 = new FabuModel(5, 3, 1, 1, R.mipmap.icon_fabu_model_11, R.mipmap.bg_fabu_model_3);
        temp[2] = tempElement2;
        tempElement2 = new FabuModel(6, 4, 1, 1, R.mipmap.icon_fabu_model_11, R.mipmap.bg_fabu_model_3);
        temp[3] = tempElement2;
        tempElement2 = new FabuModel(2, 5, 1, 1, R.mipmap.icon_fabu_model_11, R.mipmap.bg_fabu_model_3);
        temp[4] = tempElement2;
        tempElement2 = new FabuModel(4, 6, 1, 1, R.mipmap.icon_fabu_model_11, R.mipmap.bg_fabu_model_3);
        temp[5] = tempElement2;
        tempElement2 = new FabuModel(7, 7, 1, 1, R.mipmap.icon_fabu_model_11, R.mipmap.bg_fabu_model_3);
        temp[6] = tempElement2;
        data.add(temp);

        temp = new FabuModel[5];
        FabuModel tempElement3 = new FabuModel(1, 1, 2, 2, R.mipmap.icon_fabu_model_33, R.mipmap.bg_fabu_model_4);
        temp[0] = tempElement3;
        tempElement3 = new FabuModel(4, 2, 1, 2, R.mipmap.icon_fabu_model_12, R.mipmap.bg_fabu_model_4);
        temp[1] = tempElement3;
        tempElement3 = new FabuModel(2, 3, 1, 1, R.mipmap.icon_fabu_model_11, R.mipmap.bg_fabu_model_4);
        temp[2] = tempElement3;
        tempElement3 = new FabuModel(3, 4, 1, 1, R.mipmap.icon_fabu_model_11, R.mipmap.bg_fabu_model_4);
        temp[3] = tempElement3;
        tempElement3 = new FabuModel(5, 5, 1, 1, R.mipmap.icon_fabu_model_11, R.mipmap.bg_fabu_model_4);
        temp[4] = tempElement3;
        data.add(temp);

        temp = new FabuModel[3];
        // Uses the longer constructor with two extra arguments, the only template built that way.
        FabuModel tempElement4 = new FabuModel(1, 1, 1, 2, 2, 2, R.mipmap.icon_fabu_model_59, R.mipmap.bg_fabu_model_5);
        temp[0] = tempElement4;

        tempElement4 = new FabuModel(2, 2, 1, 1, 2, 2, R.mipmap.icon_fabu_model_11, R.mipmap.bg_fabu_model_5);
        temp[1] = tempElement4;

        tempElement4 = new FabuModel(3, 3, 1, 1, 2, 2, R.mipmap.icon_fabu_model_11, R.mipmap.bg_fabu_model_5);
        temp[2] = tempElement4;

        data.add(temp);

        temp = new FabuModel[4];
        // The last template, four elements built like the first four templates.
        FabuModel tempElement5 = new FabuModel(1, 1, 2, 3, R.mipmap.icon_fabu_model_23, R.mipmap.bg_fabu_model_6);
        temp[0] = tempElement5;
        tempElement5 = new FabuModel(2, 2, 1, 1, R.mipmap.icon_fabu_model_11, R.mipmap.bg_fabu_model_6);
        temp[1] = tempElement5;
        tempElement5 = new FabuModel(3, 3, 1, 1, R.mipmap.icon_fabu_model_11, R.mipmap.bg_fabu_model_6);
        temp[2] = tempElement5;
        tempElement5 = new FabuModel(4, 4, 1, 1, R.mipmap.icon_fabu_model_11, R.mipmap.bg_fabu_model_6);
        temp[3] = tempElement5;
        data.add(temp);
    }
}
