/*
 * Builds a full-width popup whose content is a vertical white column of three text rows made in
 * code, and passes taps on the first two rows to a listener set after construction. Each row
 * closes the popup before anything else, and the third row does nothing more than close it.
 */
package com.example.jtxx.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bottom popup offering to record a video or to take one from the album.
 */
public class PopuChooseVideos extends PopupWindow {

    /**
     * Null until setOnFeedBackChooseListener is called; taps before then only close the popup.
     */
    private OnFeedBackChooseListener listener;

    public PopuChooseVideos(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        String[] items = {"拍摄视频", "相册", "取消"};
        for (int i = 0; i < items.length; i++) {
            // Copied into a final local so each click handler keeps its own row index: 0 camera, 1
            // album, 2 cancel.
            final int which = i;
            TextView item = new TextView(context);
            item.setText(items[i]);
            item.setTextColor(0xFF333333);
            item.setPadding(40, 40, 40, 40);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener == null) return;
                    if (which == 0) listener.onCameraItemClick();
                    if (which == 1) listener.onAlbumItemClick();
                }
            });
            root.addView(item);
        }
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key focus while it is shown.
        setFocusable(true);
    }

    public void setOnFeedBackChooseListener(OnFeedBackChooseListener listener) {
        this.listener = listener;
    }

    public interface OnFeedBackChooseListener {
        void onCameraItemClick();

        void onAlbumItemClick();
    }
}
