package com.example.mylibrary.load.assist;

/**
 * Rules for sizing a decoded image against a target width and height; each constant's comment
 * gives its rule. Ordinals follow declaration order, so reordering constants changes any stored or
 * compared ordinal values.
 */
public enum CCwantImageScaleType {
    /**
     * Don't scale the image. This may cause memory cache errors if you try to
     * load very large images (more than available memory).
     */
    NONE,

    /**
     * Don't scale the image. If the image is larger than either the target width
     * or height, then the image will be sampled down. The resulting image will
     * be smaller (in either width or height) than the target.
     */
    NONE_SAFE,

    /**
     * If possible, scale the image so that it is a nearest power of 2 of either
     * the width or height.
     */
    IN_SAMPLE_POWER_OF_2,

    /**
     * If possible, scale the image to an integer scale factor. This will cause
     * less distortion than IN_SAMPLE_POWER_OF_2.
     */
    IN_SAMPLE_INT,

    /**
     * Always scale the image to the exact target size. This will cause
     * distortion of the image if its aspect ratio does not match the aspect
     * ratio of the target. If either dimension of the image is less than the
     * corresponding dimension of the target size, then the image will be upscaled.
     */
    EXACTLY,

    /**
     * The same as EXACTLY, except the image will not be upscaled if both
     * dimensions of the image are less than the corresponding dimensions of the
     * target.
     */
    EXACTLY_STRETCHED
}
