package com.welsavex.base;

import com.bumptech.glide.load.ImageHeaderParser;

// Switch case indices for the WebP image types
public abstract class ImageTypeMap {
    /**
     * Indexed by ordinal; every type except the two WebP ones stays 0, which matches no case.
     */
    public static final int[] IMAGE_TYPE_CASES = new int[ImageHeaderParser.ImageType.values().length];

    static {
        // Each entry is guarded, so a Glide version lacking one constant skips only that entry
        // instead of failing class initialization.
        try {
            IMAGE_TYPE_CASES[ImageHeaderParser.ImageType.WEBP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            IMAGE_TYPE_CASES[ImageHeaderParser.ImageType.WEBP_A.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
