/*
 * Shows the serializable list of PicDataBean passed in the intent as a black, full-screen
 * ViewPager. Each page gets a zoomable PhotoView, created when the pager asks for it, filled by
 * Glide from that picture's imageBigUrl and removed when the pager drops the page. The pager is
 * built in code and opens at the "position" extra, or 0 if it is absent; a tap on any page
 * finishes the activity.
 */
package com.galdavo.viewlargerimage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.galdavo.viewlargerimage.bean.PicDataBean;
import com.galdavo.viewlargerimage.photoview.PhotoView;

import java.util.List;

/**
 * Full-screen pager of pictures (extras "pictures", "position"); pinch to zoom, tap to close.
 */
public class ViewLargerImageActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<PicDataBean> pictures = (List<PicDataBean>) getIntent().getSerializableExtra("pictures");
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(0xFF000000);
        // Each page object is the PhotoView itself, which is why isViewFromObject compares by
        // identity and destroyItem can cast the object straight back to a View.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photo = new PhotoView(ViewLargerImageActivity.this);
                Glide.with(ViewLargerImageActivity.this).load(pictures.get(position).imageBigUrl).into(photo);
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(photo);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This is called after the adapter is set so the index can be applied; ViewPager clamps an
        // index past the end of the list to the last page.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        setContentView(pager);
    }
}
