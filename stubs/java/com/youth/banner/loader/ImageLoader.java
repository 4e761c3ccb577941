// Stand-in for banner 1.4's ImageLoader base class, written from the app's calls; not the original library.
// The app's loader (GlideImageLoader) extends it and fills each page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
