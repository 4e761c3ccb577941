/*
 * Settings screen: it shows the size of Glide's photo cache and opens the address list, personal
 * data, the about page and the QR-code screen. It can also clear the cache and log out. initValues
 * sums the cache directory's size recursively and formats it with getFormatSize. Clearing drops
 * Glide's memory cache (on the main thread only) and deletes everything under the cache directory
 * while keeping the directory. Logout clears the user in MyApplication and in the stored USERINFO,
 * then returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.example.jtxx.my.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jtxx.BaseActivity;
import com.example.jtxx.MainActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.WebActivity;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.shoppingbag.activity.AddressListActivity;
import com.example.jtxx.view.TopView;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

import org.xutils.view.annotation.ViewInject;

/**
 * 设置
 */
public class MySettingActivity extends BaseActivity {
    @ViewInject(R.id.clearCache)
    private RelativeLayout clearCache;
    @ViewInject(R.id.personal_data)
    private RelativeLayout personal_data;
    @ViewInject(R.id.account_security)
    private RelativeLayout account_security;
    @ViewInject(R.id.other_login_mode)
    private RelativeLayout other_login_mode;
    @ViewInject(R.id.message_alert_setting)
    private RelativeLayout message_alert_setting;
    @ViewInject(R.id.aboutUs)
    private RelativeLayout aboutUs;
    @ViewInject(R.id.tv_cache)
    private TextView tv_cache;
    @ViewInject(R.id.dzgl)
    private RelativeLayout dzgl;
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.my_erCode)
    private RelativeLayout my_erCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_setting;
    }

    @Override
    protected void initValues() {
        try {
            // Any error while measuring is caught, and the label keeps its layout text.
            long length = getFolderSize(Glide.getPhotoCacheDir(getContext()));
            tv_cache.setText(getFormatSize(length));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void ininListener() {
        dzgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MySettingActivity.this, AddressListActivity.class));
            }
        });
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
        personal_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MySettingActivity.this, PersonalDataActivity.class));
            }
        });
        account_security.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        other_login_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        message_alert_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        aboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url", "http://app.shop.example/html/about.html");
                intent.putExtra("title", "关于我们");
                startActivity(intent);
            }
        });
        clearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCacheMemory();
                // false keeps the cache directory itself, so only its contents are removed.
                deleteFolderFile(Glide.getPhotoCacheDir(getContext()).getPath(), false);
                toast("清除成功");
                // The label is reset directly instead of measured again; "0.0B" is what
                // getFormatSize(0) returns, since 0.0 bytes is under 1 KB.
                tv_cache.setText("0.0B");
            }
        });
        my_erCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyErCodeActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View view) {
        switch (view.getId()){
            // The bottom view acts as logout.
            case R.id.bottom:
                MyApplication.setUser(null);
                try {
                    // Saving null under USERINFO clears the persisted login; an IOException is
                    // only logged, and navigation still goes ahead.
                    getSharedPreferenceUtil().setObject(IContants.USERINFO, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(getContext(), MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the task, every activity above it,
                // this one included, is finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    /**
     * 取得文件夹大小
     */
    private long getFolderSize(java.io.File file) throws Exception {
        // Walks subdirectories recursively and adds up file lengths. An exception ends the walk at
        // that level and returns the partial sum collected so far.
        long size = 0;
        try {
            java.io.File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     */
    private static String getFormatSize(double size) {
        // Each unit step divides by 1024. For example, 500 bytes gives "500.0B", and 1536 bytes
        // gives 1.5 KB, shown as "1.50K".
        double kiloByte = size/1024;
        if(kiloByte < 1) {
            return size + "B";
        }

        double megaByte = kiloByte/1024;
        if(megaByte < 1) {
            // Going through Double.toString makes BigDecimal round the printed decimal value, half
            // up to two places, instead of its binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "K";
        }

        double gigaByte = megaByte/1024;
        if(gigaByte < 1) {
            BigDecimal result2  = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "M";
        }

        double teraBytes = gigaByte/1024;
        if(teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "G";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
    }

    /**
     * 清除缓存
     */
    public boolean clearCacheMemory() {
        try {
            // Glide's clearMemory must run on the main thread; on any other thread nothing is
            // cleared and false is returned.
            if(Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(getContext()).clearMemory();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除指定目录下文件及目录
     */
    private  boolean deleteFolderFile(String filePath, boolean deleteThisPath) {
        // Deletes depth-first. Children are removed with deleteThisPath true, and a directory is
        // deleted only if it is empty after its children are handled. Results of File.delete are
        // not checked, so true means only that no exception was thrown.
        try {
            File file = new File(filePath);
            if (file.isDirectory()) {// 如果下面还有文件
                File files[] = file.listFiles();
                for (File file1 : files) {
                    deleteFolderFile(file1.getAbsolutePath(), true);
                }
            }
            if (deleteThisPath) {
                if (!file.isDirectory()) {
                    file.delete();
                } else {
                    if (file.listFiles().length == 0) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
