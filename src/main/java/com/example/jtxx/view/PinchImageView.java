package com.example.jtxx.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * One cell of a collocation template; shows the picture picked for it, scaled to fill the cell.
 */
public class PinchImageView extends ImageView {

    public PinchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
