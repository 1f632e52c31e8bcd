package com.zalbevia.teacher.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.zalbevia.util.JsonUtil;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's one image loader, over Universal Image Loader (cached in memory and on disk), plus the
 * files that portraits and class avatars pass through before upload.
 */
public class ImageLoader {

    // Longest side, in pixels, of an image prepared for upload.
    private static final int UPLOAD_MAX_SIDE = 800;

    private static ImageLoader instance = null;

    private final com.nostra13.universalimageloader.core.ImageLoader loader =
            com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    /**
     * Called by every screen's onCreate; only the first call configures the loader.
     */
    public static void init(Context context) {
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            loader.init(new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(options)
                    .build());
        }
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Shows a remote image (http/https URL) or a local file (absolute path) in the view.
     */
    public void displayImage(String urlOrLocalPath, ImageView imageView) {
        loader.displayImage(toUri(urlOrLocalPath), imageView);
    }

    /**
     * Bytes held by the image disk cache.
     */
    public long getCacheSize() {
        return JsonUtil.getFolderSize(loader.getDiskCache().getDirectory());
    }

    public void clearCache() {
        loader.clearMemoryCache();
        loader.clearDiskCache();
    }

    /**
     * Drops the cached copies of one image, so that the next display reads it again.
     */
    public void deleteCache(String urlOrLocalPath) {
        String uri = toUri(urlOrLocalPath);
        MemoryCacheUtils.removeFromCache(uri, loader.getMemoryCache());
        DiskCacheUtils.removeFromCache(uri, loader.getDiskCache());
    }

    /**
     * Where the camera or the gallery puts a new teacher portrait.
     */
    public String getTempPortraitPath() {
        return AppUtils.getExternalCacheDirPath() + "portrait_temp.jpg";
    }

    /**
     * Writes the temp portrait, scaled down and JPEG-compressed, to the upload file, and returns
     * that file's path.
     */
    public String getCompressedPortraitPath() {
        return compress(getTempPortraitPath(), AppUtils.getExternalCacheDirPath() + "portrait_upload.jpg");
    }

    /**
     * Where the camera or the gallery puts a new class avatar.
     */
    public String getTempAvatarPath() {
        return AppUtils.getExternalCacheDirPath() + "avatar_temp.jpg";
    }

    /**
     * Writes the class avatar from getTempAvatarPath, scaled down and JPEG-compressed, to the upload
     * file, and returns that file's path.
     */
    public String getCompressedAvatarPath() {
        return compress(getTempAvatarPath(), AppUtils.getExternalCacheDirPath() + "avatar_upload.jpg");
    }

    private static String toUri(String urlOrLocalPath) {
        if (urlOrLocalPath != null && urlOrLocalPath.startsWith("/")) {
            return "file://" + urlOrLocalPath;
        }
        return urlOrLocalPath;
    }

    private static String compress(String fromPath, String toPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fromPath, options);
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > UPLOAD_MAX_SIDE
                || options.outHeight / options.inSampleSize > UPLOAD_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(fromPath, options);
        if (bitmap != null) {
            try {
                FileOutputStream out = new FileOutputStream(toPath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bitmap.recycle();
        }
        return toPath;
    }
}
