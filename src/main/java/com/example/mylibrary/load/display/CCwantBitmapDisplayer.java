package com.example.mylibrary.load.display;

import android.graphics.Bitmap;

import com.example.mylibrary.load.assist.CCwantLoadedFrom;
import com.example.mylibrary.load.imageware.CCwantImageAware;

/**
 * A strategy for putting a loaded bitmap into a wrapped view. The load source lets implementations
 * vary how the bitmap is shown.
 */
public interface CCwantBitmapDisplayer {
	/**
	 * Displays bitmap in {@link CCwantImageAware}.
	 *
	 * @param bitmap
	 *            Source bitmap
	 * @param imageAware
	 *            {@link CCwantImageAware image aware} which should display image
	 * @param loadedFrom
	 *            Load source from which image was loaded
	 */
	void display(Bitmap bitmap, CCwantImageAware imageAware, CCwantLoadedFrom loadedFrom);
}
