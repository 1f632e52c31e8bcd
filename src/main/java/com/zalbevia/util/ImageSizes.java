package com.zalbevia.util;

import android.graphics.BitmapFactory;
import android.graphics.Point;

public class ImageSizes {

    /**
     * Width and height of the image file, read from its header without decoding the pixels;
     * (-1, -1) when the file cannot be read as an image.
     */
    public static Point getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Point(options.outWidth, options.outHeight);
    }
}
