package com.example.mylibrary.load.assist;

import android.widget.ImageView;

public enum CCwantViewScaleType {
	/**
	 * Scale the image uniformly (maintain the image's aspect ratio) to fit
	 * completely inside the view.
	 */
	FIT_INSIDE,
	/**
	 * Scale the image uniformly (maintain the image's aspect ratio) so that both
	 * dimensions (width and height) of the image will be equal to or larger
	 * than the corresponding dimension of the view (minus padding). The image is
	 * then centered in the view.
	 */
	CROP;

	/**
	 * The fit modes and CENTER_INSIDE map to FIT_INSIDE. Every other scale type, such as CENTER,
	 * CENTER_CROP or MATRIX, falls through to CROP.
	 */
	public static CCwantViewScaleType fromImageView(ImageView imageView) {
		switch (imageView.getScaleType()) {
			case FIT_CENTER:
			case FIT_XY:
			case FIT_START:
			case FIT_END:
			case CENTER_INSIDE:
				return FIT_INSIDE;
		}
		return CROP;
	}
}
