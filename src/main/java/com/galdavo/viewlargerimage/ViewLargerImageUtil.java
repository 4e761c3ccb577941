/*
 * Turns a list of PicUrlBean into PicDataBean entries and starts ViewLargerImageActivity with them
 * and the start index. Every entry carries the same on-screen position and size, taken from the
 * passed view. The list travels as a serializable extra, which is why it is sent as an ArrayList.
 */
package com.galdavo.viewlargerimage;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galdavo.viewlargerimage.bean.PicDataBean;
import com.galdavo.viewlargerimage.bean.PicUrlBean;

import java.util.ArrayList;

/**
 * Opens pictures full screen (ViewLargerImageActivity), starting at the tapped one. Each picture
 * carries the screen rectangle of the tapped thumbnail.
 */
public class ViewLargerImageUtil {

    public static void lookBigPic(Context context, View view, ArrayList<PicUrlBean> list, int position,
                                  int spacing, int rowSpacing, int columns, boolean grid) {
        int[] location = new int[2];
        // These are the screen coordinates of the view's top-left corner; they are read once and
        // copied into every entry of the list.
        view.getLocationOnScreen(location);
        ArrayList<PicDataBean> pictures = new ArrayList<>();
        for (PicUrlBean url : list) {
            PicDataBean picture = new PicDataBean();
            picture.setUrl(url);
            picture.x = location[0];
            picture.y = location[1];
            picture.width = view.getWidth();
            picture.height = view.getHeight();
            pictures.add(picture);
        }
        Intent intent = new Intent(context, ViewLargerImageActivity.class);
        intent.putExtra("pictures", pictures);
        // position indexes into list, and ViewLargerImageActivity opens its pager at that index.
        intent.putExtra("position", position);
        context.startActivity(intent);
    }
}
