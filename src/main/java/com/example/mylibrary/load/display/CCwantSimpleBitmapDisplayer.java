/*
 * Displays a bitmap by setting it straight into the image-aware wrapper, ignoring the load source
 * and applying no effect.
 */
package com.example.mylibrary.load.display;

import android.graphics.Bitmap;

import com.example.mylibrary.load.assist.CCwantLoadedFrom;
import com.example.mylibrary.load.imageware.CCwantImageAware;

public final class CCwantSimpleBitmapDisplayer implements CCwantBitmapDisplayer {
	@Override
	public void display(Bitmap bitmap, CCwantImageAware imageAware, CCwantLoadedFrom loadedFrom) {
		imageAware.setImageBitmap(bitmap);
	}
}
