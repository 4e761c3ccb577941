package com.example.mylibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mylibrary.bean.CCwantAlbum;
import com.example.mylibrary.bean.CCwantPhoto;
import com.example.mylibrary.load.CCwantImageLoader;
import com.example.mylibrary.util.CCwantAlbumHelper;
import com.example.mylibrary.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to "ImageCount" pictures from the device's albums (MediaStore), or takes one with the
 * camera. Returns RESULT_OK with result_code "album" + result (paths) or "camera" + result_value.
 */
public class CCwantSelectAlbumActivity extends Activity {

    private static final int TAKE_PICTURE = 1;
    private final List<CCwantPhoto> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int imageCount;
    private File cameraFile;
    private TextView done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            cameraFile = new File(savedInstanceState.getString("camera_file"));
        }
        imageCount = getIntent().getIntExtra("ImageCount", 9);
        CCwantAlbumHelper helper = new CCwantAlbumHelper();
        helper.init(this);
        for (CCwantAlbum album : helper.getAlbum()) {
            photos.addAll(album.mPhotoList);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        done = button("完成(0/" + imageCount + ")", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.isEmpty()) {
                    Toast.makeText(CCwantSelectAlbumActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                data.putExtra("result_code", "album");
                data.putStringArrayListExtra("result", selected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        bar.addView(done);
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    takePicture();
                    return;
                }
                CCwantPhoto photo = photos.get(position - 1);
                if (!photo.isSelected && selected.size() >= imageCount) {
                    Toast.makeText(CCwantSelectAlbumActivity.this, "最多选择" + imageCount + "张", Toast.LENGTH_SHORT).show();
                    return;
                }
                photo.isSelected = !photo.isSelected;
                if (photo.isSelected) {
                    selected.add(photo.photoPath);
                } else {
                    selected.remove(photo.photoPath);
                }
                done.setText("完成(" + selected.size() + "/" + imageCount + ")");
                adapter.notifyDataSetChanged();
            }
        });
        root.addView(grid);
        setContentView(root);
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(0xFF333333);
        button.setPadding(30, 30, 30, 30);
        button.setOnClickListener(listener);
        return button;
    }

    private void takePicture() {
        cameraFile = FileUtils.createImageFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app gets the file through this app's FileProvider: a file:// Uri may not leave the app.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.example.jtxx.fileprovider", cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
            Intent result = new Intent();
            result.putExtra("result_code", "camera");
            result.putExtra("result_value", cameraFile.getAbsolutePath());
            setResult(RESULT_OK, result);
            finish();
        }
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return photos.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? null : photos.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView cell = new ImageView(CCwantSelectAlbumActivity.this);
            int size = getResources().getDisplayMetrics().widthPixels / 3;
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setPadding(4, 4, 4, 4);
            if (position == 0) {
                cell.setImageResource(android.R.drawable.ic_menu_camera);
                cell.setBackgroundColor(0xFF999999);
            } else {
                CCwantPhoto photo = photos.get(position - 1);
                cell.setBackgroundColor(photo.isSelected ? 0xFFE53935 : 0xFFF2F2F2);
                CCwantImageLoader.getIntance(CCwantSelectAlbumActivity.this).ImageLoader(photo.photoPath, cell);
            }
            return cell;
        }
    };
}
