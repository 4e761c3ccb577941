package com.example.mylibrary.load.imageware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.example.mylibrary.load.assist.CCwantViewScaleType;

/**
 * Wraps a view for image loading. The setters return false when the image could not be set.
 */
public interface CCwantImageAware {
	/**
	 * Width and height give the target size; getScaleType says how the image should fit it.
	 */
	int getWidth();

	int getHeight();

	CCwantViewScaleType getScaleType();

	View getWrappedView();

	/**
	 * Returns whether the wrapped view was collected
	 *
	 * @return true if view was collected by GC
	 */
	boolean isCollected();

	/** Returns ID of the wrapped view. */
	int getId();

	/**
	 * Sets drawable into the wrapped view.
	 *
	 * @param drawable
	 *            {@link Drawable} to display in view
	 * @return <b>true</b> - if drawable was set successfully; <b>false</b> - if drawable wasn't set (e.g. due to view
	 *         collected by GC)
	 */
	boolean setImageDrawable(Drawable drawable);

	/**
	 * Sets bitmap into the wrapped view.
	 *
	 * @param bitmap
	 *            {@link Bitmap} to display in view
	 * @return <b>true</b> - if bitmap was set successfully; <b>false</b> - if bitmap wasn't set (e.g. due to view
	 *         collected by GC)
	 */
	boolean setImageBitmap(Bitmap bitmap);
}
